/*
 * Tests the new-app dialog that AppRelease shows once its AsyncTask gets an answer from the stub
 * server. They cover the dialog's content and its yes, no and never buttons, and the skipping of
 * refused or installed packages. They also check that an answer arriving while the activity is
 * paused is kept for the next start. A package is worked out from the app name that the dialog
 * shows.
 */
package com.talrira.game;

import static com.talrira.game.Game.runTasks;
import static com.talrira.game.Game.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrira.wuyahgoajf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppReleaseTest {
	/** The promo shown once the answer is in, or null. */
	private static Dialog offered() throws Exception {
		// Comparing with the dialog that existed before the start separates a new promo from a
		// leftover one. The app-name view check rules out other dialogs such as alerts.
		Dialog before = ShadowDialog.getLatestDialog();
		Game.start();
		runTasks();
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (dialog != before) && (dialog.findViewById(R.id.apprelease_app_name) != null) ? dialog : null;
	}

	/** The package of the app that the promo offers. */
	private static String packageOf(Dialog dialog) {
		String name = ((TextView) dialog.findViewById(R.id.apprelease_app_name)).getText().toString();
		// Maps the two known app names to their packages; any other name comes back unchanged, so
		// a later comparison fails visibly.
		return name.equals("Acme Racer") ? "com.acmegames.racer" : name.equals("Acme Puzzle") ? "com.acmegames.puzzle" : name;
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(AppRelease.APPRELEASE_DATAFILE, Context.MODE_PRIVATE);
	}

	@Test
	public void newAppIsOfferedAndYesOpensItsMarketPage() throws Exception {
		Dialog dialog = offered();
		assertEquals("New from Acme Games", shadowOf(dialog).getTitle());
		assertNotNull(((ImageView) dialog.findViewById(R.id.apprelease_app_icon)).getDrawable());
		assertTrue(packageOf(dialog).startsWith("com.acmegames."));
		assertFalse(((TextView) dialog.findViewById(R.id.apprelease_app_desc)).getText().toString().isEmpty());

		dialog.findViewById(R.id.apprelease_button_no).performClick();
		assertFalse(dialog.isShowing());

		dialog = offered();
		dialog.findViewById(R.id.apprelease_button_yes).performClick();
		assertEquals("market://details?id=" + packageOf(dialog), started(AdManager.getMainActivity()));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void neverAndInstalledAppsAreNotOffered() throws Exception {
		Dialog dialog = offered();
		String refused = packageOf(dialog);
		dialog.findViewById(R.id.apprelease_button_never).performClick();
		assertFalse(dialog.isShowing());
		// Never stores the refused package under the key ignore, and the next offer must name a
		// different app.
		assertEquals(refused, prefs().getString("ignore", null));

		dialog = offered();
		String other = packageOf(dialog);
		assertFalse(other.equals(refused));
		PackageInfo installed = new PackageInfo();
		installed.packageName = other;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		// With one app refused and the other installed, no promo dialog appears at all.
		assertNull(offered());
	}

	@Test
	public void answerWhilePausedIsSavedAndShownAtNextStart() throws Exception {
		ActivityController<MainActivity> controller = Game.start();
		controller.pause();
		Dialog before = ShadowDialog.getLatestDialog();
		runTasks();
		// While paused, mCanShowDialog is false, so the answer goes to preferences with a toast
		// instead of showing a dialog.
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals("Release info saved", ShadowToast.getTextOfLatestToast());
		String saved = prefs().getString(AppRelease.APPRELEASE_PACKAGE_ID, null);
		assertNotNull(saved);

		Game.start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The next start shows the saved package at once, without running any task, and removes
		// the saved entry.
		assertEquals(saved, packageOf(dialog));
		assertNull(prefs().getString(AppRelease.APPRELEASE_PACKAGE_ID, null));
		// cleared: the start after asks the server again
		Game.start();
		// Each Game.start clears mTasks, so this count covers only the last start.
		assertEquals(1, Game.mTasks.size());
	}
}
