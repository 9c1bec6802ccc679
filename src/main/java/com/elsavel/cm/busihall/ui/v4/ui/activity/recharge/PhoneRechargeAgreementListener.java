/*
 * Click handler that dismisses the dialog currently shown by the activity of the phone recharge
 * fragment it belongs to.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class PhoneRechargeAgreementListener implements View.OnClickListener {
    final PhoneRecharge20170526Fragment fragment;

    PhoneRechargeAgreementListener(PhoneRecharge20170526Fragment phoneRecharge20170526Fragment) {
        this.fragment = phoneRecharge20170526Fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.dismissDialog();
    }
}
