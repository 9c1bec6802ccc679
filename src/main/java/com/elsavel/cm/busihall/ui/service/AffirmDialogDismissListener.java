/*
 * Tap handler for the confirm page's warnDialog that closes the dialog, finishes the page and logs
 * the exchange event with giftName.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class AffirmDialogDismissListener implements View.OnClickListener {

    final ServicePointExchangeAffirm activity;

    AffirmDialogDismissListener(
            ServicePointExchangeAffirm activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // If warnDialog is absent or already hidden, the tap does nothing at all, so the page
        // neither finishes nor logs.
        if ((this.activity.warnDialog != null)
                && (this.activity.warnDialog.isShowing())) {
            this.activity.warnDialog.dismiss();
            this.activity.finish();
            WebtrendsUtil.logEventWithTag("积分兑换", "-99",
                    this.activity.giftName);
        }
    }
}
