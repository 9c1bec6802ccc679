/*
 * Sends the user from FourGOptionalContrast20160112Activity to LoginActivityWithShortMessage
 * through an explicit intent and then finishes the current page.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

//跳转到登录页面
class ContrastLoginClickListener implements View.OnClickListener {
    final FourGOptionalContrast20160112Activity activity;
    ContrastLoginClickListener(FourGOptionalContrast20160112Activity fourGOptionalContrast20160112Activity){
        this.activity = fourGOptionalContrast20160112Activity;
    }
    @Override
    public void onClick(View v) {
        // The error dialog is closed only if it exists and is showing, but the login page opens in
        // every case, unlike the exit listener, which does nothing when the dialog is absent.
        if (this.activity.errorDialog != null && this.activity.errorDialog.isShowing()) {
            this.activity.errorDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
