/*
 * Holds one scripture passage: its translation, book, chapter and verse range, its display and
 * share strings, and the ordered list of verses. It formats the passage as plain text for sharing
 * and picks a share URL by the current minute. Being Parcelable, it can be put in a Bundle.
 * writeToParcel and the private Parcel constructor must keep exactly the same field order.
 */
package com.ixtabex.dailybibleverse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScriptureData implements Parcelable {
	private int 			translation_id;
	private int 			book_id;
	private int 			chapter;
	private int 			verse_start;
	private int 			verse_end;
	private String 			book_name;
	private String 			span;
	private String 			tweet;
	private String 			share_link;
	private ArrayList<Verse> verses;
	private Date 			created_on;

	public int getTranslationID() { return translation_id; }
	public void setTranslationID(int value) { this.translation_id = value; }
	
	public int getBookID() { return book_id; }
	public void setBookID(int value) { this.book_id = value; }
	
	public int getChapter() { return chapter; }	
	public void setChapter(int value) { this.chapter = value; }
	
	public int getVerseStart() { return verse_start; }
	public void setVerseStart(int value) { this.verse_start = value; }
	
	public int getVerseEnd() { return verse_end; }
	public void setVerseEnd(int value) { this.verse_end = value; }
	
	public String getBookName() { return book_name; }
	public void setBookName(String name) { this.book_name = name; }
	
	public String getSpan() { return span; }
	public void setSpan(String scripture_span) { this.span = scripture_span; }

	public String getTweet() { return tweet; }
	public void setTweet(String text) { this.tweet = text; }

	public String getShareLink() { return share_link; }
	public void setShareLink(String text) { this.share_link = text; }
	
	public ArrayList<Verse> getVerses() { return verses; }
	public void setVerses(ArrayList<Verse> verses) { this.verses = verses; }

	/**
	 * Starts with an empty verse list, so the text builders and loops over getVerses work before
	 * any verses are set.
	 */
	public ScriptureData() {
		verses = new ArrayList<Verse>();
	}
	
	/**
	 * Puts a heading line before the numbered verses. For example, book "John" and span "3:16"
	 * give "John 3:16", a newline, then the verses.
	 */
	public String getFullScripturePlainText()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(this.getBookName() + " " + this.getSpan() + "\n");
		sb.append(this.getShortScripturePlainText());
		
		return sb.toString();
	}
	
	/**
	 * Joins verses as number, space and text, one per line with no trailing newline. Verses 16 and
	 * 17 give "16 ..." and "17 ..." on two lines, and an empty list gives an empty string.
	 */
	public String getShortScripturePlainText()
	{
		StringBuilder sb = new StringBuilder();
		List<Verse> verses = this.getVerses();
		
		for (int i=0; i<verses.size(); i++)
		{
			Verse verse = verses.get(i);

			sb.append(Integer.toString(verse.getVerseNo()) + " " + verse.getVerseText());
			
			if (i != verses.size()-1)
				sb.append("\n");
		}
		
		return sb.toString();
	}
	
	// Odd minutes give the Play Store link, even minutes the share link.
	public String getAlternatingUrl()
	{
		// For example, minute 7 returns the store link and minute 8 returns share_link.
		int minute = Calendar.getInstance().get(Calendar.MINUTE);
		boolean is_odd = minute % 2 != 0;
		return is_odd ? "https://play.google.com/store/apps/details?id=com.ixtabex.dailybibleverse" : share_link;
	}

	/**
	 * Android uses CREATOR to rebuild the object from a Parcel through the private constructor.
	 */
	public static final Parcelable.Creator<ScriptureData> CREATOR = new Parcelable.Creator<ScriptureData>() {
		@Override
		public ScriptureData createFromParcel(Parcel in) {
		    return new ScriptureData(in);
		}
		@Override
		public ScriptureData[] newArray(int size) {
		    return new ScriptureData[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means no file descriptors are written into the parcel.
		return 0;  
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order here is the read order in the Parcel constructor. Moving or adding a
		// field on one side only makes every later read get the wrong value.
		out.writeInt(translation_id);
		out.writeList(verses);
		out.writeInt(book_id);
		out.writeInt(chapter);
		out.writeInt(verse_start);
		out.writeInt(verse_end);
		out.writeString(book_name);
		out.writeString(span);
		out.writeString(tweet);
		out.writeString(share_link);
		out.writeSerializable(created_on);
	}
	    
	private ScriptureData(Parcel in) {
	    translation_id = in.readInt();
	    // The untyped list read back goes through Utils.castList to become the ArrayList of Verse.
	    // Verse's class loader is passed so its entries can be rebuilt.
	    verses = Utils.castList(Verse.class, in.readArrayList(Verse.class.getClassLoader()));
	    book_id = in.readInt();
	    chapter = in.readInt();
	    verse_start = in.readInt();
	    verse_end = in.readInt();
	    book_name = in.readString();
	    span = in.readString();
	    tweet = in.readString();
	    share_link = in.readString();
	    created_on = (Date) in.readSerializable();
	}
}
