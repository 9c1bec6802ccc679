/*
 * Does the same as the reload button: it closes the detail dialog, then finishes through the
 * redirect path.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class PackageDetailRetryClickListener implements View.OnClickListener {

	final PhonePackageDetailActivity activity;

	PackageDetailRetryClickListener(final PhonePackageDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.finishWithRedirect();
	}

}
