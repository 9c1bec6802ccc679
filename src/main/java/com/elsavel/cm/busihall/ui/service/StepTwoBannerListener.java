/*
 * Opens a tapped banner item through the activity's HomeFloorRenderer. The renderer is created and
 * stored on first use, so later taps reuse it. The constCode, floorId and position arguments are
 * ignored.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

class StepTwoBannerListener implements RollViewPager.OnViewClickListener {

    final ServicePointExchangeStepSuccess20151026 activity;

    StepTwoBannerListener(ServicePointExchangeStepSuccess20151026 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String constCode, String floorId, final FloorItemBean floorItem, int position) {

        if (activity.helper == null) {
            activity.helper = new HomeFloorRenderer(activity);
        }

        activity.helper.openFloorItemDirect(floorItem);
    }
}
