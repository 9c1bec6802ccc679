package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class RechargeActivitiesHideClickListener
implements android.view.View.OnClickListener
{

	final RechargeActivitiesActivity activity;

	@Override
	public void onClick(View view)
	{
		// GONE frees the field's space. The flag is cleared along with it.
		activity.numberEdit.setVisibility(View.GONE);
		activity.needPhoneNumber = false;
	}

	RechargeActivitiesHideClickListener(RechargeActivitiesActivity activity)
	{
		this.activity = activity;
	}
}
