/*
 * Login button of the please-log-in prompt, with the same steps as the dialog variant: it records
 * the login choice, opens LoginActivityWithShortMessage without extras, then dismisses the
 * BaseActivity's dialog.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class BaseLoginPromptLoginListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseLoginPromptLoginListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebtrendsUtil.logError("温馨提示/亲，请您先登录", "立即登录");

        Intent intent = new Intent(activity.activity,
                LoginActivityWithShortMessage.class);
        activity.startActivity(intent);

        activity.dismissDialog();
    }
}
