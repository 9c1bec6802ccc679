/*
 * Confirm button of the grade activity's myDialog: dismisses it, then passes the stored response
 * to openBusinessDetail.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;
import android.view.View.OnClickListener;

class DialogConfirmListener implements OnClickListener {

	final ServiceBusinessGradeActivity activity;

	DialogConfirmListener(ServiceBusinessGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.myDialog.dismiss();
		activity.openBusinessDetail(activity.response);
	}

}
