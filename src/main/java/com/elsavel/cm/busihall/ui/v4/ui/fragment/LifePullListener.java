/*
 * Ties a PullToRefreshView footer-refresh listener to its owning LifeFragment, kept in the
 * lifeFragment field.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

class LifePullListener implements PullToRefreshView.OnFooterRefreshListener {

	final LifeFragment lifeFragment;

	LifePullListener(LifeFragment lifeFragment) {
		this.lifeFragment = lifeFragment;
	}

}
