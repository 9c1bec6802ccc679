/*
 * Sends the empty 1015 message exactly as PackageOptionCancelCallback does, so the handler cannot
 * tell which of the two fired.
 */
package com.elsavel.cm.busihall.ui.packages;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class PackageOptionFailureCallback implements ErrorCallback {

	final PhonePackageOptionActivity activity;

	PackageOptionFailureCallback(final PhonePackageOptionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1015);
	}

}
