/*
 * Tests the actions on a shown scripture: the heart button that saves and removes a favorite, the
 * data source's lookup by translation, book, chapter and verse range, and the Twitter, Google+ and
 * Facebook buttons, both when those apps are absent and when they are installed. heart reads which
 * drawable resource the favorite button currently shows, and FavoritesTest reuses it.
 */
package com.ixtabex.dailybibleverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageButton;

import com.ixtabex.dailybibleverse.dbv_db.DailyBibleDataSource;
import com.ixtabex.dailybibleverse.dbv_db.Scripture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScriptureActionsTest extends AppTest {

	MainActivity launch() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> activity.findViewById(R.id.ibFavorite) != null);
		return activity;
	}

	static int heart(ScriptureActivity activity) {
		// Robolectric records the resource id a drawable was created from, which tells the filled
		// heart from the empty one.
		return shadowOf(((ImageButton) activity.findViewById(R.id.ibFavorite)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void heartSavesAndRemovesTheFavorite() throws Exception {
		MainActivity activity = launch();
		ScriptureData sd = activity.getScriptureData();
		assertEquals(R.drawable.ic_heart_false, heart(activity));

		// The first click saves: the heart turns filled, and the database holds one scripture
		// whose title and verses match the data on screen.
		activity.findViewById(R.id.ibFavorite).performClick();
		assertEquals(R.drawable.ic_heart_true, heart(activity));
		DailyBibleDataSource db = new DailyBibleDataSource(app);
		db.open();
		Scripture saved = db.getAllScriptures().get(0);
		assertEquals(sd.getBookName() + " " + sd.getSpan(), saved.toString());
		assertEquals(sd.getVerses().size(), db.getScriptureVerses(saved.getId()).size());
		assertEquals(sd.getVerses().get(0).getVerseText(), db.getScriptureVerses(saved.getId()).get(0).getVerseText());

		// A second click on the same passage deletes it again, leaving the table empty.
		activity.findViewById(R.id.ibFavorite).performClick();
		assertEquals(R.drawable.ic_heart_false, heart(activity));
		assertTrue(db.getAllScriptures().isEmpty());
		db.close();
	}

	@Test
	public void dataSourceMatchesOnAllFiveKeyFields() {
		DailyBibleDataSource db = new DailyBibleDataSource(app);
		db.open();
		Scripture s = db.createScripture(2, 43, 3, 16, 17, "John", "3:16-17", "tweet", "link");
		// A saved passage is found only when translation, book, chapter, start verse and end verse
		// all match; changing the translation or the end verse misses it.
		assertTrue(db.isScriptureSaved(2, 43, 3, 16, 17));
		assertFalse(db.isScriptureSaved(3, 43, 3, 16, 17));
		assertFalse(db.isScriptureSaved(2, 43, 3, 16, 18));
		assertEquals("John", db.getScriptureFromDB(s.getId()).getBookName());
		// An id with no row gives null, not an exception.
		assertNull(db.getScriptureFromDB(s.getId() + 1));

		// Delete matches on the same five fields, so a different end verse deletes nothing.
		db.deleteScripture(2, 43, 3, 16, 18);
		assertTrue(db.isScriptureSaved(2, 43, 3, 16, 17));
		db.deleteScripture(2, 43, 3, 16, 17);
		assertFalse(db.isScriptureSaved(2, 43, 3, 16, 17));
		db.close();
	}

	@Test
	public void shareButtonsWithoutTheAppsSayTheyAreMissing() throws Exception {
		MainActivity activity = launch();
		// No sharing app is installed in this test, so the Twitter button must report it as
		// missing.
		activity.findViewById(R.id.ibTwitter).performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Twitter", dialog.getTitle());
		// Matches the app's message text exactly as it is worded.
		assertTrue(dialog.getMessage().toString().contains("not current installed"));
		// Nothing is launched when the app is missing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareButtonsHandTheScriptureToTheApps() throws Exception {
		// Registering these package names with the shadow package manager is what makes the app
		// treat them as installed.
		for (String p : new String[] { "com.twitter.android", "com.google.android.apps.plus", "com.facebook.katana" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = p;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		MainActivity activity = launch();
		ScriptureData sd = activity.getScriptureData();

		activity.findViewById(R.id.ibTwitter).performClick();
		Intent twitter = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.twitter.android", twitter.getPackage());
		// Twitter receives the tweet and the share link joined by a space.
		assertEquals(sd.getTweet() + " " + sd.getShareLink(), twitter.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.ibGooglePlus).performClick();
		Intent plus = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.google.android.apps.plus", plus.getPackage());
		String text = plus.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith(sd.getFullScripturePlainText() + "\n\n"));
		// The Google+ text may end with either the share link or a link ending in the app's
		// package id, so both endings are accepted.
		assertTrue(text.endsWith(sd.getShareLink()) || text.endsWith("details?id=com.ixtabex.dailybibleverse"));

		activity.findViewById(R.id.ibFacebook).performClick();
		Intent facebook = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.facebook.katana", facebook.getPackage());
		// The share fields arrive as intent extras named name, description and link, as
		// FacebookDialog.present puts them there.
		assertEquals(sd.getBookName() + " " + sd.getSpan(), facebook.getStringExtra("name"));
		assertEquals(sd.getShortScripturePlainText(), facebook.getStringExtra("description"));
		assertEquals(sd.getShareLink(), facebook.getStringExtra("link"));
		// Sharing leaves the main panel in view.
		assertEquals(View.VISIBLE, activity._llMain.getVisibility());
	}
}
