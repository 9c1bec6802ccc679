/*
 * Drives a market page fragment: it builds a title bar whose left and right entries depend on
 * login state, wraps a scroll view in pull-to-refresh, and renders floors into a container.
 * initViews binds the views and registers this fragment as a MessageCallback with HandlerManager,
 * while loadData and reloadData start a MarketFloorPresenter. Results then reach onMessage as
 * Message codes: floors that were loaded, load failures, a floor that fills the title bar's four
 * item slots, a title refresh with reload, and a prompt dialog. Timing for each load is reported
 * through BusinessRequester, and clicks on the bar open the item stored in the slot for the
 * current login state.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v3.home.SearchActivity20170411;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.MarketFloorPresenter;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ObservableScrollView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.BusinessRequester;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketFragment extends BaseFragment implements
		View.OnClickListener, MessageCallback {

	private TextView leftTitleText;
	private ImageView leftIcon;

	private TextView rightTitleText;
	private ImageView rightIcon;

	private HomeConfig splashData;
	private ElsaVelApplication app;

	PullToRefreshView refreshView;

	/**
	 * startTime is set when a result or failure arrives in onMessage, and endTime when a load
	 * begins; both go to the reporter as strings.
	 */
	private long startTime;
	private long endTime;
	private BusinessRequester reporter = null;

	protected HandlerManager handlerManager;
	/**
	 * Static and public, and reassigned in every initViews call, so it holds the handler of the
	 * most recently initialized instance; the reporter is handed this handler.
	 */
	public static HandlerManager.CallbackHandler handler;
	private RequestHelper requestHelper;
	private HomeFloorRenderer floorRenderer;
	private LinearLayout buildingLayout;

	/**
	 * Refilled on each successful floor load from the first floor's items, kept in step with items
	 * by index.
	 */
	private List<String> itemIds = new ArrayList<String>();
	private List<String> itemImageUrls = new ArrayList<String>();
	private List<String> itemTitles = new ArrayList<String>();

	private List<String> itemTags = new ArrayList<String>();
	private List<View> views = new ArrayList<View>();
	private List<FloorItemBean> items = new ArrayList<FloorItemBean>();

	private LinearLayout titleLayout;
	private LinearLayout topNewsViewPager;
	private LinearLayout dotsLayout;

	private LinearLayout leftTitleBar;
	private LinearLayout rightTitleBar;

	ImageView titleImage;
	FrameLayout titleFrame;
	LinearLayout titleBackground;

	private FloorBean floor = null;

	/**
	 * Title-bar slots filled by message 131073: "first" entries are shown when logged out and
	 * "second" entries when logged in.
	 */
	private FloorItemBean firstLeftItem;
	private FloorItemBean secondLeftItem;
	private FloorItemBean firstRightItem;
	private FloorItemBean secondRightItem;
	/** Float-window item; no floor of this page sets it, so updateFloatWindow stops the service. */
	private FloorItemBean item;

	private ElsaVelApplication elsavelApp;

	MessageDialog dialog;

	private LinearLayout searchLayout;

	private ObservableScrollView scrollView;

	@Override
	public int getLayoutId() {
		return com.sh.cm.busihall.R.layout.fragment_market;
	}

	@Override
	public void initViews(View parentView) {
		reporter = new BusinessRequester(context);
		elsavelApp = (ElsaVelApplication) context.getApplication();

		leftTitleText = (TextView) parentView.findViewById(com.sh.cm.busihall.R.id.fm_market_tv_left);
		searchLayout = (LinearLayout) parentView
				.findViewById(com.sh.cm.busihall.R.id.fm_market_activities_search_home);
		refreshView = (PullToRefreshView) parentView
				.findViewById(com.sh.cm.busihall.R.id.fragment_life_pulltorefresh);
		rightTitleText = (TextView) parentView
				.findViewById(com.sh.cm.busihall.R.id.fm_market_query_or_scan);
		topNewsViewPager = (LinearLayout) parentView
				.findViewById(com.sh.cm.busihall.R.id.top_news_viewpager);
		dotsLayout = (LinearLayout) parentView
				.findViewById(com.sh.cm.busihall.R.id.dots_ll);
		buildingLayout = (LinearLayout) parentView
				.findViewById(com.sh.cm.busihall.R.id.ll_building);

		// The splash config comes from the application's data map under "splash_data"; when that
		// key is empty, BeanHolder supplies it.
		app = (ElsaVelApplication) context.getApplication();
		splashData = (HomeConfig) app.getDataMap().get("splash_data");
		if(splashData == null){
			splashData = BeanHolder.getBean();
		}

		floorRenderer = new HomeFloorRenderer(context);
		requestHelper = RequestHelper.getInstance();

		handlerManager = HandlerManager.getInstance();
		// Registers this fragment so that its onMessage receives the messages handled below.
		handler = handlerManager.getHandler(this);

		searchLayout.setOnClickListener(this);

		titleBackground = (LinearLayout) parentView
				.findViewById(com.sh.cm.busihall.R.id.fm_market_rl_title_background);
		titleBackground.setOnTouchListener(new MarketTouchConsumer(this));
		titleLayout = (LinearLayout) parentView
				.findViewById(com.sh.cm.busihall.R.id.fm_market_rl_title);
		titleFrame = (FrameLayout) parentView
				.findViewById(com.sh.cm.busihall.R.id.fm_market_fm_title);
		titleImage = (ImageView) parentView
				.findViewById(com.sh.cm.busihall.R.id.fm_market_rl_title_img);
		scrollView = (ObservableScrollView) parentView
				.findViewById(com.sh.cm.busihall.R.id.fragment_market_scrollview);
		scrollView
				.setScrollViewListener(new MarketScrollListener(this));

		// Must come after titleFrame is looked up, because the refresh view is handed that frame
		// as its title bar.
		initRefreshView();
		// All four slots are still null here, so the call leaves the bar unchanged; the icon views
		// are looked up only further down.
		updateTitleBar();

		leftTitleBar = (LinearLayout) parentView
				.findViewById(com.sh.cm.busihall.R.id.fm_market_titlebar_ll_left);
		leftTitleBar.setOnClickListener(this);
		leftIcon = (ImageView) parentView
				.findViewById(com.sh.cm.busihall.R.id.fm_market_iv_left);

		rightTitleBar = (LinearLayout) parentView
				.findViewById(com.sh.cm.busihall.R.id.fm_market_titlebar_ll_right);
		rightTitleBar.setOnClickListener(this);
		rightIcon = (ImageView) parentView
				.findViewById(com.sh.cm.busihall.R.id.fm_market_iv_right);
	}

	/**
	 * Picks the slot pair by login state, and a null slot leaves its text and icon as they were,
	 * so values from an earlier floor stay on screen until replaced.
	 */
	private void updateTitleBar() {
		if (isLoggedIn()) {
			if (secondLeftItem != null) {
				leftTitleText.setText(secondLeftItem.getTitle());
				loadImage(leftIcon, secondLeftItem.getIcon());
			}
			if (secondRightItem != null) {
				rightTitleText.setText(secondRightItem.getTitle());
				loadImage(rightIcon, secondRightItem.getIcon());
			}
		} else {
			if (firstLeftItem != null) {
				leftTitleText.setText(firstLeftItem.getTitle());
				loadImage(leftIcon, firstLeftItem.getIcon());
			}
			if (firstRightItem != null) {
				rightTitleText.setText(firstRightItem.getTitle());
				loadImage(rightIcon, firstRightItem.getIcon());
			}
		}
	}

	private void initRefreshView() {
		refreshView.setTitleBar(titleFrame);
		refreshView
				.setOnHeaderRefreshListener(new MarketRefreshListener(this));
		refreshView
				.setOnFooterRefreshListener(new MarketPullListener(this));
	}

	@Override
	public void loadData() {
		showLoading();
		// Marks when the load began; onMessage sends this value as the first of the two
		// timestamps.
		endTime = System.currentTimeMillis();
		// The presenter instance is not kept; case 8193 reads the floors from its static
		// cachedFloors field instead.
		new MarketFloorPresenter(context);
	}

	public void reloadData() {
		// Same as loadData but without the loading indicator, so a pull-to-refresh reload shows no
		// extra spinner.
		endTime = System.currentTimeMillis();
		new MarketFloorPresenter(context);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Successful load: every cached floor is rendered, and the first floor's items are copied
		// into the local lists.
		case 8193:
			dismissLoading();
			// When cachedFloors is null, nothing is rendered, the loading indicator is already
			// gone and no timing report is sent.
			if (MarketFloorPresenter.cachedFloors != null) {
				List<FloorBean> cachedFloors = MarketFloorPresenter.cachedFloors.getFloors();
				floorRenderer.renderFloors(buildingLayout,
						MarketFloorPresenter.cachedFloors.getFloors());

				// An empty floor list yields no items.
				List<FloorItemBean> list = cachedFloors.isEmpty() ? null : cachedFloors.get(0).getItems();
				itemIds.clear();
				itemImageUrls.clear();
				itemTitles.clear();
				items.clear();
				if (list != null && list.size() > 0) {
					for (FloorItemBean item : list) {
						// itemIds takes each item's image URL and itemImageUrls its link URL, one
						// entry per item, so all four lists end up the same length.
						itemIds.add(item.getImageUrl());
						itemImageUrls.add(item.getLinkUrl());
						itemTitles.add(item.getTitle());

						items.add(item);
					}
					if (itemIds.size() > 0 && itemImageUrls.size() > 0
							&& itemTitles.size() > 0) {
						items.size();
					}
				}
				startTime = System.currentTimeMillis();
				// Status "1" marks a successful load; the failure cases send "2" with the same
				// class name, phone, token and timestamps.
				reporter.sendRequest(this.getClass().getName(),
						AppConfig.userPhone, endTime + "", startTime + "", "1",
						AppConfig.userToken, MarketFragment.handler);
			}

			break;
		// The data came back empty: the user sees a toast and the load is reported with status
		// "2".
		case 1:
			startTime = System.currentTimeMillis();
			dismissLoading();
			MessageUtil.showToast(
					context,
					getString(com.sh.cm.busihall.R.string.exception_data_is_null),
					2);
			reporter.sendRequest(this.getClass().getName(),
					AppConfig.userPhone, endTime + "", startTime + "", "2",
					AppConfig.userToken, MarketFragment.handler);
			break;
		case 20010:

			// Like case 1, this path dismisses the loading indicator.
			startTime = System.currentTimeMillis();
			dismissLoading();
			MessageUtil.showToast(
					context,
					getResources().getString(
							com.sh.cm.busihall.R.string.exception_json_parse),
					1);
			reporter.sendRequest(this.getClass().getName(),
					AppConfig.userPhone, endTime + "", startTime + "", "2",
					AppConfig.userToken, MarketFragment.handler);
			break;
		case 131073:
			// A null floor or item list changes no slot, but the title bar is still redrawn from
			// the slots it already has.
			floor = (FloorBean) msg.obj;
			if (floor != null) {
				List<FloorItemBean> items = floor.getItems();
				if (items != null) {
					for (int i = 0; i < items.size(); i++) {
						FloorItemBean item = items.get(i);
						// Items that are null, or whose area is not 1 or 2, or whose position is
						// not "1" or "2", are skipped, and a later item with the same area and
						// position overwrites an earlier one; for example, two area-1 items at
						// position "1" leave the second in firstLeftItem.
						if (item == null) {
							continue;
						}
						// area 1 fills the left slot, area 2 the right one;
						// position "2" is shown when logged in, "1" otherwise
						if (item.getArea() == 1) {
							if ("1".equals(item.getPosition())) {
								firstLeftItem = item;
							} else if ("2".equals(item
									.getPosition())) {
								secondLeftItem = item;
							}
						} else if (item.getArea() == 2) {
							if ("1".equals(item.getPosition())) {
								firstRightItem = item;
							} else if ("2".equals(item
									.getPosition())) {
								secondRightItem = item;
							}
						}
					}
				}
			}
			updateTitleBar();
			break;
		// Redraws the bar from the stored slots under the current login state, then starts a new
		// floor load without the loading indicator.
		case 10001:
			updateTitleBar();
			new MarketFloorPresenter(context);
			break;
		case 8208:
			// Shows a two-button dialog with the message text taken from msg.obj; the listeners
			// line up with the button labels by index, so the first listener serves the first
			// button.
			dialog = new MessageDialog(
					context,
					"温馨提示",
					(String) msg.obj,
					new String[] { "取消",
							"确定" },
					new View.OnClickListener[] {
							new MarketDismissClickListener(this),
							new MarketLoginClickListener(this) });
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Every tracked click passes a label that joins the tab name, the top-area tag, the title
		// and a trailing index: 1 for search, 0 for the left entry and 2 for the right entry.
		switch (v.getId()) {
		case com.sh.cm.busihall.R.id.fm_market_activities_search_home: {
			context.startActivity(new Intent(context, SearchActivity20170411.class));
			String openObjectTypeTag = WebtrendsUtil
					.resolveTabName("SF002");
			WebtrendsUtil.trackServiceEvent(
					"/ContentView ",
					openObjectTypeTag,
					"顶部区域",
					"搜索",
					"搜索",
					"20",
					openObjectTypeTag + "_顶部区域_0_搜索_1", "");
			break;
		}
		case com.sh.cm.busihall.R.id.fm_market_titlebar_ll_left:
			// The login state is checked again at click time, so the bar opens the same slot that
			// updateTitleBar chose to show; an empty slot makes the click do nothing.
			if (isLoggedIn()) {
				if (secondLeftItem != null) {
					FloorNavigator.launchFloorItemWithLogin(context,
							secondLeftItem);
					String openObjectTypeTag = WebtrendsUtil
							.resolveTabName("SF002");
					WebtrendsUtil.trackServiceEvent(
							"/ContentView ",
							openObjectTypeTag,
							"顶部区域",
							secondLeftItem.getTitle(),
							secondLeftItem.getTitle(),
							"20",
							openObjectTypeTag + "_顶部区域_0_"
									+ secondLeftItem.getTitle() + "_0", "");
				}
			} else {
				if (firstLeftItem != null) {
					FloorNavigator.launchFloorItemWithLogin(context,
							firstLeftItem);
					String openObjectTypeTag = WebtrendsUtil
							.resolveTabName("SF002");
					WebtrendsUtil.trackServiceEvent(
							"/ContentView ",
							openObjectTypeTag,
							"顶部区域",
							firstLeftItem.getTitle(),
							firstLeftItem.getTitle(),
							"20",
							openObjectTypeTag + "_顶部区域_0_"
									+ firstLeftItem.getTitle() + "_0", "");
				}
			}
			break;
		case com.sh.cm.busihall.R.id.fm_market_titlebar_ll_right:
			// Mirrors the left bar, using the right slots and the trailing index 2 in the tracking
			// label.
			if (isLoggedIn()) {
				if (secondRightItem != null) {
					FloorNavigator.launchFloorItemWithLogin(context,
							secondRightItem);
					String openObjectTypeTag = WebtrendsUtil
							.resolveTabName("SF002");
					WebtrendsUtil.trackServiceEvent(
							"/ContentView ",
							openObjectTypeTag,
							"顶部区域",
							secondRightItem.getTitle(),
							secondRightItem.getTitle(),
							"20",
							openObjectTypeTag + "_顶部区域_0_"
									+ secondRightItem.getTitle() + "_2", "");
				}
			} else {
				if (firstRightItem != null) {
					FloorNavigator.launchFloorItemWithLogin(context,
							firstRightItem);
					String openObjectTypeTag = WebtrendsUtil
							.resolveTabName("SF002");
					WebtrendsUtil.trackServiceEvent(
							"/ContentView ",
							openObjectTypeTag,
							"顶部区域",
							firstRightItem.getTitle(),
							firstRightItem.getTitle(),
							"20",
							openObjectTypeTag + "_顶部区域_0_"
									+ firstRightItem.getTitle() + "_2", "");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new ImageLoaderHelper for each call and lets it fade the image from the URL into
	 * the given view.
	 */
	private void loadImage(ImageView icon, String url) {
		ImageLoaderHelper imageHelper = new ImageLoaderHelper(context);
		imageHelper.displayImageWithFade(icon, url);
	}

	@Override
	public void updateFloatWindow() {
		if(item != null){
			FloatWindow2Service.currentItem = item;
			FloatWindow2Service.showNormal(getContext());
		}else{
			FloatWindow2Service.stop(getContext());
		}
	}
}
