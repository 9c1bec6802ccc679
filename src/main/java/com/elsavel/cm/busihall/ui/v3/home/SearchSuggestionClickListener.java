/*
 * Item click handler for the suggestion list on the search screen. It hides the keyboard and puts
 * the tapped title into the search box with the cursor at its end. A non-empty title is stored as
 * a single history entry through the activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/** 联想搜索项的点击事件监听器 */
class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity20170411 activity;
    private final List                  items;

    SearchSuggestionClickListener(SearchActivity20170411 activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 隐藏底部的键盘
        KeyboardUtil.hideSoftInput(activity, activity.searchInput);

        // No trailing space is added here, unlike the hot-search handler. SearchTextWatcher
        // therefore also tracks this title as manual input when it is longer than one character
        // and contains no space.
        activity.searchInput.setText(((FloorItemBean) items.get(position)).getTitle());

        // The cursor position is taken from the text now in the box, which places it at the end.
        activity.searchInput.setSelection(activity.searchInput.getText().length());

        if (!TextUtils.isEmpty(((FloorItemBean) items.get(position)).getTitle())) {
            List<String> list = new ArrayList<String>();
            list.add(((FloorItemBean) items.get(position)).getTitle());
            activity.saveHistoryItem(list);
        }

    }
}
