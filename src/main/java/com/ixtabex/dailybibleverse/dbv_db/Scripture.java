/*
 * Holds one scripture row in memory, filled setter by setter from cursorToScripture. The
 * created_on field has two setters: the String one parses SQLite's timestamp text as UTC via
 * Utils.toDate, and the Date one stores the value directly. toString returns book_name and span
 * joined by a space.
 */
package com.ixtabex.dailybibleverse.dbv_db;

import com.ixtabex.dailybibleverse.Utils;

import java.text.ParseException;
import java.util.Date;

public class Scripture {
	
	private long _id;
	private int translation_id;
	private int book_id;
	private int chapter;
	private int verse_start;
	private int verse_end;
	private String book_name;
	private String span;
	private String tweet;
	private String share_link;
	/**
	 * Stays null until one of the setCreatedOn overloads runs.
	 */
	private Date created_on;
	
	public long getId() {
        return _id;
	}
 
    public void setId(long value) {
        this._id = value;
    }
    
    public int getTranslationID() {
        return translation_id;
	}
 
    public void setTranslationID(int value) {
        this.translation_id = value;
    }
    
    public int getBookID() {
        return book_id;
	}
 
    public void setBookID(int value) {
        this.book_id = value;
    }
    
    public int getChapter() {
        return chapter;
	}
 
    public void setChapter(int value) {
        this.chapter = value;
    }
    
    public int getVerseStart() {
        return verse_start;
	}
 
    public void setVerseStart(int value) {
        this.verse_start = value;
    }
    
    public int getVerseEnd() {
        return verse_end;
	}
 
    public void setVerseEnd(int value) {
        this.verse_end = value;
    }
    
    public String getBookName() {
        return book_name;
	}
 
    public void setBookName(String value) {
        this.book_name = value;
    }
    
    public String getSpan() {
        return span;
	}
 
    public void setSpan(String value) {
        this.span = value;
    }
    
    public String getTweet() {
        return tweet;
	}
 
    public void setTweet(String value) {
        this.tweet = value;
    }
    
    public String getShareLink() {
        return share_link;
    }
    
    public void setShareLink(String value) {
    	this.share_link = value;
    }
    
    public Date getCreatedOn() {
    	return created_on;
    }
    
    /**
     * A parse failure never reaches the caller: created_on becomes the epoch, new Date(0), and the
     * stack trace is printed.
     */
    public void setCreatedOn(String value) {
    	try {
			created_on = Utils.toDate(value);
		} catch (ParseException e) {
			created_on = new Date(0);
			e.printStackTrace();
		}
    }    
    
    public void setCreatedOn(Date value) {
    	this.created_on = value;
    }
    
    /**
     * Fields that are still null appear as the text "null" in the result.
     */
    @Override
    public String toString() {
        return book_name + " " + span;
    }
}
