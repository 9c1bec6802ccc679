/*
 * Error callback that posts message 1 to MoreInternationalTariff's handler, the same code
 * TariffResponseHandler posts on failure.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class TariffRefreshListener implements ErrorCallback {
	final MoreInternationalTariff tariff;

	TariffRefreshListener(MoreInternationalTariff tariff) {
		this.tariff = tariff;
	}

	public void onError() {
		tariff.handler.sendEmptyMessage(1);
	}
}
