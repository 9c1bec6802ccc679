/*
 * Click listener that dismisses the activity's messageDialog with no null check, so it may only be
 * attached once that dialog has been built.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 关闭弹窗
 * 
 * 
 */
class CloseDialogClickListener implements View.OnClickListener {
    final GestureStartActivityCheck activity;

    /**
    * @param activity the main activity
    */
    CloseDialogClickListener(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageDialog.dismiss();
    }
}
