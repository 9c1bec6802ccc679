/*
 * Asks FloorNavigator to start HomeActivity by class name with no parameters. Then it starts
 * LoginActivityWithShortMessage with extras marking the launch as an unlogged home item click not
 * coming from activities. Last, it dismisses the dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.util.FloorNavigator;

class HomeUnloginClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeUnloginClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        FloorNavigator.startActivityByClassName(this.activity, null, HomeActivity.class.getName());
        Intent in = new Intent(this.activity, LoginActivityWithShortMessage.class);
        in.putExtra("isFromUnloginHomeItemClick", true);
        in.putExtra("isFromActivities", false);
        this.activity.startActivity(in);
        this.activity.dismissDialog();
    }
}
