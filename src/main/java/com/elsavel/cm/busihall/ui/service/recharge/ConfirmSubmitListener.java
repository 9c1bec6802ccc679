/*
 * OK button of the confirm dialog. It closes the dialog, shows loading and posts the tab's request
 * body to chargeUrl; RechargeRequestCallback then turns the response into handler messages.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.data.RequestHelper;

class ConfirmSubmitListener implements View.OnClickListener {

    final CardRechargeSubmitListener submit;

    ConfirmSubmitListener(CardRechargeSubmitListener submit) {
        this.submit = submit;
    }

    @Override
    public void onClick(View v) {
        this.submit.tab.dismissConfirmDialog();
        this.submit.tab.showLoading();
        RequestHelper requestHelper = RequestHelper.getInstance();
        // Sync mode and init are set on the shared instance just before post, so they are in place
        // for this request.
        requestHelper.setSync(true);
        requestHelper.init(this.submit.tab.context);
        requestHelper.post(this.submit.tab.chargeUrl, this.submit.tab.buildRequestBody(),
                new RechargeRequestCallback(this));
    }
}
