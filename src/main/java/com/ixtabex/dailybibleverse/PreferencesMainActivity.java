/*
 * Builds the settings screen from R.xml.preferences; the preference framework writes each change
 * to the default shared preferences itself.
 */
package com.ixtabex.dailybibleverse;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: daily alarm on/off, alarm time and translation, stored in the default shared
 * preferences that Preferences and AlarmSetter read.
 */
public class PreferencesMainActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
