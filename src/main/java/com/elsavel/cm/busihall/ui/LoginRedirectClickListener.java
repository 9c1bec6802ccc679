/*
 * Opens LoginActivityWithShortMessage from a BaseActivity and then dismisses that activity's
 * dialog. The intent carries one int extra, keyed by the caller's action string with source as its
 * value.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

class LoginRedirectClickListener implements View.OnClickListener {
    final BaseActivity activity;
    private final String extraKey;
    private final int extraValue;

    LoginRedirectClickListener(BaseActivity activity, String action, int source) {
        this.activity = activity;
        this.extraKey = action;
        this.extraValue = source;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the context held in BaseActivity's activity field, while
        // startActivity is called on the BaseActivity itself.
        final Intent intent = new Intent(this.activity.activity, LoginActivityWithShortMessage.class);
        intent.putExtra(this.extraKey, this.extraValue);
        this.activity.startActivity(intent);
        activity.dismissDialog();
    }
}
