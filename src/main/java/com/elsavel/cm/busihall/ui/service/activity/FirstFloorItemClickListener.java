/*
 * Handles a click by passing the first element of the given item list to the renderer's
 * openFloorItem.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

import java.util.List;

/**
 * [MyActivityServiceView 的处理点击事件的内部类]
 * 
 */
class FirstFloorItemClickListener implements View.OnClickListener {

	FirstFloorItemClickListener(MyActivityServiceView activityMallPage,
			HomeFloorRenderer itemHandler, List<FloorItemBean> items) {
		this.page = activityMallPage;
		this.itemHandler = itemHandler;
		this.items = items;
	}

	final MyActivityServiceView page;
	private final HomeFloorRenderer itemHandler;
	private final List<FloorItemBean> items;

	@Override
	public void onClick(View v) {
		// List.get throws IndexOutOfBoundsException if the list is empty, so the caller must
		// supply at least one item.
		itemHandler.openFloorItem(items.get(0));
	}
}
