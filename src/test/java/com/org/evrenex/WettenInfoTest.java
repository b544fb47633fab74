/*
 * Robolectric tests that tap the links on the wetten_screen and info_screen activities and check
 * the Intent each tap starts, read back from the activity's shadow. Mail links are expected inside
 * a chooser, and web links as plain VIEW Intents.
 */
package com.org.evrenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WettenInfoTest {

	@Test
	public void eachBannerOpensItsPartnersSite() {
		Activity wetten = Robolectric.buildActivity(wetten_screen.class).setup().get();
		wetten.findViewById(R.id.bannerOne).performClick();
		// getNextStartedActivity removes the oldest recorded Intent, so each click's Intent is
		// read right after the click and is never confused with the next one.
		Intent first = shadowOf(wetten).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, first.getAction());
		assertEquals("https://wetten.germantote.com/android/", first.getDataString());
		wetten.findViewById(R.id.bannerTwo).performClick();
		assertEquals("http://www.racebets.com", shadowOf(wetten).getNextStartedActivity().getDataString());
	}

	@Test
	public void infoMailsFeedbackAndOpensTheWebsite() {
		Activity info = Robolectric.buildActivity(info_screen.class).setup().get();
		// The email field and the feedback button must both yield the same chooser-wrapped mail.
		for (int id : new int[] { R.id.email, R.id.btn_feedback }) {
			info.findViewById(id).performClick();
			Intent chooser = shadowOf(info).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			// The real send Intent is carried in the chooser's EXTRA_INTENT.
			Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, mail.getAction());
			assertArrayEquals(new String[] { info.getString(R.string.email) }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
			assertEquals("Feedback via SAMPLEBRAND Android-App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		}
		info.findViewById(R.id.web).performClick();
		Intent web = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The website string resource is expected without a scheme, which the screen prefixes.
		assertEquals("http://" + info.getString(R.string.website), web.getDataString());
	}
}
