/*
 * Login button of the please-log-in prompt. It records the login choice in WebtrendsUtil, starts
 * LoginActivityWithShortMessage with no extras, and then dismisses the BaseActivity's dialog.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class BaseLoginPromptDialogListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseLoginPromptDialogListener(BaseActivity activity) {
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
