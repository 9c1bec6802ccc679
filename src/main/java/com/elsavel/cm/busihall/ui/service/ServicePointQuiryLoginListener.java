/*
 * Login button on the query page. It dismisses the dialog if it is showing, then always opens the
 * login screen and finishes the page.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ServicePointQuiryLoginListener implements View.OnClickListener {
    final ServicePointExchangeQuiry quiry;

    ServicePointQuiryLoginListener(ServicePointExchangeQuiry quiry) {
        this.quiry = quiry;
    }

    public void onClick(View v) {
        if (quiry.dialog != null && quiry.dialog.isShowing()) {
            quiry.dialog.dismiss();
        }

        // No return_befor_login extra is added here, so the login screen receives a bare intent.
        Intent loginIntent = new Intent();
        loginIntent.setClass(quiry, LoginActivityWithShortMessage.class);
        quiry.startActivity(loginIntent);
        quiry.finish();
    }
}
