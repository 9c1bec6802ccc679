/*
 * Timer task that clears the view's drawn locus and calls postInvalidate, which may be called off
 * the UI thread.
 */
package com.elsavel.cm.busihall.util;

import java.util.TimerTask;

class LocusResetTask extends TimerTask {
	final GesturePwdLocusPassWordView view;

	LocusResetTask(GesturePwdLocusPassWordView view) {
		this.view = view;
	}

	@Override
	public void run() {
		this.view.resetLocus();
		this.view.postInvalidate();
	}
}
