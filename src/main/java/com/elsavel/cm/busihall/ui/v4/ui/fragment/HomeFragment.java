/*
 * Runs the home screen for logged-in and logged-out users. initViews finds the views, attaches the
 * click, scroll, touch and refresh listeners, and registers a broadcast receiver. loadData and
 * reloadData then start a SplashHomeLoader and request the balance when needed. Results come back
 * as Message objects to onMessage, a switch on msg.what. Its cases render floors into
 * buildingLayout, fill the two title slots, show the float window, fill the three balance tiles,
 * or rebuild the quick-entry grid from the saved "define" preference. setupGrid lays the grid out
 * eight items per page. The public static floor lists and handler are shared state that any other
 * class can reach.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.cache.CacheDatabase;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.qrcodes.CaptureActivity;
import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.ui.adapter.HomeGridAdapter;
import com.elsavel.cm.busihall.ui.adapter.ServicePagerAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.custom.ViewPagerForLonginedHome;
import com.elsavel.cm.busihall.ui.service.PointExchangeFragment;
import com.elsavel.cm.busihall.ui.v3.home.SearchActivity20170411;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.SplashHomeLoader;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.activity.ChannelActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.PhoneBillsActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.MyGridView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ObservableScrollView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;
import com.elsavel.cm.busihall.util.BadgeUtil;
import com.elsavel.cm.busihall.util.BadgeView;
import com.elsavel.cm.busihall.util.BusinessRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the page-change listener to move the highlighted dot, the click listener for the
 * title slots and balance tiles, and MessageCallback so that loader and request results arrive in
 * onMessage.
 */
public class HomeFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener, MessageCallback {

	// UI view
	PullToRefreshView refreshView;
	private LinearLayout searchLayout;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private LinearLayout titleLeftLayout;// 左标题
	private LinearLayout titleRightLayout;// 右标题
	private RelativeLayout moneyLayout1;// 充值
	private RelativeLayout moneyLayout2;// 账单
	private RelativeLayout moneyLayout3;// 流量
	private TextView moneyText1;// 余额
	private TextView moneyText2;// 实际消费
	private TextView moneyText3;// 流量
	private TextView unitText1;
	private TextView unitText2;
	private TextView unitText3;
	private BadgeView leftBadge;
	private BadgeView rightBadge;
	ViewPagerForLonginedHome viewPager;
	public LinearLayout dotsLayout;
	public LinearLayout topNewsLayout;
	private LinearLayout buildingLayout;
	private TextView searchText;
	private TextView leftText;
	private LinearLayout titleLayout;
	LinearLayout titleBackground;
	FrameLayout titleFrame;
	ImageView titleImage;
	private ObservableScrollView scrollView;
	private RelativeLayout failLayout;
	private RelativeLayout bannerLayout;

	// Adapter
	private HomeGridAdapter gridAdapter;
	// Data Model
	private ElsaVelApplication application;
	/**
	 * Read from the session key "splash_data". When it is non-null and its headerTitle is "1", the
	 * balance-area analytics events are sent. When it is null, no analytics event is sent and
	 * updateFloorHint skips writing its items.
	 */
	private HomeConfig splashData;
	private CacheDatabase appConfig;

	// Initial Data Model

	private FloorItemBean leftBean;
	/**
	 * The four title-slot beans are set in case 131073 from items whose fieldIndex is 1 (left) or
	 * 2 (right). Content2 "1" fills leftBean and leftFallbackBean, which are used when logged out.
	 * Content2 "2" fills topLeftBean and rightBean, which are used when logged in.
	 */
	private FloorItemBean rightBean;
	private FloorItemBean leftFallbackBean;
	private FloorItemBean topLeftBean;
	private List<FloorBean> floorBeans;
	private String loginNumber;// 当前登录号码

	List<View> gridViews;
	/**
	 * floorsE and floorsF are rebuilt on each showChannelEditor call. floorsE holds the grid's
	 * current items, and floorsF holds the other channels.
	 */
	private List<FloorItemBean> floorsC = new ArrayList<FloorItemBean>();
	private List<FloorItemBean> floorsD = new ArrayList<FloorItemBean>();
	private List<FloorItemBean> floorsE = new ArrayList<FloorItemBean>();
	private List<FloorItemBean> floorsF = new ArrayList<FloorItemBean>();
	/**
	 * Holds each title badge whose bean has category "201702001". The contains check in case
	 * 131073 keeps each badge in the list once. refreshBalanceViews hides all of them on logout.
	 */
	List<BadgeView> badges = new ArrayList<BadgeView>();
	private List<View> dots = new ArrayList<View>();
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private List<String> titles = new ArrayList<String>();
	private List<String> subtitles = new ArrayList<String>();
	private List<View> pageViews = new ArrayList<View>();
	private List<String> names = new ArrayList<String>();
	private List<String> codes = new ArrayList<String>();

	/**
	 * Found in initViews and handed to viewPager.setData in every setupGrid call, together with
	 * the page views.
	 */
	LinearLayout dotsContainer = null;

	public static List<FloorItemBean> floorsA = new ArrayList<FloorItemBean>();
	/**
	 * floorsB is the full channel list. showChannelEditor takes the entries not already on the
	 * grid from it, and case 4004 matches saved titles against it.
	 */
	public static List<FloorItemBean> floorsB = new ArrayList<FloorItemBean>();
	private List<FloorItemBean> floorsG = new ArrayList<FloorItemBean>();
	private List<FloorItemBean> floorsH = new ArrayList<FloorItemBean>();
	private List<FloorItemBean> floorsI = new ArrayList<FloorItemBean>();
	private List<FloorItemBean> floorsJ = new ArrayList<FloorItemBean>();

	/**
	 * The grid posted by case 66064. It is also posted by case 4004 when logged out and floorsD is
	 * empty.
	 */
	public static List<FloorItemBean> defaultFloors = new ArrayList<FloorItemBean>();
	private static List<FloorItemBean> cachedFloors = null;
	private static boolean firstEnter = true;
	private SplashHomeLoader dataLoader;

	private BusinessRequester trackHelper = null;

	/**
	 * Obtained from HandlerManager with this fragment as the callback. It is overwritten on each
	 * initViews call and passed as the reply handler to trackHelper.sendRequest.
	 */
	public static HandlerManager.CallbackHandler handler;
	private RequestHelper requestHelper;
	/**
	 * startTime is set by loadData and reloadData. endTime is set by cases 8193, 20010 and 1. The
	 * failure cases send the pair as strings to trackHelper.
	 */
	private long startTime;
	private long endTime;

	/**
	 * Number of comma-separated entries found in the "define" preference by case 4004. Comparing
	 * it with the number of matched items shows whether any saved entry had no match.
	 */
	private int gridCount = 0;
	/**
	 * Makes sure dataLoader.requestInsertCode runs only once, the first time case 8193 renders a
	 * non-empty floor list.
	 */
	private boolean firstLoad = true;
	private FloorBean floorBean = null;
	boolean flagD = false;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_home;
	}

	/**
	 * Finds the views, then reads the application, cache database and current login number from
	 * the session. The order of later steps matters. initRefresh runs after titleFrame is found
	 * because it hands titleFrame to refreshView. floorNavigator is created before any grid click
	 * listener can use it. registerReceiver comes last, and its receiver is released in onDestroy.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void initViews(View root) {

		searchLayout = (LinearLayout) root
				.findViewById(R.id.fm_home_activities_search_home);
		
		dotsContainer = (LinearLayout) root
				.findViewById(R.id.logined_home_viewpager_dot);
		viewPager = (ViewPagerForLonginedHome) root
				.findViewById(R.id.logined_home_viewpager);
		failLayout = (RelativeLayout) root.findViewById(R.id.fail_rl);
		app = (ElsaVelApplication) context.getApplication();
		appConfig = app.getCacheDatabase();
		loginNumber = (String) app.getSessionData().get("currentLoginNumber");
		leftText = (TextView) root.findViewById(R.id.fm_home_tv_left_home);
		searchText = (TextView) root.findViewById(R.id.fm_home_query_or_scan);
		dotsLayout = (LinearLayout) root.findViewById(R.id.dots_ll);
		buildingLayout = (LinearLayout) root.findViewById(R.id.ll_building);

		refreshView = (PullToRefreshView) root
				.findViewById(R.id.fragment_life_pulltorefresh);
		// The page name is set before updateAdvertisement, so the advertisement lookup runs for
		// "SF001".
		refreshView.pageName = "SF001";
		refreshView.updateAdvertisement();
		gridViews = new ArrayList<View>();
		topNewsLayout = (LinearLayout) root
				.findViewById(R.id.top_news_viewpager);

		// app and application refer to the same application object. Both names are used below.
		application = (ElsaVelApplication) context.getApplication();
		splashData = (HomeConfig) application.getSessionData().get("splash_data");
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);

		titleLayout = (LinearLayout) root.findViewById(R.id.fm_home_rl_title);
		titleBackground = (LinearLayout) root
				.findViewById(R.id.fm_home_rl_title_background);
		titleFrame = (FrameLayout) root.findViewById(R.id.fm_home_fm_title);
		titleImage = (ImageView) root.findViewById(R.id.fm_home_rl_title_img);
		leftIcon = (ImageView) root.findViewById(R.id.fm_home_iv_left);
		rightIcon = (ImageView) root.findViewById(R.id.fm_home_iv_right);
		bannerLayout = (RelativeLayout) root.findViewById(R.id.rl_banner);
		moneyLayout1 = (RelativeLayout) root.findViewById(R.id.rl1);
		moneyLayout2 = (RelativeLayout) root.findViewById(R.id.rl2);
		moneyLayout3 = (RelativeLayout) root.findViewById(R.id.rl3);

		moneyText1 = (TextView) root.findViewById(R.id.tv_money1);
		moneyText2 = (TextView) root.findViewById(R.id.tv_money2);
		moneyText3 = (TextView) root.findViewById(R.id.tv_money3);

		unitText1 = (TextView) root.findViewById(R.id.tv_yuan1);
		unitText2 = (TextView) root.findViewById(R.id.tv_yuan2);
		unitText3 = (TextView) root.findViewById(R.id.tv_yuan3);

		titleLeftLayout = (LinearLayout) root
				.findViewById(R.id.fm_home_titlebar_ll_left);
		titleRightLayout = (LinearLayout) root
				.findViewById(R.id.fm_home_titlebar_ll_right);
		// Each badge is attached to its title layout. Position 2 is passed to setBadgePosition for
		// both badges.
		leftBadge = new BadgeView(getContext(), titleLeftLayout);
		rightBadge = new BadgeView(getContext(), titleRightLayout);
		leftBadge.setBadgePosition(2);
		rightBadge.setBadgePosition(2);
		initRefresh();
		floorNavigator = new HomeFloorRenderer(context);

		searchLayout.setOnClickListener(this);
		moneyLayout1.setOnClickListener(this);
		moneyLayout2.setOnClickListener(this);
		moneyLayout3.setOnClickListener(this);

		titleLeftLayout.setOnClickListener(this);
		titleRightLayout.setOnClickListener(this);

		scrollView = (ObservableScrollView) root
				.findViewById(R.id.fragment_home_scrollview);

		scrollView.setScrollViewListener(new HomeScrollListener(this));
		scrollView.setOnTouchListener(new HomeTouchListener(this));
		registerReceiver();
	}

	/**
	 * Handles taps on one grid page. position is the page index and items is the whole list shared
	 * by every page. The absolute index is position * 8 + arg2. For example, page 1 cell 3 gives
	 * 11. With 11 items, 11 >= 11, so the tap opens the channel editor. That is the extra cell
	 * setupGrid reserves when logged in.
	 */
	private class GridItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {

		private int position;
		private List<FloorItemBean> items;

		public GridItemClickListener(int position, List<FloorItemBean> items) {
			super();
			this.position = position;
			this.items = items;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			if (position * 8 + arg2 >= items.size()) {
				showChannelEditor();
				return;
			}
			floorNavigator.openFloorItemAt(items.get(position * 8 + arg2), position
					* 8 + arg2);
		}

		// 频道编辑界面
		private void showChannelEditor() {
			// 当前的commons
			ArrayList<String> currentItems = new ArrayList<String>();
			currentItems.clear();
			// The editor receives the current entries (floorsE, this grid's items) as "title@icon",
			// then "&", then the other channels (floorsF, from every channel in floorsB) not in
			// floorsE. If floorsF is null or empty, an empty list is sent.
			floorsE = items;
			// A worked case: items [A, B] and floorsB [A, B, C] give ["A@iconA", "B@iconB", "&",
			// "C@iconC"]. removeAll uses FloorItemBean equality to drop A and B.
			floorsF = new ArrayList<FloorItemBean>(floorsB);
			if (floorsF != null && floorsF.size() > 0) {
				for (FloorItemBean item : floorsE) {
					String str = item.getTitle() + "@" + item.getIcon();

					currentItems.add(str);
				}
				// floorsF is a copy, so removing the items also in floorsE leaves floorsB whole.
				floorsF.removeAll(floorsE);

				currentItems.add("&");
				for (FloorItemBean item : floorsF) {
					String str = item.getTitle() + "@" + item.getIcon();
					currentItems.add(str);
				}
			}

			Intent intent = new Intent(context, ChannelActivity.class);

			Bundle bundle = new Bundle();
			bundle.putStringArrayList("currentItems", currentItems);

			intent.putExtras(bundle);

			context.startActivity(intent);

			// The last tracking argument ends with the current item count. With 11 items, for
			// example, it ends in "_11".
			WebtrendsUtil.trackServiceEvent("/ContentView ", "首页",
					"快捷入口", "自定义", "自定义", "20",
					"首页_快捷入口_2_快捷入口_" + items.size(), "");

		}
	}

	private void clearPending() {
	}

	/**
	 * Posts the work to viewPager's UI-thread queue instead of running it inline. HomeDataRunnable
	 * receives this fragment and the list.
	 */
	private void postFloors(final List<FloorItemBean> floorItems) {
		viewPager.post(new HomeDataRunnable(this, floorItems));
	}

	/**
	 * 
	 * 请求完数据之后进行首页数据加载
	 * 
	 * @param floorItems
	 */
	protected void onFloorsLoaded(List<FloorItemBean> floorItems) {
		if (CommonUtils.isLoggedIn(app)) {
		}
		setupGrid(floorItems);

		if (!isLoggedIn()) {
			clearLoginState();
		}
	}

	/**
	 * Removes every login-related session entry. It also resets shared static state: the title-bar
	 * drawable cache, the point score (set to "0") and the service pager's thirdPageLoaded flag.
	 */
	private void clearLoginState() {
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

		PointExchangeFragment.currentScore = String.valueOf(0);

		ServicePagerAdapter.thirdPageLoaded = true;
		ServicePagerAdapter.thirdPageLoaded = true;
	}

	/**
	 * Both the header and footer refresh listeners receive this fragment. The title frame is given
	 * to the refresh view so the two move together.
	 */
	private void initRefresh() {
		refreshView.setTitleBar(titleFrame);
		refreshView.setOnHeaderRefreshListener(new HomeRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new HomePullListener(this));
	}

	public void onRefreshTick() {
	}

	@Override
	public void loadData() {
		startTime = System.currentTimeMillis();
		dataLoader = new SplashHomeLoader(context);

		refreshBalanceViews();
		requestBalanceIfNeeded();
	}

	/**
	 * Same steps as loadData, except that SplashHomeLoader is built with false as its second
	 * argument.
	 */
	final void reloadData() {
		startTime = System.currentTimeMillis();
		dataLoader = new SplashHomeLoader(context, false);

		refreshBalanceViews();
		requestBalanceIfNeeded();
	}

	/**
	 * Requests only when logged in and the first tile still shows "--". The reply is handled as
	 * message 5201.
	 */
	private void requestBalanceIfNeeded() {
		if (isLoggedIn() && moneyText1 != null
				&& "--".equals(moneyText1.getText().toString())) {
			requestBalance("/user/getInfo", 5201);
		}
	}

	/**
	 * Sets the request helper to synchronous mode and attaches a retry listener. It then posts the
	 * JSON body, and HomeDataCallback reports the result under successMessage.
	 */
	private void requestBalance(String requestUrl, final int successMessage) {

		if (splashData != null && "1".equals(splashData.headerTitle)) {
			WebtrendsUtil.trackServiceEvent("/ContentView ", "首页",
					"中部余额展示区", "HFCX_01", "IQ_HFCX", "20", "", "");
			WebtrendsUtil.trackServiceEvent("/ContentView ", "首页",
					"中部余额展示区", "LLCX_01", "IQ_LLCX", "20", "", "");
		}

		requestHelper.init(context);
		requestHelper.setSync(true);
		requestHelper.setListener(new HomeRetryCallback(this));
		requestHelper.post(requestUrl, this.buildBalanceBody(successMessage),
				new HomeDataCallback(this, successMessage));
	}

	/**
	 * Builds {"body":{"mobileNo":<currentLoginNumber>}}. org.json's put removes the key when the
	 * value is null, so without a login number the result is {"body":{}}. The JSONException catch
	 * only logs the error, and the string is returned anyway.
	 */
	private String buildBalanceBody(int successMessage) {
		JSONObject body = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			body.put("mobileNo", app.getSessionData().get("currentLoginNumber"));
			json.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * This fills the two title slots. When logged in, it uses topLeftBean and rightBean and shows
	 * a badge for special items. When logged out, it uses leftBean and leftFallbackBean, hides
	 * every collected badge and puts the balance tiles back to the layout's "--", so a logout
	 * (66064) shows them as a logged-out start does. A slot whose bean is null keeps its current
	 * text and icon.
	 */
	private void refreshBalanceViews() {
		if (isLoggedIn()) {
			if (topLeftBean != null) {
				leftText.setText(topLeftBean.getTitle());
				loadImage(leftIcon, topLeftBean.getIcon());
				// Only special beans get a badge. Its text is HomeActivity.badgeCount formatted by
				// BadgeUtil, and its size is set from the same count.
				if (CommonUtils.isSpecialFloorBean(topLeftBean)) {
					leftBadge.setText(BadgeUtil
							.formatBadgeCount(HomeActivity.badgeCount));
					BadgeUtil.layoutSmallBadge(getContext(),
							HomeActivity.badgeCount, leftBadge);
					leftBadge.show();
				}
			}
			if (rightBean != null) {
				searchText.setText(rightBean.getTitle());
				loadImage(rightIcon, rightBean.getIcon());
				if (CommonUtils.isSpecialFloorBean(rightBean)) {
					rightBadge.setText(BadgeUtil
							.formatBadgeCount(HomeActivity.badgeCount));
					BadgeUtil.layoutSmallBadge(getContext(),
							HomeActivity.badgeCount, rightBadge);
					rightBadge.show();
				}
			}
		} else {
			if (leftBean != null) {
				leftText.setText(leftBean.getTitle());
				loadImage(leftIcon, leftBean.getIcon());
			}
			if (leftFallbackBean != null) {
				searchText.setText(leftFallbackBean.getTitle());
				loadImage(rightIcon, leftFallbackBean.getIcon());
			}
			// Every badge collected in case 131073 is hidden here, so no count remains on the
			// title slots after logout.
			for (int i = 0; i < badges.size(); i++) {
				badges.get(i).hide();
			}
			moneyText1.setText("--");
			moneyText2.setText("--");
			moneyText3.setText("--");
			unitText1.setText("");
			unitText2.setText("");
			unitText3.setText("");
		}
	}

	/**
	 * Response handler built with this fragment. It is created once per fragment instance, when
	 * the field is initialized.
	 */
	private ResultCallback requestDataCallback = new HomeResponseHandler(this);
	MessageDialog confirmDialog;

	/**
	 * Read by case 5201 under its "data" key. If it is null or has no "data" object, that case
	 * changes nothing.
	 */
	JSONObject homeJson;
	ElsaVelApplication app;
	HomeFloorRenderer floorNavigator;

	@Override
	public void onMessage(Message msg) {

		switch (msg.what) {

		// Resets the title slots and tiles. It then posts defaultFloors as the grid and creates a
		// fresh loader.
		case 66064:
			refreshBalanceViews();
			postFloors(defaultFloors);
			new SplashHomeLoader(context);

			break;
		// Takes the floor list from the static SplashHomeLoader.floors. A non-empty list is
		// rendered into buildingLayout, and requestInsertCode is called only on the first such
		// render. The scroll view returns to the top so the new floors are seen from their start.
		case 8193:
			dismissLoading();
			if (SplashHomeLoader.floors != null) {

				floorBeans = SplashHomeLoader.floors.getFloors();

				if (floorBeans != null && floorBeans.size() > 0) {
					floorNavigator.renderFloors(buildingLayout, floorBeans);
					if (firstLoad) {
						firstLoad = false;
						dataLoader.requestInsertCode();
					}
				}

				updateFloorHint(floorBeans);

			}
			endTime = System.currentTimeMillis();
			scrollView.scrollTo(0, 0);
			break;
		// Like 66064, but the grid is left unchanged.
		case 4096:
			refreshBalanceViews();
			new SplashHomeLoader(context);
			break;
		// Handled only when logged in. Empty balance or fee strings show "--" with no unit. The
		// last two characters of the flow string are its unit. "1.5GB" shows "1.5" with "GB", and
		// "800MB" shows "800" with "MB". "12KB" shows "12", and the unit text keeps its previous
		// value. After the tiles are filled, a surface request is sent that replies with 8193.
		case 521:
			if (isLoggedIn()) {
				clearPending();
				BalanceMessage balance = (BalanceMessage) msg.obj;
				String currentConsumeFee = balance.realFee;
				String balanceRemained = balance.usableBalance;
				String usedFlow = balance.usedFlow + "";
				String remailFlow = balance.countGprs;

				if (splashData != null
						&& "1".equals(splashData.headerTitle)) {
					WebtrendsUtil.trackServiceEvent("/ContentView ", "首页",
							"中部余额展示区", "HFCX_01", "IQ_HFCX", "20", "", "");
					WebtrendsUtil.trackServiceEvent("/ContentView ", "首页",
							"中部余额展示区", "LLCX_01", "IQ_LLCX", "20", "", "");
				}

				if (TextUtils.isEmpty(balanceRemained)) {
					moneyText1.setText("--");
					unitText1.setText("");
				} else {
					if (splashData != null
							&& "1".equals(splashData.headerTitle)) {
						WebtrendsUtil.trackServiceEvent("/ContentView ", "首页",
								"中部余额展示区", "HFCX_01", "IQ_HFCX", "99", "", "");
					}
					moneyText1.setText(balanceRemained);
					unitText1.setText("元");
				}

				if (TextUtils.isEmpty(currentConsumeFee)) {
					moneyText2.setText("--");
					unitText2.setText("");
				} else {
					if (splashData != null
							&& "1".equals(splashData.headerTitle)) {
						WebtrendsUtil.trackServiceEvent("/ContentView ", "首页",
								"中部余额展示区", "LLCX_01", "IQ_LLCX", "99", "", "");
					}
					moneyText2.setText(currentConsumeFee);
					unitText2.setText("元");
				}

				if (!TextUtils.isEmpty(remailFlow) && !"--".equals(remailFlow)
						&& remailFlow.length() >= 2) {
					String value = remailFlow
							.substring(0, remailFlow.length() - 2);
					moneyText3.setText(value);

					if ("MB".equalsIgnoreCase(remailFlow.substring(remailFlow.length() - 2))) {
						unitText3.setText("MB");
					} else if ("GB".equalsIgnoreCase(remailFlow.substring(remailFlow.length() - 2))) {
						unitText3.setText("GB");
					}
				} else {
					moneyText3.setText("--");
					unitText3.setText("");
				}

				if (dataLoader != null) {
					dataLoader.requestSurface(context.getResources()
							.getString(R.string.getSurface), 8193);
				} else {
					new SplashHomeLoader(context);
				}
			}

			break;
		// optString returns "" for a missing key, so a missing usableBalance takes the else branch
		// and sets all three tiles to "--". When the balance is present but the fee or flow is
		// empty, that tile keeps its previous text. Flow is split as in case 521.
		case 5201:
			if (homeJson != null && homeJson.optJSONObject("data") != null) {
				JSONObject data = homeJson.optJSONObject("data");
				String currentConsumeFee = "--";
				String remailFlow = data.optString("count_gprs");
				currentConsumeFee = data.optString("realFee");
				String balanceRemained = data.optString("usableBalance");
				if (!TextUtils.isEmpty(balanceRemained)) {
					if (splashData != null
							&& "1".equals(splashData.headerTitle)) {
						WebtrendsUtil.trackServiceEvent("/ContentView ", "首页",
								"中部余额展示区", "HFCX_01", "IQ_HFCX", "99", "", "");
						WebtrendsUtil.trackServiceEvent("/ContentView ", "首页",
								"中部余额展示区", "LLCX_01", "IQ_LLCX", "99", "", "");
					}

					if (!TextUtils.isEmpty(balanceRemained)) {
						moneyText1.setText(balanceRemained);
						unitText1.setText("元");
					}

					if (!TextUtils.isEmpty(currentConsumeFee)) {
						moneyText2.setText(currentConsumeFee);
						unitText2.setText("元");
					}

					if (!TextUtils.isEmpty(remailFlow)
							&& !"--".equals(remailFlow) && remailFlow.length() >= 2) {
						String value = remailFlow.substring(0,
								remailFlow.length() - 2);
						moneyText3.setText(value);

						if ("MB".equalsIgnoreCase(remailFlow.substring(remailFlow
								.length() - 2))) {
							unitText3.setText("MB");
						} else if ("GB".equalsIgnoreCase(remailFlow.substring(remailFlow
								.length() - 2))) {
							unitText3.setText("GB");
						}
					}
				} else {
					if (splashData != null
							&& "1".equals(splashData.headerTitle)) {
						WebtrendsUtil.trackServiceEvent("/ContentView ", "首页",
								"中部余额展示区", "HFCX_01", "IQ_HFCX", "-99", "", "");
						WebtrendsUtil.trackServiceEvent("/ContentView ", "首页",
								"中部余额展示区", "LLCX_01", "IQ_LLCX", "-99", "", "");
					}
					moneyText1.setText("--");
					moneyText2.setText("--");
					moneyText3.setText("--");
				}
			}
			break;
		// JSON parse failure. Shows a toast and, if a tracker exists, sends the timing with status
		// "2".
		case 20010:
			endTime = System.currentTimeMillis();
			MessageUtil.showToast(
					context,
					HomeFragment.this
							.getResources()
							.getString(
									R.string.exception_json_parse), 1);
			if (trackHelper != null) {
				trackHelper.sendRequest(getClass().getName(), AppConfig.userPhone,
						startTime + "", endTime + "", "2", AppConfig.userToken, handler);
			}
			break;
		// Empty-data failure. Dismisses the loading view first, then shows a toast and sends the
		// same status "2" timing.
		case 1:
			endTime = System.currentTimeMillis();
			dismissLoading();
			MessageUtil.showToast(context, getString(R.string.exception_data_is_null), 2);
			if (trackHelper != null) {
				trackHelper.sendRequest(getClass().getName(), AppConfig.userPhone,
						startTime + "", endTime + "", "2", AppConfig.userToken, handler);
			}
			break;
		// Scans the floor's items. Example: an item with fieldIndex 1 and content2 "2" becomes
		// topLeftBean. Items with other fieldIndex or content2 values are ignored. A later match
		// overwrites an earlier one, and a slot with no match keeps the bean it had from an
		// earlier message.
		case 131073:
			floorBean = (FloorBean) msg.obj;
			if (floorBean != null) {
				List<FloorItemBean> tempFloors = (List<FloorItemBean>) floorBean
						.getItems();
				if (tempFloors != null) {
					for (int i = 0; i < tempFloors.size(); i++) {
						FloorItemBean temp = tempFloors.get(i);
						if (temp != null && temp.getFieldIndex() == 1) {
							if ("1".equals(temp.getContent2())) {
								leftBean = temp;
							} else if ("2".equals(temp.getContent2())) {
								topLeftBean = temp;
							}
						} else if (temp != null && temp.getFieldIndex() == 2) {
							if ("1".equals(temp.getContent2())) {
								leftFallbackBean = temp;
							} else if ("2".equals(temp.getContent2())) {
								rightBean = temp;
							}
						}
					}
				}

			}
			// Category "201702001" marks a title item that carries a badge. The badge is sized
			// from HomeActivity.badgeCount and recorded in badges so that logout can hide it.
			if (topLeftBean != null
					&& "201702001"
							.equals(topLeftBean.getCategory())) {
				leftBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
				BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount,
						leftBadge);
				if (!badges.contains(leftBadge)) {
					badges.add(leftBadge);
				}
			}
			if (rightBean != null
					&& "201702001".equals(rightBean
							.getCategory())) {
				rightBadge.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
				BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount,
						rightBadge);
				if (!badges.contains(rightBadge)) {
					badges.add(rightBadge);
				}
			}
			refreshBalanceViews();
			break;
		// Each item is stored in floatFloorBean in turn, so the last item stays there for
		// updateFloatWindow. The window is shown at most once per fragment, because
		// floatWindowShown is set on the first show. It is shown only when
		// CommonUtils.isSameAsHomeItem matches "SF001" with HomeActivity.currentTabIndex.
		case 131074:
			floatFloor = (FloorBean) msg.obj;
			if (floatFloor != null) {
				List<FloorItemBean> collection = (List<FloorItemBean>) floatFloor
						.getItems();
				if (collection != null) {
					for (int i = 0; i < collection.size(); i++) {
						floatFloorBean = collection.get(i);
						if (!floatWindowShown
								&& CommonUtils.isSameAsHomeItem(
										"SF001", HomeActivity.currentTabIndex)) {
							floatWindowShown = true;
							FloatWindow2Service.currentItem = floatFloorBean;
							FloatWindow2Service.showNormal(getContext());
						}
					}
				}
			}
			break;
		// msg.obj is the prompt text. The first button dismisses the dialog and the second runs
		// the login listener. The dialog is kept in confirmDialog.
		case 8208:
			MessageDialog rechargeDialog = new MessageDialog(
					context,
					"温馨提示",
					(String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new HomeDialogDismissListener(this), new HomeLoginClickListener(this)
							});

			confirmDialog = rechargeDialog;
			confirmDialog.show();
			break;

		// The preference holds entries written as "title@icon", wrapped in brackets and separated
		// by commas. "[A@x, B@y]" yields the titles "A" and "B". Each trimmed title is matched
		// against every floorsB title, so duplicate titles in floorsB are all added.
		case 4004:
			String dbdefine = context.getSharedPreferences("define",
					Activity.MODE_PRIVATE).getString("define", "");
			dbdefine = dbdefine.replace("[", "");
			dbdefine = dbdefine.replace("]", "");
			List<FloorItemBean> tempG = new ArrayList<FloorItemBean>();
			tempG.clear();
			if (!TextUtils.isEmpty(dbdefine)) {
				String[] strss = dbdefine.split(",");
				gridCount = strss.length;
				for (int i = 0; i < strss.length; i++) {
					@SuppressWarnings("unused")
					String a1 = strss[i].substring(0,
							strss[i].lastIndexOf("@")).trim();
					String[] a2 = strss[i].split("@");
					String aa = a2[0].trim();
					@SuppressWarnings("unused")
					String bb = a2[1].trim();
					for (int j = 0; j < floorsB.size(); j++) {
						String ta = floorsB.get(j).getTitle().trim();
						@SuppressWarnings("unused")
						String tb = floorsB.get(j).getIcon().trim();
						if (ta.equals(aa)) {
							tempG.add(floorsB.get(j));
						}
					}
				}
			}
			// When logged in, fewer than 7 matches clears the preference and starts a reload.
			// Otherwise the matches are posted. If some saved entries had no match, for example 8
			// saved and 7 matched, the 7 are shown and the preference is cleared.
			if (!isLoggedIn()) {
				if (floorsD.size() == 0) {
					postFloors(defaultFloors);
				} else {
					postFloors(floorsD);
				}
			} else {
				if (tempG.size() < 7) {
					context.getSharedPreferences("define", Activity.MODE_PRIVATE)
							.edit().putString("define", "").commit();
					new SplashHomeLoader(context);
				} else {
					postFloors(tempG);
					if (gridCount != tempG.size()) {
						context.getSharedPreferences("define", Activity.MODE_PRIVATE)
								.edit().putString("define", "").commit();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles every floor whose type is "M_2_12", ignoring case. Its items are copied into
	 * splashData and FloorState, and the advertisement is refreshed. If several floors match, the
	 * last one's items remain.
	 */
	private void updateFloorHint(List<FloorBean> floors) {
		for (int i = 0; floors != null && i < floors.size(); i++) {
			if ("M_2_12".equalsIgnoreCase(floors.get(i).getType())) {
				if (splashData != null) {
					splashData.floorItems = floors.get(i).getItems();
				}
				FloorState.floorItems = floors.get(i).getItems();
				refreshView.updateAdvertisement();
			}
		}
	}

	@Override
	public void updateFloatWindow() {

		if (floatFloorBean != null) {
			FloatWindow2Service.currentItem = floatFloorBean;
			FloatWindow2Service.showNormal(getContext());
		} else {
			FloatWindow2Service.stop(getContext());
		}
	}

	FloorBean floatFloor;
	FloorItemBean floatFloorBean;
	private boolean floatWindowShown = false;
	private HomeBadgeReceiver badgeReceiver;

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Exactly one dot, the one at position, gets the selected background. All others get the
	 * default background.
	 */
	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.size(); i++) {
			if (position == i) {
				dots.get(position).setBackgroundResource(R.drawable.dot_select);
			} else {
				dots.get(i).setBackgroundResource(R.drawable.dot_default);
			}
		}
	}

	/**
	 * Routes taps on the balance tiles, title slots and search bar. Each tap starts an activity
	 * and sends an analytics event.
	 */
	@Override
	public void onClick(View v) {

		Intent intent = null;

		switch (v.getId()) {
		case R.id.rl1:
			intent = new Intent(context, RechargeActivity.class);
			context.startActivity(intent);

			WebtrendsUtil.trackServiceEvent("/ContentView ", "SF001",
					"中部余额展示区", "HFCX_01", "IQ_HFCX", "20", "appdq_01_01", "");
			break;
		case R.id.rl2:
			intent = new Intent(context, PhoneBillsActivity.class);
			context.startActivity(intent);

			WebtrendsUtil.trackServiceEvent("/ContentView ", "SF001",
					"中部余额展示区", "ZDCX_03", "IQ_ZDCX", "20", "appdq_01_02", "");
			// Records this event and page as the last ones for WebtrendsUtil, and only on the bill
			// tile.
			WebtrendsUtil.lastEventName = "中部余额展示区";
			WebtrendsUtil.lastPageName = "首页";
			break;
		case R.id.rl3:
			String url = "https://mbusihall.sh.chinamobile.com:1443/cmbh3/bill/zone?ssoFlag=act&token=";
			String token = "";
			// The session homeData token is URL-encoded and appended to the URL. If there is no
			// homeData or detail, an empty token is appended. The page opens in MiniHtmlActivity
			// with fFreeLogin false and a bean titled for the flow area.
			try {
				MenuItem2 homeData = (MenuItem2) app.getSessionData().get("homeData");
				if (homeData != null && homeData.detail != null)
					token = URLEncoder.encode(homeData.detail.token, "UTF-8");
				url += token;
				intent = new Intent(context, MiniHtmlActivity.class);

				FloorItemBean item = new FloorItemBean();
				item.setTitle("流量专区");
				item.setUrl(url);
				intent.putExtra("fFreeLogin", false);
				intent.putExtra("floorItemBean", item);
				context.startActivity(intent);

				WebtrendsUtil.trackServiceEvent("/ContentView ", "SF001",
						"中部余额展示区", "LLCX_07", "IQ_LLCX", "20", "appdq_01_03", "");

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.fm_home_titlebar_ll_left:
			// When logged in, the left slot opens topLeftBean; otherwise it opens leftBean. The
			// tracking label ends in "_0" for the left slot and "_2" for the right. Example: tab
			// name p and title T give p + "_顶部区域_0_T_0".
			if (isLoggedIn()) {
				if (topLeftBean != null) {

					FloorNavigator.launchFloorItemWithLogin(
							context, topLeftBean);
					String p = WebtrendsUtil
							.resolveTabName("SF001");
					String l = p + "_顶部区域_0_"
							+ topLeftBean.getTitle() + "_0";
					WebtrendsUtil.trackServiceEvent("/ContentView ", p,
							"顶部区域", topLeftBean.getTitle(),
							topLeftBean.getTitle(), "20", l, "");
					// For the badge category, FloorState.loaded is set and the bag broadcast is
					// sent after the item opens.
					if (topLeftBean != null && "201702001".equals(topLeftBean.getCategory())) {
						FloorState.loaded = true;
						CommonUtils.sendMyBagBroadcast(getContext());
					}
				}
			} else {
				if (leftBean != null) {

					FloorNavigator.launchFloorItemWithLogin(
							context, leftBean);
					String p = WebtrendsUtil
							.resolveTabName("SF001");
					String l = p + "_顶部区域_0_" + leftBean.getTitle()
							+ "_0";
					WebtrendsUtil.trackServiceEvent("/ContentView ", p,
							"顶部区域", leftBean.getTitle(), leftBean.getTitle(),
							"20", l, "");
				}
			}
			break;
		case R.id.fm_home_activities_search_home:
			context.startActivity(new Intent(context,
					SearchActivity20170411.class));
			String p = WebtrendsUtil.resolveTabName("SF001");
			WebtrendsUtil
					.trackServiceEvent("/ContentView ", p, "顶部区域", "搜索", "搜索",
							"20", p + "_顶部区域_0_搜索_1", "");

			break;
		case R.id.fm_home_titlebar_ll_right:
			// Mirrors the left slot. When logged in it opens rightBean; otherwise it opens
			// leftFallbackBean. The p here is the variable declared in the search case of the same
			// switch.
			if (isLoggedIn()) {
				if (rightBean != null) {

					FloorNavigator.launchFloorItemWithLogin(
							context, rightBean);
					p = WebtrendsUtil.resolveTabName("SF001");
					String l = p + "_顶部区域_0_"
							+ rightBean.getTitle() + "_2";

					WebtrendsUtil.trackServiceEvent("/ContentView ", p,
							"顶部区域", rightBean.getTitle(), rightBean.getTitle(),
							"20", l, "");
					if (rightBean != null && "201702001".equals(rightBean.getCategory())) {
						FloorState.loaded = true;
						CommonUtils.sendMyBagBroadcast(getContext());
					}
				}
			} else {
				if (leftFallbackBean != null) {

					FloorNavigator.launchFloorItemWithLogin(context,
							leftFallbackBean);

					p = WebtrendsUtil.resolveTabName("SF001");
					String l = p + "_顶部区域_0_"
							+ leftFallbackBean.getTitle() + "_2";

					WebtrendsUtil.trackServiceEvent("/ContentView ", p,
							"顶部区域", leftFallbackBean.getTitle(),
							leftFallbackBean.getTitle(), "20", l, "");
				}
			}

			break;
		case R.id.fm_home_query_or_scan:
			startActivity(new Intent(context, CaptureActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Logged in, the page count is ceil((n + 1) / 8), which keeps one cell for the channel editor.
	 * For n = 15 that gives 2 pages, and for n = 16 it gives 3. Logged out it is ceil(n / 8), with
	 * at least one page, so n = 0 gives 1. Either way the loop runs at least once, so gridAdapter
	 * is non-null at notifyDataSetChanged.
	 */
	private void setupGrid(List<FloorItemBean> floorItems) {
		gridViews.clear();
		boolean loginEnabled = CommonUtils.isLoggedIn(app);

		int pageCount = 0;

		if (loginEnabled) {
			pageCount = (int) Math.ceil((float) (floorItems.size() + 1) / 8);
		} else {
			pageCount = (int) Math.ceil((float) floorItems.size() / 8) == 0 ? 1
					: (int) Math.ceil((float) floorItems.size() / 8);
		}

		for (int i = 0; i < pageCount; i++) {
			View pageView = LayoutInflater.from(context).inflate(
					R.layout.gridview_logined_home, null);
			MyGridView gridView = (MyGridView) pageView
					.findViewById(R.id.gridview_logined_home);
			// Each column takes a quarter of the screen width. Every page gets its own adapter
			// with the full list and its page index. gridAdapter ends up holding the adapter of
			// the last page.
			int columnWidth = getResources().getDisplayMetrics().widthPixels / 4;
			gridView.setColumnWidth(columnWidth);

			gridView.setOnItemClickListener(new GridItemClickListener(i,
					floorItems));
			gridAdapter = new HomeGridAdapter(context, floorItems, i,
					loginEnabled);
			gridView.setAdapter(gridAdapter);
			gridViews.add(pageView);
		}
		gridAdapter.notifyDataSetChanged();
		viewPager.setData(gridViews, dotsContainer);
		viewPager.setAdapter(viewPager.new AdapterForLoginedHome());
	}

	/**
	 * A new ImageLoaderHelper is created for each call, and it shows the image with a fade.
	 */
	private void loadImage(ImageView imageView, String imageUrl) {
		new ImageLoaderHelper(context).displayImageWithFade(imageView,
				imageUrl);
	}

	private void registerReceiver() {
		// The receiver listens for "com.elsavel.cm.mybag", the same action sent when a category
		// "201702001" title item is clicked.
		badgeReceiver = new HomeBadgeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elsavel.cm.mybag");
		context.registerReceiver(badgeReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (badgeReceiver != null) {
			context.unregisterReceiver(badgeReceiver);
			badgeReceiver = null;
		}
	}


}
