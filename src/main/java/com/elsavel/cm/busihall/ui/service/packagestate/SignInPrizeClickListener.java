/*
 * Click handler that opens SignInPrizeActivity with no parameters and then dismisses the screen's
 * dialog.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.view.View;

import com.elsavel.cm.busihall.ui.activities.SignInPrizeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

class SignInPrizeClickListener implements View.OnClickListener {
    final ServicePackageState state;

    SignInPrizeClickListener(ServicePackageState state){
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        FloorNavigator.startActivityByClassName(state, null, SignInPrizeActivity.CLASS_NAME);
        state.dismissDialog();
    }
}
