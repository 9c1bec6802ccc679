/*
 * Click handler whose only effect is to close the confirm page's dialog through dismissDialog,
 * whatever view was clicked.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final ConfirmRecharge recharge;

	RefreshClickListener(ConfirmRecharge _recharge) {
		this.recharge = _recharge;
	}

	@Override
	public void onClick(View v) {
		recharge.dismissDialog();
	}
}
