/*
 * Each instance is bound to one bank's JSON entry. A tap copies that bank's name and code into
 * RechargeBindBankCard, looks the bank up by code and closes the picker dialog.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class BankSelectListener implements View.OnClickListener {

	final RechargeBindBankCard owner;
	private final JSONObject bankJson;

	BankSelectListener(RechargeBindBankCard owner, JSONObject displayedObject) {
		this.owner = owner;
		this.bankJson = displayedObject;
	}

	@Override
	public void onClick(View v) {
		try {
			owner.currentBankView.setText(bankJson.getString("bankName"));
			owner.bankId = bankJson.getString("bankCode");
			// bankCode must be a decimal integer string for parseInt; only JSONException is caught
			// below.
			owner.findBankByExternCode(Integer.parseInt(owner.bankId));
			owner.dismissDialog();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
