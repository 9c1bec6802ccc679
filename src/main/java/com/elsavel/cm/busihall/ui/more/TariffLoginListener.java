/*
 * Dialog button listener that dismisses MoreInternationalTariff's dialog if it is showing. It then
 * always opens LoginActivityWithShortMessage and finishes the activity.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class TariffLoginListener implements View.OnClickListener {
	final MoreInternationalTariff tariff;

	TariffLoginListener(MoreInternationalTariff tariff) {
		this.tariff = tariff;
	}

	public void onClick(View view) {
		if ((tariff.dialog != null) && (tariff.dialog.isShowing()))
			tariff.dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(tariff, LoginActivityWithShortMessage.class);
		tariff.startActivity(intent);
		// Finishing removes the tariff screen, so backing out of login does not return to it.
		tariff.finish();
	}
}
