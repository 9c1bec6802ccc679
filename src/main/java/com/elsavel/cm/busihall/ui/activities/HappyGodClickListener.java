/*
 * Routes clicks on the HappyGodActivte screen by view id to four actions: going back, the records
 * page, sharing, and the activity detail page.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

class HappyGodClickListener implements View.OnClickListener {

    final HappyGodActivte activity;

    /**
     * Rebuilt on each detail click; it holds the url and value passed to the introduction page.
     */
    Map<String, String> params;

    HappyGodClickListener(HappyGodActivte activte) {
        this.activity = activte;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through the switch with no effect.
        switch (v.getId()) {
        case R.id.title_bar_arrow_back_icon:
            activity.finishWithRedirect();
            break;
        case R.id.title_bar_right_button:
            FloorNavigator.startActivityByClassName(activity, null, HappyGodRecords.class.getName());
            break;
        case R.id.happy_to_god_shared_btn:
            activity.share();
            break;
        case R.id.happy_god_show_detail_btn:
            // Both webUrl and actName must be non-empty, or a toast is shown instead;
            // activity.award must already be set, as HappyGodShakeCallback does, or this read
            // fails.
            if (!TextUtils.isEmpty(activity.award.webUrl) && !TextUtils.isEmpty(activity.award.actName)) {
                params = new HashMap<String, String>();
                params.put("url", activity.award.webUrl);
                params.put("value", activity.award.actName);
                FloorNavigator.startActivityByClassName(activity, params, MoreShakeActivityIntroduce.class.getName());
            } else {
                activity.showToast();
            }
            break;
        }
    }
}
