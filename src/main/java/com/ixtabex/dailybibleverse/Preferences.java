/*
 * Typed access to the settings stored in the default SharedPreferences, with defaults of true for
 * the daily alarm, "09:00" for its time and "2" for the translation. Getters read the stored value
 * and cache it, setters change only the cache, and nothing is written until save.
 */
package com.ixtabex.dailybibleverse;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences
{
	private static final String PREF_SET_DAILY_ALARM = "set_daily_alarm";
	private static final String PREF_ALARM_TIME = "alarm_time";

	private static final String PREF_TRANSLATION_ID = "pref_translation_id";

	/**
	 * Boxed so that null can mean the value was neither read nor set, which save uses to skip that
	 * key.
	 */
	private Boolean _set_daily_alarm;
	private String _alarm_time;

	private String _translation_id;

	SharedPreferences _prefs;

	public Preferences(Context context)
	{
		_prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getTranslationID()
	{
		_translation_id = _prefs.getString(PREF_TRANSLATION_ID, "2");
		return _translation_id;
	}

	public void setTranslationID(String value)
	{
		_translation_id = value;
	}

	public Boolean getSetDailyAlarm()
	{
		_set_daily_alarm = _prefs.getBoolean(PREF_SET_DAILY_ALARM, true);
		return _set_daily_alarm;
	}

	public void setSetDailyAlarm(Boolean value)
	{
		_set_daily_alarm = value;
	}

	public String getAlarmTime()
	{
		_alarm_time = _prefs.getString(PREF_ALARM_TIME, "09:00");
		return _alarm_time;
	}

	public void setAlarmTime(String value)
	{
		_alarm_time = value;
	}


	/**
	 * Writes the fields that were read or set; a field never read or set keeps its stored value.
	 */
	public void save()
	{
		SharedPreferences.Editor editor = _prefs.edit();
		
		if(_set_daily_alarm != null) editor.putBoolean(PREF_SET_DAILY_ALARM, _set_daily_alarm);
		if(_alarm_time != null) editor.putString(PREF_ALARM_TIME, _alarm_time);
		if(_translation_id != null) editor.putString(PREF_TRANSLATION_ID, _translation_id);
		
		// commit writes synchronously, so the values are stored by the time save returns.
		editor.commit();
	}
}
