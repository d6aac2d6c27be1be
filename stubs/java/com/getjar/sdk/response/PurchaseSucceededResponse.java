/*
 * Stand-in for the GetJar SDK: the answer to a purchase that went through.
 */
package com.getjar.sdk.response;

import java.io.Serializable;

public class PurchaseSucceededResponse implements Serializable {
	private final String mProductId;
	private final String mProductName;
	private final long mAmount;

	public PurchaseSucceededResponse(String productId, String productName, long amount) {
		mProductId = productId;
		mProductName = productName;
		mAmount = amount;
	}

	public String getProductId() {
		return mProductId;
	}

	public String getProductName() {
		return mProductName;
	}

	public long getAmount() {
		return mAmount;
	}
}
