/*
 * A tap closes the activity's dialog and finishes the activity only when the dialog exists and is
 * showing. Otherwise nothing happens.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 关闭窗口
 */
class FavoritesCloseDialogClickListener implements View.OnClickListener {

    final FavoritesActivity activity;

    FavoritesCloseDialogClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
