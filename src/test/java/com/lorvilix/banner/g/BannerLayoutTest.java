/*
 * Checks that a BannerLayout, built straight from the application context, passes a click on its
 * first child to its own click listener.
 */
package com.lorvilix.banner.g;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerLayoutTest {
	@Test
	public void aClickListenerHearsTheInnerImage() {
		BannerLayout layout = new BannerLayout(RuntimeEnvironment.getApplication());
		// A one-element array, so the lambda can set it.
		boolean[] clicked = { false };
		layout.setOnClickListener(v -> clicked[0] = true);
		layout.getChildAt(0).performClick();
		assertTrue(clicked[0]);
	}
}
