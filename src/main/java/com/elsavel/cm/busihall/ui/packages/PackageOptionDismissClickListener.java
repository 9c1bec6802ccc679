/*
 * Closes the option dialog without submitting anything or finishing the screen.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class PackageOptionDismissClickListener implements View.OnClickListener {

	final PhonePackageOptionActivity activity;

	PackageOptionDismissClickListener(final PhonePackageOptionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dialog.dismiss();
	}

}
