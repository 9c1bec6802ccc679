/*
 * Confirm step of setting a gesture on the splash page. The activity's loginNumber field holds the
 * first pattern set by SplashSetDrawCallback. A matching second draw is saved and also written,
 * encrypted, to the gesture table for currentLoginNumber; a mismatch marks the error and restarts
 * gesture entry.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;

class SplashConfirmDrawCallback implements GesturePwdLocusPassWordView.OnCompleteListener {

	final GesturePwdSplashActivity activity;

	SplashConfirmDrawCallback(GesturePwdSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed() {
		MessageUtil.showToast(activity, "与上次绘制不一致,请重新绘制",
				1);
		activity.setupGestureLock();
	}

	@Override
	public void onComplete(String code) {
		// Here loginNumber holds the first drawn pattern, not a phone number.
		if (activity.loginNumber.equals(code)) {
			activity.saveGesturePwd(code);
			String sql = "update tb_gesture_pwd set Password = ? where phoneNumber = ?";
			// This is an update only, so nothing changes when currentLoginNumber has no row in the
			// table yet.
			activity.sqlExecutor.executeSql(sql, new Object[] {
					activity.desUtil.strEnc(code,
							"1111",
							"2222",
							"3333"),
					activity.currentLoginNumber });
		} else {
			MessageUtil.showToast(activity, "与上次绘制不一致,请重新绘制",
					1);
			activity.locusView.markError();
			activity.locusView.clearPasswordDelayed(200L);
			activity.setupGestureLock();
		}
	}

}
