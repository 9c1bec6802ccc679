/*
 * Click listener bound to one floor item of a TitleBar. Each click launches that item through
 * FloorNavigator's login-checked path, using the title bar's context.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;

class TitleBarFloorClickListener implements View.OnClickListener {

    final TitleBar titleBar;

    private final FloorItemBean bean;

    TitleBarFloorClickListener(TitleBar view, FloorItemBean item) {
        this.titleBar = view;
        this.bean = item;
    }

    @Override
    public void onClick(View v) {
        FloorNavigator.launchFloorItemWithLogin(titleBar.getContext(), bean);
    }
}
