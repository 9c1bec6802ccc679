/*
 * Click handler that dismisses the activity's dialog and finishes ServiceDSSWActivity. It acts
 * only when a dialog exists and is showing; otherwise the tap does nothing.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

final class DssActivityDismissListener implements View.OnClickListener {
	final ServiceDSSWActivity activity;

	DssActivityDismissListener(final ServiceDSSWActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog != null) {
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
				activity.finish();
			}
		} 
	}  
}
