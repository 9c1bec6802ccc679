/*
 * Opens a floor item built from the "realItem" object of the JSON captured at construction, but
 * only when that JSON's "realNameInfo" string is non-empty. Otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

import org.json.JSONObject;

class RealNameClickListener implements View.OnClickListener {
    final PersonalInformationActivity activity;
    private final JSONObject realNameJson;
    RealNameClickListener(PersonalInformationActivity activity, JSONObject realNameJson) {
        this.activity = activity;
        this.realNameJson = realNameJson;
    }
    @Override
    public void onClick(View v) {
        // optString gives an empty string for a missing key, so a missing realNameInfo also skips
        // the click.
        if (!TextUtils.isEmpty(realNameJson.optString("realNameInfo"))) {
            // A new HomeFloorRenderer is created on each click to open the parsed item.
            FloorItemBean floorItemBean = HomeFloorRenderer.parseFloorItemJson(realNameJson.optJSONObject("realItem"));
            new HomeFloorRenderer(activity).openFloorItem(floorItemBean);
        }
    }
}
