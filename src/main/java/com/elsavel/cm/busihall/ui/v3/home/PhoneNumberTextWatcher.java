/*
 * Reacts to each change in AddAccountActivity's phone input. The left icon switches between normal
 * and selected depending on whether there is text. Once the text is an 11-digit mobile number, a
 * lookup in the local tb_count table picks the layout: an unsaved number shows shortPasswordLayout
 * and sendMsgFailView with its "can't receive the dynamic password?" prompt, and a saved one hides
 * those two and randomContainer.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.elsavel.cm.busihall.util.CommonUtils;

class PhoneNumberTextWatcher implements TextWatcher {
	final AddAccountActivity activity;

	PhoneNumberTextWatcher(AddAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			activity.phoneInput.setCompoundDrawables(activity.phoneNormalIcon,
					null, null, null);

		} else {
			activity.phoneInput.setCompoundDrawables(activity.phoneSelectedIcon,
					null, null, null);
			// Other lengths, or text that fails isMobileNumber, change only the icon and leave
			// visibility as the last match set it.
			if (s.length() == 11
					&& CommonUtils.isMobileNumber(s.toString())) {
				boolean isSaved = activity.dbHelper
						.hasRows("SELECT * FROM tb_count WHERE phoneNumber = ?",
								new String[] { s.toString() });
				if (!isSaved) {
					activity.shortPasswordLayout.setVisibility(View.VISIBLE);
					activity.sendMsgFailView.setVisibility(View.VISIBLE);
					activity.sendMsgFailView.setText("收不到动态密码？");
				} else {
					activity.shortPasswordLayout.setVisibility(View.GONE);
					activity.sendMsgFailView.setVisibility(View.GONE);
					activity.randomContainer.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
