/*
 * Closes the grade activity's dialog and writes the activity's current time into the session data
 * as thisDate, the same steps as DateRefreshAltListener.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;
import android.view.View.OnClickListener;

class DateRefreshListener implements OnClickListener {

	final ServiceBusinessGradeActivity activity;

	DateRefreshListener(ServiceBusinessGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.application.getSessionData().put("thisDate",
				activity.currentTimeMillis());
	}

}
