/*
 * Runs the start menu as panels in one layout, switched by visibility. Every forward button hides
 * the menu and shows one panel (mode choice, about, help), and each panel's back button hides it
 * and shows the menu again, so there is no deeper navigation. A mode button writes the mine count
 * to the static Preferences.mines and then starts MineSweep for a result, so the count is set
 * before that activity is created. The result that comes back is only passed to the superclass.
 */
package com.dorvirel.minesweep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.kuguo.ad.KuguoAdsManager;

public class Main extends Activity {

	static int mines;

	/**
	 * Request code given to every game launch from the mode buttons.
	 */
	static final int RESULT_SAVESCORE = 1;

	static final String EXTRA_SCORE = "GAME_SCORE";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The ad manager is set up for push messages and its sprite is shown before the menu is
		// made visible and the buttons are wired.
		KuguoAdsManager.getInstance().receivePushMessage(this, true);
		KuguoAdsManager.getInstance()
				.showKuguoSprite(this, 0);

		// Only the menu panel is forced visible here; the others keep the visibility the layout
		// gives them until a button changes it.
		this.findViewById(R.id.LinearLayout_Menu).setVisibility(View.VISIBLE);
		initButtons();
	}

	/**
	 * Each listener swaps exactly two panels, one to GONE and one to VISIBLE, so one panel shows
	 * at a time as long as the menu starts alone.
	 */
	private void initButtons() {

		ImageButton menu_start = (ImageButton) findViewById(R.id.menu_start);
		menu_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Main.this.findViewById(R.id.LinearLayout_Menu).setVisibility(
						View.GONE);
				Main.this.findViewById(R.id.LinearLayout_Mode).setVisibility(
						View.VISIBLE);
			}
		});

		ImageButton menu_score = (ImageButton) findViewById(R.id.menu_score);
		menu_score.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Main.this.findViewById(R.id.LinearLayout_Menu).setVisibility(
						View.GONE);
				Main.this.findViewById(R.id.LinearLayout_About).setVisibility(
						View.VISIBLE);
			}
		});

		ImageButton menu_help = (ImageButton) findViewById(R.id.menu_help);
		menu_help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Main.this.findViewById(R.id.LinearLayout_Menu).setVisibility(
						View.GONE);
				Main.this.findViewById(R.id.LinearLayout_Help).setVisibility(
						View.VISIBLE);
			}
		});

		ImageButton menu_exit = (ImageButton) findViewById(R.id.menu_exit);
		menu_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ends this activity only; nothing is saved first.
				Main.this.finish();
			}
		});

		ImageButton gamemode_1 = (ImageButton) findViewById(R.id.gamemode_1);
		gamemode_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The four modes differ only in mine count: 5, 10, 15 or 20.
				Preferences.mines = 5;
				Intent i = new Intent(Main.this, MineSweep.class);
				// Started for a result so that onActivityResult is called with RESULT_SAVESCORE
				// when the game ends.
				Main.this.startActivityForResult(i, Main.RESULT_SAVESCORE);
			}
		});

		ImageButton gamemode_2 = (ImageButton) findViewById(R.id.gamemode_2);
		gamemode_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Preferences.mines = 10;
				Intent i = new Intent(Main.this, MineSweep.class);
				Main.this.startActivityForResult(i, Main.RESULT_SAVESCORE);
			}
		});

		ImageButton gamemode_3 = (ImageButton) findViewById(R.id.gamemode_3);
		gamemode_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Preferences.mines = 15;
				Intent i = new Intent(Main.this, MineSweep.class);
				Main.this.startActivityForResult(i, Main.RESULT_SAVESCORE);
			}
		});

		ImageButton gamemode_4 = (ImageButton) findViewById(R.id.gamemode_4);
		gamemode_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Preferences.mines = 20;
				Intent i = new Intent(Main.this, MineSweep.class);
				Main.this.startActivityForResult(i, Main.RESULT_SAVESCORE);
			}
		});

		ImageButton mode_back = (ImageButton) findViewById(R.id.mode_back);
		mode_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Main.this.findViewById(R.id.LinearLayout_Mode).setVisibility(
						View.GONE);
				Main.this.findViewById(R.id.LinearLayout_Menu).setVisibility(
						View.VISIBLE);
			}
		});

		ImageButton about_back = (ImageButton) findViewById(R.id.about_back);
		about_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Main.this.findViewById(R.id.LinearLayout_About).setVisibility(
						View.GONE);
				Main.this.findViewById(R.id.LinearLayout_Menu).setVisibility(
						View.VISIBLE);
			}
		});

		ImageButton help_back = (ImageButton) findViewById(R.id.help_back);
		help_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Main.this.findViewById(R.id.LinearLayout_Help).setVisibility(
						View.GONE);
				Main.this.findViewById(R.id.LinearLayout_Menu).setVisibility(
						View.VISIBLE);
			}
		});
	}

	/**
	 * No result code or extra is read, so a score returned by the game is not used here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
