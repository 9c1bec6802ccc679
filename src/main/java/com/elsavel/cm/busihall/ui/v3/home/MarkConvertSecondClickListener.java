/*
 * Click handler that passes the activity's queryCashItem to
 * FloorNavigator.launchFloorItemWithLogin, mirroring the first listener's use of moreCashItem.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;

class MarkConvertSecondClickListener implements View.OnClickListener
{
    final SerivceMarkConvertActivity activity;

    MarkConvertSecondClickListener(SerivceMarkConvertActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        FloorNavigator.launchFloorItemWithLogin( activity, activity. queryCashItem);
    }
}
