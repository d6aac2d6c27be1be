/*
 * Stand-in for the GetJar SDK, a billing service: its purchase page is a plain dialog that names
 * the product and its price. It answers unpaid: it sends no purchase to the receiver by itself,
 * and only a test's own call (completePurchase) delivers one.
 */
package com.getjar.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.getjar.sdk.response.PurchaseSucceededResponse;

public class GetJarPage {
	private static GetJarPage sShown;
	private final Context mContext;
	private final ResultReceiver mReceiver;
	private String mProductId;
	private String mName;
	private String mDescription;
	private int mPrice;

	public GetJarPage(Context context, ResultReceiver receiver) {
		mContext = context;
		mReceiver = receiver;
	}

	public void setProduct(String productId, String name, String description, int price) {
		mProductId = productId;
		mName = name;
		mDescription = description;
		mPrice = price;
	}

	public void showPage() {
		sShown = this;
		new AlertDialog.Builder(mContext)
				.setTitle("GetJar")
				.setMessage(mName + "\n" + mDescription + "\nPrice: " + mPrice + " GetJar Gold")
				.setNegativeButton("Cancel", null)
				.show();
	}

	/** Test hook: the player paid for the product on the page shown last. */
	public static void completePurchase() {
		Bundle data = new Bundle();
		data.putSerializable("purchase", new PurchaseSucceededResponse(sShown.mProductId, sShown.mName, sShown.mPrice));
		sShown.mReceiver.send(0, data);
	}
}
