/*
 * Acts on the award dialog's button according to awardInfo.awardType, then closes the dialog.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class HappyGodAwardClickListener implements View.OnClickListener {

    final HappyGodActivte activity;

    HappyGodAwardClickListener(HappyGodActivte activte) {
        this.activity = activte;
    }

    @Override
    public void onClick(View v) {
        // Type 0 shares, 1 opens the business detail with categoryCode as pkgCode, and 2 opens the
        // award records; any other value only closes the dialog. awardInfo must already be set, as
        // HappyGodAwardCallback does on a hit.
        switch (activity.awardInfo.awardType) {
        case 0:
            activity.share();
            break;
        case 1:
            Map<String, String> params = new HashMap<String, String>();
            params.put("pkgCode", activity.awardInfo.categoryCode);
            FloorNavigator.startActivityByClassName(activity, params, ServiceBusinessDetail.CLASS_NAME);
            break;
        case 2:
            FloorNavigator.startActivityByClassName(activity, null, HappyGodRecords.class.getName());
            break;
        }
        activity.closeDialog();
    }

}
