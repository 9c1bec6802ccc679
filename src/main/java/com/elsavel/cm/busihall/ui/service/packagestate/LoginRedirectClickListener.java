/*
 * Click handler that closes the screen's dialog if it is showing, opens
 * LoginActivityWithShortMessage and finishes the current screen.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectClickListener implements View.OnClickListener {
    final ServicePackageState state;

    LoginRedirectClickListener(ServicePackageState state){
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the screen finishes, so it is not left open on a
        // finishing activity.
        if(state.customDialog != null && state.customDialog.isShowing()){
            state.customDialog.dismiss();
        }

        Intent intent = new Intent();
        intent.setClass(state, LoginActivityWithShortMessage.class);
        state.startActivity(intent);
        // Finishing after startActivity takes this screen off the back stack, so pressing back in
        // the login screen does not return here.
        state.finish();
    }
}
