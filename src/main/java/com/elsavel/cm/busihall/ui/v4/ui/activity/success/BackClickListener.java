/*
 * Handles the success page's title-bar back arrow by asking ActivityStack to finish every activity
 * except the main one, which returns the user there.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.success;

import android.view.View;

import com.elsavel.cm.busihall.util.ActivityStack;

class BackClickListener implements View.OnClickListener {

    final SuccessActivity activity;

    BackClickListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishAllExceptMain();
    }
}
