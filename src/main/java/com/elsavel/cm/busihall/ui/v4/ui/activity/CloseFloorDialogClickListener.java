package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

/**
 * 关闭楼层弹窗
 * 
 * 
 */
class CloseFloorDialogClickListener implements View.OnClickListener {
    final GestureStartActivityCheck activity;

    /**
    * @param activity the main activity
    */
    CloseFloorDialogClickListener(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // alertDialog must already be built, since dismiss is called on it directly.
        activity.alertDialog.dismiss();
    }
}
