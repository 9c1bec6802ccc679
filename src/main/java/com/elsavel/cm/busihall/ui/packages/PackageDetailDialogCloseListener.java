/*
 * Closes the detail screen's dialog and finishes the screen, but does nothing unless the dialog
 * exists and is showing.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class PackageDetailDialogCloseListener implements View.OnClickListener {

	final PhonePackageDetailActivity activity;

	PackageDetailDialogCloseListener(final PhonePackageDetailActivity activity) {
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
