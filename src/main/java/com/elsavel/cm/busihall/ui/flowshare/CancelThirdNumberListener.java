/*
 * Handles the third cancel button: stores the third shared number's title in cancelledNumber, then
 * requests the exit-share tips with code 8195.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.view.View;

class CancelThirdNumberListener implements View.OnClickListener {
    final FlowShareActivity activity;

    CancelThirdNumberListener(FlowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless at least three numbers are listed.
        if (activity.shareNumbers.size() > 2) {
            activity.cancelledNumber = activity.shareNumbers.get(2).getTitle();
            activity.requestData(activity.cancelTipsUrl, 8195);
        }
    }
}
