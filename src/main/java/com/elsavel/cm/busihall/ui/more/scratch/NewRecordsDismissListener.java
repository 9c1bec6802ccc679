/*
 * Closes MoreNewScratchRecords when its dialog's cancel button is clicked.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.view.View;

/**
 * 对话框取消按钮监听
 */
class NewRecordsDismissListener implements View.OnClickListener {
	final MoreNewScratchRecords activity;

	NewRecordsDismissListener(MoreNewScratchRecords moreScratchRecords) {
		this.activity = moreScratchRecords;
	}

	@Override
	public void onClick(View v) {
		// The activity finishes only if the dialog exists and is showing; otherwise the click does
		// nothing.
		if (null != activity.dialog && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
			activity.finish();
		}
	}
}
