/*
 * Closes the business-details screen: the activity's dialog is dismissed first, then the activity
 * finishes.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

class BusinessDetailsBackListener implements View.OnClickListener {

	final ServiceBusinessDetailsActivity act;

	BusinessDetailsBackListener(ServiceBusinessDetailsActivity act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes before finish, so no dialog is left open on the finishing activity.
		act.dismissDialog();
		act.finish();
	}

}
