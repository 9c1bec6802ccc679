package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {

	final GesturePwdForgetActivity activity;

	ForgetPasswordClickListener(GesturePwdForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Every click calls finishWithRedirect; repeated taps are not filtered here.
		activity.finishWithRedirect();
	}
}
