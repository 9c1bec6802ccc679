/*
 * First drawing step of setting a gesture: a completed pattern is kept in gestureValue for the
 * confirm step and the screen switches to redrawing. A failed drawing only shows the too-short
 * toast and stays on this step.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;

class MoreSetGesturePwdDrawListener implements GesturePwdLocusPassWordView.OnCompleteListener
{
	
	final MoreGesturePwdActivity activity;
	
	MoreSetGesturePwdDrawListener(MoreGesturePwdActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onComplete(final String pwd)
	{
		activity.gestureValue = pwd;
		activity.showRedrawGesture();
	}
	
	@Override
	public void onFailed()
	{
		MessageUtil.showToast(activity, "密码太短，最少4位，请重新绘制", 1);
	}
	
}
