/*
 * Click handler for RechargeActivitiesActivity that dismisses its dialog and then calls
 * finishWithRedirect. Any Exception thrown by the redirect is discarded, so it does not leave the
 * click.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeActivitiesRefreshClickListener
implements android.view.View.OnClickListener
{

	final RechargeActivitiesActivity activity;

	@Override
	public void onClick(View view)
	{
		activity.dismissDialog();
		try
		{
			activity.finishWithRedirect();
		}
		catch (Exception exception) { }
	}

	RechargeActivitiesRefreshClickListener(RechargeActivitiesActivity activity)
	{
		this.activity = activity;
	}
}
