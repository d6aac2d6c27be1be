/*
 * Wraps a MobFox banner view that is added to the ad manager and stays hidden until the SDK
 * reports a loaded ad. The SDK drives this class through AdListener. noAdFound notifies the
 * manager once per create, and adLoadSucceeded records a page view and makes the view visible.
 * adPause and adResume forward to the view, and adProviderClose detaches the listener, hides and
 * pauses the view, and drops the reference.
 */
package com.talrira.game;

import android.view.View;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.banner.AdView;

public class AdProviderMobFox 
extends AdManager.AdProvider
implements AdListener 
{
	private AdManager mAdManager;	
	private AdView mMobFoxView = null;
	private String mMobFoxPublisherId;   
	private boolean mAdFailCalled = false;

	AdProviderMobFox(AdManager manager, String publisherId) {     
		mMobFoxPublisherId = publisherId;
		mAdManager = manager;
	}
		
	@Override
	public void adProviderCreate(boolean testMode) {
		mMobFoxView = new AdView(AdManager.mActivity, "http://my.mobfox.com/request.php", mMobFoxPublisherId, false, false);
		mMobFoxView.setAdListener(this);
		// Starts hidden, so an empty banner takes no space until adLoadSucceeded.
		mMobFoxView.setVisibility(View.GONE);
		mAdManager.addView(mMobFoxView);
		mAdFailCalled = false;
	}

	@Override
	public void adPause() {
		if (mMobFoxView != null) {
			mMobFoxView.pause();
		}
	}

	@Override
	public void adResume() {
		if (mMobFoxView != null) {
			mMobFoxView.resume();
		}
	}

	@Override
	public void adProviderClose() {
		if (mMobFoxView != null) {
			// Detaching the listener keeps late SDK callbacks from reaching the manager once the
			// provider is closed.
			mMobFoxView.setAdListener(null); 
			mMobFoxView.setVisibility(View.GONE);
			mMobFoxView.pause();
			mMobFoxView = null;	
		}
	}

	@Override
	public void adClicked() {		
	}

	@Override
	public void noAdFound() {
		System.out.println("AdManager: MobFox no ad found");
		if (!mAdFailCalled) {
			mAdManager.onAdViewFailed();
			mAdFailCalled = true;
		}
	}

	@Override
	public void adLoadSucceeded(Ad ad) {
		AdManager.trackPageView("adreceived/mobfox");
		System.out.println("AdManager: MobFox load succeeded");
		// The null check covers a success callback that arrives after close has dropped the view.
		if (mMobFoxView != null)
			mMobFoxView.setVisibility(View.VISIBLE);
	}

	@Override
	public void adShown(Ad ad, boolean result) {
	}

	@Override
	public void adClosed(Ad ad, boolean result) {	
	}
}
