/*
 * Login handler for the shake-history screen. It closes winDialog if it is showing, then in every
 * case starts LoginActivityWithShortMessage and finishes MoreShakeHistory, so pressing back from
 * login does not return here.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class ShakeHistoryLoginListener implements View.OnClickListener {

    MoreShakeHistory history;

    ShakeHistoryLoginListener(MoreShakeHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        if (history.winDialog != null && history.winDialog.isShowing()) {
            history.winDialog.dismiss();
        }
        Intent i = new Intent();
        i.setClass(history, LoginActivityWithShortMessage.class);
        history.startActivity(i);
        history.finish();
    }
}
