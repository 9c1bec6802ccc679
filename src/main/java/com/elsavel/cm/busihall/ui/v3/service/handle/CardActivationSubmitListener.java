/*
 * Hands the submit tap to finishWithRedirect on the card-activation activity.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class CardActivationSubmitListener implements View.OnClickListener {

	final ServiceCardActivationActivity act;

	CardActivationSubmitListener(ServiceCardActivationActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.finishWithRedirect();
	}

}
