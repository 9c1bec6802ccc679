/*
 * Error callback for the score query: it posts message 4 with the exception_data_is_null string to
 * the list fragment's static handler, which resets the score to "0" and shows that text as a
 * toast.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Message;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.sh.cm.busihall.R;

class NullDataCallback implements ErrorCallback {
	final PointExchangeFragment fragment;

	NullDataCallback(final PointExchangeFragment fragment) {
		this.fragment = fragment;
	}

	public void onError() {
		String str = this.fragment.context
				.getString(R.string.exception_data_is_null);
		Message message = PointExchangeFragment.handler.obtainMessage();
		message.what = 4;
		message.obj = str;
		PointExchangeFragment.handler.sendMessage(message);
	}
}
