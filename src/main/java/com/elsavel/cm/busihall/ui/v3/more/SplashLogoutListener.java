/*
 * Logout button handler on the gesture splash page that delegates to the page's onRefresh method.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class SplashLogoutListener implements View.OnClickListener {

	final GesturePwdSplashActivity activity;

	SplashLogoutListener(GesturePwdSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRefresh();
	}

}
