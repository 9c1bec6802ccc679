/*
 * Handles the result of FloorPresenter's post. For result code 0, SessionExpiryChecker checks the
 * parsed data; unless the session expired, request 8849 replaces the presenter's cacheJson and the
 * code is posted to its handler. Other result codes post 1, data that is not a JSON object posts
 * 20010, and an expired session posts nothing.
 */
package com.elsavel.cm.busihall.ui.v4.floor;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class FloorResponseCallback implements ResultCallback {
    final FloorPresenter owner;
    private final int requestCode;

    FloorResponseCallback(FloorPresenter presenter, int code) {
        owner = presenter;
        requestCode = code;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                boolean expired = checkResponse(owner.context, new JSONObject(result.data.toString()));
                if (!expired) {
                    if (requestCode == 8849) {
                        // Nothing is persisted here; FloorPresenter.onMessage writes the text only
                        // when it differs from what was stored.
                        owner.cacheJson = new JSONObject(result.data.toString());
                    }
                    owner.handler.sendEmptyMessage(requestCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                owner.handler.sendEmptyMessage(20010);
            }
        } else {
            owner.handler.sendEmptyMessage(1);
        }
    }

    public boolean checkResponse(Context context, JSONObject json) {
        return new SessionExpiryChecker(context).isSessionExpired(json);
    }
}
