/*
 * Closes the screen from its dialog, but only when the activity's dialog exists and is showing.
 * Otherwise the click does nothing, and the activity stays open.
 */
package com.elsavel.cm.busihall.ui.v30102.service.search;

import android.view.View;

/**
 * 关闭对话框并结束页面的点击监听器
 */
class DialogDismissListener implements View.OnClickListener {
	final ServicePrefectureFlowV30102Activity activity;

	DialogDismissListener(ServicePrefectureFlowV30102Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
			activity.finish();
		}
	}
}
