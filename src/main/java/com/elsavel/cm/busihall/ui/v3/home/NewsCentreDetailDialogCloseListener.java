/*
 * Dismisses the detail activity's dialog and finishes the activity, but only while that dialog
 * exists and is showing. In every other case the click is ignored.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class NewsCentreDetailDialogCloseListener implements View.OnClickListener {
    final NewsCentreDetailActivity activity;
    NewsCentreDetailDialogCloseListener(NewsCentreDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (null != activity.dialog && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
