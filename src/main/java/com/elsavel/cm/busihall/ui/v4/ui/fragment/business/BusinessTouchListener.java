/*
 * Switches the float window while the right column is touched. A release shows the normal window
 * with the fragment's floatItem and sets scrollStarted. The first move after that shows the
 * alternate window and clears the flag, so later moves in the same drag do nothing. scrollStarted
 * starts false, so moves before any release are ignored.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment.business;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;

class BusinessTouchListener implements View.OnTouchListener {

    final BusinessHanding20170214Fragment fragment;

    BusinessTouchListener(BusinessHanding20170214Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                if (fragment.scrollStarted) {
                    fragment.scrollStarted = false;
                    FloatWindow2Service.currentItem = fragment.floatItem;
                    FloatWindow2Service.showAlternate(fragment.getContext());
                }
                break;
            case MotionEvent.ACTION_UP:
                fragment.scrollStarted = true;
                FloatWindow2Service.currentItem = fragment.floatItem;
                FloatWindow2Service.showNormal(fragment.getContext());
                break;
            default:
                break;
        }
        // Returning false leaves the scroll view to handle the touch itself.
        return false;
    }
}
