/*
 * On a click, opens LoginActivityWithShortMessage from the fragment's activity, carrying the
 * single int extra given at construction, then dismisses the fragment's dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 跳转登录页的点击事件
 *
 */

class LoginIntentListener implements View.OnClickListener {

    final BaseFragment fragment;
    private final String extraKey;
    private final int extraValue;

    LoginIntentListener(BaseFragment fragment, String extraKey, int extraValue) {
        this.fragment = fragment;
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    @Override
    public void onClick(View v) {
        // The Intent's context is the fragment's activity field, so that field must be non-null
        // when the click arrives.
        Intent intent = new Intent(fragment.activity,
                LoginActivityWithShortMessage.class);
        intent.putExtra(extraKey, extraValue);
        fragment.startActivity(intent);
        fragment.dismissDialog();
    }
}
