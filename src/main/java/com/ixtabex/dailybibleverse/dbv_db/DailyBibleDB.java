/*
 * Opens the app's SQLite file and defines its two tables: scripture holds a saved passage
 * reference with its display texts, and verse holds numbered verse lines that point back through
 * scripture_id. Any change of DATABASE_VERSION drops both tables and recreates them, so saved rows
 * do not survive an upgrade.
 */
package com.ixtabex.dailybibleverse.dbv_db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DailyBibleDB extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "dailybible.db";
	/**
	 * Raising this number makes the helper call onUpgrade on existing installs, which empties both
	 * tables.
	 */
	private static final int DATABASE_VERSION = 9;
	
	private static final String TABLE_SCRIPTURE_CREATE = "create table scripture (_id integer primary key autoincrement, "
			 											  + "translation_id integer not null, "
   														  + "book_id integer not null, "
   														  + "chapter integer not null, "
   													  	  + "verse_start integer not null, "
   													  	  + "verse_end integer not null, "
   														  + "book_name text not null, "
   													  	  + "span text not null, "
   													  	  + "tweet text not null, "
   													  	  + "share_link text not null, "
   														  + "created_on datetime not null default CURRENT_TIMESTAMP);";
	
	/**
	 * scripture_id is a plain integer with no foreign key, so deleting a scripture row leaves its
	 * verse rows in place.
	 */
	private static final String TABLE_VERSE_CREATE = "create table verse (_id integer primary key autoincrement, "
 													+ "scripture_id integer not null, "
   													+ "verse_no integer not null, "
   													+ "verse_text text not null);";
	
	
	private static final String TABLE_SCRIPTURE_DELETE = "drop table if exists scripture";
	private static final String TABLE_VERSE_DELETE = "drop table if exists verse";
    
    public DailyBibleDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_SCRIPTURE_CREATE);
        database.execSQL(TABLE_VERSE_CREATE);
    }

    /**
     * Ignores oldVersion and newVersion; every upgrade discards all rows and rebuilds the schema
     * from the create statements.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {        
        db.execSQL(TABLE_VERSE_DELETE);
        db.execSQL(TABLE_SCRIPTURE_DELETE);
        onCreate(db);
    }
}
