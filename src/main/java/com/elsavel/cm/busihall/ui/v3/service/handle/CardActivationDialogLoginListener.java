/*
 * Sends the user from card activation to the SMS-code login activity, closing tipDialog and this
 * activity along the way.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class CardActivationDialogLoginListener implements View.OnClickListener {

	final ServiceCardActivationActivity act;

	CardActivationDialogLoginListener(ServiceCardActivationActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		// tipDialog is dismissed only if it is showing. Login still opens and the activity still
		// finishes in every case.
		if (act.tipDialog != null) {
			if (act.tipDialog.isShowing()) {
				act.tipDialog.dismiss();
			}
		}
		Intent intent = new Intent();
		intent.setClass(act, LoginActivityWithShortMessage.class);
		act.startActivity(intent);
		act.finish();
	}

}
