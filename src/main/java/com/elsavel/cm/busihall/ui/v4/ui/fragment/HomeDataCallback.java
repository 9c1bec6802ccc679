package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

class HomeDataCallback implements ResultCallback {

	private final int requestWhat;
	final HomeFragment homeFragment;

	HomeDataCallback(HomeFragment homeFragment, int requestWhat) {
		this.homeFragment = homeFragment;
		this.requestWhat = requestWhat;
	}

	@Override
	public void onResult(Result2 result) {
		// Only a zero code is handled. Any other code is dropped silently, and no message reaches
		// handler.
		if (result.code == 0) {
			try {
				homeFragment.homeJson = new JSONObject(result.data.toString());
				HomeFragment.handler.sendEmptyMessage(requestWhat);
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure still sends a message, but always with what 1, whatever
				// requestWhat was.
				HomeFragment.handler.sendEmptyMessage(1);
			}
		}
	}
}
