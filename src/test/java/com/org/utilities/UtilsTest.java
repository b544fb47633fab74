/*
 * Covers Utils directly: what getHttpClient returns for an address that answers with a JSON array
 * and for one that gives null, and how a screen opened without a network reports this and leaves
 * its loader idle.
 */
package com.org.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.org.evrenex.termine_screen;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void getHttpClientGivesTheBodyOrNull() throws Exception {
		String body = Utils.getHttpClient("http://turf-api.example/index.php?id=1&eID=eventsapi", false);
		assertTrue(new JSONArray(body).length() > 0);
		// An address without a usable answer must give null, not an empty string.
		assertNull(Utils.getHttpClient("http://turf-api.example/index.php?id=1&eID=nothing", false));
	}

	@Test
	public void offlineAScreenSaysSoAndStartsNoRequest() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes isOnline return false.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(Utils.isOnline(RuntimeEnvironment.getApplication()));
		Robolectric.buildActivity(termine_screen.class).setup();
		assertEquals("Internet not working!", ShadowToast.getTextOfLatestToast());
		// The event loader flag stays false, so no request was started.
		assertFalse(Utils.isEventLoaderWorking);
	}
}
