/*
 * Handles the second drawing when a new gesture is confirmed. A match is submitted with request
 * code 567 and then stored encrypted in tb_gesture_pwd for loginNumber, as a new row when none
 * exists and as an update otherwise. A mismatch or a failed drawing shows a toast and returns to
 * the first drawing step.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;
import com.elsavel.cm.busihall.util.GesturePwdRequester;
import com.sh.cm.busihall.R;

class MoreSetGesturePwdConfirmListener implements GesturePwdLocusPassWordView.OnCompleteListener
{
	
	final MoreGesturePwdActivity activity;
	
	MoreSetGesturePwdConfirmListener(MoreGesturePwdActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFailed()
	{
		MessageUtil.showToast(activity, "与上次绘制不一致,请重新绘制", 1);
		activity.showSetGesture();
	}
	
	@Override
	public void onComplete(final String pwd)
	{
		if (activity.gestureValue.equals(pwd))
		{
			// A visible right title text selects the reset request, which clears the static
			// resetFlag and sends only the new gesture; otherwise the old decodedPwd and the new
			// gesture are sent together.
			if (activity.titleBar.getRightTextView().getVisibility() == View.VISIBLE)
			{
				GesturePwdForgetActivity.resetFlag = null;
				GesturePwdRequester.getInstance().submit(activity.getResources().getString(R.string.setGesture), 567, activity, pwd, null, MoreGesturePwdActivity.handler);
			}
			else
			{
				GesturePwdRequester.getInstance().submit(activity.getResources().getString(R.string.setGesture), 567, activity, activity.decodedPwd, pwd, MoreGesturePwdActivity.handler);
			}
			String gesPwd = activity.desUtil.strEnc(pwd, "1111", "2222", "3333");
			// hasRows with sqlQuery and loginNumber chooses insert or update, so saving again for
			// the same number updates rather than adding a row.
			if (!activity.dbHelper.hasRows(activity.sqlQuery, new String[] { activity.loginNumber }))
			{
				activity.dbHelper.executeSql("insert into tb_gesture_pwd(phoneNumber,Password) values(?,?)", new String[] { activity.loginNumber, gesPwd });
			}
			else
			{
				activity.dbHelper.executeSql("update tb_gesture_pwd set Password = ? where phoneNumber = ?", new Object[] { gesPwd, activity.loginNumber });
			}
		}
		else
		{
			MessageUtil.showToast(activity, "与上次绘制不一致,请重新绘制", 1);
			activity.locusView.clearPassword();
			activity.locusView.clearPasswordDelayed(100L);
			activity.showSetGesture();
		}
	}
	
}
