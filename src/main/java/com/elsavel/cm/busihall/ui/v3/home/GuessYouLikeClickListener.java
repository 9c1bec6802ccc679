/*
 * Item click handler for the "guess you like" list on the search screen. It hides the soft
 * keyboard, opens the tapped entry through the activity's floor helper, then records a
 * search-tracking event with the entry's title.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

/** 猜你喜欢项点击监听器 */
class GuessYouLikeClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity20170411 activity;

    GuessYouLikeClickListener(SearchActivity20170411 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyboardUtil.hideSoftInput(activity, activity.searchInput);
        // The adapter position indexes mayLikeItems directly, so that list must hold items in the
        // same order the adapter shows them.
        activity.floorBeanHelper.openFloorItem(activity.mayLikeItems.get(position));
        WebtrendsUtil.trackSearch(null, null, "点击搜索结果_猜你喜欢_" + activity.mayLikeItems.get(position).getTitle());
    }
}
