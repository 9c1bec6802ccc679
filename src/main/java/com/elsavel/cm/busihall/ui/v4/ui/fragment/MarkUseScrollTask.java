/*
 * Runnable whose run scrolls MarkUseFragment's scrollView to the top with fullScroll and FOCUS_UP.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

class MarkUseScrollTask implements Runnable {

	final MarkUseFragment markUseFragment;

	MarkUseScrollTask(MarkUseFragment _markUseFragment) {
		this.markUseFragment = _markUseFragment;
	}

	@Override
	public void run() {

		markUseFragment.scrollView.fullScroll(View.FOCUS_UP);
	}
}
