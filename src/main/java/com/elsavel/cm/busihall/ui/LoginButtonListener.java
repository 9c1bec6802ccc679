/*
 * Click handler that starts LoginActivityWithShortMessage from MoreActivity with no extras, closes
 * the current dialog and logs the login click under the more tab.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class LoginButtonListener implements View.OnClickListener {
    final MoreActivity activity;

    LoginButtonListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, LoginActivityWithShortMessage.class));
        this.activity.dismissDialog();
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "立即登录");
    }
}
