/*
 * Requests an SMS code as request 8193, but only when the typed quantity is between 1 and ratio;
 * otherwise a toast is shown and no request is made. For example, with ratio 3 the counts 1 to 3
 * send, while 0 or 4 do not.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

class StepOneSendCodeClickListener implements android.view.View.OnClickListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneSendCodeClickListener(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebtrendsUtil.logError("\u79ef\u5206\u5151\u6362", "\u83b7\u53d6\u9a8c\u8bc1\u7801");
        int num = activity.parseCount();
        if (num > 0 && num <= activity.ratio) {
            String sendType = activity.getResources().getString(
                    R.string.send);
            activity.requestData(sendType, 8193);
        } else {
            MessageUtil.showToast(activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u4efd\u6570", 2);
        }
    }
}
