/*
 * On a pull-down header refresh, asks the LifeFragment to reload its data and schedules
 * LifeRefreshDoneTask on refreshView 2000 ms later to close the indicator, whether or not the
 * reload has finished.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

class LifeRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

	final LifeFragment lifeFragment;

	LifeRefreshListener(LifeFragment lifeFragment) {
		this.lifeFragment = lifeFragment;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		lifeFragment.refreshData();
		lifeFragment.refreshView.postDelayed(new LifeRefreshDoneTask(this), 2000);
	}
}
