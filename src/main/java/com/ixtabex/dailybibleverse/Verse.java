/*
 * Makes the database Verse parcelable by sending only its verse number and text, so only those two
 * values survive the trip through a Parcel.
 */
package com.ixtabex.dailybibleverse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One verse of a ScriptureData, as the verse server sends it (verse_no, verse_text). It keeps the
 * fields of the database row and travels in a Parcel, so the verse list survives a rotation.
 */
public class Verse extends com.ixtabex.dailybibleverse.dbv_db.Verse implements Parcelable {

	public static final Parcelable.Creator<Verse> CREATOR = new Parcelable.Creator<Verse>() {
		@Override
		public Verse createFromParcel(Parcel in) {
			// Reads in the order writeToParcel writes, int first and then string; changing one
			// side alone would scramble the values.
			Verse verse = new Verse();
			verse.setVerseNo(in.readInt());
			verse.setVerseText(in.readString());
			return verse;
		}
		@Override
		public Verse[] newArray(int size) {
			return new Verse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(getVerseNo());
		out.writeString(getVerseText());
	}
}
