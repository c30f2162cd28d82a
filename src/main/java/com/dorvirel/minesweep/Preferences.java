/*
 * Shows the game settings screen from the preferences XML resource, and offers static helpers that
 * read those settings from the default SharedPreferences; mines is a static default that MineSweep
 * copies as its mine count.
 */
package com.dorvirel.minesweep;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Preferences extends PreferenceActivity {
	public static int mines = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the preferences from an XML resource.
		addPreferencesFromResource(R.xml.preferences);
	}

	/**
	 * 读取难度等级
	 * 
	 * @param context
	 */
	public static int getLevel(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The level is stored as a string, default "10"; a non-numeric value makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(settings.getString("level_preference", "10"));
	}

	public static String getLevelStr(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		String n = settings.getString("level_preference", "10");
		// Maps "5" to Easy and "20" to Expert; every other value, the default "10" included, reads
		// as Hard.
		return n.equals("5") ? "Easy" : (n.equals("20") ? "Expert" : "Hard");
	}

	/**
	 * 自动记录最高分
	 * 
	 * @param context
	 */
	public static boolean autoHignScore(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// True when the stored value equals yes in any case; an unsaved setting defaults to yes.
		return settings.getString("auto_highscore", "yes").equalsIgnoreCase(
				"yes");
	}
}
