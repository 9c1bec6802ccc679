/*
 * Opens the screen for a list entry when its row is tapped, passing the entry's code as both
 * serviceId and pkgCode, plus its title.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.View;

import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class ListItemClickListener implements View.OnClickListener {
    private final int position;
    final BusinessListAdapter owner;

    ListItemClickListener(BusinessListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View view) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("serviceId", this.owner.items.get(this.position).get("code"));
        hashMap.put("pkgCode", this.owner.items.get(this.position).get("code"));
        hashMap.put("title", this.owner.items.get(this.position).get("title"));
        // link must be a decimal integer string, since Integer.parseInt throws
        // NumberFormatException otherwise, including when it is null. getActivityNameByCode turns
        // that number into the class name that FloorNavigator starts.
        FloorNavigator.startActivityByClassName(this.owner.context, hashMap, CommonUtils.getActivityNameByCode(Integer.parseInt(this.owner.items.get(this.position).get("link"))));
    }
}
