/*
 * Screen helpers: dp-to-px conversion, screen width, sizing a LinearLayout's height from the
 * screen width, and a single app-wide 500 ms click debounce.
 */
package com.elsavel.cm.busihall.util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ScreenUtils {
	private static long lastClickTime;

	public static int dpToPx(Context context, float dp) {
		int val = 0;
		try {
			if (context == null) {
				// Without a context, or on any error, a density of 2 is assumed. The + 0.5f
				// rounds: 1.3 dp gives 2.6 + 0.5 = 3.1, which truncates to 3 px.
				val = (int) (dp * 2 + 0.5f);
			} else {
				float density = context.getResources().getDisplayMetrics().density;
				val = (int) (dp * density + 0.5f);
			}
		} catch (Exception e) {
			e.printStackTrace();
			val = (int) (dp * 2 + 0.5f);
		}
		return val;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenWidth(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * 设置LinearLayout控件高度
	 * 
	 * @param linearLayout
	 * @param activity
	 */
	public static void setHeightToScreenRatio(LinearLayout linearLayout, Activity activity) {
		// A screen 1080 wide gives 1080 / 4.7 = 229.78, which truncates to a height of 229.
		int height = (int) (getScreenWidth(activity) / 4.7);
		// The layout must already have LayoutParams, for example after inflation, or this returns
		// null and the next line throws.
		ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = height;
		linearLayout.setLayoutParams(params);
	}

	/**
	 * 防止快速点击
	 *
	 * @return
	 */
	public static synchronized boolean isRapidClick() {
		long currentTime = System.currentTimeMillis();// 当前系统时间
		boolean isAllowClick;// 是否为快速点击
		// True means the click is too fast. Rejected clicks leave lastClickTime alone, so with
		// clicks at 0, 300 and 600 ms only the 300 ms click is rejected. lastClickTime starts at
		// 0, so the first click always passes. The state is static and shared by every caller.
		if (currentTime - lastClickTime < 500) {
			isAllowClick = true;
		} else {
			lastClickTime = currentTime;
			isAllowClick = false;
		}
		return isAllowClick;
	}
}
