/*
 * Close-button handler for the dialog held in ServiceDSSWPwdActivity.dialog.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

/**
 * 
 *实名制门限验证activity dialog 关闭按钮监听
 * 
 * 
 */
class PwdDialogCloseListener implements View.OnClickListener{

	private final ServiceDSSWPwdActivity activity;
	PwdDialogCloseListener(ServiceDSSWPwdActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		// The activity finishes only when the dialog exists and is showing. A click while the
		// dialog is null or hidden does nothing, so the activity stays open.
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
			activity.finish();
		}
	}
}
