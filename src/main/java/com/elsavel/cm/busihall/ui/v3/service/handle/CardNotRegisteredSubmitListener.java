/*
 * Hands the submit tap to finishWithRedirect on the card-not-registered activity.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class CardNotRegisteredSubmitListener implements View.OnClickListener {

	final ServiceCardNotRegisteredActivity act;

	CardNotRegisteredSubmitListener(ServiceCardNotRegisteredActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.finishWithRedirect();
	}

}
