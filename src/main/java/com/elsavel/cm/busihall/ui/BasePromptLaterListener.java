/*
 * Later button of the please-log-in prompt; it logs the browse-more choice to WebtrendsUtil, then
 * only dismisses the BaseActivity's dialog.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class BasePromptLaterListener implements View.OnClickListener {
    final BaseActivity activity;

    BasePromptLaterListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebtrendsUtil.logError("温馨提示/亲，请您先登录", "再逛逛");

        activity.dismissDialog();
    }
}
