/*
 * Routes a failed intro request back to ActivitiesIntroActivity by posting the empty message 4370
 * on its messageHandler.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class ActivitiesIntroErrorCallback implements ErrorCallback {
	final ActivitiesIntroActivity activity;

	ActivitiesIntroErrorCallback(ActivitiesIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		this.activity.messageHandler.sendEmptyMessage(4370);
	}
}
