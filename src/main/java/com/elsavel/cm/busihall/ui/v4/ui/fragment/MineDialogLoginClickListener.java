/*
 * Login button handler for the Mine fragment's dialog. It dismisses the dialog when it is showing,
 * then always starts LoginActivityWithShortMessage and finishes the current activity, so pressing
 * back on the login screen does not return here.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class MineDialogLoginClickListener implements View.OnClickListener {
    final MineFragment20160204 fragment;

    MineDialogLoginClickListener(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(fragment.activity, LoginActivityWithShortMessage.class);
        fragment.activity.startActivity(intent);
        fragment.activity.finish();
    }
}
