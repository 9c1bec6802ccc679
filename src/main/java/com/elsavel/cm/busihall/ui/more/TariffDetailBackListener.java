/*
 * Back button listener that leaves MoreInternationalTariffDetail through its finishWithRedirect,
 * whichever view was clicked.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class TariffDetailBackListener implements View.OnClickListener {
	final MoreInternationalTariffDetail detail;

	TariffDetailBackListener(MoreInternationalTariffDetail detail) {
		this.detail = detail;
	}

	public void onClick(View view) {
		detail.finishWithRedirect();
	}
}
