package com.elsavel.cm.busihall.util;

import android.view.View;

/**
 * Click handler that dismisses FloorNavigator's shared static dialog, doing nothing when it is
 * null or hidden.
 */
class DismissDialogPlainListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if(FloorNavigator.dialog != null && FloorNavigator.dialog.isShowing()) FloorNavigator.dialog.dismiss();
	}
}
