/*
 * Opens the floor item picked in the rolling pager directly. The category id, name and position
 * are ignored.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

class ResidueFloorSelectListener implements RollViewPager.OnViewClickListener {
    final ServicePackageResidueActivity residueActivity;

    ResidueFloorSelectListener(ServicePackageResidueActivity activity) {
        this.residueActivity = activity;
    }

    @Override
    public void onItemClick(String categoryId, String categoryName, FloorItemBean item, int position) {
        // The renderer is created on first use and stored on the activity, so later clicks here
        // and in the other floor listeners use this same instance.
        if (residueActivity.shareLoader == null)
            residueActivity.shareLoader = new HomeFloorRenderer(residueActivity);
        residueActivity.shareLoader.openFloorItemDirect(item);
    }
}
