/*
 * Sends each drawn pattern on the splash gesture screen to the server check. The pattern is kept
 * in gestureValue and submitted with request code 54, and the result goes to the activity's own
 * handler. A failed drawing goes straight to onWrongPattern without any request.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;
import com.elsavel.cm.busihall.util.GesturePwdRequester;
import com.sh.cm.busihall.R;

class SplashGesturePwdLocusListener implements GesturePwdLocusPassWordView.OnCompleteListener
{
	
	final SplashGesturePwdForgetActivity activity;
	
	SplashGesturePwdLocusListener(SplashGesturePwdForgetActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onComplete(final String pwd)
	{
		activity.gestureValue = pwd;
		GesturePwdRequester.getInstance().submit(activity.getResources().getString(R.string.checkGesture), 54, activity, pwd, null, activity.handler);
	}
	
	@Override
	public void onFailed()
	{
		activity.onWrongPattern();
	}
	
}
