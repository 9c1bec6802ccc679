/*
 * Touch listener that calls selectCustomAmount on each touch once a keyboard is stored in
 * loadingHelper, unless that keyboard's visibility is INVISIBLE.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {

    final PhoneRecharge20170526Fragment fragment;

    OutsideTouchListener(PhoneRecharge20170526Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(fragment.loadingHelper != null) {
            if(fragment.loadingHelper != null &&  (fragment.loadingHelper != null && fragment.loadingHelper
                    .getVisibility() == View.INVISIBLE) ) {
                return false;
            }
            fragment.selectCustomAmount();
        }
        // The event is never consumed, so the touched view's normal handling still proceeds.
        return false;
    }

}
