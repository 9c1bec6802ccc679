/*
 * Handles the bill query click by passing the pay number text to activity.queryBills when the
 * field is non-empty, and otherwise shows a long toast so no query is started.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;
import android.widget.Toast;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class RechargeAfterModeBillClickListener implements View.OnClickListener {
    final RechargeAfterModeActivity activity;

    RechargeAfterModeBillClickListener(RechargeAfterModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the length is checked, so input made only of spaces still counts as non-empty and
        // reaches queryBills.
        if (activity.payNoInput.getText().length() > 0)
            activity.queryBills(activity.payNoInput.getText().toString());
        else
            MessageUtil.showToast(activity, "账单号输入错误，请重新输入!",
                    Toast.LENGTH_LONG);
    }
}
