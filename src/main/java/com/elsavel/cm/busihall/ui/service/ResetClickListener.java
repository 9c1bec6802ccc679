/*
 * Click handler that dismisses the page's dialog and then finishes the password page through its
 * redirect path.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final ServiceFeeDetailTrendPWD my;

    ResetClickListener(ServiceFeeDetailTrendPWD activity) {
        my = activity;
    }

    @Override
    public void onClick(View v) {
        // 关闭警示框
        my.dismissDialog();
        my.finishWithRedirect();
    }
}
