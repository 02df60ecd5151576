/*
 * Base for the Robolectric tests. Before each test it takes the fresh application, clears the
 * Preferences cached in Globals, sets the alarm on at 09:00, and makes sure the local verse server
 * listens on VerseServer.PORT. waitFor lets tests that depend on the background fetch pump the
 * main looper until their condition holds.
 */
package com.ixtabex.dailybibleverse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import verseserver.VerseServer;

/** Runs the app under Robolectric, as its host, with the verse server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	Application app;

	@Before
	public void startApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Globals caches the Preferences of the previous test's application.
		ReflectionHelpers.setStaticField(Globals.class, "_prefs", null);
		// Every test starts from these values; tests that need other values commit their own after
		// this.
		prefs().putBoolean("set_daily_alarm", true).putString("alarm_time", "09:00").commit();
		try {
			// The server outlives the test that started it; later starts find the port bound, and
			// the BindException is ignored.
			VerseServer.start(VerseServer.PORT);
		} catch (BindException already_running) {
		}
	}

	android.content.SharedPreferences.Editor prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app).edit();
	}

	/** Runs the main looper until the condition holds, as the UI thread would; 10 s at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			// Idling delivers AsyncTask results and other posted work, and the sleep gives the
			// background thread time; 200 rounds of 50 ms make up the limit.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
