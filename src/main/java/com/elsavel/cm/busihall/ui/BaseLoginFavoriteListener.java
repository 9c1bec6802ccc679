/*
 * Dialog button that opens LoginActivityWithShortMessage with the isFromUnloginHomeItemClick extra
 * set to true and the bole extra set to false, then dismisses the BaseActivity's dialog.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Intent;
import android.view.View;

class BaseLoginFavoriteListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseLoginFavoriteListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.activity,
                LoginActivityWithShortMessage.class);
        intent.putExtra("isFromUnloginHomeItemClick", true);
        intent.putExtra("bole", false);
        activity.startActivity(intent);
        activity.dismissDialog();
    }
}
