/*
 * Back button of the business details screen: records a tracking event with code 001, then
 * finishes the activity.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;
import android.view.View.OnClickListener;

class DetailsBackListener implements OnClickListener {

	final ServiceBusinessDetailsActivity activity;

	DetailsBackListener(ServiceBusinessDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.trackEvent("办理详情返回", "001");
		activity.finish();
	}
}
