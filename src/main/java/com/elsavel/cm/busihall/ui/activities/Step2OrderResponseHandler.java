/*
 * Parses a RechargeActivitiesStep2 order Result2 and reports the outcome through the activity's
 * handler. The requestCode fixed at construction picks which messages can be sent. A true session
 * check sends 8193 with status.msg whatever the request type. After that, msgApply replies are
 * handled only while progressDialog is showing, and other requests just switch the activity's
 * buttons on or off.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * requestCode picks the reply scheme: msgApply sends msgPayStart, msgResult or msgError; any other
 * code sends msgEnableButtons or msgDisableButtons.
 */
class Step2OrderResponseHandler implements ResultCallback {
    final RechargeActivitiesStep2 activity;
    private final int requestCode;

    /**
     * requestCode is compared only with msgApply, so every other value takes the buttons branch.
     */
    Step2OrderResponseHandler(RechargeActivitiesStep2 activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(Result2 result) {
        // A nonzero result code sends nothing at all; a body that fails to parse sends msgError or
        // msgDisableButtons.
        if (result.code == 0) {
            try {
                JSONObject res = new JSONObject(result.data.toString());
                // isSuccess returns SessionExpiryChecker.isSessionExpired's verdict, and a true
                // result ends the call after sending 8193.
                if (isSuccess(this.activity, res)) {
                    Message msg = this.activity.handler.obtainMessage();
                    msg.obj = res.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    this.activity.handler.sendMessage(msg);
                    return;
                }
                // Both values come from optJSONObject and may be null. A null status makes the
                // later optInt and optString calls throw NullPointerException, which the
                // JSONException catch does not handle.
                JSONObject status = res.optJSONObject("status");
                JSONObject data = res.optJSONObject("data");
                // This message is obtained before branching but goes unused on the
                // msgEnableButtons path, which sends an empty message instead.
                Message msg = this.activity.handler.obtainMessage();
                // For msgApply nothing is sent unless progressDialog is still showing, so a reply
                // arriving after it closes is dropped.
                if (this.requestCode == RechargeActivitiesStep2.msgApply) {
                    // 判断窗口是否存在
                    if (this.activity.progressDialog != null
                            && this.activity.progressDialog.isShowing()) {
                        // Example: status code 0 with data {"tradeNo":"T1"} sends msgPayStart
                        // carrying "T1"; data without tradeNo is sent whole as a string under
                        // msgResult.
                        int code = status.optInt("code");
                        // 判断代码
                        if (code == 0 && data != null) {
                            // 判断是否为最终交易单
                            if (data.has("tradeNo")) {
                                msg.what = RechargeActivitiesStep2.msgPayStart;
                                msg.obj = data.optString("tradeNo");
                                this.activity.handler.sendMessage(msg);
                            } else {
                                if (data.has("ad")) {
                                    msg.obj = data.optJSONObject("ad");
                                }
                                msg.what = RechargeActivitiesStep2.msgResult;
                                msg.obj = data.toString();
                                this.activity.handler.sendMessage(msg);
                            }
                        } else {
                            // This branch covers a nonzero status code and also code 0 with no
                            // data object. For example, {"status":{"code":5,"msg":"m"}} sends
                            // msgError carrying "m".
                            msg.what = RechargeActivitiesStep2.msgError;
                            msg.obj = status.optString("msg");
                            this.activity.handler.sendMessage(msg);
                        }
                    }
                } else if (status.optInt("code") == 0) {
                    // Status code 0 on a non-apply request enables the buttons; any other code
                    // disables them and carries status.msg.
                    this.activity.handler.sendEmptyMessage(RechargeActivitiesStep2.msgEnableButtons);
                } else {
                    msg.what = RechargeActivitiesStep2.msgDisableButtons;
                    msg.obj = status.optString("msg");
                    this.activity.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The same progressDialog gate applies here. A failed msgApply parse reports only
                // while the dialog is showing, and other request types always report.
                if (this.requestCode != RechargeActivitiesStep2.msgApply
                        || (this.activity.progressDialog != null
                        && this.activity.progressDialog.isShowing())) {
                    Message msg = this.activity.handler.obtainMessage();
                    // For example, a msgApply reply that cannot be parsed sends msgError, while
                    // the same failure on any other request sends msgDisableButtons.
                    msg.what = this.requestCode == RechargeActivitiesStep2.msgApply
                            ? RechargeActivitiesStep2.msgError
                            : RechargeActivitiesStep2.msgDisableButtons;
                    // The message text comes from the exception_json_parse string resource, not
                    // from the reply.
                    msg.obj = this.activity.getString(R.string.exception_json_parse);
                    this.activity.handler.sendMessage(msg);
                }
            }
        }
    }

    public boolean isSuccess(Context context, JSONObject json) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(json);
    }
}
