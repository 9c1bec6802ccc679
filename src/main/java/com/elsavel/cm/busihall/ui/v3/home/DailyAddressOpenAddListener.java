/*
 * Opens AddAddressActivity by class name through FloorNavigator, passing null as the second
 * argument. This listener does not finish the list screen itself.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;

/**
 * 打开添加地址页面的点击事件
 */
class DailyAddressOpenAddListener implements View.OnClickListener {

    final DailyAddressActivity activity;

    DailyAddressOpenAddListener(DailyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FloorNavigator.startActivityByClassName(activity, null, AddAddressActivity.CLASS_NAME);
    }
}
