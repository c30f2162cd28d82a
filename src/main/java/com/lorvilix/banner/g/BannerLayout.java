/*
 * Wraps one image view in a relative layout; click listeners set on the layout go to the image,
 * and release does nothing.
 */
package com.lorvilix.banner.g;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

final public class BannerLayout extends RelativeLayout {

	public final void release() {

	}

	@Override
	public final void setOnClickListener(OnClickListener onClickListener) {
		this.imageView.setOnClickListener(onClickListener);
	}

	/**
	 * The image view is made and added here, before setOnClickListener can use it.
	 */
	protected BannerLayout(Context context) {
		super(context);
		imageView = new ImageView(context);
		addView(imageView);
	}

	private ImageView imageView;
}
