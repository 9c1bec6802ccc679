/*
 * Login button on step two. It dismisses the dialog if it is showing, then always opens the login
 * screen and finishes the page.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ServicePointStep2LoginListener implements View.OnClickListener {
    final ServicePointExchangeStep2 step2;

    ServicePointStep2LoginListener(ServicePointExchangeStep2 step2) {
        this.step2 = step2;
    }

    public void onClick(View v) {
        if (step2.dialog != null && step2.dialog.isShowing()) {
            step2.dialog.dismiss();
        }

        Intent loginIntent = new Intent();
        loginIntent.setClass(step2, LoginActivityWithShortMessage.class);
        step2.startActivity(loginIntent);
        step2.finish();
    }
}
