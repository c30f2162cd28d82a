/*
 * Models one minesweeper cell and draws it through its background drawable. A cell has a status
 * (sealed, open or flagged) and a content value (mine or a neighbour count), both used as indexes
 * into mineDrawables. Status art sits at 0 and 2 and content art at 3 to 14; index 1 has no
 * drawable because an open cell shows its content. The cell calls back into its MineSweep:
 * flagging moves the mine counter, revealing raises revealed and may end the game, and an empty
 * cell asks it to broadcast the reveal to neighbours.
 */
package com.dorvirel.minesweep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class MineGridView extends View {

	public static final int MINE_SIZE = 16;
	public static final int MINE_MINE = 3;
	public static final int MINE_RED_MINE = 4;
	public static final int MINE_X_MINE = 5;
	public static final int MINE_ONE = 7;
	public static final int MINE_TWO = 8;
	public static final int MINE_THREE = 9;
	public static final int MINE_FOUR = 10;
	public static final int MINE_FIVE = 11;
	public static final int MINE_SIX = 12;
	public static final int MINE_SEVEN = 13;
	public static final int MINE_EIGHT = 14;
	/**
	 * Neighbour count n is stored as MINE_ZERO + n, so 0 maps to 6 and 8 maps to 14.
	 */
	public static final int MINE_ZERO = 6;

	public static final int STATUS_SEAL = 0;
	public static final int STATUS_OPEN = 1;
	public static final int STATUS_FLAG = 2;

	private MineSweep msm;
	private Drawable[] mineDrawables;
	private int width;
	private int height;
	private int status;
	private int mine;
	private int idxX;
	private int idxY;

	private void init() {
		mineDrawables = new Drawable[MINE_SIZE];
		mineDrawables[STATUS_SEAL] = getResources().getDrawable(R.drawable.blank);
		mineDrawables[STATUS_FLAG] = getResources().getDrawable(R.drawable.bombflagged);
		mineDrawables[MINE_MINE] = getResources().getDrawable(R.drawable.bombrevealed);
		mineDrawables[MINE_RED_MINE] = getResources().getDrawable(R.drawable.bombdeath);
		mineDrawables[MINE_X_MINE] = getResources().getDrawable(R.drawable.bombmisflagged);

		mineDrawables[MINE_ZERO] = getResources().getDrawable(R.drawable.open0);
		mineDrawables[MINE_ONE] = getResources().getDrawable(R.drawable.open1);
		mineDrawables[MINE_TWO] = getResources().getDrawable(R.drawable.open2);
		mineDrawables[MINE_THREE] = getResources().getDrawable(R.drawable.open3);
		mineDrawables[MINE_FOUR] = getResources().getDrawable(R.drawable.open4);
		mineDrawables[MINE_FIVE] = getResources().getDrawable(R.drawable.open5);
		mineDrawables[MINE_SIX] = getResources().getDrawable(R.drawable.open6);
		mineDrawables[MINE_SEVEN] = getResources().getDrawable(R.drawable.open7);
		mineDrawables[MINE_EIGHT] = getResources().getDrawable(R.drawable.open8);

		status = STATUS_SEAL;
		mine = MINE_ZERO;
	}

	public MineGridView(Context context, MineSweep msm, int idxX, int idxY, int px) {
		super(context);
		init();
		width = px;
		height = px;
		this.idxX = idxX;
		this.idxY = idxY;
		this.msm = msm;
		// The sealed status that init sets selects the blank cell art.
		setBackgroundDrawable(mineDrawables[status]);
	}

	/**
	 * Toggles between sealed and flagged and moves the owner's mine counter the opposite way; open
	 * cells are left alone.
	 */
	public void flagMine() {
		if (status == STATUS_SEAL) {
			status = STATUS_FLAG;
			setBackgroundDrawable(mineDrawables[status]);
			msm.minesMinus();
		} else if (status == STATUS_FLAG) {
			status = STATUS_SEAL;
			setBackgroundDrawable(mineDrawables[status]);
			msm.minesPlus();
		}
	}

	/**
	 * Once a cell holds a mine it keeps it, so a later neighbour-count write cannot erase the
	 * mine.
	 */
	public void setMine(int mine) {
		if (this.mine != MINE_MINE) {
			this.mine = mine;
		}
	}

	public boolean isMine() {
		return mine == MINE_MINE;
	}

	/**
	 * Returns false only when a sealed mine is opened while the game is at GAME_START; that shows
	 * the red mine and sets GAME_OVER. A sealed mine opened in any other game state shows the
	 * plain mine art.
	 */
	public boolean revealMine(boolean needReveal) {
		if (status == STATUS_SEAL) {
			status = STATUS_OPEN;
			// Counts every sealed-to-open change, including the losing mine.
			msm.revealed++;
			setLongClickable(false);
			if ((msm.getGameStatus() == MineSweep.GAME_START) && (mine == MINE_MINE)) {
				setBackgroundDrawable(mineDrawables[MINE_RED_MINE]);
				msm.setGameStatus(MineSweep.GAME_OVER);
				return false;
			} else {
				setBackgroundDrawable(mineDrawables[mine]);
				// An empty cell spreads the reveal through the owner; it is made unclickable
				// first, so a repeat click cannot spread again.
				if (mine == MINE_ZERO) {
					setClickable(false);
					msm.broadcastReveal(this);
				}
			}
		} else if (status == STATUS_OPEN) {
			// An already open cell spreads only when the caller asks, and each time it does it
			// also becomes unclickable.
			if (needReveal) {
				setClickable(false);
				msm.broadcastReveal(this);
			}
		} else if ((status == STATUS_FLAG) && (msm.getGameStatus() == MineSweep.GAME_OVER)
				&& !isMine()) {
			setBackgroundDrawable(mineDrawables[MINE_X_MINE]);
		}
		return true;
	}

	public int getGridWidth() {
		return width;
	}

	public int getGridHeight() {
		return height;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// The cell is always px by px, whatever the parent offers.
		setMeasuredDimension(width, height);
	}

	public int getIdxX() {
		return idxX;
	}

	public int getIdxY() {
		return idxY;
	}
}
