/*
 * Confirm button of BillInfoFragment's dialog: it dismisses the dialog and starts
 * LoginActivityWithShortMessage from the fragment's host. Unlike the cancel button, it leaves that
 * host running beneath the login screen.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class BillLoginClickListener implements OnClickListener {
	final BillInfoFragment fragment;

	BillLoginClickListener(BillInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismissDialog();
		Intent i = new Intent();
		i.setClass(fragment.activity, LoginActivityWithShortMessage.class);
		fragment.activity.startActivity(i);
	}
};
