/*
 * Retry button handler for the HaiShi activity; it hands off to the activity's finishWithRedirect
 * instead of sending the request again itself.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class HaiShiRetryListener implements View.OnClickListener{

    private final MoreHaiShiActivity activity;

    HaiShiRetryListener(MoreHaiShiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
