/*
 * Timer task of FloatBigWindow; each run only posts message 101 to uiHandler, which leads to a
 * flow data request.
 */
package com.elsavel.cm.busihall.ui.floatwindow;

import java.util.TimerTask;

/**
 * 定时刷新的任务
 */
class RefreshTask extends TimerTask{
	final FloatBigWindow window;

	RefreshTask(final FloatBigWindow window)
	{
		super();
		this.window = window;
	}
	@Override
	public void run() {
		window.uiHandler.sendEmptyMessage(101);
	}
}
