/*
 * Later button of the please-log-in prompt: it records the browse-more choice in WebtrendsUtil and
 * dismisses the BaseActivity's dialog without starting any screen.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class BasePromptLaterDialogListener implements View.OnClickListener {
    final BaseActivity activity;

    BasePromptLaterDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebtrendsUtil.logError("温馨提示/亲，请您先登录", "再逛逛");
        activity.dismissDialog();
    }
}
