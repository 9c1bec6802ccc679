/*
 * Click handler for the home fragment's confirm dialog. When that dialog exists and is showing, it
 * dismisses the dialog and then finishes the hosting activity; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

class HomeDialogDismissListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeDialogDismissListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.confirmDialog != null && fragment.confirmDialog.isShowing()) {
            fragment.confirmDialog.dismiss();
            fragment.activity.finish();
        }
    }
}
