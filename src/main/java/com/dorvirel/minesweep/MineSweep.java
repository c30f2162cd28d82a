/*
 * Runs one minesweeper game screen on a 10-by-10 grid. onCreate sets up a full-screen layout and
 * an ad banner, then posts a delayed message whose handler calls initMineGridViews to build the
 * cells, counters and buttons. A single MineListener serves every cell. The first click or
 * long-press moves status from GAME_INIT to GAME_START and starts a self-restarting one-second
 * CountDownTimer that advances the clock and score. The game ends through gameOver, as a loss on a
 * failed reveal or as a win once revealed equals the safe-cell count; gameOver stops the timer,
 * disables the cells and may hand back the elapsed seconds as the activity result.
 */
package com.dorvirel.minesweep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lorvilix.banner.AdBanner;
import com.lorvilix.banner.RecevieAdListener;

import java.util.Random;

public class MineSweep extends Activity {

	/**
	 * Side length of the square grid; every loop, bounds check and the win count in isWin use it,
	 * so the board always has mineRows*mineRows cells.
	 */
	private static int mineRows = 10;

	public static int GAME_INIT = 1; // 初始状态
	public static int GAME_START = 2; // 游戏已开始，计时器运行
	public static int GAME_PAUSE = 3; // 开始游戏中途有暂停，但未结束;
	public static int GAME_OVER = 4; // 游戏结束

	private Drawable facesmile;
	private Drawable faceooh;
	private Drawable facedead;
	private Drawable facewin;

	private Drawable counttime;
	private Drawable countmine;

	private int faceSize;
	private int faceY;
	private Button btnrestart;
	private Button btnback;
	private Drawable btn_restart;
	private Drawable btn_back;

	private Drawable game_win;
	private Drawable game_fail;

	private Button btn_win;
	private Button btn_fail;

	private Button btntime;
	private Button btnmine;

	/**
	 * Holds one of the GAME_* values; tryStartGame only acts in GAME_INIT, and the timer stops
	 * restarting itself once this is GAME_OVER.
	 */
	private int status;
	/**
	 * Seconds elapsed since the first move, bumped by the timer's onFinish and returned through
	 * saveScore.
	 */
	private int score;

	private AbsoluteLayout mainView;

	private MineGridView mgv;

	private int mines = 5;// 雷的数量;
	/**
	 * Count of opened cells; initMineGridViews resets it to zero and isWin compares it with the
	 * number of safe cells.
	 */
	public int revealed = 0;// 开掉多少个;

	/**
	 * Indexed [i][j], where i picks the column (x position) and j the row (y position), matching
	 * the layout offsets in initMineGridViews.
	 */
	private MineGridView[][] mineGrids;

	private CounterView timer;
	private CounterView miner;// 雷表

	/**
	 * The no-argument Handler binds to the looper of the thread constructing the activity, so the
	 * grid rebuild runs on that thread.
	 */
	private RefreshHandler mRedrawHandler = new RefreshHandler();
	private CountDownTimer timerCountdown;

	/** 广告平台的appKey **/
	private String appKey = "YOUR_APP_KEY";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The mine count is copied once here, and the restart button reuses this field for every
		// new board.
		mines = Preferences.mines;

		// 没有标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game);

		mainView = (AbsoluteLayout) this.findViewById(R.id.MinesViewLayout);

		myAdonContainerView = (RelativeLayout) this
				.findViewById(R.id.adonContainerView);
		// 创建广告条对象
		myAdView = new AdBanner(this);
		// 添加到包含的layout中
		myAdonContainerView.addView(myAdView);
		// 设置appKey
		myAdView.setAppKey(appKey);
		// 广告监听对象
		RecevieAdListener adListener = new RecevieAdListener() {

			// The container stays visible only after an ad loads; a failed load sets it to GONE so
			// it takes no layout space.
			@Override
			public void onSucessedRecevieAd(AdBanner adView) {
				myAdonContainerView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailedToRecevieAd(AdBanner adView) {
				myAdonContainerView.setVisibility(View.GONE);
			}
		};
		// 设置广告监听
		myAdView.setRecevieAdListener(adListener);

		// The grid is built from the handler about 100 ms later rather than here, so until then
		// mineGrids, timer and the end buttons are still null.
		mRedrawHandler.sleep(100);

		Log.i("MineSweepMain", "view onCreate end.");
	}

	/* 游戏状态切换 */
	public void setGameStatus(int s) {
		status = s;
	}

	public int getGameStatus() {
		return status;
	}

	/**
	 * 显示所有雷
	 */
	protected void revealAllMines() {
		// Calls revealMine(false) on all rows*rows cells, safe cells included, not only the mines.
		for (int i = 0; i < mineRows; i++)
			for (int j = 0; j < mineRows; j++) {
				mineGrids[i][j].revealMine(false);
			}
	}

	/**
	 * Turns off both click and long-click on every cell, so the shared MineListener receives no
	 * more events after gameOver.
	 */
	public void disableAllMineGrid() {
		for (int i = 0; i < mineRows; i++) {
			for (int j = 0; j < mineRows; j++) {
				mineGrids[i][j].setClickable(false);
				mineGrids[i][j].setLongClickable(false);
			}
		}
	}

	/**
	 * 初始化雷格
	 * 
	 * @param rows
	 * @param mines
	 */
	private int initMineGridViews(AbsoluteLayout mainView, int rows, int mines) {
		// Clears every child, including the old cells, buttons and counters, so a restart rebuilds
		// the whole screen rather than updating it.
		mainView.removeAllViews();

		score = 0;
		revealed = 0;

		Display display = getWindowManager().getDefaultDisplay();
		
		facesmile = this.getResources().getDrawable(R.drawable.facesmile);
		faceooh = this.getResources().getDrawable(R.drawable.faceooh);
		facedead = this.getResources().getDrawable(R.drawable.facedead);
		facewin = this.getResources().getDrawable(R.drawable.facewin);

		counttime = this.getResources().getDrawable(R.drawable.counttime);
		countmine = this.getResources().getDrawable(R.drawable.countmine);

		btn_restart = this.getResources().getDrawable(R.drawable.btn_restart);
		btn_back = this.getResources().getDrawable(R.drawable.btn_back);

		game_win = this.getResources().getDrawable(R.drawable.game_win);
		game_fail = this.getResources().getDrawable(R.drawable.game_fail);

		int border = 0;
		int offsetx = 0;
		int offsety = 0;

		int width = display.getWidth();
		int height = display.getHeight();

		Log.i("-=-=-=-=-=-=", "" + width + " " + height);

		// Portrait gives the grid 22/39 of the height, centred horizontally and pushed down by
		// 6/39 of the height plus 8 px: for 480x800 and 10 rows, border = 800*22/39/10 = 45,
		// offsetx = (480-450)/2 = 15, offsety = 4800/39+8 = 131.
		if (height > width) {
			border = height * 22 / 39 / rows;// 方格大小

			offsetx = (width - border * rows) / 2;
			offsety = height * 6 / 39 + 8;
		} else {
			// 横屏不布置雷格
			border = 0;
			offsetx = 0;
			offsety = 0;
		}

		// 游戏结束的按钮
		btn_win = new Button(this);
		btn_win.setBackgroundDrawable(game_win);
		// Both end banners share one 240x48 slot, centred at 11/15 of the height; gameOver makes
		// one of them visible.
		mainView.addView(btn_win, new AbsoluteLayout.LayoutParams(240, 48,
				(width - 240) / 2, height * 11 / 15));

		btn_fail = new Button(this);
		btn_fail.setBackgroundDrawable(game_fail);
		mainView.addView(btn_fail, new AbsoluteLayout.LayoutParams(240, 48,
				(width - 240) / 2, height * 11 / 15));

		// 初始化隐藏
		hideGameEndButtons();

		// Add mines
		mineGrids = new MineGridView[rows][rows];
		// Picks distinct cell indices in 0..rows*rows-1; cell (i,j) maps to index i*rows+j, so
		// index 23 with 10 rows is i=2, j=3.
		int[] rndms = getRandomMines(0, rows * rows - 1, mines);
		MineListener mL = new MineListener();

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < rows; j++) {
				mgv = new MineGridView(this, this, i, j, border);
				mgv.setOnClickListener(mL);
				mgv.setOnLongClickListener(mL);
				mainView.addView(
						mgv,
						new AbsoluteLayout.LayoutParams(border, border, i
								* border + offsetx, j * border + offsety));
				// Check if it should be a mine
				if (inArray(i * rows + j, rndms)) {
					mgv.setMine(MineGridView.MINE_MINE);
				}
				mineGrids[i][j] = mgv;
			}
		}

		// 设置雷数
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < rows; j++) {
				setMineNumber(mineGrids[i][j]);
			}
		}

		// 设置计时器、雷数等 自己的UI;
		if (offsety > 0) {
			// Sizes the counter area: when the space above the grid exceeds one cell, faceSize
			// equals the side margin (15 for 480x800, since 131 > 45); otherwise it is 6 px less
			// than that space.
			if (offsety > border) {
				faceSize = (width - border * rows) / 2;
				faceY = offsety;
			} else {
				faceSize = offsety - 6;
				faceY = 3;
			}

			// 底部导航栏
			btnrestart = new Button(this);
			btnrestart.setBackgroundDrawable(btn_restart);
			btnrestart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideGameEndButtons();

					// Rebuilds with a fresh random layout; initMineGridViews cancels the running
					// timer and resets score and revealed.
					initMineGridViews(MineSweep.this.mainView, MineSweep.mineRows, MineSweep.this.mines);
				}
			});
			mainView.addView(btnrestart, new AbsoluteLayout.LayoutParams(96, 48,
					offsetx, height - 48));

			btnback = new Button(this);
			btnback.setBackgroundDrawable(btn_back);
			btnback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideGameEndButtons();

					// Any result set earlier by saveScore is what the calling activity receives
					// once this finishes.
					MineSweep.this.finish();
				}
			});
			mainView.addView(btnback, new AbsoluteLayout.LayoutParams(96, 48,
					width - offsetx - 96, height - 48));

			btntime = new Button(this);
			btntime.setBackgroundDrawable(counttime);
			// The time and mine backgrounds each take a third of the width between the faceSize
			// margins, at one tenth of the height; the mine one starts halfway across.
			mainView.addView(btntime, new AbsoluteLayout.LayoutParams((width
					- faceSize * 2) / 3, 32, faceSize, height / 10));

			btnmine = new Button(this);
			btnmine.setBackgroundDrawable(countmine);
			mainView.addView(btnmine, new AbsoluteLayout.LayoutParams((width
					- faceSize * 2) / 3, 32,
					faceSize + (width - faceSize * 2) / 2, height / 10));
		}

		// The old timer must be cancelled on restart, because its onFinish restarts a timer and
		// would keep updating the new counter and score.
		if (timerCountdown != null) {
			timerCountdown.cancel();
		}

		// 每秒结束一次并重新开始，用于计时
		timerCountdown = new CountDownTimer(1000, 1000) {
			@Override
			public void onFinish() {
				int c = timer.getCounter() + 1;
				// The clock tops out at 99, so the 100th second ends the game as a loss, and since
				// gameOver sets GAME_OVER the timer is not restarted.
				if (c > 99) {
					c = 99; // 设置最大值
					gameOver(false); // 游戏失败;
				}
				timer.setCounter(c);
				score++; // 分数，按秒计算
				if (status != GAME_OVER) {
					timerCountdown.start();
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}
		};

		// Width between the two faceSize margins; with 480 px and faceSize 15 it is 450, placing
		// the clock at x = 15+150 = 165 and the mine counter at x = 15+375 = 390, both at 7/60 of
		// the height.
		int standwidth = width - faceSize * 2;

		timer = new CounterView(this, 18);
		timer.setCounter(0);
		mainView.addView(timer, new AbsoluteLayout.LayoutParams(faceSize, 32,
				faceSize + standwidth / 3, height * 7 / 60));

		miner = new CounterView(this, 18);
		// Starts at the mine total; minesPlus and minesMinus step it.
		miner.setCounter(mines);
		mainView.addView(miner, new AbsoluteLayout.LayoutParams(faceSize, 32,
				faceSize + standwidth * 5 / 6, height * 7 / 60));

		// GAME_INIT keeps the clock stopped until tryStartGame sees the first click or long-press.
		setGameStatus(MineSweep.GAME_INIT);

		return 1;
	}

	/**
	 * 判断一个数字是否在一个数组中.
	 * 
	 * @param i
	 * @param a
	 */
	private boolean inArray(int i, int[] a) {
		// Linear scan over the chosen indices, run once for every cell.
		for (int n = 0; n < a.length; n++) {
			if (i == a[n])
				return true;
		}

		return false;
	}

	// 取得随机雷的算法;
	private int[] getRandomMines(int begin, int end, int count) {
		// Initialize return value
		int[] ret = null;

		if (count == 0) {
			return ret;
		}

		ret = new int[count];

		// For simplicity, we'll find out the number of possible positions
		int numPossible = 0;

		// Check if our end point is okay
		if (end > begin) {
			numPossible = end - begin;
		}

		// numPossible is 0 when end <= begin; then only begin is offered, for a single mine, and
		// any larger count yields null.
		if (numPossible == 0) {
			if (count == 1) {
				ret[0] = begin;
				return ret;
			}
			return null;
		}

		// We know there is at least one spot available, let's have a random go
		Random r = new Random();
		// Chooses a pivot i in begin..end-1 and splits the remaining count-1 mines between
		// begin..i-1 and i+1..end in proportion to where i falls: for 0..99 with 5 mines and i =
		// 33, count1 = (int)(4*33/99f) = 1 and count2 = 3.
		int i = r.nextInt(numPossible);
		i += begin;

		int count1 = (int) ((count - 1) * ((float) (i - begin) / (float) numPossible));
		int count2 = (count - 1) - count1;

		int[] ret1 = null;
		int[] ret2 = null;

		// With the pivot in the first slot there is no left range, so all count-1 remaining mines
		// go right.
		if (i == begin) {
			ret2 = getRandomMines(i + 1, end, count - 1);
		} else if (i == end) {
			ret1 = getRandomMines(begin, i - 1, count - 1);
		} else {
			ret1 = getRandomMines(begin, i - 1, count1);
			ret2 = getRandomMines(i + 1, end, count2);
		}

		// Left picks, then the pivot, then right picks, so the result is ascending and no index
		// repeats, since the pivot is excluded from both sub-ranges.
		int pos = 0;
		if (ret1 != null) {
			for (int j = 0; j < ret1.length; j++) {
				ret[pos++] = ret1[j];
			}
		}
		ret[pos++] = i;
		if (ret2 != null) {
			for (int j = 0; j < ret2.length; j++) {
				ret[pos++] = ret2[j];
			}
		}

		// Return our value
		return ret;
	}

	/**
	 * 通知周围的雷开掉
	 * 
	 * @param mine
	 */
	public void broadcastReveal(MineGridView mine) {
		// Reveals neighbours from the left column to the right column; in the else-if chain a
		// revealMine returning true, or an off-board guard, falls through to the next neighbour,
		// and the first false result stops the chain and ends the game as a loss.
		boolean isSucc = true;
		int x = mine.getIdxX();
		int y = mine.getIdxY();

		// 通知周围的雷开掉，遇到失败即停止;
		if (x > 0 && y > 0 && !mineGrids[x - 1][y - 1].revealMine(false)) {
			isSucc = false;
		} else if (x > 0 && !mineGrids[x - 1][y].revealMine(false)) {
			isSucc = false;
		} else if (x > 0 && y < mineRows - 1 && !mineGrids[x - 1][y + 1].revealMine(false)) {
			isSucc = false;
		} else if (y > 0 && !mineGrids[x][y - 1].revealMine(false)) {
			isSucc = false;
		} else if (y < mineRows - 1 && !mineGrids[x][y + 1].revealMine(false)) {
			isSucc = false;
		} else if (x < mineRows - 1 && y > 0 && !mineGrids[x + 1][y - 1].revealMine(false)) {
			isSucc = false;
		} else if (x < mineRows - 1 && !mineGrids[x + 1][y].revealMine(false)) {
			isSucc = false;
		} else if (x < mineRows - 1 && y < mineRows - 1 && !mineGrids[x + 1][y + 1].revealMine(false)) {
			isSucc = false;
		}

		if (!isSucc) {
			gameOver(isSucc);
		} else {
			// With every neighbour reveal succeeding, the same win test as a direct click runs.
			if (isWin()) {
				gameOver(true);
			}
		}
	}

	/**
	 * Stores the elapsed seconds under Main.EXTRA_SCORE with result code Main.RESULT_SAVESCORE;
	 * the caller gets it when this activity finishes.
	 */
	public void saveScore() {
		Intent intent = new Intent();
		intent.putExtra(Main.EXTRA_SCORE, score);
		setResult(Main.RESULT_SAVESCORE, intent);
	}

	/**
	 * 设置周围雷数.
	 * 
	 * @param mine
	 */
	public void setMineNumber(MineGridView mine) {
		// Counting starts at MINE_ZERO and adds one per mined neighbour, so two mined neighbours give
		// MINE_TWO.
		int n = MineGridView.MINE_ZERO;

		// Each neighbour test guards its own edges, so corner (0,0) checks only three cells and a
		// cell on one edge checks five.
		int x = mine.getIdxX();
		int y = mine.getIdxY();

		// 设置周围雷数;
		if (x > 0 && y > 0 && mineGrids[x - 1][y - 1].isMine())
			n++;

		if (x > 0 && mineGrids[x - 1][y].isMine())
			n++;

		if (x > 0 && y < mineRows - 1 && mineGrids[x - 1][y + 1].isMine())
			n++;

		if (y > 0 && mineGrids[x][y - 1].isMine())
			n++;

		if (y < mineRows - 1 && mineGrids[x][y + 1].isMine())
			n++;

		if (x < mineRows - 1 && y > 0 && mineGrids[x + 1][y - 1].isMine())
			n++;

		if (x < mineRows - 1 && mineGrids[x + 1][y].isMine())
			n++;

		if (x < mineRows - 1 && y < mineRows - 1
				&& mineGrids[x + 1][y + 1].isMine())
			n++;

		mine.setMine(n);
	}

	// 尝试开始游戏
	public void tryStartGame() {
		// Only the first move leaves GAME_INIT; later clicks leave the status and timer alone.
		if (status == GAME_INIT) {
			status = MineSweep.GAME_START;
			if (timerCountdown != null) {
				timerCountdown.start();
			}
		}
	}

	/**
	 * 雷数加1显示
	 */
	public void minesPlus() {
		// Capped at 99, and pushing past it ends the game as a loss.
		int c = miner.getCounter() + 1;
		if (c > 99) {
			c = 99;
			gameOver(false); // 游戏失败;
		}
		miner.setCounter(c);
	}

	public void minesMinus() {
		// Floors at 0 rather than going negative.
		int c = miner.getCounter() - 1;
		if (c < 0) {
			c = 0;
		}
		miner.setCounter(c);
	}

	/**
	 * 游戏结束状态切换，切换UI
	 */
	public void gameOver(boolean isSucc) {
		// Cancelled first so no pending onFinish ticks the clock after the result.
		if (timerCountdown != null) {
			timerCountdown.cancel();
		}

		// Set before the reveal and disable, so later isWin checks and tryStartGame calls see a
		// finished game.
		status = GAME_OVER;
		if (!isSucc) {
			revealAllMines();

			btn_fail.setVisibility(View.VISIBLE);
		} else {
			btn_win.setVisibility(View.VISIBLE);
		}

		disableAllMineGrid();

		// The score is handed back only when the auto_highscore preference is on.
		if (Preferences.autoHignScore(this)) {
			saveScore();
		}
	}

	public boolean isWin() {
		// The game is won once every non-mine cell is open, e.g. 10*10 - 5 = 95; a game already
		// over, whose cells revealAllMines opens, is not won.
		return status != GAME_OVER && revealed == mineRows * mineRows - mines;
	}

	public void hideGameEndButtons() {
		// Needs initMineGridViews to have created both buttons first.
		btn_win.setVisibility(View.GONE);
		btn_fail.setVisibility(View.GONE);

	}

	@Override
	protected void onDestroy() {
		// onFinish restarts the timer itself, so without this cancel it would keep ticking after
		// the activity is destroyed.
		if (timerCountdown != null) {
			timerCountdown.cancel();
		}
		super.onDestroy();
	}

	class MineListener implements View.OnClickListener, View.OnLongClickListener {
		@Override
		public void onClick(View v) {
			// Runs before the reveal, so the first click both starts the clock and opens a cell.
			tryStartGame();

			if (v instanceof MineGridView) {
				// A false result from revealMine(true) is a loss; otherwise the win test runs
				// after each successful reveal.
				if (!((MineGridView) v).revealMine(true)) {
					gameOver(false);
				} else {
					if (isWin()) {
						gameOver(true);
					}
				}
			}
		}

		@Override
		public boolean onLongClick(View v) {
			tryStartGame();

			if (v instanceof MineGridView) {
				((MineGridView) v).flagMine();
				// Returning true consumes the long press, so Android does not also deliver onClick
				// for the same touch.
				return true;
			}
			return false;
		}
	}

	/**
	 * 延迟初始化雷格
	 */
	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			initMineGridViews(mainView, mineRows, mines);
		}

		public void sleep(long delayMillis) {
			// Drops any pending rebuild before posting, so repeated calls build the grid once.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

	/** 横幅广告条 */
	private AdBanner myAdView;
	/** 广告条要放在的Layout */
	private RelativeLayout myAdonContainerView;

}
