/*
 * Click handler that shows a toast through MessageUtil, sends the msgApply request with second
 * argument 1, and then closes the dialog.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class Step2JumpClickListener implements View.OnClickListener {
    final RechargeActivitiesStep2 activity;

    Step2JumpClickListener(RechargeActivitiesStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessageUtil.showToast(this.activity, "跳转联动优势", 1);
        this.activity.sendRequest(RechargeActivitiesStep2.msgApply, 1);
        this.activity.dismissDialog();
        this.activity.dismissDialog();
    }
}
