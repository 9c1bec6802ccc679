/*
 * Opens the floor item behind a tapped banner slide, using a HomeFloorRenderer kept on the
 * activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

class BannerClickListener implements RollViewPager.OnViewClickListener {
    final PhoneBillsActivity activity;

    BannerClickListener(PhoneBillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String title, String link, FloorItemBean floorItemBean, int position) {
        // The renderer is created on the first tap and stored in the activity's itemHelper field,
        // so later taps, and any other code reading that field, reuse the same instance.
        if (this.activity.itemHelper == null) {
            this.activity.itemHelper = new HomeFloorRenderer(this.activity);
        }
        this.activity.itemHelper.openFloorItemDirect(floorItemBean);
    }
}
