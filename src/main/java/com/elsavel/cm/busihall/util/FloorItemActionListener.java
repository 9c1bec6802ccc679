/*
 * Click handler that opens its floor item through the renderer, then sets FloorState.loaded and
 * sends the my-bag broadcast with the renderer's context, in that order.
 */
package com.elsavel.cm.busihall.util;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

class FloorItemActionListener implements View.OnClickListener {
	final HomeFloorRenderer renderer;
	private final FloorItemBean item;

	FloorItemActionListener(HomeFloorRenderer renderer,
			FloorItemBean item) {
		this.renderer = renderer;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		renderer.openFloorItem(this.item);
		FloorState.loaded = true;
		CommonUtils.sendMyBagBroadcast(renderer.context);
	}
}
