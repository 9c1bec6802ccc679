/*
 * Click listener whose only effect is to dismiss the family-setup screen's dialog.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener {

	final BusinessGroupFamilySetup	setup;

	RefreshClickListener(BusinessGroupFamilySetup setup) {
		this.setup = setup;
	}

	@Override
	public void onClick(View v) {
		setup.dismissDialog();
	}
}
