/*
 * Closes the list screen's dialog and finishes the screen, but the click has no effect if the
 * dialog is null or hidden.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class PackageListDialogCloseListener implements View.OnClickListener {

	final PhonePackageListActivity activity;

	PackageListDialogCloseListener(final PhonePackageListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//点击关闭
		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
			activity.finish();
		}
	}

}
