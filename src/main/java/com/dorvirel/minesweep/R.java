package com.dorvirel.minesweep;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class array {
		public static final int entries_auto_highscore=0x7f050002;
		public static final int entries_level_preference=0x7f050000;
		public static final int entryvalues_auto_highscore=0x7f050003;
		public static final int entryvalues_level_preference=0x7f050001;
	}
	public static final class attr {
	}
	public static final class drawable {
		public static final int blank=0x7f020000;
		public static final int bombdeath=0x7f020001;
		public static final int bombflagged=0x7f020002;
		public static final int bombmisflagged=0x7f020003;
		public static final int bombquestion=0x7f020004;
		public static final int bombrevealed=0x7f020005;
		public static final int borderbl=0x7f020006;
		public static final int borderbottom=0x7f020007;
		public static final int borderbr=0x7f020008;
		public static final int borderjointl=0x7f020009;
		public static final int borderjointr=0x7f02000a;
		public static final int borderlr=0x7f02000b;
		public static final int borderlr2=0x7f02000c;
		public static final int borderright=0x7f02000d;
		public static final int bordertb=0x7f02000e;
		public static final int bordertl=0x7f02000f;
		public static final int bordertr=0x7f020010;
		public static final int bottom=0x7f020011;
		public static final int btn_back=0x7f020012;
		public static final int btn_restart=0x7f020013;
		public static final int checked=0x7f020014;
		public static final int countmine=0x7f020015;
		public static final int counttime=0x7f020016;
		public static final int faceclock=0x7f020017;
		public static final int facedead=0x7f020018;
		public static final int faceooh=0x7f020019;
		public static final int facepirate=0x7f02001a;
		public static final int facesmile=0x7f02001b;
		public static final int facewin=0x7f02001c;
		public static final int game_back=0x7f02001d;
		public static final int game_fail=0x7f02001e;
		public static final int game_sucess=0x7f02001f;
		public static final int game_win=0x7f020020;
		public static final int gamemode_1=0x7f020021;
		public static final int gamemode_2=0x7f020022;
		public static final int gamemode_3=0x7f020023;
		public static final int gamemode_4=0x7f020024;
		public static final int gamemode_5=0x7f020025;
		public static final int icon=0x7f020026;
		public static final int main_about=0x7f020027;
		public static final int main_help=0x7f020028;
		public static final int menu_back=0x7f020029;
		public static final int menu_exit=0x7f02002a;
		public static final int menu_help=0x7f02002b;
		public static final int menu_score=0x7f02002c;
		public static final int menu_start=0x7f02002d;
		public static final int menu_title=0x7f02002e;
		public static final int mode_back=0x7f02002f;
		public static final int open0=0x7f020030;
		public static final int open1=0x7f020031;
		public static final int open2=0x7f020032;
		public static final int open3=0x7f020033;
		public static final int open4=0x7f020034;
		public static final int open5=0x7f020035;
		public static final int open6=0x7f020036;
		public static final int open7=0x7f020037;
		public static final int open8=0x7f020038;
		public static final int time=0x7f020039;
		public static final int time0=0x7f02003a;
		public static final int time1=0x7f02003b;
		public static final int time2=0x7f02003c;
		public static final int time3=0x7f02003d;
		public static final int time4=0x7f02003e;
		public static final int time5=0x7f02003f;
		public static final int time6=0x7f020040;
		public static final int time7=0x7f020041;
		public static final int time8=0x7f020042;
		public static final int time9=0x7f020043;
	}
	public static final class id {
		public static final int AdTop=0x7f070002;
		public static final int LinearLayout_About=0x7f070014;
		public static final int LinearLayout_All=0x7f070003;
		public static final int LinearLayout_Help=0x7f070011;
		public static final int LinearLayout_Main=0x7f070004;
		public static final int LinearLayout_Menu=0x7f070006;
		public static final int LinearLayout_Mode=0x7f07000b;
		public static final int MinesViewLayout=0x7f070001;
		public static final int about_back=0x7f070016;
		public static final int adonContainerView=0x7f070000;
		public static final int gamemode_1=0x7f07000c;
		public static final int gamemode_2=0x7f07000d;
		public static final int gamemode_3=0x7f07000e;
		public static final int gamemode_4=0x7f07000f;
		public static final int help_back=0x7f070013;
		public static final int main_about=0x7f070015;
		public static final int main_help=0x7f070012;
		public static final int menu_exit=0x7f07000a;
		public static final int menu_help=0x7f070009;
		public static final int menu_score=0x7f070008;
		public static final int menu_start=0x7f070007;
		public static final int menu_title=0x7f070005;
		public static final int mode_back=0x7f070010;
	}
	public static final class layout {
		public static final int game=0x7f030000;
		public static final int main=0x7f030001;
	}
	public static final class string {
		public static final int app_name=0x7f060001;
		public static final int dialog_title_auto_highscore=0x7f06000d;
		public static final int dialog_title_level_preference=0x7f060008;
		public static final int game_preferences=0x7f060009;
		public static final int hello=0x7f060000;
		public static final int help=0x7f060005;
		public static final int highscores=0x7f060003;
		public static final int key_ahighscore=0x7f06000a;
		public static final int preferences=0x7f060004;
		public static final int start=0x7f060002;
		public static final int summary_auto_highscore=0x7f06000c;
		public static final int summary_level_preference=0x7f060007;
		public static final int title_auto_highscore=0x7f06000b;
		public static final int title_level_preference=0x7f060006;
	}
	public static final class xml {
		public static final int preferences=0x7f040000;
	}
}
