/*
 * Opens news_screen, waits for its asynchronously loaded news slots and video pager, then checks
 * the shown texts, the header pictures, the taps that open the detail, video list and news list
 * screens, the page indicator, and how a video thumbnail opens. The last part registers a browser
 * for the video's web address and turns on activity checking, so the screen takes its fallback
 * path.
 */
package com.org.evrenex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrenex.entities.NewsEntity;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class news_screenTest {

	@Test
	public void showsHeaderSlotsAndVideosAndOpensThem() throws Exception {
		final news_screen screen = Robolectric.buildActivity(news_screen.class).setup().get();
		final ViewPager pager = (ViewPager) screen.findViewById(R.id.lst_videos);
		final View content = screen.findViewById(android.R.id.content);
		// The pager adapter and the header title arrive separately, so the wait needs both of
		// them.
		Screens.waitUntil(() -> pager.getAdapter() != null && Screens.text(content, R.id.txtWhite).length() > 0);

		assertEquals("Sonnenwind gewinnt den Frühjahrspreis", Screens.text(content, R.id.txtWhite));
		assertEquals("Klarer Sieg über 2000 Meter", Screens.text(content, R.id.txtGreen));
		assertEquals("Hamburg", Screens.text(content, R.id.txtTopOne));
		assertEquals("Derby-Nennungen veröffentlicht", Screens.text(content, R.id.txtGreenOne));
		assertEquals("61 Pferde im Rennen um das Blaue Band", Screens.text(content, R.id.txtDescOne));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.news_videos_list).getVisibility());
		// the header's and slot one's base addresses are already https
		final ImageView header = (ImageView) screen.findViewById(R.id.imgHeaderTopppest);
		final ImageView one = (ImageView) screen.findViewById(R.id.imgOne);
		Screens.waitUntil(() -> header.getDrawable() instanceof BitmapDrawable && one.getDrawable() instanceof BitmapDrawable);

		screen.findViewById(R.id.layout_news_two).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(news_detail_screen.class.getName(), detail.getComponent().getClassName());
		assertEquals("103", ((NewsEntity) detail.getSerializableExtra("detail_obj")).uid);
		screen.findViewById(R.id.topbar_green).performClick();
		assertEquals(youtube_list_screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.topbar_green_news).performClick();
		assertEquals(news_list_screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		assertEquals(10, pager.getAdapter().getCount());
		CirclePageIndicator indicator = (CirclePageIndicator) screen.findViewById(R.id.indicator);
		// The indicator drives the pager, so setting its item moves the pager to the same page.
		indicator.setCurrentItem(2);
		assertEquals(2, pager.getCurrentItem());

		// instantiateItem builds page 0 directly into a detached FrameLayout, so its views can be
		// reached without scrolling.
		View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(screen), 0);
		assertEquals("Frühjahrspreis Köln: Sonnenwind siegt", Screens.text(page, R.id.txtGreenText));
		page.findViewById(R.id.imgThumb).performClick();
		// A thumbnail tap first tries the vnd.youtube scheme with the video id.
		assertEquals("vnd.youtube:vid01aaaaaa", shadowOf(screen).getNextStartedActivity().getDataString());

		// where no app takes vnd.youtube:, the video's web address opens
		String web = "https://www.youtube.com/watch?v=vid01aaaaaa";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Browser";
		// The package manager now resolves the web address to a browser, and no activity is
		// registered for the vnd.youtube Intent.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With checkActivities on, starting an Intent that no activity resolves throws instead of
		// being recorded, and that is what sends the screen to its web fallback.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		page.findViewById(R.id.imgThumb).performClick();
		assertEquals(web, shadowOf(screen).getNextStartedActivity().getDataString());
	}
}
