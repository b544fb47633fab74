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

import org.robolectric.RuntimeEnvironment;

/**
 * What the screen tests share: the network, waiting for the app's background loads, and the list
 * of a screen.
 */
final class Screens {

	private static NetworkInfo network;

	/** Takes the device's network away (true), or gives back the one that was taken (false). */
	static void offline(boolean offline) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (offline)
			network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(offline ? null : network);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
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
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return list;
	}

	/** The text of the TextView with that id inside view. */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The row view that the list's adapter makes for a position (header row included). */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
