/*
 * Counts down on a worker thread and posts to the given Handler once per second, with the
 * remaining seconds in arg1. One second after the last tick it sends an empty message whose what
 * is 1, so the handler can tell the ticks apart from the end.
 */
package com.elsavel.cm.busihall.util;

import android.os.Handler;
import android.os.Message;

public class CountdownRunnable implements Runnable {

	private Handler handler;

	private int remainingSeconds = 0;

	public CountdownRunnable(Handler handler, int remainingSeconds) {
		this.handler = handler;
		this.remainingSeconds = remainingSeconds;
	}

	@Override
	public void run() {
		// Starting from 3, the ticks carry arg1 = 3, 2, 1. A start of 0 skips straight to the
		// final message. An interrupt only cuts one sleep short, and the countdown then goes on.
		while (remainingSeconds != 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = handler.obtainMessage();
			msg.arg1 = remainingSeconds;
			handler.sendMessage(msg);
			remainingSeconds--;
		}

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Tick messages come from obtainMessage() and keep what at its default of 0, so a handler
		// that checks what == 1 sees only this final message.
		handler.sendEmptyMessage(1);
	}

}
