package com.velvivio.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * List adapter whose rows are inflated from one layout and keep a view holder as their tag.
 */
public abstract class BaseHolderListAdapter extends BaseListAdapter<Object> {

	private int resource;

	public BaseHolderListAdapter(int resource) {
		super();
		this.resource = resource;
	}

	public abstract Object getViewHolder();

	/**
	 * Fills the holder from a newly inflated row.
	 */
	protected abstract void bindView(Object holder, View view);

	/**
	 * Shows the item at position in the row the holder belongs to.
	 */
	protected abstract void setViewContent(Object holder, int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
			holder = getViewHolder();
			bindView(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = convertView.getTag();
		}
		setViewContent(holder, position);
		return convertView;
	}
}
