/*
 * Passes the tapped record to HappyGodDonation as awardName and awardTime.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.elsavel.cm.busihall.ui.bean.content.ContentInfo;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens HappyGodDonation for the record at the tapped button's tag, its row position in records.
 */
class HappyGodRecordClickListener implements View.OnClickListener {

    final HappyGodRecords activity;

    Map<String, String> params;

    HappyGodRecordClickListener(HappyGodRecords activity) {
        this.activity = activity;
        // One map serves every click; each click overwrites the same two keys.
        params = new HashMap<String, String>();
    }

    @Override
    public void onClick(View v) {
        // The view tag must be an Integer index into records, or the cast or the get throws.
        ContentInfo info = activity.records.get((Integer) v.getTag());
        // records keep awardName in icon and awardTime in title, as HappyGodRecordsCallback fills
        // them.
        params.put("awardName", info.icon);
        params.put("awardTime", info.title);
        FloorNavigator.startActivityByClassName(activity, params, HappyGodDonation.class.getName());
    }

}
