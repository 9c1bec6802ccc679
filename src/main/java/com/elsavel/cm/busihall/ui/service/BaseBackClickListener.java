/*
 * Click handler that asks the owning business activity to dismiss its dialog whenever the bound
 * view is tapped.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

class BaseBackClickListener implements OnClickListener {
	final BaseBusinessActivity activity;

	BaseBackClickListener(BaseBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}
}
