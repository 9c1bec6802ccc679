package com.elsavel.cm.busihall.ui.v4.ui.activity;

import java.util.TimerTask;

/**
 * 定时器任务
 */
class ServiceFeeDetailTimerTask extends TimerTask {

	/**
	 * 外部类引用
	 */
	final ServiceFeeDetailTrendPWD2017413 owner;

	/**
	 * 构造方法，绑定外部类
	 */
	ServiceFeeDetailTimerTask(ServiceFeeDetailTrendPWD2017413 owner) {
		this.owner = owner;
	}

	/**
	 * Runs on the Timer's own thread and only posts message 513 for handler to handle.
	 */
	@Override
	public void run() {
		// 定时通知界面
		owner.handler.sendEmptyMessage(513);
	}

}
