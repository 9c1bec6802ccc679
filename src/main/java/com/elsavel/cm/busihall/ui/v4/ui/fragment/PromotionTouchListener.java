/*
 * Touch listener that records in the promotion fragment's flag whether the finger is up. While
 * dragging, it switches the floating window to its alternate form unless its mode is 1.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;

class PromotionTouchListener implements View.OnTouchListener {
    PromotionTouchListener(PromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                fragment.flag = true;
                break;
            // This is the last case, so it needs no break; any other action leaves flag unchanged.
            case MotionEvent.ACTION_MOVE:
                fragment.flag = false;
                if (FloatWindow2Service.mode != 1) {
                    FloatWindow2Service.currentItem = fragment.floatItem;
                    FloatWindow2Service.showAlternate(fragment.getContext());
                }
        }
        // Returns false so the view keeps handling the touch itself.
        return false;
    }

    final PromotionFragment fragment;
}
