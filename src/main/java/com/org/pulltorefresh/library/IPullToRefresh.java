package com.org.pulltorefresh.library;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Interface that defines the methods required for a View to be considered
 * 'Pullable'.
 * 
 * Generally you should instead extend one of the implementations of the
 * {@link PullToRefreshBase PullToRefreshBase} class, which already implement
 * this interface.
 */
public interface IPullToRefresh<T extends View> {

	/**
	 * Get the Current Mode from the View. This is different from
	 * {@link com.org.pulltorefresh.library.PullToRefreshBase#getMode()} in
	 * that if Mode is set to Mode.BOTH, then this will return the current Mode
	 * (i.e, PULL_FROM_START or PULL_FROM_END).
	 * 
	 * @return Current Mode
	 */
	public PullToRefreshBase.Mode getCurrentMode();

	/**
	 * @return true if Filtering Touch Events is enabled.
	 */
	public boolean getFilterTouchEvents();

	/**
	 * @return the Mode that this View is currently in
	 */
	public PullToRefreshBase.Mode getMode();

	/**
	 * @return the View which is currently handling the Touch Events.
	 */
	public T getRefreshableView();

	/**
	 * @return true if the Loading Views are set to Show the View while
	 *         Refreshing, otherwise false.
	 */
	public boolean getShowViewWhileRefreshing();

	/**
	 * @return The current state of the View.
	 */
	public PullToRefreshBase.State getState();

	/**
	 * @return true if this View is current in a state where it is Refreshing.
	 */
	public boolean isRefreshing();

	/**
	 * @return true if this View has been enabled to use Pull-To-Refresh.
	 */
	public boolean isPullToRefreshEnabled();

	/**
	 * @return true if this View is allowed to Over Scroll to signal the use
	 *         that a Pull-To-Refresh is happening.
	 */
	public boolean isPullToRefreshOverScrollEnabled();

	/**
	 * Return whether scrolling of the Refreshable View is disabled while a
	 * Refresh is currently in progress.
	 *
	 * @return true if the Refreshable View should not scroll while a
	 *         Refresh is currently in progress.
	 */
	public boolean isDisableScrollingWhileRefreshing();

	/**
	 * Mark the current Refresh as complete. Will Reset the UI and hide the
	 * Refreshing View
	 */
	public void onRefreshComplete();

	/**
	 * Set whether scrolling of the Refreshable View is disabled while a
	 * Refresh is currently in progress.
	 *
	 * @param disableScrollingWhileRefreshing - true if the Refreshable View should not
	 *                               scroll while a Refresh is currently in progress.
	 */
	public void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing);

	/**
	 * Whether Touch Events are used to drive the Pull-to-Refresh interaction.
	 *
	 * @param filterEvents whether TouchEvents should be filtered.
	 */
	public void setFilterTouchEvents(boolean filterEvents);

	/**
	 * Sets the Listener to be called when the Refresh Views are pulled.
	 *
	 * @param listener - Listener to be called when the View is set to Refresh.
	 */
	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener<T> listener);

	/**
	 * Sets the Listener to be called when the Refresh Views are pulled.
	 * <p/>
	 * This is an advanced alternative to
	 * {@link #setOnRefreshListener(com.org.pulltorefresh.library.PullToRefreshBase.OnRefreshListener)
	 * setOnRefreshListener} which allows you to be notified when the user has
	 * started or ended a gesture.
	 *
	 * @param listener - Listener to be called when the View is set to Refresh.
	 */
	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<T> listener);

	/**
	 * Set the Label that is shown when Refreshing. <var>label</var> is set for
	 * every Mode available, except PULL_FROM_START and PULL_FROM_END, which use
	 * their individual labels.
	 *
	 * @param label - Label to set
	 */
	public void setRefreshingLabel(CharSequence label);

	/**
	 * Set the Mode of Pull-to-Refresh that this View will use.
	 *
	 * @param mode - Mode
	 */
	public void setMode(PullToRefreshBase.Mode mode);

	/**
	 * Set the Label that is shown when Refreshing. Set <var>label</var> to be
	 * used to a specific Mode. The <var>mode</var> should only be one of the
	 * following:
	 * <ul>
	 * <li>{@link Mode.MANUAL_REFRESH_ONLY}</li>
	 * <li>{@link Mode.PULL_FROM_END}</li>
	 * <li>{@link Mode.PULL_FROM_START}</li>
	 * </ul>
	 *
	 * @param label - Label to set
	 * @param mode  - Mode to set the Label to
	 */
	public void setRefreshingLabel(CharSequence label, PullToRefreshBase.Mode mode);

	/**
	 * Set the Last Updated Text. This is the small text shown at the bottom of
	 * the Refresh View
	 *
	 * @param label - Label to set
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * Set the Drawable which will be used to display above the Refreshing
	 * View. Will be applied to every Mode available, except PULL_FROM_START and
	 * PULL_FROM_END, which use their individual drawables.
	 *
	 * @param drawable to display
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * Set the Listener to listen for when this View is being Pulled-to-Refresh.
	 *
	 * @param listener Listener to save
	 */
	public void setOnPullEventListener(PullToRefreshBase.OnPullEventListener<T> listener);

	/**
	 * Set the Pull Label. This is what is shown to the user when the View can
	 * be Pulled. The <var>pullLabel</var> is set for every Mode available,
	 * except PULL_FROM_START and PULL_FROM_END, which use their individual
	 * labels.
	 *
	 * @param pullLabel - String to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the Label that is shown when it is time to Release the View.
	 * <var>label</var> is set for every Mode available, except PULL_FROM_START
	 * and PULL_FROM_END, which use their individual labels.
	 *
	 * @param releaseLabel - String to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the pull label for a specific mode. Set <var>label</var> to be used
	 * for a specific Mode. The <var>mode</var> should only be one of the
	 * following:
	 * <ul>
	 * <li>{@link Mode.MANUAL_REFRESH_ONLY}</li>
	 * <li>{@link Mode.PULL_FROM_END}</li>
	 * <li>{@link Mode.PULL_FROM_START}</li>
	 * </ul>
	 *
	 * @param label - Label to set
	 * @param mode  - Mode to set the Label to
	 */
	public void setPullLabel(CharSequence label, PullToRefreshBase.Mode mode);

	/**
	 * Set the release label for a specific mode. Set <var>label</var> to be used
	 * for a specific Mode. The <var>mode</var> should only be one of the
	 * following:
	 * <ul>
	 * <li>{@link Mode.MANUAL_REFRESH_ONLY}</li>
	 * <li>{@link Mode.PULL_FROM_END}</li>
	 * <li>{@link Mode.PULL_FROM_START}</li>
	 * </ul>
	 *
	 * @param mode  - Mode to set the Label to
	 * @param label - Label to set
	 */
	public void setReleaseLabel(CharSequence label, PullToRefreshBase.Mode mode);

	/**
	 * Set the Drawable which will be used to display above the Refreshing
	 * View. This allows the drawable to be different depending on the Pull Mode
	 * (i.e. the arrow pointing different directions).
	 *
	 * @param drawable - Drawable to display
	 * @param mode     - The Mode in which to use the <var>drawable</var> for.
	 * @see #setLoadingDrawable(Drawable)
	 */
	public void setLoadingDrawable(Drawable drawable, PullToRefreshBase.Mode mode);

	/**
	 * Controls whether the Drawable which is shown during Refreshing is visible or hidden.
	 *
	 * @param show true if the Drawable should be visible, false if it should be hidden.
	 */
	public void setShowViewWhileRefreshing(boolean show);

	/**
	 * Whether the Refresh Views should overscroll if the View has been set to
	 * Pull-To-Refresh.
	 *
	 * @param allow whether the Refresh Views should overscroll.
	 */
	public void setPullToRefreshOverScrollEnabled(boolean allow);

    /**
     * Set the Interpolator to use when animating the Header View.
     *
     * @param interpolator - Interpolator to use.
     */
    public void setScrollAnimationInterpolator(Interpolator interpolator);

	/**
	 * Manually call to make the View Refresh.
	 */
	public void setRefreshing();

	/**
	 * Manually call to make the View Refresh. You can use <var>doScroll</var>
	 * parameter to control whether to scroll.
	 *
	 * @param doScroll - Whether to smooth scroll to the Refreshing View.
	 */
	public void setRefreshing(boolean doScroll);

}
