/*
 * Opens a floor item through the owning ServiceBusinessAdapter's helper when it is tapped, then
 * records a Webtrends navigation event for it.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness.AlreadyBusinessActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class BusinessItemClickListener implements View.OnClickListener {
    private final FloorItemBean floorItem;
    private final String[] labels;
    final ServiceBusinessAdapter owner;

    BusinessItemClickListener(ServiceBusinessAdapter owner, FloorItemBean floorItem, String[] labels) {
        this.owner = owner;
        this.floorItem = floorItem;
        this.labels = labels;
    }

    @Override
    public void onClick(View view) {
        // The item opens before tracking. Both tracking strings use labels[0], so labels needs at
        // least one entry. The first string is defaultTitle_label_itemName; the second is the
        // event code looked up for that label, followed by _itemName.
        owner.helper.openFloorItem(this.floorItem);
        WebtrendsUtil.trackNavigation(new StringBuilder(String.valueOf(AlreadyBusinessActivity.defaultTitle)).append("_")
                        .append(this.labels[0]).append("_").append(this.floorItem.getName()).toString(),
                new StringBuilder(String.valueOf(WebtrendsUtil.lookupEventCode(this.labels[0]))).append("_")
                        .append(this.floorItem.getName()).toString());
    }
}
