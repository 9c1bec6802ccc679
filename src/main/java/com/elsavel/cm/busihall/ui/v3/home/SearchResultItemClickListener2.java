/*
 * Opens a search result through HomeFloorRenderer.openFloorItem, taking the FloorItemBean from the
 * static SearchActivity20160803.searchResults at the clicked position.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

/*
 * 搜索结果点击事件的处理类，第一项不处理
 */
class SearchResultItemClickListener2 implements AdapterView.OnItemClickListener
{
    final SearchActivity20160803 activity;

    SearchResultItemClickListener2(SearchActivity20160803 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Row 0 is ignored, yet other positions index searchResults without a shift, so
        // searchResults must hold an entry for row 0 too.
        if (0 == position)
        {
            return;
        }
        HomeFloorRenderer floorRenderer = new HomeFloorRenderer(activity);
        FloorItemBean floorItem = SearchActivity20160803.searchResults.get(position);
        floorRenderer.openFloorItem(floorItem);
    }
}
