/*
 * Rating listener on step three that submits each new rating through the shared SendScoreRequest
 * instance.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.data.SendScoreRequest;
import com.elsavel.cm.busihall.ui.custom.ResultRatingBar;

class ServicePointStep3RatingListener implements ResultRatingBar.OnRatingChangeListener {
    final ServicePointExchangeStep3 step3;

    ServicePointStep3RatingListener(ServicePointExchangeStep3 step3) {
        this.step3 = step3;
    }

    @Override
    public void onRatingChanged(float value) {
        SendScoreRequest request = SendScoreRequest.getInstance();
        // String.valueOf turns the float rating into text, so 4.0 is sent as "4.0"; the other
        // three string arguments are empty.
        request.setData(SendScoreRequest.buildData(SendScoreRequest.ScoreType.point, step3.getLoginNumber(), "", String.valueOf(value), ""));
        request.submitScore();
    }
}
