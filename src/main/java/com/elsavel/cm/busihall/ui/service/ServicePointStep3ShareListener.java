/*
 * Share button on step three. It reports the share through SendScoreRequest, opens the share flow
 * with default settings and logs a click event.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.data.SendScoreRequest;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.share.ShareData;

class ServicePointStep3ShareListener implements View.OnClickListener {
    final ServicePointExchangeStep3 step3;

    ServicePointStep3ShareListener(ServicePointExchangeStep3 step3) {
        this.step3 = step3;
    }

    @Override
    public void onClick(View view) {
        SendScoreRequest request = SendScoreRequest.getInstance();
        // Builds the same data as the rating listener but with an empty rating, and calls
        // shareScore instead of submitScore.
        request.setData(SendScoreRequest.buildData(SendScoreRequest.ScoreType.point, step3.getLoginNumber(), "", "", ""));
        request.shareScore();

        // "10005" and the label are passed to shareWithDefaults as given, and the two trailing
        // arguments are null.
        new ShareData().shareWithDefaults(step3, "10005", "积分兑换", null, null);
        WebtrendsUtil.logClickEvent("积分兑换", "分享");
    }
}
