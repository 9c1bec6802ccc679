/*
 * Validates the exchange form before requesting verification 8196. The quantity is reparsed and
 * written back, then checked against ratio and for being positive. The verify-code input must be
 * non-empty and exactly six characters long, and smsCode must already be set. The first failing
 * check shows its toast and stops; the request is sent only when every check passes.
 */
package com.elsavel.cm.busihall.ui.service;

import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

class StepOneSubmitClickListener implements android.view.View.OnClickListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneSubmitClickListener(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The /BizTrans event is logged before any check runs, so failed attempts are recorded
        // too.
        WebtrendsUtil.trackSiEvent("/BizTrans", SerivceMarkConvert20170608Activity.exchangeFloorItem.getCode(), activity.exchangeName, "23", null, null);

        WebtrendsUtil.logError("\u79ef\u5206\u5151\u6362", "\u786e\u8ba4\u5151\u6362");
        activity.exchangeCount = activity.parseCount();
        // The parsed count is written back first, so the field shows the value being checked even
        // when a check fails.
        activity.numberEdit.setText(activity.exchangeCount + "");
        activity.numberEdit.setSelection(activity.numberEdit.getText()
                .toString().length());
        // For example, with ratio 3 and count 4, the toast shows the limit with 3 in it.
        if (activity.exchangeCount > activity.ratio) {
            MessageUtil.showToast(activity, "\u6700\u591a\u53ef\u5151\u6362"
                            + activity.ratio + "\u4efd\u8be5\u5546\u54c1", 2);
        } else {
            if (activity.exchangeCount <= 0) {
                MessageUtil.showToast(activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u4efd\u6570", 2);
            } else {
                if (TextUtils
                        .isEmpty(activity.verifyCodeEdit.getText().toString())) {
                    MessageUtil.showToast(activity, "\u52a8\u6001\u5bc6\u7801\u4e0d\u53ef\u4e3a\u7a7a", 2);
                } else {
                    // length() counts characters, not digits, so any six characters pass this
                    // check.
                    if (activity.verifyCodeEdit.getText().toString().length() != 6) {
                        MessageUtil
                                .showToast(activity, "\u52a8\u6001\u5bc6\u7801\u4f4d\u6570\u4e0d\u6b63\u786e", 2);
                    } else {
                        // smsCode is only checked for being non-empty here; the typed code is not
                        // compared with it in this method, it is sent with request 8196.
                        if (!TextUtils.isEmpty(activity.smsCode)) {
                            String sendType = activity.getResources().getString(R.string.verify);
                            activity.requestData(sendType, 8196);
                        } else {
                            MessageUtil.showToast(activity, "\u672a\u83b7\u53d6\u52a8\u6001\u5bc6\u7801", 2);
                        }
                    }
                }
            }
        }
    }
}
