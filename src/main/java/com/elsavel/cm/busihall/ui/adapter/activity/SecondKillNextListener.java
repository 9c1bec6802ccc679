/*
 * Clock callback for a later row's countdown. Ticks do nothing; on finish the button gets the
 * open-sale label, which lets its click handler act, and the clock is hidden.
 */
package com.elsavel.cm.busihall.ui.adapter.activity;

import android.view.View;
import android.widget.Button;

import com.elsavel.cm.busihall.ui.activities.CustomDigitalClock;

class SecondKillNextListener implements CustomDigitalClock.ClockListener {

	final SecondKillListAdapter adapter;
	private final Button button;
	private final CustomDigitalClock clock;

	SecondKillNextListener(SecondKillListAdapter adapter, Button button, CustomDigitalClock clock) {
		this.adapter = adapter;
		this.button = button;
		this.clock = clock;
	}

	public void onTick() {
	}

	public void onFinish() {
		button.setText("秒杀");
		clock.setVisibility(View.GONE);
	}
}
