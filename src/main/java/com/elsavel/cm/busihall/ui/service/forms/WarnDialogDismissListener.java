/*
 * Closes the explanation dialog that GreatNumberWarnForm.showWarnDialog last stored in its dialog
 * field.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.view.View;

/**
 * 关闭Button消失事件
 *
 */
class WarnDialogDismissListener implements View.OnClickListener {

	final GreatNumberWarnForm view;

	WarnDialogDismissListener(GreatNumberWarnForm view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.dialog.dismiss();
	}

}
