/*
 * Back button handler for the gesture settings page that delegates to the page's onRefresh method.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class MoreGesturePwdBackListener implements View.OnClickListener {

	final MoreGesturePwdActivity activity;

	MoreGesturePwdBackListener(MoreGesturePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRefresh();
	}

}
