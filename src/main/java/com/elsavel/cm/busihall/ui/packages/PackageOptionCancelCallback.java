/*
 * Turns an error report into the empty 1015 message on the option activity's handler, the same
 * code the option result callbacks send when a request fails.
 */
package com.elsavel.cm.busihall.ui.packages;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class PackageOptionCancelCallback implements ErrorCallback {

	final PhonePackageOptionActivity activity;

	PackageOptionCancelCallback(final PhonePackageOptionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1015);
	}

}
