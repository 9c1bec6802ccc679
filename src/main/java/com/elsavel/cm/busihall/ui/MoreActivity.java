/*
 * Drives a settings-and-services page with a slide-out personal drawer. onCreate reads the shared
 * application data map for the launch config and account data, then builds the views, the drawer
 * and the toggle states, in that order. Toggle state lives in the visibility of paired on/off
 * images and is saved to SharedPreferences. Server calls go through the RequestHelper singleton;
 * their callbacks store the parsed reply in the shared response field and post a Message to the
 * static handler, which onMessage then dispatches on message.what. Logging out clears account keys
 * from the data map and broadcasts an action that the registered receiver answers by redrawing the
 * drawer.
 */
package com.elsavel.cm.busihall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestBodyBuilder;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.qrcodes.CaptureActivity;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.activities.HappyGodActivte;
import com.elsavel.cm.busihall.ui.adapter.ServicePagerAdapter;
import com.elsavel.cm.busihall.ui.bean.Version;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.more.MoreActivityEnum;
import com.elsavel.cm.busihall.ui.more.MoreClear;
import com.elsavel.cm.busihall.ui.more.MoreDoohickey;
import com.elsavel.cm.busihall.ui.more.MoreGeneralMapActivity20160303;
import com.elsavel.cm.busihall.ui.more.MorePricesActivity;
import com.elsavel.cm.busihall.ui.service.PointExchangeFragment;
import com.elsavel.cm.busihall.ui.v3.adapter.LeftMenuAdapter;
import com.elsavel.cm.busihall.ui.v3.home.SearchActivity20170411;
import com.elsavel.cm.busihall.ui.v3.more.MoreSetGesturePwd;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.util.BadgeView;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.MaskUtils;
import com.elsavel.cm.busihall.util.UpdateDialogHelper;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;
import com.draromex.activity.LotteryTabfragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the login icon, the scan button and the search bar, which
 * initViews wires up; other rows go to enterNextItem.
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	public final static String CLASS_NAME = MoreActivity.class.getName();// 本页的类名称
	/**
	 * Holds the same fully qualified class name as CLASS_NAME.
	 */
	public final static String THIS_KEY = CLASS_NAME;
	private TextView userIconText; // 登录按钮
	private ImageButton scanButton; // 扫一扫
	/**
	 * refreshUserState overwrites this and msgCount only when the data map has the key, so after
	 * logout removes the keys these fields keep their old values.
	 */
	private int mailCount = 0; // 邮件箱的数目
	private int msgCount = 0; // 消息箱的数目
	private RelativeLayout searchBar; // 搜索按钮

	// 推送开关
	private ImageView pushOnImage;
	/**
	 * Each switch is a pair of images, and whichever one is VISIBLE is the switch's state;
	 * isPushOn, isSoundOn and isFlowOn read it back, so the views themselves hold the setting
	 * between clicks.
	 */
	private ImageView pushOffImage;
	// 音效开关
	private ImageView soundOnImage;
	private ImageView soundOffImage;
	// 流量提醒开关
	private ImageView flowOnImage;
	private ImageView flowOffImage;

	private LinearLayout iconLayout; // 右上角布局

	private LinearLayout pushBar;
	private LinearLayout soundInfoBar;
	private LinearLayout flowBar;
	private LinearLayout flowRemindBar;
	ElsaVelApplication app;

	/**
	 * requestService compares its path to this value with equals to choose requestCallback, whose
	 * reply reaches onMessage as message 273.
	 */
	public static String CHECK_STATUS_PATH = "/sactivity/checkStatus";// 乐翻天状态查询路径
	private RequestHelper requestHelper;
	private SharedPreferences preferences;
	/**
	 * Set in onInitPage, so setSoundEnabled, setFlowEnabled and the toggle listeners need
	 * onInitPage to have run first; it writes to the "p_r_p" file.
	 */
	SharedPreferences.Editor preferencesEditor;
	private RelativeLayout cardVerifyBar;// 授权卡号销售点鉴别布局
	private RelativeLayout internationalTariffBar;// 漫游资费布局
	private View mobileLotteryLine;// 手机彩票分割线

	private LinearLayout mobileLotteryLayout;// 移动彩票布局
	private BroadcastReceiver actionReceiver;
	private BroadcastReceiver leftDrawerReceiver;
	/**
	 * Static, so the handler obtained in the latest onCreate replaces the previous one for every
	 * instance, and all request callbacks in this class obtain their messages from it.
	 */
	public static HandlerManager.CallbackHandler handler; // 本页的消息处理器
	/**
	 * Only read by buildFlowRemindBody; the flowBar click listener declares a local variable of
	 * the same name and does not assign this field, so it keeps its default of false.
	 */
	boolean flowRemind; // 监控流量的开关状态
	/**
	 * Holds only the most recent parsed reply, written by requestCallback and the callbacks in
	 * requestOffer and requestSurvey; the onMessage cases read it rather than message.obj to check
	 * success and pull data.
	 */
	JSONObject response;
	// 新4G抽屉

	DrawerLayout drawerLayout; // 4G达人抽屉主布局
	private TextView phoneNumberText; // 号码
	private TextView packageNameText; // 当前套餐
	private Button accountSwitchButton; // 账户切换按钮
	private ImageView starImage; // 客户星级
	private TextView usableBalanceText; // 可用余额
	private TextView realFeeText; // 实时话费
	private TextView scoreText; // 积分
	private TextView shareText; // 分享
	private TextView logoutText; // 注销
	private TextView noStarText; // 客户星级不详
	private TextView rechargeText; // 充值
	private TextView billText; // 账单
	private TextView exchangeText; // 兑换
	private ListView menuListView; // 菜单项列表
	private LeftMenuAdapter menuAdapter; // 菜单item的适配器
	private ScrollView personalScrollView; // 个人信息Scrollview
	/**
	 * Taken from the data map key "splash_data", or from BeanHolder when that key is missing; it
	 * can still be null, which is why initViews and updateFeatureVisibility check it first.
	 */
	private HomeConfig splashData; // 启动页配置数据

	private MenuItem2 homeData; // 个人套餐等信息
	/**
	 * Filled by onMessage case 8451 from the reply's "offerId".
	 */
	String offerId = "";

	// 动态加载的菜单项
	List<String> menuItems = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// Must be set before any request runs, because every callback calls handler.obtainMessage.
		handler = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) getApplication();
		requestHelper = RequestHelper.getInstance();
		splashData = (HomeConfig) app.getDataMap().get("splash_data");
		if (splashData == null) {
			// Fallback source for the launch config when the application map has none.
			splashData = BeanHolder.getBean();
		}
		// A snapshot for this instance; buildRequestParams and refreshLeftDrawer read the map
		// again instead of trusting this copy.
		homeData = (MenuItem2) app.getDataMap().get("homeData");
		// initViews and initLeftDrawer must come before onInitPage, since onInitPage calls
		// refreshUserState, which uses userIconText and then refreshLeftDrawer, which uses the
		// drawer views.
		initViews();
		initLeftDrawer();
		onInitPage();
		updateFeatureVisibility();
		// Both receivers are unregistered in onDestroy.
		registerActionReceiver();
		registerLogoutReceiver();

	}

	/**
	 * Looks up the drawer's views and attaches their listeners; the content itself is filled later
	 * by refreshLeftDrawer.
	 */
	private void initLeftDrawer() {

		personalScrollView = (ScrollView) findViewById(R.id.left_personal_scrollview);
		// Starts the personal info panel scrolled to the top.
		personalScrollView.smoothScrollTo(0, 0);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		phoneNumberText = (TextView) findViewById(R.id.left_personal_phoneNumber);
		packageNameText = (TextView) findViewById(R.id.left_package);
		starImage = (ImageView) findViewById(R.id.left_mystar_more);
		noStarText = (TextView) findViewById(R.id.left_nostar);

		accountSwitchButton = (Button) findViewById(R.id.account_switch);
		accountSwitchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_MAIN with CATEGORY_HOME opens the device's home screen, sending this app
				// to the background.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
		});
		usableBalanceText = (TextView) findViewById(R.id.left_usableBalance);
		realFeeText = (TextView) findViewById(R.id.left_real_fee);
		scoreText = (TextView) findViewById(R.id.left_score);
		shareText = (TextView) findViewById(R.id.left_share);
		shareText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// 退出登录
		logoutText = (TextView) findViewById(R.id.left_logout);
		logoutText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs the full logout, which also closes this drawer.
				logout();
			}
		});

		rechargeText = (TextView) findViewById(R.id.left_button_recharge);
		rechargeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		billText = (TextView) findViewById(R.id.left_button_bill);
		billText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		exchangeText = (TextView) findViewById(R.id.left_button_exchange);
		exchangeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		menuListView = (ListView) findViewById(R.id.left_listview_menu);
		// Items are rebuilt by refreshLeftDrawer, but this listener is attached once, here.
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	/**
	 * 刷新抽屉UI
	 */
	private void refreshLeftDrawer() {
		// When logged in, fills the drawer from the data map's "homeData"; starLevel 1 to 7
		// selects star_1 to star_7, while 0 or any other value shows the "star unknown" text
		// instead. Example: starLevel 3 shows star_3 and hides noStarText; starLevel 9 hides the
		// image and shows noStarText. When logged out, placeholders "--" replace the figures.
		if (isLoggedIn()) {
			// The login number is passed through MaskUtils.maskMiddle before it is shown.
			String number = MaskUtils.maskMiddle((String) app.getDataMap().get("currentLoginNumber"));
			phoneNumberText.setText(new StringBuilder(String.valueOf(number)).append(",您好！").toString());
			// 设置套餐信息
			MenuItem2 homeData = (MenuItem2) app.getDataMap().get("homeData");
			{
				packageNameText.setVisibility(View.VISIBLE);
				packageNameText.setText(homeData.detail.packageName);
				usableBalanceText.setText(homeData.detail.usableBalance);
				realFeeText.setText(homeData.detail.realFee);
				scoreText.setText(homeData.detail.score);
				// 客户星级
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
			}
		} else {
			// 用户未登录
			phoneNumberText.setText("您还未登录哦！");
			// Package name is hidden and the star image replaced by the "unknown" text for a
			// logged-out user.
			packageNameText.setVisibility(View.GONE);
			noStarText.setVisibility(View.VISIBLE);
			starImage.setVisibility(View.GONE);
			usableBalanceText.setText("--");
			realFeeText.setText("--");
			scoreText.setText("--");
		}
		// 加载左侧抽屉菜单
		menuItems.clear();
		// The list is cleared first so that repeated refreshes, one per login or logout broadcast,
		// do not pile up duplicate entries; the same seven labels are added each time.
		menuItems.add("4G达人");
		menuItems.add("我的业务");
		menuItems.add("我的收藏");
		menuItems.add("消息中心");
		menuItems.add("我的139");
		menuItems.add("我的订单");
		menuItems.add("个人信息");
		// A new adapter is created each time so that it receives the current login state.
		menuAdapter = new LeftMenuAdapter(this, menuItems, isLoggedIn());
		menuListView.setAdapter(menuAdapter);
		CommonUtils.measureListHeight(menuListView);// 动态设置listView高度
	}

	/**
	 * 注册登录、注销相关的广播
	 */
	private void registerActionReceiver() {
		// The receiver object is created once, but registerReceiver runs on every call; onCreate
		// is the only caller here.
		if (actionReceiver == null) {
			actionReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("com.elsavel.cm.login.success.goto.scratch")) {
						// 更新左侧抽屉UI
						refreshLeftDrawer();
					}
					// Login success, either plain or with the ".goto.scratch" suffix, redraws the
					// drawer with the new account data.
					if (intent.getAction().equals("com.elsavel.cm.login.success")) {// 登录成功
						// 更新左侧抽屉UI
						refreshLeftDrawer();
					}
					// This action is the one that logout() in this class broadcasts, so logging
					// out here also redraws the drawer in the logged-out state.
					if (intent.getAction().equals("com.elsavel.cm.logout")) {
						// 更新抽屉UI
						refreshLeftDrawer();
					}
					if (intent.getAction().equals("com.elsavel.cm.logout_click")) {
					}
				}
			};
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elsavel.cm.login.success.goto.scratch");
		filter.addAction("com.elsavel.cm.login.success");
		filter.addAction("com.elsavel.cm.logout");
		// All four actions must be in the filter for onReceive to see them, including the one it
		// ignores.
		filter.addAction("com.elsavel.cm.logout_click");
		registerReceiver(actionReceiver, filter);
	}

	/**
	 * Sets the three switches from saved preferences, where a missing key counts as on, and
	 * attaches their click listeners; it also refreshes the login badge and drawer first.
	 */
	public void onInitPage() {
		// 刷新用户状态
		refreshUserState();
		// 设置初始状态
		preferences = getSharedPreferences("p_r_p", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		// Push is applied to the push SDK here too: off calls stopPush, on calls init and
		// resumePush, so the SDK matches the saved setting on every page creation.
		boolean pushOn = preferences.getBoolean("pull_sign", true);
		if (!pushOn) {
			pushOnImage.setVisibility(View.GONE);
			pushOffImage.setVisibility(View.VISIBLE);
			JPushInterface.stopPush(this);
		} else if (pushOn) {
			pushOnImage.setVisibility(View.VISIBLE);
			pushOffImage.setVisibility(View.GONE);
			JPushInterface.init(this);
			JPushInterface.resumePush(this);
		}
		boolean soundOn = preferences.getBoolean("soundSwitch", true);
		if (!soundOn) {
			soundOnImage.setVisibility(View.GONE);
			soundOffImage.setVisibility(View.VISIBLE);
		} else if (soundOn) {
			// The sound "on" image is only set when push is also on; with push off and sound on,
			// neither sound image is touched and the layout default stays.
			if (pushOn) {
				soundOnImage.setVisibility(View.VISIBLE);
				soundOffImage.setVisibility(View.GONE);
			}
		}
		// Flow remind also defaults to on when "flowSwitch" has never been saved.
		boolean flowOn = preferences.getBoolean("flowSwitch", true);
		if (!flowOn) {
			flowOnImage.setVisibility(View.GONE);
			flowOffImage.setVisibility(View.VISIBLE);
		} else if (flowOn) {
			flowOnImage.setVisibility(View.VISIBLE);
			flowOffImage.setVisibility(View.GONE);
		}
		// 设置监听事件

		pushBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the images first, then reads the new state back from them, saves it under
				// "pull_sign" and resumes or stops push to match. Example: push shown on, tap,
				// images switch to off, false is saved and stopPush is called.
				boolean on = isPushOn();
				setPushEnabled(!on);
				on = isPushOn();
				preferencesEditor.putBoolean("pull_sign", on).commit();
				if (on) {
					JPushInterface.resumePush(MoreActivity.this);
				} else {
					JPushInterface.stopPush(MoreActivity.this);
				}
			}
		});

		soundInfoBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setSoundEnabled both flips the images and saves the new value.
				boolean del = isSoundOn();
				setSoundEnabled(!del);
			}
		});

		flowBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The inverted current state is passed on; setFlowEnabled saves it, with no
				// request made here.
				boolean flowRemind = !(isFlowOn());
				setFlowEnabled(flowRemind);
			}
		});
	}

	/**
	 * Looks up the top bar and settings views and shows or hides optional rows from the launch
	 * config flags.
	 */
	private void initViews() {
		iconLayout = (LinearLayout) findViewById(R.id.more_icon_ll);
		userIconText = (TextView) findViewById(R.id.more_icon);
		userIconText.setOnClickListener(this);

		pushOnImage = (ImageView) findViewById(R.id.more_push_on);
		pushOffImage = (ImageView) findViewById(R.id.more_push_off);

		soundOnImage = (ImageView) findViewById(R.id.more_sound_on);
		soundOffImage = (ImageView) findViewById(R.id.more_sound_off);

		flowOnImage = (ImageView) findViewById(R.id.more_flow_on);
		flowOffImage = (ImageView) findViewById(R.id.more_flow_off);

		pushBar = (LinearLayout) findViewById(R.id.more_push_bar);
		soundInfoBar = (LinearLayout) findViewById(R.id.more_sound_info_bar);
		flowBar = (LinearLayout) findViewById(R.id.more_flow_bar);
		flowRemindBar = (LinearLayout) findViewById(R.id.more_flowRemind);// 流量提醒布局
		cardVerifyBar = (RelativeLayout) findViewById(R.id.more_wdjb);// 授权卡号销售网点鉴别布局
		internationalTariffBar = (RelativeLayout) findViewById(R.id.more_international_tariff);// 漫游资费布局

		if (splashData != null) {
			// "1".equals is used so that a null config field simply hides the row; only the exact
			// string "1" shows it.
			if ("1".equals(splashData.noticeTitle)) {
				flowRemindBar.setVisibility(View.VISIBLE);
			} else {
				flowRemindBar.setVisibility(View.GONE);
			}

			if ("1".equals(splashData.errorMessage)) { // 授权卡号销售网点鉴别
				cardVerifyBar.setVisibility(View.VISIBLE);
			} else {
				cardVerifyBar.setVisibility(View.GONE);
			}
		}

		mobileLotteryLine = findViewById(R.id.more_mobileLottery_line);
		mobileLotteryLayout = (LinearLayout) findViewById(R.id.more_mobileLottery_layout);
		if (splashData != null) {
			// In both branches the lottery row stays visible; when loaded is false its text is
			// made INVISIBLE and the row is disabled so taps do nothing.
			if (splashData.loaded) {// 移动彩票
				mobileLotteryLine.setVisibility(View.VISIBLE);
				mobileLotteryLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.more_music_line_1).setVisibility(View.GONE);
				findViewById(R.id.more_music_line_2).setVisibility(View.VISIBLE);
				findViewById(R.id.more_mobileLottery).setEnabled(true);
			} else {
				mobileLotteryLine.setVisibility(View.VISIBLE);
				mobileLotteryLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.more_music_line_1).setVisibility(View.GONE);
				findViewById(R.id.more_music_line_2).setVisibility(View.VISIBLE);
				findViewById(R.id.more_mobileLottery_textview).setVisibility(View.INVISIBLE);
				findViewById(R.id.more_mobileLottery).setEnabled(false);
			}
		}
		if (splashData != null) {
			// Controls the customer survey row; with no launch config its layout default
			// visibility is kept.
			if (splashData.showHeader) {// 客户调研
				findViewById(R.id.more_khdy).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.more_khdy).setVisibility(View.GONE);
			}
		}

		scanButton = (ImageButton) findViewById(R.id.more_scan);
		searchBar = (RelativeLayout) findViewById(R.id.more_search);
		// 设置点击事件
		scanButton.setOnClickListener(this);
		searchBar.setOnClickListener(this);
	}

	/**
	 * No stored flag exists; state is derived from which image is currently visible.
	 */
	final boolean isPushOn() {
		return pushOnImage.getVisibility() == View.VISIBLE;
	}

	/**
	 * Only swaps images and shows a toast; saving the value and calling the push SDK are left to
	 * the caller in the pushBar listener.
	 */
	void setPushEnabled(boolean flag) {
		if (flag) {
			pushOnImage.setVisibility(View.VISIBLE);
			pushOffImage.setVisibility(View.GONE);
			MessageUtil.showToast(this, "推送已打开！", 1);

		} else {
			pushOnImage.setVisibility(View.GONE);
			pushOffImage.setVisibility(View.VISIBLE);
			MessageUtil.showToast(this, "推送已关闭！", 1);
		}
	}

	final boolean isSoundOn() {
		return soundOnImage.getVisibility() == View.VISIBLE;
	}

	final boolean isFlowOn() {
		return flowOnImage.getVisibility() == View.VISIBLE;
	}

	/**
	 * Saves with commit, which writes synchronously, so the value is on disk before the toast
	 * appears.
	 */
	void setSoundEnabled(boolean flag) {
		if (flag) {
			soundOnImage.setVisibility(View.VISIBLE);
			soundOffImage.setVisibility(View.GONE);
			preferencesEditor.putBoolean("soundSwitch", true).commit();
			MessageUtil.showToast(this, "音效已开启！", 1);
		} else {
			soundOnImage.setVisibility(View.GONE);
			soundOffImage.setVisibility(View.VISIBLE);
			preferencesEditor.putBoolean("soundSwitch", false).commit();
			MessageUtil.showToast(this, "音效已关闭！", 1);
		}
	}

	/**
	 * Unlike the push and sound setters, this one shows no toast; onMessage case 2001 shows its
	 * own message after calling it.
	 */
	private void setFlowEnabled(boolean flag) {
		if (flag) {
			flowOnImage.setVisibility(View.VISIBLE);
			flowOffImage.setVisibility(View.GONE);
			preferencesEditor.putBoolean("flowSwitch", true).commit();
		} else {
			flowOnImage.setVisibility(View.GONE);
			flowOffImage.setVisibility(View.VISIBLE);
			preferencesEditor.putBoolean("flowSwitch", false).commit();
		}
	}

	/**
	 * Only ever shows the happy_god row and only ever hides the haishi row; otherwise the layout's
	 * default visibility applies.
	 */
	private void updateFeatureVisibility() {
		if (splashData != null) {
			if (splashData.enableSearch) {
				((RelativeLayout) this.findViewById(R.id.more_happy_god)).setVisibility(View.VISIBLE);
			}
			if (!splashData.showFloor) {
				((RelativeLayout) this.findViewById(R.id.more_haishi)).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Routes a tapped row by view id; each handled branch logs a label through
	 * WebtrendsUtil.logError under moreTab. Ids with no explicit branch are looked up in
	 * MoreActivityEnum, and an id it does not know does nothing.
	 */
	@SuppressWarnings("UnusedDeclaration")
	public void enterNextItem(View v) {
		Intent intent;
		Map<String, Object> fMap = new HashMap<String, Object>();
		if (v.getId() == R.id.more_branch) {
			Bundle b = new Bundle();
			// The branch and hotspot rows open the same map screen and differ only in this
			// "original" path.
			b.putString("original", "/ui/offices");
			intent = new Intent(this, MoreGeneralMapActivity20160303.class);
			intent.putExtras(b);
			startActivity(intent);
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "网点查询");
		} else if (v.getId() == R.id.more_hotspot) {
			Bundle b = new Bundle();
			b.putString("original", "/ui/wlans");
			intent = new Intent(this, MoreGeneralMapActivity20160303.class);
			intent.putExtras(b);
			startActivity(intent);
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "WLAN热点查询");
		} else if (v.getId() == R.id.more_clear_cache) {
			new MoreClear(this).showClearDialog();
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "清除缓存");
		} else if (v.getId() == R.id.more_gesture_pwd) {
			// 设置手势登录登录密码
			if (!isLoggedIn()) {
				showGestureLoginPrompt();
			} else {
				FloorNavigator.startActivityByClassName(this, null, MoreSetGesturePwd.TAG);
			}
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "手势密码");
		} else if (v.getId() == R.id.more_happy_god) {
			// Logged-in users trigger the status check, whose reply reaches onMessage case 273;
			// others get the login prompt from onRefresh.
			if (CommonUtils.isLoggedIn(this)) {
				requestService(CHECK_STATUS_PATH);
			} else {
				onRefresh();
			}

			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "乐翻天");
		} else if (v.getId() == R.id.more_haishi) {
			// 海事及航空漫游费用
			FloorNavigator.startActivityByClassName(this, null, MorePricesActivity.class.getName());
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "海事及航空漫游");
		} else if (v.getId() == R.id.more_life_tips) {
			fMap.put("value", "移动生活小窍门");

			FloorNavigator.startActivityByClassName(this, null, MoreDoohickey.class.getName());
			dismissLoading();
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "移动生活小窍门");
		} else if (v.getId() == R.id.more_music) {
			fMap.put("title", "咪咕音乐");
			fMap.put("webUrl", getResources().getString(R.string.market_music));
			intent = new Intent(this, MiniHtmlActivity.class);
			FloorItemBean bean = new FloorItemBean();
			bean.setTitle("咪咕音乐");
			bean.setWebUrl(getResources().getString(R.string.market_music));
			// MiniHtmlActivity reads the page title and address from the FloorItemBean extra, with
			// fFreeLogin set to false.
			intent.putExtra("fFreeLogin", false);
			intent.putExtra("floorItemBean", bean);
			startActivity(intent);
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "咪咕音乐");
		} else if (v.getId() == R.id.more_wdjb) {
			intent = new Intent();
			Bundle b = new Bundle();
			// The "info" flag distinguishes this scan from the plain scan in onClick, which passes
			// no extras.
			b.putString("flag", "info");
			intent.putExtras(b);
			intent.setClass(this, CaptureActivity.class);
			startActivity(intent);
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "授权卡号销售网点鉴别");
		} else if (v.getId() == R.id.more_mobileLottery) {// 手机彩票

			// The service path comes from a string resource and 8451 is the message id; the reply
			// is handled in onMessage case 8451.
			requestOffer(getResources().getString(R.string.servicedeal), 8451);
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "手机彩票");

		} else if (v.getId() == R.id.more_khdy) {
			// The reply is handled in onMessage case 8452.
			requestSurvey();
		}else if(v.getId()==R.id.more_international_tariff){//漫游资费
			fMap.put("title", "漫游资费");
			fMap.put("webUrl", "https://service.example:1443/cmbh3/ui/myzf");
			intent = new Intent(this, MiniHtmlActivity.class);
			FloorItemBean bean = new FloorItemBean();
			bean.setWebUrl("https://service.example:1443/cmbh3/ui/myzf");
			bean.setTitle("漫游资费");
			intent.putExtra("fFreeLogin", false);
			intent.putExtra("floorItemBean", bean);
			startActivity(intent);
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "漫游资费");
		} else { // 普通转场入口点都会转到此处
			// Handles every remaining row through the id-to-class table in MoreActivityEnum.
			MoreActivityEnum activityEnum = MoreActivityEnum.fromResId(v.getId());
			if (activityEnum != null)
				FloorNavigator.startActivityByClassName(this, null, activityEnum.getTargetClassName());

		}
	}

	public void onRefresh() {
		// onRefresh, showGestureLoginPrompt and showLoginPrompt show the same two-button dialog:
		// the first listener opens LoginActivityWithShortMessage with "bole" set to true, and the
		// second does nothing.
		showDialogDeprecated("温馨提示", "亲，请您先登录", new String[] { "立即登录", "再逛逛" }, new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 确定
				Intent intent = new Intent(MoreActivity.this, LoginActivityWithShortMessage.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("bole", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 取消
			}
		});
	}

	/**
	 * 显示手势登录时的登录提示dialog
	 */
	public void showGestureLoginPrompt() {
		showDialogDeprecated("温馨提示", "亲，请您先登录", new String[] { "立即登录", "再逛逛" }, new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 确定
				Intent intent = new Intent(MoreActivity.this, LoginActivityWithShortMessage.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("bole", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 取消
			}
		});
	}

	@Override
	public void showLoginPrompt() {
		showDialogDeprecated("温馨提示", "亲，请您先登录", new String[] { "立即登录", "再逛逛" }, new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 确定
			Intent intent = new Intent(MoreActivity.this, LoginActivityWithShortMessage.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("bole", true);
			intent.putExtras(bundle);
			startActivity(intent);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 取消
			}
		});
	}

	/**
	 * Handles the status check reply and always posts message 273. A non-zero code or null data
	 * becomes a null result and an error text. If parsing throws, for example when a failed reply
	 * has no "status" object, the already obtained message is sent with the parse-error text and
	 * arg1 0, so onMessage shows a toast instead of opening the page.
	 */
	private ResultCallback requestCallback = new ResultCallback() {
		@Override
		public void onResult(com.elsavel.cm.busihall.http.Result2 result2) {
			String result = result2.code == 0 && result2.data != null ? result2.data.toString() : null;
			// Loading is dismissed before any parsing, so it closes even when the reply is bad.
			dismissLoading();
			Message message = null;
			try {
				message = handler.obtainMessage(273);
				if (result == null) {
					message.arg1 = 0;
					message.obj = getString(R.string.exception_data_is_null);
				} else {
					response = new JSONObject(result);
					// Only a successful reply sets arg1 to 1. A null result or a reply with
					// success=false sets arg1 to 0, with an error text or the server's status message as obj.
					if (response.optBoolean("success")) {
						message.arg1 = 1;
						message.obj = result;
					} else {
						message.arg1 = 0;
						message.obj = response.optJSONObject("status").optString("msg");
					}
				}
				message.sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				if (message != null) {
					message.arg1 = 0;
					message.obj = getString(R.string.exception_json_parse);
					message.sendToTarget();
				}
			}
		}
	};

	/**
	 * Used by requestService for any path other than CHECK_STATUS_PATH; it reads the result but
	 * posts no message, so such replies never reach onMessage.
	 */
	private ResultCallback fallbackCallback = new ResultCallback() {
		@Override
		public void onResult(com.elsavel.cm.busihall.http.Result2 result2) {
			String result = result2.code == 0 && result2.data != null ? result2.data.toString() : null;
		}
	};

	/**
	 * Shows the loading view, configures the shared RequestHelper for synchronous mode with a
	 * listener that hides loading, then posts. For the status path it uses postEncrypted with the
	 * config's "activeAddr" when present. Example: addresses {"activeAddr": A} gives
	 * postEncrypted(A, path, ...), while a null or empty map gives a plain post.
	 */
	private void requestService(String path) {
		showRandomLoading();
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.init(this);
		requestHelper.setListener(new CMRequestListener() {
			@Override
			public void hideLoading() {
				dismissLoading();
			}
		});
		requestHelper.setSync(true);
		if (path.equals(CHECK_STATUS_PATH)) {
			// The config is read again from the data map, so a value stored after onCreate is used
			// here.
			HomeConfig splashData = (HomeConfig) app.getDataMap().get("splash_data");
			if(splashData == null){
				splashData = BeanHolder.getBean();
			}
			if (splashData == null) {
				requestHelper.post(path, buildRequestParams(), requestCallback);
			} else {
				Map<String, String> addresses = splashData.addresses;
				if (addresses != null && addresses.size() != 0 && addresses.containsKey("activeAddr")) {
					requestHelper.postEncrypted(addresses.get("activeAddr"), path, buildRequestParams(), requestCallback);
				} else {
					requestHelper.post(path, buildRequestParams(), requestCallback);
				}
			}
		} else {
			requestHelper.post(path, buildRequestParams(), fallbackCallback);
		}
	}

	/**
	 * Builds a token body from the account token and the login number; the token is passed as null
	 * when no account detail is stored, as after logout.
	 */
	private String buildRequestParams() {
		// Re-reads homeData from the application data map, the same copy refreshLeftDrawer reads.
		homeData = (MenuItem2) app.getDataMap().get("homeData");
		return new RequestBodyBuilder(this).buildTokenBody(homeData == null || homeData.detail == null ? null : homeData.detail.token, getLoginNumber());
	}

	/**
	 * Dispatches replies and events by message.what; after any case, including unknown ids,
	 * loading is dismissed at the end. The cases for 2001, 5001, 2002, 8451 and 8452 take their
	 * data from the shared response field, so they rely on a callback having just stored the
	 * matching reply.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void onMessage(Message message) {
		Version version;
		Intent intent;
		Map<String, Object> fMap = new HashMap<String, Object>();
		switch (message.what) {
		case 0:
			version = (Version) message.obj;
			if (version != null) {
				// Only a forced update opens the update dialog; an optional version and a null
				// version both show the same "no new version" toast.
				if (version.forceUpdate) {
					UpdateDialogHelper dialog = new UpdateDialogHelper(this);
					dialog.checkUpdate(version);
				} else {
					MessageUtil.showToast(this, "没有新的版本", 1);
				}
			} else {
				MessageUtil.showToast(this, "没有新的版本", 1);
			}
			break;
		case 1:
			MessageUtil.showToast(this, "检查更新失败", 1);
			dismissLoading();
			break;
		case 4352: // 标签流量及佰番
			// Message obj must be a "title@code" string; handleTitledResult parses it.
			handleTitledResult((String) message.obj);
			break;
		case 17: //手机彩票
				
				intent=new Intent();
				// Opens the lottery screen with the current login number as "phoneNum".
				intent.setClass(MoreActivity.this, LotteryTabfragment.class);
				intent.putExtra("phoneNum",getLoginNumber());
				startActivity(intent);
				break;
		case 2001: // 流量提醒
			if (response.optBoolean("success")) {
				// On success the flow switch is flipped, read back and saved; switching off also
				// stores "on" = "off" and shows the server's tips in a dialog, while switching on
				// shows them as a toast.
				boolean flowOn = !isFlowOn();
				setFlowEnabled(flowOn);
				flowOn = isFlowOn();
				preferencesEditor.putBoolean("flowSwitch", flowOn).commit();
				if (!flowOn) {// 保存关闭状态
					preferencesEditor.putString("on", "off").commit();
					showMessageWithListener("温馨提示", response.optJSONObject("data").optString("tips"), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				} else {
					MessageUtil.showToast(this, response.optJSONObject("data").optString("tips"), 1);
				}
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 2);
			}
			break;
		case 4369:
			handleTitledResult((String) message.obj);
			break;
		case 4370:
			if (TextUtils.isEmpty(((String) message.obj))) {
				MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			} else {
				showWarning(message.obj.toString());
			}
			break;
		case 1010: // 刷新用户状态
			refreshUserState();
			break;
		case 5001: // 账号注销
			if (response.optBoolean("success")) {
				// The selected floor index is set to 1 before logging out; the server's status
				// message is shown whether or not the request succeeded.
				FloorState.selectedIndex = 1;
				logout();
			}
			MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "注销");
			break;
		case 2002: // 我的订单
			if (response.optBoolean("success")) {
				// The order page address is taken from the reply's data.code field.
				String url = response.optJSONObject("data").optString("code");
				fMap.put("title", "我的订单");
				fMap.put("webUrl", url);
				intent = new Intent(this, MiniHtmlActivity.class);
				FloorItemBean bean = new FloorItemBean();
				bean.setTitle("我的订单");
				bean.setWebUrl(url);
				intent.putExtra("fFreeLogin", false);
				intent.putExtra("floorItemBean", bean);
				startActivity(intent);
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "我的订单");
			break;
		case 8452:// 客户调研
			dismissLoading();
			// arg1 1 marks a missing or unparsable reply from requestSurvey and shows its text;
			// any other value falls through to the success check on response.
			if (message.arg1 == 1) {
				MessageUtil.showToast(this, (String) message.obj, 2);
			} else if (response.optBoolean("success")) {
				JSONObject obj = response.optJSONObject("data");
				if (obj != null) {
					String surveyPath = obj.optString("url");
					if (!TextUtils.isEmpty(surveyPath)) {
						// The relative url from the reply is appended to a fixed base address.
						// Example: "q/1" becomes that base followed by "q/1". An empty url shows
						// the reply's data.message instead.
						String url = "https://service.example:1443/cmbh3/" + obj.optString("url");
						fMap.put("title", "推荐度调研");
						fMap.put("webUrl", url);
						intent = new Intent(this, MiniHtmlActivity.class);
						FloorItemBean bean = new FloorItemBean();
						bean.setTitle("推荐度调研");
						bean.setWebUrl(url);
						intent.putExtra("fFreeLogin", false);
						intent.putExtra("floorItemBean", bean);
						startActivity(intent);
					} else {
						MessageUtil.showToast(this, response.optJSONObject("data").optString("message"), 2);
					}
				}
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 2);
			}
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "客户调研");
			break;
		case 8451:// 为手机彩票服务
			// arg1 1 marks a missing or unparsable reply from requestOffer; otherwise success is
			// judged from response.
			if (message.arg1 == 1) {
				MessageUtil.showToast(this, (String) message.obj, 2);
			} else if (response.optBoolean("success")) {

				JSONObject obj = response.optJSONObject("data");
				if (obj != null) {
					String url = obj.optString("webUrl");
					offerId = obj.optString("offerId");
					// A web address opens the offer page; with no address but an offerId the user
					// is asked to subscribe; with neither, data.message is shown.
					if (!TextUtils.isEmpty(url)) {
						String title = "";
						try {
							if (obj.optJSONArray("offerInfos") != null) {
								// The title is the first offer's "OfferName". An empty
								// "offerInfos" array makes getJSONObject(0) throw, and the catch
								// leaves the title as "".
								title = obj.optJSONArray("offerInfos").getJSONObject(0).optString("OfferName");
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						fMap.put("title", title);
						fMap.put("webUrl", url);
						intent = new Intent(this, MiniHtmlActivity.class);
						FloorItemBean bean = new FloorItemBean();
						bean.setTitle(title);
						bean.setWebUrl(url);
						intent.putExtra("fFreeLogin", false);
						intent.putExtra("floorItemBean", bean);
						startActivity(intent);
					} else if (!TextUtils.isEmpty(offerId)) {
						showDialogDeprecated("温馨提示", "请开通\"手机彩票\"业务", new String[] { "确定", "取消" }, new View.OnClickListener() {
							@Override
							public void onClick(View v) { // 确定
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) { // 取消

							}
						});
					} else {
						MessageUtil.showToast(this, response.optJSONObject("data").optString("message"), 2);
					}

				}
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 2);
			}
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "手机彩票");
			break;
		case 273:
			// requestCallback sets arg1 0 for any failure and puts the text to show in obj; arg1 1
			// opens the activity page.
			if (message.arg1 == 0) {
				MessageUtil.showToast(this, (String) message.obj, 2);
				break;
			}
			FloorNavigator.startActivityByClassName(this, null, HappyGodActivte.class.getName());
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "乐翻天");
			break;
		}
		dismissLoading();
	}
	
	// 解析“标题@编码”格式的结果并弹出确认框
	private void handleTitledResult(String statusCode) {
		// Acts only when the text splits into exactly two parts on "@"; the first part becomes the
		// dialog title. Example: "Gift@P01" gives title "Gift" and code "P01". "Gift@" splits into
		// one part because Java drops trailing empty strings, and "a@b@c" gives three parts, so
		// both show nothing.
		if (!TextUtils.isEmpty(statusCode)) {
			if (statusCode.split("@").length == 2) {
				String pkgCode;
				String title;
				try {
					title = statusCode.split("@")[0];
					pkgCode = statusCode.split("@")[1];
				} catch (Exception e) {
					MessageUtil.showToast(this, getString(R.string.exception_json_parse), 2);
					return;
				}
				showOkCancelDialog(this, title, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// actionReceiver is registered on every onCreate, so it is unregistered without a null
		// check; the drawer receiver is checked first.
		unregisterReceiver(actionReceiver);
		if (leftDrawerReceiver != null) {
			unregisterReceiver(leftDrawerReceiver);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.more_icon:
			// The top-right icon doubles as a login button when logged out and as the drawer
			// opener when logged in.
			if (!isLoggedIn()) {
				intent.setClass(MoreActivity.this, LoginActivityWithShortMessage.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("bole", true);
				intent.putExtras(bundle);
				startActivity(intent);
				WebtrendsUtil.logError(WebtrendsUtil.moreTab, "登录");
			} else {
				// Opens the drawer from the left edge.
				drawerLayout.openDrawer(Gravity.LEFT);
				WebtrendsUtil.logError(WebtrendsUtil.moreTab, "个人中心");
			}
			break;
		case R.id.more_scan:// 二维码扫描
			intent.setClass(this, CaptureActivity.class);
			startActivity(intent);
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "二维码扫描");
			break;
		case R.id.more_search:// 搜索
			FloorNavigator.startActivityByClassName(this, null, SearchActivity20170411.class.getName());
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "搜索");
			break;
		}
	}

	/**
	 * 刷新用户状态
	 */
	public void refreshUserState() {
		// Updates the top-right icon and badge for the login state and always ends by redrawing
		// the drawer. The badge shows the sum of "msgNum" and "mailNum" from the data map.
		// Example: 2 messages and 3 mails show "5"; a sum of 0 shows no badge.
		if (isLoggedIn()) {
			userIconText.setText("");
			userIconText.setBackgroundResource(R.drawable.home_log_icon);
			if (app.getDataMap().get("mailNum") != null) {
				// The map value must be an Integer, or this cast throws.
				mailCount = (Integer) app.getDataMap().get("mailNum");
			}
			if (app.getDataMap().get("msgNum") != null) {
				msgCount = (Integer) app.getDataMap().get("msgNum");
			}
			int count = msgCount + mailCount;
			// A total of 0 creates no badge and hides a badge shown earlier.
			if (count > 0) {
				if (badgeView == null) {
					badgeView = new BadgeView(this, iconLayout);
				}
				badgeView.setTextSize(8);
				badgeView.setText(count + "");
				badgeView.show();
			} else if (badgeView != null) {
				badgeView.hide();
			}
		} else {
			if (badgeView != null) {
				badgeView.hide();
			}
			userIconText.setBackgroundResource(0);
			userIconText.setText("登录");
		}
		// 左侧抽屉刷新UI
		refreshLeftDrawer();
	}

	/**
	 * Created on the first positive count, attached to iconLayout and reused afterwards; it stays
	 * null until then.
	 */
	private BadgeView badgeView;

	// 流量提醒
	public void requestOffer(String servId, final int msgId) {
		// Reconfigures the shared RequestHelper before posting, since other requests set their own
		// listener on the same object.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new CMRequestListener() {
			@Override
			public void hideLoading() {
				dismissLoading();
			}
		});

		// The loading view is shown by buildFlowRemindBody, which runs while the arguments of this
		// post are built. The reply is posted to the handler under the caller's msgId.
		requestHelper.post(servId, buildFlowRemindBody(msgId), new ResultCallback() {
			@Override
			public void onResult(com.elsavel.cm.busihall.http.Result2 result2) {
			String result = result2.code == 0 && result2.data != null ? result2.data.toString() : null;
				dismissLoading();
				Message message = null;
				try {
					message = handler.obtainMessage(msgId);
					if (result == null) {
						// For this request arg1 1 means a missing or unparsable reply, the
						// opposite of requestCallback's convention.
						message.arg1 = 1;
						message.obj = getString(R.string.exception_data_is_null);
					} else {
						JSONObject object = new JSONObject(result);
						response = object;
						// Only a failed reply sets arg1 here. The 8451 handler uses arg1 only to spot
						// a missing reply and otherwise checks "success" on the shared response field.
						if (object != null) {
							if (object.optBoolean("success")) {
								message.obj = result;
							} else {
								message.arg1 = 0;
								message.obj = object.optJSONObject("status").optString("msg");
							}
						}
					}
					message.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					if (message != null) {
						message.arg1 = 1;
						message.obj = getString(R.string.exception_json_parse);
						message.sendToTarget();
					}
				}
			}
		});
	}

	/**
	 * Posts a survey request to the path in the Taren4g_personal string resource; the reply always
	 * comes back as message 8452.
	 */
	private void requestSurvey() {
		showRandomLoading();
		requestHelper.init(this);
		requestHelper.setSync(true);
		requestHelper.setListener(new CMRequestListener() {
			@Override
			public void hideLoading() {
				dismissLoading();
			}
		});

		// arg1 values here are 1 for a missing or unparsable reply, 2 for success and 0 for a
		// server failure.
		requestHelper.post(getResources().getString(R.string.Taren4g_personal), buildSurveyBody(), new ResultCallback() {
			@Override
			public void onResult(com.elsavel.cm.busihall.http.Result2 result2) {
			String result = result2.code == 0 && result2.data != null ? result2.data.toString() : null;
				dismissLoading();
				Message message = null;
				try {
					message = handler.obtainMessage(8452);
					if (result == null) {
						message.arg1 = 1;
						message.obj = getString(R.string.exception_data_is_null);
					} else {
						JSONObject object = new JSONObject(result);
						response = object;
						if (object != null) {
							if (object.optBoolean("success")) {
								// A successful survey reply is marked with arg1 2. onMessage case
								// 8452 uses arg1 only to spot a missing reply, then relies on the shared response field.
								message.arg1 = 2;
								message.obj = result;
							} else {
								message.arg1 = 0;
								message.obj = object.optJSONObject("status").optString("msg");
							}
						}
					}
					message.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					if (message != null) {
						message.arg1 = 1;
						message.obj = getString(R.string.exception_json_parse);
						message.sendToTarget();
					}
				}
			}
		});
	}

	/**
	 * Builds {"body": {"mobileNo": ..., "flowRemind": ...}} from the current login number and the
	 * flowRemind field. With org.json, putting a null number removes the key, so a logged-out user
	 * sends no mobileNo.
	 */
	private String buildFlowRemindBody(int msgId) {
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();
		try {
			body.put("mobileNo", app.getDataMap().get("currentLoginNumber"));
			body.put("flowRemind", flowRemind);
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

	private String buildSurveyBody() {
		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();
		try {
			// The survey is identified by a fixed offerId string.
			body.put("offerId", "online-questionnaire-main");
			body.put("mobileNo", ((String) (app.getDataMap().get("currentLoginNumber"))));
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

	/**
	 * 注销数据清空
	 */
	public void logout() {
		// Clears login state in the shared data map and static caches, then broadcasts the logout
		// action; the receiver from registerActionReceiver picks it up and redraws the drawer.
		drawerLayout.closeDrawer(Gravity.LEFT);
		if (badgeView != null) {
			badgeView.hide();
		}
		// "isLogin" is set to false and the listed account keys are removed, so later readers of
		// the map find no account data.
		app.getDataMap().put("isLogin", false);

		app.getDataMap().remove("msgNum");
		app.getDataMap().remove("mailNum");
		app.getDataMap().remove("currentLoginNumber");
		app.getDataMap().remove("homeData");
		app.getDataMap().remove("user_package_info");
		app.getDataMap().remove("exchangeList");
		app.getDataMap().remove("bind_status");
		app.getDataMap().remove("recharge_number");
		TitleBar.drawableCache.clear();
		// The shared points value is reset to "0".
		PointExchangeFragment.currentScore = String.valueOf(0);// 积分清空
		ServicePagerAdapter.thirdPageLoaded = true;
		ServicePagerAdapter.thirdPageLoaded = true;
		// Reassigns the preferences field to the "pull_sign" file, while preferencesEditor keeps
		// writing to "p_r_p"; push is set up again only when this file's "pull_sign" flag is true
		// or missing.
		preferences = getSharedPreferences("pull_sign", Context.MODE_PRIVATE);
		if (preferences.getBoolean("pull_sign", true)) {
			JPushInterface.setDebugMode(false);
			JPushInterface.init(this);
		}
		trackEvent("注销", "001");
		Intent intent = new Intent();
		intent.setAction("com.elsavel.cm.logout");
		// Sent last so that receivers see the data map already cleared.
		sendBroadcast(intent);
	}

	/**
	 * 注册左侧抽屉的广播
	 */
	private void registerLogoutReceiver() {

		// Listens for the left-drawer action and answers it by calling refreshUserState, which
		// redraws both the badge and the drawer.
		leftDrawerReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.elsavel.cm.mainframe.leftdrawer")) {
					refreshUserState();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elsavel.cm.mainframe.leftdrawer");
		registerReceiver(leftDrawerReceiver, filter);
	}

	// 跳转首页
	public void startHomeActivity(View v) {
		// Takes a View so it can serve as a click handler, like enterNextItem.
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
	}

}
