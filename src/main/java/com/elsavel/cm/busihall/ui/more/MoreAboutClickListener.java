/*
 * A click listener that dismisses the dialog of the MoreAbout it holds, whichever view it is
 * attached to.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class MoreAboutClickListener implements View.OnClickListener {
	final MoreAbout moreAbout;

	MoreAboutClickListener(MoreAbout about) {
		this.moreAbout = about;
	}

	@Override
	public void onClick(View v) {
		moreAbout.dismissDialog();
	}
}
