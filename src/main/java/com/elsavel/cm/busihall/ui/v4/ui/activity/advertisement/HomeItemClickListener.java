/*
 * Stores the clicked advertisement item's JSON as "adver_skip" in the icon preferences, then
 * leaves through startHomeActivity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.advertisement;

import android.view.View;

import org.json.JSONObject;

class HomeItemClickListener implements View.OnClickListener{
	
	private final JSONObject homeItemData;

	final AdvertisementActivity activity;

	HomeItemClickListener(AdvertisementActivity activity,JSONObject homeItemData){
		this.activity=activity;
		this.homeItemData=homeItemData;
	}

	@Override
	public void onClick(View v) {
		// commit is synchronous, so the value is written before the screen switches.
		activity.iconPrefs.edit().putString("adver_skip", homeItemData.toString()).commit();
		activity.startHomeActivity();
	}
}
