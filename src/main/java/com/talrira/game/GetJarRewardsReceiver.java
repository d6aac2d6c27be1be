/*
 * Receives GetJar purchase results and credits the matching coin pack through InAppPurchaseStore.
 * Each value in the result bundle that is a PurchaseSucceededResponse is matched by product id.
 * Packs 1 and 2 add coins, and packs 3 and 4 also set the ad-free flag. Every known pack is marked
 * processed and tracked, and the main activity is then told the product id.
 */
package com.talrira.game;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.getjar.sdk.response.PurchaseSucceededResponse;

public class GetJarRewardsReceiver extends ResultReceiver {	
	/**
	 * Static, so every instance shares the manager most recently passed to a constructor or to
	 * setAdManagerInstance.
	 */
	static AdManager mAdManager = null;
	
	public GetJarRewardsReceiver(AdManager manager) {
		// With a null Handler, ResultReceiver calls onReceiveResult directly on the thread that
		// sends the result, instead of posting it to a looper.
		super(null);        
		mAdManager = manager;
	}

	public void setAdManagerInstance(AdManager manager) {
		mAdManager = manager;
	}
	
	@Override
	protected void onReceiveResult(int resultCode, Bundle data) {
		// The application context is what the store calls below receive, not the activity itself.
		Context context = AdManager.getMainActivity().getApplicationContext();
		System.out.println("GetJarRewardsReceiver - Received result");
		for (String key : data.keySet()) {
			Object result = data.get(key);
			
			if (result instanceof PurchaseSucceededResponse) {
				PurchaseSucceededResponse response = (PurchaseSucceededResponse) result;
		        response.getProductName();
		        response.getAmount();
		        
		        // Coins per pack: pack 1 gives 60000 and pack 2 gives 90000. Pack 3 gives 150000
		        // and pack 4 gives 300000, and both of those also set ad-free.
		        if (response.getProductId().equals("getjar_coinpack1")) {
		        	InAppPurchaseStore.addCoins(context, 60000);
		        	InAppPurchaseStore.markAsProcessed(context, null);
		        	AdManager.trackPageView("/iap/purchased/getjar_coinpack1");
		        }
		        else if (response.getProductId().equals("getjar_coinpack2")) {
		        	InAppPurchaseStore.addCoins(context, 90000);
		        	InAppPurchaseStore.markAsProcessed(context, null);
		        	AdManager.trackPageView("/iap/purchased/getjar_coinpack2");
		        } else if (response.getProductId().equals("getjar_coinpack3")) {
		        	InAppPurchaseStore.addCoins(context, 150000);
		        	InAppPurchaseStore.setAdFree(context);
		        	InAppPurchaseStore.markAsProcessed(context, null);
		        	AdManager.trackPageView("/iap/purchased/getjar_coinpack3");
		        } else if (response.getProductId().equals("getjar_coinpack4")) {
		        	InAppPurchaseStore.addCoins(context, 300000);
		        	InAppPurchaseStore.setAdFree(context);
		        	InAppPurchaseStore.markAsProcessed(context, null);
		        	AdManager.trackPageView("/iap/purchased/getjar_coinpack4"); 
		        } else {
		        	// Unknown product ids skip the onGetJarProductPurchase call, so the activity
		        	// only hears of packs credited above.
		        	continue;
		        }
		        AdManager.getMainActivity().onGetJarProductPurchase(response.getProductId());
		    }
	    }
	}
}
