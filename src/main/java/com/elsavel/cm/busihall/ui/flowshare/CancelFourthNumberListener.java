/*
 * Handles the fourth cancel button: stores the fourth shared number's title in cancelledNumber,
 * then requests the exit-share tips with code 8195.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.view.View;

class CancelFourthNumberListener implements View.OnClickListener {
    final FlowShareActivity activity;

    CancelFourthNumberListener(FlowShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless at least four numbers are listed.
        if (activity.shareNumbers.size() > 3) {
            activity.cancelledNumber = activity.shareNumbers.get(3).getTitle();
            activity.requestData(activity.cancelTipsUrl, 8195);
        }
    }
}
