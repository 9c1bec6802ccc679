/*
 * Click handler for a dialog link. It closes the dialog, requests splash info again, then
 * navigates. A floor item given at construction is launched through FloorNavigator. If there is
 * none, the stored title and URL are handed to the HTML page by class name.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class HomeFloorLinkClickListener implements View.OnClickListener {
    final HomeActivity activity;
    private final FloorItemBean bean;
    private final String title;
    private final String url;

    HomeFloorLinkClickListener(HomeActivity homeActivity, FloorItemBean floorItemBean, String title, String url) {
        this.activity = homeActivity;
        this.bean = floorItemBean;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Dismissal and the splash request come before both navigation paths, so they run whether
        // or not a bean was supplied.
        this.activity.dismissDialog();
        this.activity.requestSplashInfo();
        // A non-null bean takes precedence, so title and url are ignored in that case.
        if (this.bean != null) {
            FloorNavigator.launchFloorItem(this.activity, this.bean);
            return;
        }
        // No floor item: open the link in the HTML page
        Map<String, String> retMap = new HashMap();
        retMap.put("title", this.title);
        retMap.put("webUrl", this.url);
        FloorNavigator.startActivityByClassName(this.activity, retMap, HTMLActivity.TAG);
    }
}
