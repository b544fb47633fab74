/*
 * Checks topfifty_screen's ranking list and its three toggle buttons, which act as a single
 * choice. The trainer ranking shows first, and a tap on another toggle switches the rows and, for
 * pferd, the column heading. Tapping the checked toggle again keeps it checked. The second test
 * counts which arrow drawable each row shows.
 */
package com.org.evrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class topfifty_screenTest {

	@Test
	public void showsTrainersFirstAndTogglesSwitchTheRanking() throws Exception {
		topfifty_screen screen = Robolectric.buildActivity(topfifty_screen.class).setup().get();
		final ListView list = Screens.loadedList(screen);
		TextView heading = (TextView) screen.findViewById(R.id.lbl_toggle_pferd3);
		ToggleButton trainer = (ToggleButton) screen.findViewById(R.id.btn_toggle_trainer);
		ToggleButton jockey = (ToggleButton) screen.findViewById(R.id.btn_toggle_jockey);
		ToggleButton pferd = (ToggleButton) screen.findViewById(R.id.btn_toggle_pferd);

		assertEquals("Siege", heading.getText().toString());
		View first = Screens.row(list, 1);
		assertEquals("Henrike Brandt", Screens.text(first, R.id.name));
		// The index text is expected with two trailing spaces, which the exact match depends on.
		assertEquals("1  ", Screens.text(first, R.id.index));
		assertEquals("(1)", Screens.text(first, R.id.posIncrease));
		assertEquals("24", Screens.text(first, R.id.seige));
		assertEquals("Jonas Albrecht", Screens.text(Screens.row(list, 2), R.id.name));

		jockey.performClick();
		assertTrue(jockey.isChecked());
		assertFalse(trainer.isChecked());
		assertEquals("Siege", heading.getText().toString());
		assertEquals("Felix Hartmann", Screens.text(Screens.row(list, 1), R.id.name));

		pferd.performClick();
		assertTrue(pferd.isChecked());
		assertFalse(jockey.isChecked());
		// Only the pferd ranking changes the heading, and its value column holds a formatted
		// amount instead of a count.
		assertEquals("Gewinnsumme", heading.getText().toString());
		assertEquals("Sonnenwind", Screens.text(Screens.row(list, 1), R.id.name));
		assertEquals("125.000 €", Screens.text(Screens.row(list, 1), R.id.seige));

		// A second tap on the checked toggle must leave it checked and the list unchanged.
		pferd.performClick();
		assertTrue(pferd.isChecked());
		assertEquals("Sonnenwind", Screens.text(Screens.row(list, 1), R.id.name));
	}

	@Test
	public void arrowFollowsThePlacesGainedOrLost() throws Exception {
		topfifty_screen screen = Robolectric.buildActivity(topfifty_screen.class).setup().get();
		final ListView list = Screens.loadedList(screen);
		int unchanged = 0, gained = 0, lost = 0;
		// Starting at 1 skips the header row.
		for (int position = 1; position < list.getAdapter().getCount(); position++) {
			ImageView arrow = (ImageView) Screens.row(list, position).findViewById(R.id.btnIncDec);
			// getCreatedFromResId tells which drawable resource each arrow was built from.
			int drawable = shadowOf(arrow.getDrawable()).getCreatedFromResId();
			if (drawable == R.drawable.box) unchanged++;
			else if (drawable == R.drawable.btngreenarrow) gained++;
			else if (drawable == R.drawable.btnredarrow) lost++;
		}
		// Every row must show one of the three arrows, and the data must contain at least one of
		// each kind.
		assertEquals(list.getAdapter().getCount() - 1, unchanged + gained + lost);
		assertTrue(unchanged > 0 && gained > 0 && lost > 0);
	}
}
