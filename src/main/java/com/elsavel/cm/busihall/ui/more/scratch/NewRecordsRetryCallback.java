/*
 * Turns an error report into message 1 on the MoreNewScratchRecords handler, the same code
 * AwardRecordsResponseHandler uses for failure.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class NewRecordsRetryCallback implements ErrorCallback {
	final MoreNewScratchRecords activity;

	NewRecordsRetryCallback(MoreNewScratchRecords moreScratchRecords) {
		this.activity = moreScratchRecords;
	}

	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}
}
