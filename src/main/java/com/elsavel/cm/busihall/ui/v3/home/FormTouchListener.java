/*
 * Runs on each touch event of the view it is attached to. It hides the system keyboard for
 * availNumInput, shows a SecureKeyboard for phoneInput, and gives the three inputs icons that
 * reflect whether each holds text.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;

class FormTouchListener implements View.OnTouchListener {
	final AddAccountActivity activity;

	FormTouchListener(AddAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		KeyboardUtil.hideSoftInput(activity, activity.availNumInput);
		activity.tracker = new SecureKeyboard(activity, activity,
                activity.phoneInput);
		activity.tracker.show();
		// phoneInput keeps the selected icon in both cases and adds the delete icon on the right
		// only when it has text.
		if (TextUtils.isEmpty(activity.phoneInput.getText().toString())) {
			activity.phoneInput.setCompoundDrawables(activity.phoneSelectedIcon,
					null, null, null);
		} else {
			activity.phoneInput.setCompoundDrawables(activity.phoneSelectedIcon,
					null, activity.deleteIcon, null);
		}
		// The password check trims, so text made only of spaces counts as empty.
		if (TextUtils.isEmpty(activity.passwordInput.getText().toString().trim())) {
			activity.passwordInput.setCompoundDrawables(activity.lockNormalIcon,
					null, null, null);
		} else {
			activity.passwordInput.setCompoundDrawables(activity.lockSelectedIcon,
					null, null, null);
		}
		if (TextUtils.isEmpty(activity.availNumInput.getText().toString())) {
			activity.availNumInput.setCompoundDrawables(activity.availNumIcon,
					null, null, null);
		} else {
			activity.availNumInput.setCompoundDrawables(activity.availNumEndIcon,
					null, null, null);
		}
		// Returning false leaves the event unconsumed, so the view's normal touch handling still
		// runs.
		return false;
	}

}
