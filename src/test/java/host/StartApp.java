/*
 * Starts the stub server and the GLES 2.0 device as the other tests do, then launches the activity
 * the manifest marks as the launcher and prints its class name.
 */
package host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user would, on its host here: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Host.server();
		Host.openGLES20();
		Activity activity = Host.launch();
		System.out.println(activity.getClass().getName() + " is on screen");
	}
}
