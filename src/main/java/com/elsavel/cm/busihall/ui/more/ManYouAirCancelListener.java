package com.elsavel.cm.busihall.ui.more;

import android.app.Activity;
import android.view.View;

class ManYouAirCancelListener implements View.OnClickListener {
	final ManYouAirPage page;
	
	ManYouAirCancelListener(ManYouAirPage page) {
		this.page = page;
	}

	public void onClick(View view) {
		// Finishes the host only if the dialog was showing; hostContext must be an Activity for the
		// cast.
		if (page.dialog != null && page.dialog.isShowing()) {
			page.dialog.dismiss();
			((Activity) page.hostContext).finish();
		}
	}
}
