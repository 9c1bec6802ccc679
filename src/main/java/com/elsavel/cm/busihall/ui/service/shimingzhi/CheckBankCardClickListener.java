/*
 * Sends request 1001 with the checkBankCardPre string resource, then closes the current dialog.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

import com.sh.cm.busihall.R;

class CheckBankCardClickListener implements View.OnClickListener {
    final ServiceDSSWYHKRZFSActivity activity;

    CheckBankCardClickListener(ServiceDSSWYHKRZFSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sendRequest(1001, R.string.checkBankCardPre);
        this.activity.dismissDialog();
    }
}
