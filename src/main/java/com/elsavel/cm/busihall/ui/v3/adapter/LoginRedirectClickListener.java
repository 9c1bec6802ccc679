/*
 * Does the same as LoginPromptClickListener: it starts the short-message login screen with the
 * same two extras, then closes the adapter's alert dialog.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectClickListener implements View.OnClickListener {

	LoginRedirectClickListener(BusinessGradeAdapter businessGradeAdapter) {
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
		// Dismissal comes after startActivity. Reordering these two steps changes nothing else
		// here.
		adapter.dismissAlertDialog();

	}

}
