/*
 * Error callback that hides the family-setup screen's loading indicator when a request fails, so
 * the spinner does not stay on screen.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class FamilySetupRefreshCallback implements ErrorCallback {
	final BusinessGroupFamilySetup	setup;

	FamilySetupRefreshCallback(BusinessGroupFamilySetup setup) {
		this.setup = setup;
	}

	@Override
	public void onError() {
		setup.dismissLoading();
	}
}
