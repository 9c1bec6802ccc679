/*
 * Touch handler for GestureStartActivityCheck. It suppresses the system keyboard on codeEdit and
 * shows a new SecureKeyboard bound to passwordEdit. It then refreshes the icons of the password,
 * phone and code fields from their current text.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;

class GestureStartTouchListener implements View.OnTouchListener {
	final GestureStartActivityCheck check;

	GestureStartTouchListener(GestureStartActivityCheck check) {
		this.check = check;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// System input is disabled first, then the secure keyboard is built with the static
		// randomIndex and shown.
		KeyboardUtil.disableSoftInput(check, check.codeEdit);
		check.secureKeyboard = new SecureKeyboard(GestureStartActivityCheck.randomIndex, check, check,
				check.passwordEdit);
		check.secureKeyboard.show();

		
		  if (TextUtils.isEmpty(check.passwordEdit.getText().toString())) {
			  check.passwordEdit.setCompoundDrawables(check.lockSelectIcon, null,
		  null, null);
		  }else {
			  // A non-empty password also shows clearIcon on the right, and empty text shows no
			  // right icon.
			  check.passwordEdit.setCompoundDrawables(check.lockSelectIcon, null,
		  check.clearIcon, null); }
		  

		
		 // Phone text is trimmed first, so a field holding only spaces gets phoneNormalIcon.
		 if (TextUtils.isEmpty(check.phoneEdit.getText().toString().trim())) {
		  check.phoneEdit.setCompoundDrawables(check.phoneNormalIcon, null, null,
		  null); }else { check.phoneEdit.setCompoundDrawables(check.phoneSelectIcon,
		  null, null, null); }
		 

		if (TextUtils.isEmpty(check.codeEdit.getText().toString().trim())) {
			check.codeEdit.setCompoundDrawables(check.availNumIcon, null,
					null, null);
		} else {
			check.codeEdit.setCompoundDrawables(check.availNumEndIcon,
					null,  null,null);
		}

		// Returning false leaves the touch unconsumed, so the view still handles it itself.
		return false;
	}
}
