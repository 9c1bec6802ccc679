/*
 * Calls the XListView's startLoadMore on each click, the same action LoadMoreClickListener takes.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final XListView view;

	RefreshClickListener(XListView xListView) {
		this.view = xListView;
	}

	@Override
	public void onClick(View v) {
		this.view.startLoadMore();
	}
}
