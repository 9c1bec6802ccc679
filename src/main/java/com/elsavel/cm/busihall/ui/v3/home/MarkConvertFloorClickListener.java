/*
 * Handles taps in the mark-convert rolling pager by opening the tapped FloorItemBean through the
 * activity's HomeFloorRenderer. The routerPath, itemText and position arguments are not used.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

class MarkConvertFloorClickListener implements RollViewPager.OnViewClickListener
{
    final SerivceMarkConvertActivity activity;

    MarkConvertFloorClickListener(SerivceMarkConvertActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String routerPath, String itemText, FloorItemBean item,
            int position)
    {
        // The renderer is created on the first tap and kept on the activity, so later taps reuse
        // it.
        if (activity.floorRenderer == null) activity.floorRenderer = new
            HomeFloorRenderer(activity);
        activity.floorRenderer.openFloorItemDirect( item);
    }
}
