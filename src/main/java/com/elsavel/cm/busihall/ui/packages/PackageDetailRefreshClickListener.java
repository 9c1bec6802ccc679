/*
 * Ends the detail screen through the activity's redirect finish, and unlike the reload and retry
 * buttons it does not call dismissDialog first.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class PackageDetailRefreshClickListener implements View.OnClickListener {

	final PhonePackageDetailActivity activity;

	PackageDetailRefreshClickListener(final PhonePackageDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}

}
