/*
 * Stand-in for the client of Google Play's in-app billing, a billing service that is not here.
 * It answers unpaid: billing is not supported on this device, and no purchase request is sent.
 */
package com.talrira.billing;

import android.content.Context;

public class BillingService {
	private Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	public boolean checkBillingSupported() {
		return false;
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		return false;
	}

	public void unbind() {
		mContext = null;
	}
}
