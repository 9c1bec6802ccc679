/*
 * Back-button handler for AutoPaySuccessActivity that passes each click to finishWithRedirect, the
 * same call AutoPaySuccessCloseListener makes.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

/**
 * 返回按钮事件
 * 
 */
class AutoPaySuccessBackListener implements View.OnClickListener {

    final AutoPaySuccessActivity activity;

    AutoPaySuccessBackListener(AutoPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
