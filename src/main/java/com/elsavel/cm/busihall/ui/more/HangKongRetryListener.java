/*
 * Retry button handler for the HangKong activity; it hands off to the activity's
 * finishWithRedirect instead of sending the request again itself.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class HangKongRetryListener implements View.OnClickListener{

    private final MoreHangKongActivity activity;
    HangKongRetryListener(MoreHangKongActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
