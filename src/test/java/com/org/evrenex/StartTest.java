/*
 * Checks start-up with Robolectric. The launcher activity is splash_screen, which sets the push
 * preferences, waits, then opens main_activity once and finishes. main_activity's TabHost holds
 * five tabs with the expected labels and screens.
 */
package com.org.evrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TabHost;
import android.widget.TextView;

import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherSplashOpensMainAfterItsDelay() throws Exception {
		// Limited to this package so only the app's own launcher activity resolves.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertEquals(splash_screen.class.getName(), launcher.activityInfo.name);

		// setup takes the activity through create, start and resume.
		splash_screen splash = Robolectric.buildActivity(splash_screen.class, launch).setup().get();
		PushPreferences prefs = PushManager.shared().getPreferences();
		assertTrue(prefs.isSoundEnabled());
		assertTrue(prefs.isVibrateEnabled());
		assertFalse(prefs.isQuietTimeEnabled());
		assertTrue(PushManager.shared().isPushEnabled());
		// Nothing has been started yet, before the delay runs out.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		// a splash that is left (back, or turned and made anew) before its delay opens nothing
		Robolectric.buildActivity(splash_screen.class, launch).setup().pause().stop().destroy();

		// Waits in real time past the splash's delay before checking what it started.
		Thread.sleep(4500);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(main_activity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// getNextStartedActivity removes what it returns, so null here means only one activity was
		// started, and none by the destroyed second splash.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void mainHoldsTheFiveTabsWithNewsCurrent() {
		main_activity main = Robolectric.buildActivity(main_activity.class).setup().get();
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		ShadowTabHost shadow = shadowOf(tabHost);
		String[] tags = { "shuffle_news", "shuffle_termine", "shuffle_topfifty", "shuffle_wetten", "shuffle_info" };
		String[] words = { "News", "Termine", "Top 50", "Wetten", "Info" };
		Class<?>[] screens = { news_screen.class, termine_screen.class, topfifty_screen.class, wetten_screen.class,
				info_screen.class };
		// The news tab is the current one at launch.
		assertEquals("shuffle_news", tabHost.getCurrentTabTag());
		for (int i = 0; i < tags.length; i++) {
			TabHost.TabSpec spec = shadow.getSpecByTag(tags[i]);
			// Each tab's indicator is a TextView holding the tab's word.
			assertEquals(words[i], ((TextView) shadowOf(spec).getIndicatorAsView()).getText().toString());
			assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
			// Switching to each tab in turn checks that its tag becomes the current one.
			tabHost.setCurrentTab(i);
			assertEquals(tags[i], tabHost.getCurrentTabTag());
		}
	}
}
