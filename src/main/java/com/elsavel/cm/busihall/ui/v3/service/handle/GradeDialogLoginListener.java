package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * Sends the user to SMS login; promptDialog is dismissed first so it is not left attached to the
 * finishing activity.
 */
class GradeDialogLoginListener implements View.OnClickListener {

	final ServiceBusinessGradeActivity act;

	GradeDialogLoginListener(ServiceBusinessGradeActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View arg0) {
		if (act.promptDialog != null) {
			if (act.promptDialog.isShowing()) {
				act.promptDialog.dismiss();
			}
		}
		Intent intent = new Intent();
		intent.setClass(act, LoginActivityWithShortMessage.class);
		act.startActivity(intent);
		act.finish();
	}

}
