/*
 * Sets up the environment the app runs in for tests. server starts the stub server once per JVM
 * and points the proxy at it. Every call resets its root to stubs/www, so a root changed by one
 * test does not carry into the next. The other methods fake a GLES 2.0 device, launch the app and
 * work dialogs.
 */
package host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * What the app's host gives it here: the stub server, an OpenGL ES 2.0 device and the launcher.
 */
public class Host {
	public static final File WWW = new File("stubs/www");
	private static StubServer sServer;

	/** Runs the stub server on stubs/www, with the JVM's HTTP proxy pointed at it. */
	public static StubServer server() throws IOException {
		// Kept in a static field, so later calls and tests reuse the running server instead of
		// starting another.
		if (sServer == null) {
			sServer = new StubServer(WWW);
			sServer.start();
			sServer.proxy();
		}
		sServer.setRoot(WWW);
		return sServer;
	}

	/** Reports an OpenGL ES 2.0 device. */
	public static void openGLES20() {
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = 0x20000;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
	}

	/** Starts the activity that the manifest's MAIN/LAUNCHER intent resolves to. */
	public static Activity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent names its class only as a string, so the class is loaded by name;
		// asSubclass throws if it is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Clicks a dialog's button and runs what the click posts. */
	public static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling runs whatever the click posted, such as starting an activity or showing another
		// dialog.
		shadowOf(getMainLooper()).idle();
	}

	public static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
