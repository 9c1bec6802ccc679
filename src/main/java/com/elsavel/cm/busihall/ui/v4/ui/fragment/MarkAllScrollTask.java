/*
 * Runnable that, when run, scrolls MarkAllFragment's scrollView all the way to its top using
 * fullScroll with FOCUS_UP.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

class MarkAllScrollTask implements Runnable {

	final MarkAllFragment markAllFragment;

	MarkAllScrollTask(MarkAllFragment _markAllFragment) {
		this.markAllFragment = _markAllFragment;
	}
	
	@Override
	public void run() {
		
		markAllFragment.scrollView.fullScroll(View.FOCUS_UP);
	}
}
