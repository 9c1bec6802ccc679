/*
 * Text watcher that sets passwordEdit's left icon to lockSelectIcon on each change of the watched
 * text.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class GestureStartPhoneTextWatcher implements TextWatcher {
	final GestureStartActivityCheck check;

	GestureStartPhoneTextWatcher(GestureStartActivityCheck check) {
		this.check = check;
	}

	/**
	 * Runs on every edit, including pasting or clearing the whole text.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			check.passwordEdit.setCompoundDrawables(check.lockSelectIcon,
					null, null, null);
		} else {
			check.passwordEdit.setCompoundDrawables(check.lockSelectIcon, null, null, null);
		}

	}

	/**
	 * Required by TextWatcher; no work is done before or after a change.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
