/*
 * A click listener that makes the held MoreAboutMoble page finish with redirect, whichever view
 * was clicked.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreAboutMobleClickListener implements View.OnClickListener {
	final MoreAboutMoble aboutMoble;

	MoreAboutMobleClickListener(MoreAboutMoble m) {
		this.aboutMoble = m;
	}

	@Override
	public void onClick(View v) {
		aboutMoble.finishWithRedirect();
	}
}
