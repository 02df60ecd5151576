/*
 * Shows saved Scripture rows in a ListView, each as a two-line platform row: the scripture's
 * toString() on top, and "Saved " plus its creation date from Utils.formatShortDate below. The
 * adapter keeps the caller's list itself rather than a copy, so its count and rows follow whatever
 * that list holds.
 */
package com.ixtabex.dailybibleverse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtabex.dailybibleverse.dbv_db.Scripture;

import java.util.List;

/**
 * Rows of the favorites list: each saved scripture's title and the date it was saved.
 */
public class CustomBaseAdapter extends BaseAdapter {
	private Context _context;
	private List<Scripture> _scriptures;

	public CustomBaseAdapter(Context context, List<Scripture> scriptures) {
		_context = context;
		_scriptures = scriptures;
	}

	@Override
	public int getCount() {
		return _scriptures.size();
	}

	@Override
	public Object getItem(int position) {
		return _scriptures.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the database id, so an item-click listener receives the Scripture's id
		// directly, as the favorites tap relies on.
		return _scriptures.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the ListView offers one and inflates only otherwise;
		// attachToRoot is false because the ListView adds the row itself.
		if (convertView == null)
			convertView = LayoutInflater.from(_context).inflate(android.R.layout.simple_list_item_2, parent, false);

		Scripture scripture = _scriptures.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(scripture.toString());
		((TextView) convertView.findViewById(android.R.id.text2)).setText("Saved " + Utils.formatShortDate(scripture.getCreatedOn()));
		return convertView;
	}
}
