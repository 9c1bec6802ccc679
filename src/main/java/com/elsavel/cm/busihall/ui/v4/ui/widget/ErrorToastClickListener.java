/*
 * Shows a load-failure toast through the agreement dialog's context, reached through the runnable,
 * its web client and the dialog, in place of the agree button's original action.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class ErrorToastClickListener implements View.OnClickListener {
    final RetryRunnable runnable;

    ErrorToastClickListener(RetryRunnable retryRunnable) {
        this.runnable = retryRunnable;
    }

    @Override
    public void onClick(View v) {
        MessageUtil.showToast(this.runnable.client.dialog.context, "协议加载失败，点击不同意后，重新确认", 2);
    }
}
