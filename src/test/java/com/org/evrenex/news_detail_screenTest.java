/*
 * Drives news_detail_screen with a NewsEntity passed as the serialized detail_obj extra and checks
 * the texts it fills in, the header picture it loads in the background, the text size buttons, the
 * message for a missing item, and the three sharing routes. The news helper builds one fixed item,
 * and only its image path differs between tests. The open helper runs the full activity setup, so
 * the screen has read the extra and started its loads before any assertion.
 */
package com.org.evrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.addthis.core.AddThis;
import com.evrenex.entities.NewsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class news_detail_screenTest {

	/**
	 * Every field is set so each text view and the share link have a known expected value, and a
	 * null image means an item without a picture.
	 */
	private static NewsEntity news(String image) {
		NewsEntity news = new NewsEntity();
		news.uid = "102";
		news.title = "Derby-Nennungen veröffentlicht";
		news.subtitle = "61 Pferde im Rennen um das Blaue Band";
		news.city = "Hamburg";
		news.news_date = "13.05.2026";
		news.base_url = "http://www.turf-portal.example";
		news.image = image;
		news.teaser_desc = "Die Liste steht fest.";
		news.detail_desc = "Noch 61 Pferde genannt.\nDas Derby ist im Juli.";
		news.detail_url = "news/102";
		return news;
	}

	/**
	 * setup runs create, start and resume, so the screen has already read the extra when this
	 * returns.
	 */
	private static news_detail_screen open(NewsEntity news) {
		return Robolectric.buildActivity(news_detail_screen.class, new Intent().putExtra("detail_obj", news)).setup()
				.get();
	}

	private static String text(news_detail_screen screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheItemItsPictureAndResizesItsText() throws Exception {
		news_detail_screen screen = open(news("fileadmin/news2.png"));
		assertEquals("Derby-Nennungen veröffentlicht", text(screen, R.id.txtWhite));
		assertEquals("61 Pferde im Rennen um das Blaue Band", text(screen, R.id.txtGreen));
		// City and date are joined with one space in a single view.
		assertEquals("Hamburg 13.05.2026", text(screen, R.id.txt_green_date));
		assertEquals("Noch 61 Pferde genannt.\nDas Derby ist im Juli.", text(screen, R.id.txt_desc));

		final ImageView picture = (ImageView) screen.findViewById(R.id.imgHeader);
		// The picture arrives asynchronously and replaces the placeholder, so the bitmap size is
		// read only after that swap.
		Screens.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
		assertEquals(32, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		assertEquals(24, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());

		TextView desc = (TextView) screen.findViewById(R.id.txt_desc);
		TextView detailDesc = (TextView) screen.findViewById(R.id.txt_detail_desc);
		float size = desc.getTextSize(), detailSize = detailDesc.getTextSize();
		screen.findViewById(R.id.increaseTextBtn).performClick();
		// Each tap changes both text views by exactly one unit of getTextSize, and a decrease
		// undoes an increase.
		assertEquals(size + 1, desc.getTextSize(), 0.01);
		assertEquals(detailSize + 1, detailDesc.getTextSize(), 0.01);
		screen.findViewById(R.id.decreaseTextBtn).performClick();
		assertEquals(size, desc.getTextSize(), 0.01);
	}

	@Test
	public void aMissingPictureLeavesThePlaceholder() throws Exception {
		news_detail_screen screen = open(news("fileadmin/news_missing.png"));
		ImageView picture = (ImageView) screen.findViewById(R.id.imgHeader);
		// pictures load one after the other, so once a later one has arrived the missing one has
		// been answered
		final ImageView later = (ImageView) open(news("fileadmin/news1.png")).findViewById(R.id.imgHeader);
		Screens.waitUntil(() -> later.getDrawable() instanceof BitmapDrawable);
		// When the image request fails, the placeholder stays a ColorDrawable.
		assertTrue(picture.getDrawable() instanceof ColorDrawable);
	}

	@Test
	public void withoutAnItemItSaysItCannotConnect() {
		// A null extra stands for a missing item, and the screen must then show the connection
		// message as a toast.
		open(null);
		assertEquals("unable to connect to server!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesThroughAddThisOrMail() {
		news_detail_screen screen = open(news("fileadmin/news2.png"));
		// The share link is base_url and detail_url joined with one slash.
		String link = "http://www.turf-portal.example/news/102";
		String[] services = { "facebook", "twitter" };
		int[] buttons = { R.id.btn_facebook, R.id.btn_twitter };
		// Each round opens a fresh dialog through the share button and reads it back as the latest
		// dialog, so each service is checked on its own.
		for (int i = 0; i < services.length; i++) {
			screen.findViewById(R.id.addthisButton).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(buttons[i]).performClick();
			Intent share = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals(services[i], share.getStringExtra(AddThis.EXTRA_SERVICE));
			// Only the prefix is checked, because AddThis.shareItem appends two newlines and the
			// description after the link.
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(link));
			if (i == 0)
				assertEquals("Derby-Nennungen veröffentlicht", share.getStringExtra(Intent.EXTRA_SUBJECT));
		}

		screen.findViewById(R.id.addthisButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_email).performClick();
		// Mail does not go through AddThis: it is wrapped in a chooser and joins link and teaser
		// with two CRLF pairs.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Derby-Nennungen veröffentlicht", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(link + "\r\n\r\nDie Liste steht fest.", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sharesAnItemWithoutPicture() {
		// A null image path must not break the mail share.
		news_detail_screen screen = open(news(null));
		screen.findViewById(R.id.addthisButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_email).performClick();
		Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Derby-Nennungen veröffentlicht", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
