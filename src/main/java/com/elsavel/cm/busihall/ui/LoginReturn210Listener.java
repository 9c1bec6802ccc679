/*
 * Click handler that opens LoginActivityWithShortMessage with return_befor_login set to 210,
 * closes MoreActivity's dialog and logs the login click.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class LoginReturn210Listener implements View.OnClickListener {
    final MoreActivity activity;

    LoginReturn210Listener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from MoreActivity's activity field as its context, while
        // startActivity is called on MoreActivity itself.
        Intent intent = new Intent(this.activity.activity, LoginActivityWithShortMessage.class);
        intent.putExtra("return_befor_login", 210);
        this.activity.startActivity(intent);
        this.activity.dismissDialog();
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "立即登录");
    }
}
