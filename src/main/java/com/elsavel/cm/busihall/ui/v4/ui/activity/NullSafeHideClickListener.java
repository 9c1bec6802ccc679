/*
 * Click listener that dismisses the activity's messageDialog only when it is non-null; with no
 * dialog built yet, the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class NullSafeHideClickListener implements View.OnClickListener {
    final GestureStartActivityCheck activity;

    /**
    * @param activity the main activity
    */
    NullSafeHideClickListener(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.messageDialog) {

            activity.messageDialog.dismiss();
        }
    }
}
