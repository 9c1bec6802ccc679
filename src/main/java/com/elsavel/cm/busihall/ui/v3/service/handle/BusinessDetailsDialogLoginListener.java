/*
 * Sends the user from the details screen to the SMS-code login activity, closing messageDialog and
 * this activity along the way.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class BusinessDetailsDialogLoginListener implements View.OnClickListener {

	final ServiceBusinessDetailsActivity act;

	BusinessDetailsDialogLoginListener(ServiceBusinessDetailsActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed only if it is showing. Login still opens and the activity still
		// finishes in every case.
		if (act.messageDialog != null) {
			if (act.messageDialog.isShowing()) {
				act.messageDialog.dismiss();
			}
		}
		Intent intent = new Intent();
		intent.setClass(act, LoginActivityWithShortMessage.class);
		act.startActivity(intent);
		act.finish();
	}

}
