/*
 * Click handler for the agreement activity's dialog. Only when that dialog exists and is showing
 * does it dismiss the dialog and finish the activity; otherwise the tap is ignored.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

final class DssAgreementDismissListener implements View.OnClickListener {
	final ServiceDSSWAgreementActivity activity;

	DssAgreementDismissListener(final ServiceDSSWAgreementActivity activity) {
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
