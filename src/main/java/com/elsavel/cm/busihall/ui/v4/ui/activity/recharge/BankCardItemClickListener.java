/*
 * Click handler for one bank entry in a chooser dialog. It copies the entry's bankName into the
 * selected-bank text and stores its bankCode as externCode. It then passes that code as an int to
 * findBankByExternCode and dismisses the dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class BankCardItemClickListener implements View.OnClickListener {

    final RechargeBindBankCardActivity activity;
    private final JSONObject json;

    BankCardItemClickListener(RechargeBindBankCardActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void onClick(View v) {

        try {
            activity.selectedBankView.setText(json.getString("bankName"));
            activity.externCode = json.getString("bankCode");
            RechargeBindBankCardActivity.findBankByExternCode(activity, Integer.parseInt(activity.externCode));
            activity.dismissDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
