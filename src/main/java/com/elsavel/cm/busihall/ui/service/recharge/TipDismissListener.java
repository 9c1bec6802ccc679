/*
 * Cancel button of YiRechargePage's tip dialog: it dismisses the dialog and finishes the page's
 * context, which must be an Activity, and does nothing when no dialog is showing.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.app.Activity;
import android.view.View;

/**
 * 对话框取消按钮
 * 
 */
class TipDismissListener implements View.OnClickListener {
    
    final YiRechargePage page;
	TipDismissListener(YiRechargePage rechargePage) {
        page = rechargePage;
    }
	@Override
	public void onClick(View v) {
		if (page.tipDialog != null && page.tipDialog.isShowing()) {
			page.tipDialog.dismiss();
			((Activity) page.context).finish();
		}
	}
}
