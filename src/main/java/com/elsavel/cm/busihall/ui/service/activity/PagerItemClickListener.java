/*
 * Handles taps on the rolling banner by opening the tapped floor item directly; the url, name and
 * index arguments are not used.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

 class PagerItemClickListener implements RollViewPager.OnViewClickListener {
    final MyActivityServiceView activity;

	    PagerItemClickListener(MyActivityServiceView activity) {
	    this.activity = activity;
	}
	
	@Override
	public void onItemClick(String url, String name, FloorItemBean floorItem, int index) {
		// The renderer is created on the first tap and kept on the page, so later taps reuse the
		// same instance.
		if(activity.rollPagerHandler == null){
			activity.rollPagerHandler = new HomeFloorRenderer(activity.pageContext); 
		}
		activity.rollPagerHandler.openFloorItemDirect(floorItem);
	}
}
