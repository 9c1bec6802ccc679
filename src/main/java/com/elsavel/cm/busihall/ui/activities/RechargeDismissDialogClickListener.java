/*
 * Click handler that acts only when the RechargeActivities dialog exists and is showing: it
 * dismisses it and finishes the activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeDismissDialogClickListener
implements android.view.View.OnClickListener
{

	final RechargeActivities activity;

	@Override
	public void onClick(View view)
	{
		if (activity.dialog != null && activity.dialog.isShowing())
		{
			activity.dialog.dismiss();
			activity.finish();
		}
	}

	RechargeDismissDialogClickListener(RechargeActivities activity)
	{
		this.activity = activity;
	}
}
