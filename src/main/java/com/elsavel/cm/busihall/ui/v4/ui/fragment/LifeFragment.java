/*
 * Drives a tab page made of a pull-to-refresh scroll view. The page has a title bar with a
 * configurable button on each side, a search entry, badges and a banner area filled with floors.
 * loadData and refreshData record a start time, construct a LifeDataLoader and redraw the title
 * bar. Messages sent to the handler from HandlerManager reach onMessage, which renders floors,
 * stores the top-bar items, drives the float window and prompt dialog, and reports load timing
 * through BusinessRequester. The stored top items are read by both updateTopFloors and onClick,
 * each choosing by isLoggedIn. loadData and onMessage use views found in initViews, so initViews
 * must run first.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v3.home.SearchActivity20170411;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.bean.LifeFloorsBean;
import com.elsavel.cm.busihall.ui.v4.floor.LifeDataLoader;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.LifeFloorAdapter;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 生活
 *
 */
public class LifeFragment extends BaseFragment implements View.OnClickListener, MessageCallback {

	/**
	 * Package-visible; its pageName "SF004" is the same tab tag used in the tracking strings and
	 * in the float-window check of case 151554.
	 */
	PullToRefreshView refreshView;
	private ObservableScrollView scrollView;
	private LinearLayout titleLayout; // 标题栏
	LinearLayout titleBackgroundLayout; // 标题栏的背景
	private LinearLayout searchView;// 搜索

	private LinearLayout titleLeftBar; // 标题栏左按钮
	private ImageView titleLeftIcon; // 标题栏左按钮图标
	private TextView leftTitleText; // 标题栏文字

	private LinearLayout titleRightBar; // 标题栏右按钮
	private ImageView titleRightIcon; // 标题栏右按钮图标
	private TextView rightTitleText; // 标题栏文字

	private LinearLayout bannerLayout;

	private GridView gridView;
	HomeFloorRenderer loadingHelper;

	private RequestHelper requestHelper;

	protected HandlerManager handlerManager;
	public static String PATH_SAVE_CACHE = "/sactivity/checkStatus";
	/**
	 * Static, so it holds the handler of the LifeFragment whose initViews ran last; it is also the
	 * callback given to every sendRequest timing report.
	 */
	public static HandlerManager.CallbackHandler handler;

	private LifeFloorsBean lifeFloors;
	private List<String> menuNameList = new ArrayList<String>();
	private List<Integer> menuIdList = new ArrayList<Integer>();
	private BusinessRequester reqHelper = null;
	private FloorBean topFloor = null;

	// 红点组件

	List<BadgeView> badgeList = new ArrayList<>();

	private BadgeView topLeftBadgeView;
	private BadgeView topRightBadgeView;

	/**
	 * Only case 131073 fills the four top items: area 1 with loginType "1" goes to
	 * topVisitorLeftItem and with "2" to topLoginRightItem; area 2 with "1" goes to
	 * topLoginLeftItem and with "2" to topVisitorRightItem. The left bar always shows an area 1
	 * item and the right bar an area 2 item.
	 */
	private FloorItemBean topLoginLeftItem;
	private FloorItemBean topLoginRightItem;

	private FloorItemBean topVisitorLeftItem;
	private FloorItemBean topVisitorRightItem;

	FrameLayout titleBar;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_life;
	}

	@Override
	public void initViews(View rootView) {
		reqHelper = new BusinessRequester(context);

		searchView = (LinearLayout) rootView.findViewById(R.id.fm_life_activities_search_home);

		refreshView = (PullToRefreshView) rootView.findViewById(R.id.fragment_life_pulltorefresh);
		refreshView.pageName = "SF004";

		leftTitleText = (TextView) rootView.findViewById(R.id.fm_life_tv_left);
		rightTitleText = (TextView) rootView.findViewById(R.id.fm_life_query_or_scan);
		bannerLayout = (LinearLayout) rootView.findViewById(R.id.ll_buillding);
		titleBar = (FrameLayout) rootView.findViewById(R.id.fm_life_fm_title);

		// The handler is obtained for this fragment as its MessageCallback.
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		requestHelper = RequestHelper.getInstance();
		loadingHelper = new HomeFloorRenderer(context);

		searchView.setOnClickListener(this);

		titleBackgroundLayout = (LinearLayout) rootView.findViewById(R.id.fm_life_rl_title_background);
		titleLayout = (LinearLayout) rootView.findViewById(R.id.fm_life_rl_title);
		scrollView = (ObservableScrollView) rootView.findViewById(R.id.fragment_life_scrollview);

		titleBackgroundImage = (ImageView) rootView.findViewById(R.id.fm_life_rl_title_img);

		scrollView.setScrollViewListener(new LifeScrollListener(this));

		scrollView.setOnTouchListener(new LifeTouchListener(this));

		// Must follow the lookups of refreshView and titleBar, which setupRefresh reads.
		setupRefresh();

		titleLeftBar = (LinearLayout) rootView.findViewById(R.id.fm_life_titlebar_ll_left);
		titleLeftBar.setOnClickListener(this);
		titleLeftIcon = (ImageView) rootView.findViewById(R.id.fm_life_iv_left);

		titleRightBar = (LinearLayout) rootView.findViewById(R.id.fm_life_titlebar_ll_right);
		titleRightBar.setOnClickListener(this);
		titleRightIcon = (ImageView) rootView.findViewById(R.id.fm_life_iv_right);

		// Each badge is built against its bar, so both bars must be found first; both badges get
		// 5dp text and 2dp padding, converted to pixels.
		topLeftBadgeView = new BadgeView(getContext(), titleLeftBar);
		topRightBadgeView = new BadgeView(getContext(), titleRightBar);

		topLeftBadgeView.setTextSize(CommonUtils.dpToPx(5, getContext()));
		topLeftBadgeView.setBadgePosition(2);
		int padding = CommonUtils.dpToPx(2, getContext());
		topLeftBadgeView.setPadding(padding, padding, padding, padding);
		topLeftBadgeView.setBadgeMargin(0, 0);

		topRightBadgeView.setTextSize(CommonUtils.dpToPx(5, getContext()));
		topRightBadgeView.setBadgePosition(2);

		topRightBadgeView.setPadding(padding, padding, padding, padding);
		topRightBadgeView.setBadgeMargin(0, 0);
		// Pairs with the unregister call in onDestroy.
		registerMyBagReceiver();
	}

	/** 标题栏背景图片 */
	ImageView titleBackgroundImage;

	/**
	 * startTime is set by loadData or refreshData and endTime by the message that ends the load;
	 * both go to sendRequest as decimal strings.
	 */
	private long startTime, endTime;

	@Override
	public void loadData() {
		// The dialog is closed in onMessage, by case 1, case 8193 or case 20010.
		activity.showLoading("数据加载中...");
		startTime = System.currentTimeMillis();
		
		// The instance is not kept; case 8193 reads the loader's static lifeFloors instead.
		new LifeDataLoader(context);
		// Draws from whatever top items are stored; on a first load they are still null, so the
		// bars keep their layout contents until case 131073 calls this again.
		updateTopFloors();
	}

	/**
	 * 首页刷新
	 */
	public void refreshData() {
		// Unlike loadData, no loading dialog is shown here; the dismissLoading in case 8193 still
		// runs.
		startTime = System.currentTimeMillis();
		
		// 请求楼层配置项
		new LifeDataLoader(context);
		// 刷新Top楼层的数据
		updateTopFloors();

	}

	private void updateTopFloors() {
		// Logged in, both bars take loginType "2" items, and a badge shows HomeActivity.badgeCount
		// only when CommonUtils.isSpecialFloorBean accepts its item.
		if (isLoggedIn()) {// 已经登录
			if (null != topLoginRightItem) {
				leftTitleText.setText(topLoginRightItem.getTitle());
				loadImage(titleLeftIcon, topLoginRightItem.getIcon());

				if (CommonUtils.isSpecialFloorBean(topLoginRightItem)) {
					topLeftBadgeView.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
					BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, topLeftBadgeView);
					topLeftBadgeView.show();
				}
			}

			if (null != topVisitorRightItem) {
				rightTitleText.setText(topVisitorRightItem.getTitle());
				loadImage(titleRightIcon, topVisitorRightItem.getIcon());
				if (CommonUtils.isSpecialFloorBean(topVisitorRightItem)) {
					topRightBadgeView.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
					BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, topRightBadgeView);
					topRightBadgeView.show();
				}
			}
		} else {// 没有登录

			// Badges are hidden first, so a count set while logged in is not left visible beside
			// the loginType "1" items.
			topLeftBadgeView.hide();
			topRightBadgeView.hide();
			if (null != topVisitorLeftItem) {
				leftTitleText.setText(topVisitorLeftItem.getTitle());
				loadImage(titleLeftIcon, topVisitorLeftItem.getIcon());
			}
			if (null != topLoginLeftItem) {
				rightTitleText.setText(topLoginLeftItem.getTitle());
				loadImage(titleRightIcon, topLoginLeftItem.getIcon());
			}
		}

	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onMessage(Message msg) {
		// Every case, unknown ones included, ends at the scrollToTop after the switch.
		switch (msg.what) {
		case 1: // 数据为空
			endTime = System.currentTimeMillis();
			dismissLoading();
			MessageUtil.showToast(context, getString(R.string.exception_data_is_null), 2);
			// Reports timing with result "2", as case 20010 does, while case 8193 sends "1";
			// startTime 1000 and endTime 1850 are sent as "1000" and "1850".
			reqHelper.sendRequest(getClass().getName(), AppConfig.userPhone, startTime + "", endTime + "", "2",
					AppConfig.userToken, handler);
			break;
		case 101: {// 生活楼层数据
			List itemList = null;
			if (lifeFloors.data != null) {
				if (lifeFloors.data.floors != null && lifeFloors.data.floors.get(0) != null) {
					itemList = lifeFloors.data.floors.get(0).items;
				}

				if (itemList != null && itemList.size() > 0) {
					LifeFloorAdapter menuListAdapter = new LifeFloorAdapter(context, itemList);
					gridView.setAdapter(menuListAdapter);
				}
			} else {
				// With no data, the server's status message is shown, or a generic failure text
				// when that message is empty.
				if (TextUtils.isEmpty(lifeFloors.status.message)) {
					MessageUtil.showToast(context, "获取数据失败", 2);
				} else {
					MessageUtil.showToast(context, lifeFloors.status.message, 2);
				}
			}
			scrollToTop();
			break;
		}
		case 4352:// 刷新
			// Reruns refreshData, so no loading dialog appears.
			refreshData();
			break;

		case 8193: {// 楼层配置项
			// 隐藏对话框
			dismissLoading();
			// 渲染楼层配置项
			if (null != LifeDataLoader.lifeFloors) {
				// A null static result skips rendering, but the dialog is still closed and the
				// timing is still reported.
				loadingHelper.renderFloors(bannerLayout, LifeDataLoader.lifeFloors.getFloors());
			}

			scrollToTop();
			endTime = System.currentTimeMillis();
			reqHelper.sendRequest(getClass().getName(), AppConfig.userPhone, startTime + "", endTime + "", "1",
					AppConfig.userToken, handler);
		}
			break;

		case 131073:// 楼层数据

			// msg.obj must be a FloorBean or null; null, or a floor without items, leaves the
			// stored top items as they were.
			topFloor = (FloorBean) msg.obj;
			// 保存顶部数据
			if (null != topFloor) {
				// 保存楼层子项
				List<FloorItemBean> items = topFloor.getItems();

				// 顶部数据
				if (null != items) {

					// Items are scanned in order, so of two items sharing an area and loginType
					// the later one wins; other areas and loginTypes are ignored.
					for (int i = 0; i < items.size(); i++) {
						FloorItemBean item = items.get(i);
						if (null != item && item.getArea() == 1) {// 左按钮
							// 游客按钮
							if ("1".equals(item.getLoginType())) {
								topVisitorLeftItem = item;
							}

							// 登录后按钮
							else if ("2".equals(item.getLoginType())) {
								topLoginRightItem = item;
							}
						} else if (null != item && item.getArea() == 2) {// 右按钮
							// 游客按钮
							if ("1".equals(item.getLoginType())) {
								topLoginLeftItem = item;
							}

							// 登录后按钮
							else if ("2".equals(item.getLoginType())) {
								topVisitorRightItem = item;
							}
						}
					}
				}

			}
			// Only items with code 201702001 get the count badge prepared here from
			// HomeActivity.badgeCount. updateTopFloors shows them only in the logged-in branch.
			if (null != topLoginRightItem && "201702001".equals(topLoginRightItem.getCode())) {
				topLeftBadgeView.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
				BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, topLeftBadgeView);
				// The contains check keeps each badge view in badgeList at most once across
				// repeated 131073 messages.
				if (!badgeList.contains(topLeftBadgeView)) {
					badgeList.add(topLeftBadgeView);
				}
			}
			if (null != topVisitorRightItem && "201702001".equals(topVisitorRightItem.getCode())) {
				topRightBadgeView.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
				BadgeUtil.layoutSmallBadge(getContext(), HomeActivity.badgeCount, topRightBadgeView);
				if (!badgeList.contains(topRightBadgeView)) {
					badgeList.add(topRightBadgeView);
				}
			}

			updateTopFloors();
			break;

		case 151554:// 悬浮窗楼层数据
			floorBean = (FloorBean) msg.obj;
			// 保存顶部数据
			if (null != floorBean) {
				// 保存楼层子项
				List<FloorItemBean> items = floorBean.getItems();

				// 顶部数据
				if (null != items) {
					for (int i = 0; i < items.size(); i++) {
						// currentItem ends as the list's last item, which updateFloatWindow later
						// uses; the window is shown with the item current when the tab check first
						// passes.
						currentItem = items.get(i);
						String tabNumber = "SF004";
						if (!floatWindowShown && CommonUtils.isSameAsHomeItem(tabNumber, HomeActivity.currentTabIndex)) {
							floatWindowShown = true;
							FloatWindow2Service.currentItem = currentItem;
							FloatWindow2Service.showNormal(getContext());
						}
					}
				}

			}
			break;

		case 8208:// 弹出提示对话框

			// msg.obj must be the prompt text as a String; the first button gets
			// DialogDismissListener and the second LoginRedirectListener, both given this
			// fragment.
			tipDialog = new MessageDialog(context, "温馨提示", ((String) msg.obj), new String[] { "取消", "确定" },
					new View.OnClickListener[] { new DialogDismissListener(this), new LoginRedirectListener(this) });
			tipDialog.show();
			break;
		case 20010: // 数据解析失败
			endTime = System.currentTimeMillis();
			dismissLoading();
			MessageUtil.showToast(context, getResources().getString(R.string.exception_json_parse), 1);
			reqHelper.sendRequest(getClass().getName(), AppConfig.userPhone, startTime + "", endTime + "", "2",
					AppConfig.userToken, handler);
			break;
		default:
			break;
		}
		scrollToTop();
	}

	/**
	 * 配置下拉刷新和上提加载更多
	 */
	private void setupRefresh() {
		// 顶部布局
		refreshView.setTitleBar(titleBar);

		// 监听下拉刷新
		refreshView.setOnHeaderRefreshListener(new LifeRefreshListener(this));

		// 监听上拉加载更多
		refreshView.setOnFooterRefreshListener(new LifePullListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*
		 * 左按钮
		 */
		case R.id.fm_life_titlebar_ll_left:

			// Logged in, the left bar opens the area 1, loginType "2" item; logged out, the area
			// 1, loginType "1" item. Nothing happens if that item has not arrived yet.
			if (isLoggedIn()) {// 已经登录

				if (null != topLoginRightItem) {
					FloorNavigator.launchFloorItemWithLogin(context, topLoginRightItem);
					String template = WebtrendsUtil.resolveTabName("SF004");
					// lastPage joins the tab name, area, "_0", title and button slot: with
					// template T and title X it is "T_顶部区域_0_X_0"; the search uses slot 1 with
					// "搜索" and the right bar slot 2.
					String lastPage = template + "_" + "顶部区域" + "_0" + "_" + topLoginRightItem.getTitle() + "_0";
					WebtrendsUtil.trackServiceEvent("/ContentView ", template, "顶部区域", topLoginRightItem.getTitle(),
							topLoginRightItem.getTitle(), "20", lastPage, "");
					if (topLoginRightItem != null && "201702001".equals(topLoginRightItem.getCode())) {
						// Opening the code 201702001 item sets FloorState.loaded and sends the
						// my-bag broadcast.
						FloorState.loaded = true;
						CommonUtils.sendMyBagBroadcast(getContext());
					} 
				}
			} else {// 没有登录
				if (null != topVisitorLeftItem) {
					FloorNavigator.launchFloorItemWithLogin(context, topVisitorLeftItem);

					String template = WebtrendsUtil.resolveTabName("SF004");
					String lastPage = template + "_" + "顶部区域" + "_0" + "_" + topVisitorLeftItem.getTitle() + "_0";
					WebtrendsUtil.trackServiceEvent("/ContentView ", template, "顶部区域", topVisitorLeftItem.getTitle(),
							topVisitorLeftItem.getTitle(), "20", lastPage, "");
				}
			}
			break;

		/*
		 * 搜索按钮
		 */
		case R.id.fm_life_activities_search_home: {
			Intent intent = new Intent(context, SearchActivity20170411.class);
			context.startActivity(intent);
			String template = WebtrendsUtil.resolveTabName("SF004");
			String lastPage = template + "_" + "顶部区域" + "_0" + "_" + "搜索" + "_1";
			WebtrendsUtil.trackServiceEvent("/ContentView ", template, "顶部区域", "搜索", "搜索", "20", lastPage, "");
			break;
		}
		/*
		 * 右按钮
		 */
		case R.id.fm_life_titlebar_ll_right:

			// Mirrors the left bar with area 2 items and slot 2 in lastPage.
			if (isLoggedIn()) {

				if (null != topVisitorRightItem) {
					FloorNavigator.launchFloorItemWithLogin(context, topVisitorRightItem);

					String template = WebtrendsUtil.resolveTabName("SF004");
					String lastPage = template + "_" + "顶部区域" + "_0" + "_" + topVisitorRightItem.getTitle() + "_2";
					WebtrendsUtil.trackServiceEvent("/ContentView ", template, "顶部区域", topVisitorRightItem.getTitle(),
							topVisitorRightItem.getTitle(), "20", lastPage, "");
					if ("201702001".equals(topVisitorRightItem.getCode())) {
						FloorState.loaded = true;
						CommonUtils.sendMyBagBroadcast(getContext());
					} 
				}

			}

			else {
				if (null != topLoginLeftItem) {
					FloorNavigator.launchFloorItemWithLogin(context, topLoginLeftItem);
					String template = WebtrendsUtil.resolveTabName("SF004");
					String lastPage = template + "_" + "顶部区域" + "_0" + "_" + topLoginLeftItem.getTitle() + "_2";
					WebtrendsUtil.trackServiceEvent("/ContentView ", template, "顶部区域", topLoginLeftItem.getTitle(),
							topLoginLeftItem.getTitle(), "20", lastPage, "");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 滚动到顶部
	 */
	private void scrollToTop() {
		// Both calls target (0,0); the second sets the position directly.
		scrollView.smoothScrollTo(0, 0);
		scrollView.scrollTo(0, 0);
	}

	private void loadImage(ImageView img, String url) {
		// A new ImageLoaderHelper is made for each call; this fragment keeps none.
		new ImageLoaderHelper(context).displayImage(img, url);
	}

	/** 弹出消息对话框 */
	MessageDialog tipDialog;
	FloorBean floorBean;
	FloorItemBean currentItem;
	/**
	 * Set by case 151554 and never cleared in this class, so that case shows the float window at
	 * most once per fragment instance.
	 */
	private boolean floatWindowShown = false;
	private boolean initialized = false;
	private BadgeBroadcastReceiver myBagReceiver;

	private void registerMyBagReceiver() {
		myBagReceiver = new BadgeBroadcastReceiver(this);

		IntentFilter filter = new IntentFilter();
		// Only this action reaches BadgeBroadcastReceiver.
		filter.addAction("com.elsavel.cm.mybag");

		context.registerReceiver(myBagReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// The null check and reset stop a second onDestroy from unregistering again, which Android
		// rejects with IllegalArgumentException.
		if (myBagReceiver != null) {
			context.unregisterReceiver(myBagReceiver);
			myBagReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void updateFloatWindow() {
		// Shows the item last stored by case 151554, or stops the float-window service when none
		// has arrived.
		if (currentItem != null) {
			FloatWindow2Service.currentItem = currentItem;
			FloatWindow2Service.showNormal(getContext());
		} else {
			FloatWindow2Service.stop(getContext());
		}

	}

	boolean visibleFlag = false;

}
