/*
 * Touch listener that asks the fragment's scroll view not to intercept touches for every action
 * other than ACTION_UP, and lets it intercept again once the finger lifts.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class PromotionInterceptTouchListener implements View.OnTouchListener {
    PromotionInterceptTouchListener(PromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            fragment.scrollView.requestDisallowInterceptTouchEvent(true);
        }

        // Returns false so the touched view still handles the event itself.
        return false;
    }

    final PromotionFragment fragment;
}
