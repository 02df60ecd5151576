/*
 * Wraps DailyBibleDB with insert, lookup and delete operations on the scripture and verse tables,
 * mapping cursor rows into Scripture and Verse objects. open() must be called first, because it
 * sets the database field that every other method uses. Both create methods insert a row, then
 * read it back by its new id, so the returned object carries column defaults such as created_on.
 * Verses link to scriptures only through scripture_id, so removing a scripture and its verses
 * takes both deleteScripture and deleteScriptureVerses.
 */
package com.ixtabex.dailybibleverse.dbv_db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DailyBibleDataSource {

	// Database fields
	  private SQLiteDatabase database;
	  private DailyBibleDB dbHelper;
	  /**
	   * The order here fixes the column indexes read in cursorToScripture, so reordering it breaks
	   * the mapping.
	   */
	  private String[] scripture_AllColumns = { "_id", 
			  									"translation_id", 
												"book_id", 
												"chapter", 
												"verse_start", 
												"verse_end",
												"book_name",
												"span",
												"tweet",
												"share_link",
												"created_on" };
	  
	  /**
	   * The order matches the indexes 0 to 3 read in cursorToVerse.
	   */
	  private String[] verse_AllColumns = {  "_id", 
			  								 "scripture_id", 
											 "verse_no", 
											 "verse_text" };

	  public DailyBibleDataSource(Context context) {
	    dbHelper = new DailyBibleDB(context);
	  }

	  public void open() throws SQLException {
	    // The first call may create or upgrade the file, running DailyBibleDB.onCreate or
	    // onUpgrade.
	    database = dbHelper.getWritableDatabase();
	  }

	  public void close() {
	    // The database field still refers to the closed database, so open() has to run again
	    // before further use.
	    dbHelper.close();
	  }

	  public Scripture createScripture(int translation_id, int book_id, int chapter, 
			  						   int verse_start, int verse_end, String book_name, 
			  						   String span, String tweet, String share_link) {
	    ContentValues values = new ContentValues();
	    values.put("translation_id", translation_id);
	    values.put("book_id", book_id);
	    values.put("chapter", chapter);
	    values.put("verse_start", verse_start);
	    values.put("verse_end", verse_end);
	    values.put("book_name", book_name);
	    values.put("span", span);
	    values.put("tweet", tweet);
	    values.put("share_link", share_link);
	    
	    // Re-reading by insertId is what fills created_on, because that value comes from the
	    // column default and is not put into values.
	    long insertId = database.insert("scripture", null, values);
	    
	    Cursor cursor = database.query("scripture",
	    		scripture_AllColumns, "_id = " + insertId, null,
	        null, null, null);
	    
	    cursor.moveToFirst();
	    Scripture newScripture = cursorToScripture(cursor);
	    cursor.close();
	    return newScripture;
	  }

	  public void deleteScripture(Scripture scripture) {
	    deleteScripture(scripture.getId());
	  }
	  
	  public void deleteScripture(long para_id) {
	    database.delete("scripture", "_id" + " = " + para_id, null);
	  }
	  
	  public void deleteScripture(int translation_id, int book_id, int chapter, int verse_start, int verse_end) {
		    
		// Values are ints, so the clause holds only numbers, and every row matching all five
		// fields is removed, duplicates included.
		String where_clause = "translation_id = " + translation_id 
						   + " and book_id = " + book_id 
						   + " and chapter = " + chapter 
						   + " and verse_start = " + verse_start 
						   + " and verse_end = " + verse_end;
		  
	    database.delete("scripture", where_clause, null);
	  }
	  
	  public boolean isScriptureSaved(int translation_id, int book_id, int chapter, int verse_start, int verse_end) {
	    
		String[] selection = new String[] { 
				String.valueOf(translation_id), 
				String.valueOf(book_id), 
				String.valueOf(chapter), 
				String.valueOf(verse_start), 
				String.valueOf(verse_end) };
			
		// The five values are bound to the placeholders in the order of the selection array.
		String selectQuery = "select _id from scripture where translation_id = ? and book_id = ?  and chapter = ? and verse_start = ? and verse_end = ?";
			
		Cursor cursor = database.rawQuery(selectQuery, selection);
		
		// Any number of matching rows counts, so duplicate saves still give true.
		boolean scripture_saved = cursor.getCount() > 0;
			
		cursor.close();
		
		return scripture_saved;
	  }
	  
	  public Scripture getScriptureFromDB(long para_id) {
		  
		  Scripture return_scripture = null;
		  
		  String[] selection = new String[] { String.valueOf(para_id) };
			
		  String selectQuery = "select _id, translation_id, book_id, chapter, verse_start, verse_end, book_name, span, tweet, share_link, created_on from scripture where _id = ?";
			
		  Cursor cursor = database.rawQuery(selectQuery, selection);
		  
		  // When no row has this id, the method returns null.
		  if (cursor.getCount() <= 0) {
			  
			  cursor.close();
			  
		  }
		  else {
			  cursor.moveToFirst();
			  return_scripture = cursorToScripture(cursor);
			  cursor.close();
		  }
		  
		  return return_scripture;
	  }
	  
	  public List<Scripture> getAllScriptures() {
		  
	    List<Scripture> scriptures = new ArrayList<Scripture>();

	    // There is no ordering clause, so rows come back in whatever order SQLite returns them.
	    Cursor cursor = database.query("scripture", scripture_AllColumns, null, null, null, null, null);
	    cursor.moveToFirst();
	    
	    // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
	    // skipped and an empty list is returned.
	    while (!cursor.isAfterLast()) {
	    	Scripture scripture = cursorToScripture(cursor);
	    	scriptures.add(scripture);
	      	cursor.moveToNext();
	    }
	    // make sure to close the cursor
	    cursor.close();
	    return scriptures;
	  }
	  
	  
	  
	  
	  /* verse methods */
	  
	  public Verse createVerse(long scripture_id, int verse_no, String verse_text) {
		    // scripture_id is stored as given; nothing checks that a scripture row with that id
		    // exists.
		    ContentValues values = new ContentValues();
		    
		    values.put("scripture_id", scripture_id);
		    values.put("verse_no", verse_no);
		    values.put("verse_text", verse_text);
		    
		    long insertId = database.insert("verse", null, values);
		    
		    Cursor cursor = database.query("verse",
		    		verse_AllColumns, "_id = " + insertId, null,
		        null, null, null);
		    
		    cursor.moveToFirst();
		    Verse newVerse = cursorToVerse(cursor);
		    cursor.close();
		    return newVerse;
	  }
	  
	  public void deleteScriptureVerses(long scripture_id) {
		    // Removes every verse row of that scripture; deleteScripture does not do this, so
		    // callers need both.
		    database.delete("verse", "scripture_id" + " = " + scripture_id, null);
	  }
	  
	  public List<Verse> getScriptureVerses(long scripture_id) {
			  
		    List<Verse> verses = new ArrayList<Verse>();

		    Cursor cursor = database.query("verse", verse_AllColumns, "scripture_id = " + scripture_id, null, null, null, null);
		    cursor.moveToFirst();
		    
		    while (!cursor.isAfterLast()) {
		    	Verse verse = cursorToVerse(cursor);
		    	verses.add(verse);
		      	cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		    return verses;
	  }

	  /**
	   * Indexes 0 to 10 follow scripture_AllColumns and the select list in getScriptureFromDB;
	   * created_on arrives as text and is parsed by Scripture.setCreatedOn(String).
	   */
	  private Scripture cursorToScripture(Cursor cursor) {
		  
		Scripture scripture = new Scripture();
		
		scripture.setId(cursor.getLong(0));
		scripture.setTranslationID(cursor.getInt(1));
		scripture.setBookID(cursor.getInt(2));
		scripture.setChapter(cursor.getInt(3));
		scripture.setVerseStart(cursor.getInt(4));
		scripture.setVerseEnd(cursor.getInt(5));
		scripture.setBookName(cursor.getString(6));
		scripture.setSpan(cursor.getString(7));
		scripture.setTweet(cursor.getString(8));
		scripture.setShareLink(cursor.getString(9));
		scripture.setCreatedOn(cursor.getString(10));
		
	    return scripture;
	  }
	  
	  /**
	   * Indexes 0 to 3 follow verse_AllColumns, which both verse queries use.
	   */
	  private Verse cursorToVerse(Cursor cursor) {
		  
		   Verse verse = new Verse();
		   
		   verse.setId(cursor.getLong(0));
		   verse.setScriptureId(cursor.getLong(1));
		   verse.setVerseNo(cursor.getInt(2));
		   verse.setVerseText(cursor.getString(3));
			
		   return verse;
	  }
}
