/*
 * Closes the contrast dialog, then ends the screen through the activity's redirect finish.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class PackageContrastReloadClickListener implements View.OnClickListener {

	final PhonePackageContrastActivity activity;

	PackageContrastReloadClickListener(final PhonePackageContrastActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		activity.finishWithRedirect();
	}

}
