package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

/**
 * Banner点击监听器
 * 职责：处理轮播Banner的点击事件
 */
class BannerClickListener implements RollViewPager.OnViewClickListener {
    final AlreadyBusinessActivity activity;

    BannerClickListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String title, String link, FloorItemBean bean, int position) {
        // The renderer is created on the first banner click and then reused through the activity
        // field. Title, link and position are ignored.
        if (activity.floorItemParser == null) {
            activity.floorItemParser = new HomeFloorRenderer(activity);
        }
        activity.floorItemParser.openFloorItemDirect(bean);
    }
}
