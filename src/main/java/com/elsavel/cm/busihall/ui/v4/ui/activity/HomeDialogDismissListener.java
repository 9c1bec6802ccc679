/*
 * Dismisses the home activity's corner dialog directly instead of going through dismissDialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class HomeDialogDismissListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeDialogDismissListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cornerDialog.dismiss();
    }
}
