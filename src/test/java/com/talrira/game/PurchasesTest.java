/*
 * Tests purchases. Google Play billing reports itself unavailable here, and GetJar pages name the
 * product. GetJar credits a pack only after the purchase completes. InAppPurchaseStore keeps
 * pending rewards apart from processed order ids. The store's state lives in static fields, which
 * setUp resets before each test.
 */
package com.talrira.game;

import static com.talrira.game.Game.latestAlert;
import static host.Host.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.getjar.sdk.GetJarPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
	private Context mContext;

	@Before
	public void setUp() {
		mContext = RuntimeEnvironment.getApplication();
		// the store's memory belongs to the process, which each test starts anew
		InAppPurchaseStore.mLoaded = false;
		InAppPurchaseStore.mModified = false;
		InAppPurchaseStore.mCoins = 0;
		InAppPurchaseStore.mAdFree = 0;
		InAppPurchaseStore.mProcessedOrders = "";
	}

	@Test
	public void googlePlayIsUnsupportedHere() throws Exception {
		MainActivity activity = Game.start().get();
		assertTrue(ShadowToast.showedToast("Unable to connect to Android market billing"));

		activity.onRequestGooglePlayIAP("coinpack1");
		assertEquals("Unable to use Google Play", shadowOf(latestAlert()).getTitle());
	}

	@Test
	public void getJarPageNamesProductAndPriceAndCreditsNothing() throws Exception {
		MainActivity activity = Game.start().get();

		activity.onRequestGetJarIAP("getjar_coinpack1", "Coin pack", "60000 coins", 120);
		Game.idle();
		assertTrue(message(latestAlert()), message(latestAlert()).contains("Coin pack") && message(latestAlert()).contains("120"));
		// Resetting mLoaded makes the next read load the store again, so the zero shows that
		// nothing was saved.
		InAppPurchaseStore.mLoaded = false;
		assertEquals(0, InAppPurchaseStore.getCoins(mContext));
	}

	@Test
	public void getJarPurchaseCreditsItsPackAndSaysSo() throws Exception {
		MainActivity activity = Game.start().get();
		// Expected coins for packs 1 to 4; packs 3 and 4 also set ad-free, hence the i >= 2 check.
		int[] coins = { 60000, 90000, 150000, 300000 };
		for (int i = 0; i < 4; i++) {
			String product = "getjar_coinpack" + (i + 1);
			activity.onRequestGetJarIAP(product, "Coin pack", "coins", 100);
			GetJarPage.completePurchase();
			Game.idle();

			assertEquals(product, coins[i], InAppPurchaseStore.getCoins(mContext));
			assertEquals(product, i >= 2 ? 1 : 0, InAppPurchaseStore.getAdFree(mContext));
			assertEquals("GetJar: " + product, shadowOf(latestAlert()).getTitle());
			assertEquals("GetJar purchase completed succesfully", message(latestAlert()));
			// Clears the credited rewards so that each pack is checked from zero; without it, pack
			// 2 would read 60000 + 90000 = 150000.
			InAppPurchaseStore.inappPurchasesProcessed(mContext);
		}
	}

	@Test
	public void storeHoldsRewardsUntilSavedAndKeepsProcessedOrders() {
		InAppPurchaseStore.addCoins(mContext, 500);
		InAppPurchaseStore.setAdFree(mContext);
		// Rewards added here read as zero until markAsProcessed; after it, a reload gives 500
		// coins and ad-free 1.
		assertEquals(0, InAppPurchaseStore.getCoins(mContext));
		assertEquals(0, InAppPurchaseStore.getAdFree(mContext));

		InAppPurchaseStore.markAsProcessed(mContext, "order1");
		InAppPurchaseStore.mLoaded = false;
		assertEquals(500, InAppPurchaseStore.getCoins(mContext));
		assertEquals(1, InAppPurchaseStore.getAdFree(mContext));
		assertTrue(InAppPurchaseStore.isOrderProcessed(mContext, "order1"));
		// Orders match by whole id: order is not found, although it starts order1.
		assertFalse(InAppPurchaseStore.isOrderProcessed(mContext, "order"));

		InAppPurchaseStore.inappPurchasesProcessed(mContext);
		InAppPurchaseStore.mLoaded = false;
		assertEquals(0, InAppPurchaseStore.getCoins(mContext));
		assertEquals(0, InAppPurchaseStore.getAdFree(mContext));
		// inappPurchasesProcessed zeroes the pending rewards, but the list of processed orders
		// remains.
		assertTrue(InAppPurchaseStore.isOrderProcessed(mContext, "order1"));
	}
}
