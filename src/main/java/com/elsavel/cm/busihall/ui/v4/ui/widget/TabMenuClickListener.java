/*
 * Click listener for one tab menu entry that reports its fixed index to the TabMenuView's menu
 * click listener, or does nothing when none is set.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

class TabMenuClickListener implements View.OnClickListener {

    final TabMenuView tabView;

    private final int index;

    TabMenuClickListener(TabMenuView view, int position) {
        this.tabView = view;
        this.index = position;
    }

    @Override
    public void onClick(View v) {
        if (tabView.menuClickListener != null) {
            tabView.menuClickListener.onSelected(index);
        }
    }
}
