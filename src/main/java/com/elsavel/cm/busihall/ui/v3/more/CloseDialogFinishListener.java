/*
 * Click handler that dismisses the activity's message dialog and finishes the activity, but only
 * when that dialog exists and is showing; otherwise a click does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class CloseDialogFinishListener implements View.OnClickListener {

	final GesturePwdAddAccountReturnable activity;

	CloseDialogFinishListener(GesturePwdAddAccountReturnable activity) {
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
