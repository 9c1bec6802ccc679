/*
 * Drives paged loading on CustomHScrollVListview. When the end of the list comes into view and
 * rowCount is not yet reached, it shows the progress view, sets scrolling and reports the item
 * count to the list's listener.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.View;
import android.widget.AbsListView;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;

class ListScrollListener implements AbsListView.OnScrollListener {

	final CustomHScrollVListview listView;

	ListScrollListener(CustomHScrollVListview listView) {
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 检测是否滚动到最后更多
		if (!listView.scrolling
				&& firstVisibleItem + visibleItemCount + 1 == totalItemCount
				&& totalItemCount - 1 < listView.rowCount) {
			// Example: first visible 9, 10 visible and 20 in total give 9 + 10 + 1 = 20, so
			// loading starts if rowCount exceeds 19.
			listView.setProgressVisibility(View.VISIBLE);
			listView.scrolling = true;
			listView.listener.onPositionChanged(listView, totalItemCount);
		}
		// Once the total is one past rowCount, a single toast says this is the last page, and
		// listening is cleared so the toast is not repeated.
		if (totalItemCount - 1 == listView.rowCount && listView.listening) {
			MessageUtil.showToast(listView.context, "已经是最后一页",
					2);
			listView.listening = false;
		}
	}

}
