/*
 * Handles a grid or list item click like ItemClickListener by opening the clicked FloorItemBean.
 * For one fixed category code it then also sets FloorState.loaded and sends the broadcast through
 * CommonUtils.sendMyBagBroadcast, using the renderer's context.
 */
package com.elsavel.cm.busihall.util;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

import java.util.List;

class SpecialItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFloorRenderer owner;
	private final List items;

	SpecialItemClickListener(HomeFloorRenderer owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		this.owner.openFloorItemAt((FloorItemBean) this.items.get(position), position);
		// The item is opened first, so the flag and broadcast below run after the navigation has
		// been started.
		String category = ((FloorItemBean) this.items.get(position)).getCategory();
		((FloorItemBean) this.items.get(position)).getTitle();

		// Matching is exact on the category string, and any other category or a null category
		// skips this step.
		if ("201702001".equals(category)) {
			FloorState.loaded = true;
			CommonUtils.sendMyBagBroadcast(this.owner.context);
		}
	}
}
