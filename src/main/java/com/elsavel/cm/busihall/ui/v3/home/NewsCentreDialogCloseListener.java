/*
 * Dismisses the news centre's messageDialog and finishes the activity, but only while that dialog
 * exists and is showing. Otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class NewsCentreDialogCloseListener implements View.OnClickListener {
    final NewsCentreActivity activity;
    NewsCentreDialogCloseListener(NewsCentreActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (null != activity.messageDialog && activity.messageDialog.isShowing()) {
            activity.messageDialog.dismiss();
            activity.finish();
        }
    }
}
