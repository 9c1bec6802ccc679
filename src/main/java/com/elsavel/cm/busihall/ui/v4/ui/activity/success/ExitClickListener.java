/*
 * Serves as the default handler for the success page's "more" text, asking ActivityStack to finish
 * every activity except the home one.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.success;

import android.view.View;

import com.elsavel.cm.busihall.util.ActivityStack;

class ExitClickListener implements View.OnClickListener {

    final SuccessActivity activity;

    ExitClickListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStack.getInstance().finishAllExceptHome();
    }
}
