/*
 * Click handler for a recharge option. When a charge listener is set, it reports a pay-type change
 * with false, passes the option's title as the amount, moves to the next step, and then marks the
 * view selected.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

class RechargeOptionClickListener implements View.OnClickListener {

    final RechargeOptionTextView optionView;

    RechargeOptionClickListener(RechargeOptionTextView view) {
        this.optionView = view;
    }

    @Override
    public void onClick(View v) {
        if (optionView.chargeListener != null) {
            if (optionView.option != null) {
                optionView.chargeListener.onPayTypeChanged(false);
                optionView.chargeListener.onAmountSelected(optionView.option.title);
                optionView.chargeListener.onNextStep();
            }
            // select() runs whenever a listener exists, even when option is null.
            optionView.select();
        }
    }
}
