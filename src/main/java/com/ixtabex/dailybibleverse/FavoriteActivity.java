/*
 * Shows one saved favorite. It takes the row id passed by FavoritesActivity, rebuilds a
 * ScriptureData from the database and hands it to the ScriptureActivity base for display. The
 * database Scripture and its Verse rows are copied field by field into the display-side
 * ScriptureData and Verse types.
 */
package com.ixtabex.dailybibleverse;

import android.os.Bundle;

import com.ixtabex.dailybibleverse.dbv_db.DailyBibleDataSource;
import com.ixtabex.dailybibleverse.dbv_db.Scripture;

import java.util.List;

public class FavoriteActivity extends ScriptureActivity
{
	String _loaded_translation_id;
	long _scripture_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		_scripture_id = getIntent().getExtras().getLong("_id");
		
		ScriptureData scripture_data = getScriptureDataFromDB(_scripture_id);
		
		// The data is set first and then loaded, the same order MainActivity uses.
		super.setScriptureData(scripture_data);
		super.loadScriptureText();
	}
	
	private ScriptureData getScriptureDataFromDB(long id)
	{
		DailyBibleDataSource datasource = new DailyBibleDataSource(this);
		datasource.open();

		Scripture s = datasource.getScriptureFromDB(id);
		List<com.ixtabex.dailybibleverse.dbv_db.Verse> verses = datasource.getScriptureVerses(s.getId());
		
		// Closing here does not affect the copies below, because the Scripture and its verse list
		// are already read into memory.
		datasource.close();
		
		ScriptureData sd = new ScriptureData();
		sd.setTranslationID(s.getTranslationID());
		sd.setBookID(s.getBookID());
		sd.setChapter(s.getChapter());
		sd.setVerseStart(s.getVerseStart());
		sd.setVerseEnd(s.getVerseEnd());
		sd.setBookName(s.getBookName());
		sd.setSpan(s.getSpan());
		sd.setTweet(s.getTweet());
		sd.setShareLink(s.getShareLink());
		
		for(com.ixtabex.dailybibleverse.dbv_db.Verse verse : verses)
		{
			Verse v = new Verse();
			v.setVerseNo(verse.getVerseNo());
			v.setVerseText(verse.getVerseText());
			
			sd.getVerses().add(v);
		}

		return sd;
	}
}
