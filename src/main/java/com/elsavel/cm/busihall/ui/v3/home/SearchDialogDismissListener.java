/*
 * Click handler that dismisses tipDialog directly, not through dismissDialog, when it exists and
 * is showing; with no dialog shown, the click does nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class SearchDialogDismissListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchDialogDismissListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipDialog != null) {
            if (activity.tipDialog.isShowing()) {
                activity.tipDialog.dismiss();
            }
        }
    }
}
