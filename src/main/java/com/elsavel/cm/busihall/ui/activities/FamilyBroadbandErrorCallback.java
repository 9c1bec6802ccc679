/*
 * Forwards a failed broadband request to familyBroadbandActivity2 as the empty message 1 on its
 * handler, which decides what to show.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class FamilyBroadbandErrorCallback implements ErrorCallback {
	final familyBroadbandActivity2 activity;

	FamilyBroadbandErrorCallback(familyBroadbandActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		this.activity.handler.sendEmptyMessage(1);
	}
}
