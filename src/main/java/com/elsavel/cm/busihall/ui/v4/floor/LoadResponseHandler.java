/*
 * Parses a successful reply into loader.response and, if the session checker reports no expiry,
 * posts 1638 to the loader. A non-zero code or a parse failure posts 1 instead.
 */
package com.elsavel.cm.busihall.ui.v4.floor;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载响应处理
 */
class LoadResponseHandler implements ResultCallback {
    final FloorLoader loader;

    LoadResponseHandler(FloorLoader loader) {
        this.loader = loader;
    }


    @Override
    public void onResult(Result2 resObj) {
        if (resObj.code == 0) {
            try {
                loader.response = new JSONObject(resObj.data.toString());
                // Session过期处理
                if (!validate(loader.activity, loader.response)) {
                    // On expiry the response is still stored but no message is posted, so neither
                    // floors nor an error toast appear.
                    loader.handler.sendEmptyMessage(1638);
                }
            } catch (JSONException e) {
                // The exception is thrown before assignment, so loader.response keeps any earlier
                // reply and case 1 may show that reply's status.
                loader.handler.sendEmptyMessage(1);
            }
        } else {
            loader.handler.sendEmptyMessage(1);
        }
    }


    public boolean validate(Context context, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(response);
    }
}
