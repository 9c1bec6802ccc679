/*
 * Retry handler that stores a string at construction. Each click calls dismissDialog and then
 * showRandomLoading on RechargeActivities, and then calls checkPayStatus with that string.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeStringRetryClickListener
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

	RechargeStringRetryClickListener(RechargeActivities activity, String s)
	{
		this.activity = activity;
		message = s;
	}
}
