/*
 * Turns a request error into message 1 on the loader's handler, which FloorDataLoader.onMessage
 * answers with a failure toast; it relies on requestFloorData having set that handler.
 */
package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class FloorDataFailureCallback implements ErrorCallback {
	final FloorDataLoader owner;
	FloorDataFailureCallback(FloorDataLoader owner) {
		this.owner = owner;
	}
	@Override
	public void onError() {
		owner.handler.sendEmptyMessage(1);
	}
}
