package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * Click handler bound to one AddressModifyActivity; it calls that activity's onInitPage.
 */
class AddressModifyListener implements View.OnClickListener {

	private final AddressModifyActivity activity;

	AddressModifyListener(AddressModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onInitPage();
	}
}
