/*
 * OK button of the recharge failure dialog. It closes the tab's confirm dialog and logs two
 * page-view events under the recharge-card key, the same as PasswordErrorListener.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ErrorDialogOkListener implements View.OnClickListener {

    final CardRechargeTab tab;

    ErrorDialogOkListener(CardRechargeTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        this.tab.dismissConfirmDialog();
        WebtrendsUtil.logPageView(WebtrendsUtil.rechargeCard, "22");
        WebtrendsUtil.logPageView(WebtrendsUtil.rechargeCard, "-23");
    }
}
