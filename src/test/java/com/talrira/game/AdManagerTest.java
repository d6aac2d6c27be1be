/*
 * Robolectric tests of the ad overlay, driven through MainActivity messages. They cover the
 * provider fallback chain down to the house ad, stopping and restarting ads, page-view logging,
 * the rating dialog and lifecycle forwarding. Each test starts the game with Game.start, so
 * AsyncTasks wait until runTasks.
 */
package com.talrira.game;

import static com.talrira.game.Game.idle;
import static com.talrira.game.Game.latestAlert;
import static com.talrira.game.Game.runTasks;
import static com.talrira.game.Game.started;
import static host.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.madvertise.android.sdk.MadvertiseView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	private static AdManager adManager(MainActivity activity) {
		// Index 1 relies on MainActivity adding the AdManager after the game frame, the order
		// MainActivityTest checks.
		return (AdManager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
	}

	@Test
	public void adsOnGoThroughTheNetworksToTheHouseAd() throws Exception {
		MainActivity activity = Game.start().get();
		AdManager manager = adManager(activity);

		activity.onMessage(6, null);
		// idle delivers what the providers posted to the main looper, and runTasks then runs the
		// queued AsyncTasks, so the whole chain finishes before the checks.
		idle();
		runTasks();
		// each network that had no ad left its view behind, in the order asked
		assertEquals(com.google.ads.AdView.class, manager.getChildAt(0).getClass());
		assertEquals(com.adsdk.sdk.banner.AdView.class, manager.getChildAt(1).getClass());
		assertEquals(MadvertiseView.class, manager.getChildAt(2).getClass());
		ImageView houseAd = (ImageView) manager.getChildAt(3);
		assertTrue(houseAd.getDrawable() != null);
		int[] rules = ((RelativeLayout.LayoutParams) houseAd.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);

		houseAd.performClick();
		// Clicking the house ad starts the market page of the package it promotes.
		assertEquals("market://details?id=com.acmegames.racer", started(activity));
	}

	@Test
	public void aMadvertiseErrorHandsOnToTheHouseAdOnce() throws Exception {
		MainActivity activity = Game.start().get();
		AdManager manager = adManager(activity);
		// Starting at index 2 makes Madvertise the first provider created, so the test can call
		// its onError directly.
		manager.mProviderIndex = 2;

		activity.onMessage(6, null);
		((AdProviderMadvertise) manager.mRunningProvider).onError(new Exception("no connection"));
		runTasks();
		// One error advances the index exactly once, to 3. The house ad image then follows the
		// Madvertise view as the second child.
		assertEquals(3, manager.mProviderIndex);
		assertTrue(manager.getChildAt(1) instanceof ImageView);
	}

	@Test
	public void adsOffCloseTheProviderAndStayOffUntilAllowed() throws Exception {
		MainActivity activity = Game.start().get();
		AdManager manager = adManager(activity);
		activity.viewAds();
		idle();
		runTasks();

		activity.onMessage(7, null);
		// After message 7 the overlay holds no views, and viewAds adds none until message 6 allows
		// ads again.
		assertEquals(0, manager.getChildCount());
		activity.viewAds();
		runTasks();
		assertEquals(0, manager.getChildCount());

		activity.onMessage(6, null);
		runTasks();
		assertTrue(manager.getChildAt(0) instanceof ImageView);
		activity.hideAds();
		assertEquals(0, manager.getChildCount());
	}

	@Test
	public void pageViewIsLogged() throws Exception {
		MainActivity activity = Game.start().get();

		activity.onMessage(5, "garage");
		assertTrue(ShadowLog.getLogsForTag(AdManager.TAG).stream().anyMatch(l -> l.msg.equals("page view: garage")));
	}

	@Test
	public void ratingOpensThisPackagesMarketPage() throws Exception {
		MainActivity activity = Game.start().get();

		activity.onMessage(10, null);
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.talrira.wuyahgoajf", started(activity));
	}

	@Test
	public void pauseResumeAndDestroyReachTheRunningProvider() throws Exception {
		ActivityController<MainActivity> controller = Game.start();
		final List<String> calls = new ArrayList<String>();
		adManager(controller.get()).mProviders.set(0, new AdManager.AdProvider() {
			public void adProviderCreate(boolean testMode) { calls.add("create"); }
			public void adProviderClose() { calls.add("close"); }
			public void adPause() { calls.add("pause"); }
			public void adResume() { calls.add("resume"); }
		});

		controller.get().viewAds();
		controller.pause().resume().pause().stop().destroy();
		// Only the first provider is ever created. The second pause comes from the controller's
		// pause, stop adds nothing, and destroy produces the single close.
		assertEquals(Arrays.asList("create", "pause", "resume", "pause", "close"), calls);
	}
}
