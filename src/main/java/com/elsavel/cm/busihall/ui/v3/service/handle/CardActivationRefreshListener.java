/*
 * Only dismisses the card-activation dialog. No request is sent and the activity stays open.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class CardActivationRefreshListener implements View.OnClickListener {

	final ServiceCardActivationActivity act;

	CardActivationRefreshListener(ServiceCardActivationActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.dismissDialog();
	}

}
