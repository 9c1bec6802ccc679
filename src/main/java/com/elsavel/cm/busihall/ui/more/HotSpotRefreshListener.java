/*
 * Error callback that posts message 4, the same code HotSpotResponseHandler sends on failure.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class HotSpotRefreshListener implements ErrorCallback {
	final MoreHotSpot hotSpot;

	HotSpotRefreshListener(MoreHotSpot hotSpot) {
		this.hotSpot = hotSpot;
	}

	public void onError() {
		hotSpot.handler.sendEmptyMessage(4);
	}
}
