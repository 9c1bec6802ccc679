/*
 * Parses the start-up configuration response into the static splashData and appVersion fields on
 * SplashActivity, then reports through SplashActivity.messageHandler. A non-zero transport code, a
 * non-zero body status code or a missing data object sends 1021, an unparsable body sends 1022,
 * and a complete parse sends 0. List sections are built by inner classes bound to splashData,
 * switches are integer keys compared with 1, and floor items are also copied into FloorState.
 * Last, the Webtrends collector is switched on or off from one parsed string.
 */
package com.elsavel.cm.busihall;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.Version;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步请求数据返回后的数据封装<br>
 * <p>
 * 对广告数据做封装
 *
 */
class SplashDataCallback implements ResultCallback {

    final SplashActivity activity;

    SplashDataCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                JSONObject resp = new JSONObject(result.data.toString());
                JSONObject status = resp.optJSONObject("status");
                JSONObject data = resp.optJSONObject("data");
                // Both the transport code and the body's own status code must be 0, and data must
                // exist, before anything is stored.
                if (status.optInt("code") == 0 && data != null) {
                    // Each list is parsed by a fresh inner-class instance bound to splashData, so
                    // splashData must already be non-null when this callback runs; an absent array
                    // key passes null to the parser.
                    List<HomeConfig.NoticeItem> notices = SplashActivity.splashData.new NoticeItem().parseNotices(data.optJSONArray("custom"));
                    List<HomeConfig.BannerItem> banners = SplashActivity.splashData.new BannerItem().parseBanners(data.optJSONArray("adsBottom"));
                    List<HomeConfig.ServiceItem> services = SplashActivity.splashData.new ServiceItem().parseServices(data.optJSONArray("adsUnlogin"));
                    List<HomeConfig.EmptyItem> placeholders = SplashActivity.splashData.new EmptyItem().parseEmpty(data.optJSONArray("adsLogin"));
                    List<HomeConfig.TabItem> tabs = SplashActivity.splashData.new TabItem().parseTabs(data.optJSONArray("offers"));
                    List<HomeConfig.IdTitleItem> idTitles = SplashActivity.splashData.new IdTitleItem().parseIdTitles(data.optJSONArray("adsLoading"));
                    List<HomeConfig.TitleIconItem> titleIcons = SplashActivity.splashData.new TitleIconItem().parseTitleIcons(data.optJSONArray("homePage"));
                    // appVersion is replaced only when the response carries an appVersion object;
                    // otherwise the earlier value stays.
                    JSONObject version = data.optJSONObject("appVersion");
                    if (version != null) {
                        SplashActivity.appVersion = new Version();
                        // Each Version field comes from the JSON key shown; the opt getters give
                        // 0, false or an empty string when a key is absent.
                        SplashActivity.appVersion.versionCode = version.optInt("forceUpgrade");
                        SplashActivity.appVersion.forceUpdate = version.optBoolean("isNew");
                        SplashActivity.appVersion.downloadUrl = version.optString("link");
                        SplashActivity.appVersion.updateDesc = version.optString("whatsNew");
                        SplashActivity.appVersion.versionName = version.optString("version");
                        SplashActivity.appVersion.fileSize = version.optLong("fileSize");
                    }
                    SplashActivity.splashData.pageIndex = data.optInt("newFirstNums");
                    SplashActivity.splashData.pageSize = data.optInt("loginNums");
                    // Everything up to message 0 shares one try: if any step throws, the exception
                    // is printed, fields already assigned keep their new values and no message at
                    // all is sent.
                    try {
                        // A switch is true only when its value is exactly 1; a missing key yields
                        // 0 and so false, and 2 is also false.
                        SplashActivity.splashData.enableSearch = data.optInt("lefantianON_OFF") == 1;
                        SplashActivity.splashData.hasMore = data.optInt("selectMyActivitiesON_OFF") == 1;
                        SplashActivity.splashData.showTabs = data.optInt("4gON_OFF") == 1;
                        SplashActivity.splashData.loaded = data.optInt("mobileLottery") == 1;
                        SplashActivity.splashData.initialized = data.optInt("tarento4g") == 1;
                        SplashActivity.splashData.refreshing = data.optInt("internationalTariff") == 1;
                        SplashActivity.splashData.showFooter = data.optInt("flowAreaON_OFF") == 1;
                        SplashActivity.splashData.serviceTitle = data.optString("awardQuery");
                        SplashActivity.splashData.bannerTitle = data.optString("billTipsON_OFF");
                        SplashActivity.splashData.noticeTitle = data.optString("flowRemindON_OFF");
                        SplashActivity.splashData.tabTitle = data.optString("noEffectiveScore");
                        SplashActivity.splashData.errorMessage = data.optString("QRcode");
                        SplashActivity.splashData.source = data.optString("promotionTitle");
                        SplashActivity.splashData.headerTitle = data.optString("sf001Status");
                        SplashActivity.splashData.footerTitle = data.optString("sf005Status");
                        SplashActivity.splashData.moreTitle = data.optString("graphValidateCodeON_OFF");
                        // preventNotice supplies three fields and is looked up once for each of
                        // them.
                        SplashActivity.splashData.name = data.optJSONObject("preventNotice").optString("content");
                        SplashActivity.splashData.url = data.optJSONObject("preventNotice").optString("status");
                        SplashActivity.splashData.icon = data.optJSONObject("preventNotice").optString("icon");
                        SplashActivity.splashData.enableCache = data.optInt("hfGouWu") == 1;
                        SplashActivity.splashData.autoRefresh = data.optInt("signON_OFF") == 1;
                        SplashActivity.splashData.showFloor = data.optInt("maritimeAviationRoamON_OFF") == 1;
                        SplashActivity.splashData.showHeader = data.optInt("customersurvey") == 1;
                        SplashActivity.splashData.showBanner = data.optInt("flowShareShow") == 1;
                        SplashActivity.splashData.showNotice = data.optInt("changeCardRemind") == 1;
                        // The lists parsed earlier are assigned only here, so they are stored only
                        // when every scalar read above has succeeded.
                        SplashActivity.splashData.placeholders = placeholders;
                        SplashActivity.splashData.services = services;
                        SplashActivity.splashData.banners = banners;
                        SplashActivity.splashData.notices = notices;
                        SplashActivity.splashData.tabs = tabs;
                        SplashActivity.splashData.idTitles = idTitles;
                        SplashActivity.splashData.titleIcons = titleIcons;
                        SplashActivity.splashData.parseAddresses(data.optJSONObject("ipAddrs"));
                        SplashActivity.splashData.extraJson = data.optJSONObject("llcz");
                        SplashActivity.splashData.moreUrl = data.optString("androidShareUrl");
                        SplashActivity.splashData.moreIcon = data.optString("webtrends_on_off");
                        SplashActivity.splashData.floorItems = HomeFloorRenderer.parseFloorItems(data.optJSONArray("adsRefresh"));
                        // FloorState gets the same list reference, so both holders share one list.
                        FloorState.floorItems = SplashActivity.splashData.floorItems;
                        // Success is signalled before the Webtrends switch is set; that later step
                        // has its own try, so a failure there cannot block this message.
                        SplashActivity.messageHandler.sendEmptyMessage(0);
                        //掌厅webTrends打点开关
                        try {
                            // Only the exact string false turns tracking off; any other value,
                            // including a missing key, turns it on.
                            if ("false".equals(SplashActivity.splashData.moreIcon)) {
                                WebtrendsDataCollector.getInstance().setConfigured(false);
                            } else {
                                WebtrendsDataCollector.getInstance().setConfigured(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Sent when the body's status code is non-zero or data is absent.
                    SplashActivity.messageHandler.sendEmptyMessage(1021);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // An unparsable body gets its own code, 1022, distinct from the 1021 used for
                // other failures.
                SplashActivity.messageHandler.sendEmptyMessage(1022);
            }
        } else {
            // Transport-level failure, reported with the same 1021 as a bad status.
            SplashActivity.messageHandler.sendEmptyMessage(1021);
        }
    }
}
