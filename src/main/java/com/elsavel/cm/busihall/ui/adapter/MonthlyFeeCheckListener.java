/*
 * Forwards a row's checkbox change to the adapter's OnStateChangeListener, pairing the new state
 * with the list position fixed when this listener was built.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.widget.CompoundButton;

class MonthlyFeeCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MonthlyFeeAdapter adapter;
	private final int position;

	MonthlyFeeCheckListener(MonthlyFeeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.callback.onStateChanged(position, isChecked);
	}

}
