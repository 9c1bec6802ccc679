/*
 * A page-tap handler that saves the launch "homeItem" extra as "adver_skip", then leaves through
 * startHomeActivity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.advertisement;

import android.view.View;

class SkipSaveClickListener implements View.OnClickListener{
	
	final AdvertisementActivity activity;

	SkipSaveClickListener(AdvertisementActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.iconPrefs.edit().putString("adver_skip", activity.homeItem).commit();
		activity.startHomeActivity();
	}
}
