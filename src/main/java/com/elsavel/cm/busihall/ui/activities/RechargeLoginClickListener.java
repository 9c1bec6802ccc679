/*
 * Click handler that opens LoginActivityWithShortMessage from RechargeActivities and finishes the
 * current activity, so back navigation does not return to it.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class RechargeLoginClickListener
implements android.view.View.OnClickListener
{

	final RechargeActivities activity;

	@Override
	public void onClick(View view)
	{
		// Only the dismiss depends on the dialog; the login activity is started and the current
		// one finished in every case.
		if (activity.dialog != null && activity.dialog.isShowing())
			activity.dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivityWithShortMessage.class);
		activity.startActivity(intent);
		activity.finish();
	}

	RechargeLoginClickListener(RechargeActivities activity)
	{
		this.activity = activity;
	}
}
