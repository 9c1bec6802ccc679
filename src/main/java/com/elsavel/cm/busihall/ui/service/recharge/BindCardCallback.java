/*
 * Receives the bind-card request result. On success it stores the returned webUrl on the card
 * screen and posts loading it to the UI handler; on error it sends message 1 carrying the text.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Message;

import org.json.JSONObject;

class BindCardCallback implements RechargeDispatcher.ResultCallback {

    final RechargeBindBankCard card;

    BindCardCallback(RechargeBindBankCard card) {
        this.card = card;
    }

    @Override
    public void onSuccess(JSONObject data) {
        card.detailUrl = data.optString("webUrl");
        // detailUrl is set before the post, so loadWebUrl, which runs on the handler's thread,
        // finds it already filled.
        card.uiHandler.post(new LoadWebUrlRunnable(this));
    }

    @Override
    public void onError(String msg) {
        Message message = card.uiHandler.obtainMessage();

        // 1 错误处理
        message.what = 1;
        message.obj = msg;
        card.uiHandler.sendMessage(message);
    }

}
