/*
 * Skip button handler: sends message 2000 to the service query page's static handler when that
 * handler exists, then closes the gesture settings page.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.service.search.ServiceQueryActivity;

class MoreGesturePwdSkipListener implements View.OnClickListener {

	final MoreGesturePwdActivity activity;

	MoreGesturePwdSkipListener(MoreGesturePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (ServiceQueryActivity.handler != null) ServiceQueryActivity.handler.sendEmptyMessage(2000);
		activity.finish();

	}

}
