/*
 * Cancel button of the confirm page's dialog. When the dialog is showing, it closes it, finishes
 * the page and logs an event.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ServicePointAffirmCancelListener implements View.OnClickListener {
    final ServicePointExchangeAffirm20151022 affirm;

    ServicePointAffirmCancelListener(ServicePointExchangeAffirm20151022 affirm) {
        this.affirm = affirm;
    }

    public void onClick(View v) {
        // If the dialog is null or already hidden, the click does nothing: the page stays and
        // nothing is logged.
        if (affirm.dialog != null && affirm.dialog.isShowing()) {
            affirm.dialog.dismiss();
            affirm.finish();
            WebtrendsUtil.logError("积分兑换", "温馨提示/取消");
        }
    }
}
