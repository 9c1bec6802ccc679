/*
 * Click handler that calls the activity's finishWithRedirect on every click, ignoring which view
 * was clicked.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreAboutClickListener2 implements View.OnClickListener {
	final MoreAbout activity;

	MoreAboutClickListener2(MoreAbout activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.finishWithRedirect();
	}
}
