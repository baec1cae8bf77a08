/*
 * Backs an AdapterView with the protected list that subclasses fill. The count, the item and the
 * id all come from that list, and an item's id is simply its position.
 */
package com.velvivio.core.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over the items in list; each row shows its item's text.
 */
public class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> list = new ArrayList<>();

	public BaseListAdapter() {
		super();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Because the id is the position, ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row only if it is a TextView; a null or other kind of row gets a new
		// TextView.
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: new TextView(parent.getContext());
		// A null item is shown as the text "null".
		view.setText(String.valueOf(getItem(position)));
		return view;
	}
}
