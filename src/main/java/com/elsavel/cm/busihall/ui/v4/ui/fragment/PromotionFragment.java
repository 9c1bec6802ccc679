/*
 * Shows a promotion tab that combines a WebView page with two configurable title-bar buttons and a
 * floating window. initViews finds the views, builds the page URL with the URL-encoded token from
 * the cached home data, and wires the scroll, touch, refresh and click listeners and a broadcast
 * receiver. loadData or reloadPage then refreshes the title bar, posts a floor request for surface
 * SF003 and loads the page. onMessage turns the floor response into floors and re-posts single
 * floors on the handler obtained for this fragment: an M_2_9 floor fills the left and right title
 * items for the logged-in and logged-out states, and an M_2_10 floor feeds the floating window.
 * onDestroy unregisters the receiver.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.ui.activities.TogetherShoppingActivity;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.v3.home.DemoJavaScriptInterface;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorsBean;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ObservableScrollView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;
import com.elsavel.cm.busihall.util.BadgeUtil;
import com.elsavel.cm.busihall.util.BadgeView;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionFragment extends BaseFragment implements View.OnClickListener, MessageCallback {

    /**
     * Built once in initViews and read by both load methods and isPageOrigin. An empty value makes
     * a load show an error toast, and makes every link in the page leave the WebView.
     */
    private String url = null;

    private TextView searchView;

    /**
     * Holds the last M_2_9 floor handled in onMessage; the title-bar items are taken from its
     * items.
     */
    private FloorBean floorBean = null;

    /**
     * Static, so every instance shares it; it is filled lazily from the context in getEncodedToken
     * or initViews.
     */
    private static ElsaVelApplication application;

    private LinearLayout titleLayout;

    private LinearLayout searchLayout;

    PullToRefreshView pullToRefresh;

    ObservableScrollView scrollView;

    private WebView webView;

    /**
     * 加载错误提示面板
     */
    private LinearLayout errorLayout;

    private TextView errorText;

    private RequestHelper requestHelper;

    private HandlerManager handlerManager;
    /**
     * Public and static, so each new instance replaces the handler of any earlier one.
     * buildRequestBody and the floor parser post to it, and it is passed to the JavaScript bridge.
     */
    public static HandlerManager.CallbackHandler handler;
    /**
     * Set at the start and end of loadData and reloadPage. They bracket only the setup work,
     * because loadUrl returns before the page has finished loading.
     */
    private long loadStartTime;
    private long loadEndTime;

    private LinearLayout titleLeftLayout;
    private LinearLayout titleRightLayout;
    private ImageView titleLeftIcon;
    private ImageView titleRightIcon;
    private TextView leftPromoText;
    private TextView scanText;

    /**
     * Read only by the 8193 case of onMessage; while it is null that case does nothing.
     */
    JSONObject responseJson;

    /**
     * Title-bar items split by login state: the LoggedOut pair is shown when isLoggedIn() is false
     * and the other pair otherwise. All four stay null until an M_2_9 floor is handled.
     */
    private FloorItemBean leftItemLoggedOut;
    private FloorItemBean rightItemLoggedOut;
    private FloorItemBean leftItem;
    private FloorItemBean rightItem;

    private BadgeView rightBadge;
    private BadgeView leftBadge;
    /**
     * Gets the left or right badge appended each time an M_2_9 floor gives that side an item of
     * category 201702001, so repeated floors add the same badge again.
     */
    List<BadgeView> badgeViews = new ArrayList<BadgeView>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_promotion;
    }

    /**
     * Must run before loadData, because it is the only place url is built. The token in the URL is
     * therefore the one cached when the views were created, and a later login does not change it
     * until the views are built again.
     */
    @Override
    public void initViews(View view) {
        searchView = (TextView) view.findViewById(R.id.tv_search);
        scrollView = (ObservableScrollView) view.findViewById(R.id.obs_view);
        scrollView.setScrollViewListener(new PromotionScrollListener(this));
        scrollView.setOnTouchListener(new PromotionTouchListener(this));
        titleLayout = (LinearLayout) view.findViewById(R.id.rl_title);
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_webview_error);
        pullToRefresh = (PullToRefreshView) view.findViewById(R.id.fragment_promo_pulltorefresh);
        // The same surface code that buildRequestBody sends and that the click tracking resolves
        // into a tab name.
        pullToRefresh.pageName="SF003";
        searchLayout = (LinearLayout) view.findViewById(R.id.activities_search);


        webView = (WebView) view.findViewById(R.id.wv_content);
        errorText = (TextView) view.findViewById(R.id.fragment_promo_tv_err);

        leftPromoText = (TextView) view.findViewById(R.id.tv_left_promo);

        errorLayout.setVisibility(View.GONE);
        WebSettings webSettings = webView.getSettings();

        // getEncodedToken returns an empty string when no home data is cached, so the token
        // parameter is then sent with no value. Resource path and app version come from the
        // resources and CommonUtils.
        url = "https://app.example:1443/cmbh3" + getResources().getString(R.string.getPromo) + "?token=" +
                getEncodedToken() + "&os=android&appVersion=" + CommonUtils.getAppVersion(context);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setJavaScriptEnabled(true);

        scanText = (TextView) view.findViewById(R.id.query_or_scan);

        requestHelper = RequestHelper.getInstance();
        handlerManager = HandlerManager.getInstance();
        // Assigned to the static field here, so the JavaScript bridge created in loadData and the
        // messages posted from onMessage all use this instance's handler.
        handler = handlerManager.getHandler(this);

        // getEncodedToken has usually filled this already, because the url line above calls it
        // first.
        if (application == null) {
            application = (ElsaVelApplication) context.getApplicationContext();
        }

        setupRefresh();
        searchView.setOnClickListener(new PromotionSearchClickListener(this));
        setupWebTouch();

        titleLeftLayout = (LinearLayout) view.findViewById(R.id.fm_promotion_titlebar_ll_left);
        titleLeftLayout.setOnClickListener(this);
        titleLeftIcon = (ImageView) view.findViewById(R.id.fm_promotion_iv_left);

        titleRightLayout = (LinearLayout) view.findViewById(R.id.fm_promotion_titlebar_ll_right);
        titleRightLayout.setOnClickListener(this);
        titleRightIcon = (ImageView) view.findViewById(R.id.fm_promotion_iv_right);

        // Each badge is attached to its title-bar layout. Text size and padding are converted from
        // dp so they scale with screen density.
        leftBadge = new BadgeView(getContext(), titleLeftLayout);
        rightBadge = new BadgeView(getContext(), titleRightLayout);
        leftBadge.setTextSize(CommonUtils.dpToPx(3, getContext()));
        leftBadge.setBadgePosition(2);
        int margin = CommonUtils.dpToPx(2, getContext());
        leftBadge.setPadding(margin, margin, margin, margin);
        leftBadge.setBadgeMargin(0, 0);

        rightBadge.setTextSize(CommonUtils.dpToPx(3, getContext()));
        rightBadge.setBadgePosition(2);
        rightBadge.setPadding(margin, margin, margin, margin);
        rightBadge.setBadgeMargin(0, 0);

        // Pairs with the unregister call in onDestroy.
        registerReceiver();

    }

    boolean flag = false;

    private void setupWebTouch() {
        webView.setOnTouchListener(new PromotionInterceptTouchListener(this));
    }

    /**
     * 下拉刷新控件设置
     */
    private void setupRefresh() {
        pullToRefresh.setOnHeaderRefreshListener(new PromotionRefreshListener(this));
        pullToRefresh.setOnFooterRefreshListener(new PromotionPullListener(this));
    }

    /**
     * Copies the title and icon of the items for the current login state into the title bar. A
     * null item leaves that side's previous text and icon as they were. Badges are shown only in
     * the logged-in branch, and only for items that CommonUtils.isSpecialFloorBean accepts; each
     * shows HomeActivity.badgeCount. The logged-out branch leaves the badges untouched.
     */
    private void updateFloorViews() {
        if (isLoggedIn()) {
            if (leftItem != null) {
                leftPromoText.setText(leftItem.getTitle());
                loadImage(titleLeftIcon, leftItem.getIcon());
            }
            if (rightItem != null) {
                scanText.setText(rightItem.getTitle());
                loadImage(titleRightIcon, rightItem.getIcon());
            }
            if (CommonUtils.isSpecialFloorBean(rightItem) && rightBadge != null) {
                rightBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, rightBadge);
                rightBadge.show();
            }
            if (CommonUtils.isSpecialFloorBean(leftItem) && leftBadge != null) {
                leftBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, leftBadge);
                leftBadge.show();
            }
        } else {
            if (leftItemLoggedOut != null) {
                leftPromoText.setText(leftItemLoggedOut.getTitle());
                loadImage(titleLeftIcon, leftItemLoggedOut.getIcon());
            }
            if (rightItemLoggedOut != null) {
                scanText.setText(rightItemLoggedOut.getTitle());
                loadImage(titleRightIcon, rightItemLoggedOut.getIcon());
            }
        }
    }

    /**
     * Returns the cached home-data token URL-encoded as UTF-8, or an empty string when no homeData
     * is cached. If encoding throws, the raw token is returned as is.
     */
    private String getEncodedToken() {
        // initViews calls this before it sets application, so the first instance relies on this
        // branch to avoid a null dereference.
        if (application == null) {
            RequestHelper.getInstance();
            application = (ElsaVelApplication) context.getApplicationContext();
        }
        // The home data is read from the application cache under the key homeData. Its absence is
        // the only case handled without a token.
        MenuItem2 homeData = (MenuItem2) application.getDataCache().get("homeData");
        String token = "";
        if (null == homeData) {
            return token;
        }
        token = homeData.detail.token;
        try {
            token = URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 重新加载页面内容
     */
    @Override
    public void loadData() {
        errorLayout.setVisibility(View.GONE);

        loadStartTime = System.currentTimeMillis();

        updateFloorViews();

        // 0x2001 equals 8193, the value onMessage handles as the floor response. buildRequestBody
        // adds the surface code only for this view number.
        requestFloors(context.getResources().getString(R.string.getSurface), 0x2001);

        if (!TextUtils.isEmpty(url)) {

            ChromeClient chromeClient = new ChromeClient();
            webView.setWebChromeClient(chromeClient);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setDomStorageEnabled(true);

            WebViewClient webViewClient = new PageClient();
            webView.setWebViewClient(webViewClient);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true); // 在WebView中显示图片自适应屏幕宽度

            // The bridge gets this fragment's handler and the same view number as the floor
            // request.
            DemoJavaScriptInterface demoJavaScriptInterface = new DemoJavaScriptInterface(context, handler, 0x2001);

            demoJavaScriptInterface.setWebView(webView);

            // Exposes the bridge to page scripts under the name stub. JavaScript was enabled
            // above, which the bridge needs.
            webView.addJavascriptInterface(demoJavaScriptInterface, "stub");
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);

            // Appends the app tag once to whatever agent string the WebView currently reports.
            String agent = webView.getSettings().getUserAgentString();
            // Because of the contains check, an agent that already has the tag is left alone, so
            // repeated loads do not stack it.
            if (agent == null || !agent.contains(" shsjyyt/")) {
                webView.getSettings().setUserAgentString(agent + " shsjyyt/" + CommonUtils.getAppVersion(context));
            }

            // Only http and https addresses are loaded.
            if (URLUtil.isNetworkUrl(url)) {
                webView.loadUrl(url); // 加载页面

                errorText.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            } else {
                // No load starts on this branch, so onPageFinished will never dismiss the loading
                // indicator; it is dismissed here instead.
                dismissLoading();
                MessageUtil.showToast(context, "对不起，找不到对应的页面", 2);
            }
        } else {
            MessageUtil.showToast(context, "很抱歉，页面读取错误", 2);
        }
        // Resets the outer scroll position so a reload always starts at the top.
        scrollView.scrollTo(0, 0);

        loadEndTime = System.currentTimeMillis();
    }

    /**
     * 重新加载页面内容
     */
    public void reloadPage() {

        errorLayout.setVisibility(View.GONE);

        loadStartTime = System.currentTimeMillis();

        updateFloorViews();

        requestFloors(context.getResources().getString(R.string.getSurface), 0x2001);

        if (!TextUtils.isEmpty(url)) {

            ChromeClient chromeClient = new ChromeClient();
            webView.setWebChromeClient(chromeClient);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setDomStorageEnabled(true);

            WebViewClient webViewClient = new PageClient();
            webView.setWebViewClient(webViewClient);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true); // 在WebView中显示图片自适应屏幕宽度

            DemoJavaScriptInterface demoJavaScriptInterface = new DemoJavaScriptInterface(context, handler, 0x2001);

            demoJavaScriptInterface.setWebView(webView);

            webView.addJavascriptInterface(demoJavaScriptInterface, "stub");
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);

            String agent = webView.getSettings().getUserAgentString();
            if (agent == null || !agent.contains(" shsjyyt/")) {
                webView.getSettings().setUserAgentString(agent + " shsjyyt/" + CommonUtils.getAppVersion(context));
            }

            if (URLUtil.isNetworkUrl(url)) {
                webView.loadUrl(url); // 加载页面

                errorText.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            } else {
                dismissLoading();
                MessageUtil.showToast(context, "对不起，找不到对应的页面", 2);
            }
        } else {
            MessageUtil.showToast(context, "很抱歉，页面读取错误", 2);
        }
        scrollView.scrollTo(0, 0);

        loadEndTime = System.currentTimeMillis();
    }

    // 请求楼层数据
    private void requestFloors(String actionName, int viewNo) {
        requestHelper.init(context);
        requestHelper.setSync(true);
        requestHelper.setListener(new PromotionRetryCallback(this));
        requestHelper.post(actionName, buildRequestBody(viewNo), new PromotionResponseHandler(this, viewNo));
    }

    /**
     * For view 0x2001 this produces {"body":{"surfaceCode":"SF003"}}; for any other value it
     * produces {"body":{}}. On a JSON error it posts message 1 on the handler and still returns
     * whatever was built.
     */
    private String buildRequestBody(int layoutViewNo) {
        JSONObject bodyJson = new JSONObject();
        JSONObject reqjson = new JSONObject();
        try {
            if (layoutViewNo == 0x2001) {
                bodyJson.put("surfaceCode", "SF003");
            }
            reqjson.put("body", bodyJson);
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
        return reqjson.toString();
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 2:
                FloorNavigator.startActivityByClassName(context, null, Satisfaction.TAG);
                break;
            case 3:
                // obj must be a decimal integer code; any other text throws NumberFormatException,
                // which this method does not catch.
                FloorNavigator.startActivityByClassName(context, null, CommonUtils.getActivityNameByCode(Integer.parseInt(message.obj.toString())));
                break;
            case 4:
                try {
                    JSONObject jobj = new JSONObject((String) message.obj);
                    Map<String, String> extras = new HashMap<String, String>();
                    // When modleType is empty or "0", the service grade screen opens with code as
                    // serviceId. Any other value opens the business detail screen with code as
                    // pkgCode.
                    if (jobj.optString("modleType").equals("0") || jobj.optString("modleType").equals("")) {
                        extras.put("serviceId", jobj.optString("code"));
                        extras.put("title", jobj.optString("title"));
                        extras.put("iosLink", jobj.optString("iosLink"));
                        FloorNavigator.startActivityByClassName(context, extras, ServiceBusinessGradeActivity.TAG);
                    } else {
                        extras.put("title", jobj.optString("title"));
                        extras.put("pkgCode", jobj.optString("code"));
                        FloorNavigator.startActivityByClassName(context, extras, ServiceBusinessDetail.CLASS_NAME);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 5:
                if (isLoggedIn()) {
                    Map<String, String> extras = new HashMap<String, String>();
                    extras.put("categoryCode", (String) message.obj);
                    FloorNavigator.startActivityByClassName(context, extras, TogetherShoppingActivity.CLASS_NAME);
                } else {
                    // Logged-out users are sent to login instead, with the return tag and request
                    // code passed on unchanged.
                    startLogin("return_befor_login", 214);
                }
                break;
            case 4096:
                updateFloorViews();
                break;
            case 8193:
                // Parses only when status.code is 0; a missing code also reads as 0 through
                // optInt. A non-zero code shows status.msg, or a default text when msg is absent.
                // A missing status object is skipped without any message.
                if (responseJson != null) {

                    FloorsBean floorsBean = new FloorsBean();
                    JSONObject data = responseJson.optJSONObject("data");
                    JSONObject status = responseJson.optJSONObject("status");
                    if (status != null) {
                        int statusCode = status.optInt("code");
                        if (statusCode == 0) {
                            if (data != null) {
                                floorsBean.setName(data.optString("surfaceCode"));
                                JSONArray floorArray = data.optJSONArray("floors");
                                if (floorArray != null) {
                                    List<FloorBean> floorBeans = new ArrayList<FloorBean>();
                                    for (int i = 0; i < floorArray.length(); i++) {
                                        FloorBean floorBean = new FloorBean();
                                        try {
                                            JSONObject floor = floorArray.getJSONObject(i);
                                            // The mapping is id to index, modelCode to type, title
                                            // to code and type to style. The M_2_9 and M_2_10
                                            // checks below test modelCode.
                                            floorBean.setIndex(floor.optInt("id"));
                                            floorBean.setType(floor.optString("modelCode"));
                                            floorBean.setCode(floor.optString("title"));
                                            floorBean.setStyle(floor.optString("type"));
                                            floorBean.setFloors(floorsBean);
                                            floorBean.setPosition(i);

                                            List<FloorItemBean> itemBeans = new ArrayList<FloorItemBean>();
                                            JSONArray itemJSONArray = floorArray.getJSONObject(i).optJSONArray(
                                                    "items");
                                            if (itemJSONArray != null) {
                                                for (int j = 0; j < itemJSONArray.length(); j++) {

                                                    // Each item is parsed with the surface code as its
                                                    // tag and is linked to the floor's id and bean.
                                                    FloorItemBean floorItemBean = HomeFloorRenderer.parseFloorItemJsonWithTag(
                                                            itemJSONArray.optJSONObject(j), data.optString("surfaceCode"));
                                                    floorItemBean.setItemsId(floor.optString("id"));
                                                    floorItemBean.setFloorBean(floorBean);
                                                    itemBeans.add(floorItemBean);
                                                }
                                                floorBean.setItems(itemBeans);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // An M_2_10 floor goes to the floating window instead of
                                        // the list. An M_2_9 floor stays in the list and is also
                                        // posted for the title bar.
                                        if ("M_2_10".equals(floorBean.getType())) {
                                            if (handler != null) {
                                                Message msg = handler.obtainMessage();
                                                msg.obj = floorBean;
                                                msg.what = 139266;
                                                handler.sendMessage(msg);
                                            }
                                        } else {
                                            floorBeans.add(floorBean);
                                        }

                                        if ("M_2_9".equals(floorBean.getType())) {
                                            if (handler != null) {
                                                Message msg = handler.obtainMessage();
                                                msg.obj = floorBean;
                                                msg.what = 131073;
                                                handler.sendMessage(msg);
                                            }
                                        }
                                    }
                                    floorsBean.setFloors(floorBeans);
                                }
                            }
                        } else {
                            MessageUtil.showToast(
                                    context, status.optString("msg", "数据获取失败"), 2);
                        }
                    }
                }
                break;
            case 131073:
                // Stored in the field, replacing any earlier M_2_9 floor.
                floorBean = (FloorBean) message.obj;
                if (floorBean != null) {
                    List<FloorItemBean> items = floorBean.getItems();
                    if (items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            FloorItemBean item = items.get(i);

                            // fieldIndex 1 is the left button and 2 the right. content2 "1" marks
                            // the logged-out item and "2" the logged-in one, and other values are
                            // ignored. When several items match the same slot, the last one wins.
                            if (item != null && (item.getFieldIndex() == 1)) {
                                if ("1".equals(item.getContent2())) {
                                    leftItemLoggedOut = item;
                                } else if ("2".equals(item.getContent2())) {
                                    leftItem = item;
                                }
                            } else if (item != null && (item.getFieldIndex() == 2)) {
                                if ("1".equals(item.getContent2())) {
                                    rightItemLoggedOut = item;
                                } else if ("2".equals(item.getContent2())) {
                                    rightItem = item;
                                }
                            }
                        }
                    }
                }

                // Only the logged-in items are checked for this category. Each matching badge gets
                // the current count and is added to badgeViews.
                if (leftItem != null && "201702001".equals(leftItem.getCategory())) {
                    leftBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                    BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, leftBadge);
                    badgeViews.add(leftBadge);
                }
                if (rightItem != null && "201702001".equals(rightItem.getCategory())) {
                    rightBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                    BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, rightBadge);
                    badgeViews.add(rightBadge);
                }

                // Runs after the items and badges are set, so the title bar shows the new floor at
                // once.
                updateFloorViews();

                break;
            case 139266:
                // Shows the floating window at most once per instance, and only when SF003 matches
                // HomeActivity.currentTabIndex. The loop keeps assigning floatItem, so with items
                // A and B the window opens with A while floatItem ends as B, which
                // updateFloatWindow later uses.
                floatFloorBean = (FloorBean) message.obj;
                if (floatFloorBean != null) {
                    List<FloorItemBean> items = floatFloorBean.getItems();
                    if (items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            floatItem = items.get(i);
                            if (!floatWindowShown && CommonUtils.isSameAsHomeItem("SF003", HomeActivity.currentTabIndex)) {
                                floatWindowShown = true;
                                FloatWindow2Service.currentItem = floatItem;
                                FloatWindow2Service.showNormal(getContext());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    FloorBean floatFloorBean;
    FloorItemBean floatItem;
    /**
     * Set once the window has been shown and never reset in this class.
     */
    private boolean floatWindowShown = false;
    private boolean loaded = false;

    /**
     * True only when target is an http or https URL whose host (ignoring case), scheme and port
     * all match url. Ports are compared as parsed, and Uri reports -1 when none is given. Because
     * url carries an explicit port, a link to the same host with no port gives -1 and is treated
     * as foreign.
     */
    private boolean isPageOrigin(String target) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target) || !URLUtil.isNetworkUrl(target)) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri uri = Uri.parse(target);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getPort() == uri.getPort();
    }

    /**
     * Keeps same-origin navigation inside the WebView and hands every other URL to an ACTION_VIEW
     * activity.
     */
    class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isPageOrigin(url)) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets the start succeed even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Returns true even when no activity could handle the URL, so the WebView never loads
            // a foreign link itself.
            return true;
        }

        @Override
        public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webview, errorCode, description, failingUrl);
            webview.stopLoading();
            webview.clearView();
            webview.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading indicator for both successful and failed loads, because this is
            // also called after an error.
            dismissLoading();
            super.onPageFinished(view, url);
        }

    }

    /**
     * 自定义 WebChromeClient
     */
    class ChromeClient extends WebChromeClient {
        final PromotionFragment fragment = PromotionFragment.this;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            PromotionFragment.this.showAlertDialog(message, new View.OnClickListener[]{new PromotionWebConfirmListener(this, result)});
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Passes a fixed text to super in place of the page's own title.
            super.onReceivedTitle(view, "温馨提示");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activities_search: {
                String tabName = WebtrendsUtil.resolveTabName("SF003");
                WebtrendsUtil.trackServiceEvent("/ContentView ", tabName, "顶部区域", "搜索", "搜索", "20", tabName + "_顶部区域_0_搜索_1", "");
                break;
            }
            case R.id.fm_promotion_titlebar_ll_left:
                if (isLoggedIn()) {

                    String tabName;
                    String labelValue;
                    if (leftItem != null) {
                        FloorNavigator.launchFloorItemWithLogin(context, leftItem);
                        tabName = WebtrendsUtil.resolveTabName("SF003");
                        labelValue = tabName + "_顶部区域_" + 0 + "_" + leftItem.getTitle() + "_" + 0;
                        WebtrendsUtil.trackServiceEvent("/ContentView ", tabName, "顶部区域", leftItem.getTitle(), leftItem.getTitle(), "20", labelValue, "");

                        // For category 201702001 it also sets FloorState.loaded and sends the
                        // my-bag broadcast through CommonUtils.
                        if (leftItem != null && "201702001".equals(leftItem.getCategory())) {
                            FloorState.loaded = true;
                            CommonUtils.sendMyBagBroadcast(getContext());
                        }

                    }
                } else if (leftItemLoggedOut != null) {
                    FloorNavigator.launchFloorItemWithLogin(context, leftItemLoggedOut);
                    String tabName = WebtrendsUtil.resolveTabName("SF003");
                    String labelValue = tabName + "_顶部区域_" + 0 + "_" + leftItemLoggedOut.getTitle() + "_" + 0;
                    WebtrendsUtil.trackServiceEvent("/ContentView ", tabName, "顶部区域", leftItemLoggedOut.getTitle(), leftItemLoggedOut.getTitle(), "20", labelValue, "");
                }
                break;
            case R.id.fm_promotion_titlebar_ll_right:
                if (isLoggedIn()) {

                    String tabName;
                    String labelValue;
                    if (rightItem != null) {
                        FloorNavigator.launchFloorItemWithLogin(context, rightItem);
                        tabName = WebtrendsUtil.resolveTabName("SF003");
                        labelValue = tabName + "_顶部区域_" + 0 + "_" + rightItem.getTitle() + "_" + 2;
                        WebtrendsUtil.trackServiceEvent("/ContentView ", tabName, "顶部区域", rightItem.getTitle(), rightItem.getTitle(), "20", labelValue, "");

                        if (rightItem != null && "201702001".equals(rightItem.getCategory())) {
                            FloorState.loaded = true;
                            CommonUtils.sendMyBagBroadcast(getContext());
                        }

                    }
                } else if (rightItemLoggedOut != null) {
                    FloorNavigator.launchFloorItemWithLogin(context, rightItemLoggedOut);
                    String tabName = WebtrendsUtil.resolveTabName("SF003");
                    String labelValue = tabName + "_顶部区域_" + 0 + "_" + rightItemLoggedOut.getTitle() + "_" + 2;
                    WebtrendsUtil.trackServiceEvent("/ContentView ", tabName, "顶部区域", rightItemLoggedOut.getTitle(), rightItemLoggedOut.getTitle(), "20", labelValue, "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new loader helper is created for each call; the image fades in once it has loaded.
     */
    private void loadImage(final ImageView iv, final String img) {
        ImageLoaderHelper loaderHelper = new ImageLoaderHelper(context);
        loaderHelper.displayImageWithFade(iv, img);
    }

    /**
     * Registered on context each time the views are created, for the "com.elsavel.cm.mybag"
     * action.
     */
    private void registerReceiver() {
        badgeReceiver = new PromotionBadgeReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elsavel.cm.mybag");
        context.registerReceiver(badgeReceiver, intentFilter);
    }

    private PromotionBadgeReceiver badgeReceiver;

    @Override
    public void onDestroy() {
        if (badgeReceiver != null) {
            context.unregisterReceiver(badgeReceiver);
            badgeReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void updateFloatWindow() {
        if (floatItem != null) {
            FloatWindow2Service.currentItem = floatItem;
            FloatWindow2Service.showNormal(getContext());
        } else {
            FloatWindow2Service.stop(getContext());
        }
    }

}
