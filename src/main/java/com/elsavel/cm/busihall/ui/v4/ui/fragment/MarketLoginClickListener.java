/*
 * Login button handler for the market fragment's dialog. It dismisses the dialog if it is showing,
 * then always opens LoginActivityWithShortMessage and finishes the current activity, so the login
 * screen replaces it rather than stacking on top.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class MarketLoginClickListener implements View.OnClickListener {
    final MarketFragment fragment;

    MarketLoginClickListener(MarketFragment fragment) {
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
