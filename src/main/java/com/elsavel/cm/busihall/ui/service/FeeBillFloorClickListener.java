/*
 * Click handler that opens the first floor item of the supplied list through a new
 * HomeFloorRenderer bound to the bill activity.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

import java.util.List;

class FeeBillFloorClickListener implements OnClickListener {
    final ServiceFeeBill bill;
    private final List<FloorItemBean> items;

    FeeBillFloorClickListener(ServiceFeeBill bill, List<FloorItemBean> items) {
        this.bill = bill;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        HomeFloorRenderer renderer = new HomeFloorRenderer(bill);
        // Only index 0 is used; the list must hold at least one item, or get throws.
        FloorItemBean item = items.get(0);
        renderer.openFloorItem(item);

    }
}
