/*
 * Drags the floating button with the finger and snaps it to the right edge on release. It writes
 * the new position into the service's layout params and the shared static position fields.
 */
package com.elsavel.cm.busihall.service2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.ScreenSize;
import com.elsavel.cm.busihall.util.ScreenUtils;

class FloatTouchListener implements View.OnTouchListener {
	
	final FloatWindow2Service service;

	
	FloatTouchListener(FloatWindow2Service service) {
		this.service = service;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The static dragging flag resets on each press and becomes true on the first move, so
			// other listeners can tell a drag from a tap.
			FloatWindow2Service.dragging = false;
			service.touchOffsetX = event.getX();
			service.touchOffsetY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			FloatWindow2Service.dragging = true;
			// Centers the button on the finger and then shifts it up by a further 35 dp. The
			// measured sizes come from the measure pass done when the window is added.
			service.layoutParams.x = (int) event.getRawX() - service.button.getMeasuredWidth() / 2;
			service.layoutParams.y = (int) event.getRawY() - service.button.getMeasuredHeight() / 2 - ScreenUtils.dpToPx(service, 35);
			service.windowManager.updateViewLayout(service.rootView, service.layoutParams);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// On release, x is set to the screen width, which pushes the window to the right edge,
			// and y is lifted by one button height.
			service.layoutParams.x = ScreenSize.getScreenWidth(service);
			service.layoutParams.y = (int) event.getRawY() - service.button.getMeasuredHeight();
			service.windowManager.updateViewLayout(service.rootView, service.layoutParams);
			//保存浮窗位置
			FloatWindow2Service.floatX = service.layoutParams.x;
			FloatWindow2Service.floatY = service.layoutParams.y;
		}
		// Returning false leaves the event to the view's own handling, so the click listener still
		// fires.
		return false;
	}
}
