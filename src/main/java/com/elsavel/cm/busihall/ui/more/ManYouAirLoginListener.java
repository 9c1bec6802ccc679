package com.elsavel.cm.busihall.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ManYouAirLoginListener implements View.OnClickListener {
	final ManYouAirPage page;
	
	ManYouAirLoginListener(ManYouAirPage page) {
		this.page = page;
	}

	/**
	 * Unlike cancel, this always opens LoginActivityWithShortMessage and finishes the host, even
	 * if the dialog was not showing. hostContext must be an Activity.
	 */
	public void onClick(View view) {
		if (page.dialog != null && page.dialog.isShowing()) {
			page.dialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(page.hostContext, LoginActivityWithShortMessage.class);
		page.hostContext.startActivity(intent);
		((Activity) page.hostContext).finish();
	}
}
