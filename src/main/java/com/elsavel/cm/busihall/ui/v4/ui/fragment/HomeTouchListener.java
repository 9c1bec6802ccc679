/*
 * Touch listener that records in flagD whether the finger is up. While dragging, it switches the
 * floating window to its alternate form unless its mode is already 1.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;

class HomeTouchListener implements View.OnTouchListener {
    HomeTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // HomeScrollListener and HomeScrollRunnable only call showNormal once this is
                // true.
                fragment.flagD = true;
                break;
            case MotionEvent.ACTION_MOVE:
                fragment.flagD = false;
                if (FloatWindow2Service.mode != 1) {
                    FloatWindow2Service.currentItem = fragment.floatFloorBean;
                    FloatWindow2Service.showAlternate(fragment.getContext());
                }
                break;
        }
        // Returning false leaves the event to the view's own handling, so scrolling still works.
        return false;
    }

    final HomeFragment fragment;
}
