/*
 * Runs the app's home screen: a bottom tab menu built from a navigation JSON, and a ViewPager that
 * cannot be swiped, with one fragment chosen per tab item code. onCreate starts a beacon service
 * and several SDKs and builds the views. initPage then registers broadcast receivers and sends the
 * navigation (8449) and precision-market (8452) requests. On the first pass, and only when
 * isAppIntact succeeds, it also sends the my-bag (8453) request. Each request passes a reply code
 * and the static handler, and onMessage switches on those same codes. The navigation can come from
 * a SharedPreferences cache, with a built-in five-tab default, and a server reply replaces it only
 * when its text differs. Public statics such as handler, badgeCount, myBagUrl, navigationItems and
 * currentTabIndex are visible outside this class, and onDestroy unregisters every receiver that
 * was registered.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.cytenix.phoneinfolib.SDKInitializer;
import cn.evledex.dm.DMSDK;

import com.cmcc.aoe.push.aoeSDK.AoiSDK;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.push.AoiPushCallback;
import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.service2.TokenService;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.AvaiNumByLogin;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.cowrybeacon.CowryBeaconService;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.TabFragmentPagerAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.HomeFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.LifeFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MarketFragment20170211Fragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MineFragment20160204;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.PromotionFragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ImageDialog;
import com.elsavel.cm.busihall.ui.v4.ui.widget.MenuItemData;
import com.elsavel.cm.busihall.ui.v4.ui.widget.NoScrollViewPager;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TabMenuView;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.util.BadgeUtil;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CustomerRequestSender;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.FloorItemParser;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.LocationRequest;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.UpdateDialogHelper;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页activity
 *
 */
public class HomeActivity extends BaseActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback, MessageCallback {

    /**
     * Rebuilt by setupPages with one fragment per entry of navigationItems, so a page index, a
     * menu index and a navigation index all refer to the same tab.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    /**
     * Static and assigned only in initViews. initPage and scheduleLocationRequest both send
     * through it, so they must run after initViews.
     */
    public static HandlerManager.CallbackHandler handler;
    /**
     * Set to true by the first back press. While it stays true, the next back press finishes the
     * activity and exits the process.
     */
    static Boolean exitPending = false;
    HomeFloorRenderer homeFloorRenderer;
    public NoScrollViewPager viewPager;
    public TabMenuView bottomMenu;
    protected MessageDialog loadingDialog;
    TabFragmentPagerAdapter pagerAdapter;
    /**
     * Read directly by case 4656 of onMessage, so it must be non-null before that message arrives.
     */
    JSONObject mainData;
    /**
     * Holds the whole reply of the most recent 4006 message.
     */
    private JSONObject cachedJson;
    /**
     * Static. Each 8453 reply overwrites it with notConvertNum.
     */
    public static int badgeCount = 0;
    private BroadcastReceiver myBagReceiver;
    MessageDialog cornerDialog;
    public static String myBagUrl = "";
    ElsaVelApplication app;
    AccountDao accountDao;
    /**
     * 最后的账号
     */
    AccountInfo lastAccount;
    String pendingText;
    //本地存储
    private SharedPreferences prefs;
    // 广播
    private BroadcastReceiver fourGCardRemindReceiver;
    private BroadcastReceiver loginSuccessReceiver;
    private BroadcastReceiver myBagReadStateReceiver;
    private BroadcastReceiver beaconReceiver;
    //是否第一次进入
    private boolean firstRun = true;
    /**
     * Taken from the application data map under "splash_data", or from BeanHolder when that entry
     * is absent.
     */
    HomeConfig splashConfig;
    private boolean pendingLogin = false;
    //定时器
    private Timer exitTimer = new Timer();
    //存储
    private SharedPreferences pullSignPrefs;
    private DesUtil desUtil = new DesUtil();

    /**
     * Five parallel arrays of tab resources. applyNavigation reads them at position i % 5, so a
     * sixth server entry (i = 5) reuses the first tab's ids, icons, title and colours.
     */
    private Integer[] menuIds = new Integer[]{
            R.id.main_menu_item_index,
            R.id.main_menu_item_market,
            R.id.main_menu_item_promotion,
            R.id.main_menu_item_life,
            R.id.main_menu_item_mime};
    private Integer[] selectedIcons = new Integer[]{
            R.drawable.index_select,
            R.drawable.market_select,
            R.drawable.promotion_select,
            R.drawable.life_select,
            R.drawable.mime_select};
    private Integer[] defaultIcons = new Integer[]{
            R.drawable.index_default,
            R.drawable.market_default,
            R.drawable.promotion_default,
            R.drawable.life_default,
            R.drawable.mime_default};
    private Integer[] menuTitles = new Integer[]{
            R.string.index_text,
            R.string.market_text,
            R.string.promotion_text,
            R.string.life_text,
            R.string.mime_text,};
    /**
     * Unselected text colour for each of the five tab positions. All five entries are the same
     * colour.
     */
    private Integer[] unselectedColors = new Integer[]{
            R.color.text_default_color,
            R.color.text_default_color,
            R.color.text_default_color,
            R.color.text_default_color,
            R.color.text_default_color,};
    /**
     * Selected text colour for each tab position. All five are the same blue.
     */
    private Integer[] selectedTextColors = new Integer[]{
            R.color.bg_main_blue_color,
            R.color.bg_main_blue_color,
            R.color.bg_main_blue_color,
            R.color.bg_main_blue_color,
            R.color.bg_main_blue_color, };
    //导航页面
    public static List<MenuItemData> navigationItems = new ArrayList<MenuItemData>();
    /**
     * Opened on the "home_botton" file by loadHomeBottonJson and saveHomeBottonJson. Both methods
     * reassign it each time they run.
     */
    private SharedPreferences homeBottonPrefs;
    private SharedPreferences.Editor editor;
    /**
     * The navigation JSON text last read by loadHomeBottonJson. Case 8449 compares incoming
     * replies against it.
     */
    private String homeBottomJson;
    /**
     * The "icon_url" preferences. handleAdverSkip reads its pending ad jump from here.
     */
    private SharedPreferences iconUrlPrefs;
    /**
     * Static index of the visible tab. setupPages resets it to 0, and onResume uses it to pick the
     * fragment to notify.
     */
    public static int currentTabIndex = 0;
    public AoiSDK aoiSdk = new AoiSDK();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initViews assigns the static handler that initPage and
        // scheduleLocationRequest send through, so both run after it.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        start4GCowryBeaconService();
        initDmSdk();
        initAoi();
        initViews();
        initPage();
        // 初始化上下文
        WebtrendsUtil.context = this;

        //定位请求
        scheduleLocationRequest();
    }


    /**
     * Posts an empty 4007 message after 5000 ms. onMessage answers it by sending the location
     * request with reply code 4128.
     */
    private void scheduleLocationRequest() {
        int delay = 5000; // delay for 5 sec.

        handler.sendEmptyMessageDelayed(4007, delay);
    }

    private void initDmSdk() {
        DMSDK.init(this);
    }

    /**
     * 处理广告跳转
     */
    private void handleAdverSkip() {
        // A non-empty "adver_skip" entry holds one pending ad target. It is parsed, launched with
        // a prompt, tracked, and then removed so it fires only once.
        String updateJson = iconUrlPrefs.getString("adver_skip", "");

        if (!TextUtils.isEmpty(updateJson)) {
            FloorItemBean bean = HomeFloorRenderer.parseFloorItem(updateJson);
            FloorNavigator.launchFloorItemWithPrompt(this, bean, false);
            iconUrlPrefs.edit().putString("adver_skip", "").commit();
            // clear() removes every key in the "icon_url" file, not only "adver_skip".
            iconUrlPrefs.edit().clear().commit();
            WebtrendsUtil.trackNavigation(
                    "开机启动banner_" + bean.getTitle(), bean.getTitle());
        }
    }

    /**
     * AOI推送初始化
     */
    private void initAoi() {
        // Any exception from the push SDK is printed and swallowed, so onCreate continues even if
        // push setup fails.
        try {

            aoiSdk.init(this, "YOUR_AOI_APP_ID",
                    new AoiPushCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLayoutId() {
        return R.layout.activity_home;
    }


    public void initViews() {
        // The last account is read once, here, and kept in lastAccount.
        accountDao = new AccountDao(this);
        lastAccount = accountDao.getLastAccount();

        // 首页加载完成时，关闭启动页
        sendBroadcast(new Intent("finish_splash"));
        if (GestureOrFinglerCheck.handler != null) {
            GestureOrFinglerCheck.handler.sendEmptyMessage(200);
        }
        // The preference files are opened before initPage runs, because handleAdverSkip in
        // initPage reads iconUrlPrefs.
        prefs = getSharedPreferences("p_r_p", Context.MODE_PRIVATE);
        iconUrlPrefs = getSharedPreferences("icon_url", Context.MODE_PRIVATE);
        homeFloorRenderer = new HomeFloorRenderer(this);
        handler = HandlerManager.getInstance().getHandler(this);

        viewPager = (NoScrollViewPager) findViewById(R.id.vp_main);
        bottomMenu = (TabMenuView) findViewById(R.id.bottom_menu);

        // With scrolling off, pages change only through the tab menu, selectPage or the onMessage
        // cases that call setCurrentItem.
        viewPager.setNoScroll(true);
        Thread thread=new Thread(new HomeDelayRunnable(this));
        thread.start();

    }

    /**
     * 加载缓存导航
     */
    final void loadCachedNavigation() {
        // Fills homeBottomJson from the cache or from the built-in default. A malformed stored
        // string raises JSONException, which is printed, and the menu stays as it was.
        loadHomeBottonJson();
        try {
            applyNavigation(new JSONObject(homeBottomJson));
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Maps each item code to a fragment, ignoring case: SF001 home, SF002 market, SF003 promotion,
     * SF004 life, SF005 mine. Any other code also gets a HomeFragment. An empty navigationItems
     * gives an adapter with no pages.
     */
    private void setupPages() {
        if (navigationItems != null) {
            fragments.clear();
            for (int i = 0; i < navigationItems.size(); i++) {
                if ("SF001".equalsIgnoreCase(navigationItems.get(i).getItemCode())) {
                    fragments.add(new HomeFragment());
                } else if ("SF002".equalsIgnoreCase(navigationItems.get(i).getItemCode())) {

                    fragments.add(new MarketFragment20170211Fragment());
                } else if ("SF003".equalsIgnoreCase(navigationItems.get(i).getItemCode())) {
                    fragments.add(new PromotionFragment());
                } else if ("SF004".equalsIgnoreCase(navigationItems.get(i).getItemCode())) {
                    fragments.add(new LifeFragment());
                } else if ("SF005".equalsIgnoreCase(navigationItems.get(i).getItemCode())) {
                    fragments.add(new MineFragment20160204());
                } else {
                    fragments.add(new HomeFragment());
                }
            }

        }
        // 把所有的Fragment放进去
        viewPager.setClipChildren(false);
        // A limit of 5 keeps up to five pages on each side of the current one alive, so the
        // default five tabs are not recreated when switching.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                fragments);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
        // Every rebuild returns to the first page and resets the shared tab index to match.
        viewPager.setCurrentItem(0, false);
        currentTabIndex = 0;

    }

    /**
     * Has an effect only after setupPages has created the adapter, and only when the page at
     * position is the market fragment.
     */
    final void refreshMarketFragment(int position) {
        if (pagerAdapter != null) {
            BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(position);
            if (fragment instanceof MarketFragment20170211Fragment) {
                ((MarketFragment20170211Fragment) fragment).showDefaultTab();
            }
        }
    }

    /**
     * Moves only the menu highlight. The pager page is not changed.
     */
    protected void selectMenu(int index) {
        bottomMenu.setSelectIndex(index);
    }

    /**
     * 初始化 页面
     */
    public void initPage() {
        app = (ElsaVelApplication) getApplication();
        // The splash config comes from the application data map first, with BeanHolder as the
        // fallback.
        splashConfig = (HomeConfig) app.getDataMap().get("splash_data");
        if (splashConfig == null) {
            splashConfig = BeanHolder.getBean();
        }
        // Each register method stores its receiver in a field, so onDestroy can unregister it.
        registerLoginReceiver();
        registerFourGCardReceiver();
        registerLoginSuccessReceiver();
        registerMyBagReceiver();
        // 新波注册广播
        registerBeaconReceiver();
        UpdateDialogHelper helper = new UpdateDialogHelper(this);
        helper.checkUpdate(SplashActivity.appVersion);
        // The navigation request has no body and answers with code 8449. Case 8449 applies the
        // result and then handles any push extras.
        CommonRequester.getInstance().sendPlainRequest(
                getResources().getString(R.string.getNavigation), null,
                8449, this, handler);
        // 根据登录返回码弹出提示
        checkLoginAlert();
        // firstRun starts true and is cleared only here. SDK start, the my-bag query and the token
        // service therefore run at most once per instance, and only when the build check passes.
        // Otherwise the badge is reset to "0".
        if (isAppIntact() && firstRun) {
            firstRun = false;
            initSdk();
            // 查询待转换精品
            requestMyBag();
            // 开始令牌服务
            startTokenService();
        } else {
            BadgeUtil.updateBadge(this, "0");
        }

        //更新消息弹出框
        CustomerRequestSender.sendRequest(this,
                this.getString(R.string.precisionMarket), handler,
                8452);

        // Runs last, after the preference files were opened in initViews.
        handleAdverSkip();

    }

    /**
     * 根据登录返回码弹出提示
     */
    private void checkLoginAlert() {
        // A dialog appears only when the build check fails and SplashActivity holds login info.
        // Code 4001 shows the login name as the message, and codes -2104, -2105 and -2106 show a
        // password-check failure. Any other code shows nothing.
        AvaiNumByLogin info = SplashActivity.availableNumInfo;
        // 弹出的提示框
        if (!isAppIntact() && info != null) {
            int code = info.getAvailableNum();
            if (info.getAvailableNum() == 4001) {
                showDialogDeprecated("温馨提示", info.getLoginName(),
                        new String[]{"确认"},
                        new HomeLoginClickListener(
                                this));
            } else if (-2104 == code
                    || -2105 == code
                    || -2106 == code) {
                showDialogDeprecated("温馨提示",
                        "您的服务密码校验失败，请重新登录再添加账号",
                        new String[]{"确认"},
                        new HomeNavigateClickListener(
                                this));
            }
        }
    }

    private void handlePushIntent() {
        // "pull_sign" defaults to true. When true, JPush is set up and a "push" extra is restored.
        // When false, only an "aoi_push" extra is restored.
        pullSignPrefs = getSharedPreferences("pull_sign", Context.MODE_PRIVATE);
        if (pullSignPrefs.getBoolean("pull_sign", true)) {
            JPushInterface.setDebugMode(false); // 设置调试模式
            JPushInterface.init(this); // 初始化 JPush
            Bundle push = getIntent().getExtras();
            if (push != null && push.containsKey("push")) {
                FloorItemParser.restoreFloorItem(push, this);
            }
        } else {
            Bundle push = getIntent().getExtras();
            if (push != null && push.containsKey("aoi_push")) {
                FloorItemParser.restoreFloorItem(push, this);
            }
        }
    }

    /**
     * 双击返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast and schedules HomeFlagResetTask 2000 ms later. A
        // second back press while exitPending is still true finishes and calls System.exit(0).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                exitPending = true;
                MessageUtil.showToast(this,
                        "再按一次返回键退出程序", 0);
                HomeFlagResetTask flagResetTask = new HomeFlagResetTask(this);
                exitTimer.schedule(flagResetTask, 2000);
            } else {
                finish();
                System.exit(0);
            }

        }
        // super.onKeyDown is never called, so no key, back included, reaches the base class
        // handling from here.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count check guards the static currentTabIndex, which can point past the pages of a
        // newly rebuilt or still empty adapter.
        if (pagerAdapter != null && pagerAdapter.getCount() > currentTabIndex) {
            Fragment fragment = pagerAdapter.getItem(currentTabIndex);

            if (fragment != null && fragment instanceof BaseFragment) {
                BaseFragment bFragment = (BaseFragment) fragment;
                bFragment.onTabResume();

            }
        }
        WebtrendsUtil.trackPageTitleWithIndex(WebtrendsUtil.homeTitle, WebtrendsUtil.homeServiceCode, WebtrendsUtil.zero);
    }

    private void registerLoginReceiver() {
        // Stored in loginSuccessReceiver, while registerLoginSuccessReceiver stores its receiver
        // in myBagReceiver. Both fields are unregistered in onDestroy.
        loginSuccessReceiver = new HomeRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elsavel.cm.logagain");
        registerAppReceiver(loginSuccessReceiver, filter);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33, RECEIVER_NOT_EXPORTED stops this receiver from getting broadcasts sent by
        // other apps. Older versions register without a flag. Every receiver in this class is
        // registered through here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 显示对话框
     */
    public void showLoginRetryDialog() {
        // The message text comes from the static SessionExpiryChecker.errorMessage. The two button
        // names and the two listeners are passed in the same order.
        showDialogDeprecated("", SessionExpiryChecker.errorMessage,
                new String[]{"取消", "登录"},
                new HomeRestartClickListener(
                        this), new HomeUnloginClickListener(
                this));

    }

    @Override
    public void showDialogDeprecated(String title, String msg,
                                     String[] buttonNames, View.OnClickListener... listeners) {
        // 显示对话框
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new MessageDialog(this, title, msg, buttonNames,
                listeners);
        loadingDialog.setCancelable(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 显示对话框
     */
    private void showMessageDialog(String title, String msg,
                                   String[] buttonNames, View.OnClickListener... listeners) {
        // 显示对话框
        if (cornerDialog != null) {
            // Uses its own field, cornerDialog. A dialog shown here is not closed by
            // showDialogDeprecated or by dismissDialog.
            cornerDialog.dismiss();
        }
        cornerDialog = new MessageDialog(this, title, msg, buttonNames,
                listeners);
        cornerDialog.setCancelable(false);
        cornerDialog.show();
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // Closes loadingDialog only, and leaves cornerDialog open.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            // Jumps without animation to page 2 and highlights the same menu index. This assumes
            // at least three tabs exist.
            case 2020:
                viewPager.setCurrentItem(2, false);
                bottomMenu.setSelectIndex(2);
                break;
            case 4006: {
                cachedJson = (JSONObject) msg.obj;
                JSONObject resultJson = cachedJson.optJSONObject("data");
                JSONObject statusJson = cachedJson.optJSONObject("status");

                // A dialog is built only when status.code is 0, data is present and bombBox is
                // true. buttonType "1" shows one button, "2" shows two with button2 first, and any
                // other type shows nothing.
                if (statusJson != null && statusJson.optInt("code") == 0
                        && resultJson != null) {
                    FloorItemBean bean = HomeFloorRenderer
                            .parseFloorItemJson(resultJson.optJSONObject("item"));
                    boolean isOpen = resultJson.optBoolean("bombBox");
                    String button1 = resultJson.optString("button1");
                    String button2 = resultJson.optString("button2");
                    String buttonType = resultJson.optString("buttonType");
                    String content = resultJson.optString("content");
                    String remindTitle = resultJson.optString("remindTitle");

                    if (isOpen) {
                        if ("1".equals(buttonType)) {
                            showMessageDialog(remindTitle, content,
                                    new String[]{button1},
                                    new HomeCloseAndResetClickListener(
                                            this));
                        } else if ("2".equals(buttonType)) {
                            showMessageDialog(remindTitle, content,
                                    new String[]{button2, button1},
                                    new FloorItemClickListener2(this, bean),
                                    new DialogDismissClickListener2(this));
                        }
                    }
                }

                break;
            }
            case 4007:
                // 请求位置
                LocationRequest location = new LocationRequest(this, handler);
                location.sendLocation(
                        this.getString(R.string.getUserLocaltion),
                        4128);
                break;
            case 4656: {
                // Requires both a data object and success true. Type "1" uses "确认" when button1 is
                // empty. Type "2" fills empty labels with "取消" and "确认", and its second button
                // acts on the reply's item.
                if (mainData.optJSONObject("data") != null
                        && mainData.optBoolean("success")) {
                    JSONObject data = mainData.optJSONObject("data");

                    if (data != null) {
                        JSONObject item = data.optJSONObject("item");
                        boolean isEfiver = data.optBoolean("bombBox");
                        String efiverInfo = data.optString("content");
                        String okLabel = data.optString("button1");
                        String cancelLabel = data.optString("button2");
                        String type = data.optString("buttonType");

                        if (isEfiver) {
                            if ("1".equals(type)) {
                                if (TextUtils.isEmpty(okLabel)) {
                                    showDialogDeprecated("温馨提示", efiverInfo, new String[]{"确认"},
                                            new HomeMenuClickListener(
                                                    this));
                                } else {
                                    showDialogDeprecated("温馨提示", efiverInfo,
                                            new String[]{okLabel},
                                            new HomeMenuClickListener(
                                                    this));
                                }

                            } else if ("2".equals(type)) {
                                if (TextUtils.isEmpty(okLabel)) {
                                    okLabel = "取消";
                                }
                                if (TextUtils.isEmpty(cancelLabel)) {
                                    cancelLabel = "确认";
                                }
                                showDialogDeprecated("温馨提示", efiverInfo, new String[]{
                                        okLabel, cancelLabel},
                                        new HomeCloseClickListener(
                                                this),
                                        new HomeShareClickListener(
                                                this, item));
                            }
                        }
                    }
                }

                break;
            }
            case 8449: {
                JSONObject nav = (JSONObject) msg.obj;
                // The reply text is compared with the navigation last read from the cache. An
                // identical reply is neither rebuilt nor saved. A changed one is applied, then
                // stored.
                if (nav != null && !nav.toString().equals(homeBottomJson)) {
                    applyNavigation(nav);
                    saveHomeBottonJson(nav.toString());

                }
                // Runs on every 8449 reply, including a null or unchanged one, and after any
                // navigation rebuild in the same message.
                handlePushIntent();
                break;
            }
            case 8451:
                // msg.obj must be an Integer. selectPage wraps it by the number of tabs.
                selectPage((Integer) msg.obj);
                break;
            case 8452: {
                JSONObject returnObject = (JSONObject) msg.obj;
                JSONObject resultJson = returnObject.optJSONObject("data");
                JSONObject statusJson = returnObject.optJSONObject("status");
                if (statusJson != null && statusJson.optInt("code") == 0&&resultJson!=null) {
                    JSONArray marketInfo = resultJson.optJSONArray("marketinfo");
                    if (marketInfo != null) {
                        // The loop walks marketinfo from the last entry to the first. Each entry
                        // opens its own image dialog and logs one tracking event. With three
                        // entries, the dialog for index 2 is created first and the one for index 0
                        // last.
                        for (int i = marketInfo.length() - 1; marketInfo != null
                                && i < marketInfo.length() && i >= 0; i--) {
                            JSONObject item = marketInfo.optJSONObject(i);
                            if (item != null) {
                                FloorItemBean floorItemBean = HomeFloorRenderer
                                        .parseFloorItemJson(item);
                                String imgUrl = item.optString("imgUrl");
                                showImageDialog(floorItemBean, imgUrl);
                                WebtrendsUtil.trackNavigation((floorItemBean.getTitle()
                                        + "_app弹框出现"),"app弹框出现");

                            }
                        }
                    }
                }
                break;
            }
            case 8453: {
                /*********************查询待转化精品****************************/
                JSONObject json = (JSONObject) msg.obj;
                if (json != null) {
                    JSONObject result = json.optJSONObject("data");
                    if (result != null) {
                        // badgeCount and myBagUrl are static and overwritten on every reply. A
                        // zero count changes nothing else here, and in particular leaves the badge
                        // as it is.
                        badgeCount = result.optInt("notConvertNum");
                        myBagUrl = result.optString("webUrl");
                        // A non-zero count marks FloorState as not loaded and broadcasts
                        // "com.elsavel.cm.mybag" with show=true. It also sets the badge, for
                        // example 3 gives "3".
                        if (badgeCount != 0) {
                            // FloorState.loaded is a shared static flag, and a non-zero count
                            // clears it.
                            FloorState.loaded = false;
                            Intent local = new Intent();
                            local.setAction("com.elsavel.cm.mybag");
                            local.putExtra("show", true);
                            this.sendBroadcast(local);
                            BadgeUtil.updateBadge(this, String.valueOf(badgeCount));
                        }
                    }
                }
                /******************************************************************/
                break;
            }
            case 8193: {
                JSONObject jsonObject = (JSONObject) msg.obj;
                // On success with a data object, bombBox true shows a cancel/link dialog built
                // from title, url and item. bombBox false goes straight to requestSplashInfo.
                if (jsonObject.optBoolean("success")) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        boolean isOpen = data.optBoolean("bombBox");
                        String title = data.optString("title");
                        String content = data.optString("content");
                        String button1 = data.optString("button1");
                        String button2 = data.optString("button2");
                        String url = data.optString("url");
                        FloorItemBean bean = HomeFloorRenderer
                                .parseFloorItemJson(data.optJSONObject("item"));
                        if (isOpen) {
                            showDialogDeprecated("温馨提示", content, new String[]{
                                    button1, button2},
                                    new HomeAuthCancelClickListener(
                                            this),
                                    new HomeFloorLinkClickListener(
                                            this, bean, title,
                                            url));
                        } else {
                            requestSplashInfo();
                        }
                    }
                } else {
                    // On failure, the pre-auth request is still sent, and status.msg is shown as a
                    // toast.
                    requestSplashInfo();
                    JSONObject status = jsonObject.optJSONObject("status");
                    MessageUtil.showToast(this,
                            status.optString("msg"), 2);
                }
                break;
            }
        }
    }

    /**
     * 实例化底部菜单
     *
     * @param nav
     */
    private void applyNavigation(JSONObject nav) {
        // The menu is rebuilt only when data.navigation is a non-empty array. setupPages still
        // runs whenever data exists, rebuilding the pages from the current navigationItems. For
        // example, four server entries give four tabs and four fragments.
        if (nav != null) {
            JSONObject data = nav.optJSONObject("data");
            if (data != null) {
                JSONArray navigation = data.optJSONArray("navigation");
                if (navigation != null && navigation.length() != 0) {
                    // Menu views, menu items and the static navigationItems are all cleared, so
                    // positions start again at 0 and match the fragments setupPages creates.
                    bottomMenu.removeAllViews();
                    if (bottomMenu.getItems() != null) {
                        bottomMenu.getItems().clear();
                    }
                    navigationItems.clear();
                    for (int i = 0; i < navigation.length(); i++) {

                        String url = navigation.optJSONObject(i)
                                .optString("frontPic");
                        String itemCode = navigation.optJSONObject(i)
                                .optString("itemCode");
                        String shadowPicUrl = navigation.optJSONObject(i)
                                .optString("shadowPic");
                        String title = navigation.optJSONObject(i).optString(
                                "title");

                        // Local resources come from the position-indexed arrays. The pictures
                        // frontPic and shadowPic come from the server entry.
                        MenuItemData item = new MenuItemData(
                                menuTitles[i % menuTitles.length],
                                selectedIcons[i % selectedIcons.length],
                                shadowPicUrl,
                                defaultIcons[i % defaultIcons.length], url,
                                selectedTextColors[i % selectedTextColors.length],
                                unselectedColors[i % unselectedColors.length],
                                menuIds[i % menuIds.length], false);

                        item.setName(title);
                        item.setItemCode(itemCode);
                        navigationItems.add(item);
                        bottomMenu.addItem(item, i);
                    }
                    bottomMenu.setOnMenuClickListener(new HomeTabSelectListener(
                            this));
                    // After a rebuild, both the menu and the pager are reset to the first tab.
                    bottomMenu.setSelectIndex(0);
                    viewPager.setCurrentItem(0);
                }
                setupPages();

            }
        }
    }

    /**
     * 注册4G卡提醒广播
     */
    private void registerFourGCardReceiver() {
        // Listens for "com.elsavel.cm.fourGCardRemind" and is unregistered in onDestroy.
        fourGCardRemindReceiver = new HomeLoginReceiver(
                this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elsavel.cm.fourGCardRemind");
        registerAppReceiver(fourGCardRemindReceiver, filter);
    }

    /**
     * 注册登录成功的广播
     */
    private void registerLoginSuccessReceiver() {
        // Listens for "com.elsavel.cm.login.success.ming.tong", and the receiver is kept in
        // myBagReceiver.
        myBagReceiver = new HomeStateReceiver(
                this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elsavel.cm.login.success.ming.tong");
        registerAppReceiver(myBagReceiver, filter);
    }

    /**
     * 发送预授权请求
     */
    protected void requestSplashInfo() {
        // Switches the helper to synchronous mode, installs this activity's callback, then posts
        // an empty body to the pre-auth URL.
        RequestHelper posHelper = RequestHelper.getInstance();
        posHelper.setSync(true);
        posHelper.init(this);
        posHelper.setListener(new HomeMessageCallback(
                this));
        posHelper
                .post(this.getResources().getString(R.string.prepareAuthUrl),
                        buildEmptyBody(),
                        new HomeResponseHandler(this));
    }

    private String buildEmptyBody() {
        // Produces {"body":{}}.
        JSONObject bodyObj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.put("body", bodyObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * 构建手机请求body
     *
     * @return
     */
    final String buildMobileBody() {
        JSONObject bodyObj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // Both keys take the current login number from the application data map. If no number
            // is stored, org.json's put with a null value leaves the key out.
            bodyObj.put("mobileNo", app.getDataMap().get("currentLoginNumber"));
            bodyObj.put("serviceNum", app.getDataMap().get("currentLoginNumber"));
            bodyObj.put("numType", "1");
            params.put("body", bodyObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * Builds {"body":{"mobileNo":n}}. For 8454 it adds "type":1, giving
     * {"body":{"mobileNo":n,"type":1}}, while 8453 sends no type.
     */
    private String buildMyBagBody(int async) {
        JSONObject bodyObj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            bodyObj.put("mobileNo", app.getDataMap().get("currentLoginNumber"));
            if (async == 8454) {
                bodyObj.put("type", 1);
            }
            params.put("body", bodyObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * 开启4g动卡联动服务
     */
    private void start4GCowryBeaconService() {
        // The beacon service is started only on API 19 and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Intent cowryService = new Intent();
            cowryService.setClass(getApplication(), CowryBeaconService.class);
            startService(cowryService);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards permission results to the DM SDK only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DMSDK.onRequestPermissionsResult(requestCode, permissions,
                    grantResults, this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the "aoi_push" key is handled here. setIntent is not called, so getIntent in
        // handlePushIntent still returns the intent that first started the activity.
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle push = intent.getExtras();

            if (push != null && push.containsKey("aoi_push")) {
                FloorItemParser.restoreFloorItem(push, this);
                push.remove("aoi_push");
            }
        }
    }

    public void selectPage(int index) {
        if (viewPager == null || navigationItems == null
                || navigationItems.size() == 0) {
            return;
        }
        // Wraps the index by the tab count. For example, 7 with five tabs gives 2, and both the
        // pager and the menu move there without animation.
        int modIndex = index % navigationItems.size();
        viewPager.setCurrentItem(modIndex, false);
        bottomMenu.setSelectIndex(modIndex);
    }



    @Override
    protected void onDestroy() {
        // Each receiver is unregistered only if its register method ran. The exit timer and the
        // phone-info SDK are stopped after that.
        super.onDestroy();
        if (fourGCardRemindReceiver != null) {
            unregisterReceiver(fourGCardRemindReceiver);
        }

        if (loginSuccessReceiver != null) {
            unregisterReceiver(loginSuccessReceiver);
        }
        if (myBagReceiver != null) {
            unregisterReceiver(myBagReceiver);
        }
        if (myBagReadStateReceiver != null) {
            unregisterReceiver(myBagReadStateReceiver);
        }
        if (beaconReceiver != null) {
            unregisterReceiver(beaconReceiver);
        }
        exitTimer.cancel();
        stopSdk();
    }

    /**
     * Starts the phone-info SDK with the current login number. Any exception, including a stored
     * number that is not a String, ends the method quietly.
     */
    final void initSdk() {
        try {
            SDKInitializer.initialize(app);
            SDKInitializer.setPhonenumber(this,(String)app.getDataMap().get("currentLoginNumber"));
            SDKInitializer.start(this);
        } catch (Exception e) {
            return;
        }

    }

    /** Same build check as SplashActivity: classes.dex must carry the CRC given in R.string.crc. */
    private boolean isAppIntact() {
        try {
            // Opens the app's own package as a zip and compares the CRC recorded for classes.dex
            // with the decimal value in R.string.crc. A missing entry or an IOException gives
            // false. A crc string that is not a valid long throws NumberFormatException, which
            // this catch does not cover. Each call reopens the package.
            java.util.zip.ZipFile zf = new java.util.zip.ZipFile(getApplicationContext().getPackageCodePath());
            java.util.zip.ZipEntry ze = zf.getEntry("classes.dex");
            boolean intact = ze != null && ze.getCrc() == Long.parseLong(getString(R.string.crc));
            zf.close();
            return intact;
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void stopSdk() {
        try {
            // Any exception while stopping is swallowed, so onDestroy always reaches its end.
            SDKInitializer.stop(this);
        } catch (Exception e) {
            return;
        }
    }

    private String loadHomeBottonJson() {
        homeBottonPrefs = getSharedPreferences("home_botton", Context.MODE_PRIVATE);
        // When nothing is cached, this built-in default with five entries, SF001 to SF005, is
        // used. The value is also kept in homeBottomJson for the 8449 comparison.
        homeBottomJson = homeBottonPrefs.getString("home_botton_json",
                "" +
                        "{\"data\": {\"navigation\": [{\"frontPic\": \"http://cdn.example:8082/upload/v4/img/navigation/2017-02-15-16-31-28-621/xxhdpi_cmbh_0.png\",\"itemCode\": \"SF001\",\"shadowPic\": \"http://cdn.example:8082/upload/v4/img/navigation/2017-02-15-16-31-29-944/xxhdpi_cmbh_0.png\",\"title\": \"首页\"},{\"frontPic\": \"http://cdn.example:8082/upload/v4/img/navigation/2017-03-10-14-54-39-799/xxhdpi_cmbh_0.png\",\"itemCode\": \"SF002\",\"shadowPic\": \"http://cdn.example:8082/upload/v4/img/navigation/2017-03-10-14-54-40-894/xxhdpi_cmbh_0.png\",\"title\": \"业务\"},{\"frontPic\": \"http://cdn.example:8082/upload/v4/img/navigation/2017-02-15-16-30-07-705/xxhdpi_cmbh_0.png\",\"itemCode\": \"SF003\",\"shadowPic\": \"http://cdn.example:8082/upload/v4/img/navigation/2017-02-15-16-30-08-819/xxhdpi_cmbh_0.png\",\"title\": \"促销\"},{\"frontPic\": \"http://cdn.example:8082/upload/v4/img/navigation/2017-02-15-16-29-24-795/xxhdpi_cmbh_0.png\",\"itemCode\": \"SF004\",\"shadowPic\": \"http://cdn.example:8082/upload/v4/img/navigation/2017-02-15-16-29-25-964/xxhdpi_cmbh_0.png\",\"title\": \"生活\"},{  \"frontPic\": \"http://cdn.example:8082/upload/v4/img/navigation/2017-02-15-16-28-44-779/xxhdpi_cmbh_0.png\",\"itemCode\": \"SF005\",\"shadowPic\": \"http://cdn.example:8082/upload/v4/img/navigation/2017-02-15-16-28-46-413/xxhdpi_cmbh_0.png\",\"title\": \"我的\"}]},\"status\": {\"code\": 0,\"msg\": \"\"},\"success\": true}");
        return homeBottomJson;
    }

    private void saveHomeBottonJson(String jsonStr) {
        homeBottonPrefs = getSharedPreferences("home_botton", Context.MODE_PRIVATE);
        editor = homeBottonPrefs.edit();
        // commit writes synchronously. homeBottomJson is not updated here, so later 8449 replies
        // are still compared with the last loaded text.
        editor.putString("home_botton_json", jsonStr).commit();
    }

    /**
     * 显示图片弹窗
     *
     * @param imgUrl
     */
    public void showImageDialog(FloorItemBean floorItemBean, String imgUrl) {
        // The dialog cannot be cancelled with back, and its click listener is attached after it is
        // shown.
        ImageDialog dialog = new ImageDialog(HomeActivity.this,
                imgUrl, floorItemBean);
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.setOnImageClickListener(
                new FloorItemSelectListener(
                        HomeActivity.this, dialog));
    }

    /**
     * 请求待转换精品
     */
    final void requestMyBag() {
        // Reply code 8453, with a body carrying only mobileNo.
        CommonRequester.getInstance().sendPlainRequest(
                getResources().getString(R.string.my_bag),
                buildMyBagBody(8453),
                8453, this, handler);
    }

    /**
     * 强制请求待转入精品
     *
     */
    final void requestMyBagForce() {
        // Reply code 8454, with a body that adds "type":1.
        CommonRequester.getInstance().sendPlainRequest(
                getResources().getString(R.string.my_bag),
                buildMyBagBody(8454),
                8454, this, handler);
    }

    /**
     * 注册待转化精品的重置状态广播
     */
    private void registerMyBagReceiver() {
        // Listens for "com.elsavel.cm.login.success.my.bag" and is unregistered in onDestroy.
        myBagReadStateReceiver = new HomeReadStateReceiver(
                this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elsavel.cm.login.success.my.bag");
        registerAppReceiver(myBagReadStateReceiver, filter);
    }

    /**
     * 注册开通新波扫描服务广播
     */
    private void registerBeaconReceiver() {
        // Listens for "com.elsavel.cm.beacon0" and is unregistered in onDestroy.
        beaconReceiver = new HomeBeaconReceiver(
                this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elsavel.cm.beacon0");

        registerAppReceiver(beaconReceiver, filter);
    }

    @Override
    protected void onPause() {
        // Every pause stops the floating window service, whichever way the screen is left.
        super.onPause();
        // 关闭浮动窗口
        FloatWindow2Service.stop(HomeActivity.this);
    }

    /**
     * 开启令牌动态验证服务
     */
    private void startTokenService() {
        // Called only from initPage's first-run branch, so it starts at most once per instance.
        Intent tokenServiceIntent = new Intent();
        tokenServiceIntent.setClass(HomeActivity.this,
                TokenService.class);
        startService(tokenServiceIntent);

    }


}
