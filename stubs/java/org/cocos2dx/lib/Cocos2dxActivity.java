/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: only the members that
 * MainActivity calls or overrides. The calls that the game's native side makes are empty.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;

public class Cocos2dxActivity extends Activity {
	private String mPackageName;

	protected void setPackageName(String packageName) {
		// Only stores it; the engine also hands the APK's path to native code.
		mPackageName = packageName;
	}

	public void showMessageBox(String title, String message) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", null)
				.show();
	}

	public void onMessage(int message, String param) {
	}

	public void onRequestGooglePlayIAP(String productID) {
	}

	public void onRequestGooglePlayIAPRestore() {
	}

	public void onRequestGetJarIAP(String productID, String name, String desc, int price) {
	}
}
