/*
 * Shows the clear button while the field holds text and hides it when empty, ignoring the first
 * text change once.
 */
package com.elsavel.cm.busihall.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ClearTextWatcher implements TextWatcher {
	final ClearButtonBinder owner;

	ClearTextWatcher(ClearButtonBinder owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The first call only clears the flag. For example, typing into an empty field hides the
		// button in beforeTextChanged and is skipped here, and afterTextChanged then sees text, so
		// the button stays hidden until the next change.
		if (owner.skipNextChange) {
			owner.skipNextChange = false;
		} else {
			if (TextUtils.isEmpty(s)) {
				owner.clearButton.setVisibility(View.GONE);
			} else {
				owner.clearButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// s is the old text here, so an empty field hides the button before onTextChanged can show
		// it again.
		if (TextUtils.isEmpty(s)) {
			owner.clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			owner.clearButton.setVisibility(View.GONE);
		}
	}
}
