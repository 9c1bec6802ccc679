/*
 * Turns the home configuration response into fields of the activity's HomeConfig and publishes the
 * result. On a successful request the body is parsed as JSON. An expired session is reported to
 * the static handler as message 8193 with the server text. Otherwise, when status.code is 0 and
 * homeConfig is set, three JSON arrays are parsed into item lists, several integer switches become
 * booleans, and the filled config is stored under splash_data in the session data and in
 * BeanHolder. A failed request or a JSON error sends no handler message at all.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.os.Message;

import java.util.List;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class SplashDataCallback implements ResultCallback
{
    final AccountSwitchActivityReturnable activity;

    SplashDataCallback(AccountSwitchActivityReturnable activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result)
    {
        int code = result.code;

        try {
            if (code == 0) {
                JSONObject response = new JSONObject(result.data.toString());

                // Session expiry is checked first, so an expired response never touches
                // homeConfig.
                if (verifyResponse(activity, response)) {
                    Message msg = AccountSwitchActivityReturnable.mainHandler.obtainMessage();
                    msg.obj = response.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    AccountSwitchActivityReturnable.mainHandler.sendMessage(msg);
                } else {
                    JSONObject status = response.optJSONObject("status");
                    JSONObject data = response.optJSONObject("data");

                    // Nothing is parsed or published unless the server's status code is 0 and a
                    // HomeConfig object already exists.
                    if (status.optInt("code") == 0 && activity.homeConfig != null) {
                        // Each parser is reached through a throwaway instance of a HomeConfig
                        // inner class, created with homeConfig as its outer instance.
                        List<HomeConfig.ServiceItem> services = activity.homeConfig.new
                            ServiceItem().parseServices(data.optJSONArray("adsUnlogin"));
                        List<HomeConfig.EmptyItem> emptys = activity.homeConfig.new EmptyItem()
                            .parseEmpty(data.optJSONArray("adsLogin"));
                        List<HomeConfig.TabItem> tabs = activity.homeConfig.new TabItem()
                            .parseTabs(data.optJSONArray("offers"));
                        // pageIndex takes newFirstNums as is, which is 0 when the key is absent.
                        activity.homeConfig.pageIndex = data.optInt("newFirstNums");
                        // Each switch is true only when its value is exactly 1. A missing key
                        // gives optInt's default of 0, so the switch is false; for example a
                        // 4gON_OFF of 2 still leaves showTabs false.
                        activity.homeConfig.enableSearch = (data.optInt("lefantianON_OFF") ==
                            1);
                        activity.homeConfig.showTabs = (data.optInt("4gON_OFF") == 1);
                        activity.homeConfig.loaded = (data.optInt("mobileLottery") == 1);
                        activity.homeConfig.initialized = (data.optInt("tarento4g") ==
                            1);
                        activity.homeConfig.refreshing = (data.optInt("internationalTariff") ==
                            1);
                        activity.homeConfig.enableCache = (data.optInt("hfGouWu") == 1);
                        activity.homeConfig.hasMore = (data.optInt("selectMyActivitiesON_OFF") ==
                            1);
                        // The parsed lists replace the previous ones instead of being merged with
                        // them.
                        activity.homeConfig.placeholders = emptys;
                        activity.homeConfig.services = services;
                        activity.homeConfig.tabs = tabs;
                        activity.homeConfig.parseAddresses(data.optJSONObject("ipAddrs"));
                        activity.homeConfig.extraJson = data.optJSONObject("llcz");
                        activity.homeConfig.moreUrl = data.optString("androidShareUrl");
                        // The config is stored in both the session map and BeanHolder, so readers
                        // of either see the values just set.
                        activity.sessionConfig.getSessionData()
                            .put("splash_data", activity.homeConfig);
                        BeanHolder.setBean(activity.homeConfig);
                    }
                }
            }
        } catch (JSONException e) {
            // JSON errors are only logged, and no handler message is sent for them.
            e.printStackTrace();
        }
    }

    /**
     * Returns exactly what SessionExpiryChecker.isSessionExpired reports for this response.
     */
    public boolean verifyResponse(Context context, JSONObject response)
    {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);

        if (checker.isSessionExpired(response)) {
            return true;
        }

        return false;
    }
}
