/*
 * Confirms a bind-and-charge. It closes the current dialog and fills the charge parameters with
 * the selected account and the name of the chosen bank. It then shows a warning whose single
 * confirm button runs OneCentRechargeListener with those parameters.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

import com.elsavel.cm.busihall.ui.bean.service.recharge.BankChargeParams;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BankList;
import com.sh.cm.busihall.R;

class BindAndChargeClickListener implements View.OnClickListener {
    final ServiceDSSWYHKRZFSaActivity activity;
    private final BankChargeParams bankParams;
    private final String selectedAccount;

    BindAndChargeClickListener(ServiceDSSWYHKRZFSaActivity activity, BankChargeParams bankParams, String selectedAccount) {
        this.activity = activity;
        this.bankParams = bankParams;
        this.selectedAccount = selectedAccount;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        this.bankParams.userId = this.selectedAccount;
        // selectedIndex is set by BankItemClickListenerSa and must be a valid index into
        // currentBanks, or get throws.
        this.bankParams.bankName = ((BankList) this.activity.currentBanks.get(this.activity.selectedIndex)).bankName;
        // The same bankParams object is handed on, so the fields set above reach the recharge
        // step.
        this.activity.showDialogDeprecated("温馨提醒", this.activity.getString(R.string.service_recharge_hint_bindandcharge_user_waring), new String[]{"确认"}, this.activity.new OneCentRechargeListener(this.bankParams));
    }
}
