/*
 * Gesture callback for the login check page. Each completed pattern first clears the fingerprint
 * flag saved for the login number and is then submitted for server verification, with the result
 * sent to the activity's handler. A failed draw is passed to the activity's onPatternError.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import com.elsavel.cm.busihall.util.FingerprintUtils;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;
import com.elsavel.cm.busihall.util.GesturePwdSubmitter;
import com.sh.cm.busihall.R;

/**
 * 手势密码绘制的 回调接口实例
 * 
 */

class LoginCheckDrawCallback implements GesturePwdLocusPassWordView.OnCompleteListener {

	final GesturePwdLoginCheckActivity activity;

	LoginCheckDrawCallback(GesturePwdLoginCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String password) {
		FingerprintUtils.saveFlag(activity, activity.loginNumber, false);
		GesturePwdSubmitter.getInstance().submit(
				activity.loginNumber,
				activity.getResources()
						.getString(R.string.checkGesture),
				512, activity,
				password, null, activity.handler);

	}

	@Override
	public void onFailed() {
		activity.onPatternError();
	}

}
