/*
 * On click, dismisses the MoreNewScratchRecords dialog if it is showing, then opens
 * LoginActivityWithShortMessage and finishes the activity.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 登录监听
 */
class NewRecordsLoginListener implements View.OnClickListener {
	final MoreNewScratchRecords activity;

	NewRecordsLoginListener(MoreNewScratchRecords moreScratchRecords) {
		this.activity = moreScratchRecords;
	}

	@Override
	public void onClick(View view) {
		if (null != activity.dialog && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		// The login screen opens and the activity finishes whether or not the dialog was showing.
		Intent i = new Intent();
		i.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(i);
		activity.finish();
	}
}
