/*
 * Handles the home configuration result for AddAccountActivity. A zero result code is parsed as
 * JSON, and a session-expired body is posted to messageHandler. A body whose status.code is 0
 * fills the existing splashData in place from the data object and then puts splashData into the
 * app cache. A non-zero result code or a non-zero status.code posts nothing and changes nothing,
 * and parse failures are only logged.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

/**
 * Parses the home configuration response into splashData and caches it under "splash_data".
 */
class SplashDataResponseHandler implements ResultCallback {
    final AddAccountActivity activity;

    SplashDataResponseHandler(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        int code = result.code;
        try {
            if (code == 0) {
                JSONObject object = new JSONObject(result.data.toString());
                // On an expired session, status.msg is posted as 8193 and splashData is left
                // untouched.
                if (isErrorResponse(activity, object)) {
                    Message msg = activity.messageHandler
                            .obtainMessage();
                    msg.obj = object.optJSONObject(
                            "status").optString("msg");
                    msg.what = 8193;
                    activity.messageHandler.sendMessage(msg);
                    return;
                }
                JSONObject status = object
                        .optJSONObject("status");
                JSONObject data = object
                        .optJSONObject("data");
                // Only status.code 0 changes anything; other codes are ignored without a message.
                if (status
                        .optInt("code") == 0) {
                    // If splashData is null, nothing is stored or cached.
                    if (activity.splashData != null) {
                        // These are inner classes of HomeConfig, so instances are created through
                        // splashData.
                        HomeConfig.ServiceItem item = activity.splashData.new ServiceItem();
                        HomeConfig.EmptyItem empty = activity.splashData.new EmptyItem();
                        HomeConfig.TabItem tab = activity.splashData.new TabItem();
                        // All three lists are parsed before any field of splashData is written.
                        List<HomeConfig.ServiceItem> services = item
                                .parseServices(data.optJSONArray("adsUnlogin"));
                        List<HomeConfig.EmptyItem> placeholders = empty
                                .parseEmpty(data.optJSONArray("adsLogin"));
                        List<HomeConfig.TabItem> tabs = tab
                                .parseTabs(data.optJSONArray("offers"));
                        // optInt yields 0 when newFirstNums is missing or not numeric, so
                        // pageIndex becomes 0 in that case.
                        activity.splashData.pageIndex = data
                                .optInt("newFirstNums");
                        // Each switch below is true only when its key holds 1; a missing key reads
                        // as 0 and, like 2 or -1, gives false.
                        activity.splashData.enableSearch = data
                                .optInt("lefantianON_OFF") == 1 ? true : false;
                        activity.splashData.showTabs = data.optInt("4gON_OFF") == 1 ? true
                                : false;
                        activity.splashData.loaded = data
                                .optInt("mobileLottery") == 1 ? true : false;
                        activity.splashData.initialized = data
                                .optInt("tarento4g") == 1 ? true : false;
                        activity.splashData.refreshing = data
                                .optInt("internationalTariff") == 1 ? true
                                : false;
                        activity.splashData.enableCache = data
                                .optInt("hfGouWu") == 1 ? true : false;
                        activity.splashData.hasMore = data
                                .optInt("selectMyActivitiesON_OFF") == 1 ? true
                                : false;
                        // The three lists are assigned together after the flags, replacing any
                        // lists splashData held before.
                        activity.splashData.placeholders = placeholders;
                        activity.splashData.services = services;
                        activity.splashData.tabs = tabs;
                        // parseAddresses gets the ipAddrs object, or null when that key is missing
                        // or not an object.
                        activity.splashData
                                .parseAddresses(data.optJSONObject("ipAddrs"));
                        // extraJson is null when llcz is missing or not an object.
                        activity.splashData.extraJson = data.optJSONObject("llcz");
                        activity.splashData.moreUrl = data
                                .optString("androidShareUrl");
                        // Cached under splash_data only after every field above has been set.
                        activity.appInstance.getCache().put("splash_data",
                                activity.splashData);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException is logged and no message is posted; fields already written before
            // the failure stay written.
            e.printStackTrace();
        }
    }

    /**
     * Builds a new SessionExpiryChecker on each call and returns its isSessionExpired result for
     * the whole parsed response.
     */
    public boolean isErrorResponse(Context context, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(response);
    }
}
