/*
 * Shows the promotions screen: a pager of activity categories loaded from "/activity/list", plus a
 * left drawer with the user's account summary and a menu. onCreate binds the views, registers the
 * login and drawer receivers, and queues message 500, which onMessage turns into loadActivities.
 * onMessage also handles 501 (build the pager from activityItems), 502 to 504 (loading and failure
 * states), and the category, order and logout cases. parseCategories fills activityItems, which
 * the adapter built on 501 reads. Login state lives in the application's session map: onInitPage
 * and refreshLeftMenu render from it, and onRefresh clears it and broadcasts a logout.
 */
package com.elsavel.cm.busihall.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.qrcodes.CaptureActivity;
import com.elsavel.cm.busihall.ui.activities.ActivitiesAwardUsersActivity;
import com.elsavel.cm.busihall.ui.activities.ActivitiesIntroActivity;
import com.elsavel.cm.busihall.ui.activities.home.ActivitiesHomeView;
import com.elsavel.cm.busihall.ui.adapter.AdapterForActivities;
import com.elsavel.cm.busihall.ui.adapter.ServicePagerAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.PointExchangeFragment;
import com.elsavel.cm.busihall.ui.v3.adapter.LeftMenuAdapter;
import com.elsavel.cm.busihall.ui.v3.discount.DiscountSubPage;
import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.ui.v3.home.SearchActivity20170411;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.util.BadgeView;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.elsavel.cm.busihall.util.MaskUtils;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Fully qualified class name; THIS_KEY reuses the same string.
	 */
	public static final String className = ActivitiesActivity.class.getName();
	public static final String THIS_KEY = className;
	private RelativeLayout searchLayout;
	private BroadcastReceiver loginReceiver;
	private BroadcastReceiver drawerReceiver;
	private ImageButton queryOrScanButton;

	/**
	 * Package-private and set in bindLeftMenuViews; onClick opens it and onRefresh closes it, so
	 * both depend on that binding having run first.
	 */
	DrawerLayout drawerLayout;
	private ScrollView leftScrollView;

	private TextView phoneNumberText;
	private TextView packageText;
	private Button accountSwitchButton;
	private ImageView starImage;
	private TextView noStarText;
	private TextView usableBalanceText;
	private TextView realFeeText;
	private TextView scoreText;
	private TextView shareText;
	private TextView logoutText;
	private TextView rechargeText;
	private TextView billText;
	private TextView exchangeText;

	private ListView menuListView;
	private LeftMenuAdapter menuAdapter;

	/**
	 * Unread-message counters copied from the session keys "mailNum" and "msgNum" in onInitPage; a
	 * counter keeps its earlier value when its session key is absent.
	 */
	private int mailNum = 0;
	private int msgNum = 0;

	/**
	 * Screen configuration taken from the session's "splash_data", or from BeanHolder when that is
	 * absent; its tabs value picks both the top-right icon and what that button opens.
	 */
	private HomeConfig data;

	private RequestHelper requestHelper;
	private ImageView failImage;

	/**
	 * Read by the 2002 and 5001 cases of onMessage, so it must hold the server reply before either
	 * message arrives; this class never assigns it.
	 */
	JSONObject response;
	HandlerManager.CallbackHandler dataHandler;
	private List<RadioButton> rbList = new ArrayList<RadioButton>();

	/**
	 * Static, so it holds the handler of the most recently created instance; initContentViews
	 * assigns it, and it is passed to ActivitiesHomeView and AdapterForActivities.
	 */
	public static HandlerManager.CallbackHandler handler;
	/**
	 * Static starting tab value; nothing in this class reads it.
	 */
	public static int initialTab = 2;

	private ViewPager pager;
	private List<View> listViews = new ArrayList<View>();
	private AdapterForActivities pagerAdapter;
	/**
	 * Tab titles handed to AdapterForActivities on message 501.
	 */
	private String[] title = { "精选", "充值优惠", "业务优惠", "用户回馈" };
	
	/**
	 * Endpoint posted to by loadActivities with the body from buildActivityListBody.
	 */
	private String activityListPath = "/activity/list";
	private SharedPreferences pullSignPrefs;
	
	/**
	 * Holds the "pull" intent extra as text; only the exact string "true" makes message 501
	 * forward the extras to ActivitiesIntroActivity.
	 */
	private String pullFlag = "false";
	/**
	 * Category code mapped to that category's items, each item a map of string fields; filled by
	 * parseCategories and read by the pager adapter.
	 */
	private HashMap<String, ArrayList<HashMap<String, String>>> activityItems = new HashMap<String, ArrayList<HashMap<String, String>>>();

	ElsaVelApplication app;
	private BadgeView badgeView;
	private TextView activitiesIcon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities);
		// The application object owns the session map that every login check and counter read goes
		// through.
		app = (ElsaVelApplication) getApplication();
		data = (HomeConfig) app.getSessionData().get("splash_data");
		if (null == data) {
			data = BeanHolder.getBean();
		}

		requestHelper = RequestHelper.getInstance();
		dataHandler = HandlerManager.getInstance().getHandler(this);
		
		// getExtras returns null when the activity starts without extras, so the
		// NullPointerException is caught and pullFlag stays "false".
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle.containsKey("pull")) {
				pullFlag = bundle.getString("pull");
				// Removing the key from this Bundle copy does not change the intent's stored
				// extras, so message 501 still reads "url", "id" and the others from getIntent().
				bundle.remove("pull");
			}
		} catch (Exception e) {
			// started without extras
		}

		// Views must exist before the receivers are registered, because a broadcast that arrives
		// early would update them.
		initViews();
		registerLoginReceiver();
		registerDrawerReceiver();

		// With tabs equal to "1" the button shows the filter icon and opens award winners; any
		// other value shows the scan icon and opens the QR scanner, matching onClick.
		if (null != data) {
			if ("1".equals(data.tabs)) {
				queryOrScanButton.setBackgroundResource(R.drawable.recharge_filtrate2);
			} else {
				queryOrScanButton.setBackgroundResource(R.drawable.main_frame_top_scan_bg);
			}
		}
	}

	/**
	 * Creates the receiver only once and reuses it on later calls; the three actions cover login
	 * success, the logout click and the completed logout that onRefresh itself sends.
	 */
	private void registerLoginReceiver() {
		if (null == loginReceiver) {
			loginReceiver = new ActivitiesReceiver(this);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.elsavel.cm.login.success");
		intentFilter.addAction("com.elsavel.cm.logout_click");
		intentFilter.addAction("com.elsavel.cm.logout");
		registerReceiver(loginReceiver, intentFilter);
	}

	/**
	 * Order matters: initContentViews sets the static handler and activitiesIcon,
	 * bindLeftMenuViews binds the drawer views, and only then can onInitPage render both. The
	 * delayed 500 message starts the list load 300 ms later.
	 */
	private void initViews() {
		initContentViews();
		bindLeftMenuViews();
		onInitPage();
		initHook();
		handler.sendEmptyMessageDelayed(500, 300L);
	}

	/**
	 * Binds every drawer view and attaches the click listeners; each listener receives this
	 * activity so it can call back into it.
	 */
	private void bindLeftMenuViews() {
		leftScrollView = (ScrollView) findViewById(R.id.left_personal_scrollview);
		// Resets the drawer scroll position to the top.
		leftScrollView.smoothScrollTo(0, 0);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		phoneNumberText = (TextView) findViewById(R.id.left_personal_phoneNumber);
		packageText = (TextView) findViewById(R.id.left_package);

		starImage = (ImageView) findViewById(R.id.left_mystar_more);
		noStarText = (TextView) findViewById(R.id.left_nostar);

		accountSwitchButton = (Button) findViewById(R.id.account_switch);
		accountSwitchButton.setOnClickListener(new AccountSwitchListener(this));

		usableBalanceText = (TextView) findViewById(R.id.left_usableBalance);
		realFeeText = (TextView) findViewById(R.id.left_real_fee);
		scoreText = (TextView) findViewById(R.id.left_score);

		shareText = (TextView) findViewById(R.id.left_share);
		shareText.setOnClickListener(new ActivitiesShareListener(this));

		logoutText = (TextView) findViewById(R.id.left_logout);
		logoutText.setOnClickListener(new ActivitiesLogoutListener(this));

		rechargeText = (TextView) findViewById(R.id.left_button_recharge);
		rechargeText.setOnClickListener(new ActivitiesRechargeListener(this));

		billText = (TextView) findViewById(R.id.left_button_bill);
		billText.setOnClickListener(new ActivitiesBillListener(this));

		exchangeText = (TextView) findViewById(R.id.left_button_exchange);
		exchangeText.setOnClickListener(new ActivitiesConvertListener(this));

		menuListView = (ListView) findViewById(R.id.left_listview_menu);
		menuListView.setOnItemClickListener(new ActivitiesDrawerItemListener(this));
	}

	/**
	 * Renders the drawer from the session. A logged-in user must also have "homeData" in the
	 * session, because its detail fields are read without a null check. Logged out, every value
	 * shows "--".
	 */
	private void refreshLeftMenu() {
		if (isLoggedIn()) {
			String loginNum = (String) app.getSessionData().get("currentLoginNumber");
			// The login number is masked before display; for example, an 11-digit number shows
			// with its middle digits hidden.
			loginNum = MaskUtils.maskMiddle(loginNum);
			phoneNumberText.setText(loginNum + ",您好！");
			MenuItem2 homeData = (MenuItem2) app.getSessionData().get("homeData");
			packageText.setVisibility(View.VISIBLE);
			packageText.setText(homeData.detail.packageName);
			usableBalanceText.setText(homeData.detail.usableBalance);
			realFeeText.setText(homeData.detail.realFee);
			scoreText.setText(homeData.detail.score);
			// starLevel 1 to 7 chooses star_1 to star_7. Zero, negatives and anything above 7 show the
			// "no star" text instead.
			if (homeData.detail.starLevel == 0) {
				noStarText.setVisibility(View.VISIBLE);
				starImage.setVisibility(View.GONE);
			} else if (homeData.detail.starLevel == 1) {
				noStarText.setVisibility(View.GONE);
				starImage.setVisibility(View.VISIBLE);
				starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_1));
			} else if (homeData.detail.starLevel == 2) {
				noStarText.setVisibility(View.GONE);
				starImage.setVisibility(View.VISIBLE);
				starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_2));
			} else if (homeData.detail.starLevel == 3) {
				noStarText.setVisibility(View.GONE);
				starImage.setVisibility(View.VISIBLE);
				starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_3));
			} else if (homeData.detail.starLevel == 4) {
				noStarText.setVisibility(View.GONE);
				starImage.setVisibility(View.VISIBLE);
				starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_4));
			} else if (homeData.detail.starLevel == 5) {
				noStarText.setVisibility(View.GONE);
				starImage.setVisibility(View.VISIBLE);
				starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_5));
			} else if (homeData.detail.starLevel == 6) {
				noStarText.setVisibility(View.GONE);
				starImage.setVisibility(View.VISIBLE);
				starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_6));
			} else if (homeData.detail.starLevel == 7) {
				noStarText.setVisibility(View.GONE);
				starImage.setVisibility(View.VISIBLE);
				starImage.setImageDrawable(getResources().getDrawable(R.drawable.star_7));
			} else {
				noStarText.setVisibility(View.VISIBLE);
				starImage.setVisibility(View.GONE);
			}
		} else {
			phoneNumberText.setText("您还未登录哦！");
			packageText.setVisibility(View.GONE);
			noStarText.setVisibility(View.VISIBLE);
			starImage.setVisibility(View.GONE);
			usableBalanceText.setText("--");
			realFeeText.setText("--");
			scoreText.setText("--");
		}
		// The seven entries are rebuilt on every refresh; a new adapter is given the current login
		// state, so the items can render differently when logged out.
		menuItems.clear();
		menuItems.add("4G达人");// 0
		menuItems.add("我的业务");
		menuItems.add("我的收藏");
		menuItems.add("消息中心");
		menuItems.add("我的139");
		menuItems.add("我的订单");
		menuItems.add("个人信息");// 6

		menuAdapter = new LeftMenuAdapter(this, menuItems, isLoggedIn());
		menuListView.setAdapter(menuAdapter);
		// The list sits inside a ScrollView, so its height is measured from its rows instead of
		// letting it scroll on its own.
		CommonUtils.measureListHeight(menuListView);
	}

	/**
	 * Drawer menu labels, cleared and refilled by refreshLeftMenu.
	 */
	List<String> menuItems = new ArrayList<String>();

	private LinearLayout iconLayout;

	private RelativeLayout contentLayout;

	private RelativeLayout failLayout;

	/**
	 * Binds the page container, the failure layout and the top bar, and adds the home view as the
	 * first pager page. Without a network it shows the failure layout and a toast; otherwise it
	 * shows the content.
	 */
	private void initContentViews() {
		handler = HandlerManager.getInstance().getHandler(this);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
		failImage = (ImageView) findViewById(R.id.fail_iv);
		failImage.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.vPager);
		iconLayout = (LinearLayout) findViewById(R.id.activities_icon_ll);

		// listViews is appended to on each call, and message 501 hands the whole list to the
		// adapter.
		listViews.add(new ActivitiesHomeView(this, handler).createView());

		searchLayout = (RelativeLayout) findViewById(R.id.activities_search);
		queryOrScanButton = (ImageButton) findViewById(R.id.query_or_scan);
		activitiesIcon = (TextView) findViewById(R.id.activities_icon);
		searchLayout.setOnClickListener(this);
		queryOrScanButton.setOnClickListener(this);
		activitiesIcon.setOnClickListener(this);
		// The same network check is repeated in loadActivities each time a load is attempted.
		if (!CommonUtils.isNetworkConnected(this)) {// 无网络
			dismissLoading();
			failLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			MessageUtil.showToast(this, "您的网络异常", 2);
		} else {// 有网络
			failLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Builds {"body":{"retrieveAll":true}} so the server returns every category in one response.
	 */
	private String buildActivityListBody() {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("retrieveAll",true);
		Object bodyJson = JSON.toJSON(body);
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("body",bodyJson);
		
		return JSON.toJSON(json).toString();
	}

	/**
	 * Parses the activity list response into {@code activityItems}.
	 * Returns "" on success, otherwise an error message (null when the response has no status).
	 */
	final String parseCategories(String data) {
		String errorMessage = null;
		if (!JsonValidator.isValidJson(data)) {
			errorMessage = getResources().getString(R.string.exception_json_parse);
		} else {
			// Expected shape: status.code, status.msg, and data.categories, where each category
			// has a code and an items array.
			com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
			if (jsonObject.containsKey("status")) {
				com.alibaba.fastjson.JSONObject status = (com.alibaba.fastjson.JSONObject) jsonObject.get("status");
				String code = status.get("code").toString(); // 接口返回的code
				// Code "0" means success. Any other code returns status.msg as the error. A
				// response with no status key falls through and returns null.
				if (code.equals("0")) {
					com.alibaba.fastjson.JSONObject dataJson = (com.alibaba.fastjson.JSONObject) jsonObject.get("data");
					JSONArray categories = (JSONArray) dataJson.get("categories");
				
					// Each category code becomes one activityItems key. A later category with the
					// same code replaces the earlier one, and codes that are missing from this
					// response keep their entries from earlier calls.
					for (int i = 0; i < categories.size(); i++) {
						
						com.alibaba.fastjson.JSONObject category = (com.alibaba.fastjson.JSONObject) categories.get(i);
						
						JSONArray items = (JSONArray) category.get("items");// 每一个category里面的items
						
						ArrayList<HashMap<String, String>> _items = new ArrayList<HashMap<String,String>>();
						
						for (int j = 0; j < items.size(); j++) {
							HashMap<String, String> item = new HashMap<String, String>();
							com.alibaba.fastjson.JSONObject itemJsonObject = (com.alibaba.fastjson.JSONObject) items.get(j);
							
							item.put("busiCode", itemJsonObject.getString("busiCode"));
							// "categoryCode" and "code" both take the item's own code, and "name"
							// and "title" both take its name, so consumers can use either key.
							item.put("categoryCode", itemJsonObject.getString("code"));
							item.put("code", itemJsonObject.getString("code"));
							item.put("icon", itemJsonObject.getString("icon"));
							item.put("id", itemJsonObject.getString("id"));
							item.put("top", itemJsonObject.getString("top"));
							// "link" takes the iOS link, while "urlLink" takes the Android link
							// and "url" takes the web URL.
							item.put("link", itemJsonObject.getString("iosLink"));
							item.put("name", itemJsonObject.getString("name"));
							item.put("title", itemJsonObject.getString("name"));
							item.put("activityMark", itemJsonObject.getString("activityMark"));
							item.put("status", itemJsonObject.getString("status"));
							item.put("subTitle", itemJsonObject.getString("subTitle"));
							item.put("url", itemJsonObject.getString("webUrl"));
							item.put("content", itemJsonObject.getString("content"));
							item.put("urlLink", itemJsonObject.getString("androidLink"));
							item.put("needLogin", itemJsonObject.getString("needLogin"));
							item.put("showInfo", itemJsonObject.getString("showInfo"));
							
							_items.add(item);
						}
						
						activityItems.put(category.getString("code"), _items);
					}
					return "";
				} else {
					errorMessage = status.get("msg").toString(); // 接口返回的错误信息
				}
			}
		}
		return errorMessage;
	}

	/**
	 * Either shows the failure state, or shows a loading dialog and posts the list request. The
	 * shared RequestHelper singleton is reconfigured on each call (context, sync mode, error
	 * listener) because requestData configures the same instance differently.
	 */
	private void loadActivities() {
		if (!CommonUtils.isNetworkConnected(this)) {// 无网络
			failLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			MessageUtil.showToast(this, "您的网络异常", 2);
			dismissLoading();
		} else {
			failLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			showLoading("活动加载中...");
			RequestHelper requestHelper = RequestHelper.getInstance();
			requestHelper.init(this);
			requestHelper.setSync(true);
			requestHelper.setListener(new ActivitiesNetworkErrorCallback(this));
			requestHelper.post(activityListPath, buildActivityListBody(), new ActivitiesResultCallback(this));
		}
	}

	private void initHook() {

	}

	@Override
	public void onClick(View v) {
		// Whichever view was tapped, the failure layout is hidden first; a retry brings it back
		// only if the next load fails again.
		Intent intent = new Intent();
		failLayout.setVisibility(View.GONE);
		switch (v.getId()) {
		case R.id.fail_iv:// 重新加载
			// A retry re-queues the same 500 message used at startup, so it follows the full
			// loadActivities path, including the network check.
			handler.sendEmptyMessageDelayed(500, 300L);
			WebtrendsUtil.logError(WebtrendsUtil.discountTab, "点击屏幕  重新加载");
			break;
		case R.id.activities_icon:
			// Logged-out users go to SMS login with the "bole" flag instead of opening the drawer,
			// which needs session data.
			if (!isLoggedIn()) {// 未登录
				intent.setClass(ActivitiesActivity.this, LoginActivityWithShortMessage.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("bole", true);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				drawerLayout.openDrawer(Gravity.LEFT);
			}
			WebtrendsUtil.logError(WebtrendsUtil.discountTab, "个人中心");
			break;
		case R.id.activities_search:
			FloorNavigator.startActivityByClassName(ActivitiesActivity.this, null, SearchActivity20170411.class.getName());
			WebtrendsUtil.logError(WebtrendsUtil.discountTab, "搜索");
			break;
		case R.id.query_or_scan:
			// Null configuration leaves this button with no action.
			if (null != data) {
				if ("1".equals(data.tabs)) {
					FloorNavigator.startActivityByClassName(ActivitiesActivity.this, null,
							ActivitiesAwardUsersActivity.TAG);
					WebtrendsUtil.logError(WebtrendsUtil.discountTab, "获奖查询");
				} else {
					intent.setClass(this, CaptureActivity.class);
					startActivity(intent);
					WebtrendsUtil.logError(WebtrendsUtil.discountTab, "二维码扫描");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessage(Message msg) {
		Map<String, String> param = new HashMap<String, String>();
		switch (msg.what) {
		case 1:// 充值优惠
			pager.setCurrentItem(1);
			param.clear();
			param.put("title", "充值优惠");
			param.put("categoryId", "4");
			FloorNavigator.startActivityByClassName(ActivitiesActivity.this, param, DiscountSubPage.TAG);
			WebtrendsUtil.logError(WebtrendsUtil.discountTab, "充值优惠");
			break;
		case 2:// 业务优惠
			pager.setCurrentItem(2);
			param.clear();
			param.put("title", "业务优惠");
			param.put("categoryId", "2");
			FloorNavigator.startActivityByClassName(ActivitiesActivity.this, param, DiscountSubPage.TAG);
			WebtrendsUtil.logError(WebtrendsUtil.discountTab, "业务优惠");
			break;
		case 3:// 用户回馈
			pager.setCurrentItem(3);
			param.clear();
			param.put("title", "用户回馈");
			param.put("categoryId", "3");
			FloorNavigator.startActivityByClassName(ActivitiesActivity.this, param, DiscountSubPage.TAG);
			WebtrendsUtil.logError(WebtrendsUtil.discountTab, "用户回馈");
			break;
		// The pager is built with the four titles (indexes 0 to 3); this case selects index 4 and
		// sends categoryId "6".
		case 4:// 终端卡号
			pager.setCurrentItem(4);
			param.clear();
			param.put("title", "终端卡号");
			param.put("categoryId", "6");
			FloorNavigator.startActivityByClassName(ActivitiesActivity.this, param, DiscountSubPage.TAG);
			WebtrendsUtil.logError(WebtrendsUtil.discountTab, "终端卡号");
			break;
		case 500:
			loadActivities();
			break;
		// Builds the pager only once the list has been parsed, because the adapter is constructed
		// with activityItems as it stands then; afterwards the first tab is selected.
		case 501:
			failLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);

			pagerAdapter = new AdapterForActivities(ActivitiesActivity.this, listViews, activityItems, handler, title);
			pager.setAdapter(pagerAdapter);
			pager.setCurrentItem(0);
			
			// Deep-link path: when the screen was opened from a push ("pull" is "true"), the
			// intent extras are forwarded to the activity intro page.
			if (pullFlag.equals("true")) {
				param = new HashMap<String, String>();
				Bundle bundle = getIntent().getExtras();
				if (bundle.containsKey("url")) {
					param.put("url", bundle.getString("url"));
					bundle.remove("url");
				}
				param.put("id", bundle.getString("id"));
				param.put("path", bundle.getString("path"));
				param.put("content", bundle.getString("content"));
				param.put("title", bundle.getString("title"));
				param.put("urlLink", bundle.getString("urlLink"));

				// "top" is forwarded only when non-empty, so the intro page sees no key rather
				// than an empty value.
				if (!TextUtils.isEmpty(bundle.getString("top"))) {
					param.put("top", bundle.getString("top"));
				}

				FloorNavigator.startActivityByClassName(ActivitiesActivity.this, param,
						ActivitiesIntroActivity.TAG);
			}
			break;
		case 502:
			dismissLoading();
			break;
		case 503:
			showLoading("优惠加载中...");
			break;
		// Load failure: dismisses the loading dialog and switches to the failure layout, whose
		// image retries through onClick.
		case 504:
			dismissLoading();
			MessageUtil.showToast(this, "您的网络异常", 2);
			failLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			break;
		// Re-renders the login-dependent top icon, badge and drawer.
		case 1010:
			onInitPage();
			break;
		case 2002://我的订单
			// On success the order page URL comes from data.code and opens in HTMLActivity;
			// otherwise the server message is shown.
			if (response.optBoolean("success")) {
				JSONObject jsonObjectData = response.optJSONObject("data");
				String orderUrl = jsonObjectData.optString("code");
				param.put("title", "我的订单");
				param.put("webUrl", orderUrl);
				FloorNavigator.startActivityByClassName(ActivitiesActivity.this, param, HTMLActivity.TAG);
				WebtrendsUtil.logError(WebtrendsUtil.discountTab, "我的订单");
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;

		case 5001:// 注销
			// Only a successful logout resets the floor selection and clears local state through
			// onRefresh; the server message is shown in either case.
			if (response.optBoolean("success")) {
				FloorState.selectedIndex = 1;
				onRefresh();
			}
			MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			WebtrendsUtil.logError(WebtrendsUtil.discountTab, "注销");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes what onCreate set up; both receivers are registered there, so both unregisters
		// are paired with it.
		HandlerManager.getInstance().removeHandler(this);
		unregisterReceiver(loginReceiver);
		unregisterReceiver(drawerReceiver);
		super.onDestroy();
	}

	/**
	 * On page selection it clicks the matching radio button when rbList has that many entries. It
	 * sends 503 (show loading) when page 0 is selected before the adapter has marked it loaded.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		ActivitiesActivity activity;

		@Override
		public void onPageSelected(int position) {
			if (activity.rbList != null && activity.rbList.size() > position) {
				activity.rbList.get(position).performClick();
			}
			if (position == 0 && !AdapterForActivities.loaded[position]) {
				handler.sendEmptyMessage(503);
			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * Posts the logged-in number to the given path. index travels to ActivitiesResultHandler so
	 * the reply can be matched to the request, and the RequestHelper singleton is reconfigured
	 * with the refresh listener.
	 */
	public void requestData(String path, int index) {

		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new ActivitiesRefreshCallback(this));
		requestHelper.post(path, buildMobileBody(index), new ActivitiesResultHandler(this, index));
	}

	private String buildMobileBody(int index) {
		// Building the body also shows the loading dialog, so every requestData call shows it.
		showRandomLoading();
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", app.getSessionData().get("currentLoginNumber"));
			json.put("body", body);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Logged in: shows the avatar icon and a badge with msgNum + mailNum, for example 2 + 3 shows
	 * "5"; a zero sum adds no badge. Logged out: hides any badge and shows the login text.
	 */
	public void onInitPage() {
		if (isLoggedIn()) {
			activitiesIcon.setText("");
			activitiesIcon.setBackgroundResource(R.drawable.home_log_icon);
			if (null != app.getSessionData().get("mailNum")) {
				mailNum = (Integer) app.getSessionData().get("mailNum");
			}
			if (null != app.getSessionData().get("msgNum")) {
				msgNum = (Integer) app.getSessionData().get("msgNum");
			}

			int num = msgNum + mailNum;
			if (num > 0) {
				// A new BadgeView is created each time the sum is positive; only the latest one is
				// kept in badgeView for later hiding.
				badgeView = new BadgeView(this, iconLayout);
				badgeView.setTextSize(8.0F);
				badgeView.setText(String.valueOf(num));
				badgeView.show();
			}
		} else {
			if (null != badgeView) {
				badgeView.hide();
			}
			activitiesIcon.setBackgroundResource(0);
			activitiesIcon.setText("登录");
		}
		refreshLeftMenu();
	}

	/**
	 * Local logout. It closes the drawer, hides the badge, drops the session keys, resets the
	 * static caches, and finally broadcasts "com.elsavel.cm.logout". That action is one of
	 * those registerLoginReceiver listens for.
	 */
	public void onRefresh() {
		drawerLayout.closeDrawer(Gravity.LEFT);
		if (null != badgeView) {
			badgeView.hide();
		}
		// "isLogin" is set to false rather than removed, while the other user keys are dropped.
		app.getSessionData().put("isLogin", false);
		app.getSessionData().remove("msgNum");
		app.getSessionData().remove("mailNum");
		app.getSessionData().remove("currentLoginNumber");
		app.getSessionData().remove("homeData");
		app.getSessionData().remove("user_package_info");
		app.getSessionData().remove("exchangeList");
		app.getSessionData().remove("bind_status");

		app.getSessionData().remove("recharge_number");

		TitleBar.drawableCache.clear();
		// Static caches in other screens hold per-user data, so they are reset here as well.
		PointExchangeFragment.currentScore = String.valueOf(0);
		ServicePagerAdapter.thirdPageLoaded = true;
		ServicePagerAdapter.thirdPageLoaded = true;

		pullSignPrefs = getSharedPreferences("pull_sign", MODE_PRIVATE);
		// This local boolean shadows the String field pullFlag; the field is unchanged. A missing
		// "pull_sign" preference counts as true, so the push library is re-initialised.
		boolean pullFlag = pullSignPrefs.getBoolean("pull_sign", true);
		if (pullFlag) {
			JPushInterface.setDebugMode(false);
			JPushInterface.init(this);
		}
		Intent intent = new Intent();
		intent.setAction("com.elsavel.cm.logout");
		sendBroadcast(intent);
	}

	/**
	 * Lets other screens close the drawer with the "com.elsavel.cm.mainframe.leftdrawer"
	 * action.
	 */
	private void registerDrawerReceiver() {
		// A new receiver is created and registered on each call, unlike registerLoginReceiver,
		// which reuses its instance.
		drawerReceiver = new DrawerCloseReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.elsavel.cm.mainframe.leftdrawer");
		registerReceiver(drawerReceiver, intentFilter);
	}

}
