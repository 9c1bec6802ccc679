/*
 * Handles the first cancel button: stores the first shared number's title in cancelledNumber, then
 * requests the exit-share tips with code 8195.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.view.View;

class CancelFirstNumberListener implements View.OnClickListener {
    final FlowShareActivity activity;

    CancelFirstNumberListener(FlowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while no number is listed.
        if (activity.shareNumbers.size() > 0) {
            activity.cancelledNumber = activity.shareNumbers.get(0).getTitle();
            activity.requestData(activity.cancelTipsUrl, 8195);
        }
    }
}
