/*
 * Applies a bank given as a JSON entry. Its bankName is shown in the bank field, its bankCode is
 * kept on the activity, the bank is looked up by that code, and the dialog closes.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class BankSelectClickListener implements View.OnClickListener {
    final ServiceDSSWYHKRZFSaActivity activity;
    private final JSONObject bankJson;

    BankSelectClickListener(ServiceDSSWYHKRZFSaActivity activity, JSONObject bankJson) {
        this.activity = activity;
        this.bankJson = bankJson;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.selectedBankText.setText(this.bankJson.getString("bankName"));
            this.activity.selectedBankCode = this.bankJson.getString("bankCode");
            // bankCode must be a decimal integer string; parseInt throws otherwise.
            this.activity.findBankByCode(Integer.parseInt(this.activity.selectedBankCode));
            this.activity.dismissDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
