/*
 * Opens the screen mapped to a tapped grid ad, passing the ad's code as both serviceId and
 * pkgCode, together with its title.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class ServiceChoicenessItemClickListener implements AdapterView.OnItemClickListener {

    final ServiceChoicenessView page;

    ServiceChoicenessItemClickListener(ServiceChoicenessView page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("serviceId", page.specialAdList.get(position).get("code"));
        params.put("pkgCode", page.specialAdList.get(position).get("code"));
        params.put("title", page.specialAdList.get(position).get("title"));
        // The target comes from the ad's link entry, which parseListResponse stores from iosLink.
        // That value is parsed as an integer and mapped to an activity name by CommonUtils, and a
        // non-numeric link throws NumberFormatException.
        String name = page.specialAdList.get((int) id).get("link");
        String clsName = CommonUtils.getActivityNameByCode(Integer.parseInt(name));
        FloorNavigator.startActivityByClassName(page.activity4, params, clsName);
    }
}
