/*
 * Banner click handler for the points-exchange screen that opens the tapped floor item directly
 * through the activity's renderer.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

class MarkConvertBannerClickListener implements RollViewPager.OnViewClickListener {
	final SerivceMarkConvert20170608Activity activity;
	
	MarkConvertBannerClickListener(SerivceMarkConvert20170608Activity activity){this.activity=activity;}
	
	@Override
	public void onItemClick(String path, String url, FloorItemBean data,
						int refTargetType) {
		// The renderer is created on the first tap and stored on the activity, so later taps reuse
		// that same instance.
		if (activity.helper == null) {
			activity.helper = new HomeFloorRenderer(activity);
		}
		activity.helper.openFloorItemDirect(data);
	}
}
