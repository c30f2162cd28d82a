/*
 * Draws a two-digit counter from ten digit images. The constructor takes the cell aspect ratio
 * from the time drawable to size the view, then renders each digit drawable once into a bitmap
 * half the view wide. onDraw then copies the tens and units bitmaps side by side. setCounter
 * stores the value and invalidates, so the next draw shows it.
 */
package com.dorvirel.minesweep;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class CounterView extends View {

	private int count;
	private Drawable[] numbers;
	private Bitmap[] bitmaps;
	private Paint paint;
	private int height;
	private int width;

	public CounterView(Context context, int height) {
		super(context);
		this.height = height;
		Drawable d = getResources().getDrawable(R.drawable.time);
		int dh = d.getIntrinsicHeight();
		// With dw 13, dh 23 and height 46, each digit cell is 26 px wide and width is 52; the
		// float cast stops dw / dh from truncating to 0 when the image is taller than wide.
		int dw = d.getIntrinsicWidth();
		// room for two digits side by side
		width = (int) (height * ((float) dw / dh)) * 2;

		numbers = new Drawable[10];
		numbers[0] = getResources().getDrawable(R.drawable.time0);
		numbers[1] = getResources().getDrawable(R.drawable.time1);
		numbers[2] = getResources().getDrawable(R.drawable.time2);
		numbers[3] = getResources().getDrawable(R.drawable.time3);
		numbers[4] = getResources().getDrawable(R.drawable.time4);
		numbers[5] = getResources().getDrawable(R.drawable.time5);
		numbers[6] = getResources().getDrawable(R.drawable.time6);
		numbers[7] = getResources().getDrawable(R.drawable.time7);
		numbers[8] = getResources().getDrawable(R.drawable.time8);
		numbers[9] = getResources().getDrawable(R.drawable.time9);

		// Rendering every digit here means onDraw only blits bitmaps and never rescales drawables
		// per frame; numbers must be filled first because getNumberBitMap reads it.
		bitmaps = new Bitmap[10];
		for (int i = 0; i < 10; i++) {
			bitmaps[i] = getNumberBitMap(i);
		}
		paint = new Paint();
	}

	/**
	 * Returns null for any number outside 0 to 9; otherwise a bitmap of one digit cell, width / 2
	 * by height, with the drawable stretched to fill it.
	 */
	private Bitmap getNumberBitMap(int number) {
		Bitmap bitmap = null;
		if ((number <= 9) && (number >= 0)) {
			Drawable d = numbers[number];
			bitmap = Bitmap.createBitmap(width / 2, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			d.setBounds(0, 0, width / 2, height);
			d.draw(canvas);
		}
		return bitmap;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A count below 10 keeps a leading zero, so 5 draws as "05"; 37 gives num1 3 and num2 7.
		int num1 = 0;
		if (count > 9) {
			num1 = count / 10;
		}
		int num2 = count % 10;
		canvas.drawBitmap(bitmaps[num1], 0, 0, paint);
		canvas.drawBitmap(bitmaps[num2], width / 2, 0, paint);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// The parent's specs are ignored; the view always asks for the size fixed in the
		// constructor.
		setMeasuredDimension(width, height);
	}

	public void setCounter(int count) {
		this.count = count;
		invalidate();
	}

	public int getCounter() {
		return count;
	}

	public int getExpectedHeight() {
		return height;
	}

	public int getExpectedWidth() {
		return width;
	}
}
