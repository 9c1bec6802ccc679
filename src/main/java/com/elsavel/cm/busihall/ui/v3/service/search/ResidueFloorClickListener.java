/*
 * Opens one floor item through the activity's shared renderer when the item's view is clicked.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ResidueFloorClickListener implements View.OnClickListener {
    final ServicePackageResidueActivity residueActivity;
    private final FloorItemBean item;

    ResidueFloorClickListener(ServicePackageResidueActivity activity, FloorItemBean item) {
        this.residueActivity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The item is passed on even when null. Only the tracking call, labelled pageTitle plus
        // "_" plus the item title, is skipped for a null item.
        residueActivity.shareLoader.openFloorItem(item);
        if (item != null) {
            WebtrendsUtil.trackNavigation(ServicePackageResidueActivity.pageTitle + "_" + item.getTitle(), item.getTitle());
        }
    }
}
