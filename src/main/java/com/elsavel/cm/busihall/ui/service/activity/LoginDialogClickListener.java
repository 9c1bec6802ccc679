/*
 * Handles the confirm button of the panel's session dialog. It starts the short-message login
 * screen and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginDialogClickListener implements View.OnClickListener {
    final ServiceActivityPanel panel;

    LoginDialogClickListener(ServiceActivityPanel serviceActivityPanel) {
        this.panel = serviceActivityPanel;
    }

    @Override
    public void onClick(View view) {
        // The dismiss only runs if the dialog is showing. Unlike the cancel handler, the login
        // screen is started and the activity finished even when no dialog is showing.
        if (this.panel.messageDialog != null && this.panel.messageDialog.isShowing()) {
            this.panel.messageDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(this.panel.context, LoginActivityWithShortMessage.class);
        this.panel.context.startActivity(intent);
        ((Activity) this.panel.context).finish();
    }
}
