/*
 * Implements pull-to-refresh for a vertical LinearLayout. init builds the subclass's refreshable
 * view and places the header, and then both touch handlers watch gestures. A drag that starts
 * while isReadyForPull holds sets mIsBeingDragged, and pullTo turns the distance from the down
 * point into a State. Every state change goes through setState, which redraws the header through
 * updateHeader and tells the pull-event listener. Releasing in RELEASE_TO_REFRESH moves to
 * REFRESHING and calls the refresh listener. The state stays there until onRefreshComplete sets
 * RESET.
 */
package com.org.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.org.evrenex.R;

/**
 * A vertical LinearLayout holding a refreshable view (created by the subclass)
 * and a header (the layout <code>pull_to_refresh_header</code>).
 * 
 * A downward drag that starts while the refreshable view is at its top shows
 * the header. Dragged further than the header's height and released, the
 * widget starts refreshing and calls the refresh listener. The screen ends the
 * refresh with {@link #onRefreshComplete()}. Only pulling from the start (top)
 * is implemented.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh<T> {

	/**
	 * Which pulls the widget allows.
	 */
	public static enum Mode {
		/** No pull-to-refresh at all. */
		DISABLED,
		/** Pulling down from the top. */
		PULL_FROM_START,
		/** Pulling up from the bottom (not implemented: no footer). */
		PULL_FROM_END,
		/** Both directions (only the top one is implemented). */
		BOTH,
		/** No touch pulling; only {@link PullToRefreshBase#setRefreshing()}. */
		MANUAL_REFRESH_ONLY
	}

	/**
	 * The state of the pull.
	 */
	public static enum State {
		/** Not pulling, not refreshing; the header is hidden. */
		RESET,
		/** Pulled, but not far enough to refresh when released. */
		PULL_TO_REFRESH,
		/** Pulled far enough: released now, it refreshes. */
		RELEASE_TO_REFRESH,
		/** Refreshing after a pull. */
		REFRESHING,
		/** Refreshing after {@link PullToRefreshBase#setRefreshing()}. */
		MANUAL_REFRESHING
	}

	/**
	 * Called when a refresh starts.
	 */
	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Called when a refresh starts, with the direction of the pull.
	 */
	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Called on every change of the {@link State}.
	 */
	public static interface OnPullEventListener<V extends View> {
		public void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	/**
	 * Called when the last item of a list becomes visible.
	 */
	public static interface OnLastItemVisibleListener {
		public void onLastItemVisible();
	}

	private T mRefreshableView;
	private View mHeader;
	private TextView mHeaderText;
	private TextView mHeaderUpdatedAt;
	private ProgressBar mHeaderProgress;
	private ImageView mHeaderImage;

	/**
	 * mMode is the mode that was set. mCurrentMode is the direction passed to the pull-event
	 * listener; BOTH is stored as PULL_FROM_START.
	 */
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;

	private CharSequence mPullLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mRefreshingLabel;

	/**
	 * When true, checkStartDrag only starts a drag that is more vertical than horizontal.
	 */
	private boolean mFilterTouchEvents = true;
	private boolean mShowViewWhileRefreshing = true;
	private boolean mOverScrollEnabled = true;
	/**
	 * When true and refreshing, both touch handlers consume every event, so the refreshable view
	 * cannot be scrolled.
	 */
	private boolean mDisableScrollingWhileRefreshing = false;
	private Interpolator mScrollAnimationInterpolator;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private OnPullEventListener<T> mOnPullEventListener;

	/**
	 * A downward move must go further than this platform touch slop, in pixels, before it counts
	 * as a pull.
	 */
	private int mTouchSlop;
	/**
	 * Coordinates of the last ACTION_DOWN, the origin of every pull distance.
	 */
	private float mInitialMotionX;
	private float mInitialMotionY;
	/**
	 * Whether the view was at its top when the finger went down. A drag that began lower down
	 * never pulls the header, even after it scrolls to the top.
	 */
	private boolean mReadyAtDown;
	private boolean mIsBeingDragged;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
		mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);

		// Called from the superclass constructor before the subclass's fields are initialised, so
		// createRefreshableView must not depend on subclass state.
		mRefreshableView = createRefreshableView(context, attrs);
		// The widget itself draws the background and padding given in XML.
		mRefreshableView.setPadding(0, 0, 0, 0);
		mRefreshableView.setBackground(null);
		// super.addView skips the override below, which would otherwise put the view into itself.
		// Height 0 with weight 1 gives it all the space the header leaves.
		super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

		// The parent is passed only for layout params and attachToRoot is false; placeHeader
		// attaches the header.
		mHeader = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		mHeaderText = (TextView) mHeader.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdatedAt = (TextView) mHeader.findViewById(R.id.pull_to_refresh_updated_at);
		mHeaderProgress = (ProgressBar) mHeader.findViewById(R.id.pull_to_refresh_progress);
		mHeaderImage = (ImageView) mHeader.findViewById(R.id.pull_to_refresh_image);
		placeHeader(mHeader);

		// The state is RESET here, so the header starts GONE.
		updateHeader();
	}

	/**
	 * Create the view that is pulled, e.g. a ListView.
	 * 
	 * @param context - Context of this widget
	 * @param attrs - the XML attributes of this widget, may be null
	 * @return the refreshable view
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * @return true if the refreshable view is at its top, so that a downward
	 *         drag pulls the header.
	 */
	protected abstract boolean isReadyForPull();

	/**
	 * Put the header into the widget. By default it goes above the refreshable
	 * view.
	 * 
	 * @param header - the inflated header layout
	 */
	protected void placeHeader(View header) {
		// Index 0 puts the header above the refreshable view. super.addView is used so the
		// override does not send it into the refreshable view.
		super.addView(header, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Scroll the refreshable view to its top, so that the header can be seen.
	 * Used by {@link #setRefreshing(boolean)}.
	 */
	protected void scrollToStart() {
	}

	/**
	 * Children declared inside the widget in XML go into the refreshable view.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Before init sets mRefreshableView it is null, so instanceof fails and the child is added
		// to this layout itself.
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/**
	 * @return the header layout (<code>pull_to_refresh_header</code>)
	 */
	public final View getHeaderView() {
		return mHeader;
	}

	@Override
	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	@Override
	public final boolean getFilterTouchEvents() {
		return mFilterTouchEvents;
	}

	@Override
	public final Mode getMode() {
		return mMode;
	}

	@Override
	public final boolean getShowViewWhileRefreshing() {
		return mShowViewWhileRefreshing;
	}

	@Override
	public final State getState() {
		return mState;
	}

	@Override
	public final boolean isRefreshing() {
		return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
	}

	@Override
	public final boolean isPullToRefreshEnabled() {
		return mMode != Mode.DISABLED;
	}

	@Override
	public final boolean isPullToRefreshOverScrollEnabled() {
		return mOverScrollEnabled;
	}

	@Override
	public final boolean isDisableScrollingWhileRefreshing() {
		return mDisableScrollingWhileRefreshing;
	}

	@Override
	public final void onRefreshComplete() {
		// Going to RESET hides the header. A call while nothing is refreshing also ends any pull
		// in progress.
		setState(State.RESET);
	}

	@Override
	public final void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
		mDisableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
	}

	@Override
	public final void setFilterTouchEvents(boolean filterEvents) {
		mFilterTouchEvents = filterEvents;
	}

	/**
	 * Replaces any {@link OnRefreshListener2}.
	 */
	@Override
	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	/**
	 * Replaces any {@link OnRefreshListener}.
	 */
	@Override
	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	@Override
	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	@Override
	public final void setMode(Mode mode) {
		mMode = mode;
		// Only the top pull exists, so BOTH reports as PULL_FROM_START.
		mCurrentMode = (mode == Mode.BOTH) ? Mode.PULL_FROM_START : mode;
	}

	@Override
	public final void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		updateHeader();
	}

	@Override
	public final void setPullLabel(CharSequence label, Mode mode) {
		// Labels for PULL_FROM_END are dropped. Every other mode, DISABLED included, sets the one
		// header label.
		if (mode != Mode.PULL_FROM_END) {
			setPullLabel(label);
		}
	}

	@Override
	public final void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
		updateHeader();
	}

	@Override
	public final void setReleaseLabel(CharSequence label, Mode mode) {
		if (mode != Mode.PULL_FROM_END) {
			setReleaseLabel(label);
		}
	}

	@Override
	public final void setRefreshingLabel(CharSequence label) {
		mRefreshingLabel = label;
		updateHeader();
	}

	@Override
	public final void setRefreshingLabel(CharSequence label, Mode mode) {
		if (mode != Mode.PULL_FROM_END) {
			setRefreshingLabel(label);
		}
	}

	/**
	 * Set the Last Updated Text; the text is hidden while it is empty.
	 */
	@Override
	public final void setLastUpdatedLabel(CharSequence label) {
		mHeaderUpdatedAt.setText(label);
		mHeaderUpdatedAt.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public final void setLoadingDrawable(Drawable drawable) {
		mHeaderImage.setImageDrawable(drawable);
	}

	@Override
	public final void setLoadingDrawable(Drawable drawable, Mode mode) {
		if (mode != Mode.PULL_FROM_END) {
			setLoadingDrawable(drawable);
		}
	}

	/**
	 * When false, the progress bar is not shown while refreshing.
	 */
	@Override
	public final void setShowViewWhileRefreshing(boolean show) {
		mShowViewWhileRefreshing = show;
		updateHeader();
	}

	@Override
	public final void setPullToRefreshOverScrollEnabled(boolean allow) {
		mOverScrollEnabled = allow;
	}

	@Override
	public final void setScrollAnimationInterpolator(Interpolator interpolator) {
		mScrollAnimationInterpolator = interpolator;
	}

	@Override
	public final void setRefreshing() {
		setRefreshing(true);
	}

	/**
	 * Show the header refreshing (State MANUAL_REFRESHING) and call the
	 * refresh listener. Does nothing if already refreshing or DISABLED.
	 */
	@Override
	public final void setRefreshing(boolean doScroll) {
		// This guard stops a second listener call while a refresh is still running.
		if (isRefreshing() || !isPullToRefreshEnabled()) {
			return;
		}
		if (doScroll) {
			scrollToStart();
		}
		// The state is set before the listener runs, so a listener that calls onRefreshComplete at
		// once ends in RESET rather than being overwritten.
		setState(State.MANUAL_REFRESHING);
		callRefreshListener();
	}

	/**
	 * @return true if touch may pull the header (pulling from the top is
	 *         allowed by the mode).
	 */
	private boolean isTouchPullEnabled() {
		// DISABLED, PULL_FROM_END and MANUAL_REFRESH_ONLY leave touches to normal handling.
		return mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isTouchPullEnabled()) {
			return false;
		}
		if (isRefreshing() && mDisableScrollingWhileRefreshing) {
			// Returning true takes every gesture away from the children while refreshing.
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The start point is recorded here because a child may consume the down event, and
				// then onTouchEvent never sees it.
				onDown(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged) {
					checkStartDrag(event);
					if (mIsBeingDragged) {
						// This event goes no further, so it already moves the header.
						pullTo(event.getY() - mInitialMotionY);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				break;
		}
		// Returning true takes the rest of the gesture from the child, which gets ACTION_CANCEL.
		// Later events arrive in onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isTouchPullEnabled()) {
			return super.onTouchEvent(event);
		}
		if (isRefreshing() && mDisableScrollingWhileRefreshing) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Reached only when no child took the touch.
				onDown(event);
				// Claiming the down event only when ready is what delivers the following moves to
				// this view. It is refused while refreshing.
				return mReadyAtDown && !isRefreshing();
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged) {
					checkStartDrag(event);
				}
				if (mIsBeingDragged) {
					// The distance counts from the down point, slop included. With a down at
					// y=100, a move to y=180 and a 60 px header, 80 > 60 gives RELEASE_TO_REFRESH.
					pullTo(event.getY() - mInitialMotionY);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					// The finger's final position decides. Dragging back to or above the start
					// gives RESET, not a refresh.
					pullTo(event.getY() - mInitialMotionY);
					if (mState == State.RELEASE_TO_REFRESH) {
						setState(State.REFRESHING);
						callRefreshListener();
					} else {
						setState(State.RESET);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					// A cancelled gesture never refreshes.
					setState(State.RESET);
					return true;
				}
				break;
		}
		return false;
	}

	private void onDown(MotionEvent event) {
		mInitialMotionX = event.getX();
		mInitialMotionY = event.getY();
		mReadyAtDown = isReadyForPull();
		// Cleared on every down, so a drag never carries over from an earlier gesture.
		mIsBeingDragged = false;
	}

	/**
	 * Start the pull if the drag began at the top, goes down further than the
	 * touch slop and (when filtering) more down than sideways.
	 */
	private void checkStartDrag(MotionEvent event) {
		float dy = event.getY() - mInitialMotionY;
		float dx = event.getX() - mInitialMotionX;
		// isReadyForPull is checked both at down and now, so the view must still be at its top
		// when the slop is passed. dy > slop rules out upward drags. With slop 8, dy 10 and dx 12,
		// filtering keeps the drag from starting.
		if (mReadyAtDown && !isRefreshing() && dy > mTouchSlop
				&& (!mFilterTouchEvents || Math.abs(dy) > Math.abs(dx)) && isReadyForPull()) {
			mIsBeingDragged = true;
			mCurrentMode = Mode.PULL_FROM_START;
		}
	}

	/**
	 * Update the state for a pull of <var>distance</var> pixels from the start
	 * of the drag.
	 */
	private void pullTo(float distance) {
		if (distance <= 0) {
			setState(State.RESET);
		} else if (distance > getHeaderHeight()) {
			setState(State.RELEASE_TO_REFRESH);
		} else {
			setState(State.PULL_TO_REFRESH);
		}
	}

	/**
	 * @return the header's height, measured if it has not been laid out yet.
	 */
	private int getHeaderHeight() {
		// getHeight is 0 while the header is GONE, which is the case in RESET when a drag starts,
		// so the header is measured below.
		if (mHeader.getHeight() > 0) {
			return mHeader.getHeight();
		}
		// The header is measured at the widget's width when that is known, so wrapped text gives
		// the height it will actually have.
		int widthSpec = getWidth() > 0
				? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mHeader.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return mHeader.getMeasuredHeight();
	}

	private void callRefreshListener() {
		// The setters keep at most one of the two listeners. With neither set, the refresh starts
		// without a call.
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			mOnRefreshListener2.onPullDownToRefresh(this);
		}
	}

	private void setState(State state) {
		// The header is redrawn on every call, while the listener hears only real changes. A run
		// of moves inside PULL_TO_REFRESH notifies it once.
		boolean changed = mState != state;
		mState = state;
		updateHeader();
		if (changed && mOnPullEventListener != null) {
			mOnPullEventListener.onPullEvent(this, state, mCurrentMode);
		}
	}

	/**
	 * Show the header's texts, arrow and progress bar for the current state.
	 */
	private void updateHeader() {
		switch (mState) {
			case PULL_TO_REFRESH:
				showHeader(mPullLabel, false, true);
				break;
			case RELEASE_TO_REFRESH:
				showHeader(mReleaseLabel, false, true);
				break;
			case REFRESHING:
			case MANUAL_REFRESHING:
				showHeader(mRefreshingLabel, true, true);
				break;
			// RESET shows the pull label but hides the whole header.
			default:
				showHeader(mPullLabel, false, false);
				break;
		}
	}

	private void showHeader(CharSequence label, boolean refreshing, boolean visible) {
		mHeaderText.setText(label);
		// While refreshing, the arrow image gives way to the progress bar.
		mHeaderImage.setVisibility(refreshing ? View.GONE : View.VISIBLE);
		mHeaderProgress.setVisibility(refreshing && mShowViewWhileRefreshing ? View.VISIBLE : View.GONE);
		mHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

}
