/*
 * Shows the floating window from touches on the inner scroll view and passes it the fragment's
 * current floor item. Returning false leaves the touch for the scroll view to handle.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment.phones;

import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;

/**
 * 触屏事件,显示浮层
 */
class PhonesTouchListener implements View.OnTouchListener {
    final Phones20170209Fragment fragment;

    PhonesTouchListener(Phones20170209Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:// 弹起
                // A release shows the normal window and arms the flag that the move case reads.
                fragment.floatWindowShown = true;
                FloatWindow2Service.currentItem = fragment.currentFloorItem;
                FloatWindow2Service.showNormal(fragment.getContext());
                break;
            case MotionEvent.ACTION_MOVE:// 滑动
                // Only the first move after a release shows the alternate window, since the flag
                // is cleared here; moves before any release do nothing.
                if (fragment.floatWindowShown) {
                    fragment.floatWindowShown = false;
                    FloatWindow2Service.currentItem = fragment.currentFloorItem;
                    FloatWindow2Service.showAlternate(fragment.getContext());
                }
                break;
        }
        return false;
    }
}
