/*
 * Main screen showing today's scripture, fetched from the app's data source for the chosen
 * translation and rendered by the ScriptureActivity base class. onCreate loads the settings and
 * clears reminder notifications. It then restores the scripture from saved state or downloads it
 * with HttpAsync, whose callback parses the JSON with Gson in handleScriptureReturn. A preference
 * listener reloads the settings and reschedules the alarm on every change, and onResume refetches
 * when the chosen translation differs from the one last loaded. The options menu opens favorites,
 * shares the current verse as plain text, or opens settings.
 */
package com.ixtabex.dailybibleverse;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;

public class MainActivity extends ScriptureActivity
{
	boolean _set_daily_alarm = true;
	String _alarm_time = "09:00";

	SharedPreferences _preferences;
	/**
	 * The listener is held in a field because SharedPreferences keeps listeners only weakly, so a
	 * local one could be collected and stop firing.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener _listener;
	String _translation_id;
	String _loaded_translation_id;
	ScriptureData _sd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        _preferences = PreferenceManager.getDefaultSharedPreferences(this);
        _listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                loadPreferenceVariables();
            }
        };
        _preferences.registerOnSharedPreferenceChangeListener(_listener);
        
        loadPreferenceVariables();

        AlarmReceiver.cancelAllNotifications(this);
        
       
        
        if(savedInstanceState == null)
        	refreshScripture();
        else
        {
        	ScriptureData scripture_data = (ScriptureData)savedInstanceState.get("scripture_data");
        	
        	if(scripture_data == null)
        		refreshScripture();
        	else
        	{
        		super.setScriptureData(scripture_data);
        		super.loadScriptureText();
        	}
        }
	}

    private void loadPreferenceVariables()
	{
        Preferences prefs = Globals.getPreferences(this);
        
        _set_daily_alarm = prefs.getSetDailyAlarm();
    	_alarm_time = prefs.getAlarmTime();
    	
    	_translation_id = prefs.getTranslationID();
    	
    	// _loaded_translation_id is seeded only once. A later translation change therefore leaves
    	// the two ids different until handleScriptureReturn succeeds, and onResume uses that
    	// difference to trigger a refetch.
    	if(_loaded_translation_id == null)
    		_loaded_translation_id = _translation_id;
    	
    	// Reschedules or cancels the daily alarm from the stored settings on every call, including
    	// each preference change.
    	AlarmSetter.setAlarm(this);
	}
    
	public void refreshScripture()
	{
		super.showLoading();
		
		// With the default translation "2", the request URI ends in "?translation_id=2".
		String uri = getResources().getString(R.string.app_data_source) + "?translation_id=" + _translation_id;
		
		if(Utils.isOnline(this))
		{
			new HttpAsync(this,new TaskComplete(){

				@Override
				public void onTaskComplete(String data)
				{
					handleScriptureReturn(data);					
				}
				
			},
			uri).execute();
		}
		else
		{
			super.showNoConnection();
		}
	
	}
	
	public boolean handleScriptureReturn(String data)
	{
		ScriptureData scripture_data = null;
		
		try
		{
			Gson gson = new Gson();
			scripture_data = gson.fromJson(data, ScriptureData.class);
			// No body (server down or an error status) parses to null.
			if(scripture_data == null) throw new IllegalArgumentException("no scripture data");
		}
		catch(Exception e)
		{
			showCannotConnect();
			return false;
		}
		
		// The translation is marked as loaded only after parsing succeeds, so a failed fetch is
		// tried again on the next onResume.
		_loaded_translation_id = _translation_id;
		
		super.setScriptureData(scripture_data);
		super.loadScriptureText();
	
		return false;
	}
	
	@Override
	public void onRetry()
	{
		super.onRetry();
		refreshScripture();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Intent intent;
		// Handle item selection
		switch (item.getItemId())
		{
		case R.id.menu_settings_showFavorites:
			intent = new Intent(MainActivity.this,FavoritesActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_settings_shareApp:
			
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
			
			// The share text is the verse text, a blank line, then its share link; this needs
			// scripture data to have been set already.
			String share_text = super.getScriptureData().getFullScripturePlainText() + "\n\n" + super.getScriptureData().getShareLink();
			intent.putExtra(Intent.EXTRA_TEXT, share_text);

			startActivity(Intent.createChooser(intent, "How do you want to share?"));		        	
			break;
		case R.id.menu_settings_settings:
			intent = new Intent(MainActivity.this,PreferencesMainActivity.class);
			startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		if(!TextUtils.equals(_translation_id, _loaded_translation_id))
			refreshScripture();
		
	}
}
