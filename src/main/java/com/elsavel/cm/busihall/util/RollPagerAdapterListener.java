/*
 * Routes a RollViewPager item click to HomeFloorRenderer.openFloorItemAt with the item and its
 * position. The category and title arguments are ignored.
 */
package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;

class RollPagerAdapterListener implements RollViewPager.OnViewClickListener {
	final HomeFloorRenderer owner;

	RollPagerAdapterListener(HomeFloorRenderer owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(String category, String title, FloorItemBean item, int position) {
		this.owner.openFloorItemAt(item, position);
	}
}
