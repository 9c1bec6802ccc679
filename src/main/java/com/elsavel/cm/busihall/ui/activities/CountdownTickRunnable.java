/*
 * Per-second tick for CustomDigitalClock. It computes the remaining time from baseTime and
 * durationMillis, shows it, fires onTick when remaining seconds equal total seconds minus 300,
 * finishes at zero and reposts itself.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.SystemClock;

class CountdownTickRunnable implements Runnable {

	private final CustomDigitalClock clock;

	CountdownTickRunnable(CustomDigitalClock digitalClock) {
		clock = digitalClock;
	}

	@Override
	public void run() {
		// Returning here skips the repost, which ends the tick loop.
		if ((clock.stopped || (clock.baseTime == 0L)))
			return;
		long timeLeft = clock.durationMillis - (System.currentTimeMillis() - clock.baseTime);
		if (timeLeft / 1000 == clock.totalMillis / 1000 - 300) {
			clock.listener.onTick();
		}
		long timeSec = timeLeft / 1000;
		if (timeSec == 0) {
			clock.setText("00:00:00");
			clock.onDetachedFromWindow();
			clock.listener.onFinish();
		} else if (timeSec < 0) {
			clock.setText("00:00:00");
		} else {
			clock.setText(CustomDigitalClock.formatTime(timeSec));
		}
		clock.invalidate();
		// schedule the next tick on the next whole second
		long now = SystemClock.uptimeMillis();
		// Aligns the next tick to a whole second of uptime. For example, now 12345 gives a delay
		// of 655, which posts at 13000.
		long deferMillis = 1000L - now % 1000L;
		deferMillis += now;
		clock.handler.postAtTime(clock.tickRunnable, deferMillis);
	}
}
