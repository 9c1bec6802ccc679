/*
 * Close-button handler that hands off to MoreShakeHistory.finishWithRedirect without checking any
 * dialog state.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class ShakeHistoryCloseListener implements View.OnClickListener {

    MoreShakeHistory history;

    ShakeHistoryCloseListener(MoreShakeHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        history.finishWithRedirect();
    }
}
