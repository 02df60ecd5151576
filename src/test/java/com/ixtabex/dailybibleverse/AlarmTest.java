/*
 * Checks the daily alarm under Robolectric: the settings screen reached from the main menu, saving
 * preferences, one repeating daily alarm scheduled when MainActivity starts and cancelled when the
 * setting turns off, the choice between today and tomorrow, the notification posted when the alarm
 * fires, and registering again on boot. Each test starts from AppTest's defaults, with the alarm
 * on at 09:00, and inspects the alarm manager through its shadow.
 */
package com.ixtabex.dailybibleverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

public class AlarmTest extends AppTest {

	/**
	 * Robolectric records scheduled alarms on this shadow instead of firing them, so tests read
	 * and fire them from here.
	 */
	ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void settingsScreenHasTheThreeSettings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drives the menu handler directly, then builds the settings activity from the intent it
		// started, so the menu wiring is covered too.
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings_settings));
		Intent intent = shadowOf(main).getNextStartedActivity();
		PreferenceActivity settings = Robolectric.buildActivity(PreferencesMainActivity.class, intent).setup().get();
		for (String key : new String[] { "set_daily_alarm", "alarm_time", "pref_translation_id" })
			assertNotNull(key, settings.findPreference(key));
	}

	@Test
	public void savingOnlyTheTranslationKeepsTheAlarmSettings() {
		// Only alarm_time is set here, and set_daily_alarm stays true from AppTest; the asserts
		// check that save() did not overwrite either value.
		prefs().putString("alarm_time", "07:30").commit();
		Preferences preferences = new Preferences(app);
		preferences.setTranslationID("3");
		preferences.save();
		assertEquals("3", preferences.getTranslationID());
		assertTrue(preferences.getSetDailyAlarm());
		assertEquals("07:30", preferences.getAlarmTime());
	}

	@Test
	public void startSetsOneDailyAlarmAndTurningItOffCancelsIt() {
		// Building the activity alone must schedule the alarm; with the 09:00 default it triggers
		// at 9:00 local time and repeats every INTERVAL_DAY.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, alarms().getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));

		// No setter runs after this commit, so the alarm must be cancelled by code that reacts to
		// the preference change itself.
		prefs().putBoolean("set_daily_alarm", false).commit();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void alarmIsTodayWhenStillAheadElseTomorrow() {
		long now = System.currentTimeMillis();
		for (int minutes : new int[] { 3, -3 }) {
			Calendar at = Calendar.getInstance();
			at.add(Calendar.MINUTE, minutes);
			// The time is written without zero padding, for example 7:5 for 07:05, so the time
			// parser must accept single-digit fields.
			prefs().putString("alarm_time", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE)).commit();
			AlarmSetter.setAlarm(app);
			long wait = alarms().getNextScheduledAlarm().getTriggerAtMs() - now;
			// At 10:00, for example, the +3 case stores 10:03, which is due in 3 minutes, and the
			// -3 case stores 9:57, which has passed and is due tomorrow, 24 h minus 3 min away.
			// Seconds are dropped from the stored time, so the 70 s tolerance covers up to a
			// minute of that plus the run time.
			long expected = minutes > 0 ? 3 * 60_000L : AlarmManager.INTERVAL_DAY - 3 * 60_000L;
			assertTrue(minutes + ": " + wait, Math.abs(wait - expected) < 70_000L);
		}
	}

	@Test
	public void firedAlarmPostsTheNotificationThatOpensTheApp() throws Exception {
		AlarmSetter.setAlarm(app);
		// Fires the alarm's PendingIntent by hand, then idles the main looper so the broadcast is
		// handled and the notification is posted.
		alarms().getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle());
		assertEquals(app.getString(R.string.notify_message), shadowOf(n).getContentText());
		assertEquals(R.drawable.ic_stat_notify_alarm, n.getSmallIcon().getResId());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

		// Opening MainActivity from the notification's own intent must clear the notification.
		Robolectric.buildActivity(MainActivity.class, tap).setup();
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
	}

	@Test
	public void bootRegistersTheAlarmAgain() {
		// No activity has started yet, so nothing is scheduled before the boot broadcast.
		assertNull(alarms().getNextScheduledAlarm());
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(alarms().getNextScheduledAlarm());
	}
}
