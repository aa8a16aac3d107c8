/*
 * Plugs a PinnedHeaderListView into the pull-to-refresh base class. The base calls
 * createRefreshableView to build the inner list, and getPullToRefreshScrollDirection keeps pulls
 * on the vertical axis.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 * 下拉刷新的分节列表（PullToRefresh 2.1.1 的列表基类，内部为 PinnedHeaderListView）
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapterViewBase<PinnedHeaderListView> {

	public PullToRefreshPinnedHeaderListView(Context context) {
		super(context);
	}

	public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
		PinnedHeaderListView list = new PinnedHeaderListView(context, attrs);
		// Gives the inner list the platform's standard list id, so a lookup by android.R.id.list
		// finds the list and not the wrapper around it.
		list.setId(android.R.id.list);
		return list;
	}
}
