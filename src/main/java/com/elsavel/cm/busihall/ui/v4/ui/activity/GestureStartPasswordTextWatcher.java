/*
 * Text watcher that sets codeEdit's left icon on every change of the watched text: availNumIcon
 * when the text is empty and availNumEndIcon otherwise.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class GestureStartPasswordTextWatcher implements TextWatcher {
	final GestureStartActivityCheck check;

	GestureStartPasswordTextWatcher(GestureStartActivityCheck check) {
		this.check = check;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only onTextChanged does any work. For example, deleting the last character leaves empty
		// text, which selects availNumIcon.
		if (TextUtils.isEmpty(s)) {
			check.codeEdit.setCompoundDrawables(check.availNumIcon, null, null,
					null);
		} else {
			check.codeEdit.setCompoundDrawables(check.availNumEndIcon,
					null, null, null);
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
