/*
 * Closes MoreScratchRecords when its dialog's cancel button is clicked.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.view.View;

/**
 * 取消监听
 */
class RecordsDismissListener implements View.OnClickListener {
	final MoreScratchRecords activity;

	RecordsDismissListener(MoreScratchRecords moreScratchRecords) {
		this.activity = moreScratchRecords;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens unless the dialog exists and is showing, so the activity stays open
		// otherwise.
		if (null != activity.dialog && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
			activity.finish();
		}
	}
}
