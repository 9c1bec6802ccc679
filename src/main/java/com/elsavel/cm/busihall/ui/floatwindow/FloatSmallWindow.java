/*
 * Draggable small floating view: a drag moves its window through WindowManager, and a tap swaps it
 * for the big window via FloatWindowManager. Positions are written into the LayoutParams object
 * handed over by setParams, which is the manager's stored params.
 */
package com.elsavel.cm.busihall.ui.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sh.cm.busihall.R;

public class FloatSmallWindow extends LinearLayout {
	/**
	 * 小悬浮窗的宽度
	 */
	public static int layoutWidth;
	/**
	 * 小悬浮窗的高度
	 */
	public static int layoutHeight;

	private WindowManager windowManager;
	
	private WindowManager.LayoutParams layoutParams;
	/**
	 * 记录按下时的坐标
	 */
	private float downRawX;
	private float downRawY;
	/**
	 * 记录移动中的坐标
	 */
	private float rawX;
	private float rawY;
	/**
	 * 记录的偏移值
	 */
	private float touchOffsetX;
	private float touchOffsetY;
	
	private static int statusBarHeight;


	public FloatSmallWindow(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
		View view = findViewById(R.id.small_window_layout);
		// FloatWindowManager copies these static sizes into the window params after construction.
		layoutWidth = view.getLayoutParams().width;
		layoutHeight = view.getLayoutParams().height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 记录滑动时点下的偏移位置
			touchOffsetX = event.getX();
			touchOffsetY = event.getY();
			// 记录手指按下的坐标
			downRawX = event.getRawX();
			downRawY = event.getRawY() - getStatusBarHeight();
			// Also seeds rawX and rawY, so a tap without any MOVE compares equal to the down
			// point.
			rawX = event.getRawX();
			rawY = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			// 记录当前手指的位置，并更新悬浮窗。
			rawX = event.getRawX();
			rawY = event.getRawY() - getStatusBarHeight(); // 手指位置值需要减去状态栏高度，否则位置有偏移。
			updateWindowPosition();
			break;
		case MotionEvent.ACTION_UP:
			// 如果手指按下和抬起的时候的坐标差不多，就将大窗口展现出来。
			if (Math.abs(downRawX - rawX) <= 20 && Math.abs(downRawY - rawY) <= 20) {
				onWindowClicked();
			}
			break;
		}
		return true;
	}
	
	public void setParams(WindowManager.LayoutParams params) {
		layoutParams = params;
	}
	
	private void updateWindowPosition(){
		// E.g. finger at raw (500, 850) with a 50 px status bar, grabbed at (30, 40) inside: x =
		// 470, y = 760.
		layoutParams.x = (int) (rawX - touchOffsetX);
		layoutParams.y = (int) (rawY - touchOffsetY);
		windowManager.updateViewLayout(this, layoutParams);
	}
	
	/**
	 * 小悬浮窗被点击后，隐藏小悬浮窗，展示大悬浮窗。
	 */
	private void onWindowClicked(){
		FloatWindowManager.showBigWindow(getContext());
		FloatWindowManager.hideSmallWindow(getContext());
	}
	
	/**
	 * 通过反射读取系统状态栏高度，只读取一次。
	 */
	private int getStatusBarHeight(){
		// Zero means not read yet; a failed lookup leaves it zero, so each later call retries and
		// no offset is applied.
		if (statusBarHeight==0) {
			try {
				Class<?> clazz = Class.forName("com.android.internal.R$dimen");
				Object o = clazz.newInstance();
				int resId = (Integer) clazz.getField("status_bar_height").get(o);
				statusBarHeight = getResources().getDimensionPixelSize(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

}
