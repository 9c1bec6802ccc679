/*
 * Sends the user from the add-account page to the SMS login screen. A message dialog that is still
 * showing is dismissed first, so it is not left on a finishing activity, and the page is then
 * finished so back does not return to it.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class AddAccountLoginListener implements View.OnClickListener {

	final GesturePwdSplashAddAccount account;

	AddAccountLoginListener(GesturePwdSplashAddAccount account) {
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		if (null != account.messageDialog)
			if (account.messageDialog.isShowing()) {
					account.messageDialog.dismiss();
			}
		Intent intent = new Intent();
		intent.setClass(account,
					LoginActivityWithShortMessage.class);
		account.startActivity(intent);
		// 销毁当前的页面
		account.finish();
	}

}
