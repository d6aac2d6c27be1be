/*
 * Stand-in for the Waps offer-wall SDK, an ad service that pays in points: only the members that
 * Tong2 calls. It keeps the player's points in memory, starting at none, and only a test's own
 * call (awardPoints) gives points. The offer wall is a plain dialog that names it.
 */
package com.waps;

import android.app.AlertDialog;
import android.content.Context;

public class AppConnect {
	private static AppConnect sInstance;
	private final Context mApp;
	private int mPoints = 0;

	private AppConnect(Context context) {
		mApp = context.getApplicationContext();
	}

	public static AppConnect getInstance(Context context) {
		// a new application is a new process, whose memory holds no points
		if (sInstance == null || sInstance.mApp != context.getApplicationContext())
			sInstance = new AppConnect(context);
		return sInstance;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("points", mPoints);
	}

	public void spendPoints(int points, UpdatePointsNotifier notifier) {
		mPoints -= points;
		notifier.getUpdatePoints("points", mPoints);
	}

	public void showOffers(Context context) {
		new AlertDialog.Builder(context).setTitle("Waps offer wall").setPositiveButton("OK", null).show();
	}

	/** Test hook: points that the player earned on the offer wall. */
	public void awardPoints(int points) {
		mPoints += points;
	}
}
