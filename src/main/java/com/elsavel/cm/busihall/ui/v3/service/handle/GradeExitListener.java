/*
 * Closes the grade activity's dialog and then finishes the activity, leaving the business grade
 * screen.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;
import android.view.View.OnClickListener;

class GradeExitListener implements OnClickListener {

	final ServiceBusinessGradeActivity activity;

	GradeExitListener(ServiceBusinessGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.finish();
	}

}
