/*
 * Dismisses myDialog, posts message 8193 to the grade activity's static handler and toasts the
 * tips text; activity.response must already hold a data object, since it is read without a check.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class TipsDialogListener implements OnClickListener {

	final ServiceBusinessGradeActivity activity;

	TipsDialogListener(ServiceBusinessGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.myDialog.dismiss();
		ServiceBusinessGradeActivity.messageHandler.sendEmptyMessage(8193);
		MessageUtil.showToast(activity, activity.response.optJSONObject("data")
				.optString("tips"), 1);
	}

}
