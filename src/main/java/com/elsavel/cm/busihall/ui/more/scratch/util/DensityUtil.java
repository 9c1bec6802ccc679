package com.elsavel.cm.busihall.ui.more.scratch.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen of the given context.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dipToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}
}
