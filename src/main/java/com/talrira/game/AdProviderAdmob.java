/*
 * Shows a banner from the AdMob SDK inside the ad manager's view and reports a failed load back to
 * the manager. adProviderCreate builds the view, registers this object as its listener and starts
 * one request. The SDK then calls the listener methods: onFailedToReceiveAd tells the manager at
 * most once per create, and onReceiveAd only records a page view. adProviderClose releases the
 * view, and create can then run again.
 */
package com.talrira.game;

import android.view.Gravity;
import android.view.ViewGroup;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdProviderAdmob 
extends AdManager.AdProvider
implements AdListener
{
	private AdManager mAdManager;	
	private AdView mAdView = null;
	private String mAdmobPubId;   
	/**
	 * Guards onAdViewFailed, so repeated failure callbacks from one view produce a single
	 * notification.
	 */
	private boolean mAdFailCalled = false;

	AdProviderAdmob(AdManager manager, String adMobID) {     
		this.mAdmobPubId = adMobID;
		this.mAdManager = manager;
	}

	@Override
	public void adProviderCreate(boolean testMode) {		
		mAdView = new AdView(
				mAdManager.getActivity(),
				AdSize.SMART_BANNER, 
				mAdmobPubId);
		
		mAdView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		mAdView.setAdListener(this);
		mAdManager.addView(mAdView,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));

		AdRequest req = new AdRequest();

		mAdView.loadAd(req);
		// Cleared on every create, so a newly built view can report its own failure once.
		mAdFailCalled = false;
	}

	@Override
	public void adPause() {		
	}

	@Override
	public void adResume() {		
	}

	@Override
	public void adProviderClose() {
		// The null check lets close run twice, or before create, without effect.
		if (mAdView != null) {
			mAdView.stopLoading();
			mAdView.destroy();
			mAdView = null;
		}
	}

	@Override
	public void onDismissScreen(Ad ad) {	
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		if (!mAdFailCalled) {
			mAdManager.onAdViewFailed();
			mAdFailCalled = true;
		}
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		AdManager.trackPageView("adreceived/admob");
	}
}
