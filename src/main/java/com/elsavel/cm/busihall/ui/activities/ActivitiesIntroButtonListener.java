/*
 * Click listener that always calls finishWithRedirect on the ActivitiesIntroActivity it was built
 * with.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class ActivitiesIntroButtonListener implements View.OnClickListener {
	final ActivitiesIntroActivity activity;

	ActivitiesIntroButtonListener(ActivitiesIntroActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
	}
}
