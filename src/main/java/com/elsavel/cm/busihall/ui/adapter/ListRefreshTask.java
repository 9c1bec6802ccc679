/*
 * Ends a load-more cycle: hides the progress view, refreshes the list's adapter and clears
 * scrolling so the next load can start.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.View;

class ListRefreshTask implements Runnable {

	final CustomHScrollVListview listView;

	ListRefreshTask(CustomHScrollVListview listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.setProgressVisibility(View.GONE);
		listView.adapter.notifyDataSetChanged();
		listView.scrolling = false;
	}

}
