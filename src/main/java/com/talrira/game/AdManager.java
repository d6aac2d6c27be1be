/*
 * Runs at most one ad provider at a time inside a RelativeLayout laid over the game. Providers are
 * tried in list order, Admob, MobFox, Madvertise and then the house provider. mProviderIndex moves
 * forward only when a provider reports failure through onAdViewFailed. startAdView opens the
 * provider at that index unless one is already running, ads are disabled or the list is used up.
 * The constructor also starts the AppRelease task, whose dialog is allowed only between onResume
 * and onPause.
 */
package com.talrira.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.RelativeLayout;

import com.getjar.sdk.GetJarPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad overlay laid over the game. The ad networks are asked in turn: a provider that has no ad
 * hands on to the next one, the house ads last.
 */
public class AdManager extends RelativeLayout {
	static final String TAG = "AdManager";

	// Ad network ids: placeholders, to be replaced with the publisher's own.
	static final String ADMOB_ID = "YOUR_ADMOB_ID";
	static final String MOBFOX_PUBLISHER_ID = "YOUR_MOBFOX_PUBLISHER_ID";
	static final boolean TEST_MODE = false;

	/**
	 * Static, so it holds the activity of the last AdManager constructed and stays null until one
	 * exists; getMainActivity and getActivity both return it.
	 */
	static MainActivity mActivity = null;

	List<AdProvider> mProviders = new ArrayList<AdProvider>();
	/**
	 * Index of the provider to try next. It is never reset, so once it passes the last provider
	 * startAdView does nothing more; with four providers, four failures leave it at 4, and 4 < 4
	 * is false.
	 */
	int mProviderIndex = 0;
	/**
	 * Non-null from adProviderCreate until adProviderClose; startAdView checks it so that a second
	 * call does not create the running provider again.
	 */
	AdProvider mRunningProvider = null;
	boolean mAdsEnabled = true;
	AppRelease mAppRelease;

	static abstract class AdProvider {
		public abstract void adProviderCreate(boolean testMode);

		public abstract void adProviderClose();

		public void adPause() {
		}

		public void adResume() {
		}
	}

	public AdManager(MainActivity activity) {
		super(activity);
		mActivity = activity;

		mProviders.add(new AdProviderAdmob(this, ADMOB_ID));
		mProviders.add(new AdProviderMobFox(this, MOBFOX_PUBLISHER_ID));
		mProviders.add(new AdProviderMadvertise(this));
		mProviders.add(new AdProviderTalrira(this));

		mAppRelease = new AppRelease(this);
		mAppRelease.execute();
	}

	static MainActivity getMainActivity() {
		return mActivity;
	}

	static Activity getActivity() {
		return mActivity;
	}

	static void trackPageView(String page) {
		// no analytics service here: page views go to the log
		Log.d(TAG, "page view: " + page);
	}

	void enableAds() {
		// Restarts at the current index, so enabling ads again after failures does not go back to
		// the first provider.
		mAdsEnabled = true;
		startAdView();
	}

	void disableAds() {
		stopAdView();
		mAdsEnabled = false;
	}

	void startAdView() {
		if (mAdsEnabled && (mRunningProvider == null) && (mProviderIndex < mProviders.size())) {
			mRunningProvider = mProviders.get(mProviderIndex);
			mRunningProvider.adProviderCreate(TEST_MODE);
		}
	}

	void stopAdView() {
		closeProvider();
		removeAllViews();
	}

	void onAdViewFailed() {
		Log.d(TAG, "no ad from provider " + mProviderIndex);
		// The running provider must be closed before advancing, because startAdView opens the next
		// one only while mRunningProvider is null.
		closeProvider();
		// after the last provider there are no ads
		mProviderIndex++;
		startAdView();
	}

	void onAdViewSuccess() {
		Log.d(TAG, "ad from provider " + mProviderIndex);
	}

	void onPause() {
		if (mRunningProvider != null)
			mRunningProvider.adPause();
		mAppRelease.mCanShowDialog = false;
	}

	void onResume() {
		if (mRunningProvider != null)
			mRunningProvider.adResume();
		mAppRelease.mCanShowDialog = true;
	}

	void onDestroy() {
		closeProvider();
	}

	private void closeProvider() {
		if (mRunningProvider != null) {
			mRunningProvider.adProviderClose();
			mRunningProvider = null;
		}
	}

	void askRating() {
		trackPageView("rating");
		new AlertDialog.Builder(mActivity)
				.setTitle("Rate " + mActivity.getAppName())
				.setMessage("If you enjoy playing, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						trackPageView("rating/yes");
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + mActivity.getPackageName())));
					}
				})
				.setNegativeButton("No, thanks", null)
				.show();
	}

	boolean isPackageInstalled(String packageName) {
		try {
			mActivity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	void requestGetJarIAP(String productID, String name, String desc, int price) {
		trackPageView("/iap/getjar/" + productID);
		GetJarPage page = new GetJarPage(mActivity, new GetJarRewardsReceiver(this));
		page.setProduct(productID, name, desc, price);
		page.showPage();
	}
}
