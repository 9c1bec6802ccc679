/*
 * Confirm button of the draw confirmation: it calls setStopRoter(false) on lotteryView and
 * requestSignIn, as SignInPrizeDrawListener does directly, then dismisses the dialog.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SignInPrizeDrawConfirmListener implements View.OnClickListener {

    final SignInPrizeDrawListener owner;

    SignInPrizeDrawConfirmListener(SignInPrizeDrawListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.lotteryView.setStopRoter(false);
        owner.activity.requestSignIn();
        owner.activity.dismissDialog();
    }
}
