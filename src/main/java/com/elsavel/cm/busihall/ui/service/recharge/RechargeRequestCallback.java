/*
 * Handles the HTTP result of a card recharge posted by ConfirmSubmitListener, reaching the tab
 * through the chain of submit listeners. A nonzero result code and unparsable data both report the
 * generic no-data string. Every branch except session expiry then logs one page-view event; the
 * expiry branch returns before reaching it.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the recharge response into rechargeHandler messages: 8193 for an expired session, 0 for
 * success, 1 with text for failure.
 */
class RechargeRequestCallback implements ResultCallback {

    /**
     * The submit listener whose tab supplies the context and rechargeHandler.
     */
    final ConfirmSubmitListener submitter;

    RechargeRequestCallback(ConfirmSubmitListener submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onResult(Result2 result) {
        // Data is inspected only for code 0; any other code goes straight to the generic error.
        if (result.code == 0) {
            Object data = result.data;
            try {
                // result.data is parsed from its string form; a parse failure is printed and
                // reported with the generic no-data string.
                JSONObject dataJson = new JSONObject(data.toString());
                // Expiry is checked before success, so an expired reply is reported as 8193 even
                // if it also carries success true.
                if (isSessionExpired(this.submitter.submit.tab.context, dataJson)) {
                    Message message = this.submitter.submit.tab.rechargeHandler
                            .obtainMessage();
                    message.obj = dataJson.optJSONObject("status")
                            .optString("msg");
                    message.what = 8193;
                    this.submitter.submit.tab.rechargeHandler.sendMessage(message);
                    return;
                } else if (dataJson.optBoolean("success")) {
                    this.submitter.submit.tab.rechargeHandler.sendEmptyMessage(0);
                } else {
                    String errorText;
                    JSONObject status = dataJson.optJSONObject("status");
                    // A missing status or an empty msg falls back to the fixed failure text. For
                    // example, a reply with only success false yields that text.
                    if (status == null || status.optString("msg").equals("")) {
                        errorText = "充值失败";
                    } else {
                        errorText = status.optString("msg");
                    }
                    // This branch builds a plain Message while the expiry branch obtains one from
                    // the handler; both reach the tab's onMessage.
                    Message message = new Message();
                    message.obj = errorText;
                    message.what = 1;
                    this.submitter.submit.tab.rechargeHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Message message = new Message();
                message.obj = this.submitter.submit.tab.context
                        .getString(R.string.exception_data_is_null);
                message.what = 1;
                this.submitter.submit.tab.rechargeHandler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.obj = this.submitter.submit.tab.context
                    .getString(R.string.exception_data_is_null);
            message.what = 1;
            this.submitter.submit.tab.rechargeHandler.sendMessage(message);
        }
        WebtrendsUtil.logPageView(WebtrendsUtil.rechargeCard, "21");
    }

    /**
     * Builds a new checker from the given context on each call and delegates the test to it.
     */
    public boolean isSessionExpired(Context context, JSONObject data) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(data);
    }
}
