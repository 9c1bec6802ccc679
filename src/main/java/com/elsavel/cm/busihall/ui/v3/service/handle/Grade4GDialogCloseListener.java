package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class Grade4GDialogCloseListener implements View.OnClickListener {

	final ServiceBusinessGrade4GSelectionActivity act;

	Grade4GDialogCloseListener(ServiceBusinessGrade4GSelectionActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		// The activity finishes only when loginPromptDialog exists and is showing; otherwise the click
		// does nothing.
		if (act.loginPromptDialog != null) {
			if (act.loginPromptDialog.isShowing()) {
				act.loginPromptDialog.dismiss();
				act.finish();
			}
		}
	}

}
