/*
 * Dialog button handler that dismisses the confirm page's shared dialog and then finishes the
 * page.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

/**
 * Dismiss current dialog and finish the page
 */
class DismissFinishListener implements View.OnClickListener {
	final ConfirmRecharge recharge;

	DismissFinishListener(ConfirmRecharge _recharge) {
		this.recharge = _recharge;
	}

	@Override
	public void onClick(View v) {
		// The page finishes only when the dialog exists and is showing; in any other case the
		// click does nothing.
		if (recharge.dialog != null && recharge.dialog.isShowing()) {
			recharge.dialog.dismiss();
			recharge.finish();
		}
	}
}
