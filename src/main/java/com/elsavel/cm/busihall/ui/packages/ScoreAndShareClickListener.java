/*
 * Click handler that records a packager score share for the current offer and then opens sharing
 * with a fixed title text.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.view.View;

import com.elsavel.cm.busihall.data.SendScoreRequest;
import com.elsavel.cm.busihall.util.share.ShareData;

class ScoreAndShareClickListener implements View.OnClickListener {
    final PhonePackageOpenActivity activity;

    ScoreAndShareClickListener(PhonePackageOpenActivity phonePackageOpenActivity) {
        this.activity = phonePackageOpenActivity;
    }

    @Override
    public void onClick(View view) {
        SendScoreRequest sendScoreRequest = SendScoreRequest.getInstance();
        // The score string is empty on this path, and shareScore is called instead of submitScore.
        sendScoreRequest.setData(SendScoreRequest.buildData(SendScoreRequest.ScoreType.packager, this.activity.getLoginNumber(), this.activity.offerId, "", this.activity.offerName));
        sendScoreRequest.shareScore();
        // Empty content and two null arguments are passed along with the fixed title text, with
        // the open activity as the context.
        new ShareData().shareWithDefaults(this.activity, "", "办理成功界面，四期无", null, null);
    }
}
