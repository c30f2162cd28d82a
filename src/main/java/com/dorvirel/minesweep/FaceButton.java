/*
 * Shows a square face as the view's background, starting with the smiling image; the other three
 * faces are loaded but not applied in this code.
 */
package com.dorvirel.minesweep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class FaceButton extends View {

	private Drawable facesmile;
	private Drawable faceooh;
	private Drawable facedead;
	private Drawable facewin;
	private int size;

	public FaceButton(Context context, int size) {
		super(context);
		this.size = size;
		facesmile = getResources().getDrawable(R.drawable.facesmile);
		faceooh = getResources().getDrawable(R.drawable.faceooh);
		facedead = getResources().getDrawable(R.drawable.facedead);
		facewin = getResources().getDrawable(R.drawable.facewin);
		setBackgroundDrawable(facesmile);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Reports size by size whatever the parent offers, so the face stays square.
		setMeasuredDimension(size, size);
	}
}
