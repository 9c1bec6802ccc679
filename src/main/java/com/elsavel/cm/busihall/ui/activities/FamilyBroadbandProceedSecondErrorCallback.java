/*
 * Failure callback for familyBroadbandProceedActivity2 that posts the empty message 1 to its
 * handler, the same what its successful response uses.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class FamilyBroadbandProceedSecondErrorCallback implements ErrorCallback {
	final familyBroadbandProceedActivity2 activity;

	FamilyBroadbandProceedSecondErrorCallback(familyBroadbandProceedActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		this.activity.handler.sendEmptyMessage(1);
	}
}
