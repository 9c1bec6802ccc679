/*
 * Second-draw step of resetting a forgotten gesture. A pattern equal to the first one, held in the
 * activity's placeholder, is submitted to the server, encrypted and written to the local gesture
 * table for the phone number, and the account is marked as gesture-enabled with auto-login. A
 * mismatch or a failed draw shows a toast and returns the activity to pattern entry.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;
import com.elsavel.cm.busihall.util.GesturePwdRequester;
import com.sh.cm.busihall.R;

/**
 * 忘记手势页面 确认 回调接口实例
 * 
 */
class ForgetConfirmDrawCallback implements GesturePwdLocusPassWordView.OnCompleteListener {

	final GesturePwdForgetActivity activity;

	ForgetConfirmDrawCallback(GesturePwdForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed() {
		MessageUtil.showToast(activity, "与上次绘制不一致,请重新绘制",
				1);
		activity.resetPatternInput();

	}

	@Override
	public void onComplete(String password) {
		if (activity.placeholder.equals(password)) {
			GesturePwdRequester.getInstance().submit(
					activity.getResources()
							.getString(R.string.setGesture),
					84, activity,
					password, null, GesturePwdForgetActivity.handler);

			// Only the encrypted form of the pattern is written to the table.
			String desPassword = activity.desUtil.strEnc(password, "1111",
					"2222", "3333");
			// A row is inserted when none exists for the phone number and updated otherwise, so
			// this path keeps one stored pattern per number.
			if (!activity.dbHelper.hasRows(
					activity.selectSql,
					new String[] { activity.phoneNumber })) {
				activity.dbHelper
						.executeSql("insert into tb_gesture_pwd(phoneNumber,Password) values(?,?)",
								new Object[] { activity.phoneNumber,
										desPassword });
			} else {
				String sql = "update tb_gesture_pwd set Password = ? where phoneNumber = ?";
				activity.dbHelper.executeSql(sql, new Object[] { desPassword,
						activity.phoneNumber });
			}

			activity.accountHelper.setGesture(activity.phoneNumber, true);
			activity.accountHelper.setAutoLogin(activity.phoneNumber, true);
		} else {
			MessageUtil.showToast(activity, "与上次绘制不一致,请重新绘制",
					1);
			// The mismatch is shown on the lock view before it is cleared 200 ms later.
			activity.lockView.markError();
			activity.lockView.clearPasswordDelayed(200L);
			activity.resetPatternInput();
		}
	}

}
