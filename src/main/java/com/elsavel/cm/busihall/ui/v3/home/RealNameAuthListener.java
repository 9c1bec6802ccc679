/*
 * Click handler that opens the screen registered under ServiceDSSWActivity.className with no extra
 * data and records a Webtrends event under the personal-info category.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.shimingzhi.ServiceDSSWActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class RealNameAuthListener implements View.OnClickListener {
    final PersonalInformationActivity activity;
    RealNameAuthListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // A null map is passed here, so no extras reach the target screen.
        FloorNavigator.startActivityByClassName(activity, null, ServiceDSSWActivity.className);
        WebtrendsUtil.logError(WebtrendsUtil.personalInfo, "实名制登记");
    }
}
