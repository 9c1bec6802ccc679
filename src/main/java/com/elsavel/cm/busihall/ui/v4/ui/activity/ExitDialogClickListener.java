/*
 * Click listener that dismisses the activity's messageDialog directly; it does no null check, so
 * the dialog must exist before this listener fires.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 关闭弹窗
 * 
 * 
 */
class ExitDialogClickListener implements View.OnClickListener {
    final GestureStartActivityCheck activity;

    /**
    * @param activity the main activity
    */
    ExitDialogClickListener(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageDialog.dismiss();
    }
}
