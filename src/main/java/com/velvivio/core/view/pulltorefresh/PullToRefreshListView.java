/*
 * A vertical LinearLayout that holds a ListView taking all the spare height, with a centred text
 * footer below it. Callers reach the list through getRefreshableView, forward item clicks with
 * setOnItemClickListener, and switch the footer with setFooterViewVisible.
 */
package com.velvivio.core.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a loading footer under it, GONE until shown.
 */
public class PullToRefreshListView extends LinearLayout {

	private ListView listView;
	private TextView footerView;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		listView = new ListView(context);
		// Height 0 with weight 1 makes the list fill whatever the footer leaves, so a visible
		// footer stays on screen below the list instead of being pushed off.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		footerView = new TextView(context);
		footerView.setText("加载中…");
		footerView.setGravity(Gravity.CENTER);
		// Takes no space until setFooterViewVisible shows it.
		footerView.setVisibility(GONE);
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public ListView getRefreshableView() {
		return listView;
	}

	/**
	 * View.VISIBLE, INVISIBLE or GONE for the footer.
	 */
	public void setFooterViewVisible(int visibility) {
		footerView.setVisibility(visibility);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// Forwards to the inner list, because the rows belong to it and not to this layout.
		listView.setOnItemClickListener(listener);
	}
}
