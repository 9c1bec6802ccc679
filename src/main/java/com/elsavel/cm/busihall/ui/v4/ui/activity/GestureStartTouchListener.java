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
		// Blocks the system keyboard for randomCodeEdit. A new SecureKeyboard bound to
		// passwordEdit is created on every touch.
		KeyboardUtil.disableSoftInput(check, check.randomCodeEdit);
		check.secureKeyboard = new SecureKeyboard(GestureStartActivityCheck.keyboardMode, check, check,
				check.passwordEdit);
		check.secureKeyboard.show();

		
		  // All three field icons are refreshed from their current text.
		  if (TextUtils.isEmpty(check.passwordEdit.getText().toString())) {
			  check.passwordEdit.setCompoundDrawables(check.lockDrawable, null,
		  null, null);
		  }else {
			  // The delete icon shows only while the password is non-empty.
			  check.passwordEdit.setCompoundDrawables(check.lockDrawable, null,
		  check.deleteDrawable, null); }
		  

		
		 if (TextUtils.isEmpty(check.phoneEdit.getText().toString().trim())) {
		  check.phoneEdit.setCompoundDrawables(check.phoneDrawable, null, null,
		  null); }else { check.phoneEdit.setCompoundDrawables(check.phoneSelectedDrawable,
		  null, null, null); }
		 

		if (TextUtils.isEmpty(check.randomCodeEdit.getText().toString().trim())) {
			check.randomCodeEdit.setCompoundDrawables(check.randomDrawable, null,
					null, null);
		} else {
			check.randomCodeEdit.setCompoundDrawables(check.randomSelectedDrawable,
					null,  null,null);
		}

		// Returning false leaves the touch for the view's own handling.
		return false;
	}
}
