/*
 * Drives the home screen and its left drawer: a paged grid of service shortcuts, an advertisement
 * gallery, a card grid of notices and a banner list. All of them are built from a HomeConfig taken
 * from the application cache under "splash_data", or from BeanHolder when that key is absent. The
 * drawer's account details come from other cache keys such as "currentLoginNumber" and "homeData",
 * and logout and resetLoginState remove them again. Taps become string parameter maps, routed by a
 * numeric link code through navigateTo or FloorNavigator. Network replies and other events arrive
 * as numbered messages in onMessage, whose reply branches read the responseJson field.
 */
package com.elsavel.cm.busihall.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestBodyBuilder;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.cache.CacheDatabase;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.qrcodes.CaptureActivity;
import com.elsavel.cm.busihall.ui._4g.TaRenFor4G;
import com.elsavel.cm.busihall.ui.activities.ActivitiesIntroActivity;
import com.elsavel.cm.busihall.ui.activities.HappyGodActivte;
import com.elsavel.cm.busihall.ui.activities.SecondKillActivity;
import com.elsavel.cm.busihall.ui.adapter.ServicePagerAdapter;
import com.elsavel.cm.busihall.ui.adapter.HomeGridAdapter;
import com.elsavel.cm.busihall.ui.adapter.home.HomeAdAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.Advertisement;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.custom.ViewPagerForLonginedHome;
import com.elsavel.cm.busihall.ui.more.CostShoppingActivity;
import com.elsavel.cm.busihall.ui.more.MailboxActivity;
import com.elsavel.cm.busihall.ui.more.MoreGeneralMapActivity20160303;
import com.elsavel.cm.busihall.ui.service.PointExchangeFragment;
import com.elsavel.cm.busihall.ui.service.ServiceFeeBill;
import com.elsavel.cm.busihall.ui.service.activity.MyActivity;
import com.elsavel.cm.busihall.ui.service.activity.ServiceMyActivity;
import com.elsavel.cm.busihall.ui.v3.adapter.LeftMenuAdapter;
import com.elsavel.cm.busihall.ui.v3.home.AccountSwitchActivity;
import com.elsavel.cm.busihall.ui.v3.home.HTML5Activity;
import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.ui.v3.home.HTMLForActivities;
import com.elsavel.cm.busihall.ui.v3.home.SearchActivity;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvertActivity;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.elsavel.cm.busihall.util.BadgeView;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.MaskUtils;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.UpdateDialogHelper;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.share.ShareData;
import com.sh.cm.busihall.R;
import com.draromex.activity.LotteryTabfragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so onClick handles the header buttons and drawer buttons
 * by view id. List taps go through separate listener classes.
 */
public class LoginedHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate from HandlerManager for this activity. It is static, so it always holds
     * the handler of the most recently created instance. The delayed 701 message that finishes
     * start-up is sent through it.
     */
    public static HandlerManager.CallbackHandler messageHandler;
    /**
     * Filled in onCreate by the same HandlerManager call as messageHandler. Being static, each new
     * instance replaces it.
     */
    public static HandlerManager.CallbackHandler secondaryHandler;
    public static final String TAG = LoginedHomeActivity.class.getName();
    /**
     * Both keys are the class's fully qualified name, the same value as TAG.
     */
    public static final String ACTIVITY_KEY = TAG, THIS_KEY = TAG;

    /**
     * Cast from getApplication in onInitPage. It supplies the shared key/value cache read
     * throughout this class and the cache database held in homeCache.
     */
    ElsaVelApplication app;
    /**
     * Stores the per-number list of home service items; hasCachedItems, cacheServiceItems and
     * getCachedItems all key it on loginNumber.
     */
    private CacheDatabase homeCache;
    /**
     * Starts as the default shared preferences. logout and resetLoginState overwrite it with the
     * "pull_sign" preferences file.
     */
    private SharedPreferences preferences;
    private RequestHelper requestHelper;
    /**
     * Unregistered in onDestroy, but only when it is non-null.
     */
    private BroadcastReceiver receiver;
    /**
     * Read once in onInitPage from the cache key "currentLoginNumber". The service cache methods
     * key on this value, not on a fresh cache read, so a later change of number is not seen until
     * onInitPage runs again.
     */
    private String loginNumber;

    /**
     * Read by the reply branches of onMessage (8195, 5001, 5002, 3001, 2001, 8193, 4001). It must
     * already hold the parsed reply when one of those messages is handled, because those branches
     * dereference it without a null check.
     */
    JSONObject responseJson;

    private ListView menuListView;
    /**
     * The seven drawer labels. onInitPage clears the list before adding them, so a repeated call
     * does not duplicate entries. onRefresh hands the same list to a new LeftMenuAdapter.
     */
    List<String> menuItems = new ArrayList<String>();
    private LeftMenuAdapter menuAdapter;

    private TextView promotionTitle;
    private GridView businessGrid;
    private HomeGridAdapter gridAdapter;
    private ListView bottomAdListView;
    private HomeAdAdapter bottomAdAdapter;
    private RadioGroup advMarkGroup;
    private TextView adText;
    private Advertisement advertisement;
    private RelativeLayout failLayout, searchLayout;
    private ImageView failImage;

    private Button accountSwitchButton;
    private TextView loginButton, scoreText, noStarText, phoneNumberText, usableBalanceText, packageText, realFeeText;
    private ImageView starImage;
    private ScrollView personalScrollView;
    private LinearLayout leftCenterLayout, activityLayout, loginLayout;
    private TextView rechargeButton, billButton, exchangeButton, shareText, logoutText;
    private ImageButton scanButton;
    private BadgeView badgeView;
    DrawerLayout mDrawerLayout;

    /**
     * Set from the "push" launch extra in onCreate. Only the exact string "true" makes message 701
     * open ActivitiesIntroActivity.
     */
    private String pushFlag = "false";
    /**
     * These keep the last values read from the cache keys "mailNum" and "msgNum". A missing key
     * leaves the previous value in place, and the badge shows their sum.
     */
    private int mailCount = 0, messageCount = 0;
    /**
     * Set in the 8195 branch when the reply carries an offerId but no webUrl, just before the
     * lottery confirmation dialog is shown.
     */
    String offerId = "";

    ViewPagerForLonginedHome viewPager;
    /**
     * The inflated grid pages. populateGridPages clears and refills the list, then hands it to
     * viewPager together with dotLayout.
     */
    List<View> pageViews;
    LinearLayout dotLayout = null;
    /**
     * One HomeStatusCallback instance, shared by both request paths in requestActiveStatus.
     */
    private ResultCallback requestCallback = new HomeStatusCallback(this);
    /**
     * Source data for every home section. onInitPage, reloadHome and initServiceGrid fall back
     * from the cache key "splash_data" to BeanHolder.getBean(). initBottomAdList tries only the
     * cache.
     */
    HomeConfig splashData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logined_home);

        // The handler must exist before anything below posts to it. The delayed 701 message at the
        // end of onCreate relies on it.
        messageHandler = HandlerManager.getInstance().getHandler(this);
        requestHelper = RequestHelper.getInstance();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        pageViews = new ArrayList<View>();
        // Must run first: it finds viewPager, dotLayout and the other views, and loads app and
        // splashData, which every later init step dereferences.
        onInitPage();
        // viewPager is only assigned inside onInitPage, so this call cannot move above it.
        initViewPager();
        initAdvertisement();
        initServiceGrid();
        initBottomAdList();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        secondaryHandler = HandlerManager.getInstance().getHandler(this);
        Bundle bundle = getIntent().getExtras();
        // Only a launch intent whose extras contain "push" changes pushFlag. Otherwise the flag
        // stays "false" and message 701 only dismisses the loading view.
        if (bundle != null && bundle.containsKey("push")) {
            pushFlag = bundle.getString("push");
            bundle.remove("push");
        }
        // Message 701 is handled 200 ms later in onMessage. It dismisses the loading view and, for
        // push launches, forwards the push extras.
        messageHandler.sendEmptyMessageDelayed(701, 200);
        // The update check compares against SplashActivity.appVersion.
        new UpdateDialogHelper(this).checkUpdate(SplashActivity.appVersion);
    }

    /**
     * Binds the advertisement gallery. It receives a map of icon to link code from buildAdLinkMap
     * and one title per service from buildAdTitles, and uses advMarkGroup with the mark selector
     * drawable as its page indicator. Item taps go to AdItemClickListener.
     */
    private void initAdvertisement() {
        adText = (TextView) findViewById(R.id.index_ad_text);
        advMarkGroup = (RadioGroup) findViewById(R.id.advs_gallery_mark);
        advertisement = (Advertisement) findViewById(R.id.busihall_advs_gallery);
        advertisement.setData(buildAdLinkMap(), advMarkGroup, null, R.drawable.adv_gallery_mark_selector, adText,
                buildAdTitles());
        advertisement.setOnItemClickListener(new AdItemClickListener(this));
    }

    /**
     * Turns a gallery ServiceItem into a parameter map and routes it through navigateTo by its
     * link code. Several fields are copied under more than one key (for example categoryCode as
     * serviceId and pkgCode), so any target reading any of those names finds the value.
     */
    public void openAdvertisement(HomeConfig.ServiceItem item) {
        Map<String, String> map = new HashMap<String, String>();
        if (item.id != null) {
            map.put("id", item.id);
        }
        if (item.code != null) {
            map.put("code", item.code);
        }
        // Case by case: a link code of "20150710" opens TaRenFor4G at once and skips the map. Any
        // other non-empty code becomes both "path" and "iosLink", plus "bole"="0". A null or empty
        // code falls back to "8001".
        if (item.iosLink != null && !item.iosLink.equals("")) {
            if (item.iosLink.equals("20150710")) {
                FloorNavigator.startActivityByClassName(this, null, TaRenFor4G.CLASS_NAME);
                return;
            } else {
                map.put("path", item.iosLink);
                map.put("iosLink", item.iosLink);
                map.put("bole", "0");
            }
        } else {
            map.put("path", "8001");
            map.put("iosLink", "8001");
        }

        if (item.webUrl != null) {
            map.put("url", item.webUrl);
            map.put("webUrl", item.webUrl);
        }
        if (item.content != null) {
            map.put("content", item.content);
        }
        if (item.top != null) {
            map.put("top", item.top);
        }
        if (item.extra != null) {
            map.put("urlLink", item.extra);
        }
        if (item.categoryCode != null) {
            map.put("categoryCode", item.categoryCode);
            map.put("serviceId", item.categoryCode);
            map.put("pkgCode", item.categoryCode);
        }
        if (item.title != null) {
            map.put("title", item.title);
        }
        if (item.title != null) {
            map.put("aName", item.title);
        }
        if (item.text != null) {
            map.put("aDetail", item.text);
        }
        // activityMark is always "1" for gallery items. showInfo is stored even when null, and
        // navigateTo compares it with "1".equals, so a null value simply takes the link-code
        // branches.
        map.put("activityMark", "1");
        map.put("showInfo", item.showInfo);
        // The link code is parsed with Integer.parseInt, so a non-numeric iosLink throws
        // NumberFormatException here. For example "8001" parses to 8001 and goes to
        // CommonUtils.getActivityNameByCode.
        navigateTo(Integer.parseInt(map.get("iosLink")), map);
    }

    /**
     * View.post queues RefreshRunnable on the UI thread, so it runs after onCreate returns and the
     * pager has been attached.
     */
    private void initViewPager() {
        viewPager.post(new RefreshRunnable(this));
    }

    /**
     * Builds the icon→link map in service order. A LinkedHashMap keeps the gallery order. An icon
     * that repeats keeps a single entry holding the last link seen.
     */
    private Map<String, String> buildAdLinkMap() {
        Map<String, String> urlAndLink = new LinkedHashMap<String, String>();

        // Without splash services the gallery gets an empty map, not null.
        if (splashData == null || splashData.services == null) {
            return urlAndLink;
        }

        for (int i = 0; i < splashData.services.size(); i++) {
            urlAndLink.put(splashData.services.get(i).icon, splashData.services.get(i).iosLink);
        }
        return urlAndLink;
    }

    /**
     * Finds every view, attaches click listeners, loads the login number and splashData, fills the
     * drawer labels and ends with onRefresh. onRefresh writes to several of the text views found
     * here, so it has to come last.
     */
    public void onInitPage() {
        loginLayout = (LinearLayout) findViewById(R.id.home_login_ll);
        rechargeButton = (TextView) findViewById(R.id.left_button_recharge);
        rechargeButton.setOnClickListener(this);
        billButton = (TextView) findViewById(R.id.left_button_bill);
        billButton.setOnClickListener(this);
        exchangeButton = (TextView) findViewById(R.id.left_button_exchange);
        exchangeButton.setOnClickListener(this);
        businessGrid = (GridView) findViewById(R.id.home_gridview_business);
        promotionTitle = (TextView) findViewById(R.id.home_promotionTitle);
        bottomAdListView = (ListView) findViewById(R.id.home_bottom_advertisement_listview);
        dotLayout = (LinearLayout) findViewById(R.id.logined_home_viewpager_dot);
        viewPager = (ViewPagerForLonginedHome) findViewById(R.id.logined_home_viewpager);
        app = (ElsaVelApplication) getApplication();
        loginNumber = (String) app.getCache().get("currentLoginNumber");
        homeCache = app.getCacheDatabase();
        // The cached splash data is preferred; BeanHolder.getBean() is used only when the cache
        // has none.
        splashData = (HomeConfig) app.getCache().get("splash_data");
        if (splashData == null) {
            splashData = BeanHolder.getBean();
        }
        failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
        searchLayout = (RelativeLayout) findViewById(R.id.home_ext);
        searchLayout.setOnClickListener(this);
        failImage = (ImageView) findViewById(R.id.fail_iv);
        failImage.setOnClickListener(new ReloadClickListener(this));
        leftCenterLayout = (LinearLayout) findViewById(R.id.left_center);
        leftCenterLayout.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.home_login);
        scanButton = (ImageButton) findViewById(R.id.home_scan);
        loginButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        personalScrollView = (ScrollView) findViewById(R.id.left_personal_scrollview);
        // Resets the drawer's scroll position to the top.
        personalScrollView.smoothScrollTo(0, 0);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        phoneNumberText = (TextView) findViewById(R.id.left_personal_phoneNumber);
        packageText = (TextView) findViewById(R.id.left_package);
        accountSwitchButton = (Button) findViewById(R.id.account_switch);
        accountSwitchButton.setOnClickListener(this);
        menuListView = (ListView) findViewById(R.id.left_listview_menu);
        activityLayout = (LinearLayout) findViewById(R.id.home_activity);
        activityLayout.setOnClickListener(this);
        menuItems.clear();
        menuItems.add("4G达人");
        menuItems.add("我的业务");
        menuItems.add("我的收藏");
        menuItems.add("消息中心");
        menuItems.add("我的139");
        menuItems.add("我的订单");
        menuItems.add("个人信息");
        // Drawer menu taps are handled by DrawerItemClickListener.
        menuListView.setOnItemClickListener(new DrawerItemClickListener(this));
        shareText = (TextView) findViewById(R.id.left_share);
        logoutText = (TextView) findViewById(R.id.left_logout);
        shareText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        usableBalanceText = (TextView) findViewById(R.id.left_usableBalance);
        realFeeText = (TextView) findViewById(R.id.left_real_fee);
        scoreText = (TextView) findViewById(R.id.left_score);
        starImage = (ImageView) findViewById(R.id.left_mystar_more);
        noStarText = (TextView) findViewById(R.id.left_nostar);
        onRefresh();
    }

    /**
     * Fills the drawer header and the login button from the cache according to login state, then
     * rebuilds the drawer menu adapter so its items also follow that state.
     */
    public void onRefresh() {
        if (isLoggedIn()) {
            loginButton.setBackgroundResource(R.drawable.home_log_icon);
            loginButton.setText("");
            if (app.getCache().get("mailNum") != null) {
                mailCount = (Integer) app.getCache().get("mailNum");

            }
            if (app.getCache().get("msgNum") != null) {
                messageCount = (Integer) app.getCache().get("msgNum");

            }
            // The badge shows mails plus messages. For example, 2 mails and 3 messages show "5".
            // The badge view is created once on loginLayout and then reused.
            int count = messageCount + mailCount;
            if (count > 0) {
                if (badgeView == null) {
                    badgeView = new BadgeView(this, loginLayout);
                }
                badgeView.setTextSize(8);
                badgeView.setText(count + "");
                badgeView.show();

            }
            // The login number is masked by MaskUtils.maskMiddle before it is shown in the
            // greeting.
            String encLoginNumber = MaskUtils.maskMiddle((String) app.getCache().get("currentLoginNumber"));
            phoneNumberText.setText(encLoginNumber + ",您好！");
            // The logged-in branch requires "homeData" in the cache, because bean.detail is
            // dereferenced without a check.
            MenuItem2 bean = (MenuItem2) app.getCache().get("homeData");
            usableBalanceText.setText(bean.detail.usableBalance);
            packageText.setVisibility(View.VISIBLE);
            packageText.setText(bean.detail.packageName);
            realFeeText.setText(bean.detail.realFee);
            scoreText.setText(bean.detail.score);
            // Star levels 1 to 7 select the drawable star_1 … star_7. Level 0 and any value
            // outside 1–7 show the no-star text instead. For example, 3 shows star_3 and 9 shows
            // the text.
            if (bean.detail.starLevel == 0) {
                noStarText.setVisibility(View.VISIBLE);
                starImage.setVisibility(View.GONE);
            } else if (bean.detail.starLevel == 1) {
                noStarText.setVisibility(View.GONE);
                starImage.setVisibility(View.VISIBLE);
                starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_1));
            } else if (bean.detail.starLevel == 2) {
                noStarText.setVisibility(View.GONE);
                starImage.setVisibility(View.VISIBLE);
                starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_2));
            } else if (bean.detail.starLevel == 3) {
                noStarText.setVisibility(View.GONE);
                starImage.setVisibility(View.VISIBLE);
                starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_3));
            } else if (bean.detail.starLevel == 4) {
                noStarText.setVisibility(View.GONE);
                starImage.setVisibility(View.VISIBLE);
                starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_4));
            } else if (bean.detail.starLevel == 5) {
                noStarText.setVisibility(View.GONE);
                starImage.setVisibility(View.VISIBLE);
                starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_5));
            } else if (bean.detail.starLevel == 6) {
                noStarText.setVisibility(View.GONE);
                starImage.setVisibility(View.VISIBLE);
                starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_6));
            } else if (bean.detail.starLevel == 7) {
                noStarText.setVisibility(View.GONE);
                starImage.setVisibility(View.VISIBLE);
                starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_7));
            } else {
                noStarText.setVisibility(View.VISIBLE);
                starImage.setVisibility(View.GONE);
            }

        } else {
            // In the logged-out branch, resource id 0 clears the login icon background so the text
            // 登录 shows. Every account field falls back to "--".
            loginButton.setBackgroundResource(0);
            loginButton.setText("登录");
            if (badgeView != null) {
                badgeView.hide();
            }

            phoneNumberText.setText("您还未登录哦！");
            noStarText.setVisibility(View.VISIBLE);
            starImage.setVisibility(View.GONE);
            packageText.setVisibility(View.GONE);
            usableBalanceText.setText("--");
            realFeeText.setText("--");
            scoreText.setText("--");
        }
        // A new adapter is created on every refresh, because LeftMenuAdapter takes the login flag
        // at construction.
        menuAdapter = new LeftMenuAdapter(this, menuItems, isLoggedIn());
        menuListView.setAdapter(menuAdapter);
        try {
            // Measurement failures are printed and ignored, so the drawer still shows the menu.
            CommonUtils.measureListHeight(menuListView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("FloatMath")
    final void loadHomeData() {
        List<HomeConfig.TabItem> homeTabItems = null;
        // Logged in: the per-number service cache is seeded from the splash tabs only when that
        // number has nothing cached yet. An existing saved layout is not overwritten here. The grid
        // shows the cached items.
        if (CommonUtils.isLoggedIn(app)) {
            if (!hasCachedItems()) {
                if (splashData != null && splashData.tabs != null) {
                    cacheServiceItems(splashData.tabs);
                }

            }
            homeTabItems = getCachedItems();
        } else {
            // Logged out, only the splash tabs flagged notLogin are shown. For example, tabs
            // flagged {true, false, true} give a two-item grid.
            homeTabItems = new ArrayList<HomeConfig.TabItem>();
            try {
                // With no splash data, the method fetches it and returns without drawing the grid.
                // The reply goes to HomeDataCallback instead.
                if (splashData == null) {
                    fetchSplashData();
                    return;
                }
                if (splashData.tabs != null && splashData.tabs.size() != 0) {
                    for (int i = 0; i < splashData.tabs.size(); i++) {
                        if (splashData.tabs.get(i).notLogin) {
                            homeTabItems.add(splashData.tabs.get(i));
                        }
                    }
                } else {
                    // An empty or missing tab list shows the failure layout, and the grid is built
                    // from an empty list.
                    failLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any exception while reading the tabs restarts SplashActivity. Execution still
                // continues to build the grid from whatever was collected.
                startActivity(new Intent(this, SplashActivity.class));
            }
        }
        // Both branches end here. The logged-in list comes from the per-number cache and the
        // logged-out list from the notLogin filter.
        populateGridPages(homeTabItems);
        // After drawing a logged-out grid, every account key is also removed from the cache, and
        // the drawer is reset.
        if (!isLoggedIn()) {
            resetLoginState();
        }
    }

    /**
     * Requests the splash data again when none is available. It shows the loading view, hides the
     * retry image, sends the device JSON from CommonUtils.buildDeviceJson to the splash URL
     * resource, and passes the reply to HomeDataCallback. RetryCallback is set as the helper's
     * listener.
     */
    final void fetchSplashData(){
        showRandomLoading();
        failImage.setVisibility(View.GONE);
        requestHelper.init(LoginedHomeActivity.this);
        requestHelper.setSync(true);
        requestHelper.setListener(new RetryCallback(this));
        requestHelper.post(getResources().getString(R.string.splash), CommonUtils.buildDeviceJson(this),
                new HomeDataCallback(this));
    }

    /**
     * Rebuilds the grid pages from the given items and installs a fresh pager adapter each time.
     */
    private void populateGridPages(List<HomeConfig.TabItem> gridItems) {
        pageViews.clear();
        // eight services per page
        int pageCount = 0;
        if (CommonUtils.isLoggedIn(app)) {
            // Logged in, one extra slot is counted for the customise cell that
            // ServiceItemClickListener opens past the last item. So 15 items give ceil(16/8) = 2
            // pages, and 16 items give ceil(17/8) = 3 pages.
            pageCount = (int) Math.ceil((gridItems.size() + 1) / 8f);
        } else {
            // Logged out, an empty list still gets one page, and 9 items give ceil(9/8) = 2 pages.
            if ((int) Math.ceil((gridItems.size()) / 8f) == 0) {
                pageCount = 1;
            } else {
                pageCount = (int) Math.ceil((gridItems.size()) / 8f);

            }
        }
        // The grid cells carry only title and icon. Taps look up the full TabItem through the
        // position in gridItems.
        List<FloorItemBean> floorItems = new ArrayList<FloorItemBean>();
        for (HomeConfig.TabItem item : gridItems) {
            FloorItemBean cell = new FloorItemBean();
            cell.setTitle(item.title);
            cell.setIcon(item.icon);
            floorItems.add(cell);
        }
        for (int i = 0; i < pageCount; i++) {
            View layoutView = LayoutInflater.from(this).inflate(R.layout.gridview_logined_home, null);

            GridView gridView = (GridView) layoutView.findViewById(R.id.gridview_logined_home);
            // Each page gets its own adapter over the cells of all the items. Each column is a
            // quarter of the screen width, so 1080 px gives 270 px.
            gridView.setColumnWidth(getResources().getDisplayMetrics().widthPixels / 4);
            // Each page's click listener gets its page index and the whole item list, and works
            // out the absolute position from both.
            gridView.setOnItemClickListener(new ServiceItemClickListener(i, gridItems));
            // Each adapter receives all the cells, the page index and the login flag.
            gridAdapter = new HomeGridAdapter(this, floorItems, i, CommonUtils.isLoggedIn(app));
            gridView.setAdapter(gridAdapter);

            pageViews.add(layoutView);
        }
        // pageCount is at least 1 on both branches, so gridAdapter always refers to the last
        // page's adapter at this point.
        gridAdapter.notifyDataSetChanged();

        // The pages and the dot layout are handed over before the new pager adapter is set.
        viewPager.setData(pageViews, dotLayout);
        viewPager.setAdapter(viewPager.new AdapterForLoginedHome());
    }

    /**
     * Seeds the per-number cache with the first tabs. The limit is splashData.pageSize, or 6 when
     * that is 0. For example, with pageSize 0 and 10 tabs the first 6 are saved, and with 4 tabs
     * all 4 are saved.
     */
    private void cacheServiceItems(final List<HomeConfig.TabItem> tabItems) {
        // The log entry is written before the checks below, so it is recorded even when nothing is
        // saved.
        homeCache.log("custom_busihall", "user_phone=" + loginNumber);
        if (splashData != null) {
            int limit;
            if (splashData.pageSize == 0) {
                limit = 6;
            } else {
                limit = splashData.pageSize;
            }
            // Without a login number nothing is saved, because every saved item is keyed by that
            // number.
            if (loginNumber == null) {
                return;
            }
            if (tabItems.size() < limit) {
                for (int i = 0; i < tabItems.size(); i++) {
                    homeCache.saveItem(loginNumber, tabItems.get(i));
                }
            }
            else {
                for (int i = 0; i < limit; i++) {
                    homeCache.saveItem(loginNumber, tabItems.get(i));
                }
            }
        }

    }

    /**
     * True when the cache already holds items for loginNumber. loadHomeData then leaves the saved
     * layout alone.
     */
    private boolean hasCachedItems() {
        return homeCache.hasItems(loginNumber);
    }

    /**
     * The number's cached items, as the splash tabs of the same titles (the cache keeps no link
     * codes; HomeCustom pairs them the same way).
     */
    private List<HomeConfig.TabItem> getCachedItems() {
        List<HomeConfig.TabItem> items = new ArrayList<HomeConfig.TabItem>();
        // Output follows the cached order. A cached title with no matching tab is dropped, a title
        // that matches several tabs adds each of them, and an absent splashData gives an empty
        // list.
        for (FloorItemBean cached : homeCache.getFloorItems(loginNumber)) {
            for (int i = 0; splashData != null && splashData.tabs != null && i < splashData.tabs.size(); i++) {
                if (splashData.tabs.get(i).title.equals(cached.getTitle())) {
                    items.add(splashData.tabs.get(i));
                }
            }
        }
        return items;
    }

    /**
     * Asks the server for the activity status, using the token body from buildStatusRequest. When
     * the latest cached splash data has an "activeAddr" address, the request is encrypted and sent
     * under that base URL. Otherwise the plain relative path is posted. Both paths end in
     * requestCallback.
     */
    private void requestActiveStatus() {
        showRandomLoading();
        requestHelper.init(this);
        requestHelper.setListener(new ErrorCallbackNoSession(this));
        requestHelper.setSync(true);
        // The cache is read again here instead of using the splashData field, so an address from
        // newer splash data is used.
        HomeConfig latestSplashData = (HomeConfig) app.getCache().get("splash_data");
        if (latestSplashData != null) {
            Map<String, String> addresses = latestSplashData.addresses;
            if (addresses != null && addresses.size() != 0) {
                if (addresses.containsKey("activeAddr")) {
                    String baseUrl = addresses.get("activeAddr");
                    requestHelper.postEncrypted(baseUrl, "/sactivity/checkStatus", buildStatusRequest(),
                            requestCallback);
                    return;
                }
            }
        }
        requestHelper.post("/sactivity/checkStatus", buildStatusRequest(), requestCallback);
    }

    /**
     * Builds the request body from homeData's detail.token and the current login number, using
     * RequestBodyBuilder.buildTokenBody.
     */
    private String buildStatusRequest() {
        RequestBodyBuilder builder = new RequestBodyBuilder(this);
        MenuItem2 bean = (MenuItem2) app.getCache().get("homeData");
        // Requires "homeData" in the cache, since its detail.token is dereferenced.
        return builder.buildTokenBody(bean.detail.token, getLoginNumber());
    }

    /**
     * Dispatches on msg.what. Some codes come from request replies and read responseJson. Others
     * carry a String in msg.obj, and the rest only change the UI.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // Rebuilds every home section from the current cache (see reloadHome).
            reloadHome();
            break;

        case 20010:
            MessageUtil.showToast(this, getResources().getString(R.string.exception_json_parse), 1);
            break;

        case 1:
            // The empty-data case hides loading and shows failImage, whose ReloadClickListener
            // lets the user retry.
            dismissLoading();
            failImage.setVisibility(View.VISIBLE);
            MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
            break;
        case 273:
            FloorNavigator.startActivityByClassName(this, null, HappyGodActivte.class.getName());
            dismissLoading();
            break;
            // Start-up message from onCreate. For push launches it copies up to nine known extras
            // (id, path, url, content, title, top, categoryCode, needLogin, modleType) into a map,
            // removing each from the Bundle, and opens ActivitiesIntroActivity. The map may be
            // empty.
            case 701:
            dismissLoading();
            if (pushFlag.equals("true")) {
                Map<String, String> map = new HashMap<String, String>();
                Bundle params = this.getIntent().getExtras();
                if (params != null) {
                    if (!params.isEmpty()) {
                        if (params.containsKey("id")) {
                            map.put("id", params.getString("id"));
                            params.remove("id");
                        }
                        if (params.containsKey("path")) {
                            map.put("path", params.getString("path"));
                            params.remove("path");
                        }
                        if (params.containsKey("url")) {
                            map.put("url", params.getString("url"));
                            params.remove("url");
                        }
                        if (params.containsKey("content")) {
                            map.put("content", params.getString("content"));
                            params.remove("content");
                        }
                        if (params.containsKey("title")) {
                            map.put("title", params.getString("title"));
                            params.remove("title");
                        }
                        if (params.containsKey("top")) {
                            map.put("top", params.getString("top"));
                            params.remove("top");
                        }
                        if (params.containsKey("categoryCode")) {
                            map.put("categoryCode", params.getString("categoryCode"));
                            params.remove("categoryCode");
                        }
                        if (params.containsKey("needLogin")) {
                            map.put("needLogin", params.getString("needLogin"));
                            params.remove("needLogin");
                        }
                        if (params.containsKey("modleType")) {
                            map.put("modleType", params.getString("modleType"));
                            params.remove("modleType");
                        }

                    }
                }
                FloorNavigator.startActivityByClassName(this, map, ActivitiesIntroActivity.TAG);
            }
            break;

        case 1010:
            // Re-reads the cache into the drawer and the login button.
            onRefresh();
            break;

        // Reply to requestService with type 8195, which the grid sends for link code "5011". A
        // reply with a webUrl opens HTMLActivity titled with the first offerInfos OfferName (empty
        // if absent). Without a webUrl, an offerId leads to the lottery confirmation dialog, and
        // otherwise the reply's data.message is shown as a toast.
        case 8195:
            Map<String, String> params = new HashMap<String, String>();
            if (responseJson.optBoolean("success")) {
                JSONObject dataJson = responseJson.optJSONObject("data");
                if (dataJson != null) {
                    String webUrl = dataJson.optString("webUrl");
                    if (TextUtils.isEmpty(webUrl)) {
                        String offerId = dataJson.optString("offerId");
                        if (!TextUtils.isEmpty(offerId)) {
                            this.offerId = dataJson.optString("offerId");
                            showDialogDeprecated("温馨提示", "请开通\"手机彩票\"业务", new String[] { "确定", "取消" },
                                    new LotteryButtonClickListener(this), new CancelClickListener(this));
                        } else {
                            MessageUtil.showToast(this, responseJson.optJSONObject("data").optString("message"), 2);
                        }
                        return;
                    }
                    String title = "";
                    try {
                        if (dataJson.optJSONArray("offerInfos") != null) {
                            title = dataJson.optJSONArray("offerInfos").getJSONObject(0).optString("OfferName");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params.put("title", title);
                    params.put("webUrl", webUrl);
                    FloorNavigator.startActivityByClassName(this, params, HTMLActivity.TAG);

                }
            } else {
                MessageUtil.showToast(this, responseJson.optJSONObject("status").optString("msg"), 2);
            }
            break;

        case 36869:
            showLoginDialog();
            break;

        case 5001:
            // On a successful reply, logs out and sets FloorState.selectedIndex to 1. The status
            // message is shown as a toast whether or not the reply succeeded.
            if (responseJson.optBoolean("success")) {
                FloorState.selectedIndex = 1;
                logout();
            }
            MessageUtil.showToast(this, responseJson.optJSONObject("status").optString("msg"), 1);
            break;
        case 5002:
            // Same success handling as 5001, but no message is shown.
            if (responseJson.optBoolean("success")) {
                FloorState.selectedIndex = 1;
                logout();
            }
            break;

        // On success, opens HTML5Activity with the title 备卡申请 and id "0".
        case 3001:
            Map<String, String> params1 = new HashMap<String, String>();
            if (responseJson.optBoolean("success")) {

                params1.put("title", "备卡申请");
                params1.put("id", "0");
                FloorNavigator.startActivityByClassName(this, params1, HTML5Activity.className);

            } else {
                MessageUtil.showToast(this, responseJson.optJSONObject("status").optString("msg"), 1);
            }
            break;
        case 2001:

            Map<String, String> shoppingId = new HashMap<String, String>();

            // On success, the reply's data.code value is passed to HTMLActivity as its webUrl,
            // under the title 我的订单.
            if (responseJson.optBoolean("success")) {
                JSONObject resultJson = responseJson.optJSONObject("data");
                String orderNumString = resultJson.optString("code");
                shoppingId.put("title", "我的订单");
                shoppingId.put("webUrl", orderNumString);

                FloorNavigator.startActivityByClassName(this, shoppingId, HTMLActivity.TAG);

            } else {
                MessageUtil.showToast(this, responseJson.optJSONObject("status").optString("msg"), 1);
            }

            break;

        case 2345:

            showLoginPromptForCode(2345);
            break;
        // A successful reply opens a two-button dialog only when data.bombBox is true. The first
        // button hides the drawer, and the second opens the reply's url under its title.
        case 8193:
            if (responseJson.optBoolean("success")) {
                JSONObject dataJson = responseJson.optJSONObject("data");
                if (dataJson != null) {
                    boolean bombBox = dataJson.optBoolean("bombBox");
                    String title = dataJson.optString("title");
                    String content = dataJson.optString("content");
                    String button1 = dataJson.optString("button1");
                    String button2 = dataJson.optString("button2");
                    final String url = dataJson.optString("url");
                    if (bombBox) {
                        showDialogDeprecated("温馨提示", content, new String[] { button1, button2 },
                                new DrawerHideClickListener(this), new WebLinkClickListener(this, title, url));
                    }
                }
            } else {
                MessageUtil.showToast(this, responseJson.optJSONObject("status").optString("msg"), 2);
            }
            break;

        case 4370:
            // msg.obj must be a String. An empty or null value shows the generic empty-data toast;
            // any other text is shown through showWarning.
            if (TextUtils.isEmpty((String) msg.obj)) {
                MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
            } else {
                showWarning(msg.obj.toString());
            }
            dismissLoading();
            break;
        case 4369:
            // Both 4369 and 4352 expect "title@code" in msg.obj (see handleOfferCode).
            handleOfferCode((String) msg.obj);
            dismissLoading();
            break;
        case 4352:
            handleOfferCode((String) msg.obj);
            dismissLoading();
            break;
        case 17:
            // Opens LotteryTabfragment and passes the current login number as the "phoneNum"
            // extra.
            Intent GoldenturnIntent = new Intent();
            GoldenturnIntent.setClass(this, LotteryTabfragment.class);
            GoldenturnIntent.putExtra("phoneNum", getLoginNumber());

            startActivity(GoldenturnIntent);
            dismissLoading();
            break;

        // Reply to requestService with type 4001, which the grid sends for link code "201515".
        // When data.hasSubNum is "0", the whole reply is passed to MyActivity as "data". Any other
        // value opens ServiceMyActivity.
        case 4001:
            if (responseJson.optJSONObject("data").optString("hasSubNum").equals("0")) {
                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("data", responseJson.toString());
                FloorNavigator.startActivityByClassName(this, params2, MyActivity.TAG);
            } else {
                FloorNavigator.startActivityByClassName(this, null, ServiceMyActivity.CLASS_NAME);
            }

            break;

        default:
            break;
        }
    }

    /**
     * Splits "title@code" and asks for confirmation; the code goes to ServiceGradeClickListener.
     * For example "Plan@X1" gives the title "Plan" and the code "X1". Input with no "@", with two
     * of them, or with a trailing one such as "Plan@" does nothing, because String.split drops
     * trailing empty parts and the length is not 2.
     */
    private void handleOfferCode(String str) {
        if (!TextUtils.isEmpty(str) && str.split("@").length == 2) {
            String title;
            String code;
            try {
                title = str.split("@")[0];
                code = str.split("@")[1];
            } catch (Exception e) {
                MessageUtil.showToast(LoginedHomeActivity.this, getString(R.string.exception_json_parse), 2);
                return;
            }
            showOkCancelDialog(this, title, new ServiceGradeClickListener(this, code), new PopupHideClickListener(
                    this));
        }
    }

    /**
     * splashData is re-read first because every step below reads it. The failure layout is hidden
     * before the grid is rebuilt, so loadHomeData can show it again.
     */
    private void reloadHome() {
        dismissLoading();
        splashData = (HomeConfig) app.getCache().get("splash_data");
        if (splashData == null) {
            splashData = BeanHolder.getBean();

        }
        // The drawer is refreshed before loadHomeData, which resets the logged-out state again
        // when no user is logged in.
        onRefresh();
        initAdvertisement();
        failLayout.setVisibility(View.GONE);
        loadHomeData();
        initServiceGrid();
        initBottomAdList();
        new UpdateDialogHelper(this).checkUpdate(SplashActivity.appVersion);
    }

    /**
     * Returns one title per splash service, in service order. Unlike buildAdLinkMap, it returns
     * null rather than an empty list when there are no services.
     */
    private List<String> buildAdTitles() {

        if (splashData == null || splashData.services == null) {
            return null;
        }
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < splashData.services.size(); i++) {
            titles.add(splashData.services.get(i).text);
        }

        return titles;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // A receiver is unregistered only if one was assigned; unregistering a receiver that was
        // never registered would throw.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Fills the promotion title and the notice card grid. splashData is reloaded only when null,
     * trying the cache and then BeanHolder, and the method returns early when both are empty.
     */
    private void initServiceGrid() {
        try {
            if (splashData == null) {
                splashData = (HomeConfig) app.getCache().get("splash_data");
                if (splashData == null) {
                    splashData = BeanHolder.getBean();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (splashData == null) {
            System.err.println("splashBean为空！！");
            return;
        } else {
            if (splashData.source != null) {
                promotionTitle.setText(splashData.source);
            }
            if (splashData.notices != null) {
                // The fully qualified name is required because the imported HomeGridAdapter, used
                // for the service pages, is a different class with the same simple name.
                com.elsavel.cm.busihall.ui.adapter.home.HomeGridAdapter bottombusinessAdapter = new com.elsavel.cm.busihall.ui.adapter.home.HomeGridAdapter(this, splashData.notices);
                businessGrid.setAdapter(bottombusinessAdapter);
                businessGrid.setOnItemClickListener(new CardItemClickListener(this));
            }
        }
    }

    /**
     * Routes a tapped notice card. Its code is copied to id, pkgCode and serviceId, and a null
     * iosLink falls back to "8001". No "showInfo" key is put in the map, so navigateTo never takes
     * its HTMLForActivities branch for these items.
     */
    public void openBottomAdItem(HomeConfig.NoticeItem item) {
        Map<String, String> map = new HashMap<String, String>();
        if (item.code != null) {
            map.put("id", item.code);
            map.put("pkgCode", item.code);
            map.put("serviceId", item.code);
        }
        if (item.iosLink != null) {
            map.put("path", item.iosLink);
            map.put("iosLink", item.iosLink);
        } else {
            map.put("path", "8001");
            map.put("iosLink", "8001");
        }
        if (item.webUrl != null) {
            map.put("url", item.webUrl);
        }
        if (item.title != null) {
            map.put("top", item.title);
            map.put("title", item.title);
        }
        if (item.webUrl != null) {
            map.put("urlLink", item.webUrl);
            map.put("webUrl", item.webUrl);
        }
        if (item.title != null) {
            map.put("aName", item.title);
        }
        if (item.content != null) {
            map.put("content", item.content);
        }
        navigateTo(Integer.parseInt(map.get("iosLink")), map);
    }

    /**
     * Fills the bottom banner list and sizes it to its content with measureListHeight. Unlike
     * initServiceGrid, there is no BeanHolder fallback here, and measurement errors are not
     * caught.
     */
    private void initBottomAdList() {
        try {
            if (splashData == null) {
                splashData = (HomeConfig) app.getCache().get("splash_data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (splashData == null) {
            System.err.println("splashBean为空！！！");
            return;

        } else {
            if (splashData.banners != null) {
                bottomAdAdapter = new HomeAdAdapter(this, splashData.banners);
                bottomAdListView.setAdapter(bottomAdAdapter);
                CommonUtils.measureListHeight(bottomAdListView);
                bottomAdListView.setOnItemClickListener(new ListItemClickListener(this));
            }
        }
    }

    /**
     * Routes a tapped banner. It navigates by "path", which always holds the same value as
     * "iosLink", with "8001" used when the banner has no link. activityMark is passed on only when
     * present.
     */
    public void openGridItem(HomeConfig.BannerItem bannerItem) {
        Map<String, String> map = new HashMap<String, String>();
        if (bannerItem.iosLink != null) {
            map.put("path", bannerItem.iosLink);
            map.put("iosLink", bannerItem.iosLink);
        } else {
            map.put("path", "8001");
            map.put("iosLink", "8001");
        }
        if (bannerItem.categoryCode != null) {
            map.put("pkgCode", bannerItem.categoryCode);
            map.put("serviceId", bannerItem.categoryCode);
        }
        if (bannerItem.id != null) {
            map.put("id", bannerItem.id);
        }
        if (bannerItem.activityMark != null) {
            map.put("activityMark", bannerItem.activityMark);
        }
        if (bannerItem.webUrl != null) {
            map.put("url", bannerItem.webUrl);
            map.put("webUrl", bannerItem.webUrl);
        }
        if (bannerItem.content != null) {
            map.put("content", bannerItem.content);
        }
        if (bannerItem.title != null) {
            map.put("top", bannerItem.title);
            map.put("title", bannerItem.title);

        }
        navigateTo(Integer.parseInt(map.get("path")), map);
    }

    /**
     * Handles the header and drawer buttons by view id. Most branches also log an analytics event
     * through WebtrendsUtil.logError with the button's label.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.home_activity:
            mDrawerLayout.closeDrawer(Gravity.LEFT);

            break;
        case R.id.home_login:
            // The login button opens LoginActivityWithShortMessage with "bole"=true when nobody is
            // logged in. Otherwise it opens the drawer.
            if (!isLoggedIn()) {
                intent.setClass(this, LoginActivityWithShortMessage.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("bole", true);
                intent.putExtras(bundle);
                startActivity(intent);

            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
            WebtrendsUtil.logError(WebtrendsUtil.homeTab, "登录");
            break;
        case R.id.home_ext:
            FloorNavigator.startActivityByClassName(this, null, SearchActivity.className);
            WebtrendsUtil.logError(WebtrendsUtil.homeTab, "搜索");
            break;
        case R.id.home_scan:
            intent.setClass(this, CaptureActivity.class);
            startActivity(intent);
            WebtrendsUtil.logError(WebtrendsUtil.homeTab, "扫一扫");

            break;
        case R.id.account_switch:

            if (isLoggedIn()) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                intent.setClass(this, AccountSwitchActivity.class);
                startActivity(intent);
            } else {
                MessageUtil.showToast(this, "您还未登录哦！", 1);
            }
            WebtrendsUtil.logError(WebtrendsUtil.homeTab, "账户切换");
            break;
        // Recharge opens without a login check, unlike bill and exchange, which show the login
        // prompt first.
        case R.id.left_button_recharge:
            FloorNavigator.startActivityByClassName(this, null, RechargeActivity.TAG);
            WebtrendsUtil.logError(WebtrendsUtil.personalCenterTab, "充值");
            break;
        case R.id.left_button_bill:
            if (isLoggedIn()) {
                FloorNavigator.startActivityByClassName(this, null, ServiceFeeBill.className);
                WebtrendsUtil.logError(WebtrendsUtil.personalCenterTab, "账单");
            } else {
                showLoginPrompt();
            }
            break;
        case R.id.left_button_exchange: {
            if (isLoggedIn()) {
                FloorNavigator.startActivityByClassName(this, null, SerivceMarkConvertActivity.CLASS_NAME);
                WebtrendsUtil.logError(WebtrendsUtil.personalCenterTab, "兑换");
            } else {
                showLoginPrompt();
            }
        }
            break;
        case R.id.left_share:
            new ShareData();
            WebtrendsUtil.logError(WebtrendsUtil.homeTab, "分享");
            break;
        case R.id.left_logout:
            if (!isLoggedIn()) {
                MessageUtil.showToast(this, "亲，您还未登录哦！", 1);
            } else {
                // Logout goes through a confirmation dialog. LogoutClickListener handles the
                // confirm button and ViewHideClickListener the other.
                showOkCancelDialog(this, "亲，您确定要注销吗?", new LogoutClickListener(this), new ViewHideClickListener(this));
            }
            WebtrendsUtil.logError(WebtrendsUtil.homeTab, "注销");
            break;


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks run in order. showInfo "1" always wins and opens HTMLForActivities. Code 10001 opens
     * an SMS composer to "smsto:"+code with "content" as the body. Code 10000 opens the dialer
     * with "tel:"+code, which only prefills the number. Any other code is mapped to an activity
     * class by CommonUtils.getActivityNameByCode.
     */
    private void navigateTo(int which, Map<String, String> params) {

        if ("1".equals(params.get("showInfo"))) {
            FloorNavigator.startActivityByClassName(this, params, HTMLForActivities.TAG);

        } else if (which == 10001) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("smsto:" + params.get("code")));
            intent.putExtra("sms_body", params.get("content"));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (which == 10000) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + params.get("code")));
            startActivity(intent);
        } else {
            FloorNavigator.startActivityByClassName(this, params, CommonUtils.getActivityNameByCode(which));
        }

    }

    /**
     * Ends the session on this device. It closes the drawer, hides the badge, marks "isLogin"
     * false, removes the account cache keys and resets the shared static state. It then
     * re-initialises JPush, broadcasts "com.elsavel.cm.logout" and refreshes the drawer.
     */
    public void logout() {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        if (badgeView != null) {
            badgeView.hide();
        }

        app.getCache().put("isLogin", false);

        app.getCache().remove("msgNum");
        app.getCache().remove("mailNum");
        app.getCache().remove("currentLoginNumber");
        app.getCache().remove("homeData");
        app.getCache().remove("user_package_info");
        app.getCache().remove("exchangeList");
        app.getCache().remove("bind_status");
        app.getCache().remove("recharge_number");
        TitleBar.drawableCache.clear();
        PointExchangeFragment.currentScore = String.valueOf(0);
        ServicePagerAdapter.thirdPageLoaded = true;
        ServicePagerAdapter.thirdPageLoaded = true;

        // The "pull_sign" preference defaults to true, so push is re-initialised unless it has
        // been stored as false.
        preferences = getSharedPreferences("pull_sign", Context.MODE_PRIVATE);
        if (preferences.getBoolean("pull_sign", true)) {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
        }

        Intent logoutBroad = new Intent();
        logoutBroad.setAction("com.elsavel.cm.logout");
        sendBroadcast(logoutBroad);
        onRefresh(); // the top-left view reads 登录 again, the drawer shows the logged-out state
    }

    /**
     * One listener per grid page. It converts the page-relative index to an absolute position in
     * the shared item list and applies login gates before dispatching.
     */
    class ServiceItemClickListener implements AdapterView.OnItemClickListener {

        final LoginedHomeActivity activity = LoginedHomeActivity.this;
        List<HomeConfig.TabItem> gridItems;
        private int currentPage;

        public ServiceItemClickListener(final int currentPage, final List<HomeConfig.TabItem> gridItems) {
            this.currentPage = currentPage;
            this.gridItems = gridItems;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

            // The "com.elsavel.cm.mainframe" broadcast is sent on every tap, before any position
            // or login check.
            Intent intent=new Intent();
            intent.setAction("com.elsavel.cm.mainframe");
            sendBroadcast(intent);



            // Eight cells per page, so index 2 on page 1 gives position 10. A position at or past
            // the list size is the extra customise slot and opens HomeCustom.
            int position = index + currentPage * 8;
            if (position < gridItems.size()) {
                // Link code "2003" asks a logged-out user to log in through AdClickListener. Link
                // code "201515" shows the plain login prompt, or requests the activity list with
                // reply type 4001.
                if (gridItems.get(position).iosLink.equals("2003")) {
                    if (!isLoggedIn()) {
                        showDialogDeprecated("温馨提示", "亲，请您先登录", new String[] { "立即登录", "再逛逛" },
                                new AdClickListener(this, position), new HomeBackListener(this));
                    } else {
                        dispatchService(position);
                    }
                } else if (gridItems.get(position).iosLink.equals("201515")) {
                    if (!isLoggedIn()) {
                        showLoginPrompt();
                    } else {
                        requestService(getResources().getString(R.string.getMyActivities), 4001);
                    }
                }else if(gridItems.get(position).needLogin == 1 && !LoginedHomeActivity.this.isLoggedIn()){
                    showDialogDeprecated("温馨提示", "亲，请您先登录", new String[]{"立即登录", "再逛逛"},
                            new HomeItemClickListener(this,position), new HomeCloseListener(this));
                }else {
                    dispatchService(position);
                }
                WebtrendsUtil.logError(WebtrendsUtil.homeTab, gridItems.get(position).title);
            } else {
                FloorNavigator.startActivityByClassName(LoginedHomeActivity.this, null, HomeCustom.className);
                WebtrendsUtil.logError(WebtrendsUtil.homeTab, "自定义");
            }

        }

        /**
         * Maps link codes to screens. Codes 4002, 4001, 5018, 7004, 5002 and 5008 open fixed
         * screens, and the two map screens get "/ui/offices" or "/ui/wlans" as their "original"
         * extra. The rest build a title/webUrl map: 5016 checks activity status, 8001 opens
         * HTMLActivity, 20150710 opens TaRenFor4G, 5011 requests type 8195, and any other code is
         * parsed to an activity class.
         */
        private void dispatchService(int position) {
            if (gridItems.get(position).iosLink.equals("4002")) {
                FloorNavigator.startActivityByClassName(LoginedHomeActivity.this, null, CostShoppingActivity.CLASS_NAME);
            } else if (gridItems.get(position).iosLink.equals("4001")) {
                FloorNavigator.startActivityByClassName(LoginedHomeActivity.this, null, MailboxActivity.CLASS_NAME);

            } else if (gridItems.get(position).iosLink.equals("5018")) {

                FloorNavigator.startActivityByClassName(LoginedHomeActivity.this, null,
                        SecondKillActivity.CLASS_NAME);

            } else if (gridItems.get(position).iosLink.equals("7004")) {
                Intent intentService = new Intent(LoginedHomeActivity.this, CaptureActivity.class);
                LoginedHomeActivity.this.startActivity(intentService);

            } else if (gridItems.get(position).iosLink.equals("5002")) {

                Bundle bundleLogin = new Bundle();
                bundleLogin.putString("original", "/ui/offices");
                Intent intentLogin = new Intent(LoginedHomeActivity.this, MoreGeneralMapActivity20160303.class);
                intentLogin.putExtras(bundleLogin);
                LoginedHomeActivity.this.startActivity(intentLogin);

            } else if (gridItems.get(position).iosLink.equals("5008")) {
                Bundle bundleLogin = new Bundle();
                bundleLogin.putString("original", "/ui/wlans");
                Intent intentLogin = new Intent(LoginedHomeActivity.this, MoreGeneralMapActivity20160303.class);
                intentLogin.putExtras(bundleLogin);
                LoginedHomeActivity.this.startActivity(intentLogin);
            } else {
                Map<String, String> params4 = new HashMap<String, String>();
                params4.put("title", gridItems.get(position).title);
                if (gridItems.get(position).webUrl != null) {
                    params4.put("webUrl", gridItems.get(position).webUrl);
                }
                if (gridItems.get(position).iosLink.equals("5016")) {

                    requestActiveStatus();

                } else if (gridItems.get(position).iosLink.equals("8001")) {
                    FloorNavigator.startActivityByClassName(LoginedHomeActivity.this, params4, HTMLActivity.TAG);
                } else if (gridItems.get(position).iosLink.equals("20150710")) {
                    FloorNavigator.startActivityByClassName(LoginedHomeActivity.this, params4, TaRenFor4G.CLASS_NAME);
                } else if (gridItems.get(position).iosLink.equals("5011")) {
                    requestService(getResources().getString(R.string.servicedeal), 8195);
                } else {
                    FloorNavigator.startActivityByClassName(LoginedHomeActivity.this, params4,
                            CommonUtils.getActivityNameByCode(Integer.parseInt(gridItems.get(position).iosLink)));
                }
            }
        }
    }


    /**
     * Posts the mobile-number body to url. The reply goes to a ServiceResultCallback carrying the
     * type, which the grid sets to the same number that onMessage switches on (4001 or 8195).
     * ShowHomeCallback is set as the helper's listener.
     */
    public  void requestService(String url, int type) {
        requestHelper.setSync(true);

        requestHelper.init(LoginedHomeActivity.this);
        requestHelper.setListener(new ShowHomeCallback(this));
        requestHelper.post(url, buildMobileRequest(), new ServiceResultCallback(this, type));
    }

    /**
     * Besides building the body, this shows the loading view. Output:
     * {"body":{"mobileNo":n,"serviceNum":n,"numType":"1"}}, where n is the cached login number.
     * With a null number the two keys are left out, since JSONObject.put with a null value removes
     * the mapping.
     */
    private String buildMobileRequest() {
        showRandomLoading();
        JSONObject item = new JSONObject();
        JSONObject result = new JSONObject();
        try {
            item.put("mobileNo", app.getCache().get("currentLoginNumber"));
            item.put("serviceNum", app.getCache().get("currentLoginNumber"));
            item.put("numType", "1");
            result.put("body", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();

    }



    /**
     * Clears the same cache keys and static state as logout, and also resets the drawer fields to
     * "--". It sends no logout broadcast and does not call onRefresh. loadHomeData calls it after
     * drawing a logged-out grid.
     */
    private void resetLoginState() {
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        usableBalanceText.setText("--");
        realFeeText.setText("--");
        scoreText.setText("--");
        packageText.setVisibility(View.GONE);
        noStarText.setVisibility(View.VISIBLE);
        starImage.setVisibility(View.GONE);
        if (badgeView != null) {
            badgeView.hide();
        }

        app.getCache().put("isLogin", false);
        app.getCache().remove("msgNum");
        app.getCache().remove("mailNum");
        app.getCache().remove("currentLoginNumber");
        app.getCache().remove("homeData");
        app.getCache().remove("user_package_info");
        app.getCache().remove("exchangeList");
        app.getCache().remove("bind_status");
        app.getCache().remove("recharge_number");
        TitleBar.drawableCache.clear();
        PointExchangeFragment.currentScore = String.valueOf(0);

        ServicePagerAdapter.thirdPageLoaded = true;
        ServicePagerAdapter.thirdPageLoaded = true;

        preferences = getSharedPreferences("pull_sign", Context.MODE_PRIVATE);
        if (preferences.getBoolean("pull_sign", true)) {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
        }


    }

    /**
     * Handles message 36869. It shows SessionExpiryChecker.errorMessage in a dialog whose buttons
     * are 取消 (LoginIntentClickListener) and 登录 (HomeLoginClickListener).
     */
    public void showLoginDialog() {
        showDialogDeprecated("", SessionExpiryChecker.errorMessage, new String[] { "取消", "登录" },
                new LoginIntentClickListener(this), new HomeLoginClickListener(this));
    }
}
