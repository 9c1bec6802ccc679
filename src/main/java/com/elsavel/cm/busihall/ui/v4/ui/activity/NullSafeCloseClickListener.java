/*
 * Click listener that dismisses the activity's messageDialog when one exists; a null dialog turns
 * the click into a no-op instead of failing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 关闭弹窗
 * 
 *
 */
class NullSafeCloseClickListener implements View.OnClickListener {

    final GestureStartActivityCheck activity;

    /**
     * @param activity the main activity
     */
    NullSafeCloseClickListener(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.messageDialog) {
            activity.messageDialog.dismiss();
        }
    }
}
