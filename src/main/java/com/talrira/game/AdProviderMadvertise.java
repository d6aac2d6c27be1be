/*
 * Hosts a Madvertise banner that is inflated from a layout into the ad manager's view group and
 * kept hidden until an ad arrives. The SDK reports through the callback listener. A successful
 * onLoaded calls onAdViewSuccess on the manager, tracks the page view and shows the view. A failed
 * onLoaded, onError and an illegal HTTP status each lead to a single onAdViewFailed per create.
 * adPause and adResume turn ad fetching off and on, and adProviderClose detaches the listener and
 * stops the request thread.
 */
package com.talrira.game;

import android.view.View;

import com.talrira.wuyahgoajf.R;

import de.madvertise.android.sdk.MadvertiseView;

public class AdProviderMadvertise 
extends AdManager.AdProvider 
implements MadvertiseView.MadvertiseViewCallbackListener
{
	private AdManager mAdManager;	
	private MadvertiseView mMadvertiseView = null;
	/**
	 * Shared by all three failure callbacks, so the manager hears of failure only once until the
	 * next create.
	 */
	private boolean mAdFailCalled = false;
	
	AdProviderMadvertise(AdManager manager) {     
		this.mAdManager = manager;
	}

	@Override
	public void adProviderCreate(boolean testMode) {
		AdManager.mActivity.getLayoutInflater()
		.inflate(R.layout.ad_madvertise, mAdManager);

		// The view is looked up by id in the manager after inflation, so R.layout.ad_madvertise
		// must contain a MadvertiseView with id madad.
		mMadvertiseView = (MadvertiseView) mAdManager.findViewById(R.id.madad);
		mMadvertiseView.setMadvertiseViewCallbackListener(this);
		mMadvertiseView.setVisibility(View.GONE);
		mAdFailCalled = false;
	}

	@Override
	public void adPause() {
		if (mMadvertiseView != null) 
			mMadvertiseView.setFetchingAdsEnabled(false);
	}

	@Override
	public void adResume() {
		if (mMadvertiseView != null) 
			mMadvertiseView.setFetchingAdsEnabled(true);
	}

	@Override
	public void adProviderClose() {
		if (mMadvertiseView != null) {
			// The listener is removed first, so a request that finishes during shutdown cannot
			// call back into the manager.
			mMadvertiseView.setMadvertiseViewCallbackListener(null);
			mMadvertiseView.setVisibility(View.GONE);
			mMadvertiseView.stopRequestThread();
			mMadvertiseView = null;
		}
	}
	
	//mad listener

	@Override
	public void onAdClicked() {				
	}

	@Override
	public void onApplicationPause() {			
	}

	@Override
	public void onApplicationResume() {	
	}

	@Override
	public void onLoaded(boolean succeed, MadvertiseView madView) {
		if(succeed == false) {	//failed
			if (!mAdFailCalled)
				mAdManager.onAdViewFailed();
			
			mAdFailCalled = true;
		}
		else {
			mAdManager.onAdViewSuccess();
			AdManager.trackPageView("adreceived/madvertise");
			if (mMadvertiseView != null) 
				mMadvertiseView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(Exception exception) {
		if (!mAdFailCalled) {
			mAdFailCalled = true;
			mAdManager.onAdViewFailed();
		}
	}

	@Override
	public void onIllegalHttpStatusCode(int statusCode, String message) {			
		System.out.println("Acmegames: AdManager(Madvertise): [HTTP:"+statusCode+"] " + message);
		if (!mAdFailCalled) {
			mAdFailCalled = true;
			mAdManager.onAdViewFailed();
		}
	}
}
