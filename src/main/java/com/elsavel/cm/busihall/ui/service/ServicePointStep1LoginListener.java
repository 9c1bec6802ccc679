/*
 * Login button on step one. It dismisses the dialog if it is showing, then always opens the login
 * screen and finishes the page.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ServicePointStep1LoginListener implements View.OnClickListener {
    final ServicePointExchangeStep1 step1;

    ServicePointStep1LoginListener(ServicePointExchangeStep1 step1) {
        this.step1 = step1;
    }

    public void onClick(View v) {
        if (step1.dialog != null && step1.dialog.isShowing()) {
            step1.dialog.dismiss();
        }

        Intent loginIntent = new Intent();
        loginIntent.setClass(step1, LoginActivityWithShortMessage.class);
        step1.startActivity(loginIntent);
        step1.finish();
    }
}
