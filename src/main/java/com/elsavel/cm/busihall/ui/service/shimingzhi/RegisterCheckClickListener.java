/*
 * Starts the registration check only for a logged-in user by sending the checkRegister resource
 * string as request 1002. Otherwise it shows the login prompt and sends nothing.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

import com.sh.cm.busihall.R;

class RegisterCheckClickListener implements View.OnClickListener {
    final ServiceDSSWActivity activity;

    RegisterCheckClickListener(ServiceDSSWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.isLoggedIn()) {
            this.activity.sendRequest(this.activity.getResources().getString(R.string.checkRegister), 1002);
        } else {
            this.activity.showLoginPrompt();
        }
    }
}
