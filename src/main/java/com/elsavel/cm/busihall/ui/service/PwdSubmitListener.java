/*
 * Submit handler for the six-character password. A correct-length entry shows the loading view and
 * starts verification; any other length, or empty input, shows a toast instead.
 */
package com.elsavel.cm.busihall.ui.service;

import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class PwdSubmitListener implements View.OnClickListener {

	final ServiceFeeDetailTrendPWD owner;

	PwdSubmitListener(ServiceFeeDetailTrendPWD activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(owner.pwdEdit.getText())) {
			if (owner.pwdEdit.getText().toString().length() == 6) {
				owner.showRandomLoading();
				owner.verifyCode();
			} else {
				MessageUtil.showToast(owner, owner.getResources().getString(
						R.string.more_wrong_pwd), 2);
			}
		} else {
			MessageUtil.showToast(owner, owner.getResources().getString(
					R.string.more_wrong_pwd3), 2);
		}
		// The field is cleared on every click, including after a valid submission.
		owner.pwdEdit.setText("");
	}
}
