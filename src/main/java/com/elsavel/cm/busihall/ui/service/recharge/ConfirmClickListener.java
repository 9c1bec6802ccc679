/*
 * Click handler that reruns the confirm page's onInitPage on each click, whatever view was
 * pressed.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ConfirmRecharge recharge;

	ConfirmClickListener(ConfirmRecharge _recharge) {
		this.recharge = _recharge;
	}

	@Override
	public void onClick(View v) {
		recharge.onInitPage();
	}
}
