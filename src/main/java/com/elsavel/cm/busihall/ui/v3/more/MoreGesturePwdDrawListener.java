/*
 * Checks a drawn gesture against the stored one on the gesture settings screen. Every completed
 * drawing is first submitted through GesturePwdRequester with request code 599, and only then
 * compared with decodedPwd. A match clears the pattern and switches to setting a new gesture. A
 * mismatch or a failed drawing adds to attemptCount, and at five the user is sent to
 * SettingGestureCheck and the screen closes.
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

class MoreGesturePwdDrawListener implements GesturePwdLocusPassWordView.OnCompleteListener
{
	
	final MoreGesturePwdActivity activity;
	
	MoreGesturePwdDrawListener(MoreGesturePwdActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onComplete(String pwd)
	{
		GesturePwdRequester.getInstance().submit(activity.getResources().getString(R.string.checkGesture), 599, activity, pwd, null, MoreGesturePwdActivity.handler);
		
		if (pwd.equals(activity.decodedPwd))
		{
			activity.locusView.clearPassword();
			activity.showSetGesture();
		}
		else
		{
			onWrongGesture();
		}
	}
	
	private void onWrongGesture()
	{
		// attemptCount lives on the activity, so misses from both onComplete and onFailed add up
		// in one count.
		activity.attemptCount++;
		if (activity.attemptCount >= 5)
		{
			final Map map = new HashMap();
			map.put("loginNumble", activity.loginNumber);
			Intent intent = new Intent(activity, SettingGestureCheck.class);
			intent.putExtra("loginNum", activity.loginNumber);
			intent.putExtra("shoushi", "shoushi");
			activity.startActivity(intent);
			MessageUtil.showToast(activity, "手势密码绘制错误超过5次，请重新登录", 1);
			activity.finish();
		}
		else
		{
			// Example: after the second miss the toast reports 2 wrong and 3 remaining.
			MessageUtil.showToast(activity, "手势密码错误" + activity.attemptCount + "次，还剩" + (5 - activity.attemptCount) + "次", 1);
		}
		activity.locusView.clearPassword();
		activity.locusView.clearPasswordDelayed(100L);
	}
	
	@Override
	public void onFailed()
	{
		onWrongGesture();
	}
	
}
