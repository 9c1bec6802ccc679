/*
 * Shared click handler for the title bar: the back arrow, matched by its view id, ends the
 * activity through finishWithRedirect, and any other view opens SigninPrizeHistory by class name
 * with no parameters.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

class SignInPrizeTitleBarListener implements View.OnClickListener {

    final SignInPrizeActivity activity;

    SignInPrizeTitleBarListener(SignInPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_arrow_back_icon) {
            activity.finishWithRedirect();
        } else {
            // 中奖
            FloorNavigator.startActivityByClassName(activity, null,
                SigninPrizeHistory.CLASS_NAME);
        }
    }

}
