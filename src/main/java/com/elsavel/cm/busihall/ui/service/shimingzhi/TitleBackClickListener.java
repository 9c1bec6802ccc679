package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

/**
 * Title bar back arrow of the bank-card check page: leaves through finishWithRedirect, like the
 * older page's YhkrzfsBackClickListener.
 */
class TitleBackClickListener implements View.OnClickListener {
	private final ServiceDSSWYHKRZFSaActivity activity;

	TitleBackClickListener(ServiceDSSWYHKRZFSaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}
}
