/*
 * Stand-in for the UU offer-wall SDK, an ad service that pays in points: only the members that
 * Tong2 calls. It keeps the player's points in memory, starting at none, and only a test's own
 * call (awardPoints) gives points. The offer wall is a plain dialog that names it.
 */
package com.uucun.adsdk;

import android.app.AlertDialog;
import android.content.Context;

public class UUAppConnect {
	private static UUAppConnect sInstance;
	private final Context mApp;
	private Context mContext;
	private int mPoints = 0;

	private UUAppConnect(Context context) {
		mApp = context.getApplicationContext();
	}

	public static UUAppConnect getInstance(Context context) {
		// a new application is a new process, whose memory holds no points
		if (sInstance == null || sInstance.mApp != context.getApplicationContext())
			sInstance = new UUAppConnect(context);
		sInstance.mContext = context;
		return sInstance;
	}

	public void initSdk() {
	}

	public void getPoints(UpdatePointListener listener) {
		listener.onSuccess("points", mPoints);
	}

	public void spendPoints(int points, UpdatePointListener listener) {
		mPoints -= points;
		listener.onSuccess("points", mPoints);
	}

	public void showOffers() {
		new AlertDialog.Builder(mContext).setTitle("UU offer wall").setPositiveButton("OK", null).show();
	}

	/** Test hook: points that the player earned on the offer wall. */
	public void awardPoints(int points) {
		mPoints += points;
	}
}
