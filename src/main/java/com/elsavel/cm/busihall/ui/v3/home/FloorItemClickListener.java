package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

/**
 * 楼层点击处理
 */
class FloorItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchActivity20160803 activity;
    
    FloorItemClickListener(SearchActivity20160803 activity)
    {
        this.activity = activity;
    }
    
    /**
     * The position indexes historyItems directly, so the list must show those items in the same
     * order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        HomeFloorRenderer floorRenderer = new HomeFloorRenderer(activity);
        FloorItemBean floorItem = activity.historyItems.get(position);
        floorRenderer.openFloorItem(floorItem);
    }
}
