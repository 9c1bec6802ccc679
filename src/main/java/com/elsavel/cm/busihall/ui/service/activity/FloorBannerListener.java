/*
 * Handles a tap on a rolling banner item by passing the tapped bean straight to the host's floor
 * renderer.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

class FloorBannerListener implements RollViewPager.OnViewClickListener {
    final MyActivity20160706 activity;

    FloorBannerListener(MyActivity20160706 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String first, String second, FloorItemBean bean, int position) {
        // The renderer is created on first use and stored on the host, so later taps and other
        // listeners reuse that same instance.
        if(this.activity.floorRenderer == null) {
            this.activity.floorRenderer = new HomeFloorRenderer(this.activity);
        }

        this.activity.floorRenderer.openFloorItemDirect(bean);
    }
}
