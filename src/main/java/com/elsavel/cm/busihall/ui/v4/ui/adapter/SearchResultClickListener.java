package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.util.Log;
import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.SearchActivity20170411;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

/**
 * Holds the adapter and the row position; the item is looked up in owner.items only when the tap
 * happens.
 */
class SearchResultClickListener implements View.OnClickListener
{
    SearchResultClickListener(SearchResultAdapter adapter, int position)
    {
        owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // The steps run in order: handle, record the statistic, hide the keyboard. An exception in
        // any step skips the ones after it and is logged.
        try
        {
            (new HomeFloorRenderer(owner.context)).openFloorItem(owner.items.get(position));
            // 统计：点击搜索结果_搜索词_标题
            WebtrendsUtil.trackSearch(null, null, "\u70B9\u51FB\u641C\u7D22\u7ED3\u679C_" + owner.keyword + "_" + owner.items.get(position).getTitle());
            KeyboardUtil.hideKeyboard(owner.context, ((SearchActivity20170411)owner.context).onInitPage());
            return;
        }
        catch(Exception exception)
        {
            Log.e("SearchResultClickListener", "Handling search result tap failed", exception);
            return;
        }
    }

    final SearchResultAdapter owner;
    private final int position;

}
