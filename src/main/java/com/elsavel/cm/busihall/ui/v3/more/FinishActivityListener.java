/*
 * Click handler that finishes the given GesturePwdForgetActivity on every click, with no other
 * checks.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {

	final GesturePwdForgetActivity activity;

	FinishActivityListener(GesturePwdForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
