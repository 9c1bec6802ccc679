/*
 * OK button of the session-expired dialog. It closes the dialog if showing, opens the SMS login
 * screen and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginDialogListener implements View.OnClickListener {

    final CardRechargeTab tab;

    LoginDialogListener(CardRechargeTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        if (this.tab.alertDialog != null
                && this.tab.alertDialog.isShowing()) {
            this.tab.alertDialog.dismiss();
        }
        Intent intent = new Intent();
        // The tab's context must be an Activity, because it starts the intent directly and is then
        // cast to call finish.
        intent.setClass(this.tab.context,
                LoginActivityWithShortMessage.class);
        this.tab.context.startActivity(intent);
        ((Activity) this.tab.context).finish();
    }
}
