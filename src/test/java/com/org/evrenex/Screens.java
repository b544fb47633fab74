/*
 * Helpers shared by the Robolectric screen tests. openedOffline starts an activity with no active
 * network and then restores the network. waitUntil pumps the main looper while polling a
 * condition. The other helpers reach the list with id listTopFifty, its rows and their texts.
 */
package com.org.evrenex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.org.pulltorefresh.library.PullToRefreshListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the screen tests share: opening a screen offline, waiting for the app's background loads,
 * and the list of a screen.
 */
final class Screens {

	/** The screen, opened while the device had no network; the network is back afterwards. */
	static <T extends Activity> ActivityController<T> openedOffline(Class<T> screen) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that the network can be restored after setup.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With a null active network, getActiveNetworkInfo returns null during setup, so isOnline
		// checks made then give false.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
		shadowOf(connectivity).setActiveNetworkInfo(network);
		return controller;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs tasks queued on the main looper, such as results posted back from
			// AsyncTasks.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			// fail throws an AssertionError, which ends the loop.
			if (System.currentTimeMillis() > end)
				fail("timed out");
			// The sleep gives background threads time between polls.
			Thread.sleep(20);
		}
	}

	/** The ListView inside the screen's pull-to-refresh list. */
	static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.listTopFifty)).getRefreshableView();
	}

	/** The screen's list, once its first load has shown rows beside the header row. */
	static ListView loadedList(Activity activity) throws InterruptedException {
		final ListView list = list(activity);
		// The adapter counts the header row, so one data row gives a count of 2.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return list;
	}

	/** The text of the TextView with that id inside view. */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The row view that the list's adapter makes for a position (header row included). */
	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh view. Position 0 is the header row.
		return list.getAdapter().getView(position, null, list);
	}
}
