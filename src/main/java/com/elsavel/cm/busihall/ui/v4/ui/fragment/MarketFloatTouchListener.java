/*
 * Touch listener that feeds the isScrolling flag read by MarketScrollFloatListener and
 * MarketFloatRunnable. While the finger moves, it also switches the float window to its alternate
 * form.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;

class MarketFloatTouchListener implements View.OnTouchListener {
    final MarketFragment20170211Fragment fragment;

    MarketFloatTouchListener(MarketFragment20170211Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Moving clears the flag and shows the alternate window when mode is not 1. Lifting sets
        // the flag for the scroll listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                fragment.isScrolling = true;
                break;
            case MotionEvent.ACTION_MOVE:
                fragment.isScrolling = false;
                // This runs on every move event when the mode is not 1, so one drag calls
                // showAlternate many times.
                if (FloatWindow2Service.mode != 1) {
                    FloatWindow2Service.currentItem = fragment.currentItem;
                    FloatWindow2Service.showAlternate(fragment.getContext());
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still scrolls and
        // handles the gesture itself.
        return false;
    }
}
