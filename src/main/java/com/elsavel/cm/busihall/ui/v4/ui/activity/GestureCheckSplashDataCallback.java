/*
 * Parses a config reply for SettingGestureCheck. A code 0 reply is first checked for session
 * expiry; an expired session sends message 8193 carrying the status msg. Otherwise, a status code
 * of 0 fills splashData19 from the data object and caches it. Non-zero reply codes and JSON errors
 * send no message.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Context;
import android.os.Message;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

class GestureCheckSplashDataCallback implements ResultCallback {
    final SettingGestureCheck gestureCheck;

    GestureCheckSplashDataCallback(SettingGestureCheck gestureCheck) {
        this.gestureCheck = gestureCheck;
    }

    @Override
    public void onResult(Result2 result) {
        int code = result.code;
        try {
            // Any other reply code falls through with no message and no cache update.
            if (code == 0) {
                JSONObject root = new JSONObject(result.data.toString());
                // checkStatus builds a SessionExpiryChecker with the activity as its Context; true
                // here means the session has expired.
                if (checkStatus(gestureCheck, root)) {
                    Message msg = gestureCheck.messageHandler.obtainMessage();
                    msg.obj = root.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    gestureCheck.messageHandler.sendMessage(msg);
                } else {
                    JSONObject status = root.optJSONObject("status");
                    JSONObject datalist = root.optJSONObject("data");
                    int Tip = status.optInt("code");
                    // Nothing is parsed when splashData19 is null or the status code is non-zero.
                    if (Tip == 0 && gestureCheck.splashData19 != null) {
                        // The three lists come from the arrays adsUnlogin, adsLogin and offers,
                        // each parsed by a fresh inner instance created from splashData19.
                        List<HomeConfig.ServiceItem> items = gestureCheck.splashData19.new ServiceItem()
                                .parseServices(datalist.optJSONArray("adsUnlogin"));
                        List<HomeConfig.EmptyItem> adlist = gestureCheck.splashData19.new EmptyItem()
                                .parseEmpty(datalist.optJSONArray("adsLogin"));
                        List<HomeConfig.TabItem> advpads = gestureCheck.splashData19.new TabItem()
                                .parseTabs(datalist.optJSONArray("offers"));
                        gestureCheck.splashData19.pageIndex = datalist.optInt("newFirstNums");
                        // Each switch is true only for the integer 1. A missing key gives optInt
                        // 0, so false, and a value such as 2 is also false.
                        gestureCheck.splashData19.enableSearch = datalist.optInt("lefantianON_OFF") == 1 ? true : false;
                        gestureCheck.splashData19.showTabs = datalist.optInt("4gON_OFF") == 1 ? true : false;
                        gestureCheck.splashData19.loaded = datalist.optInt("mobileLottery") == 1 ? true : false;
                        gestureCheck.splashData19.initialized = datalist.optInt("tarento4g") == 1 ? true : false;
                        gestureCheck.splashData19.refreshing = datalist.optInt("internationalTariff") == 1 ? true : false;
                        gestureCheck.splashData19.enableCache = datalist.optInt("hfGouWu") == 1 ? true : false;
                        gestureCheck.splashData19.hasMore = datalist.optInt("selectMyActivitiesON_OFF") == 1 ? true : false;
                        gestureCheck.splashData19.placeholders = adlist;
                        gestureCheck.splashData19.services = items;
                        gestureCheck.splashData19.tabs = advpads;
                        JSONObject address = datalist.optJSONObject("ipAddrs");
                        gestureCheck.splashData19.parseAddresses(address);
                        gestureCheck.splashData19.extraJson = datalist.optJSONObject("llcz");
                        gestureCheck.splashData19.moreUrl = datalist.optString("androidShareUrl");
                        // The object is stored under the key splash_data in the application cache
                        // after every field above is set.
                        gestureCheck.app92.getCache().put("splash_data", gestureCheck.splashData19);
                    }
                }
            }
        } catch (JSONException e) {
            // JSON errors are printed and swallowed without sending any message.
            e.printStackTrace();
        }
    }

    /**
     * Returns SessionExpiryChecker.isSessionExpired for the given object, building a new checker
     * on every call.
     */
    public boolean checkStatus(Context mContext, JSONObject object) {
        SessionExpiryChecker checker = new SessionExpiryChecker(mContext);
        return checker.isSessionExpired(object);
    }
}
