/*
 * Processes the splash and home configuration reply for GestureStartActivityCheck. With a zero
 * result code it parses the payload, and an expired session sends message 8193 carrying
 * status.msg. Otherwise, when status.code is 0 and the activity has a homeConfig, it fills that
 * object's lists and flags from the data object and stores it in the app's data map under
 * splash_data. A non-zero result code or a JSON parse failure ends the call with no message.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Context;
import android.os.Message;

import java.util.List;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取闪屏信息后的回调处理
 * 
 * 
 */
class SplashDataCallback implements ResultCallback {
    final GestureStartActivityCheck activity;

    /**
    * @param activity the main activity
    */
    SplashDataCallback(GestureStartActivityCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result2) {

        int responseCode = result2.code;
        if (responseCode == 0) {
            try {

                JSONObject response = new JSONObject(
                        result2.data.toString());
                if (checkResponse(activity, response)) {
                    Message obtainMessage = activity.callbackHandler.obtainMessage();
                    // The message text comes from status.msg; optString gives an empty string when
                    // msg is absent.
                    obtainMessage.obj = response.optJSONObject(
                            "status").optString("msg");
                    obtainMessage.what = 8193;
                    activity.callbackHandler.sendMessage(obtainMessage);
                    return;
                }

                JSONObject status = response.optJSONObject("status");
                JSONObject data = response.optJSONObject("data");
                // optInt returns 0 for a missing code, so a status object without a code takes the
                // success branch.
                if (status.optInt("code") == 0) {
                    if (activity.homeConfig != null) {
                        // Each list is built through an inner-class instance of homeConfig from
                        // one JSON array: adsUnlogin becomes services, adsLogin becomes
                        // placeholders and offers becomes tabs.
                        List<HomeConfig.ServiceItem> services = activity.homeConfig.new ServiceItem()
                                                                                  .parseServices(data.optJSONArray("adsUnlogin"));
                        List<HomeConfig.EmptyItem> placeholders = activity.homeConfig.new EmptyItem()
                                                                                   .parseEmpty(data.optJSONArray("adsLogin"));
                        List<HomeConfig.TabItem> tabs = activity.homeConfig.new TabItem()
                                                                        .parseTabs(data.optJSONArray("offers"));
                        activity.homeConfig.pageIndex = data.optInt("newFirstNums");
                        // Each flag is true only when its field equals 1. A missing field reads as
                        // 0 and so gives false, and any other value, such as 2, also gives false.
                        activity.homeConfig.enableSearch = data.optInt("lefantianON_OFF") == 1;
                        activity.homeConfig.showTabs = data.optInt("4gON_OFF") == 1;
                        activity.homeConfig.loaded = data.optInt("mobileLottery") == 1;
                        activity.homeConfig.initialized = data.optInt("tarento4g") == 1;
                        activity.homeConfig.refreshing = data.optInt("internationalTariff") == 1;
                        activity.homeConfig.enableCache = data.optInt("hfGouWu") == 1;
                        activity.homeConfig.hasMore = data.optInt("selectMyActivitiesON_OFF") == 1;
                        activity.homeConfig.placeholders = placeholders;
                        activity.homeConfig.services = services;
                        activity.homeConfig.tabs = tabs;
                        activity.homeConfig.parseAddresses(data.optJSONObject("ipAddrs"));
                        activity.homeConfig.extraJson = data.optJSONObject("llcz");
                        activity.homeConfig.moreUrl = data.optString("androidShareUrl");

                        // Storing happens only inside both checks, so nothing is written when
                        // homeConfig is null or status.code is non-zero.
                        activity.app.getDataMap()
                                                 .put("splash_data",
                                                      activity.homeConfig);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean checkResponse(Context context, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(response);
    }
}
