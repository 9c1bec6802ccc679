/*
 * Cancel button of the draw confirmation: it dismisses the dialog and sends no sign-in request.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SignInPrizeDrawCancelListener implements View.OnClickListener {

    final SignInPrizeDrawListener owner;

    SignInPrizeDrawCancelListener(SignInPrizeDrawListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.dismissDialog();
    }
}
