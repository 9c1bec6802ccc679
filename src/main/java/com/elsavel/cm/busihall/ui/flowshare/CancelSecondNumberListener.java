/*
 * Handles the second cancel button: stores the second shared number's title in cancelledNumber,
 * then requests the exit-share tips with code 8195.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.view.View;

class CancelSecondNumberListener implements View.OnClickListener {
    final FlowShareActivity activity;

    CancelSecondNumberListener(FlowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless at least two numbers are listed.
        if (activity.shareNumbers.size() > 1) {
            activity.cancelledNumber = activity.shareNumbers.get(1).getTitle();
            activity.requestData(activity.cancelTipsUrl, 8195);
        }
    }
}
