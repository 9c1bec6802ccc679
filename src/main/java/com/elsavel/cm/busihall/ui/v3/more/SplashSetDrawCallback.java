/*
 * First draw on the splash page: a completed pattern is kept in the activity's loginNumber field
 * for SplashConfirmDrawCallback to compare against, and the lock is then reset for the confirming
 * draw. A failed draw is reported as too short.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;

class SplashSetDrawCallback implements GesturePwdLocusPassWordView.OnCompleteListener {

	final GesturePwdSplashActivity activity;

	SplashSetDrawCallback(GesturePwdSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String code) {
		activity.loginNumber = code;
		activity.resetGestureLock();
	}

	@Override
	public void onFailed() {
		MessageUtil.showToast(activity, "密码太短，最少4位，请重新绘制",
				1);
	}

}
