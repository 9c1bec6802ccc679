package com.elsavel.cm.busihall.ui.v4.ui.fragment.business;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听器，控制下拉刷新和拦截事件
 */
class BusinessTouchListener2 implements View.OnTouchListener {
    final BusinessHanding20170214Fragment fragment;

    BusinessTouchListener2(BusinessHanding20170214Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If refreshView is null, touches pass through untouched.
        if (fragment.refreshView != null) {
            // On press, pull-to-refresh and parent interception are switched off so the touched
            // child gets the gesture; they are switched back on at release or cancel.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                fragment.refreshView.setEnablePullTorefresh(false);
                fragment.refreshView.interceptEnabled = false;
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                fragment.refreshView.setEnablePullTorefresh(true);
                fragment.refreshView.interceptEnabled = true;
            }
        }
        // Returning false leaves the touch to the view's own handling, such as scrolling.
        return false;
    }
}
