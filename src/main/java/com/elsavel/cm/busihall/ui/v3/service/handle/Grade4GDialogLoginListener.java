package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class Grade4GDialogLoginListener implements View.OnClickListener {

	final ServiceBusinessGrade4GSelectionActivity act;

	Grade4GDialogLoginListener(ServiceBusinessGrade4GSelectionActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		// loginPromptDialog is dismissed before finish so it does not outlive the activity. Login opens
		// whether or not the dialog was showing.
		if (act.loginPromptDialog != null) {
			if (act.loginPromptDialog.isShowing()) {
				act.loginPromptDialog.dismiss();
			}
		}
		Intent intent = new Intent();
		intent.setClass(act, LoginActivityWithShortMessage.class);
		act.startActivity(intent);
		act.finish();
	}

}
