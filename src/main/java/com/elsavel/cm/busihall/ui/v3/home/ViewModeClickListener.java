/*
 * Click handler for a toggle button in a search result section. It finds the section view through
 * the button's tag and picks the two-column or four-column item list from the section's column
 * tag. It then rebinds and remeasures that section's list and hides the button.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.ui.v4.ui.adapter.SearchResultAdapter;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.List;

/** 按钮点击后为对应列表切换数据,并隐藏该按钮 */
class ViewModeClickListener implements View.OnClickListener {

    final SearchActivity20170411 activity;
    private final List                  itemViews;

    ViewModeClickListener(SearchActivity20170411 activity, List itemViews) {
        this.activity = activity;
        this.itemViews = itemViews;
    }

    @Override
    public void onClick(View view) {
        // The button's tag must be an Integer index into itemViews, and the section view's tag a
        // numeric string.
        int position = (Integer) view.getTag();
        View outer = (View) this.itemViews.get(position);
        int columnNum = Integer.parseInt((String) outer.getTag());

        // A column value other than 2 or 4 leaves visibleItems unchanged, so the adapter is
        // rebound to the list that was already visible.
        if (columnNum == 2) {
            this.activity.visibleItems = this.activity.twoColumnItems;
        } else if (columnNum == 4) {
            this.activity.visibleItems = this.activity.fourColumnItems;
        }
        ListView contentListView = (ListView) outer.findViewById(R.id.search_list_item);
        // 重新为界面附加数据
        SearchResultAdapter adapter = (SearchResultAdapter) contentListView.getAdapter();
        adapter.setItems(this.activity.visibleItems);
        // 重新测量高度,保证界面可正常显示
        CommonUtils.measureListHeight(contentListView);
        view.setVisibility(View.GONE);
    }
}
