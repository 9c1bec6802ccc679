/*
 * Parses a bind-status reply into a fresh BindStatus on the success screen. It then derives the
 * plan type and the bound flag and saves the status; errors go to the screen's handler as message
 * 1 with the text.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Message;

import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;

import org.json.JSONObject;

class BindStatusCallback implements RechargeDispatcher.ResultCallback {

    final RechargeBindBankSuccess success;

    BindStatusCallback(RechargeBindBankSuccess success) {
        this.success = success;
    }

    @Override
    public void onSuccess(JSONObject data) {

        // A new object is made on every reply, so details from an earlier query never carry over.
        // With no bindStatus key, none of its status fields are assigned here.
        success.bindStatus = new BindStatus();
        if (data.has("bindStatus")) {
            JSONObject bindStatus = data.optJSONObject("bindStatus");
            // 绑定状态 0：未绑定
            if (bindStatus.optInt("bindSatus") == 0) {
                success.bindStatus.bindStatus = 0;
            } else {

                // Any nonzero status copies the remaining card details; for status 0 only the
                // status itself is set.
                success.bindStatus.bindStatus = bindStatus.optInt("bindSatus");
                success.bindStatus.bindCode = bindStatus.optInt("bankCode");
                success.bindStatus.externCode = bindStatus.optInt("externCode");
                success.bindStatus.cardType = bindStatus.optInt("cardType");// 银行卡类型
                success.bindStatus.bankName = bindStatus.optString("bankName");// 银行名称
                success.bindStatus.platform = bindStatus.optInt("plantForm");
                success.bindStatus.bankCardNo = bindStatus.optString("bankCard");// 获取银行卡号
                success.bindStatus.bankCardHolder = bindStatus.optString("plantCode");
            }
        }

        // message and planType both take nCurPlanType, and optString gives an empty string when
        // that key is missing.
        success.bindStatus.message = data.optString("nCurPlanType");
        success.planType = data.optString("nCurPlanType");
        // Only status 1 counts as bound. For example, status 2 gives bindFlag false even though
        // the card details were copied.
        success.bindFlag = success.bindStatus.bindStatus == 1;

        success.saveBindStatus(success.bindStatus);
    }

    @Override
    public void onError(String msg) {
        Message message = success.handler.obtainMessage();
        message.what = 1;

        message.obj = msg;
        success.handler.sendMessage(message);
    }
}
