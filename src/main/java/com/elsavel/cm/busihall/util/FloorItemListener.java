package com.elsavel.cm.busihall.util;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;

/**
 * Forwards a pager item click to the renderer. Only the bean and its position are passed on; the
 * two strings are dropped.
 */
class FloorItemListener implements RollViewPager.OnViewClickListener {
	final HomeFloorRenderer renderer;

	FloorItemListener(HomeFloorRenderer paramHomeFloorRenderer) {
		renderer = paramHomeFloorRenderer;
	}

	@Override
	public void onItemClick(String paramString1, String paramString2, FloorItemBean paramFloorItemBean, int paramInt) {
		renderer
				.openFloorItemAt(paramFloorItemBean, paramInt);
	}
}
