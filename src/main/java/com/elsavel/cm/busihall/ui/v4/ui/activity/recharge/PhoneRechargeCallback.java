/*
 * Implements RechargeInputCallback for the phone recharge fragment by writing straight into that
 * fragment's fields and views. Picking an amount stores it, marks the fragment enabled and queries
 * activities. Resetting input hides the activity and mode sections and disables the next button. A
 * pay type change resets the amount views.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;

class PhoneRechargeCallback implements RechargeInputCallback {

    PhoneRecharge20170526Fragment fragment;

    PhoneRechargeCallback(PhoneRecharge20170526Fragment phoneRecharge20170526Fragment) {
        this.fragment = phoneRecharge20170526Fragment;
    }

    @Override
    public void onNextStep() {
        this.fragment.selectCustomAmount();
    }

    @Override
    public void setupInputHelper(EditText editText) {
        if (editText != null) {
            // Turns off the system keyboard for this field before a SecureKeyboard bound to it is
            // created, stored in the fragment's loadingHelper field and shown.
            KeyboardUtil.disableSoftKeyboard(this.fragment.activity, editText);
            this.fragment.loadingHelper = new SecureKeyboard(this.fragment.activity,
                    this.fragment.activity,
                    editText,
                    this.fragment.handler,
                    32772);
            this.fragment.loadingHelper.show();
        }
    }

    @Override
    public void onAmountSelected(String rechargeAmount) {
        this.fragment.rechargeAmount = rechargeAmount;
        // A null or empty amount becomes "0" before activities are queried.
        if (TextUtils.isEmpty(this.fragment.rechargeAmount)) {
            this.fragment.rechargeAmount = "0";
        }
        this.fragment.enabled = true;
        this.fragment.suppressVisibility = false;
        this.fragment.queryActivities();
    }

    @Override
    public void onPayTypeChanged(boolean isLocalModel) {
        this.fragment.resetAmountViews(this.fragment.amountViews);
        // Outside local mode, the last amount view is cast to RechargeOptionSelector, which throws
        // if it is another type. It then gets onHide followed by onShow.
        if (!isLocalModel) {
            ((RechargeOptionSelector) this.fragment.amountViews
                    .get(this.fragment.amountViews.size() - 1))
                    .onHide();
            ((RechargeOptionSelector) this.fragment.amountViews.get(this.fragment.amountViews.size() - 1)).onShow();
        }
    }

    @Override
    public void onInputReset() {
        this.fragment.suppressVisibility = true;
        this.fragment.actsLayout.setVisibility(View.GONE);
        this.fragment.rechargeModeLayout.setVisibility(View.GONE);
        this.fragment.setNextEnabled(false);
    }
}
