/*
 * Only closes the list screen's dialog, without finishing the screen or sending a tracking event.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class PackageListRefreshClickListener implements View.OnClickListener {

	final PhonePackageListActivity activity;

	PackageListRefreshClickListener(final PhonePackageListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}

}
