/*
 * Opens the SMS login screen with extras bole=false and return_befor_login=206, then dismisses the
 * grade activity's dialog; the grade activity is not finished, so it stays on the back stack.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectListener implements OnClickListener {

	final ServiceBusinessGradeActivity activity;

	LoginRedirectListener(ServiceBusinessGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				LoginActivityWithShortMessage.class);
		intent.putExtra("bole", false);
		intent.putExtra("return_befor_login", 206);
		activity.startActivity(intent);
		activity.dismissDialog();
	}

}
