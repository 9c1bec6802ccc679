/*
 * Click handler that calls finishWithRedirect on MoreShakeHistory and then dismissDialog, so the
 * dialog is closed after the finish has been requested.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class ShakeHistoryRefreshListener implements View.OnClickListener {

    MoreShakeHistory history;

    ShakeHistoryRefreshListener(MoreShakeHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        history.finishWithRedirect();
        history.dismissDialog();
    }
}
