/*
 * Confirms logging out from the gesture splash page. It notifies the splash screen with message
 * 11111, turns off auto-login for the account in both the account store and the p_a preference,
 * and deletes the account's stored gesture row. It then opens the home page and finishes.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;

class SplashLogoutConfirmListener implements View.OnClickListener {

	final GesturePwdSplashActivity activity;

	SplashLogoutConfirmListener(GesturePwdSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SplashActivity.messageHandler.sendEmptyMessage(11111);
		// The preferences are loaded here when the activity has not opened them yet.
		if (activity.preferences == null)
			activity.preferences = activity.getSharedPreferences(
						"p_r_p",
						Context.MODE_PRIVATE);
		activity.accountDao.setAutoLogin(activity.accountInfo.phoneNumber, false);
		activity.preferences.edit()
				.putBoolean("p_a", false)
				.commit();

		// 删除手势密码
		activity.sqlExecutor
				.executeSql("delete from tb_gesture_pwd where phoneNumber = ?",
					(Object[]) new String[] { activity.accountInfo.phoneNumber });
		// 跳转到首页
		Intent intent = new Intent(activity, HomeActivity.class);
		// Any extras the splash page was started with are passed on to the home page; getExtras
		// returns null when there are none.
		Bundle bundle = activity.getIntent().getExtras();
		if (bundle != null) intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.finish();
	}

}
