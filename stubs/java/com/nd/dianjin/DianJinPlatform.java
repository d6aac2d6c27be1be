/*
 * Stand-in for the DianJin offer-wall SDK, an ad service that pays in points: only the members
 * that Tong2 calls. It keeps the player's balance in memory, starting at none, and only a test's
 * own call (awardPoints) gives points. The offer wall is a plain dialog that names it.
 */
package com.nd.dianjin;

import android.app.AlertDialog;
import android.content.Context;

import com.nd.dianjin.webservice.WebServiceListener;

public class DianJinPlatform {
	public enum Oriention { SENSOR }

	public enum OfferWallStyle { BLUE }

	/** The answer code of a query that went through. */
	private static final int RESULT_OK = 0;

	private static Context sApp;
	private static float sBalance = 0;

	public static void initialize(Context context, int appId, String appKey) {
		// a new application is a new process, whose memory holds no points
		if (sApp != context.getApplicationContext()) {
			sApp = context.getApplicationContext();
			sBalance = 0;
		}
	}

	public static void getBalance(Context context, WebServiceListener<Float> listener) {
		listener.onResponse(RESULT_OK, sBalance);
	}

	public static void consume(Context context, float amount, WebServiceListener<Integer> listener) {
		sBalance -= amount;
		listener.onResponse(RESULT_OK, (int) sBalance);
	}

	public static void showOfferWall(Context context, Oriention oriention, OfferWallStyle style) {
		new AlertDialog.Builder(context).setTitle("DianJin offer wall").setPositiveButton("OK", null).show();
	}

	/** Test hook: points that the player earned on the offer wall. */
	public static void awardPoints(float points) {
		sBalance += points;
	}
}
