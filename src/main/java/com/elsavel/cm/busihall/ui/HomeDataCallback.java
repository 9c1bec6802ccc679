/*
 * Turns the home-page response into the activity's HomeConfig. After an expired-session check, it
 * parses the ad, offer, notice, banner and loading lists from data. It stores them together with
 * the feature flags and app version info, publishes the config, and posts 0 to the secondary
 * handler. A transport failure, a non-zero status, a parse error, or a load with both adsLogin and
 * offers empty posts 1 instead.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;

import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.Version;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页数据结果集回调
 *
 */
class HomeDataCallback implements ResultCallback {
    /**
     * The activity whose splashData is filled in place, so anything else holding that same
     * HomeConfig sees the changes.
     */
    final LoginedHomeActivity activity;

    HomeDataCallback(LoginedHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true when SessionExpiryChecker judges the response to be an expired session.
     * onResult then skips all further handling and posts no message at all.
     */
    public boolean checkResponse(Context context, JSONObject json) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(json);
    }

    @Override
    public void onResult(Result2 result) {
        // A non-zero transport code posts 1 without reading the body.
        if (result.code == 0) {
            JSONObject json;
            try {
                json = new JSONObject(result.data.toString());
                JSONObject status = json.optJSONObject("status");
                JSONObject data = json.optJSONObject("data");
                // When the session has expired nothing is posted, so the handler receives neither
                // 0 nor 1 for this load.
                if (!checkResponse(activity, json)) {
                    // Created lazily so the inner-class constructors below have an outer
                    // HomeConfig instance to bind to.
                    if (activity.splashData == null) {
                        activity.splashData = new HomeConfig();
                    }
                    // Status code 0 marks success; any other value posts 1.
                    if (status.optInt("code") == 0) {
                        List<HomeConfig.ServiceItem> services = null;
                        if (null != services && services.size() != 0) {
                            services = null;
                        } else {
                        	// Services come from adsUnlogin, while the placeholders below come
                        	// from adsLogin.
                        	services = activity.splashData.new ServiceItem().parseServices(data.optJSONArray("adsUnlogin"));
                        }
                        List<HomeConfig.EmptyItem> plhds = activity.splashData.new EmptyItem().parseEmpty(data.optJSONArray("adsLogin"));
                        List<HomeConfig.TabItem> tabs = activity.splashData.new TabItem().parseTabs(data.optJSONArray("offers"));
                        // Notices are read from the custom key, and the banners from adsBottom.
                        List<HomeConfig.NoticeItem> notices = activity.splashData.new NoticeItem().parseNotices(data.optJSONArray("custom"));
                        List<HomeConfig.BannerItem> banners = activity.splashData.new BannerItem()
                                .parseBanners(data.optJSONArray("adsBottom"));
                        List<HomeConfig.IdTitleItem> idTitles = activity.splashData.new IdTitleItem()
                                .parseIdTitles(data.optJSONArray("adsLoading"));

                        // The load counts as failed only when both adsLogin and offers are empty.
                        // Other lists may be empty. In that case no field of splashData is
                        // updated.
                        if (plhds.size() == 0 && tabs.size() == 0) {
                            LoginedHomeActivity.secondaryHandler.sendEmptyMessage(1);
                        } else {
                        	// 首页接口返回的data串中的appVersion信息
                        	JSONObject appVersionJson = data.optJSONObject("appVersion");
                        	Version versionInfo = null;
                        	if(appVersionJson!=null){
                        		versionInfo = new Version();
                        		versionInfo.versionCode = appVersionJson.optInt("forceUpgrade");
                        		versionInfo.forceUpdate = appVersionJson.optBoolean("isNew");
                        		
    							versionInfo.versionName = appVersionJson.optString("version");
    							versionInfo.updateDesc = appVersionJson.optString("whatsNew");                             	
                             	versionInfo.downloadUrl  = appVersionJson.optString("link");
                             	versionInfo.fileSize = appVersionJson.optLong("fileSize");
                        	}
                        	if(null != versionInfo){
                        		SplashActivity.appVersion = versionInfo;
                        	}
                        	// Counts come straight from optInt, which yields 0 for a missing key.
                        	// Each flag is true only when its value is exactly 1, so 2 or a
                        	// missing key gives false.
                        	activity.splashData.placeholders = plhds;
                        	activity.splashData.pageIndex = data.optInt("newFirstNums");
                        	activity.splashData.pageSize = data.optInt("loginNums");
                        	activity.splashData.enableSearch = data.optInt("lefantianON_OFF") == 1;
                        	activity.splashData.showTabs = data.optInt("4gON_OFF") == 1;
                        	activity.splashData.loaded = data.optInt("mobileLottery") == 1;
                        	activity.splashData.initialized = data.optInt("tarento4g") == 1;
                        	activity.splashData.refreshing = data.optInt("internationalTariff") == 1;
                        	activity.splashData.hasMore = data.optInt("selectMyActivitiesON_OFF") == 1;
                        	activity.splashData.source = data.optString("promotionTitle");

                        	// The lists replace the old ones wholesale, including empty ones, so
                        	// notices or banners can become empty even on a successful load.
                        	activity.splashData.services = services;
                        	activity.splashData.tabs = tabs;
                        	activity.splashData.banners = banners;
                        	activity.splashData.notices = notices;
                        	activity.splashData.idTitles = idTitles;
                        	activity.splashData.parseAddresses(data.optJSONObject("ipAddrs"));
                        	activity.splashData.extraJson = data.optJSONObject("llcz");
                        	activity.splashData.moreUrl = data.optString("androidShareUrl");

                        	// The same HomeConfig instance is shared through the app data map
                        	// under splash_data, SplashActivity.splashData and BeanHolder. All
                        	// three are set before 0 is posted, so the handler's reaction can read
                        	// the new data from any of them.
                        	activity.app.getDataMap().put("splash_data", activity.splashData);
                        	SplashActivity.splashData = activity.splashData;
                        	BeanHolder.setBean(activity.splashData);
                        	LoginedHomeActivity.secondaryHandler.sendEmptyMessage(0);
                        }
                    } else {
                        LoginedHomeActivity.secondaryHandler.sendEmptyMessage(1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LoginedHomeActivity.secondaryHandler.sendEmptyMessage(1);
            }

        } else {
            LoginedHomeActivity.secondaryHandler.sendEmptyMessage(1);
        }

    }
}
