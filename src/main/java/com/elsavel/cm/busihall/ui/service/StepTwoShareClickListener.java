/*
 * Share button. It gives the shared SendScoreRequest instance point-type data for the logged-in
 * number and calls shareScore. It then opens the default share flow with id "10006" and logs the
 * click.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.data.SendScoreRequest;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.share.ShareData;

class StepTwoShareClickListener implements android.view.View.OnClickListener {
    final ServicePointExchangeStepSuccess20151026 activity;

    StepTwoShareClickListener(ServicePointExchangeStepSuccess20151026 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SendScoreRequest scoreRequest = SendScoreRequest.getInstance();
        // setData runs on the object returned by getInstance and replaces its data before
        // shareScore sends it.
        scoreRequest.setData(SendScoreRequest.buildData(
                SendScoreRequest.ScoreType.point, activity.getLoginNumber(), "", "", ""));
        scoreRequest.shareScore();
        new ShareData().shareWithDefaults(activity, "10006", "\u79ef\u5206\u5151\u6362", null,
                null);
        WebtrendsUtil.logClickEvent("\u79ef\u5206\u5151\u6362", "\u5206\u4eab");
    }
}
