/*
 * Error callback that posts an empty what 1 to the RechargeActivities handler, the code the
 * recharge response callbacks also send on failure.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class RechargeRefreshCallback
implements ErrorCallback
{

	final RechargeActivities activity;

	@Override
	public void onError()
	{
		activity.handler.sendEmptyMessage(1);
	}

	RechargeRefreshCallback(RechargeActivities activity)
	{
		this.activity = activity;
	}
}
