/*
 * Click handler that asks ChargeDetailHome to refresh by calling its onRefresh method on each
 * click.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ChargeDetailHomeActionClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		home.onRefresh();
	}
	
final ChargeDetailHome home;
	
	ChargeDetailHomeActionClickListener(ChargeDetailHome home) {
	this.home = home;
}
}
