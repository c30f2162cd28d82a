/*
 * Robolectric tests that drive the Main activity through its menu by clicking buttons by id. Each
 * test gets a fresh, fully set-up activity from open(). The tests then check that exactly one of
 * the four panels is visible after each click, that exit finishes the activity, and that each game
 * mode sets Preferences.mines before starting MineSweep for a result.
 */
package com.dorvirel.minesweep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * assertOnlyVisible checks only these panels, so a panel missing here goes unchecked.
	 */
	private static final int[] PANELS = { R.id.LinearLayout_Menu, R.id.LinearLayout_Mode,
			R.id.LinearLayout_About, R.id.LinearLayout_Help };

	private Main main;

	@Before
	public void open() {
		// setup() carries the activity through to resumed and visible, which isShown() needs.
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	private void assertOnlyVisible(int panel) {
		for (int p : PANELS) {
			// Hidden panels must be GONE; a panel that is only INVISIBLE fails here.
			assertEquals(p == panel ? View.VISIBLE : View.GONE,
					main.findViewById(p).getVisibility());
		}
	}

	@Test
	public void opensOnTheMenuWithItsFourButtons() {
		assertOnlyVisible(R.id.LinearLayout_Menu);
		for (int b : new int[] { R.id.menu_start, R.id.menu_score, R.id.menu_help, R.id.menu_exit }) {
			// isShown() also needs every ancestor visible, so this confirms the menu panel itself
			// is shown.
			assertTrue(main.findViewById(b).isShown());
		}
	}

	@Test
	public void eachMenuButtonShowsItsPanelAndItsBackButtonReturns() {
		// Each row is {menu button, panel it should open, back button on that panel}. The rows run
		// one after another on one activity, so each back click must restore the menu before the
		// next row starts.
		int[][] routes = { { R.id.menu_start, R.id.LinearLayout_Mode, R.id.mode_back },
				{ R.id.menu_score, R.id.LinearLayout_About, R.id.about_back },
				{ R.id.menu_help, R.id.LinearLayout_Help, R.id.help_back } };
		for (int[] route : routes) {
			main.findViewById(route[0]).performClick();
			assertOnlyVisible(route[1]);
			main.findViewById(route[2]).performClick();
			assertOnlyVisible(R.id.LinearLayout_Menu);
		}
	}

	@Test
	public void exitFinishes() {
		main.findViewById(R.id.menu_exit).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void eachModeSetsItsMinesAndStartsTheGameForAResult() {
		int[] modes = { R.id.gamemode_1, R.id.gamemode_2, R.id.gamemode_3, R.id.gamemode_4 };
		main.findViewById(R.id.menu_start).performClick();
		for (int m = 0; m < modes.length; m++) {
			main.findViewById(modes[m]).performClick();
			// The mine count grows by five per mode: the first mode expects 5, then 10, 15 and 20.
			assertEquals(5 * (m + 1), Preferences.mines);
			// Robolectric removes the intent it returns from its queue, so each pass reads the
			// intent from its own click.
			IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(Main.RESULT_SAVESCORE, started.requestCode);
			assertEquals(MineSweep.class.getName(), started.intent.getComponent().getClassName());
		}
	}
}
