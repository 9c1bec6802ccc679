/*
 * Click handler that calls finishWithRedirect on RechargeActivities first, then dismissDialog and
 * dismissLoading.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeRefreshClickListener
implements android.view.View.OnClickListener
{

	final RechargeActivities activity;

	@Override
	public void onClick(View view)
	{
		activity.finishWithRedirect();
		activity.dismissDialog();
		activity.dismissLoading();
	}

	RechargeRefreshClickListener(RechargeActivities activity)
	{
		this.activity = activity;
	}
}
