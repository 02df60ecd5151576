/*
 * Holds app-wide state: one lazily created Preferences, built from the first caller's context, and
 * the current scripture.
 */
package com.ixtabex.dailybibleverse;

import android.content.Context;

public class Globals
{
	private static Preferences _prefs;
	
	public static ScriptureData scripture;
	
	public static Preferences getPreferences(Context context)
	{
		if(_prefs == null)
			_prefs = new Preferences(context);
		
		return _prefs;
	}
	
}
