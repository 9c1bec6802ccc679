/*
 * Checks a drawn gesture on the forgot-gesture page. A completed pattern is submitted for server
 * verification, and the result goes to the activity's static handler. A failed draw counts toward
 * the activity's errorCount.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingGestureCheck;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;
import com.elsavel.cm.busihall.util.GesturePwdRequester;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 手势密码绘制回调，用来验证密码
 * 
 */
class ForgetDrawCallback implements GesturePwdLocusPassWordView.OnCompleteListener {

	final GesturePwdForgetActivity activity;

	ForgetDrawCallback(GesturePwdForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String password) {
		// 发送验证手势密码信息
		GesturePwdRequester.getInstance().submit(
				activity.getResources().getString(R.string.checkGesture),
				290, activity, password,
				null, GesturePwdForgetActivity.handler);
	}

	@Override
	public void onFailed() {
		retryDraw();
	}

	private void retryDraw() {
		// The fifth failure (errorCount reaching 5) opens the gesture check screen with the phone
		// number, resets the count to 0 and finishes the page; earlier failures only ask for a
		// redraw.
		activity.errorCount++;
		// 验证错误次数达到5次时，跳转到手势验证页面
		if (activity.errorCount >= 5) {
			Map<String, String> clickMap = new HashMap<String, String>();
			clickMap.put("loginNumble", activity.phoneNumber);
			clickMap.put("type", "1");

			Intent intent = new Intent(activity, SettingGestureCheck.class);
			intent.putExtra("loginNum",
					activity.phoneNumber);
			intent.putExtra("shoushi", "shoushi");
			activity.startActivity(intent);
			MessageUtil.showToast(activity, "手势密码绘制错误超过5次，请重新登录",
					1);
			activity.errorCount = 0;
			activity.finish();

		} else {
			MessageUtil.showToast(activity, "手势密码绘制错误，请重新绘制",
					1);
		}
		// This runs in both branches, so the error mark and its 200 ms clear still happen when the
		// activity is finishing.
		activity.lockView.markError();
		activity.lockView.clearPasswordDelayed(200L);

	}

}
