package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Count-down text "HH:mm:ss" to an end time, measured on the server's clock. It ticks once a second
 * while attached and tells its listener when the time is up.
 */
public class CustomDigitalClock extends TextView {

	public interface ClockListener {
		void onTick();

		void onFinish();
	}

	ClockListener listener;
	final Handler handler = new Handler();
	final Runnable tickRunnable = new CountdownTickRunnable(this);
	boolean stopped = true;
	/** Local time when the count-down was set. */
	long baseTime;
	/** Milliseconds left at baseTime. */
	long durationMillis;
	long totalMillis;
	/** Server time minus local time. */
	private long serverOffset;

	public CustomDigitalClock(Context context) {
		super(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClockListener(ClockListener clockListener) {
		listener = clockListener;
	}

	public void syncTime(long serverTime, long localTime) {
		serverOffset = serverTime - localTime;
	}

	/** Starts counting down to endTime (server clock, milliseconds). */
	public void setEndTime(long endTime) {
		baseTime = System.currentTimeMillis();
		durationMillis = endTime - (baseTime + serverOffset);
		totalMillis = durationMillis;
		stopped = false;
		handler.removeCallbacks(tickRunnable);
		handler.post(tickRunnable);
	}

	static String formatTime(long seconds) {
		return String.format(java.util.Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (baseTime != 0L && stopped) {
			stopped = false;
			handler.post(tickRunnable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopped = true;
		handler.removeCallbacks(tickRunnable);
	}
}
