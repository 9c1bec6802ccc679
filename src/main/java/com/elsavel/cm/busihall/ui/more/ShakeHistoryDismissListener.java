/*
 * Dismiss handler for the shake-history win dialog: when winDialog exists and is showing, it
 * closes the dialog and finishes MoreShakeHistory; otherwise the click is ignored.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class ShakeHistoryDismissListener implements View.OnClickListener {

    MoreShakeHistory history;

    ShakeHistoryDismissListener(MoreShakeHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        if (history.winDialog != null && history.winDialog.isShowing()) {
            history.winDialog.dismiss();
            history.finish();
        }
    }
}
