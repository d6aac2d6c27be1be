package tong.ge;

import static android.os.Looper.getMainLooper;
import static host.Host.click;
import static host.Host.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.datouniao.AdPublisher.AppConnect;
import com.nd.dianjin.DianJinPlatform;
import com.talrira.game.MainActivity;
import com.uucun.adsdk.UUAppConnect;
import com.uucun.adsdk.UpdatePointListener;
import com.waps.UpdatePointsNotifier;

import host.Host;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Tong2Test {
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	@Before
	public void setUp() throws IOException {
		Host.server();
	}

	/** Has the switch server answer the code given. */
	private void serveSwitch(String code) throws IOException {
		File root = mFolder.newFolder();
		new File(root, "localhost").mkdir();
		// The answer is written at localhost/switch under the new root, and that folder holds
		// nothing else.
		Files.writeString(new File(root, "localhost/switch").toPath(), code);
		Host.server().setRoot(root);
	}

	/** The page in view. */
	private static int page(Tong2 tong) {
		shadowOf(getMainLooper()).idle();
		// The gallery is the first child of tong.layout, and the page in view is the child laid
		// out at x 0, as FlingGallery.onLayout places it.
		ViewGroup gallery = (ViewGroup) tong.layout.getChildAt(0);
		for (int i = 0; i < gallery.getChildCount(); i++)
			if (gallery.getChildAt(i).getLeft() == 0)
				return i;
		return -1;
	}

	private static void touch(Tong2 tong, int action, float x, long time) {
		// y is 200 for every event, so the vertical distance is always zero and any sideways move
		// past the slop counts as horizontal.
		MotionEvent event = MotionEvent.obtain(0, time, action, x, 200, 0);
		tong.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void fling(Tong2 tong, float fromX, float toX) {
		touch(tong, MotionEvent.ACTION_DOWN, fromX, 0);
		// The move lets the gallery intercept the gesture. The up comes 80 ms after the down, so a
		// 200 px fling gives 2500 px/s.
		touch(tong, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 40);
		touch(tong, MotionEvent.ACTION_UP, toX, 80);
	}

	private static AlertDialog tap(Tong2 tong) {
		touch(tong, MotionEvent.ACTION_DOWN, 160, 0);
		// Down and up share the same x, so the gesture is never horizontal and the page itself
		// receives the click.
		touch(tong, MotionEvent.ACTION_UP, 160, 50);
		shadowOf(getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void startShowsFirstPageFullScreenWithTheServersSwitch() throws Exception {
		Tong2 tong = (Tong2) Host.launch();

		assertNull(tong.getActionBar());
		assertTrue((tong.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(0, page(tong));
		ViewGroup first = (ViewGroup) ((ViewGroup) tong.layout.getChildAt(0)).getChildAt(0);
		assertNotNull(tong.imgtwo);
		assertEquals(tong.imgtwo, ((BitmapDrawable) ((ImageView) first.getChildAt(0)).getDrawable()).getBitmap());
		// isSwith holds the switch answer served from stubs/www, as a string.
		assertEquals("7", ReflectionHelpers.getField(tong, "isSwith"));
	}

	@Test
	public void withoutServerSwitchFallsBackByDate() throws Exception {
		// An empty root serves no switch answer, so the activity has to choose the code itself.
		Host.server().setRoot(mFolder.newFolder());
		Tong2 tong = Robolectric.buildActivity(Tong2.class).setup().get();

		assertEquals("4", ReflectionHelpers.getField(tong, "isSwith"));
	}

	@Test
	public void flingsMoveBetweenPagesAndStopAtTheEnds() {
		Tong2 tong = Robolectric.buildActivity(Tong2.class).setup().get();

		// A rightward fling on the first page has no earlier page to show, so the view stays on
		// page 0.
		fling(tong, 100, 300);
		assertEquals(0, page(tong));
		for (int i = 1; i <= 6; i++) {
			fling(tong, 300, 100);
			// Six leftward flings across six pages stop at index 5, the last one.
			assertEquals(Math.min(i, 5), page(tong));
		}
		fling(tong, 100, 300);
		assertEquals(4, page(tong));
		// the fling that started on the first page did not click it
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void tapWhileNotActivatedShowsCoinsAndOpensOfferWall() {
		Tong2 tong = Robolectric.buildActivity(Tong2.class).setup().get();

		AlertDialog dialog = tap(tong);
		// With no points, the message shows a balance of 0.0. The positive button opens the
		// Datouniao offer wall dialog and starts no activity.
		assertTrue(message(dialog), message(dialog).contains("0.0，") && message(dialog).contains("仅需6个"));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Datouniao offer wall", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		assertNull(shadowOf(tong).getNextStartedActivity());
	}

	@Test
	public void codeOneLaterOpensTheGame() throws IOException {
		serveSwitch("1");
		Tong2 tong = Robolectric.buildActivity(Tong2.class).setup().get();

		// Under switch code 1, the coin dialog's neutral button starts MainActivity and finishes
		// Tong2.
		click(tap(tong), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(MainActivity.class.getName(), shadowOf(tong).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tong.isFinishing());
	}

	@Test
	public void pointsBelowNeedAreShownAndEnoughActivate() {
		ActivityController<Tong2> controller = Robolectric.buildActivity(Tong2.class).setup();
		Tong2 tong = controller.get();

		// Three points show as 3.0 and leave the activity open; three more, followed by a pause
		// and resume, are enough for a tap to start MainActivity.
		AppConnect.getInstance(tong).awardPoints(3);
		assertTrue(message(tap(tong)).contains("3.0，"));
		assertFalse(tong.isFinishing());

		AppConnect.getInstance(tong).awardPoints(3);
		controller.pause().resume();
		tap(tong);
		assertEquals(MainActivity.class.getName(), shadowOf(tong).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tong.isFinishing());
	}

	@Test
	public void enoughPointsOnSpendingWallsActivateAndAreSpent() throws IOException {
		// Codes 5, 6 and 11 take their points from the DianJinPlatform, waps and UUAppConnect SDKs
		// in turn. Each gets 65 points followed by a pause and resume, after which the balance
		// must read 0.
		for (String code : new String[] { "5", "6", "11" }) {
			serveSwitch(code);
			ActivityController<Tong2> controller = Robolectric.buildActivity(Tong2.class).setup();
			Tong2 tong = controller.get();
			// An array, so the callbacks can write into it; the -1 left by a missing answer fails
			// the zero check.
			final int[] left = { -1 };
			if (code.equals("5")) {
				DianJinPlatform.awardPoints(65);
			} else if (code.equals("6")) {
				com.waps.AppConnect.getInstance(tong).awardPoints(65);
			} else {
				UUAppConnect.getInstance(tong).awardPoints(65);
			}
			controller.pause().resume();
			if (code.equals("5")) {
				DianJinPlatform.getBalance(tong, (res, balance) -> left[0] = balance.intValue());
			} else if (code.equals("6")) {
				com.waps.AppConnect.getInstance(tong).getPoints(new UpdatePointsNotifier() {
					public void getUpdatePoints(String currency, int points) { left[0] = points; }
					public void getUpdatePointsFailed(String error) { }
				});
			} else {
				UUAppConnect.getInstance(tong).getPoints(new UpdatePointListener() {
					public void onSuccess(String currency, int points) { left[0] = points; }
					public void onError(String error) { }
				});
			}
			assertEquals(code, 0, left[0]);
			tap(tong);

			Intent started = shadowOf(tong).getNextStartedActivity();
			assertEquals(code, MainActivity.class.getName(), started.getComponent().getClassName());
			assertTrue(code, tong.isFinishing());
		}
	}
}
