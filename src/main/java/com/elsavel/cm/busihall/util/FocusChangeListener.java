/*
 * Shows the clear button only while the field has focus and holds non-blank text; losing focus
 * always hides it.
 */
package com.elsavel.cm.busihall.util;

import android.text.TextUtils;
import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
	final ClearButtonBinder owner;

	FocusChangeListener(ClearButtonBinder owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// The text is trimmed here, so whitespace-only text hides the button on focus, unlike
			// the untrimmed check in ClearTextWatcher.
			if (!TextUtils.isEmpty(owner.editText.getText().toString().trim())) {
				owner.clearButton.setVisibility(View.VISIBLE);
			} else {
				owner.clearButton.setVisibility(View.GONE);
			}
		} else {
			owner.clearButton.setVisibility(View.GONE);
		}
	}
}
