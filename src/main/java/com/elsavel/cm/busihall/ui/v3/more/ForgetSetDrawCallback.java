/*
 * First-draw step of resetting a gesture: a completed pattern is kept in the activity's
 * placeholder for ForgetConfirmDrawCallback to compare against, and the user is asked to draw it
 * again. A failed draw is reported as too short.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;

/**
 * 忘记手势页面 设置 回调接口实例
 * 
 */

class ForgetSetDrawCallback implements GesturePwdLocusPassWordView.OnCompleteListener {
	final GesturePwdForgetActivity activity;

	ForgetSetDrawCallback(GesturePwdForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed() {
		MessageUtil.showToast(activity, "密码太短，最少4位，请重新绘制",
				1);
	}

	@Override
	public void onComplete(String password) {
		activity.placeholder = password;
		activity.showRedrawPrompt();

	}

}
