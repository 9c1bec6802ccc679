/*
 * Cancel button of FloatBigWindow's session-timeout dialog: when the dialog is showing, it is
 * dismissed and the window's context, which must be an Activity for the cast, is finished.
 */
package com.elsavel.cm.busihall.ui.floatwindow;

import android.app.Activity;
import android.view.View;

/**
 * 确认框取消监听事件
 */
class CancelDialogListener implements View.OnClickListener {
	final FloatBigWindow window;

	CancelDialogListener(final FloatBigWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		if (window.confirmDialog != null
				&& window.confirmDialog.isShowing()) {
			window.confirmDialog.dismiss();
			((Activity) window.context).finish();
		}
	}
}
