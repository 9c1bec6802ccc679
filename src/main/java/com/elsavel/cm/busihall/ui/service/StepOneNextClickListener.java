/*
 * Confirms an exchange. It logs analytics, dismisses the dialog, chooses a loading text from the
 * activity's exchangeType and starts request 8194 with that text. StepOneResponseCallback stores
 * the reply to request 8194 in exchangeResponse.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.res.Resources;
import android.view.View;

import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

class StepOneNextClickListener implements android.view.View.OnClickListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneNextClickListener(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebtrendsUtil.trackSiEvent("/BizTrans", SerivceMarkConvert20170608Activity.exchangeFloorItem.getCode(), activity.exchangeName, "24", null, null);

        WebtrendsUtil.logEventWithTag("\u79ef\u5206\u5151\u6362", "23", activity.exchangeName);
        activity.dismissDialog();

        String loadingText;
        Resources res = activity.getResources();
        // equals is called on exchangeType, so exchangeType must be non-null here. Codes must
        // match exactly: for example, "00004" or any other unlisted code falls through to
        // applyExchange.
        if (activity.exchangeType.equals("00001")) {
            loadingText = res.getString(R.string.dq);
        } else if (activity.exchangeType.equals("00002")) {
            loadingText = res.getString(R.string.baiLianOk);
        } else if (activity.exchangeType.equals("00005")) {
            loadingText = res.getString(R.string.mobilePayTicket);
        } else if (activity.exchangeType.equals("00003")) {
            loadingText = res.getString(R.string.movie);
        } else if (activity.exchangeType.equals("00006")) {
            loadingText = res.getString(R.string.cakeTicket);
        } else {
            loadingText = res.getString(R.string.applyExchange);
        }

        // The same request code, 8194, is echoed back to the handler as the message what once the
        // response arrives.
        activity.requestData(loadingText, 8194);
    }
}
