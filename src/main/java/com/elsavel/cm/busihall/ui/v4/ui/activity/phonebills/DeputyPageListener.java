/*
 * Carousel click handler for the deputy bill page: it opens the clicked FloorItemBean directly
 * through a HomeFloorRenderer that is kept on the activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

class DeputyPageListener implements RollViewPager.OnViewClickListener {
	final DeputyPhoneBillsActivity activity;

	DeputyPageListener(DeputyPhoneBillsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(String title, String link, FloorItemBean floorItemBean, int position) {
		// The renderer is created on the first click and stored in the activity's tagHelper field,
		// so later clicks reuse it.
		if(activity.tagHelper == null){
			activity.tagHelper = new HomeFloorRenderer(activity);
		}
		activity.tagHelper.openFloorItemDirect(floorItemBean);
	}
};
