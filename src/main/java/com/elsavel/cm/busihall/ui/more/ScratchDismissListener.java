/*
 * Dismiss handler for the scratch win dialog: only when winDialog exists and is showing does it
 * close the dialog and finish MoreScratchActivity.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class ScratchDismissListener implements View.OnClickListener {

    MoreScratchActivity activity;

    ScratchDismissListener(MoreScratchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.winDialog != null && activity.winDialog.isShowing()) {
            activity.winDialog.dismiss();
            activity.finish();
        }
    }
}
