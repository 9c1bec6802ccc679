/*
 * Sends the request named by servicedealPrecardAct with request code 1003, then dismisses the
 * card-not-registered dialog.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

import com.sh.cm.busihall.R;

class CardNotRegisteredPrecardListener implements View.OnClickListener {

	final ServiceCardNotRegisteredActivity act;

	CardNotRegisteredPrecardListener(ServiceCardNotRegisteredActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		// The request is issued before the dialog is dismissed.
		act.sendRequest(act.getString(R.string.servicedealPrecardAct),1003);
		act.dismissDialog();
	}

}
