/*
 * Covers the favorites screen: rows come from scriptures written straight into the database,
 * either the list or the empty placeholder shows, a tap opens the saved passage in
 * FavoriteActivity, and a long press removes a row after a confirming dialog. openFavorites
 * reaches the screen through MainActivity's menu, so each test also checks that wiring.
 */
package com.ixtabex.dailybibleverse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtabex.dailybibleverse.dbv_db.DailyBibleDataSource;
import com.ixtabex.dailybibleverse.dbv_db.Scripture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class FavoritesTest extends AppTest {

	/**
	 * Writes a scripture for book id 43, chapter 3, verses 16 to 17 under the given name and
	 * translation, plus two verse rows tied to it by its id. The connection is closed afterwards,
	 * so the activity reads the rows through its own.
	 */
	Scripture save(String book, int translation) {
		DailyBibleDataSource db = new DailyBibleDataSource(app);
		db.open();
		Scripture s = db.createScripture(translation, 43, 3, 16, 17, book, "3:16-17", "tweet", "http://share");
		db.createVerse(s.getId(), 16, "For God so loved the world");
		db.createVerse(s.getId(), 17, "For God sent not his Son");
		db.close();
		return s;
	}

	FavoritesActivity openFavorites() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_settings_showFavorites));
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();
	}

	@Test
	public void listShowsSavedScripturesOrThePlaceholder() {
		FavoritesActivity empty = openFavorites();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.llNoFavorites).getVisibility());
		// With nothing saved, the placeholder shows and the list is hidden.
		assertEquals(View.GONE, empty._lvFavorites.getVisibility());

		// A zone whose day differs from UTC's now: the row must show the day it was saved here.
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		// Past noon UTC, the UTC+14 zone is already on the next day; before noon, Etc/GMT+12,
		// which is UTC-12, is still on the previous day. At 15:00 UTC, for example, Kiritimati
		// reads 05:00 the next day.
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(
				java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour() >= 12 ? "Pacific/Kiritimati" : "Etc/GMT+12"));
		try {
			save("John", 2);
			save("Juan", 3);
			assertSavedToday(openFavorites());
		} finally {
			// Restores the JVM-wide default zone even when an assertion fails, because later tests
			// share it.
			java.util.TimeZone.setDefault(zone);
		}
	}

	void assertSavedToday(FavoritesActivity activity) {
		ListView list = activity._lvFavorites;
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getCount());
		// Row 1 must be Juan, the second save, so the list is expected in save order.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Juan 3:16-17", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		// Both sides format in the shifted default zone, so a saved date taken or shown in UTC
		// would give a different day and fail here.
		assertEquals("Saved " + Utils.formatShortDate(new java.util.Date()),
				((TextView) row.findViewById(android.R.id.text2)).getText().toString());
	}

	@Test
	public void tapOpensTheSavedPassage() {
		Scripture s = save("John", 2);
		FavoritesActivity activity = openFavorites();
		ListView list = activity._lvFavorites;
		// Clicks row 0 with its adapter id, which is the Scripture's database id.
		list.performItemClick(null, 0, list.getAdapter().getItemId(0));

		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The started intent carries that id as the long extra _id, and FavoriteActivity is built
		// from the same intent.
		assertEquals(s.getId(), intent.getLongExtra("_id", -1));
		FavoriteActivity favorite = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
		// Runs the posted work so the loaded passage is on screen before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("John 3:16-17", ((TextView) favorite.findViewById(R.id.tvScriptureTitle)).getText().toString());
		// Verses are joined as number, space and text, with a blank line between verses.
		assertEquals("16 For God so loved the world\n\n17 For God sent not his Son",
				((TextView) favorite.findViewById(R.id.tvScripture)).getText().toString());
		assertEquals(app.getString(R.string.translation_copyright_2),
				((TextView) favorite.findViewById(R.id.tvCopyright)).getText().toString());
		assertEquals(R.drawable.ic_heart_true, ScriptureActionsTest.heart(favorite));
	}

	@Test
	public void longPressRemovesAfterConfirming() {
		save("John", 2);
		FavoritesActivity activity = openFavorites();
		ListView list = activity._lvFavorites;
		// Invokes the long-click listener for position 0 directly; it must ask for confirmation
		// rather than remove the row at once.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Remove Favorite?", shadowOf(dialog).getTitle());
		// Only after confirming and idling is the list empty and the placeholder back.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoFavorites).getVisibility());
	}
}
