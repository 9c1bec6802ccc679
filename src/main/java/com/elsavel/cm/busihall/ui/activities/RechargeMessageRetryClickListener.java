/*
 * Retry handler holding a string from construction. On click it calls dismissDialog, then
 * showRandomLoading, then checkPayStatus with that string on RechargeActivities.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeMessageRetryClickListener
implements android.view.View.OnClickListener
{

	private final String message;
	final RechargeActivities activity;

	@Override
	public void onClick(View view)
	{
		activity.dismissDialog();
		activity.showRandomLoading();
		activity.checkPayStatus(message);
	}

	RechargeMessageRetryClickListener(RechargeActivities activity, String s)
	{
		this.activity = activity;
		message = s;
	}
}
