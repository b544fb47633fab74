/*
 * Checks youtube_list_screen's paging: ten videos after setup, one more page each time the last
 * row is selected, and no further request once a short last page has arrived. It also covers an
 * offline start that loads on resume. videoOf reads the video id back from the vnd.youtube Intent
 * that a thumbnail tap starts.
 */
package com.org.evrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.org.utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class youtube_list_screenTest {

	private static String title(ListView list, int position) {
		return ((TextView) Screens.row(list, position).findViewById(R.id.txtGreenOne)).getText().toString();
	}

	@Test
	public void listsTenVideosAPageAndAddsTheNextPagesAtTheLastRow() throws Exception {
		youtube_list_screen screen = Robolectric.buildActivity(youtube_list_screen.class).setup().get();
		final ListView list = Screens.loadedList(screen);
		// one header row, then ten videos
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("Frühjahrspreis Köln: Sonnenwind siegt", title(list, 1));
		View first = Screens.row(list, 1);
		first.findViewById(R.id.imgOne).performClick();
		assertEquals("vnd.youtube:vid01aaaaaa", shadowOf(screen).getNextStartedActivity().getDataString());

		list.setSelection(list.getCount() - 1);
		// Ten more rows are added, so 11 plus 10 gives 21.
		Screens.waitUntil(() -> list.getAdapter().getCount() == 21);
		assertEquals("vid01aaaaaa", videoOf(screen, list, 1));
		assertEquals("vid11kkkkkk", videoOf(screen, list, 11));
		// the last page has three videos, and after it nothing more is asked for
		list.setSelection(list.getCount() - 1);
		Screens.waitUntil(() -> list.getAdapter().getCount() == 24);
		list.setSelection(list.getCount() - 1);
		// Running the main looper's pending work lets any request that the last selection would
		// post begin before the flag is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The loader flag stays false and the count stays at 24: one header row, then pages of 10,
		// 10 and 3.
		assertFalse(Utils.isyoutubeListWorking);
		assertEquals(24, list.getAdapter().getCount());
	}

	@Test
	public void openedOfflineItLoadsOnResumeAndPagesOn() throws Exception {
		ActivityController<youtube_list_screen> controller = Screens.openedOffline(youtube_list_screen.class);
		final ListView list = Screens.loadedList(controller.pause().resume().get());
		list.setSelection(list.getCount() - 1);
		Screens.waitUntil(() -> list.getAdapter().getCount() == 21);
	}

	private static String videoOf(youtube_list_screen screen, ListView list, int position) {
		Screens.row(list, position).findViewById(R.id.imgOne).performClick();
		// The scheme-specific part of a vnd.youtube URI is the bare video id.
		return shadowOf(screen).getNextStartedActivity().getData().getSchemeSpecificPart();
	}
}
