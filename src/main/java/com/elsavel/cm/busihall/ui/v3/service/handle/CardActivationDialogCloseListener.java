/*
 * Closes tipDialog and then the card-activation activity, but only while that dialog is showing.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class CardActivationDialogCloseListener implements android.view.View.OnClickListener {

	final ServiceCardActivationActivity act;

	CardActivationDialogCloseListener(ServiceCardActivationActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		// A null or hidden tipDialog makes the click do nothing, and the activity stays open.
		if (act.tipDialog != null) {
			if (act.tipDialog.isShowing()) {
				act.tipDialog.dismiss();
				act.finish();
			}
		}
	}

}
