/*
 * Retry button handler that calls ChargeDetailHome.onInitPage again on each tap.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class ChargeDetailHomeRetryClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		home.onInitPage();
	}
final ChargeDetailHome home;
	
	ChargeDetailHomeRetryClickListener(ChargeDetailHome home) {
	this.home = home;
}
}
