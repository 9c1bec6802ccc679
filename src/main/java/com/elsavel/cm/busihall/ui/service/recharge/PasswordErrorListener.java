/*
 * OK button of the empty-field failure dialog. It closes the tab's confirm dialog and logs the
 * same two recharge-card page-view events as ErrorDialogOkListener.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class PasswordErrorListener implements View.OnClickListener {

    final CardRechargeSubmitListener submit;

    PasswordErrorListener(CardRechargeSubmitListener submit) {
        this.submit = submit;
    }

    @Override
    public void onClick(View v) {
        this.submit.tab.dismissConfirmDialog();
        WebtrendsUtil.logPageView(WebtrendsUtil.rechargeCard, "22");
        WebtrendsUtil.logPageView(WebtrendsUtil.rechargeCard, "-23");
    }
}
