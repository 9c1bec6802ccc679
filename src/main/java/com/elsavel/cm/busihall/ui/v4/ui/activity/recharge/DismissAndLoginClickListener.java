/*
 * Click handler that closes the fragment's dialog if it is showing and then starts
 * LoginActivityWithShortMessage from the fragment's activity field.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class DismissAndLoginClickListener implements View.OnClickListener {

    final PhoneRecharge20170526Fragment fragment;

    DismissAndLoginClickListener(PhoneRecharge20170526Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // These checks let the click work when no dialog was created or it is already closed, and
        // the login screen opens either way.
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(fragment.activity, LoginActivityWithShortMessage.class);
        fragment.activity.startActivity(intent);
    }
}
