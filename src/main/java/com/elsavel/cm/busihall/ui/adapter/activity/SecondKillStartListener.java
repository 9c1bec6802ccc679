/*
 * Clock callback for the first row's countdown, with the same effect as the later-row callback. On
 * finish the button switches to the open-sale label, which enables its click handler, and the
 * clock is hidden; ticks are ignored.
 */
package com.elsavel.cm.busihall.ui.adapter.activity;

import android.view.View;
import android.widget.Button;

import com.elsavel.cm.busihall.ui.activities.CustomDigitalClock;

class SecondKillStartListener implements CustomDigitalClock.ClockListener {

	final SecondKillListAdapter adapter;
	private final Button button;
	private final CustomDigitalClock clock;

	SecondKillStartListener(SecondKillListAdapter adapter, Button button, CustomDigitalClock clock) {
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
