/*
 * Starts loading more items in the XListView whenever the attached view is clicked.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final XListView view;

	LoadMoreClickListener(XListView xListView) {
		this.view = xListView;
	}

	@Override
	public void onClick(View v) {
		this.view.startLoadMore();
	}
}
