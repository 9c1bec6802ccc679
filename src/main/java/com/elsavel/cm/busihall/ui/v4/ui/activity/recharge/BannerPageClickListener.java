/*
 * Banner-click handler for the recharge fragment that opens the tapped floor item through a
 * HomeFloorRenderer and ignores the title, link and index arguments.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

class BannerPageClickListener implements RollViewPager.OnViewClickListener {

    final PhoneRecharge20170526Fragment fragment;

    BannerPageClickListener(PhoneRecharge20170526Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(String title, String link, FloorItemBean obj, int index) {
        // The renderer is created on the first click and cached in the fragment's actParser, so
        // later clicks reuse it.
        if (fragment.actParser == null) {
            fragment.actParser = new HomeFloorRenderer(fragment.activity);
        }
        fragment.actParser.openFloorItemDirect(obj);
    }
}
