/*
 * Turns the exchange-list reply into a handler message for PointExchangeFragment. On success it
 * parses data.items into a new FloorInfo, stores it on the fragment and in the app data map under
 * exchangeList, and posts 1001. Expiry posts 8193 with the server text, and a non-zero status
 * posts 1. A parse failure posts 10006, and a transport error posts 1. A reply that arrives after
 * the loading dialog has closed is ignored.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.service.FloorInfo;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PointListResponseCallback implements ResultCallback {

    final PointExchangeFragment fragment;

    PointListResponseCallback(final PointExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result2 result2) {

        Message message;
        // A late reply is dropped without any message, so the list and the fail view stay as they
        // were.
        if (fragment.loadingDialog.isShowing()) {
            if (result2.code == 0) {
                try {
                    JSONObject resultCallback = new JSONObject(result2.data.toString());
                    boolean expired = this.checkResponse(fragment.context, resultCallback);
                    if (expired) {
                        message = PointExchangeFragment.handler.obtainMessage();
                        message.obj = resultCallback.optJSONObject("status").optString("msg");
                        message.what = 8193;
                        PointExchangeFragment.handler.sendMessage(message);
                        return;
                    }

                    JSONObject resultStus = resultCallback.optJSONObject("status");
                    JSONObject data = resultCallback.optJSONObject("data");
                    // A fresh FloorInfo replaces the old one before the status is checked, so a
                    // failed reply still leaves exchangeList as a new object whose items were not
                    // set here.
                    fragment.exchangeList = new FloorInfo();
                    message = PointExchangeFragment.handler.obtainMessage();

                    if (resultStus.optInt("code") == 0) {
                        JSONArray items = data.optJSONArray("items");
                        // ExchangeProduct is an inner class, so it is created through the
                        // FloorInfo instance, and its parseProducts result becomes that same
                        // instance's items.
                        FloorInfo.ExchangeProduct exchangeProduct = fragment.exchangeList.new ExchangeProduct();
                        fragment.exchangeList.items = exchangeProduct.parseProducts(items);
                        fragment.getRichenApp().getDataMap().put("exchangeList",
                                fragment.exchangeList);
                        message.obj = fragment.exchangeList;
                        message.what = 1001;
                        PointExchangeFragment.handler
                                .sendMessage(message);
                    } else {
                        message.obj = fragment.exchangeList;
                        message.what = 1;
                        PointExchangeFragment.handler
                                .sendMessage(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    PointExchangeFragment.handler.sendEmptyMessage(10006);
                }
                // Returning here keeps a handled reply from also posting the transport failure
                // below.
                return;
            }
            PointExchangeFragment.handler.sendEmptyMessage(1);
        }
    }

    public boolean checkResponse(Context context, JSONObject jsonObject) {
        return new SessionExpiryChecker(context)
                .isSessionExpired(jsonObject);
    }
}
