/*
 * Dialog button listener that dismisses MoreInternationalTariff's dialog and finishes the
 * activity. If no dialog is showing, a click does nothing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class TariffDismissListener implements View.OnClickListener {
	final MoreInternationalTariff tariff;

	TariffDismissListener(MoreInternationalTariff tariff) {
		this.tariff = tariff;
	}

	public void onClick(View view) {
		if ((tariff.dialog != null) && (tariff.dialog.isShowing())) {
			tariff.dialog.dismiss();
			tariff.finish();
		}
	}
}
