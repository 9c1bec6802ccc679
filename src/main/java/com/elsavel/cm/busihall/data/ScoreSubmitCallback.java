/*
 * Result callback that submitScore creates for each score post; it holds the SendScoreRequest that
 * made it.
 */
package com.elsavel.cm.busihall.data;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

class ScoreSubmitCallback implements ResultCallback {
	final SendScoreRequest request;

	ScoreSubmitCallback(SendScoreRequest sendscorerequest) {
		request = sendscorerequest;
	}

	@Override
	public void onResult(Result2 result) {
	}
}
