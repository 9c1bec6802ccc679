/*
 * Posts the empty message 1 to the first renewal screen's handler whenever a request fails,
 * leaving the reaction to that handler.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class FamilyBroadbandProceedErrorCallback implements ErrorCallback {
	final familyBroadbandProceedActivity1 activity;

	FamilyBroadbandProceedErrorCallback(familyBroadbandProceedActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		this.activity.handler.sendEmptyMessage(1);
	}
}
