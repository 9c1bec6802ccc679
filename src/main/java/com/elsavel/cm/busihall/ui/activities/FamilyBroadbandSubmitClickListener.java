/*
 * Validates the booking form before submitting, checking phone length, then the contact name, then
 * login state. It shows a toast for the first check that fails, or otherwise starts the request.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

class FamilyBroadbandSubmitClickListener implements View.OnClickListener {
	final familyBroadbandActivity2 activity;

	FamilyBroadbandSubmitClickListener(familyBroadbandActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WebtrendsUtil.logError(WebtrendsUtil.broadbandBooking, "提交");

		// Only trimmed lengths of 8 or 11 pass, so " 12345678 " is accepted while a 10-character
		// entry shows the phone toast.
		if (this.activity.phoneEditText2.getText().toString().trim().length() != 8 && this.activity.phoneEditText2.getText().toString().trim().length() != 11) {
			MessageUtil.showToast(this.activity, "请输入正确的电话号码", 2);
		} else if (!this.activity.phoneEditText1.getText().toString().trim().equals("")) {
			// A user who is not logged in gets the login prompt instead of sendRequest.
			if (this.activity.isLoggedIn()) {
				this.activity.sendRequest(R.string.appKdyy, 2);
				WebtrendsUtil.logPageView(WebtrendsUtil.broadbandBooking, "21");
			} else {
				this.activity.showLoginPrompt();
			}
		} else {
			MessageUtil.showToast(this.activity, "请将联系人填写完整", 2);
		}
	}
}
