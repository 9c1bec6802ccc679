/*
 * Handles the result of a LifeDataLoader's post. For result code 0, SessionExpiryChecker checks
 * the parsed data; unless the session expired, request 8193 replaces the loader's cacheJson and
 * commits the raw text under life_cache, then the request code is posted to the loader's handler.
 * Other result codes post 1, unparsable data posts 20010, and an expired session posts nothing.
 */
package com.elsavel.cm.busihall.ui.v4.floor;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class LifeResponseCallback implements ResultCallback {
    final LifeDataLoader owner;
    private final int requestCode;

    LifeResponseCallback(LifeDataLoader loader, int code) {
        owner = loader;
        requestCode = code;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                boolean expired = checkResponse(owner.context, new JSONObject(result.data.toString()));
                if (!expired) {
                    if (requestCode == 8193) {
                        owner.cacheJson = new JSONObject(result.data.toString());
                        // commit finishes before the message is posted, so the stored text is
                        // already current when the loader handles the code.
                        owner.cache.edit().putString("life_cache", result.data.toString()).commit();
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
