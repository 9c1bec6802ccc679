package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class SecondKillHistoryCloseListener implements View.OnClickListener {

    final SecondKillHistoryActivity activity;

    SecondKillHistoryCloseListener(SecondKillHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity finishes only when alertDialog3 is showing. Otherwise the click does
        // nothing.
        if (activity.alertDialog3 != null && activity.alertDialog3.isShowing()) {
            activity.alertDialog3.dismiss();
            activity.finish();
        }
    }
}
