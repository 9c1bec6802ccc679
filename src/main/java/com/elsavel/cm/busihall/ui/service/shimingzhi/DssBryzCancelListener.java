/*
 * Click handler whose only effect is calling dismissDialog on the owning ServiceDSSWBRYZActivity.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.view.View;

final class DssBryzCancelListener implements View.OnClickListener {
	final ServiceDSSWBRYZActivity activity;

	DssBryzCancelListener(final ServiceDSSWBRYZActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}  
}
