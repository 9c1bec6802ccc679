/*
 * Forwards a list-row click to HomeFloorRenderer.openFloorItemAt with the FloorItemBean at the
 * clicked position and that position.
 */
package com.elsavel.cm.busihall.util;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

import java.util.List;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFloorRenderer owner;
	private final List items;

	ItemClickListener(HomeFloorRenderer owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The list must hold FloorItemBean objects in adapter order, or the cast or the index
		// throws.
		this.owner.openFloorItemAt((FloorItemBean) this.items.get(position), position);
	}
}
