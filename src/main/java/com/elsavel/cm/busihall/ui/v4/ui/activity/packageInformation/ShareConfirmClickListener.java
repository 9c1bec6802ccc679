/*
 * Listens to the confirm button of ManyTerminalsSharingActivity's error dialog. A click only calls
 * the activity's dismissDialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

import android.view.View;

/**确定按钮点击事件*/
class ShareConfirmClickListener implements View.OnClickListener {
	final ManyTerminalsSharingActivity activity;
	ShareConfirmClickListener(ManyTerminalsSharingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}
}
