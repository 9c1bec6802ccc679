/*
 * Handles taps in the title bar's popup list. The tapped position indexes the list given at
 * construction, that element is launched as a floor item behind a login check, and the popup is
 * then dismissed.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.List;

class TitleBarListItemListener implements AdapterView.OnItemClickListener {

    final TitleBar titleBar;

    private final List items;

    TitleBarListItemListener(TitleBar titleBar, List items) {
        this.titleBar = titleBar;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Every element of items must be a FloorItemBean, or this cast throws.
        FloorNavigator.launchFloorItemWithLogin(titleBar.context,
                (FloorItemBean) items.get(position));
        titleBar.dismissPopup();
    }
}
