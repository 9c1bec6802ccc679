/*
 * When clicked, builds a floor item from a fixed controller code, category and login flag, and
 * launches it through FloorNavigator.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;

class OpenServiceClickListener implements View.OnClickListener {
    final PhoneBillsActivity activity;

    OpenServiceClickListener(PhoneBillsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh item is built on every click, so nothing is carried over between clicks.
        FloorItemBean item = new FloorItemBean();
        item.setController("8003");
        item.setCategory("201508");
        item.setNeedLogin("2");
        FloorNavigator.launchFloorItemWithLogin(this.activity, item);
    }
}
