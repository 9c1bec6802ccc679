/*
 * Dialog button that opens LoginActivityWithShortMessage with the isFromActivities extra set to
 * true, then closes the BaseActivity's dialog.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

class BaseActivitiesLoginListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivitiesLoginListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The Intent's context is the BaseActivity's activity field, while startActivity is called
        // on the BaseActivity itself.
        Intent intent = new Intent(activity.activity,
                LoginActivityWithShortMessage.class);
        intent.putExtra("isFromActivities", true);
        activity.startActivity(intent);

        activity.dismissDialog();
    }
}
