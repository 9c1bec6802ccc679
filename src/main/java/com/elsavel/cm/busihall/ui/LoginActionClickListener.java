/*
 * Reloads the verify code image of the SMS login activity whenever its view is clicked, with no
 * other checks.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class LoginActionClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage owner;

    LoginActionClickListener(final LoginActivityWithShortMessage activity) {
        this.owner = activity;
    }

    public void onClick(final View view) {
        this.owner.loadVerifyCodeImage();
    }
}
