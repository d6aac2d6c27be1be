/*
 * Shared by the game tests. start resets the task queue before building the activity, so the queue
 * holds only what that start and later calls submit. runTasks, idle, latestAlert and started then
 * drive that activity and read its results.
 */
package com.talrira.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import host.Host;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the game on an OpenGL ES 2.0 device with the stub server up. The AsyncTasks that it
 * starts wait until a test runs them.
 */
class Game {
	static final List<Runnable> mTasks = new ArrayList<Runnable>();

	static ActivityController<MainActivity> start() throws IOException {
		Host.server();
		Host.openGLES20();
		mTasks.clear();
		// Every executed AsyncTask lands in mTasks instead of running, so each test decides when
		// network work happens.
		ShadowPausedAsyncTask.overrideExecutor(mTasks::add);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Runs the AsyncTasks waiting, then what they hand back to the main thread. */
	static void runTasks() {
		// Tasks run in the order they were submitted. The list is checked again on every pass, so
		// a task queued by a running task also runs in this loop.
		while (!mTasks.isEmpty())
			mTasks.remove(0).run();
		idle();
	}

	static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** What the activity started last, as a URI. */
	static String started(MainActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity consumes the intent, so a second call returns the one started
		// before it, or null.
		return intent == null ? null : intent.getDataString();
	}
}
