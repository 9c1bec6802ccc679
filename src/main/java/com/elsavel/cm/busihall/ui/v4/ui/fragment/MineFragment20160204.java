/*
 * Builds the "mine" page: a cover list view with a header for user details, a two-button title bar
 * with badges, and a menu list built from server floors. initViews finds the views and registers
 * receivers, loadData starts the requests, and the replies reach onMessage as Messages that it
 * switches on by what. That switch renders floors, fills the header, and drives login, logout and
 * the float window. Shared state lives both in fields (itemList, flatItems, pendingItems, the
 * adapter, the four title items) and in the application's app data map. Logout clears that map,
 * broadcasts, and pings the static handlers of sibling fragments.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.ui.adapter.ServicePagerAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.PointExchangeFragment;
import com.elsavel.cm.busihall.ui.service.activity.MyActivity20160706;
import com.elsavel.cm.busihall.ui.service.activity.ServiceMyActivity20160701;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.MineFloorPresenter;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingActivity;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.MenuAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TwitterCoverListView;
import com.elsavel.cm.busihall.util.BadgeUtil;
import com.elsavel.cm.busihall.util.BadgeView;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.BusinessRequester;
import com.elsavel.cm.busihall.util.CacheFiles;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.GesturePwdStore;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.elsavel.cm.busihall.util.LoginStateNotifier;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the title bar and as the MessageCallback whose onMessage handles
 * every request reply and internal signal, keyed by msg.what.
 */
@SuppressWarnings("unused")
public class MineFragment20160204
        extends BaseFragment
        implements View.OnClickListener, MessageCallback {

    // 增加一个更改性别参数
    private static int sexRequestCode = 0x5100;
    /**
     * Static, so one value is shared by every instance. Each initViews call replaces it with the
     * handler HandlerManager builds for the newest instance. Messages such as 1230 and 39028 sent
     * to it match cases of onMessage.
     */
    public static HandlerManager.CallbackHandler mainHandler;
    private TwitterCoverListView coverListView;
    private MenuAdapter itemAdapter;
    private FrameLayout titleFrame;
    private ImageView titleImage;
    LinearLayout titleBarLayout;
    private LinearLayout searchLayout;
    private TextView leftText;
    private TextView rightText;
    /**
     * Kept for clearUserData, which writes the saved login for the current number back with an
     * empty second value.
     */
    private AccountDao dbHelper;
    private Drawable settingDrawable;
    private Drawable enterDrawable;
    /**
     * Only case 1000 sets endTime. The failure reports in cases 1 and 20010 therefore send
     * whatever endTime holds from an earlier successful load, or 0 if none has happened yet.
     */
    private long startTime, endTime;
    /**
     * Sends the timing report: "1" after a successful floor render in case 1000, and "2" from the
     * failure cases 1 and 20010.
     */
    private BusinessRequester reportHelper;
    /**
     * Only LoginStateReceiver assigns this, from app data "homeData". Until that receiver fires,
     * loadUserData finds it null and always issues its three requests.
     */
    private MenuItem2 homeData;
    // 显示的用额单位
    public String unitText = "元";
    /**
     * Evaluated once, when the field is initialised, so a later change to unitText does not change
     * this string.
     */
    String unitHtml = "<font color=\"BLUE\">" + unitText + "</font>";
    MessageDialog dialog;
    String gender;
    private ImageLoader2 utilHelper;
    /**
     * Filled from app data "splash_data" in initViews, with BeanHolder.getBean() as the fallback
     * when that key is absent.
     */
    private HomeConfig splashData;
    private RequestHelper requestHelper;
    private HandlerManager handlerManager;
    /**
     * Read by case 4660. The path is data.retInfo.CustInfo.Gender.
     */
    JSONObject custInfoResponse;
    private final int initialCode = 0x3ec;
    /**
     * Read by case 50001. Its "data" object fills the header, and its status.msg is shown when
     * "data" is absent.
     */
    JSONObject userInfoResponse;
    /**
     * Set from msg.obj in case 4626. The value "toast" suppresses the server message toast in case
     * 5001.
     */
    private String logoutSource;
    private ElsaVelApplication richenApp;
    private String pendingMobileNo;
    /**
     * Read by case 50002 for data.brandName.
     */
    JSONObject brandResponse;
    private LoginStateReceiver loginStateReceiver;
    private LinearLayout leftTitleLayout;
    private ImageView leftTitleIcon;
    private LinearLayout rightTitleLayout;
    private ImageView rightTitleIcon;
    /**
     * Read by cases 1004, 4696 and 5001, which call optJSONObject or optBoolean on it directly, so
     * it must be non-null when those messages arrive.
     */
    JSONObject response;
    /**
     * These four slots are filled by case 131073. fieldIndex 1 selects the left button and 2 the
     * right. content2 "1" selects the logged-out variant and "2" the logged-in one.
     */
    private FloorItemBean loggedOutRightItem;
    private FloorItemBean loggedInRightItem;
    private FloorItemBean loggedOutLeftItem;
    private FloorItemBean loggedInLeftItem;
    private BroadcastReceiver logoutClickReceiver;
    private BroadcastReceiver myBagReceiver;
    /**
     * Final and reused across case 1004 calls. Each call overwrites the "data" key with the latest
     * response.
     */
    final Map<String, String> extras = new HashMap<>();
    /**
     * Menu rows shown by MenuAdapter. It is rebuilt in case 1000 and edited in place by cases 8217
     * and 1230 and by onStart, so the adapter must be notified after each edit.
     */
    List<FloorItemBean> itemList;
    private BadgeView leftBadge;
    private BadgeView rightBadge;

    /**
     * Shows the float window with floatFloorBean, or stops the service when clearLoginData or case
     * 8738 has nulled it.
     */
    @Override
    public void updateFloatWindow() {
        if (floatFloorBean != null) {
            FloatWindow2Service.currentItem = floatFloorBean;
            FloatWindow2Service.showNormal(getContext());
        } else {
            FloatWindow2Service.stop(getContext());
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine20160204;
    }

    @Override
    public void initViews(View view) {
        // The logout-click receiver is registered before any view is looked up, so it is live even
        // if a later step throws.
        registerLogoutReceiver();
        dbHelper = new AccountDao(context);
        reportHelper = new BusinessRequester(context);
        settingDrawable = context.getResources().getDrawable(
                R.drawable.my_main_i_coursesetting);
        enterDrawable = context.getResources().getDrawable(
                R.drawable.my_main_i_enter);

        utilHelper = new ImageLoader2();
        //初始化登录状态广播接受者
        if (loginStateReceiver == null) {
            loginStateReceiver = new LoginStateReceiver();
        }
        //注册
        context.registerReceiver(loginStateReceiver, new IntentFilter("login_state_mine"));


        richenApp = (ElsaVelApplication) context.getApplication();
        // The splash config comes from app data first, falling back to BeanHolder when the
        // application has not stored it.
        splashData = (HomeConfig) richenApp.getAppData().get("splash_data");
        if (splashData == null) {
            splashData = BeanHolder.getBean();
        }
        requestHelper = RequestHelper.getInstance();
        handlerManager = HandlerManager.getInstance();
        // Replaces the static handler with one bound to this instance; see the field.
        mainHandler = handlerManager.getHandler(this);

        coverListView = (TwitterCoverListView) view
                .findViewById(R.id.fragment_mine_fl_twittercoverlistview);
        // 设置头部背景图
        coverListView.setHeaderImage(CacheFiles.getResourceBitmap(context, R.drawable.mine_background));

        titleFrame = (FrameLayout) view.findViewById(R.id.fm_mine_fm_title);
        titleImage = (ImageView) view.findViewById(R.id.fm_mine_rl_title_img);
        titleBarLayout = (LinearLayout) view.findViewById(R.id.rl_title_mine);
        searchLayout = (LinearLayout) view.findViewById(R.id.activities_search);
        leftText = (TextView) view.findViewById(R.id.tv_left);
        rightText = (TextView) view.findViewById(R.id.query_or_scan);
        // rightText carries the id R.id.query_or_scan, so tapping the right title text opens
        // SettingActivity in onClick. The surrounding right layout has its own branch there.
        rightText.setOnClickListener(this);

        // 设置详情点击监听
        MineInfoClickListener listener = new MineInfoClickListener(
                MineFragment20160204.this);
        coverListView.setDetailsClickListener(listener);
        // Needs coverListView, so it must run after the findViewById above.
        applyLoginState();
        syncLoginState();

        // 设置下拉刷新监听
        coverListView.setMineRefreshData(new MineCoverRefreshListener(
                MineFragment20160204.this));

        // 设置滚动监听
        coverListView.setOnScrollListener(new MineScrollListener(MineFragment20160204.this));
        coverListView.setOnScrollListener(new MineScrollListener(MineFragment20160204.this));

        // The two title containers route taps to onClick by id. The icons are filled later by
        // refreshTitleBar.
        leftTitleLayout = (LinearLayout) view.findViewById(R.id.fm_mine_titlebar_ll_left);
        leftTitleLayout.setOnClickListener(this);
        leftTitleIcon = (ImageView) view.findViewById(R.id.fm_mine_iv_left);
        rightTitleLayout = (LinearLayout) view.findViewById(R.id.fm_mine_titlebar_ll_right);
        rightTitleLayout.setOnClickListener(this);
        rightTitleIcon = (ImageView) view.findViewById(R.id.fm_mine_iv_right);


        // Badges are attached to the title containers, not the icons. Their text is set by case
        // 131073 and refreshTitleBar.
        leftBadge = new BadgeView(getContext(), leftTitleLayout);
        rightBadge = new BadgeView(getContext(), rightTitleLayout);

        // Sizes are converted from dp to pixels for the current context. The 2 dp padding computed
        // below is shared by both badges.
        leftBadge.setTextSize(CommonUtils.dpToPx(3, getContext()));
        leftBadge.setBadgePosition(2);
        int padding = CommonUtils.dpToPx(2, getContext());
        leftBadge.setPadding(padding, padding, padding, padding);
        leftBadge.setBadgeMargin(0, 0);

        rightBadge.setTextSize(CommonUtils.dpToPx(3, getContext()));
        rightBadge.setBadgePosition(2);
        rightBadge.setPadding(padding, padding, padding, padding);
        rightBadge.setBadgeMargin(0, 0);
        // Runs last so its receiver is replaced, not duplicated, if initViews runs again.
        registerMyBagReceiver();

    }

    /**
     * 获取ListView中的Y轴坐标
     */
    public int getScrollY() {
        // Estimates scroll distance as if every row had the first visible child's height. Example:
        // first visible position 3, child height 100 and top -40 give 40 + 300 = 340. It returns 0
        // when the list has no children.
        int scrollY = 0;
        View c = coverListView.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = coverListView.getFirstVisiblePosition();
            int top = c.getTop();
            scrollY = -top + firstVisiblePosition * c.getHeight();
        }
        return scrollY;
    }

    /**
     * 设置登录后样式
     */
    private void applyLoginState() {
        coverListView.setLoginState(isLoggedIn());
    }

    /**
     * 设置登录后样式
     */
    private void syncLoginState() {
        coverListView.setLoginState(isLoggedIn());
    }

    @Override
    public void loadData() {
        // startTime starts the load timing sent with the report in case 1000. The loading
        // indicator started here is dismissed by case 1000, case 1, case 20010 or case 50001.
        showLoading();
        startTime = System.currentTimeMillis();
        // A fresh presenter is made on every load. Case 39028 reuses it, or creates one if
        // loadData has not run yet.
        surfaceHelper = new MineFloorPresenter(context);
        // Does nothing when logged out, so a logged-out load only waits for the floor reply.
        loadUserData();
        // On a first load the title items are still null, so the title texts and icons stay as the
        // layout defines them until case 131073 runs.
        refreshTitleBar();
    }

    /**
     * After a logout: the page drawn logged out, with no request on the ended session.
     */
    final void reloadData() {
        coverListView.setLoginState(false);
    }

    private void requestJtUrl(String url, int requestCode) {
        // RequestHelper comes from getInstance and is shared. Each request method here therefore
        // re-inits it with this context and sets its own listener just before posting. Only case
        // 1000 and LoginStateReceiver call this method, always when logged in.
        requestHelper.init(context);
        requestHelper.setSync(true);
        requestHelper.setListener(new MineNoopCallbackB(
                MineFragment20160204.this));
        requestHelper.post(url, buildEmptyBody(requestCode),
                new MineFloorResponseHandler(MineFragment20160204.this));
    }

    private String buildEmptyBody(int requestCode) {
        // The request code has no effect on the result, which is always {"body":{}}.
        JSONObject bodyObj = new JSONObject();
        JSONObject rootObj = new JSONObject();
        try {
            rootObj.put("body", bodyObj);
        } catch (Exception e) {
        }
        return rootObj.toString();
    }


    // 请求用户数据
    private void requestAccountData(String url, int requestCode) {
        // The reply goes to MineConfigResponseHandler. Callers pass the R.string.getSex URL with
        // sexRequestCode.
        requestHelper.init(context);
        requestHelper.setSync(true);
        requestHelper.setListener(new MineNoopCallbackC(
                MineFragment20160204.this));
        requestHelper.post(url, buildMobileBody(requestCode),
                new MineConfigResponseHandler(MineFragment20160204.this));
    }

    private String buildMobileBody(int requestCode) {
        JSONObject bodyObj = new JSONObject();
        JSONObject rootObj = new JSONObject();
        try {
            // The number is taken from app data "currentLoginNumber". Example: a stored number N
            // gives {"body":{"mobileNo":N}}.
            bodyObj.put("mobileNo", richenApp.getAppData().get("currentLoginNumber"));
            rootObj.put("body", bodyObj);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return rootObj.toString();
    }


    /**
     * 更新用户数据
     */
    @SuppressWarnings("deprecation")
    private void loadUserData() {
        // With cached homeData whose detail.content is non-empty, the header is drawn from it with
        // no network call. Otherwise the user info, package info and account requests are all
        // sent.
        if (isLoggedIn()) {
            if (homeData != null && homeData.detail != null && !TextUtils.isEmpty(homeData.detail.content)) {
                coverListView.updateUserInfo(homeData, richenApp);
            } else {
                requestUserInfo("/user/getInfo", 0xc351);
                requestPkgInfo("/user/pkgInfo", 0xc352);
                requestAccountData(context.getResources().getString(R.string.getSex), sexRequestCode);
            }
        }
    }

    @SuppressWarnings("deprecation")
    final void requestUserInfo(String url, int requestCode) {
        // Every caller passes "/user/getInfo" with 0xc351. buildMobileBodyRefresh shows no loading
        // indicator for that code; it does so only for 5001.
        requestHelper.init(context);
        requestHelper.setSync(true);
        requestHelper.setListener(new MineRetryCallback(
                MineFragment20160204.this));
        requestHelper.post(url, buildMobileBodyRefresh(requestCode),
                new MineInfoResponseHandler(MineFragment20160204.this, requestCode));
    }

    private void requestPkgInfo(String url, int requestCode) {
        // Same body as requestUserInfo, but the reply goes to MineJsonResponseHandler and failures
        // go to MineFailureCallback.
        requestHelper.init(context);
        requestHelper.setSync(true);
        requestHelper.setListener(new MineFailureCallback(
                MineFragment20160204.this));
        requestHelper.post(url, buildMobileBodyRefresh(requestCode),
                new MineJsonResponseHandler(MineFragment20160204.this, requestCode));
    }

    /**
     * Created in loadData, and lazily in case 39028 when loadData has not yet run.
     */
    private MineFloorPresenter surfaceHelper;

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Failure path for the load: a "2" report, the indicator started in loadData
                // dismissed, and an empty-data toast.
                reportHelper.sendRequest(getClass().getName(),
                        AppConfig.userPhone, startTime + "", endTime + "", "2",
                        AppConfig.userToken, mainHandler);
                dismissLoading();
                MessageUtil.showToast(context, context
                        .getResources().getString(R.string.exception_data_is_null), 2);
                break;
            case 521: {
                // A non-null balance fills the header with four values, creditLevel turned into
                // text, and stops there. A null balance falls through to re-requesting user and
                // package info.
                BalanceMessage balance = (BalanceMessage) msg.obj;
                if (balance != null) {
                    Map<String, String> values = new HashMap<>();
                    values.clear();
                    values.put("realFee", balance.realFee);
                    values.put("usableBalance", balance.usableBalance);
                    values.put("creditLevel", String.valueOf(balance.creditLevel));
                    values.put("count_gprs", balance.countGprs);
                    coverListView.setData(values);
                    break;
                }
                requestUserInfo("/user/getInfo", 0xc351);
                requestPkgInfo("/user/pkgInfo", 0xc352);
                break;
            }
            case 801:
                // Posts /user/logout for the number carried in msg.obj. Its reply is answered as
                // case 4696, which reads response.
                requestUserByMobile("/user/logout", 4696, (String) msg.obj);
                break;
            case 1000: {
                dismissLoading();
                // The renderer is rebuilt on each message. Floors are drawn into the building list
                // only when the presenter has cached floors.
                buildingHelper = new HomeFloorRenderer(context);
                if (MineFloorPresenter.cachedMineFloors != null) {
                    buildingHelper.renderFloors(coverListView.getList_building(),
                            MineFloorPresenter.cachedMineFloors.getFloors());
                }
                List<FloorBean> floorList = MineFloorPresenter.cachedMineFloors != null
                        ? MineFloorPresenter.cachedMineFloors.getFloors() : null;
                // Both lists are emptied first, so a repeated 1000 message rebuilds them and does
                // not append to the previous load.
                pendingItems.clear();
                flatItems.clear();

                itemList = null;


                // Only floors of type M_2_3 feed the menu. A copy of the first one's item list
                // becomes itemList, and its items are also copied into flatItems and pendingItems. Items
                // of any later M_2_3 floor are appended to itemList only, so flatItems.size()
                // counts the first floor alone.
                for (int i = 0; floorList != null && i < floorList.size(); i++) {
                    if ("M_2_3".equals(floorList.get(i).getType())) {
                        if (itemList != null) {
                            itemList.addAll(floorList.get(i).getItems());
                        } else {
                            itemList = new ArrayList<FloorItemBean>(floorList.get(i).getItems());
                            flatItems.addAll(floorList.get(i).getItems());
                            pendingItems.addAll(itemList);
                        }
                    }
                }

                // The third argument is the first floor's item count. Example: first M_2_3 floor
                // with 4 items and a second with 3 gives itemList of 7 and a count of 4. With no
                // M_2_3 floor, itemList is null and the count is 0.
                itemAdapter = new MenuAdapter(itemList, context, flatItems.size(), isLoggedIn());
                coverListView.setAdapter(itemAdapter);
                coverListView.setFadingEdgeLength(0);
                coverListView.setFocusable(false);
                // 更新数据量
                itemAdapter.notifyDataSetChanged();
                coverListView.setOnItemClickListener(new MineItemClickListener(MineFragment20160204.this));

                if (isLoggedIn()) {
                    // Requested only when logged in; the reply goes to MineFloorResponseHandler
                    // with code 8976.
                    requestJtUrl(context.getResources().getString(R.string.getJtUrl), 8976);
                }
                onDataLoaded();
                // Stamped after the list is set up, so the "1" report covers everything from
                // loadData to here.
                endTime = System.currentTimeMillis();
                reportHelper.sendRequest(getClass().getName(), AppConfig.userPhone, startTime + "", endTime + "", "1", AppConfig.userToken, mainHandler);
                break;
            }
            case 1004:
                // hasSubNum "0" opens MyActivity20160706 with the whole response as the "data"
                // extra. Any other value opens ServiceMyActivity20160701 with no extras.
                if (response
                        .optJSONObject("data").optString("hasSubNum").equals("0")) {
                    extras.put("data", response.toString());
                    FloorNavigator.startActivityByClassName(
                            context,
                            extras,
                            MyActivity20160706.className);
                } else {
                    FloorNavigator.startActivityByClassName(
                            context,
                            null,
                            ServiceMyActivity20160701.className);
                }
                break;
            case 1230:
                // Sent through mainHandler by LoginStateReceiver when logged out. It drops rows of
                // the given category.
                removeItemById();
                break;
            case 4626:
                // The posted code 5001 makes buildMobileBodyRefresh show the loading indicator
                // before the request goes out.
                logoutSource = (String) msg.obj;
                requestSexInfo("/user/logout", 5001);
                break;
            case 4660:
                // This does nothing when custInfoResponse, its data, retInfo or CustInfo is missing.
                // The gender string is stored in AppConfig.defaultTabIndex as well as shown in the header.
                if (custInfoResponse != null
                        && custInfoResponse.optJSONObject("data") != null
                        && custInfoResponse.optJSONObject("data").optJSONObject("retInfo") != null
                        && custInfoResponse.optJSONObject("data").optJSONObject("retInfo").optJSONObject("CustInfo") != null) {
                    gender = custInfoResponse.optJSONObject("data")
                            .optJSONObject("retInfo").optJSONObject("CustInfo")
                            .optString("Gender");
                    AppConfig.defaultTabIndex = gender;
                    coverListView.setGender(gender);
                    onDataLoaded();
                }
                break;
            case 4696:
                // On a failed reply nothing changes. On success the app data is cleared, this
                // fragment and others are told via broadcast, and each sibling handler that exists
                // gets its own message code.
                if (response.optBoolean("success")) {
                    FloorState.selectedIndex = -1;
                    clearLoginData();
                    context.sendBroadcast(new Intent("login_state_mine"));
                    if (HomeFragment.handler != null) {
                        HomeFragment.handler.sendEmptyMessage(4096);
                    }
                    if (PromotionFragment.handler != null) {
                        PromotionFragment.handler.sendEmptyMessage(4096);
                    }
                    if (LifeFragment.handler != null) {
                        LifeFragment.handler.sendEmptyMessage(4352);
                    }
                    if (MarketFragment.handler != null) {
                        MarketFragment.handler.sendEmptyMessage(10001);
                    }
                    if (MarketFragment20170211Fragment.handler != null) {
                        MarketFragment20170211Fragment.handler.sendEmptyMessage(9475);
                    }
                    FloorState.loaded = true;
                    CommonUtils.sendMyBagBroadcast(getContext());
                }
                break;
            case 5001:
                // A successful logout resets the adapter's special position to the first floor's
                // count and drops the first pending item. It also toasts the server message unless
                // it is empty or logoutSource is "toast". Example: 4 first-floor items give
                // specialPosition 4.
                if (response.optBoolean("success")) {
                    if (itemAdapter != null) {
                        if (flatItems != null && flatItems.size() > 0) {
                            itemAdapter.specialPosition = flatItems.size();
                        }
                        if (pendingItems != null && pendingItems.size() > 0) {
                            pendingItems.remove(0);
                        }
                        if (itemAdapter != null) {
                            itemAdapter.notifyDataSetChanged();
                        }
                    }
                    // 自动登录倒计时取消时不显示提示
                    if (!TextUtils.isEmpty(response.optJSONObject("status").optString("msg")) && !"toast".equals(logoutSource)) {
                        MessageUtil.showToast(context, response.optJSONObject("status").optString("msg"), 1);
                    }
                    FloorState.selectedIndex = -1;
                    clearLoginData();
                    context.sendBroadcast(new Intent("login_state_mine"));
                    if (HomeFragment.handler != null) {
                        HomeFragment.handler.sendEmptyMessage(66064);
                    }
                    if (mainHandler != null) {
                        // Sent to this fragment's own handler, so case 39028 re-requests the
                        // floors after logout.
                        mainHandler.sendEmptyMessage(39028);
                    }
                    if (PromotionFragment.handler != null) {
                        PromotionFragment.handler.sendEmptyMessage(4096);
                    }
                    if (LifeFragment.handler != null) {
                        LifeFragment.handler.sendEmptyMessage(4352);
                    }
                    if (MarketFragment.handler != null) {
                        MarketFragment.handler.sendEmptyMessage(10001);
                    }
                    if (MarketFragment20170211Fragment.handler != null) {
                        MarketFragment20170211Fragment.handler.sendEmptyMessage(9475);
                    }

                } else {
                    // A failed reply still clears local login data and notifies the siblings. It
                    // then shows a session-expired toast and opens login through gotoLogin.
                    clearLoginData();
                    context.sendBroadcast(new Intent("login_state_mine"));
                    if (HomeFragment.handler != null) {
                        HomeFragment.handler.sendEmptyMessage(66064);
                    }
                    if (PromotionFragment.handler != null) {
                        PromotionFragment.handler.sendEmptyMessage(4096);
                    }
                    if (LifeFragment.handler != null) {
                        LifeFragment.handler.sendEmptyMessage(4352);
                    }
                    if (MarketFragment.handler != null) {
                        MarketFragment.handler.sendEmptyMessage(10001);
                    }
                    if (MarketFragment20170211Fragment.handler != null) {
                        MarketFragment20170211Fragment.handler.sendEmptyMessage(9475);
                    }
                    MessageUtil.showToast(context, "登录已失效，请重新登录", 0);

                    gotoLogin();
                }
                break;
            case 8208:
                // The dialog text comes from msg.obj. The first button only dismisses; the second
                // goes to the login listener.
                dialog = new MessageDialog(
                        context,
                        "温馨提示",
                        (String) msg.obj,
                        new String[]{"取消", "确定"},
                        new View.OnClickListener[]{
                                new MineDialogDismissListener(
                                        MineFragment20160204.this),
                                new MineDialogLoginClickListener(
                                        MineFragment20160204.this)});
                dialog.show();
                break;
            case 8217:
                // Acts only when itemList has rows. An item whose getHasJtzx is true is inserted
                // at the top, and specialPosition becomes the first floor's count plus one for
                // that row (4 items give 5). Otherwise rows of the given category are removed.
                selectedItem = (FloorItemBean) msg.obj;
                if (itemList != null && itemList.size() > 0) {
                    if (selectedItem.getHasJtzx()) {
                        itemList.add(0, selectedItem);
                        itemAdapter.specialPosition = flatItems.size() + 1;
                        pendingItems.add(selectedItem);
                        itemAdapter.notifyDataSetChanged();
                    } else {
                        if (itemList != null) {
                            removeItemById();
                        }
                    }
                }
                break;
            case 8738:
                // Login path: msg.obj is the new number. The sex request uses that number
                // directly, while the info and package requests read currentLoginNumber from app
                // data, so that key must already hold the new number.
                removeItemById();
                floatFloorBean = null;
                FloatWindow2Service.stop(getContext());
                context.sendBroadcast(new Intent("login_state_mine"));
                LoginStateNotifier.notifyLoginState(context);
                pendingMobileNo = (String) msg.obj;
                requestSexByMobile(context.getResources().getString(R.string.getSex), sexRequestCode,
                        pendingMobileNo);
                requestUserInfo("/user/getInfo", 0xc351);
                requestPkgInfo("/user/pkgInfo", 0xc352);
                break;
            case 8961:
                // The first listener performs the logout and the second handles the cancel side.
                // An analytics event is logged whenever the dialog is shown.
                showConfirmDialog(
                        "亲，您确定要注销吗?", new MineLogoutClickListener(
                                MineFragment20160204.this), new MineRefreshClickListener(
                                MineFragment20160204.this));
                WebtrendsUtil.logError(WebtrendsUtil.shopTab, "注销");
                break;
            case 20010:
                // JSON parse failure: the indicator is dismissed, a "2" report is sent with the
                // existing times, and a parse-error toast is shown.
                dismissLoading();
                reportHelper.sendRequest(getClass().getName(), AppConfig.userPhone, startTime + "", endTime + "", "2", AppConfig.userToken, mainHandler);
                MessageUtil.showToast(context, context.getResources().getString(R.string.exception_json_parse), 1);
                break;
            case 39028:
                // Reached from case 5001. It redraws the menu, then re-requests the floors with
                // code 8193.
                if (itemAdapter != null) {
                    itemAdapter.notifyDataSetChanged();
                }
                if (surfaceHelper == null) {
                    surfaceHelper = new MineFloorPresenter(context);
                }
                surfaceHelper.requestFloors(context.getResources().getString(R.string.getSurface),
                        8193);
                break;
            case 50001:
                dismissLoading();
                // creditLevel goes through parseIntSafe, so "3" gives 3 and an empty or
                // non-numeric value gives -1. Without a "data" object the status message is
                // toasted and the header is cleared.
                if (userInfoResponse != null && userInfoResponse.optJSONObject("data") != null) {
                    JSONObject userData = userInfoResponse.optJSONObject("data");
                    if (userData != null) {
                        setLoginLevel(parseIntSafe(userData.optString("creditLevel")));
                        coverListView.setData(userData);
                    }
                } else {
                    if (userInfoResponse != null) {
                        MessageUtil.showToast(context, userInfoResponse.optJSONObject("status").optString("msg"), 2);
                    }
                    // The cast picks the JSONObject overload of setData rather than the Map one.
                    coverListView.setData((JSONObject) null);
                }
                onDataLoaded();
                if (itemAdapter != null) {
                    itemAdapter.notifyDataSetChanged();
                }
                break;
            case 50002:
                if (brandResponse != null && brandResponse.optJSONObject("data") != null) {
                    String brandName = brandResponse.optJSONObject("data").optString("brandName");
                    // The brand is shown first, then the stored number is masked. Example:
                    // 13812345678 becomes "138" + "****" + "5678", keeping the first 3 and last 4
                    // characters.
                    coverListView.setCoard(brandName);
                    Object loginNumber = richenApp.getAppData().get("currentLoginNumber");
                    if (loginNumber != null) {
                        String number = loginNumber.toString();
                        // 手机号中间四位以*号隐藏
                        String maskedNumber = number.substring(0, 3) + "****" + number.substring(7);
                        coverListView.setPhoneNumber(maskedNumber);
                    }
                    onDataLoaded();
                }
                break;
            case 66338: {
                // A raw Map from msg.obj. A non-empty brandName is shown, and an empty map
                // triggers the user and package info requests instead.
                Map values = (Map) msg.obj;
                String brandName = (String) values.get("brandName");
                if (!TextUtils.isEmpty(brandName)) {
                    coverListView.setCoard(brandName);
                }
                if (values.isEmpty()) {
                    requestUserInfo("/user/getInfo", 0xc351);
                    requestPkgInfo("/user/pkgInfo", 0xc352);
                }
                break;
            }
            case 131073:
                // Each matching item overwrites the slot it maps to, so a later item with the same
                // fieldIndex and content2 wins. Items with any other content2 leave all slots
                // unchanged. Slots are never cleared here, so values from an earlier message
                // persist.
                floorBean = (FloorBean) msg.obj;
                if (floorBean != null) {
                    List<FloorItemBean> tempList = floorBean.getItems();
                    if (tempList != null) {
                        for (int j = 0; j < tempList.size(); j++) {
                            FloorItemBean bean = tempList.get(j);
                            if (bean != null && bean.getFieldIndex() == 1) {
                                if ("1".equals(bean.getContent2())) {//未登录状态
                                    loggedOutLeftItem = bean;
                                } else if ("2".equals(bean.getContent2())) {//登录状态
                                    loggedInLeftItem = bean;
                                }
                            } else if (bean != null && bean.getFieldIndex() == 2) {
                                if ("1".equals(bean.getContent2())) {//未登录状态
                                    loggedOutRightItem = bean;
                                } else if ("2".equals(bean.getContent2())) {//登录状态
                                    loggedInRightItem = bean;
                                }
                            }
                        }

                    }
                }

                // The badge count comes from HomeActivity.badgeCount and is set only for a
                // logged-in item of category 201702001.
                if (loggedInLeftItem != null && ("201702001").equals(loggedInLeftItem.getCategory())) {
                    leftBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                    BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, leftBadge);
                    // The badges list is checked first so repeated floor messages add each badge
                    // only once.
                    if (!badges.contains(leftBadge)) {
                        badges.add(leftBadge);
                    }
                }

                if (loggedInRightItem != null && ("201702001").equals(loggedInRightItem.getCategory())) {
                    rightBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                    BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, rightBadge);
                    if (!badges.contains(rightBadge)) {
                        badges.add(rightBadge);
                    }
                }

                // Redraws the title bar with the slots just filled, for the current login state.
                refreshTitleBar();
                break;
            case 139266://悬浮框
                //返回的数据
                floorBeanHolder = (FloorBean) msg.obj;
                if (floorBeanHolder != null) {
                    List<FloorItemBean> tempList = floorBeanHolder.getItems();
                    if (tempList != null) {
                        for (int i = 0; i < tempList.size(); i++) {
                            floatFloorBean = tempList.get(i);
                            if (!floatWindowShown) {
                                if (CommonUtils.isSameAsHomeItem("SF005", HomeActivity.currentTabIndex)) {
                                    floatWindowShown = true;
                                    FloatWindow2Service.currentItem = floatFloorBean;
                                    FloatWindow2Service.showNormal(getContext());
                                }
                            }
                        }
                    }

                }
                break;
            default:
                break;
        }// switch

    }


    private void removeItemById() {
        // Walks backwards so a removal does not shift indices not yet visited. Example: rows [A,
        // X, X] with X in the category end as [A] after checks at 2, 1 and 0.
        if (itemList != null && itemList.size() > 0) {
            for (int i = itemList.size() - 1; i >= 0; i--) {
                if (("20160312222").equals(itemList.get(i).getCategory())) {
                    itemList.remove(i);
                }
            }
            itemAdapter.notifyDataSetChanged();
        }
    }

    // 用于注销
    final void clearLoginData() {
        // Login data is removed from app data before the com.elsavel.cm.logout broadcast goes
        // out. isLogin is set to false rather than removed.
        floatFloorBean = null;
        FloatWindow2Service.stop(getContext());
        // isLogin is set to false rather than removed, so readers get a false value rather than a
        // missing key.
        richenApp.getAppData().put("isLogin", false);
        richenApp.getAppData().remove("msgNum");
        richenApp.getAppData().remove("mailNum");
        richenApp.getAppData().remove("currentLoginNumber");
        richenApp.getAppData().remove("homeData");
        richenApp.getAppData().remove("user_package_info");
        richenApp.getAppData().remove("exchangeList");
        richenApp.getAppData().remove("bind_status");
        richenApp.getAppData().remove("recharge_number");
        // Shared static state is reset too: the title bar drawable cache is cleared,
        // PointExchangeFragment's score becomes "0", and ServicePagerAdapter's flag is set to
        // true.
        TitleBar.drawableCache.clear();
        PointExchangeFragment.currentScore = String.valueOf(0);
        ServicePagerAdapter.thirdPageLoaded = true;
        ServicePagerAdapter.thirdPageLoaded = true;
        // Sent only after the app data keys are gone, so receivers of the logout action see the
        // logged-out state.
        Intent intent = new Intent();
        intent.setAction("com.elsavel.cm.logout");
        context.sendBroadcast(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens settings and records an analytics event. Its label is the resolved tab name
            // followed by "_顶部区域_0_设置_3".
            case R.id.query_or_scan:
                Intent intent = new Intent(context, SettingActivity.class);
                context.startActivity(intent);
                String tabName = WebtrendsUtil.resolveTabName("SF005");
                StringBuilder label = new StringBuilder();
                label.append(tabName).append("_顶部区域_0_设置_3");
                WebtrendsUtil.trackServiceEvent("/ContentView ", tabName, "顶部区域", "设置", "设置", "20", label.toString(), "");
                break;
            case R.id.activities_search:
                // Records an analytics event only; no screen is opened.
                String tab_name = WebtrendsUtil.resolveTabName("SF005");
                StringBuilder sb = new StringBuilder();
                sb.append(tab_name).append("_顶部区域_0_搜索_1");
                WebtrendsUtil.trackServiceEvent("/ContentView ", tab_name, "顶部区域", "搜索", "搜索", "20", sb.toString(), "");
                break;
            case R.id.fm_mine_titlebar_ll_left:
                // The item that matches the current login state is launched. A null slot makes the
                // tap do nothing. Left labels end in "_0" and right labels in "_2".
                if (isLoggedIn()) {
                    if (loggedInLeftItem != null) {
                        FloorNavigator.launchFloorItemWithLogin(context, loggedInLeftItem);
                        String tabLeftName = WebtrendsUtil.resolveTabName("SF005");
                        String label_fs = tabLeftName + "_顶部区域_0_" + loggedInLeftItem.getTitle() + "_0";
                        WebtrendsUtil.trackServiceEvent("/ContentView ", tabLeftName, "顶部区域", loggedInLeftItem.getTitle(), loggedInLeftItem.getTitle(), "20", label_fs, "");
                        if (loggedInRightItem != null && ("201702001").equals(loggedInRightItem.getCategory())) {
                            FloorState.loaded = true;
                            CommonUtils.sendMyBagBroadcast(getContext());
                        }
                    }
                } else {
                    if (loggedOutLeftItem != null) {
                        FloorNavigator.launchFloorItemWithLogin(context, loggedOutLeftItem);
                        String tabLeftName = WebtrendsUtil.resolveTabName("SF005");
                        String label_fs = tabLeftName + "_顶部区域_0_" + loggedOutLeftItem.getTitle() + "_0";
                        WebtrendsUtil.trackServiceEvent("/ContentView ", tabLeftName, "顶部区域", loggedOutLeftItem.getTitle(), loggedOutLeftItem.getTitle(), "20", label_fs, "");
                    }
                }
                break;
            case R.id.fm_mine_titlebar_ll_right:
                if (isLoggedIn()) {
                    if (loggedInRightItem != null) {
                        FloorNavigator.launchFloorItemWithLogin(context, loggedInRightItem);
                        String tabRightName = WebtrendsUtil.resolveTabName("SF005");
                        String label_fs = tabRightName + "_顶部区域_0_" + loggedInRightItem.getTitle() + "_2";
                        WebtrendsUtil.trackServiceEvent("/ContentView ", tabRightName, "顶部区域", loggedInRightItem.getTitle(), loggedInRightItem.getTitle(), "20", label_fs, "");
                        if ("201702001".equals(loggedInRightItem.getCategory())) {
                            FloorState.loaded = true;
                            CommonUtils.sendMyBagBroadcast(getContext());
                        }
                    }
                } else {
                    if (loggedOutRightItem != null) {
                        FloorNavigator.launchFloorItemWithLogin(context, loggedOutRightItem);
                        String tabRightName = WebtrendsUtil.resolveTabName("SF005");
                        String label_fs = tabRightName + "_顶部区域_0_" + loggedOutRightItem.getTitle() + "_2";
                        WebtrendsUtil.trackServiceEvent("/ContentView ", tabRightName, "顶部区域", loggedOutRightItem.getTitle(), loggedOutRightItem.getTitle(), "20", label_fs, "");
                    }
                }
                break;
            default:
                break;
        }
    }


    private void setLoginLevel(int loginLevel) {
        // Stored and forwarded to the header. The value may be -1 when parseIntSafe failed.
        this.loginLevel = loginLevel;
        coverListView.setLoginLeval(loginLevel);
    }

    public void requestSexInfo(String url, int requestCode) {
        // Only case 4626 calls this, with /user/logout and 5001. The reply goes to
        // MineStatusResponseHandler with that code.
        requestHelper.setSync(true);
        requestHelper.init(context);
        requestHelper.setListener(new MineRequestFailCallback(
                MineFragment20160204.this));
        requestHelper.post(url, buildMobileBodyRefresh(requestCode),
                new MineStatusResponseHandler(MineFragment20160204.this, requestCode));
    }

    @SuppressWarnings("deprecation")
    private String buildMobileBodyRefresh(int requestCode) {
        // Side effect: code 5001 starts the loading indicator. For every other code this builds
        // the same body as buildMobileBody.
        if (requestCode == 5001) {
            showLoading();
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonObject.put("mobileNo", richenApp.getAppData().get("currentLoginNumber"));
            jsonBody.put("body", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody.toString();
    }

    private void requestUserByMobile(String url, int requestCode, String mobile) {
        // The mobile comes from msg.obj in case 801, not from app data.
        requestHelper.setSync(true);
        requestHelper.init(context);
        requestHelper.setListener(new MineLoadFailCallback(
                MineFragment20160204.this));
        requestHelper.post(url, buildMobileBodyFor(requestCode, mobile),
                new MineJsonResponseHandler2(MineFragment20160204.this, requestCode));
    }

    private String buildMobileBodyFor(int requestCode, String mobile) {
        // The request code has no effect. Example: mobile M gives {"body":{"mobileNo":M}}.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonObject.put("mobileNo", mobile);
            jsonBody.put("body", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody.toString();
    }

    private void requestSexByMobile(String url, int requestCode, String mobile) {
        // Called only from case 8738 with the new number. The reply goes to
        // MineUserInfoResponseHandler.
        requestHelper.init(context);
        requestHelper.setSync(true);
        requestHelper.setListener(new MineNoopCallbackA(
                MineFragment20160204.this));
        requestHelper.post(url, buildSexBody(requestCode, mobile),
                new MineUserInfoResponseHandler(MineFragment20160204.this));
    }

    private String buildSexBody(int requestCode, String mobile) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonObject.put("mobileNo", mobile);
            jsonBody.put("body", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody.toString();
    }


    /**
     * Has no body, so the calls in cases 1000, 4660, 50001 and 50002 have no effect.
     */
    private void onDataLoaded() {
    }

    private int parseIntSafe(String levelStr) {
        int integralLevel;
        try {
            // Non-numeric, empty or null input returns -1. Example: "2" gives 2, "" gives -1.
            integralLevel = Integer.parseInt(levelStr);
        } catch (NumberFormatException e) {
            integralLevel = -1;
            e.printStackTrace();
        }
        return integralLevel;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the page becomes visible while logged out, rows of the given category are
        // dropped from the menu.
        if (!isLoggedIn()) {
            removeItemById();
        }
    }

    private void registerLogoutReceiver() {
        // Listens for com.elsavel.cm.logout_click, which is a different action from
        // com.elsavel.cm.logout sent by clearLoginData.
        logoutClickReceiver = new MineLoginStateReceiver(
                MineFragment20160204.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elsavel.cm.logout_click");
        context.registerReceiver(logoutClickReceiver, filter);
    }

    private void loadTitleImage(ImageView imageView, String imageUrl) {
        new ImageLoaderHelper(context).displayImageWithFade(imageView, imageUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three receivers registered in initViews are unregistered. myBagReceiver is also
        // nulled, so registerMyBagReceiver will not unregister it a second time.
        if (loginStateReceiver != null) {
            context.unregisterReceiver(loginStateReceiver);
        }
        if (logoutClickReceiver != null) {
            context.unregisterReceiver(logoutClickReceiver);
        }
        if (myBagReceiver != null) {
            context.unregisterReceiver(myBagReceiver);
            myBagReceiver = null;
        }
    }

    final void clearUserData() {
        // Requires currentLoginNumber in app data, since toString is called on it. For that
        // number, auto-login, fingerprint and gesture are switched off, the stored gesture is
        // deleted, and the saved login is written with an empty value.
        String dealName = richenApp.getAppData().get("currentLoginNumber").toString();
        AccountDao dao = new AccountDao(getActivity());
        dao.setAutoLogin(dealName, false);
        dao.setFingerPrint(dealName, false);
        dao.setGesture(dealName, false);
        new GesturePwdStore(getActivity()).deleteByPhone(dealName);//清除本地手势密码
        FloorState.loaded = true;
        CommonUtils.sendMyBagBroadcast(getContext());
        dbHelper.saveLogin(richenApp.getAppData().get("currentLoginNumber").toString(), "");
    }

    private void registerMyBagReceiver() {
        // An earlier receiver is unregistered before being replaced, so repeated calls leave one
        // registration.
        if (myBagReceiver != null) {
            context.unregisterReceiver(myBagReceiver);
        }
        MineBadgeReceiver receiver = new MineBadgeReceiver(MineFragment20160204.this);
        myBagReceiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elsavel.cm.mybag");
        context.registerReceiver(receiver, filter);

    }


    /**
     * Runs on the "login_state_mine" broadcast. It reloads homeData, redraws for the current state
     * and refreshes the menu. When logged in it re-requests account data and the extra menu URL;
     * when logged out it asks the handler to drop rows by category.
     */
    private class LoginStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            homeData = (MenuItem2) richenApp.getAppData()
                    .get("homeData");
            if (intent != null) {
                applyLoginState();
                coverListView.setLoginState(isLoggedIn());
                refreshTitleBar();
                if (isLoggedIn()) {
                    requestAccountData(context.getResources().getString(R.string.getSex), sexRequestCode);
                }
            }
            if (itemAdapter != null) {
                itemAdapter.notifyDataSetChanged();
            }
            if (isLoggedIn()) {
                requestJtUrl(context.getResources().getString(R.string.getJtUrl), 8976);
            } else {
                mainHandler.sendEmptyMessage(1230);
            }
        }

    }

    private void refreshTitleBar() {
        if (isLoggedIn()) {
            if (loggedInLeftItem != null) {
                leftText.setText(loggedInLeftItem.getTitle());
                loadTitleImage(leftTitleIcon, loggedInLeftItem.getIcon());
            }
            if (loggedInRightItem != null) {
                rightText.setText(loggedInRightItem.getTitle());
                loadTitleImage(rightTitleIcon, loggedInRightItem.getIcon());
            }
            // Badges are shown only for logged-in items that CommonUtils.isSpecialFloorBean
            // accepts. The logged-out branch sets only texts and icons.
            if (CommonUtils.isSpecialFloorBean(loggedInRightItem)) {
                rightBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, rightBadge);
                rightBadge.show();
            }
            if (CommonUtils.isSpecialFloorBean(loggedInLeftItem)) {
                leftBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, leftBadge);
                leftBadge.show();
            }
        } else {
            if (loggedOutLeftItem != null) {
                leftText.setText(loggedOutLeftItem.getTitle());
                loadTitleImage(leftTitleIcon, loggedOutLeftItem.getIcon());
            }
            if (loggedOutRightItem != null) {
                rightText.setText(loggedOutRightItem.getTitle());
                loadTitleImage(rightTitleIcon, loggedOutRightItem.getIcon());
            }
        }
    }

    /**
     * Starts as a copy of the first M_2_3 floor's items. Case 8217 appends and case 5001 removes
     * the first entry.
     */
    List<FloorItemBean> pendingItems = new ArrayList<FloorItemBean>();
    private List<String> pendingKeys = new ArrayList<String>();
    private List<String> stringList = new ArrayList<String>();
    /**
     * Its size is the first-floor count that cases 1000, 5001 and 8217 use for the adapter's
     * special position.
     */
    private List<FloorItemBean> flatItems = new ArrayList<FloorItemBean>();
    private int counter = 0;
    int loginLevel = 0;
    HomeFloorRenderer buildingHelper;
    FloorItemBean selectedItem;
    private FloorBean floorBean = null;
    FloorBean floorBeanHolder;
    /**
     * Item used by updateFloatWindow. Case 139266 sets it, and clearLoginData and case 8738 null
     * it.
     */
    FloorItemBean floatFloorBean;
    /**
     * Once true, case 139266 no longer starts the window for this instance.
     */
    private boolean floatWindowShown = false;
    private boolean initialized = false;
    /**
     * Badges already laid out by case 131073, kept without duplicates.
     */
    List<BadgeView> badges = new ArrayList<BadgeView>();
}
