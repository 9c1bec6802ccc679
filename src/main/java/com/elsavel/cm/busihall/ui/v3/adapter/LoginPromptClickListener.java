/*
 * Opens the short-message login screen from the adapter's activity with two extras, then closes
 * the adapter's alert dialog.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginPromptClickListener implements View.OnClickListener {

	LoginPromptClickListener(BusinessGradeAdapter businessGradeAdapter) {
		adapter = businessGradeAdapter;
	}

	final BusinessGradeAdapter adapter;

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.activity,
				LoginActivityWithShortMessage.class);
		intent.putExtra("bole", false);
		intent.putExtra("return_befor_login", 206);
		adapter.activity.startActivity(intent);
		// The dialog is dismissed after the launch call, so the adapter's activity is still used
		// while the dialog is open.
		adapter.dismissAlertDialog();

	}
}
