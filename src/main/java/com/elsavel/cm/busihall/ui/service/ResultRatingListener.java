/*
 * Rating callback that logs a 星级 event under WebtrendsUtil.handleComplete and then passes the new
 * rating value to the result page's sendScore.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ui.custom.ResultRatingBar;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ResultRatingListener implements ResultRatingBar.OnRatingChangeListener {
    final ServiceBusinessResult result;

    ResultRatingListener(ServiceBusinessResult result) {
        this.result = result;
    }

    @Override
    public void onRatingChanged(float ratingValue) {
        WebtrendsUtil.logError(WebtrendsUtil.handleComplete, "星级");
        result.sendScore(ratingValue);

    }
}
