/*
 * Back button for MiaoShaActivity that leaves the screen through the activity's finishWithRedirect
 * rather than a plain finish.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class MiaoShaBackClickListener implements View.OnClickListener {

	final MiaoShaActivity activity;
	
	MiaoShaBackClickListener(MiaoShaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finishWithRedirect();
	}
}
