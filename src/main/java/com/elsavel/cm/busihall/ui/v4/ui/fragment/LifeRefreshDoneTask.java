/*
 * Ends a header refresh by showing the LifeFragment's title bar again and telling its refreshView
 * the refresh is complete. LifeRefreshListener runs it 2000 ms after a refresh starts.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

class LifeRefreshDoneTask implements Runnable {

	final LifeRefreshListener refreshListener;

	LifeRefreshDoneTask(LifeRefreshListener _refreshListener) {
		this.refreshListener = _refreshListener;
	}

	@Override
	public void run() {

		this.refreshListener.lifeFragment.titleBar.setVisibility(View.VISIBLE);
		this.refreshListener.lifeFragment.refreshView.completeRefresh();
	}
}
