/*
 * Dismisses the grade activity's prompt dialog and finishes the activity, but only when that
 * dialog exists and is showing; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;
import android.view.View.OnClickListener;

class PopupExitListener implements OnClickListener {

	final ServiceBusinessGradeActivity activity;

	PopupExitListener(ServiceBusinessGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.promptDialog != null && activity.promptDialog.isShowing()) {
			activity.promptDialog.dismiss();
			activity.finish();

		}
	}

}
