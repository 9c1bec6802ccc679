/*
 * Click handler that passes every click, whatever view fired it, to the confirm page's
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final ConfirmRecharge recharge;

	ActionClickListener(ConfirmRecharge _recharge) {
		this.recharge = _recharge;
	}

	@Override
	public void onClick(View v) {
		recharge.finishWithRedirect();
	}
}
