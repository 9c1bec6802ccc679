/*
 * Click listener that only asks its ActivitiesIntroActivity to dismiss its dialog, without
 * finishing the activity.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class ActivitiesIntroDismissListener implements View.OnClickListener {
	final ActivitiesIntroActivity activity;

	ActivitiesIntroDismissListener(ActivitiesIntroActivity activitiesIntroActivity) {
		super();
		this.activity = activitiesIntroActivity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}
}
