/*
 * Handles clicks on the flow bill roll banner by passing the clicked FloorItemBean to
 * HomeFloorRenderer.openFloorItemDirect. The renderer is created on the first click and stored in
 * the activity's viewUtil, so later clicks reuse it.
 */
package com.elsavel.cm.busihall.ui.activities;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

/**
 * 流量账单滑动窗栏目点击监听器
 */
class FlowBillRollListener implements RollViewPager.OnViewClickListener {

    final FlowBillActivity activity;

    FlowBillRollListener(FlowBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String firstText, String secondText, FloorItemBean floorItemBean, int position) {
        if (activity.viewUtil == null) {
            activity.viewUtil = new HomeFloorRenderer(activity);
        }
        activity.viewUtil.openFloorItemDirect(floorItemBean);
    }
}
