/*
 * Confirm button of the confirm page's dialog. It sends the user to the login screen, finishes the
 * page and logs an event.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ServicePointAffirmConfirmListener implements View.OnClickListener {
    final ServicePointExchangeAffirm20151022 affirm;

    ServicePointAffirmConfirmListener(ServicePointExchangeAffirm20151022 affirm) {
        this.affirm = affirm;
    }

    public void onClick(View v) {
        // Only the dismissal is guarded, so the login start, finish and logging run even when no
        // dialog is showing.
        if (affirm.dialog != null && affirm.dialog.isShowing()) {
            affirm.dialog.dismiss();
        }

        // Unlike ServicePointAffirmLoginClickListener, this intent carries no return_befor_login
        // extra.
        Intent loginIntent = new Intent();
        loginIntent.setClass(affirm, LoginActivityWithShortMessage.class);
        affirm.startActivity(loginIntent);
        affirm.finish();
        WebtrendsUtil.logError("积分兑换", "温馨提示/确定");
    }
}
