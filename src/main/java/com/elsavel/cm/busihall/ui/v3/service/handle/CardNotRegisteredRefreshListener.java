/*
 * Only dismisses the card-not-registered dialog. No request is sent and the activity stays open.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class CardNotRegisteredRefreshListener implements View.OnClickListener {

	final ServiceCardNotRegisteredActivity act;

	CardNotRegisteredRefreshListener(ServiceCardNotRegisteredActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.dismissDialog();
	}

}
