/*
 * Error callback for the exchange list request: it hides the loading dialog and shows failLayout,
 * whose image retries the load when tapped.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class LoadFailCallback implements ErrorCallback {
	final PointExchangeFragment fragment;

	LoadFailCallback(final PointExchangeFragment fragment) {
		this.fragment = fragment;
	}

	public void onError() {

		fragment.hideLoading();
		fragment.failLayout.setVisibility(View.VISIBLE);
	}
}
