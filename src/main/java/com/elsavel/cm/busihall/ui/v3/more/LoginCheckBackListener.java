/*
 * Back button handler that leaves the gesture login check page through its finishWithRedirect
 * method rather than a plain finish.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class LoginCheckBackListener implements View.OnClickListener {

	final GesturePwdLoginCheckActivity activity;

	LoginCheckBackListener(GesturePwdLoginCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finishWithRedirect();
	}

}
