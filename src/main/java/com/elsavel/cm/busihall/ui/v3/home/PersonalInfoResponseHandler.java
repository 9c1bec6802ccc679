/*
 * Turns the personal-info result into a messageHandler code. Code 0 parses result.data into
 * activity.response and posts 256, while any other code or a JSON parse failure posts 1.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoResponseHandler implements ResultCallback {

    final PersonalInformationActivity activity;

    PersonalInfoResponseHandler(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) { // 请求成功
            try {
                // response is assigned before 256 is sent, so the handler can read it; a parse
                // failure leaves the earlier value in place.
                activity.response = new JSONObject(result.data.toString());
                activity.messageHandler.sendEmptyMessage(256);
            } catch (JSONException e) {
                e.printStackTrace();
                activity.messageHandler.sendEmptyMessage(1);
            }
        } else {
            activity.messageHandler.sendEmptyMessage(1);
        }
    }
}
