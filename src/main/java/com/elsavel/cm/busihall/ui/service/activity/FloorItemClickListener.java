/*
 * Receives clicks from the panel's rolling image pager and opens the clicked floor item directly.
 * The url, floor and position arguments are ignored; only the bean is used.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

class FloorItemClickListener implements RollViewPager.OnViewClickListener {
    final ServiceActivityPanel panel;

    FloorItemClickListener(ServiceActivityPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(String url, String floor, FloorItemBean bean, int position) {
        // The renderer is created on the first click and stored on the panel, so later clicks
        // reuse it.
        if (this.panel.floorClickHelper == null) {
            this.panel.floorClickHelper = new HomeFloorRenderer(this.panel.context);
        }
        this.panel.floorClickHelper.openFloorItemDirect(bean);
    }
}
