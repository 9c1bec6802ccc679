/*
 * Only closes the contrast dialog, with no tracking event, no page change and no finish.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class PackageContrastResetClickListener implements View.OnClickListener {

	final PhonePackageContrastActivity activity;

	PackageContrastResetClickListener(final PhonePackageContrastActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}

}
