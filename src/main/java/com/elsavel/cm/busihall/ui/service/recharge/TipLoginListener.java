/*
 * Confirm button of YiRechargePage's tip dialog: it closes the dialog if shown, starts
 * LoginActivityWithShortMessage and finishes the page's context.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * 对话框确定按钮
 * 
 */
class TipLoginListener implements View.OnClickListener {
    final YiRechargePage page;
	TipLoginListener(YiRechargePage rechargePage) {
        page = rechargePage;
    }

    @Override
	public void onClick(View v) {
		if (page.tipDialog != null && page.tipDialog.isShowing()) {
			page.tipDialog.dismiss();
		}
		// The login screen opens even when no dialog is showing, and the cast below requires the
		// page's context to be an Activity.
		Intent intent = new Intent();
		intent.setClass(page.context, LoginActivityWithShortMessage.class);
		page.context.startActivity(intent);
		((Activity) page.context).finish();
	}
}
