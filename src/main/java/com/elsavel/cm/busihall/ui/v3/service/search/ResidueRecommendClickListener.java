/*
 * Opens the recommended floor item and records a tracking event for the click.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.List;

class ResidueRecommendClickListener implements View.OnClickListener {
    final ServicePackageResidueActivity residueActivity;
    private final List items;

    ResidueRecommendClickListener(ServicePackageResidueActivity activity, List items) {
        this.residueActivity = activity;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // The index is read from the activity's primaryIndex at click time, not when the listener
        // was made. It must be valid for items, whose elements are cast to FloorItemBean.
        residueActivity.shareLoader.openFloorItem((FloorItemBean) items.get(residueActivity.primaryIndex));
        // 页面埋点
        WebtrendsUtil.trackNavigation(ServicePackageResidueActivity.pageTitle + "_" + "推荐度调研", "推荐度调研");
    }
}
