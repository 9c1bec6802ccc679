/*
 * Click handler that closes the RechargeActivities dialog and then calls finishWithRedirect on
 * that activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeActionClickListener
implements android.view.View.OnClickListener
{

	final RechargeActivities activity;

	@Override
	public void onClick(View view)
	{
		activity.dismissDialog();
		activity.finishWithRedirect();
	}

	RechargeActionClickListener(RechargeActivities activity)
	{
		this.activity = activity;
	}
}
