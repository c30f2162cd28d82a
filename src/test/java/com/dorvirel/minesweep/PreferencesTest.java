/*
 * Robolectric tests of the static Preferences readers and of the Preferences settings screen. The
 * first test only needs a Context and reads the defaults with nothing stored. The second opens the
 * screen and checks the choices and defaults of its two list settings. It then sets values through
 * them and reads them back through the static getters, so what the screen stores is what the
 * getters read.
 */
package com.dorvirel.minesweep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void unsetSettingsReadAsTheirDefaults() {
		Context context = Robolectric.buildActivity(Main.class).get();
		assertEquals(10, Preferences.getLevel(context));
		// The default level of 10 maps to "Hard".
		assertEquals("Hard", Preferences.getLevelStr(context));
		assertTrue(Preferences.autoHignScore(context));
	}

	@Test
	public void theTwoListSettingsStoreWhatIsChosen() {
		Preferences screen = Robolectric.buildActivity(Preferences.class).setup().get();
		ListPreference level = (ListPreference) screen.findPreference("level_preference");
		ListPreference auto = (ListPreference) screen.findPreference("auto_highscore");
		assertArrayEquals(new CharSequence[] { "5", "10", "20" }, level.getEntryValues());
		assertEquals("10", level.getValue());
		assertArrayEquals(new CharSequence[] { "yes", "no" }, auto.getEntryValues());
		assertEquals("yes", auto.getValue());

		level.setValue("5");
		assertEquals(5, Preferences.getLevel(screen));
		// The three level values map to names: 5 to "Easy", 10 to "Hard" and 20 to "Expert".
		assertEquals("Easy", Preferences.getLevelStr(screen));
		level.setValue("20");
		assertEquals("Expert", Preferences.getLevelStr(screen));
		auto.setValue("no");
		assertFalse(Preferences.autoHignScore(screen));
	}
}
