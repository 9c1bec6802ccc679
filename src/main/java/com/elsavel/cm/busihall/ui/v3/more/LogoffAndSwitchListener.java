/*
 * Click handler that broadcasts the com.elsavel.cm.logoff action and then opens
 * AccountSwitchActivity with NEW_TASK and CLEAR_TOP, so activities above an existing
 * AccountSwitchActivity in its task are closed; the current activity is not finished here.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.AccountSwitchActivity;

class LogoffAndSwitchListener implements View.OnClickListener {

	final GesturePwdAddAccountReturnable2 activity;

	LogoffAndSwitchListener(GesturePwdAddAccountReturnable2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setAction("com.elsavel.cm.logoff");
		activity.sendBroadcast(intent);
		Intent intent1 = new Intent(activity, AccountSwitchActivity.class);
		intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent1);
	}
}
