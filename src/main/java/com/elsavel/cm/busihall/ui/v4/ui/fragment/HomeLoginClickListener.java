/*
 * Click handler that closes the fragment's confirm dialog if it is showing, then opens
 * LoginActivityWithShortMessage and finishes the current activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class HomeLoginClickListener implements View.OnClickListener {
    HomeLoginClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The null check covers the case where no dialog was ever created.
        if (fragment.confirmDialog != null && fragment.confirmDialog.isShowing()) {
            fragment.confirmDialog.dismiss();
        }

        Intent intent = new Intent();
        intent.setClass(fragment.activity, LoginActivityWithShortMessage.class);
        fragment.activity.startActivity(intent);
        // Finishing removes this activity, so pressing back on the login screen does not return to
        // it.
        fragment.activity.finish();
    }

    final HomeFragment fragment;
}
