/*
 * Confirm handler that opens the service grade screen for the activity's offerId, with a fixed
 * title and link code 6002. It then closes the dialog and logs a fixed confirm label under the
 * more tab.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.HashMap;
import java.util.Map;

class LotteryButtonClickListener implements View.OnClickListener {
    final LoginedHomeActivity activity;

    LotteryButtonClickListener(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<String, String>();
        // offerId is read at click time, so it reflects the activity's value then, not when the
        // listener was built.
        map.put("serviceId", activity.offerId);
        map.put("title", "手机彩票");
        map.put("iosLink", "6002");
        FloorNavigator.startActivityByClassName(activity, map, ServiceBusinessGradeActivity.TAG);
        activity.dismissDialog();
        WebtrendsUtil.logError(WebtrendsUtil.moreTab, "确定");
    }
}
