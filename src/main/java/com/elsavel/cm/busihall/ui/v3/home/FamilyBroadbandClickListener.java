/*
 * Click handler on the search result screen. It opens the family broadband screen through
 * FloorNavigator, using that activity's TAG as the class name, and then dismisses the activity's
 * login dialog.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.activities.familyBroadbandActivity2;
import com.elsavel.cm.busihall.util.FloorNavigator;

/** 家庭宽带点击事件监听器 */
class FamilyBroadbandClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    FamilyBroadbandClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FloorNavigator.startActivityByClassName(activity, null, familyBroadbandActivity2.TAG);
        activity.loginDialog.dismiss();
    }

}
