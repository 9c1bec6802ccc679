/*
 * Carousel click handler for the package page: it opens the clicked FloorItemBean directly through
 * a HomeFloorRenderer that is kept on the activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

class PackageRollPageListener implements RollViewPager.OnViewClickListener {
	final PackageInformationActivity activity;

	PackageRollPageListener(PackageInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(String title, String link, FloorItemBean floorItemBean, int position) {
		// The renderer is built lazily on the first carousel click and cached in the activity's
		// field, so later clicks reuse the same instance.
		if(activity.floorItemParser == null){
			activity.floorItemParser = new HomeFloorRenderer(activity);
		}
		activity.floorItemParser.openFloorItemDirect(floorItemBean);
	}
};
