/*
 * Tests the More dialog that message 8 opens. They check its six rows, each built through the
 * list's adapter with an icon, title and description. They also check what clicking each row does.
 * Every click must close the dialog and then start a market search, a share chooser, a credits
 * dialog or a web page.
 */
package com.talrira.game;

import static com.talrira.game.Game.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrira.wuyahgoajf.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {
	private static final String[] TITLES = { "More apps", "Share", "About", "Acme Games at Facebook",
			"Acme Games at Twitter", "Acme Games at Google+" };

	private static Dialog openMore(MainActivity activity) {
		activity.onMessage(8, null);
		// The dialog is shown through the main looper, so idle runs before the latest dialog is
		// read.
		idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void moreShowsSixEntriesWithIconTitleAndDescription() throws Exception {
		MainActivity activity = Game.start().get();
		Dialog more = openMore(activity);

		assertEquals("More", shadowOf(more).getTitle());
		ListView list = more.findViewById(R.id.morelist);
		assertEquals(6, list.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
			assertEquals(TITLES[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertFalse(((TextView) row.findViewById(R.id.description)).getText().toString().isEmpty());
		}
	}

	@Test
	public void eachEntryDoesItsPartAndCloses() throws Exception {
		MainActivity activity = Game.start().get();
		// Lined up with TITLES by index; the nulls stand for rows 1 and 2, which are checked
		// separately below.
		String[] opened = { "market://search?q=pub:AcmeGames", null, null, "http://www.facebook.com/AcmeGames",
				"http://twitter.com/#!/AcmeGames", "http://plus.google.com/000000000000000000000/posts" };
		for (int i = 0; i < 6; i++) {
			// Opened again on every pass, because each click closes the dialog.
			Dialog more = openMore(activity);
			ListView list = more.findViewById(R.id.morelist);
			shadowOf(list).performItemClick(i);
			idle();

			assertFalse(TITLES[i], more.isShowing());
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (i == 1) {
				// The share row starts a chooser that wraps a plain-text send intent whose text is
				// this app's store link.
				Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
				assertEquals("text/plain", send.getType());
				assertEquals("https://play.google.com/store/apps/details?id=com.talrira.wuyahgoajf",
						send.getStringExtra(Intent.EXTRA_TEXT));
			} else if (i == 2) {
				Dialog credits = ShadowDialog.getLatestDialog();
				assertEquals("Credits", shadowOf(credits).getTitle());
				TextView text = credits.findViewById(R.id.textView);
				// getUrls returns the link spans of the credits text; joining them gives one
				// string that can be searched and printed on failure.
				String urls = Arrays.toString(Arrays.stream(text.getUrls()).map(URLSpan::getURL).toArray());
				assertTrue(urls, urls.contains("http://www.cocos2d-x.org") && urls.contains("mailto:support@acme.example"));
			} else {
				assertEquals(opened[i], intent.getDataString());
			}
		}
	}
}
