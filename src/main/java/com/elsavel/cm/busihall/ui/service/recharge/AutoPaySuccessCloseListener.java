/*
 * Close-button handler for AutoPaySuccessActivity; like AutoPaySuccessBackListener it passes every
 * click to finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

/**
 * 返回按钮事件
 * 
 */
class AutoPaySuccessCloseListener implements View.OnClickListener {

    final AutoPaySuccessActivity activity;

    AutoPaySuccessCloseListener(AutoPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
