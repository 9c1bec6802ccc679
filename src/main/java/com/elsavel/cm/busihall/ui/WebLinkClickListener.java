/*
 * Closes the dialog, then opens the in-app HTML screen through FloorNavigator. The title and web
 * URL fixed when the listener was built are passed as the title and webUrl map entries.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class WebLinkClickListener implements View.OnClickListener {
    final LoginedHomeActivity activity;
    private final String title;
    private final String webUrl;

    WebLinkClickListener(LoginedHomeActivity activity, String title, String webUrl) {
        this.activity = activity;
        this.title = title;
        this.webUrl = webUrl;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("title", title);
        map.put("webUrl", webUrl);
        FloorNavigator.startActivityByClassName(activity, map, HTMLActivity.TAG);


    }
}
