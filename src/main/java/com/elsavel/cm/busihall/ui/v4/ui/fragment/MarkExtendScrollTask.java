/*
 * When run, moves MarkExtendFragment's scrollView back to its very top through fullScroll in the
 * FOCUS_UP direction.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

class MarkExtendScrollTask implements Runnable {

	final MarkExtendFragment markExtendFragment;

	MarkExtendScrollTask(MarkExtendFragment _markExtendFragment) {
		this.markExtendFragment = _markExtendFragment;
	}
	
	@Override
	public void run() {
		
		markExtendFragment.scrollView.fullScroll(View.FOCUS_UP);
	}
}
