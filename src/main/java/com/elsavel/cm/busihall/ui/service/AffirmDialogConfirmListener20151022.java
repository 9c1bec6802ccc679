/*
 * Dialog confirm handler for the fragment form of the confirm page: it dismisses the dialog,
 * leaves through finishWithRedirect, and reports the tap through logError rather than an event
 * log.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class AffirmDialogConfirmListener20151022 implements View.OnClickListener {
    final ServicePointExchangeAffirm20151022 fragment;

    AffirmDialogConfirmListener20151022(
            ServicePointExchangeAffirm20151022 fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.dismissDialog();
        fragment.finishWithRedirect();
        WebtrendsUtil.logError("积分兑换", "温馨提示/确定");
    }
}
