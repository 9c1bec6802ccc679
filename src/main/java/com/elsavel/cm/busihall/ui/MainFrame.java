/*
 * Hosts embedded pages inside a FrameLayout through the ActivityGroup's local activity manager,
 * driven by a five-tab bottom bar and a floating service panel. A tab click passes through
 * clickBottom and dispatchTabClick, which gates the click and queues a delayed highlight message.
 * It then reaches onTabSelected, which maps the tab to a page class name and hands it to openPage
 * and launchActivity, which start the page and post its window view into the body. Delayed work
 * returns through the HandlerManager handler to onMessage. onCreate sets all of this up, then
 * forwards selected launch extras to HomeActivity and finishes; the receiver and handler it
 * acquires are released in onDestroy.
 */
package com.elsavel.cm.busihall.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.service.ActivityStackManager;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.adapter.ServicePagerAdapter;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.v3.market.MarketActivity;
import com.elsavel.cm.busihall.ui.v3.service.recharge.ServiceRechargeActivity;
import com.elsavel.cm.busihall.ui.v3.service.search.ServiceQueryActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DebugLog;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings({ "deprecation", "unused" })
public class MainFrame extends ActivityGroup implements View.OnClickListener,
		MessageCallback {

	/** 服务面板 */
	LinearLayout serviceFloatingLayout;
	/** 服务面板区域 */
	LinearLayout serviceFloatingPanel;

	private Button queryButton;
	private Button handleButton;
	private Button rechargeButton;

	public TextView selectedTab;
	// Code of the last chosen tab: 11, 22, 33, 44 or 55 for tabs one to five; 11 lets
	// dispatchTabClick accept a click even on the currently selected tab.
	int pageCode;
	// Last target x given to animateMenu; each content tab stores a multiple of menuWidth /
	// menuTabs here.
	private int lastOffset = 5;
	// True while the floating service panel is shown; only showServicePanel sets it, and
	// hideServicePanel and the query and recharge clicks clear it.
	private boolean menuOpen = false;

	private HandlerManager.CallbackHandler messageHandler;
	// While this is greater than zero, dispatchTabClick rejects every tab click.
	AtomicInteger busyCount;
	// Maps each tab id to two comma-separated drawable resource ids: index 0 is drawn with gray
	// text for an unselected tab, index 1 with menu_blue text for the selected one.
	private SparseArray<String> menuIcons;

	FrameLayout bodyContainer = null;
	// Last content tab highlighted; selectTab falls back to it when the service tab is deselected.
	private TextView lastTab;

	/** 菜单 */
	private RelativeLayout menuLayout;
	public LinearLayout bottomMenuBg;
	/** 引导 */
	private LinearLayout leadLayout;
	private ElsaVelApplication app;

	private BroadcastReceiver mainReceiver;
	public static LocationClient locationClient = null;
	public int selectedTabId;
	private DebugLog logger;
	private boolean enabled;
	private ElsaVelApplication application;
	private final int modeHidden = 0;
	private final int modeShown = 1;
	Animation.AnimationListener animationListener;

	protected final int modeFirst = 0;
	protected final int modeSecond = 1;

	// Runs before onCreate, so only fields that need no Context or views are set here.
	public MainFrame() {
		this.bodyContainer = null;
		this.menuIcons = new SparseArray();

		this.logger = DebugLog.getLogger("IndexActivity");

		this.enabled = true;

		this.animationListener = new AnimationCounterListener(this);
	}

	private void initMenuIcons() {
		this.menuIcons
				.put(R.id.radio_one, "2130838345,2130838344");
		this.menuIcons
				.put(R.id.radio_two, "2130838334,2130838333");
		this.menuIcons
				.put(R.id.radio_three, "2130838331,2130838332");
		this.menuIcons.put(R.id.radio_four,
				"2130838342,2130838341");
		this.menuIcons.put(R.id.radio_five,
				"2130838338,2130838337");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only two markers from the floating window are handled; any other new intent does nothing
		// beyond the super call.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			/** 浮动窗口的充值 */
			if (bundle.containsKey("form_floatView")) {
				/** 充值带出数据部分 */
				Map<String, String> itemP = new HashMap<String, String>();
				itemP.put("place", bundle.getString("place"));
				itemP.put("title", bundle.getString("title"));

				ActivityStackManager asm = ActivityStackManager.getInstance();
				// Both branches open the recharge page; a recorded top activity for the market tab
				// only adds clearing the stack manager first.
				if (TextUtils.isEmpty(asm.getTopActivity(R.id.radio_two))) {
					openPage(ServiceRechargeActivity.TAG, itemP);
				} else {
					asm.clearAll();
					openPage(ServiceRechargeActivity.TAG, itemP);
				}
			} else if (bundle.containsKey("form_floatView_To_Busibess")) {
				/** 详细部分 */
				Map<String, String> item = new HashMap<String, String>();
				item.put("pkgCode", bundle.getString("pkgCode"));
				item.put("title", bundle.getString("title"));

				/** 进入 */
				openPage(ServiceBusinessDetail.CLASS_NAME, item);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainframe1);
		this.app = ((ElsaVelApplication) getApplication());
		// Other code reaches this instance through the session map under mainActivity; the float
		// button clicks in onClick read that entry back.
		this.app.getSessionMap().put("mainActivity", this);
		this.messageHandler = HandlerManager.getInstance().getHandler(this);
		this.busyCount = new AtomicInteger();

		// Icons must be registered before any selectTab call, which parses them through
		// getIconRes.
		initMenuIcons();
		initBottomMenu();
		initServiceButtons();

		// The home tab, radio_three, starts as both the selected and the last tab, matching
		// currentTab's initial value of 3.
		this.selectedTab = ((TextView) findViewById(R.id.radio_three));
		this.lastTab = this.selectedTab;
		this.selectedTabId = R.id.radio_three;

		this.bodyContainer = ((FrameLayout) findViewById(R.id.body));

		this.application = ((ElsaVelApplication) getApplication());

		Bundle bundle = getIntent().getExtras();
		Map<String, String> item = new HashMap<String, String>();

		// Only the listed keys are copied, each read as a String; any other extra is not forwarded
		// to HomeActivity.
		if (bundle != null) {
			if (bundle.containsKey("id")) {
				item.put("id", bundle.getString("id"));
				bundle.remove("id");
			}

			if (bundle.containsKey("path")) {
				item.put("path", bundle.getString("path"));
				bundle.remove("path");
			}

			if (bundle.containsKey("url")) {
				item.put("url", bundle.getString("url"));
				bundle.remove("url");
			}

			if (bundle.containsKey("content")) {
				item.put("content", bundle.getString("content"));
				bundle.remove("content");
			}

			if (bundle.containsKey("title")) {
				item.put("title", bundle.getString("title"));
				bundle.remove("title");
			}

			if (bundle.containsKey("push")) {
				item.put("push", bundle.getString("push"));
				bundle.remove("push");
			}

			if (bundle.containsKey("top")) {
				item.put("top", bundle.getString("top"));
				bundle.remove("top");
			}

			if (bundle.containsKey("categoryCode")) {
				item.put("categoryCode", bundle.getString("categoryCode"));
				bundle.remove("categoryCode");
			}

			if (bundle.containsKey("needLogin")) {
				item.put("needLogin", bundle.getString("needLogin"));
				bundle.remove("needLogin");
			}

			if (bundle.containsKey("modleType")) {
				item.put("modleType", bundle.getString("modleType"));
				bundle.remove("modleType");
			}

		}
		if (CommonUtils.isLoggedIn(application)) {
			LoginActivityWithShortMessage.loginMobileNo = (String) application
					.getSessionMap().get("currentLoginNumber");
		}
		// Every launch hands off to HomeActivity, with the collected extras, and finishes this frame.
		Intent homeIntent = new Intent(MainFrame.this, HomeActivity.class);
		for (String key : item.keySet()) {
			homeIntent.putExtra(key, item.get(key));
		}
		startActivity(homeIntent);
		// finish only marks the activity for closing, so registerMainReceiver below still runs,
		// and onDestroy later has a receiver to unregister.
		finish();

		registerMainReceiver();
	}

	/** 初始化浮动窗口 */
	private void initServiceButtons() {
		this.serviceFloatingLayout = (LinearLayout) this
				.findViewById(R.id.layout_service_floating);
		this.serviceFloatingLayout.setOnClickListener(this);

		this.serviceFloatingPanel = (LinearLayout) this
				.findViewById(R.id.layout_service_floating_floating);
		this.queryButton = (Button) this.findViewById(R.id.float_query);
		this.handleButton = (Button) this.findViewById(R.id.float_handle);
		this.rechargeButton = (Button) this.findViewById(R.id.float_recharge);

		this.queryButton.setOnClickListener(this);
		this.handleButton.setOnClickListener(this);
		this.rechargeButton.setOnClickListener(this);

		this.leadLayout = (LinearLayout) this.findViewById(R.id.main_lead);
		this.leadLayout.setOnClickListener(this);
		// The guide layer is shown only when the session holds Boolean true under isOne; a
		// non-Boolean value throws ClassCastException, which is caught and printed, and a null
		// session map leaves visibility unchanged.
		try {
			if (this.app.getSessionMap() != null) {
				if ((app.getSessionMap().get("isOne") != null)
						&& ((Boolean) this.app.getSessionMap().get("isOne"))) {
					this.leadLayout.setVisibility(View.VISIBLE);
				} else {
					this.leadLayout.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initBottomMenu() {
		this.bottomMenuBg = (LinearLayout) this
				.findViewById(R.id.bottom_menu_bg_layout);
		this.menuLayout = (RelativeLayout) this.findViewById(R.id.rl_menu);

		DisplayMetrics dsm = getResources().getDisplayMetrics();

		// Converts 58 dp to pixels with rounding: at density 2.0 this is 58 × 2.0 + 0.5 = 116.5,
		// truncated to 116 px.
		this.bottomMenuBg.getLayoutParams().height = ((int) (58.0F
				* dsm.density + 0.5F));

		// Posting defers the task to the view's message queue instead of running it inside
		// onCreate.
		this.bottomMenuBg.post(new MeasureRadioGroupTask(this));
	}

	private int getIconRes(int rid, int tid) {
		// Splits the tab's pair and parses entry tid; for a stored value "a,b" and tid 1, the
		// result is b as an int. rid must be one of the five registered tab ids, otherwise get
		// returns null and split throws.
		return Integer.parseInt(this.menuIcons.get(rid).split(",")[tid]);
	}

	private void setTabIcon(TextView view, int icon) {
		// A null view is skipped; the text is always reset to gray, which marks the tab as
		// unselected.
		if (view != null) {
			view.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(icon), null, null);
			view.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	// Un-highlights the previous tab and highlights view. The service tab is a special case: while
	// the panel is closed, it returns to its unselected icon, and lastTab is highlighted and made
	// selectedTab again. Any other tab becomes lastTab.
	private void selectTab(TextView view) {
		if ((this.selectedTab != null) && (this.selectedTab != view)) {
			setTabIcon(this.selectedTab,
					getIconRes(this.selectedTab.getId(), 0));
		}
		view.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
				.getDrawable(getIconRes(view.getId(), 1)), null, null);
		view.setTextColor(getResources().getColor(R.color.menu_blue));
		this.selectedTab = view;
		if (view.getId() == R.id.radio_one) {
			// Example: the panel has just been closed by hideServicePanel while lastTab is
			// radio_two, so radio_two ends up blue and selected, not radio_one.
			if (!this.menuOpen) {
				setTabIcon(view, getIconRes(view.getId(), 0));
				this.lastTab.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								getIconRes(this.lastTab.getId(), 1)), null,
						null);
				this.lastTab.setTextColor(getResources().getColor(
						R.color.menu_blue));
				this.selectedTab = this.lastTab;
			}
		} else {
			this.lastTab = view;
		}
	}

	// Calls onTabSelected with animated set to false, so a tab that yields a page opens that page
	// instead of only being highlighted.
	public void clickBottom(View v) {
		if (dispatchTabClick(v, false)) {
			onTabSelected(v, false);
		}
	}

	void onTabSelected(View view, boolean animated) {
		// menuTabs must be non-zero here, or the division throws ArithmeticException. With
		// menuWidth 500 and menuTabs 5, toX is 100, so the market, home, offers and more tabs
		// store offsets 100, 200, 300 and 400.
		int toX = this.menuWidth / this.menuTabs;
		String page = null;

		// Tab number from before this click; each case compares it with its own number to detect a
		// repeated click on the current tab.
		int count = this.currentTab;

		// Every tab selection clears the activity stack manager before any new page opens.
		ActivityStackManager.getInstance().clearAll();

		this.selectedTabId = view.getId();
		switch (this.selectedTabId) {
		case R.id.radio_three:// 首页
			this.lastTab = ((TextView) findViewById(R.id.radio_three));
			/** 如果浮动窗口打开将其关闭 */
			if (this.menuOpen) {
				hideServicePanel();
			}
			// hideServicePanel above resets menuOpen, so by this comparison menuOpen is already
			// false, and page is set even for a repeated home click.
			if (count == 3) {
				if (!this.menuOpen) {
					page = LoginedHomeActivity.TAG;
					animateMenu(this.lastOffset, toX * 2, 0, 0);
					this.lastOffset = (toX * 2);
				}
			} else {
				page = LoginedHomeActivity.TAG;
				animateMenu(this.lastOffset, toX * 2, 0, 0);
				this.lastOffset = (toX * 2);
			}
			this.currentTab = 3;
			this.pageCode = 33;
			// Only the home tab broadcasts this action, with selectFirst set to true.
			Intent broadcast = new Intent();
			broadcast.putExtra("selectFirst", true);
			broadcast.setAction("com.elsavel.cm.mainframe.first");
			sendBroadcast(broadcast);
			WebtrendsUtil.logError(WebtrendsUtil.serviceName, "首页");
			break;
		case R.id.radio_two:// 商城
			this.lastTab = ((TextView) findViewById(R.id.radio_two));
			/** 如果浮动窗口打开将其关闭 */
			if (this.menuOpen) {
				hideServicePanel();
			}
			if (count == 2) {
				if (this.menuOpen) {
					hideServicePanel();
				} else {
					page = MarketActivity.TAG;
					animateMenu(this.lastOffset, toX, 0, 0);
					this.lastOffset = toX;
				}
			} else {
				page = MarketActivity.TAG;
				animateMenu(this.lastOffset, toX, 0, 0);
				this.lastOffset = toX;
			}
			this.currentTab = 2;
			this.pageCode = 22;
			WebtrendsUtil.logError(WebtrendsUtil.serviceName, "商城");
			break;
		case R.id.radio_one:// 服务
			// The service tab opens no page and leaves page null; it only toggles the panel.
			if (this.menuOpen) {
				hideServicePanel();
			} else {
				showServicePanel();
			}
			this.pageCode = 11;
			this.currentTab = 1;
			WebtrendsUtil.logError(WebtrendsUtil.serviceName, "服务");
			break;
		case R.id.radio_four:// 优惠
			this.lastTab = ((TextView) findViewById(R.id.radio_four));
			/** 如果浮动窗口打开将其关闭 */
			if (this.menuOpen) {
				hideServicePanel();
			}
			if (count == 4) {
				if (this.menuOpen)
					;
				else {
					page = ActivitiesActivity.className;
					animateMenu(this.lastOffset, toX * 3, 0, 0);
					this.lastOffset = (toX * 3);
				}
			} else {
				page = ActivitiesActivity.className;
				animateMenu(this.lastOffset, toX * 3, 0, 0);
				this.lastOffset = (toX * 3);
			}
			this.currentTab = 4;
			this.pageCode = 44;
			WebtrendsUtil.logError(WebtrendsUtil.serviceName, "优惠");
			break;
		case R.id.radio_five:// 更多
			this.lastTab = ((TextView) findViewById(R.id.radio_five));
			/** 如果浮动窗口打开将其关闭 */
			if (this.menuOpen) {
				hideServicePanel();
			}
			if (count == 5) {// 当前页
				if (this.menuOpen)
					;
				else {
					page = MoreActivity.CLASS_NAME;
					animateMenu(this.lastOffset, toX * 4, 0, 0);
					this.lastOffset = (toX * 4);
				}
			} else {
				page = MoreActivity.CLASS_NAME;
				animateMenu(this.lastOffset, toX * 4, 0, 0);
				this.lastOffset = (toX * 4);
			}
			this.currentTab = 5;
			this.pageCode = 55;
			WebtrendsUtil.logError(WebtrendsUtil.serviceName, "更多");
			break;
		}
		// With animated set to true the page is not opened and the tab is only highlighted; a null
		// page skips both.
		if (page != null)
			if (!animated) {
				openPage(page, null);
			} else {
				selectTab((TextView) view);
			}
		// Sent after every tab selection, including service panel toggles.
		Intent intent = new Intent();
		intent.setAction("com.elsavel.cm.mainframe.leftdrawer");
		sendBroadcast(intent);
	}

	/** 隐藏主服务面板 **/
	public void hideServicePanel() {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out2);
		animation.setDuration(300);
		// Cleared before selectTab, so the service tab reverts to lastTab instead of staying
		// highlighted.
		this.menuOpen = false;
		this.serviceFloatingPanel.startAnimation(animation);
		selectTab((TextView) findViewById(R.id.radio_one));

		serviceFloatingPanel.setVisibility(View.GONE);
		Message message = Message.obtain();
		message.what = 1;
		message.obj = this.serviceFloatingLayout;
		// The panel is hidden at once while its 300 ms out-animation runs; the outer floating
		// layout is hidden by message 1 after 350 ms, just after the animation ends.
		this.messageHandler.sendMessageDelayed(message, 350);
	}

	/** 显示主服务面板 **/
	public void showServicePanel() {
		// menuOpen is set first, and both layouts are made visible before the 300 ms slide-in
		// starts so the animation has a visible target.
		this.menuOpen = true;
		this.serviceFloatingLayout.setVisibility(View.VISIBLE);
		this.serviceFloatingPanel.setVisibility(View.VISIBLE);

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_in);
		animation.setDuration(300);
		this.serviceFloatingPanel.startAnimation(animation);
	}

	private boolean dispatchTabClick(View view, boolean trigger) {
		if (this.busyCount.get() > 0)
			return false;
		// Example: with home selected and pageCode 33, clicking home again returns false and
		// nothing happens; clicking market queues message 0, which highlights it after 350 ms, and
		// returns true.
		if (!trigger) {
			int clickedId = view.getId();
			int selectedId = this.selectedTab.getId();
			if ((this.pageCode == 11) || (clickedId != selectedId)) {
				Message message = Message.obtain();
				message.what = 0;
				message.obj = view;
				this.messageHandler.sendMessageDelayed(message, 350);
				return true;
			}
			return false;
		}
		// A triggered call passes without queuing a highlight message.
		return trigger;
	}

	public void showViewAt(View v, int idx) {
		// SwitchPageTask runs later from the body container's queue, receiving the page index idx
		// and the view.
		this.bodyContainer.post(new SwitchPageTask(this, idx, v));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		int keyCode = e.getKeyCode();
		int action = e.getAction();
		// The menu opens on the embedded page, and the event still reaches super.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Activity currentActivity = getLocalActivityManager()
					.getCurrentActivity();
			if (currentActivity != null)
				currentActivity.openOptionsMenu();
		} else {
			// A back key down is consumed here, while its up event still reaches super.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (action == KeyEvent.ACTION_DOWN)) {
				return true;
			}
		}
		return super.dispatchKeyEvent(e);
	}

	/**
	 * 打开
	 * 
	 * @param page
	 * @param bundle
	 */
	public void openPage(String page, Map<String, String> bundle) {
		try {
			// atMain is always true from here, so the page view goes through showViewAt.
			launchActivity(page, bundle, true);
		} catch (ClassNotFoundException e) {
			// Only ClassNotFoundException, raised by an unknown page name, is caught and logged;
			// other exceptions propagate to the caller.
			logger.log(e.getMessage());
		}
	}

	private void launchActivity(String name, Map<String, String> bundle, boolean atMain)
			throws ClassNotFoundException {
		// name must be a fully qualified class name; it is also the embedded activity's id in the
		// local activity manager, so each page class keeps a single id.
		Class activityClass = Class.forName(name);

		boolean differentVersion = false;

		if (!differentVersion) {
			Intent it = new Intent(this, activityClass)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			FragmentManager fm = getFragmentManager();
			// Entries are counted first and popBackStack is called once per entry; FragmentManager
			// queues these pops to run asynchronously.
			int count = fm.getBackStackEntryCount();
			for (int i = 0; i < count; i++) {
				getFragmentManager().popBackStack();
			}

			// Extras are copied only for a non-null, non-empty map, and each value is put as a
			// String.
			if ((bundle != null) && (!bundle.isEmpty())) {
				for (String key : bundle.keySet()) {
					it.putExtra(key, bundle.get(key));
				}
			}

			// The started page's decor view is what ends up shown in the body container.
			Window w = getLocalActivityManager().startActivity(name, it);
			showView(atMain, w.getDecorView());
		}
	}

	private void showView(boolean atMain, View view) {
		if (atMain)
			showViewAt(view, 0);
		else
			replaceBody(view);
	}

	/** 取代主容器视图 */
	private void replaceBody(View view) {
		// Old children are removed only when a first child exists, so the body afterwards holds
		// just the new view.
		if (this.bodyContainer.getChildAt(0) != null) {
			this.bodyContainer.removeAllViews();
		}
		this.bodyContainer.addView(view);
	}

	private void animateMenu(int fromX, int toX, int fromY, int toY) {
		TranslateAnimation anims = new TranslateAnimation(fromX, toX, fromY,
				toY);
		anims.setDuration(500L);
		anims.setFillAfter(true);
	}

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		case 0:
			// Delayed highlight queued by dispatchTabClick; obj is the clicked tab view.
			selectTab((TextView) message.obj);
			break;
		// Hides the floating layout once the panel animation is over.
		case 1:
			((View) message.obj).setVisibility(View.GONE);
			break;
		}
	}

	int menuWidth;
	int menuTabs;
	// The value 3 matches the home tab selected in onCreate.
	int currentTab = 3;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			// Instead of restoring, the frame finishes, destroys all embedded activities and
			// resets shared page state; any Exception raised here is swallowed.
			finish();
			getLocalActivityManager().dispatchDestroy(true);
			ServicePagerAdapter.thirdPageLoaded = true;
			ActivityStackManager.getInstance().reset();
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerMainReceiver at the end of onCreate.
		unregisterReceiver(mainReceiver);
		// 停止百度定位服务
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
		// Pairs with the getHandler call in onCreate.
		HandlerManager.getInstance().removeHandler(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 服务浮动窗口 */
		case R.id.layout_service_floating:
			hideServicePanel();
			break;
		case R.id.float_query:
			// Marks the panel closed without animation and hides the floating layout. It then
			// opens the query page on the MainFrame returned by the session map put, which is the
			// value stored before under mainActivity and must be a MainFrame.
			this.menuOpen = false;// 关闭服务浮动窗口
			this.lastTab = ((TextView) findViewById(R.id.radio_one));
			this.serviceFloatingLayout.setVisibility(View.GONE);// 隐藏浮动窗口
			((MainFrame) this.app.getSessionMap().put("mainActivity", this))
					.openPage(ServiceQueryActivity.className, null);
			WebtrendsUtil.logError(WebtrendsUtil.serviceTab, "查询");
			break;
		case R.id.float_recharge:// 充值
			// Follows the same steps as the query button, opening the recharge page instead.
			this.menuOpen = false;// 关闭服务浮动窗口
			this.lastTab = ((TextView) findViewById(R.id.radio_one));
			this.serviceFloatingLayout.setVisibility(View.GONE);// 隐藏浮动窗口
			((MainFrame) this.app.getSessionMap().put("mainActivity", this))
					.openPage(ServiceRechargeActivity.TAG, null);
			WebtrendsUtil.logError(WebtrendsUtil.serviceTab, "充值");
			break;
		case R.id.main_lead:
			this.leadLayout.setVisibility(View.GONE);
			sendPopBroadcast();
			WebtrendsUtil.logError(WebtrendsUtil.serviceName, "引导");
			break;
		}
	}

	private void sendPopBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.elsavel.cm.pop");
		sendBroadcast(intent);
	}

	private void registerMainReceiver() {
		// Registered once per onCreate and unregistered in onDestroy; it receives only the
		// com.elsavel.cm.mainframe action.
		this.mainReceiver = new ChangeBgReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elsavel.cm.mainframe");
		registerReceiver(this.mainReceiver, filter);
	}
}
