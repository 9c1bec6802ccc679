/*
 * Click handler that dismisses the search dialog and then opens ServiceDSSWActivity through
 * FloorNavigator by its className, passing no extras.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.shimingzhi.ServiceDSSWActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

class SearchRealNameListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchRealNameListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        FloorNavigator.startActivityByClassName(activity, null, ServiceDSSWActivity.className);
    }
}
