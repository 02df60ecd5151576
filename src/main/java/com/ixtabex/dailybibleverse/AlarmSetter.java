package com.ixtabex.dailybibleverse;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class AlarmSetter
{
	private static String ALARM_SERVICE = Context.ALARM_SERVICE;
	private static int REQUEST_CODE = 12341018;

	/**
	 * These statics keep the last values read, and setAlarm uses them as defaults when a key is
	 * missing.
	 */
	private static SharedPreferences _preferences;
	private static boolean _set_daily_alarm = true;

	private static String _alarm_time = "09:00";

	public static void setAlarm(Context context)
	{
		// the current values serve as defaults in case a preference is missing
		_preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		_set_daily_alarm = _preferences.getBoolean("set_daily_alarm", _set_daily_alarm);
		_alarm_time = _preferences.getString("alarm_time", _alarm_time);
		
		if (_set_daily_alarm)
		{
			// get alarm hour and minutes
			String[] t = _alarm_time.split(":");
			// alarm_time must be "H:MM" form. "09:00" splits into 9 and 0; a value without a colon
			// or with non-digits throws here.
			int alarm_hour = Integer.parseInt(t[0]);
			int alarm_minute = Integer.parseInt(t[1]);
			
			// initialize calendar with the current date and time
			Calendar cal_now = Calendar.getInstance();

			// set calendar with the alarm parameters
			Calendar cal_alarm = Calendar.getInstance();
			cal_alarm.set(Calendar.HOUR_OF_DAY, alarm_hour);
			cal_alarm.set(Calendar.MINUTE, alarm_minute);
			cal_alarm.set(Calendar.SECOND, 0);

			// if it's already passed the alarm time for today,
			// set for tomorrow.
			if (cal_alarm.getTimeInMillis() <= cal_now.getTimeInMillis())
			{
				// add one day
				cal_alarm.add(Calendar.DATE, 1);
			}

			PendingIntent pi = getAlarmPendingIntent(context);
			AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
			
			// Clears any alarm already registered for this PendingIntent, so only one daily alarm
			// is ever scheduled.
			am.cancel(pi);
			// RTC does not wake the device; a firing due while asleep is delivered when the device
			// next wakes.
			am.setRepeating(AlarmManager.RTC, cal_alarm.getTimeInMillis(),
			        AlarmManager.INTERVAL_DAY, pi);
		} else
		{
			cancelAlarm(context);
		}
	}

	public static void cancelAlarm(Context context)
	{
		PendingIntent pi = getAlarmPendingIntent(context);
		AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		
		am.cancel(pi);
	}

	/**
	 * The same component and request code give a matching PendingIntent on every call, which lets
	 * cancelAlarm find the alarm setAlarm registered.
	 */
	private static PendingIntent getAlarmPendingIntent(Context context)
	{
		Intent intent = new Intent(context,AlarmReceiver.class);
		return PendingIntent.getBroadcast(context, REQUEST_CODE, intent,PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
