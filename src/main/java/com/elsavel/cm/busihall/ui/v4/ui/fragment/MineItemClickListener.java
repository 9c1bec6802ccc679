/*
 * Maps a list click to a floor item, allowing for rows that are not items, then records the item
 * for tracking and opens it.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class MineItemClickListener implements AdapterView.OnItemClickListener {
    final MineFragment20160204 fragment;

    MineItemClickListener(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 防止position等于0时，position-1为负数，程序会崩溃
        if (position != 0) {
            // Positions 1 through pendingItems.size() map to itemList[position - 1]. With 3
            // pending items, position 2 opens itemList[1].
            if (position > 0 && position - 1 < fragment.pendingItems.size()) {
                WebtrendsUtil.trackFloorItemWithIndex(fragment.itemList.get(position - 1), position - 1);
                // When the first item's category is "20160312222", a click at position 1 opens
                // MiniHtmlActivity with the fragment's selectedItem and fFreeLogin set to false,
                // instead of the normal launch.
                if (position == 1 && "20160312222".equals(fragment.itemList.get(0).getCategory())) {
                    Intent intent = new Intent(fragment.activity, MiniHtmlActivity.class);
                    intent.putExtra("fFreeLogin", false);
                    intent.putExtra("floorItemBean", fragment.selectedItem);
                    fragment.activity.startActivity(intent);
                } else {
                    FloorNavigator.launchFloorItemWithLogin(fragment.activity, fragment.itemList.get(position - 1));
                }
            } else if (position - 1 != fragment.pendingItems.size() && position - 1 > fragment.pendingItems.size() && fragment.itemList.size() >= (position - 1)) {
                WebtrendsUtil.trackFloorItemWithIndex(fragment.itemList.get(position - 2), position - 2);
                FloorNavigator.launchFloorItemWithLogin(fragment.activity, fragment.itemList.get(position - 2));
            }
        }
    }
}
