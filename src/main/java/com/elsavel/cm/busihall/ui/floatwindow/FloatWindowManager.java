/*
 * Keeps at most one small and one big floating window in static fields and adds or removes them
 * through one cached WindowManager. Show methods create a window only when its field is null; hide
 * methods remove it and null the field, which is what isAnyWindowShowing checks. Layout params are
 * built once and reused, so the small window reopens where it was last dragged.
 */
package com.elsavel.cm.busihall.ui.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class FloatWindowManager {
	
	/**
	 * 小悬浮窗的实例，防止重复事例化
	 */
	private static FloatSmallWindow smallWindow;

	/**
	 * 大悬浮窗 的实例，防止重复实例化
	 */
	private static FloatBigWindow bigWindow;
	
	/**
	 * 小悬浮窗LayoutParams
	 */
	private static WindowManager.LayoutParams smallLayoutParams;
	
	/**
	 * 大悬浮窗LayoutParams
	 */
	private static WindowManager.LayoutParams bigLayoutParams;
	
	private static WindowManager windowManager;
	
	/**
	 * 显示小悬浮窗
	 * @param context
	 */
	public static void showSmallWindow(Context context){
		WindowManager wm = getWindowManager(context);
		// Screen size only matters the first time the params are built.
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		if (smallWindow == null) {
			smallWindow = new FloatSmallWindow(context);
			if (smallLayoutParams == null) {
				smallLayoutParams = new WindowManager.LayoutParams();
				// TYPE_PHONE places the bubble above apps; NOT_FOCUSABLE with NOT_TOUCH_MODAL lets
				// keys and touches outside the bubble reach windows below.
				smallLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				smallLayoutParams.format = PixelFormat.RGBA_8888;
				smallLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				smallLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				smallLayoutParams.width = FloatSmallWindow.layoutWidth;
				smallLayoutParams.height = FloatSmallWindow.layoutHeight;
				// Starts at x = screen width and a quarter down, e.g. y = 480 on a 1920-pixel-high
				// screen.
				smallLayoutParams.x = screenWidth;
				smallLayoutParams.y = screenHeight / 4;
			}
			// Hands over this same params object so drags update what is reused on the next show.
			smallWindow.setParams(smallLayoutParams);
			wm.addView(smallWindow, smallLayoutParams);
		}
	}
	
	/**
	 * 隐藏小悬浮窗
	 * @param context
	 */
	public static void hideSmallWindow(Context context){
		if (smallWindow != null) {
			WindowManager wm = getWindowManager(context);
			wm.removeView(smallWindow);
			smallWindow = null;
		}
	}
	
	/**
	 * 显示大悬浮窗
	 * @param context
	 */
	public static void showBigWindow(Context context){
		WindowManager wm = getWindowManager(context);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		if (bigWindow == null) {
			bigWindow = new FloatBigWindow(context);
			if (bigLayoutParams == null) {
				bigLayoutParams = new WindowManager.LayoutParams();
				bigLayoutParams.x = 0;
				bigLayoutParams.y = 0;
				// Without NOT_FOCUSABLE the big window can take focus, and DIM_BEHIND at 0.7
				// darkens what lies behind it.
				bigLayoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				bigLayoutParams.dimAmount = 0.7F;
				bigLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				bigLayoutParams.format = PixelFormat.RGBA_8888;
				bigLayoutParams.gravity = Gravity.CENTER;
			}
			wm.addView(bigWindow, bigLayoutParams);
		}
	}
	
	/**
	 * 隐藏大悬浮窗
	 * @param context
	 */
	public static void hideBigWindow(Context context){
		if (bigWindow != null) {
			WindowManager wm = getWindowManager(context);
			wm.removeView(bigWindow);
			bigWindow = null;
		}
	}
	
	public static void prepare(Context context) {
		getWindowManager(context);
	}
	
	/**
	 * 是否有悬浮窗(包括小悬浮窗和大悬浮窗)显示在屏幕上。
	 * @return 有悬浮窗显示在桌面上返回true，没有的话返回false。
	 */
	public static boolean isAnyWindowShowing(){
		return smallWindow!=null || bigWindow!=null;
	}
	
	/**
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 * 
	 * @param context
	 * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
	 */
	private static WindowManager getWindowManager(Context context) {
		// Cached from the first context passed in; later contexts are not used for it.
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

}
