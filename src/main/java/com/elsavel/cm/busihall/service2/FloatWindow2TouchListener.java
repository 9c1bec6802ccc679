/*
 * Drags the service's floating button with the finger and moves it to the screen-width x position
 * on release. The window position is written into the service's shared layout params and saved in
 * the service's static coordinates.
 */
package com.elsavel.cm.busihall.service2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.ScreenSize;
import com.elsavel.cm.busihall.util.ScreenUtils;

class FloatWindow2TouchListener implements View.OnTouchListener {
    final FloatWindow2Service service;

    FloatWindow2TouchListener(FloatWindow2Service service) {
        this.service = service;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts as not dragging, and the finger's offset inside the view is
            // stored on the service.
            FloatWindow2Service.dragging = false;
            service.touchOffsetX = event.getX();
            service.touchOffsetY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            FloatWindow2Service.dragging = true;
            // Centers the button under the finger, so raw X 500 with a measured width of 100 gives
            // x = 450; y is also lifted by 35 dp.
            service.layoutParams.x = (int) event.getRawX() - service.button2.getMeasuredWidth() / 2;
            service.layoutParams.y = (int) event.getRawY() - service.button2.getMeasuredHeight() / 2 - ScreenUtils.dpToPx(service, 35.0F);
            service.windowManager.updateViewLayout(service.rootView, service.layoutParams);

        }
        // 释放
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            // On release x becomes the screen width, and y is raw Y minus the full button height
            // rather than half of it.
            service.layoutParams.x = ScreenSize.getScreenWidth(service);
            service.layoutParams.y = (int) event.getRawY() - service.button2.getMeasuredHeight();
            service.windowManager.updateViewLayout(service.rootView, service.layoutParams);
            // The final position is copied into the service's static fields.
            FloatWindow2Service.floatX = service.layoutParams.x;
            FloatWindow2Service.floatY = service.layoutParams.y;

        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, including
        // click detection, still runs.
        return false;
    }
}
