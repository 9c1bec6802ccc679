/*
 * Item click handler for the hot-search keyword list. It hides the keyboard and logs a tracking
 * event. It then writes the tapped title plus a trailing space into the search box, with the
 * cursor at the end, and hides the hot keyword panel. A non-empty title is stored as one history
 * entry through the activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.KeyboardUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.ArrayList;
import java.util.List;

/** 热门搜索点击事件监听器 */
class HotSearchClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity20170411 activity;
    /**
     * Raw list whose elements are cast to FloorItemBean on every click.
     */
    private final List                  items;

    HotSearchClickListener(SearchActivity20170411 activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 隐藏底部的键盘
        KeyboardUtil.hideSoftInput(activity, activity.searchInput);

        WebtrendsUtil.trackSearch("搜索_点击热门搜索_" + ((FloorItemBean) items.get(position)).getTitle(), ((FloorItemBean) items.get(position)).getTitle(), null);
        // Because of the trailing space, SearchTextWatcher's space check skips its own tracking
        // call for this text, though it still runs searchKeyword.
        activity.searchInput.setText(((FloorItemBean) items.get(position)).getTitle() + " ");
        // The cursor index is the title length plus one; for example, title "abc" gives text "abc
        // " and cursor 4, the end of the box.
        activity.searchInput.setSelection((((FloorItemBean) items.get(position)).getTitle() + " ").length());
        // 搜索词列表点击搜索词后,隐藏列表
        activity.hotKeywordLayout.setVisibility(View.GONE);
        // Checked after setText, so an empty title still fills the box but is not saved to
        // history.
        if (!TextUtils.isEmpty(((FloorItemBean) items.get(position)).getTitle())) {
            List<String> list = new ArrayList<String>();
            list.add(((FloorItemBean) items.get(position)).getTitle());
            activity.saveHistoryItem(list);
        }
    }
}
