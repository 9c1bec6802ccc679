/*
 * Click handler that sends the user to the short-message login screen with source 2 in the extras,
 * then dismisses the option activity's dialog.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginSourceListener implements View.OnClickListener {
    final PhonePackageOptionActivity activity;

    LoginSourceListener(PhonePackageOptionActivity phonePackageOptionActivity) {
        this.activity = phonePackageOptionActivity;
    }

    @Override
    public void onClick(View view) {
        // The handler goes into a static field of the login class before the screen starts;
        // OfferSelectListener writes the same field, so the last one set wins.
        LoginActivityWithShortMessage.mainHandler = this.activity.handler;
        Intent intent = new Intent(this.activity.activity, LoginActivityWithShortMessage.class);
        Bundle bundle = new Bundle();
        bundle.putInt("source", 2);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        this.activity.dismissDialog();
    }
}
