/*
 * Exercises news_list_screen's paged list: the first page after setup, opening a row's detail,
 * loading the next page when the last row is selected, and a pull to refresh that must keep every
 * loaded page. It also covers an offline start and failed loads, using withPortalDown to refuse
 * connections while one load runs. Finally it checks that newsAdapter builds a bare row for an
 * item with an empty detail link.
 */
package com.org.evrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrenex.entities.NewsEntity;
import com.org.pulltorefresh.library.PullToRefreshListView;
import com.org.utilities.Utils;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class news_list_screenTest {

	@Test
	public void pagesOnAtTheLastRowAndAPullKeepsEveryPage() throws Exception {
		news_list_screen screen = Robolectric.buildActivity(news_list_screen.class).setup().get();
		final ListView list = Screens.loadedList(screen);
		// one header row, then page 1: ten news
		assertEquals(11, list.getAdapter().getCount());
		View first = Screens.row(list, 1);
		assertEquals("Köln", Screens.text(first, R.id.txtTopOne));
		assertEquals("Sonnenwind gewinnt den Frühjahrspreis", Screens.text(first, R.id.txtGreenOne));
		assertEquals("Klarer Sieg über 2000 Meter", Screens.text(first, R.id.txtDescOne));

		first.findViewById(R.id.btnOneHeader).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(news_detail_screen.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the whole NewsEntity as a serializable extra, and the test
		// identifies it by its uid.
		assertEquals("101", ((NewsEntity) detail.getSerializableExtra("detail_obj")).uid);

		// Selecting the final position is what asks for the next page.
		list.setSelection(list.getCount() - 1);
		// page 2 (two news) is appended
		Screens.waitUntil(() -> list.getAdapter().getCount() == 13);
		assertEquals("Köln", Screens.text(Screens.row(list, 1), R.id.txtTopOne));
		// Rows 11 and 12 hold page two and row 1 still holds the first news, so page two was
		// appended rather than swapped in.
		assertEquals("112", uidOfRow(screen, list, 12));

		final PullToRefreshListView widget = (PullToRefreshListView) screen.findViewById(R.id.listTopFifty);
		// The refresh is detected by a new adapter object, because the row count is the same
		// before and after it.
		final Object before = list.getAdapter();
		widget.setRefreshing();
		Screens.waitUntil(() -> !widget.isRefreshing() && list.getAdapter() != before);
		assertEquals(13, list.getAdapter().getCount());
		assertEquals("101", uidOfRow(screen, list, 1));
		assertEquals("112", uidOfRow(screen, list, 12));
	}

	@Test
	public void openedOfflineOrOnAFailedLoadItLoadsOnResumeAndPagesOn() throws Exception {
		final ActivityController<news_list_screen> controller = Screens.openedOffline(news_list_screen.class);
		// The load started by this first resume is made to fail, and the following resume must
		// still load, so one failed load does not block later ones.
		withPortalDown(() -> controller.pause().resume());
		final ListView list = Screens.loadedList(controller.pause().resume().get());
		list.setSelection(list.getCount() - 1);
		Screens.waitUntil(() -> list.getAdapter().getCount() == 13);
		// a page that fails keeps the rows
		withPortalDown(() -> list.setSelection(list.getCount() - 1));
		assertEquals(13, list.getAdapter().getCount());
	}

	/** Runs the step while the portal can't be reached, until the news list load that it starts ends. */
	private static void withPortalDown(Runnable step) throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Binding to port 0 lets the system pick a free port, and closing the socket leaves a port
		// where connections are refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			step.run();
			// The wait on the loader flag sits inside the try, because restoring the port before
			// the load ends could let that load succeed.
			Screens.waitUntil(() -> !Utils.isNewsListLoaderWorking);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void aNewsWithoutDetailLinkGetsAnEmptyRow() {
		NewsEntity parsed = new NewsEntity();
		// as a response gives it, not the "" literal
		parsed.detail_url = new String("");
		NewsEntity literal = new NewsEntity();
		literal.detail_url = "";
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		newsAdapter adapter = new newsAdapter(parent.getContext(), new ArrayList<NewsEntity>(Arrays.asList(parsed, literal)));
		for (int i = 0; i < 2; i++) {
			View row = adapter.getView(i, null, parent);
			assertNotNull(row);
			// Both forms of empty detail_url must give a row without the news text views.
			assertNull(row.findViewById(R.id.txtGreenOne));
		}
	}

	private static String uidOfRow(news_list_screen screen, ListView list, int position) {
		// Tapping a row's layout starts the detail screen, and its extra shows which item sits at
		// that position.
		Screens.row(list, position).findViewById(R.id.layout_news_one).performClick();
		return ((NewsEntity) shadowOf(screen).getNextStartedActivity().getSerializableExtra("detail_obj")).uid;
	}
}
