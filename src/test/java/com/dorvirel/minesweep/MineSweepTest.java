/*
 * Robolectric tests of the MineSweep game screen, started with the intent Main sends when a mode
 * is chosen. start() lets the main looper run 100 ms so the board is laid, then indexes the 10×10
 * MineGridView cells by their x and y. Helpers work out what each cell should show from isMine
 * alone, counting mined neighbours. They tell what a view displays by its background drawable. The
 * tests click and long-click cells and check images, the two counters, frozen cells, the timer,
 * restart and the result handed back to Main.
 */
package com.dorvirel.minesweep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.IntPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MineSweepTest {

	private static final int[] MODES = { R.id.gamemode_1, R.id.gamemode_2, R.id.gamemode_3,
			R.id.gamemode_4 };
	/**
	 * OPEN[n] is the image of an opened cell with n mined neighbours, so kind() of a safe cell
	 * indexes it directly; 0 to 8 covers every count on a square grid.
	 */
	private static final int[] OPEN = { R.drawable.open0, R.drawable.open1, R.drawable.open2,
			R.drawable.open3, R.drawable.open4, R.drawable.open5, R.drawable.open6,
			R.drawable.open7, R.drawable.open8 };
	/**
	 * -1 can never equal a neighbour count, which ranges from 0 to 8.
	 */
	private static final int MINE = -1;

	private MineSweep game;
	private ViewGroup board;
	/**
	 * Indexed [x][y]; the views are read anew by readCells, which must run again after a restart
	 * lays new views.
	 */
	private MineGridView[][] cells;

	/** Starts the game with the intent that Main sends for mode 1 to 4 (5 to 20 mines). */
	private void launch(int mode) {
		// A real Main builds the intent, so MineSweep gets whatever extras Main puts into it for
		// the chosen mode.
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(MODES[mode - 1]).performClick();
		game = Robolectric.buildActivity(MineSweep.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		// Read straight after setup; aBoardIsLaidAfter100ms shows the board is still empty until
		// the looper runs.
		board = (ViewGroup) game.findViewById(R.id.MinesViewLayout);
	}

	private void start(int mode) {
		launch(mode);
		idle(100);
		readCells();
	}

	private void readCells() {
		// The grid size is fixed at 10; a cell index outside 0..9 throws here, and a slot no cell
		// fills stays null and breaks all() and neighbours() later.
		cells = new MineGridView[10][10];
		for (int i = 0; i < board.getChildCount(); i++) {
			// The board also holds counters and buttons, so only cells are kept.
			if (board.getChildAt(i) instanceof MineGridView) {
				MineGridView c = (MineGridView) board.getChildAt(i);
				cells[c.getIdxX()][c.getIdxY()] = c;
			}
		}
	}

	private static void idle(long millis) {
		// Runs the tasks on the main looper that fall due within the next millis of simulated
		// time, so delayed layout and timer ticks happen exactly when the test says.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	private boolean shows(View v, int drawable) {
		// Drawables loaded from one resource share a ConstantState through the resource cache, so
		// identity on it tells which image a view shows without comparing pixels.
		return v.getBackground().getConstantState() == game.getResources()
				.getDrawable(drawable).getConstantState();
	}

	/** The visible view on the board that shows this image, or null. */
	private View shown(int drawable) {
		for (int i = 0; i < board.getChildCount(); i++) {
			View v = board.getChildAt(i);
			// Views without a background would make shows() throw, and hidden views are skipped,
			// so an image that is only hidden counts as not shown.
			if (v.getVisibility() == View.VISIBLE && v.getBackground() != null && shows(v, drawable)) {
				return v;
			}
		}
		return null;
	}

	/** Counter 0 is the timer, counter 1 the mine counter. */
	private int counter(int which) {
		for (int i = 0, n = 0; i < board.getChildCount(); i++) {
			// n counts the CounterView children seen so far and is compared before it is
			// incremented. For which = 1, the first counter compares 0 and fails, and the second
			// compares 1 and matches.
			if (board.getChildAt(i) instanceof CounterView && n++ == which) {
				return ((CounterView) board.getChildAt(i)).getCounter();
			}
		}
		// The board has fewer counters than which requires.
		throw new AssertionError("no counter " + which);
	}

	private List<MineGridView> all() {
		List<MineGridView> all = new ArrayList<>();
		// Column by column, so first() picks the lowest x, then the lowest y: cells[0][0],
		// cells[0][1], …, cells[1][0].
		for (MineGridView[] column : cells) {
			for (MineGridView c : column) {
				all.add(c);
			}
		}
		return all;
	}

	private List<MineGridView> neighbours(MineGridView c) {
		List<MineGridView> around = new ArrayList<>();
		// Bounds are clamped to the grid, so a corner cell has 3 neighbours, an edge cell 5 and an
		// inner cell 8.
		for (int x = Math.max(0, c.getIdxX() - 1); x <= Math.min(9, c.getIdxX() + 1); x++) {
			for (int y = Math.max(0, c.getIdxY() - 1); y <= Math.min(9, c.getIdxY() + 1); y++) {
				// Identity compare leaves out the cell itself.
				if (cells[x][y] != c) {
					around.add(cells[x][y]);
				}
			}
		}
		return around;
	}

	/** MINE for a mine, else the number of mined neighbours. */
	private int kind(MineGridView c) {
		return c.isMine() ? MINE : (int) neighbours(c).stream().filter(MineGridView::isMine).count();
	}

	private MineGridView first(IntPredicate kind) {
		// get() throws NoSuchElementException when no cell matches, such as a board with no empty
		// cell.
		return all().stream().filter(c -> kind.test(kind(c))).findFirst().get();
	}

	private boolean sealed(MineGridView c) {
		// A flagged cell shows bombflagged, so it counts as not sealed.
		return shows(c, R.drawable.blank);
	}

	/** Clicks every cell without a mine that is still sealed; the game must not be won before. */
	private void openEverySafeCell() {
		for (MineGridView c : all()) {
			// Flagged safe cells and cells already opened by an earlier spread are skipped, since
			// they no longer show blank.
			if (!c.isMine() && sealed(c)) {
				assertNull("won with a cell left", shown(R.drawable.game_win));
				c.performClick();
			}
		}
	}

	private void assertFrozen() {
		for (MineGridView c : all()) {
			// Both clicks must be off for every cell, not just one of them.
			assertFalse(c.isClickable() || c.isLongClickable());
		}
	}

	@Test
	public void aBoardIsLaidAfter100ms() {
		// The looper is not run yet, to show the board is laid only after the delay.
		launch(3);
		assertEquals(0, board.getChildCount());
		idle(100);
		readCells();
		// Mode 3 lays 15 mines, and the mine counter starts at the same number.
		assertEquals(15, all().stream().filter(MineGridView::isMine).count());
		assertEquals(0, counter(0));
		assertEquals(15, counter(1));
		assertNotNull(shown(R.drawable.btn_restart));
		assertNotNull(shown(R.drawable.btn_back));
		assertNull(shown(R.drawable.game_fail));
		assertEquals(View.GONE, game.findViewById(R.id.adonContainerView).getVisibility());
	}

	@Test
	public void anEmptyCellOpensItsRegionAndItsBorderOnly() {
		start(1);
		MineGridView empty = first(k -> k == 0);
		empty.performClick();
		for (MineGridView c : all()) {
			// A cell must be open exactly when it was clicked or touches an opened empty cell. The
			// spread therefore covers the empty region and its numbered border only, and never
			// reaches a mine, since no mine touches an empty cell.
			boolean byOpenEmpty = neighbours(c).stream().anyMatch(n -> kind(n) == 0 && !sealed(n));
			assertEquals(c == empty || byOpenEmpty, !sealed(c));
		}
	}

	@Test
	public void aNumberShowsItsCountAndOnceOpenOpensItsNeighbours() {
		start(1);
		MineGridView number = first(k -> k > 0);
		number.performClick();
		assertTrue(shows(number, OPEN[kind(number)]));
		assertTrue(neighbours(number).stream().allMatch(this::sealed));
		// Flags exactly the mined neighbours, so the flags around the number match its count. The
		// second click on the open number then opens every other neighbour.
		neighbours(number).stream().filter(MineGridView::isMine).forEach(View::performLongClick);
		number.performClick();
		for (MineGridView n : neighbours(number)) {
			assertTrue(shows(n, n.isMine() ? R.drawable.bombflagged : OPEN[kind(n)]));
		}
	}

	@Test
	public void openingAMineLosesAndShowsEveryMine() {
		start(4);
		MineGridView mine = first(k -> k == MINE);
		mine.performClick();
		assertTrue(shows(mine, R.drawable.bombdeath));
		for (MineGridView c : all()) {
			if (c != mine && c.isMine()) {
				assertTrue(shows(c, R.drawable.bombrevealed));
			}
		}
		assertNotNull(shown(R.drawable.game_fail));
		assertFrozen();
	}

	@Test
	public void openingEverySafeCellWinsWithEachCountRight() {
		start(2);
		openEverySafeCell();
		for (MineGridView c : all()) {
			if (!c.isMine()) {
				assertTrue(shows(c, OPEN[kind(c)]));
			}
		}
		assertNotNull(shown(R.drawable.game_win));
		assertNull(shown(R.drawable.game_fail));
		assertFrozen();
	}

	@Test
	public void aLossMarksWrongFlagsKeepsRightOnesAndShowsOnlyFail() {
		// With one empty cell flagged, all mines but one flagged and every numbered cell open, the
		// loss leaves the cells that a win needs to be opened by the empty cells' spread.
		start(1);
		// An empty cell is never a mine, so this flag is wrong.
		MineGridView wrong = first(k -> k == 0);
		wrong.performLongClick();
		List<MineGridView> mines = all().stream().filter(MineGridView::isMine).toList();
		// Every mine but the first gets a flag, leaving mines.get(0) to be clicked for the loss;
		// mode 1's five mines make mines.get(1) exist.
		mines.subList(1, mines.size()).forEach(View::performLongClick);
		all().stream().filter(c -> kind(c) > 0).forEach(View::performClick);
		mines.get(0).performClick();
		assertTrue(shows(wrong, R.drawable.bombmisflagged));
		assertTrue(shows(mines.get(1), R.drawable.bombflagged));
		assertNotNull(shown(R.drawable.game_fail));
		assertNull(shown(R.drawable.game_win));
	}

	@Test
	public void aFlagCountsDownKeepsItsCellSealedAndComesOff() {
		start(1);
		MineGridView empty = first(k -> k == 0);
		MineGridView flagged = neighbours(empty).get(0);
		flagged.performLongClick();
		assertTrue(shows(flagged, R.drawable.bombflagged));
		assertEquals(4, counter(1));
		flagged.performClick();
		empty.performClick();
		assertTrue(shows(flagged, R.drawable.bombflagged));
		flagged.performLongClick();
		assertTrue(sealed(flagged));
		assertEquals(5, counter(1));
	}

	@Test
	public void theTimerCountsFromTheFirstClickUntilTheEnd() {
		start(2);
		// Before any click the timer stays at zero.
		idle(2000);
		assertEquals(0, counter(0));
		first(k -> k > 0).performClick();
		idle(3000);
		assertEquals(3, counter(0));
		first(k -> k == MINE).performClick();
		idle(2000);
		// After the loss the timer stays at the 3 seconds it had.
		assertEquals(3, counter(0));
	}

	@Test
	public void theTimerEndsTheGameAt100Seconds() {
		start(2);
		// The first action is a flag, so a long click also starts the timer.
		cells[0][0].performLongClick();
		idle(99000);
		assertNull(shown(R.drawable.game_fail));
		idle(1000);
		assertNotNull(shown(R.drawable.game_fail));
		// After 99 s plus 1 s the game fails, with the timer showing 99, not 100.
		assertEquals(99, counter(0));
		assertFrozen();
	}

	@Test
	public void restartLaysANewBoardThatCanBeWon() {
		start(2);
		// Kept to show the restart replaces the cell views rather than reusing them.
		MineGridView old = cells[0][0];
		first(k -> k == MINE).performClick();
		shown(R.drawable.btn_restart).performClick();
		readCells();
		assertNotSame(old, cells[0][0]);
		assertNull(shown(R.drawable.game_fail));
		first(k -> k > 0).performClick();
		idle(2000);
		shown(R.drawable.btn_restart).performClick();
		readCells();
		// After a restart mid-game, three idle seconds leave the timer at 0, so it is reset and
		// waits for a click; the mine counter is back to mode 2's 10.
		idle(3000);
		assertEquals(0, counter(0));
		assertEquals(10, counter(1));
		openEverySafeCell();
		assertNotNull(shown(R.drawable.game_win));
	}

	@Test
	public void backFinishes() {
		start(1);
		shown(R.drawable.btn_back).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void theEndReportsTheSeconds() {
		start(2);
		first(k -> k > 0).performClick();
		idle(3000);
		openEverySafeCell();
		// The remaining clicks take no simulated time, so the reported score is the 3 seconds
		// idled after the first click.
		assertEquals(1, shadowOf(game).getResultCode());
		assertEquals(3, shadowOf(game).getResultIntent().getIntExtra(Main.EXTRA_SCORE, -1));
	}

	@Test
	public void noScoreIsReportedWhenAutoHighScoreIsOff() {
		start(2);
		// commit() writes at once, after the board is laid but before the loss. The test passes
		// only if the setting is read when the game ends, not at launch.
		PreferenceManager.getDefaultSharedPreferences(game).edit().putString("auto_highscore", "no")
				.commit();
		first(k -> k == MINE).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
		assertNull(shadowOf(game).getResultIntent());
	}
}
