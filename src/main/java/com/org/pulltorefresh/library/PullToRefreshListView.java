/*
 * Runs pull-to-refresh on a ListView. createRefreshableView builds the list, placeHeader puts the
 * pull header into a list header row, and isReadyForPull checks that the list shows its top. A
 * scroll listener set up in init watches for the last row, calling OnLastItemVisibleListener once
 * each time the end is reached.
 */
package com.org.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A pull-to-refresh widget around a ListView (id android.R.id.list). The pull
 * header sits in the list's one header row, so the first data row has
 * position 1 in the item click listener.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	/** true while the last row is in view and the listener was called for it. */
	private boolean mLastItemShown;
	/** Item count when the listener was last called. */
	private int mLastItemTotal;

	public PullToRefreshListView(Context context) {
		super(context);
		// Runs after the base constructor, which is where the ListView is created, so
		// getRefreshableView is set by now.
		init();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				checkLastItemVisible(firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// attrs is passed on so the list attributes from XML apply to the inner list.
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	/**
	 * Puts the header into a header row of the list.
	 */
	@Override
	protected void placeHeader(View header) {
		// The FrameLayout wraps the header, so when showHeader makes the header GONE the row
		// shrinks to zero height and stays in the list.
		FrameLayout row = new FrameLayout(getContext());
		row.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The row is not selectable and has null data, and it is position 0 of the list's adapter.
		getRefreshableView().addHeaderView(row, null, false);
	}

	/**
	 * @return true if the list has no rows or shows its first row at the top.
	 */
	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		// An empty list counts as being at its top.
		if (listView.getChildCount() == 0) {
			return true;
		}
		// Position 0 is the header row. A top at or below the padding means the list is not
		// scrolled at all.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected void scrollToStart() {
		getRefreshableView().setSelection(0);
	}

	/**
	 * Set the adapter of the ListView.
	 * 
	 * @param adapter - the adapter
	 */
	public void setAdapter(ListAdapter adapter) {
		// Reset so that the new adapter's last row fires the listener again.
		mLastItemShown = false;
		getRefreshableView().setAdapter(adapter);
	}

	/**
	 * Set the item click listener of the ListView. Positions count the header
	 * row, so the first data row is position 1.
	 * 
	 * @param listener - the listener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/**
	 * Set the listener called once each time the list's last row comes into
	 * view (again after it left the view, or when the adapter or the number of
	 * rows changed).
	 * 
	 * @param listener - the listener
	 */
	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	private void checkLastItemVisible(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ListView listView = getRefreshableView();
		// Header and footer rows do not count as data: a list holding only the header row has
		// total 1 and 1 header, so no call is made.
		boolean hasData = totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount();
		boolean lastVisible = hasData && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount;
		if (!lastVisible) {
			mLastItemShown = false;
			return;
		}
		// Staying at the end with the same total does not repeat the call. Rows added at the end
		// raise the total, which calls it again.
		if (mLastItemShown && mLastItemTotal == totalItemCount) {
			return;
		}
		mLastItemShown = true;
		mLastItemTotal = totalItemCount;
		if (mOnLastItemVisibleListener != null) {
			mOnLastItemVisibleListener.onLastItemVisible();
		}
	}

}
