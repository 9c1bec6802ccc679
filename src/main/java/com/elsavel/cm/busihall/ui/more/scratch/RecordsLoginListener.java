/*
 * On click, dismisses the MoreScratchRecords dialog if it is showing, then opens
 * LoginActivityWithShortMessage and finishes the activity.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 重新登录监听
 */
class RecordsLoginListener implements View.OnClickListener {
	final MoreScratchRecords activity;

	RecordsLoginListener(MoreScratchRecords moreScratchRecords) {
		this.activity = moreScratchRecords;
	}

	@Override
	public void onClick(View view) {
		if (null != activity.dialog && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		// The login screen opens and the activity finishes even when no dialog was showing.
		Intent i = new Intent();
		i.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(i);
		activity.finish();
	}
}
