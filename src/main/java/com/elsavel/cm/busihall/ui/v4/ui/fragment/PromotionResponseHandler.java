/*
 * Result callback that parses a successful response into the promotion fragment's responseJson and
 * posts the message code given to the constructor; a parse failure posts 1 instead.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;

import org.json.JSONObject;

class PromotionResponseHandler implements ResultCallback {
    PromotionResponseHandler(PromotionFragment fragment, int msg) {
        this.fragment = fragment;
        this.what = msg;
    }

    @Override
    public void onResult(Result2 result2) {
        if (result2.code == 0) {
            try {
                fragment.responseJson = new JSONObject(result2.data.toString());
                PromotionFragment.handler.sendEmptyMessage(what);
            } catch (Exception e) {
                e.printStackTrace();
                PromotionFragment.handler.sendEmptyMessage(1);
            }
        }
    }

    final PromotionFragment fragment;
    private final int what;
}
