/*
 * Opens MoreShakeActivityIntroduce through FloorNavigator, passing the activity's webUrl under
 * "url" and a fixed label under "value".
 */
package com.elsavel.cm.busihall.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class SignInPrizeTrafficListener implements View.OnClickListener {

    final SignInPrizeActivity activity;

    SignInPrizeTrafficListener(SignInPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //查流量
        Map<String, String> params = new HashMap<String, String>();
        // TextUtils.isEmpty is true for both null and "", so either case shows showDataNullError
        // instead of navigating.
        if (!TextUtils.isEmpty(activity.webUrl)) {
            params.put("url", activity.webUrl);
            params.put("value", "我会查流量");
            FloorNavigator.startActivityByClassName(activity, params,
                MoreShakeActivityIntroduce.class.getName());
        } else {
            activity.showDataNullError();
        }
    }
}
