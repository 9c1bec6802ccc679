/*
 * Click handler for ServiceDSSWActivity whose only effect is calling the activity's dismissDialog.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

final class DssActivityClickListener implements View.OnClickListener {
	final ServiceDSSWActivity activity;

	DssActivityClickListener(final ServiceDSSWActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}  
}
