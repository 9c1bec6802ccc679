/*
 * Focus handler that opens the soft keyboard for whichever view gains focus; losing focus does
 * nothing here, and the back handler is what hides the keyboard.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusKeyboardListener implements View.OnFocusChangeListener {

	final ServiceFeeDetailTrendPWD owner;

	FocusKeyboardListener(ServiceFeeDetailTrendPWD activity) {
		owner = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			InputMethodManager inputManage = (InputMethodManager) owner
					.getSystemService(owner.INPUT_METHOD_SERVICE);
			inputManage.showSoftInput(v, 0);
		}
	}
}
