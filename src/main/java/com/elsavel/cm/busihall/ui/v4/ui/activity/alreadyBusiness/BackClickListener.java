/*
 * Title-bar back handler wired in initViews. A click finishes AlreadyBusinessActivity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

	final AlreadyBusinessActivity activity;
	
	BackClickListener(AlreadyBusinessActivity activity) {
		this.activity = activity;

	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
