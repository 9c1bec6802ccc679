/*
 * Chooses a draw click's path: a surplus of exactly 0 shows the sorry confirm, busiFlag "0" asks
 * for confirmation first, and anything else calls setStopRoter(false) and requestSignIn at once.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SignInPrizeDrawListener implements View.OnClickListener {

    final SignInPrizeActivity activity;

    SignInPrizeDrawListener(SignInPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.surplus == 0) {
            activity.showConfirm("sorry", activity.alertTips);
        } else {
            if (activity.busiFlag.equals("0")) {
                // Both dialog listeners hold this listener and reach the activity through its
                // activity field.
                activity.showOkCancelDialog(activity, activity.alertTips, new SignInPrizeDrawConfirmListener(this), new SignInPrizeDrawCancelListener(this));
            } else {
                activity.lotteryView.setStopRoter(false);
                activity.requestSignIn();
            }
        }
    }
}
