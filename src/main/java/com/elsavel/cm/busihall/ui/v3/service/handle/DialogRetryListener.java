/*
 * Dismisses myDialog, posts REFRESH_CLICK to the grade activity's static message handler, then
 * passes the stored response to openBusinessDetail.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;
import android.view.View.OnClickListener;

class DialogRetryListener implements OnClickListener {

	final ServiceBusinessGradeActivity activity;

	DialogRetryListener(ServiceBusinessGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.myDialog.dismiss();
		ServiceBusinessGradeActivity.messageHandler.sendEmptyMessage(ServiceBusinessGradeActivity.REFRESH_CLICK);
		activity.openBusinessDetail(activity.response);
	}

}
