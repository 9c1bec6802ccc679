/*
 * Handles a click exactly as FirstFloorItemClickListener does, passing the list's first element to
 * the renderer's openFloorItem.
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
class FirstFloorItemRepeatClickListener implements View.OnClickListener {

	FirstFloorItemRepeatClickListener(MyActivityServiceView activityMallPage,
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
		// Index 0 is fixed and read at click time, so an empty list then makes List.get throw
		// IndexOutOfBoundsException.
		itemHandler.openFloorItem(items.get(0));
	}
}
