/*
 * Closes the tip dialog and ends the contrast screen when the close button is pressed.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

class PackageContrastDialogCloseListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		//点击关闭
		if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
			activity.tipDialog.dismiss();
			activity.finish();
		}
	}

	final PhonePackageContrastActivity activity;

	PackageContrastDialogCloseListener(final PhonePackageContrastActivity activity) {
		super();
		this.activity = activity;
	}

}
