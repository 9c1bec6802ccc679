/*
 * Delayed recheck posted by LifeScrollListener. It shows the normal float window with the
 * fragment's currentItem only if visibleFlag is now set and FloatWindow2Service.mode is still 1.
 * Otherwise it does nothing and is not rescheduled.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;

class LifeScrollStartTask implements Runnable {

	final LifeScrollListener scrollListener;

	LifeScrollStartTask(LifeScrollListener _scrollListener) {
		this.scrollListener = _scrollListener;

	}

	@Override
	public void run() {

		if (this.scrollListener.lifeFragment.visibleFlag && FloatWindow2Service.mode == 1) {

			FloatWindow2Service.currentItem = this.scrollListener.lifeFragment.currentItem;
			FloatWindow2Service.showNormal(this.scrollListener.lifeFragment.getContext());
		}
	}
}
