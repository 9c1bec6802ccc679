/*
 * When clicked, opens the first floor item in a supplied list through a new HomeFloorRenderer and
 * records a navigation event labelled with the activity's title.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.List;

class SurveyClickListener implements View.OnClickListener {
    final PhoneBillsActivity activity;
    private final List floorItems;

    SurveyClickListener(PhoneBillsActivity activity, List list) {
        this.activity = activity;
        this.floorItems = list;
    }

    @Override
    public void onClick(View v) {
        // Only element 0 is read, so the list must hold at least one FloorItemBean. A fresh
        // renderer is built on each click instead of reusing the activity's itemHelper.
        new HomeFloorRenderer(this.activity).openFloorItem((FloorItemBean) this.floorItems.get(0));
        // The event name joins the static PhoneBillsActivity.title with a fixed suffix, and that
        // suffix's label is passed as the second argument.
        WebtrendsUtil.trackNavigation(String.valueOf(PhoneBillsActivity.title) + "_推荐度调研", "推荐度调研");
    }
}
