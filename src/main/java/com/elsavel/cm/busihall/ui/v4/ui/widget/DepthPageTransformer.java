/*
 * Acts as a `ViewPager` page transformer whose `transformPage` body is empty, so pages keep their
 * normal positions while swiping. The static flags are public and shared by every instance.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {
	private static float minScale = 0.75f;

	public static boolean enableAlpha = true;
	public static boolean enableScale = true;
	public static boolean enableTranslation = true;
	public static boolean enableRotation = true;

	@Override
	@SuppressLint("NewApi")
	public void transformPage(View view, float position) {
	}

}
