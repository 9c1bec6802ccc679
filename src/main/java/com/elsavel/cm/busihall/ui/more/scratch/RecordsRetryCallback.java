/*
 * Reports an error to MoreScratchRecords as message 1, the code AwardRecordsResponseHandler sends
 * for a failed call.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class RecordsRetryCallback implements ErrorCallback {
	final MoreScratchRecords activity;

	RecordsRetryCallback(MoreScratchRecords moreScratchRecords) {
		this.activity = moreScratchRecords;
	}

	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(1);
	}
}
