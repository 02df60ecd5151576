/*
 * Exercises MainActivity against the local verse server: today's verse, the no-network and
 * server-error panels with their retry buttons, HttpAsync's null for an unreachable host,
 * restoring the verse after recreation without a new fetch, sharing the app, and fetching again
 * when the translation changes while paused. launch waits until either the verse or the
 * cannot-connect panel shows, because the fetch runs on a background thread.
 */
package com.ixtabex.dailybibleverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

public class MainActivityTest extends AppTest {

	MainActivity launch(ActivityController<MainActivity> controller) throws Exception {
		MainActivity activity = controller.setup().get();
		waitFor(() -> activity._llMain.getVisibility() == View.VISIBLE
				|| activity._llCannotConnect.getVisibility() == View.VISIBLE);
		return activity;
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void todaysVerse() throws Exception {
		MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
		ScriptureData sd = activity.getScriptureData();

		// No translation preference is set in this test, so 2 is the one the app uses by default.
		assertEquals(2, sd.getTranslationID());
		assertEquals(sd.getBookName() + " " + sd.getSpan(), text(activity, R.id.tvScriptureTitle));
		StringBuilder expected = new StringBuilder();
		// Builds the expected body the same way the screen does: each verse as number, space and
		// text, separated by blank lines.
		for (Verse verse : sd.getVerses())
			expected.append(expected.length() == 0 ? "" : "\n\n").append(verse.getVerseNo()).append(' ').append(verse.getVerseText());
		assertEquals(expected.toString(), text(activity, R.id.tvScripture));
		Spanned scripture = (Spanned) ((TextView) activity.findViewById(R.id.tvScripture)).getText();
		// The style span at position 0 must end right after the first verse number; for verse 16
		// that is at 2.
		StyleSpan bold = scripture.getSpans(0, 1, StyleSpan.class)[0];
		assertEquals(String.valueOf(sd.getVerses().get(0).getVerseNo()).length(), scripture.getSpanEnd(bold));
		assertEquals(app.getString(R.string.translation_copyright_2), text(activity, R.id.tvCopyright));
		assertTrue(activity._llAdSpace.getChildAt(0) instanceof AdView);
	}

	@Test
	public void noConnectionThenRetry() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the no-connection panel must show right after setup, with no
		// waiting.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity._llNoConnection.getVisibility());

		// Restores the original network info so that the retry passes the connectivity check and
		// fetches.
		shadowOf(cm).setActiveNetworkInfo(online);
		activity._btnNoConnectionRetry.performClick();
		waitFor(() -> activity._llMain.getVisibility() == View.VISIBLE);
	}

	@Test
	public void cannotConnectThenRetry() throws Exception {
		// The server answers 404 for a translation it does not hold.
		prefs().putString("pref_translation_id", "99").commit();
		// Translation 99 makes HttpAsync hand back null, and the app then shows the cannot-connect
		// panel.
		MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
		assertEquals(View.VISIBLE, activity._llCannotConnect.getVisibility());

		prefs().putString("pref_translation_id", "2").commit();
		// Retry must reread the preference, so switching back to 2 lets the fetch succeed.
		activity._btnCannotConnectRetry.performClick();
		waitFor(() -> activity._llMain.getVisibility() == View.VISIBLE);

		// A body that is not the expected JSON is handled like a failed fetch: cannot-connect
		// shows and the loading panel is hidden.
		activity.handleScriptureReturn("<html>not a verse</html>");
		assertEquals(View.VISIBLE, activity._llCannotConnect.getVisibility());
		assertEquals(View.GONE, activity._rlLoading.getVisibility());
	}

	@Test
	public void serverDownHandsNull() throws Exception {
		String[] result = { "unset" };
		// Port 1 on localhost normally has no listener, so the connection is refused and the
		// exception path yields null; the "unset" marker tells a null result from no result yet.
		new HttpAsync(app, data -> result[0] = data, "http://localhost:1/app_data_source").execute();
		waitFor(() -> !"unset".equals(result[0]));
		assertEquals(null, result[0]);
	}

	@Test
	public void rotationRestoresVerseWithoutFetch() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		MainActivity activity = launch(controller);
		String scripture = text(activity, R.id.tvScripture);

		// The saved state goes through a Parcel, as it does when Android recreates the activity.
		Bundle state = new Bundle();
		// Saves state through the normal lifecycle and destroys the first activity before anything
		// is restored.
		controller.pause().saveInstanceState(state).stop().destroy();
		Parcel parcel = Parcel.obtain();
		parcel.writeBundle(state);
		parcel.setDataPosition(0);
		Bundle restored = parcel.readBundle(getClass().getClassLoader());

		// Checked right after setup with no waitFor, so the verse must come from the restored
		// state, including its parcelable Verses, rather than from a new request.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(restored).get();
		assertEquals(View.VISIBLE, again._llMain.getVisibility());
		assertEquals(scripture, text(again, R.id.tvScripture));
	}

	@Test
	public void shareApp() throws Exception {
		MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
		RoboMenu menu = new RoboMenu(activity);
		// The menu must be filled through onCreateOptionsMenu before findItem can find the share
		// item.
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.menu_settings_shareApp));

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		ScriptureData sd = activity.getScriptureData();
		// The shared text is the full plain scripture, a blank line, then the share link.
		assertEquals(sd.getFullScripturePlainText() + "\n\n" + sd.getShareLink(), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void changedTranslationIsFetchedOnResume() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		MainActivity activity = launch(controller);

		// Changing the preference while paused must make resume fetch the new translation; the
		// wait covers the background request.
		controller.pause();
		prefs().putString("pref_translation_id", "3").commit();
		controller.resume();
		waitFor(() -> activity.getScriptureData().getTranslationID() == 3
				&& activity._llMain.getVisibility() == View.VISIBLE);
		assertEquals(app.getString(R.string.translation_copyright_3), text(activity, R.id.tvCopyright));
	}
}
