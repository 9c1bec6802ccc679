/*
 * Parses the splash configuration reply into the activity's existing splashData object. It builds
 * three item lists from JSON arrays and sets flags and values from the data object. It then
 * publishes the updated object to the app cache under "splash_data" and to BeanHolder.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.util.BeanHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SplashDataCallback implements ResultCallback {
    final LoginActivityWithShortMessage activity;

    SplashDataCallback(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        // A non-zero result code is ignored without any message, so splashData keeps its earlier
        // contents.
        if (result.code == 0) {
            try {
                // Invalid JSON throws here and is only logged in the catch below, leaving
                // splashData and the cache untouched.
                JSONObject response = new JSONObject(result.data.toString());
                // optJSONObject returns null for a missing key instead of throwing.
                JSONObject status = response.optJSONObject("status");
                JSONObject data = response.optJSONObject("data");
                // Only a status code of 0 leads to any update; other codes are skipped without
                // notice.
                if (status.optInt("code") == 0) {
                    // The item parsers are inner classes of splashData's type and need an existing
                    // instance, so nothing is parsed while splashData is null.
                    if (activity.splashData != null) {
                        List<HomeConfig.ServiceItem> items = activity.splashData.new ServiceItem().parseServices(data.optJSONArray("adsUnlogin"));
                        List<HomeConfig.EmptyItem> emptyItems = activity.splashData.new EmptyItem().parseEmpty(data.optJSONArray("adsLogin"));
                        List<HomeConfig.TabItem> tabItems = activity.splashData.new TabItem().parseTabs(data.optJSONArray("offers"));
                        // optInt returns 0 for a missing or non-numeric key, so pageIndex becomes
                        // 0 in that case.
                        activity.splashData.pageIndex = data.optInt("newFirstNums");
                        // Each flag here and below is true only when its value is exactly 1. For
                        // example, 0, 2 or a missing key all give false.
                        activity.splashData.enableSearch = data.optInt("lefantianON_OFF") == 1;
                        activity.splashData.showTabs = data.optInt("4gON_OFF") == 1;
                        activity.splashData.loaded = data.optInt("mobileLottery") == 1;
                        activity.splashData.initialized = data.optInt("tarento4g") == 1;
                        activity.splashData.refreshing = data.optInt("internationalTariff") == 1;
                        activity.splashData.enableCache = data.optInt("hfGouWu") == 1;
                        activity.splashData.hasMore = data.optInt("selectMyActivitiesON_OFF") == 1;
                        // The lists are assigned only after every flag is set, so all fields are
                        // filled before the object is published.
                        activity.splashData.placeholders = emptyItems;
                        activity.splashData.services = items;
                        activity.splashData.tabs = tabItems;
                        // Address parsing is left to splashData with the "ipAddrs" object, which
                        // may be null if the key is absent.
                        activity.splashData.parseAddresses(data.optJSONObject("ipAddrs"));
                        activity.splashData.extraJson = data.optJSONObject("llcz");
                        activity.splashData.moreUrl = data.optString("androidShareUrl");
                        // Caches the same instance the activity holds, not a copy, so later
                        // changes to the activity's object also affect the cached one.
                        activity.app.getCache().put("splash_data", activity.splashData);
                        // Also registers the same object with BeanHolder.
                        BeanHolder.setBean(activity.splashData);
                    }
                }
            } catch (JSONException e) {
                // Parse errors are logged only; the caller gets no error signal.
                e.printStackTrace();
            }
        }
    }
}
