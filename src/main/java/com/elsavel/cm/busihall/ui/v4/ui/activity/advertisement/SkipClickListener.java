/*
 * A skip-button handler that leaves the advertisement immediately through startHomeActivity,
 * without saving anything.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.advertisement;

import android.view.View;

class SkipClickListener implements View.OnClickListener{
	
	final AdvertisementActivity activity;

	SkipClickListener(AdvertisementActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.startHomeActivity();
	}

}
