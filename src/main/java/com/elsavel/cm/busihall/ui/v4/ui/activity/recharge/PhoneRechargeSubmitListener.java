/*
 * Click handler that closes whatever dialog the owning phone recharge fragment's activity has
 * open.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

class PhoneRechargeSubmitListener implements View.OnClickListener {
    PhoneRecharge20170526Fragment fragment;

    PhoneRechargeSubmitListener(PhoneRecharge20170526Fragment phoneRecharge20170526Fragment) {
        this.fragment = phoneRecharge20170526Fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.dismissDialog();
    }
}
