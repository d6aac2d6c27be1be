/*
 * Checks how MainActivity starts. With GLES 2.0 reported, it builds a frame holding the Cocos2d-x
 * edit text and GL surface view, with the ad overlay as a second content child. With an older GL
 * version it shows a toast and finishes.
 */
package com.talrira.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startShowsGameWithAdOverlayOnTop() throws Exception {
		MainActivity activity = Game.start().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The order checked here, the game frame first and the AdManager second, is what the other
		// tests' lookups by index rely on.
		assertEquals(2, content.getChildCount());
		FrameLayout frame = (FrameLayout) content.getChildAt(0);
		assertTrue(frame.getChildAt(0) instanceof Cocos2dxEditText);
		assertTrue(frame.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
		assertTrue(content.getChildAt(1) instanceof AdManager);
	}

	@Test
	public void withoutOpenGLES20ToastAndFinish() {
		ConfigurationInfo info = new ConfigurationInfo();
		// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x10000 reports ES 1.0,
		// below the 2.0 the activity checks for.
		info.reqGlEsVersion = 0x10000;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);

		// Only create runs, because the activity already finishes there.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		assertEquals("Your device doesn't support OpenGLES 2.0", ShadowToast.getTextOfLatestToast());
		assertTrue(controller.get().isFinishing());
	}
}
