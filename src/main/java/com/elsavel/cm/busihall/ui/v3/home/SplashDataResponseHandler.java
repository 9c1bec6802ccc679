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
 * Parses the home configuration response into splashData11 and caches it under "splash_data".
 */
class SplashDataResponseHandler implements ResultCallback {
    final AddAccountActivity activity;

    SplashDataResponseHandler(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        // A non-zero result code is dropped silently and nothing is posted to messageHandler.
        int code = result.code;
        try {
            if (code == 0) {
                JSONObject object = new JSONObject(result.data.toString());
                // On an expired session, status.msg is posted as 8193 and splashData11 is left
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
                // Both status and data must be present, since optJSONObject returns null for a
                // missing key.
                JSONObject status = object
                        .optJSONObject("status");
                JSONObject data = object
                        .optJSONObject("data");
                if (status
                        .optInt("code") == 0) {
                    // If splashData11 is null, nothing is stored or cached.
                    if (activity.splashData11 != null) {
                        // These are inner classes of HomeConfig, so instances are created through
                        // splashData11.
                        HomeConfig.ServiceItem item = activity.splashData11.new ServiceItem();
                        HomeConfig.EmptyItem empty = activity.splashData11.new EmptyItem();
                        HomeConfig.TabItem tab = activity.splashData11.new TabItem();
                        List<HomeConfig.ServiceItem> services = item
                                .parseServices(data.optJSONArray("adsUnlogin"));
                        List<HomeConfig.EmptyItem> placeholders = empty
                                .parseEmpty(data.optJSONArray("adsLogin"));
                        List<HomeConfig.TabItem> tabs = tab
                                .parseTabs(data.optJSONArray("offers"));
                        activity.splashData11.pageIndex = data
                                .optInt("newFirstNums");
                        // Each flag is true only when its field equals 1. A missing field reads as
                        // 0, so the flag is false.
                        activity.splashData11.enableSearch = data
                                .optInt("lefantianON_OFF") == 1 ? true : false;
                        activity.splashData11.showTabs = data.optInt("4gON_OFF") == 1 ? true
                                : false;
                        activity.splashData11.loaded = data
                                .optInt("mobileLottery") == 1 ? true : false;
                        activity.splashData11.initialized = data
                                .optInt("tarento4g") == 1 ? true : false;
                        activity.splashData11.refreshing = data
                                .optInt("internationalTariff") == 1 ? true
                                : false;
                        activity.splashData11.enableCache = data
                                .optInt("hfGouWu") == 1 ? true : false;
                        activity.splashData11.hasMore = data
                                .optInt("selectMyActivitiesON_OFF") == 1 ? true
                                : false;
                        activity.splashData11.placeholders = placeholders;
                        activity.splashData11.services = services;
                        activity.splashData11.tabs = tabs;
                        activity.splashData11
                                .parseAddresses(data.optJSONObject("ipAddrs"));
                        activity.splashData11.extraJson = data.optJSONObject("llcz");
                        activity.splashData11.moreUrl = data
                                .optString("androidShareUrl");
                        // The object is cached only after every field above has been assigned.
                        activity.appInstance.getCache().put("splash_data",
                                activity.splashData11);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed body is logged and otherwise ignored.
            e.printStackTrace();
        }
    }

    public boolean isErrorResponse(Context context, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(response);
    }
}
