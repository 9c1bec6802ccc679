/*
 * Dismisses the grade activity's dialog and stores the activity's current time in the application
 * session data under the key thisDate.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;
import android.view.View.OnClickListener;

class DateRefreshAltListener implements OnClickListener {

	final ServiceBusinessGradeActivity activity;

	DateRefreshAltListener(ServiceBusinessGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.application.getSessionData().put("thisDate",
				activity.currentTimeMillis());
	}

}
