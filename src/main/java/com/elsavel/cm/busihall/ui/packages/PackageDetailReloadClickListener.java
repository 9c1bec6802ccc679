/*
 * Closes the detail dialog, then ends the screen through the activity's redirect finish.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class PackageDetailReloadClickListener implements View.OnClickListener {

	final PhonePackageDetailActivity activity;

	PackageDetailReloadClickListener(final PhonePackageDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.finishWithRedirect();
	}

}
