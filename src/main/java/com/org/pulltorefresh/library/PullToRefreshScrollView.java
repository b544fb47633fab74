/*
 * Runs pull-to-refresh on a ScrollView, where the scroll offset alone decides when a pull may
 * start.
 */
package com.org.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A pull-to-refresh widget around a ScrollView. The view declared inside it
 * in XML becomes the ScrollView's child.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// attrs is passed on so the scrolling attributes from XML apply to the inner ScrollView.
		ScrollView scrollView = new ScrollView(context, attrs);
		// The id from XML belongs to this widget, not to the inner ScrollView.
		scrollView.setId(NO_ID);
		return scrollView;
	}

	/**
	 * @return true if the ScrollView is scrolled to its top.
	 */
	@Override
	protected boolean isReadyForPull() {
		// Any offset other than 0 blocks pulling, even a single pixel.
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected void scrollToStart() {
		getRefreshableView().scrollTo(0, 0);
	}

}
