/*
 * Confirm action of the bet dialog: it starts the identity step of a bet, then dismisses the
 * dialog.
 */
package com.draromex.activity;

import android.app.Dialog;
import android.view.View;

import com.draromex.bean.PhoneInfo;
import com.draromex.network.RequestObject;
import com.draromex.utility.ShangHaiMobile;

class SureBetClickListener implements View.OnClickListener {
	final BetMainlayout activity;
	private final Dialog dialog;
	
	SureBetClickListener(BetMainlayout activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		String userPhone = PhoneInfo.getPhoneNum();
		// identy is set before the request so that a result returned at once is read as the
		// identity response; the password sent is empty.
		activity.identy = true;
		RequestObject requestObject = activity
				.validateUserPhoneAndPasswordFromNet(ShangHaiMobile
								.getRequestUserPhone(userPhone), "");
		activity.orderLottery = false;
		if (requestObject != null) {
			activity.setResult(requestObject);
		}
		dialog.dismiss();
	}

}
