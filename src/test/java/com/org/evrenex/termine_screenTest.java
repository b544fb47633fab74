/*
 * Tests termine_screen's list of race days grouped under month headers, its offline start and its
 * pull to refresh, and termine_detail's list of one day's races with its add-to-calendar Intent.
 * The list tests open a day by clicking its row and read the timestamp string that the click
 * passes on. The detail test starts termine_detail directly with that same extra.
 */
package com.org.evrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.org.pulltorefresh.library.PullToRefreshBase;
import com.org.pulltorefresh.library.PullToRefreshListView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class termine_screenTest {

	@Test
	public void listsRaceDaysUnderMonthsAndOpensTheTappedDay() throws Exception {
		termine_screen screen = Robolectric.buildActivity(termine_screen.class).setup().get();
		ListView list = Screens.loadedList(screen);
		// one header row, then 3 months and 5 race days
		assertEquals(9, list.getAdapter().getCount());
		// Row 1 is a month header, and row 2 is the first day under it.
		assertEquals("Mai 2026", Screens.text(Screens.row(list, 1), R.id.header));
		assertEquals("17.05.2026", Screens.text(Screens.row(list, 2), R.id.txtDate));
		assertEquals("Köln", Screens.text(Screens.row(list, 2), R.id.txtPlace));
		// Row 4 opens the next month, so the first month holds two days.
		assertEquals("Juni 2026", Screens.text(Screens.row(list, 4), R.id.header));

		// Tapping a month header must start nothing.
		list.performItemClick(Screens.row(list, 1), 1, 1);
		assertNull(shadowOf(screen).getNextStartedActivity());
		list.performItemClick(Screens.row(list, 2), 2, 2);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(termine_detail.class.getName(), detail.getComponent().getClassName());
		// The day's timestamp is passed as a string extra, not as a long.
		assertEquals("1778976000", detail.getStringExtra("timestamp"));
	}

	@Test
	public void openedOfflineItLoadsOnResumeAndOpensTheTappedDay() throws Exception {
		ActivityController<termine_screen> controller = Screens.openedOffline(termine_screen.class);
		// The offline open leaves the list unloaded, and the resume is what loads it.
		termine_screen screen = controller.pause().resume().get();
		ListView list = Screens.loadedList(screen);
		list.performItemClick(Screens.row(list, 2), 2, 2);
		assertEquals("1778976000", shadowOf(screen).getNextStartedActivity().getStringExtra("timestamp"));
	}

	@Test
	public void pullDownAndReleaseReloadsTheList() throws Exception {
		termine_screen screen = Robolectric.buildActivity(termine_screen.class).setup().get();
		ListView list = Screens.loadedList(screen);
		final PullToRefreshListView widget = (PullToRefreshListView) screen.findViewById(R.id.listTopFifty);
		// The adapter inside the header wrapper is kept so the test can later show that the
		// refresh replaced it.
		final ListAdapter before = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View header = widget.getHeaderView();

		// One ACTION_DOWN and the moves that share its down time form a single gesture. A 20 pixel
		// pull reaches PULL_TO_REFRESH, a 190 pixel pull passes the release threshold, and
		// ACTION_UP at that point starts the refresh.
		long now = SystemClock.uptimeMillis();
		widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		widget.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 30, 0));
		assertEquals(PullToRefreshBase.State.PULL_TO_REFRESH, widget.getState());
		widget.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 200, 0));
		assertEquals(PullToRefreshBase.State.RELEASE_TO_REFRESH, widget.getState());
		widget.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 10, 200, 0));
		assertTrue(widget.isRefreshing());
		// While refreshing, the header is visible with the refreshing label and a non-empty
		// last-updated text.
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals(screen.getString(R.string.pull_to_refresh_refreshing_label),
				((TextView) header.findViewById(R.id.pull_to_refresh_text)).getText().toString());
		assertFalse(((TextView) header.findViewById(R.id.pull_to_refresh_updated_at)).getText().toString().isEmpty());

		Screens.waitUntil(() -> !widget.isRefreshing());
		// When the refresh ends, the list holds a new adapter with the same nine rows, and the
		// widget is back in RESET with its header hidden.
		assertNotSame(before, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());
		assertEquals(9, list.getAdapter().getCount());
		assertEquals(PullToRefreshBase.State.RESET, widget.getState());
		assertEquals(View.GONE, header.getVisibility());
	}

	@Test
	public void dayDetailListsItsRacesAndAddsOneToTheCalendar() throws Exception {
		termine_detail detail = Robolectric.buildActivity(termine_detail.class,
				new Intent().putExtra("timestamp", "1778976000")).setup().get();
		final ListView list = (ListView) detail.findViewById(R.id.listTopFifty);
		// The detail list has no header row, so row 0 is the first race.
		Screens.waitUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());

		View withPicture = Screens.row(list, 0);
		assertEquals("14:30", Screens.text(withPicture, R.id.headingOneText));
		assertEquals("14:35", Screens.text(withPicture, R.id.headingTwoText));
		assertEquals("Köln", Screens.text(withPicture, R.id.txtPlace));
		assertEquals("So 17.05.", Screens.text(withPicture, R.id.txtDate));
		assertEquals("Preis der Diana Trial", Screens.text(withPicture, R.id.txtDetailPlace));
		// A race with a picture shows both the picture and its caption, and a race without one
		// hides both views.
		assertEquals(View.VISIBLE, withPicture.findViewById(R.id.imgImage).getVisibility());
		assertEquals("Gruppe III, 2200 m, 55.000 €", Screens.text(withPicture, R.id.imgText));
		View without = Screens.row(list, 1);
		assertEquals(View.GONE, without.findViewById(R.id.imgImage).getVisibility());
		assertEquals(View.GONE, without.findViewById(R.id.imgText).getVisibility());

		withPicture.findViewById(R.id.btnTermineAdd).performClick();
		Intent event = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, event.getAction());
		assertEquals("vnd.android.cursor.item/event", event.getType());
		assertEquals("Preis der Diana Trial", event.getStringExtra("title"));
		assertEquals("FREQ=YEARLY", event.getStringExtra("rrule"));
		// Begin and end are expected in the current year, on the race's day, running from the
		// first time shown in the row to the second.
		Calendar begin = Calendar.getInstance();
		begin.setTimeInMillis(event.getLongExtra("beginTime", 0));
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(event.getLongExtra("endTime", 0));
		int year = Calendar.getInstance().get(Calendar.YEAR);
		for (Calendar c : new Calendar[] { begin, end }) {
			assertEquals(year, c.get(Calendar.YEAR));
			assertEquals(Calendar.MAY, c.get(Calendar.MONTH));
			assertEquals(17, c.get(Calendar.DAY_OF_MONTH));
			assertEquals(14, c.get(Calendar.HOUR_OF_DAY));
		}
		assertEquals(30, begin.get(Calendar.MINUTE));
		assertEquals(35, end.get(Calendar.MINUTE));
	}
}
