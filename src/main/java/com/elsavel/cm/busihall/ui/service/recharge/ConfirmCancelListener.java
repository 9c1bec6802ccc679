/*
 * Cancel button of the recharge confirm dialog. It closes that dialog through the tab, reached via
 * the submit listener, and logs a page-view event.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ConfirmCancelListener implements View.OnClickListener {

    final CardRechargeSubmitListener submit;

    ConfirmCancelListener(CardRechargeSubmitListener submit) {
        this.submit = submit;
    }

    @Override
    public void onClick(View v) {
        this.submit.tab.dismissConfirmDialog();
        WebtrendsUtil.logPageView(WebtrendsUtil.rechargeCard, "-21");
    }
}
