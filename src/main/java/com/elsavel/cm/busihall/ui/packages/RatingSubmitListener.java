/*
 * Rating listener that, whenever the rating changes, builds a packager score for the logged-in
 * number and the open activity's offer id and name, and submits it through the shared
 * SendScoreRequest instance.
 */
package com.elsavel.cm.busihall.ui.packages;

import com.elsavel.cm.busihall.data.SendScoreRequest;
import com.elsavel.cm.busihall.ui.custom.ResultRatingBar;

class RatingSubmitListener implements ResultRatingBar.OnRatingChangeListener {
    final PhonePackageOpenActivity activity;

    RatingSubmitListener(PhonePackageOpenActivity phonePackageOpenActivity) {
        this.activity = phonePackageOpenActivity;
    }

    @Override
    public void onRatingChanged(float f) {
        SendScoreRequest sendScoreRequest = SendScoreRequest.getInstance();
        // The rating goes in as text, so 4.5 is sent as "4.5" and 4 as "4.0".
        sendScoreRequest.setData(SendScoreRequest.buildData(SendScoreRequest.ScoreType.packager, this.activity.getLoginNumber(), this.activity.offerId, String.valueOf(f), this.activity.offerName));
        sendScoreRequest.submitScore();
    }
}
