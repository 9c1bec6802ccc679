/*
 * Submit button handler: when the page's onInitPage check passes, the request is prepared before
 * message 8194 is posted, so the handler finds the prepared state.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

class AddAccountSubmitListener implements View.OnClickListener {

	final GesturePwdSplashAddAccount account;

	AddAccountSubmitListener(GesturePwdSplashAddAccount account) {
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		boolean b1 = account.onInitPage();
		if (b1) {
			account.prepareRequest();
			account.handler.sendEmptyMessage(8194);
		}
	}

}
