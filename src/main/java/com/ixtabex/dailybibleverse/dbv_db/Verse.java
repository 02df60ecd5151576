/*
 * Holds one verse row: its id, the id of the scripture it belongs to, its verse number and its
 * text, filled from cursorToVerse. toString returns only the text.
 */
package com.ixtabex.dailybibleverse.dbv_db;

public class Verse {
	
	private long _id;
	private long scripture_id;
	private int verse_no;
	private String verse_text;
	
	public long getId() {
        return _id;
	}
 
    public void setId(long value) {
        this._id = value;
    }
    
    public long getScriptureId() {
        return scripture_id;
	}
 
    public void setScriptureId(long value) {
        this.scripture_id = value;
    }
    
    public int getVerseNo() {
        return verse_no;
	}
 
    public void setVerseNo(int value) {
        this.verse_no = value;
    }
    
    public String getVerseText() {
        return verse_text;
	}
 
    public void setVerseText(String value) {
        this.verse_text = value;
    }
    

    /**
     * Returns null when no text has been set.
     */
    @Override
    public String toString() {
        return verse_text;
    }
}
