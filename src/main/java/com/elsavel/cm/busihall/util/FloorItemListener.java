/*
 * Adapts RollViewPager item clicks to the renderer: the item and its position go to
 * openFloorItemAt, while the url and image link arguments are ignored.
 */
package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;

class FloorItemListener implements RollViewPager.OnViewClickListener {
	final HomeFloorRenderer renderer;

	FloorItemListener(HomeFloorRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void onItemClick(String url, String imageLink, FloorItemBean item, int pos) {
		renderer
				.openFloorItemAt(item, pos);
	}
}
