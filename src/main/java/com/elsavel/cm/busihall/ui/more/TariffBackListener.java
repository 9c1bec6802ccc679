/*
 * Back button listener for MoreInternationalTariff that hides the soft keyboard tied to titleBar's
 * window, then leaves through finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 按钮监听器
 */
class TariffBackListener implements View.OnClickListener {
	final MoreInternationalTariff tariff;

	TariffBackListener(MoreInternationalTariff tariff) {
		this.tariff = tariff;
	}

	public void onClick(View view) {
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		InputMethodManager inputMethodManager = (InputMethodManager) tariff
				.getSystemService("input_method");
		inputMethodManager.hideSoftInputFromWindow(
				tariff.titleBar.getWindowToken(), 0);
		tariff.finishWithRedirect();
	}
}
