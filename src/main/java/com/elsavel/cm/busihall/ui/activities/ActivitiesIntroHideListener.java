/*
 * Click listener that only calls dismissDialog on its ActivitiesIntroActivity and leaves the
 * activity open.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class ActivitiesIntroHideListener implements View.OnClickListener {
	final ActivitiesIntroActivity activity;

	ActivitiesIntroHideListener(ActivitiesIntroActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
	}
}
