/*
 * Same close-and-finish behaviour for GesturePwdAddAccountReturnable2: a click dismisses
 * messageDialog and finishes the activity only when the dialog is non-null and showing.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class CloseSecondDialogFinishListener implements View.OnClickListener {

	final GesturePwdAddAccountReturnable2 activity;

	CloseSecondDialogFinishListener(GesturePwdAddAccountReturnable2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.messageDialog != null && activity.messageDialog.isShowing()) {
			activity.messageDialog.dismiss();
			activity.finish();
		}
	}
}
