/*
 * Builds the "mine" tab screen. initViews binds the account header, the balance, fee and traffic
 * tiles, the floor list and the buttons, registers a broadcast receiver, and registers the
 * fragment with RequestManager; the returned handle is kept in the static dataManager. loadData
 * either shows figures cached in homeData or, when logged in without a cached balance, sends
 * user-info, package and gender requests through the shared RequestHelper singleton. onMessage
 * handles numbered messages, including the request codes handed to the callbacks, and uses them to
 * fill the tiles, rebuild the floor list or run logout. Logout clears the application cache,
 * broadcasts "login_state_mine" (which this fragment's own receiver listens for) and posts
 * messages to other fragments' static dataManager handles.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.manager.RequestManager;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.adapter.ServicePagerAdapter;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.ConfirmDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.ServiceStatus;
import com.elsavel.cm.busihall.ui.service.activity.MyActivity;
import com.elsavel.cm.busihall.ui.service.activity.ServiceMyActivity;
import com.elsavel.cm.busihall.ui.v3.home.AccountSwitchActivity;
import com.elsavel.cm.busihall.ui.v3.home.PersonalInformationActivity;
import com.elsavel.cm.busihall.ui.v3.home.SearchActivity;
import com.elsavel.cm.busihall.ui.v30102.service.search.ServicePrefectureFlowV30102Activity;
import com.elsavel.cm.busihall.ui.v4.SessionState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.MineFloorPresenter;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.PhoneBillsActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.FloorAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ObservableScrollView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;
import com.elsavel.cm.busihall.util.ActivityNavigator;
import com.elsavel.cm.busihall.util.AnalyticsTracker;
import com.elsavel.cm.busihall.util.HomeDataFactory;
import com.elsavel.cm.busihall.util.PhoneFormatter;
import com.elsavel.cm.busihall.util.UtilHelper;
import com.sh.cm.busihall.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements View.OnClickListener,
		MessageCallback {

	/**
	 * Handle returned by RequestManager.register(this) in initViews. It is static, so each
	 * initViews call replaces it for every caller. On successful logout this class posts 39028 to
	 * it, and onMessage has a case for 39028 that recreates MineFloorPresenter.
	 */
	public static RequestManager.DataCallback dataManager;
	private TextView scoreText;
	private String tagName = "MineFragment";
	private TextView money1Text;
	private TextView money2Text;
	private TextView money3Text;
	private TextView brandText;
	private TextView phoneText;
	private TextView switchAccountText;
	private RequestHelper requestHelper; // 请求对象，各请求都是请求封装好的请求对象
	private RequestManager loginManager; // 请求管理对象，用于对请求的管理
	/**
	 * Assigned only in LoginStateReceiver, from cache key "homeData". refreshBalanceInfo uses it
	 * to skip the network requests when it already holds a non-empty usable balance.
	 */
	private MenuItem2 homeData;
	private ImageView avatarImage;
	private ImageView avatarImage1;
	private RelativeLayout loginLayout;
	private LinearLayout unLoginLayout;
	private LinearLayout loggedInLayout;

	private TextView yuan1Text;
	private TextView yuan2Text;
	private TextView yuan3Text;
	private TextView levelText;

	private ImageView levelIcon;
	private RelativeLayout totalFeeLayout;
	private RelativeLayout nowFeeLayout;
	private RelativeLayout flowLayout;
	LinearLayout titleBarLayout;
	private LinearLayout settingLayout;
	private LinearLayout containerLayout;
	private ListView mineListView;
	private Drawable courseSettingIcon;
	private Drawable enterIcon;
	private UtilHelper utilHelper;
	private LoginStateReceiver loginStateReceiver;
	private HomeConfig splashData;
	private ElsaVelApplication appInstance;
	private Button exitButton;

	/**
	 * Request code passed with gender lookups, both from requestSexInfo and from case 8738 through
	 * requestMobileInfo.
	 */
	private static int sexRequestCode = 20736;
	private TextView learningRecordText;
	private LinearLayout mSearchLayout;
	private TextView mQueryOrScanText;
	PullToRefreshView pullToRefreshView;
	// 人脸识别
	private TextView realFaceText;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_mime;
	}

	@Override
	public void initViews(View rootView) {

		// The receiver is created once per fragment instance and reused by later initViews calls.
		// onDestroy unregisters it when it is non-null.
		if (loginStateReceiver == null) {

			loginStateReceiver = new LoginStateReceiver();
		}

		title = (FrameLayout) rootView.findViewById(R.id.fm_mine_fm_title);
		pullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.fragment_mine_pulltorefresh);
		rl_title_img = (ImageView) rootView.findViewById(R.id.fm_mine_rl_title_img);
		levelText = (TextView) rootView.findViewById(R.id.tv_leval);

		yuan1Text = (TextView) rootView.findViewById(R.id.tv_yuan1);
		yuan2Text = (TextView) rootView.findViewById(R.id.tv_yuan2);
		yuan3Text = (TextView) rootView.findViewById(R.id.tv_yuan3);

		totalFeeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_zonghuafei);
		nowFeeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_nowhuafei);
		flowLayout = (RelativeLayout) rootView.findViewById(R.id.rl_liuliang);

		titleBarLayout = (LinearLayout) rootView.findViewById(R.id.rl_title_mine);
		containerLayout = (LinearLayout) rootView.findViewById(R.id.ll_container);
		mineListView = (ListView) rootView.findViewById(R.id.lv_mine);
		settingLayout = (LinearLayout) rootView.findViewById(R.id.ll_setting);

		levelIcon = (ImageView) rootView.findViewById(R.id.iv_mine_leval);
		brandText = (TextView) rootView.findViewById(R.id.tv_coard);
		phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
		balanceText = (TextView) rootView.findViewById(R.id.tv_usableBalance);
		realFaceText = (TextView) rootView.findViewById(R.id.tv_realFace);
		scoreText = (TextView) rootView.findViewById(R.id.tv_score);
		mSearchLayout = (LinearLayout) rootView.findViewById(R.id.activities_search);
		courseSettingIcon = activity.getResources().getDrawable(R.drawable.my_main_i_coursesetting);
		enterIcon = activity.getResources().getDrawable(R.drawable.my_main_i_enter);
		utilHelper = new UtilHelper();
		// Listens for the same "login_state_mine" action that this class broadcasts in cases 5001
		// and 4696 of onMessage.
		activity.registerReceiver(loginStateReceiver, new IntentFilter(
				"login_state_mine"));
		appInstance = (ElsaVelApplication) activity.getApplication();
		// Falls back to HomeDataFactory's default configuration when the cache has no
		// "splash_data" entry.
		splashData = (HomeConfig) appInstance.getCache().get("splash_data");
		if (splashData == null) {
			splashData = HomeDataFactory.getDefaultConfig();
		} 
		exitButton = (Button) rootView.findViewById(R.id.but_exit);
		money1Text = (TextView) rootView.findViewById(R.id.tv_money1);
		money2Text = (TextView) rootView.findViewById(R.id.tv_money2);
		money3Text = (TextView) rootView.findViewById(R.id.tv_money3);
		learningRecordText = (TextView) rootView.findViewById(R.id.tv_learningrecord);

		mLearnGradeText = (TextView) rootView.findViewById(R.id.i_study_learn_grade);
		detailText = (TextView) rootView.findViewById(R.id.tv_detail);
		downloadText = (TextView) rootView.findViewById(R.id.tv_i_download);
		unLoginLayout = (LinearLayout) rootView.findViewById(R.id.ll_unLogin);
		loginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_login);
		loggedInLayout = (LinearLayout) rootView.findViewById(R.id.ll_contain);
		switchAccountText = (TextView) rootView.findViewById(R.id.tv_left);
		requestHelper = RequestHelper.getInstance();// 获取请求对象的实例
		loginManager = RequestManager.getInstance();// 获取请求管理对象的实例
		dataManager = loginManager.register(this);
		avatarImage = (ImageView) rootView.findViewById(R.id.iv_avatar);
		avatarImage1 = (ImageView) rootView.findViewById(R.id.iv_avatar1);
		// Replaces the value cast from activity.getApplication() a few lines above with the value
		// returned by ElsaVelApplication.getInstance().
		appInstance = ElsaVelApplication
				.getInstance();
		mQueryOrScanText = (TextView) rootView
				.findViewById(R.id.query_or_scan);

		avatarImage.setOnClickListener(this);
		switchAccountText.setOnClickListener(this);
		flowLayout.setOnClickListener(this);
		nowFeeLayout.setOnClickListener(this);
		totalFeeLayout.setOnClickListener(this);
		
		// 右上角和横条布局
		mQueryOrScanText.setOnClickListener(this);
		mSearchLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);

		// The exit button is handled by ExitClickListener, not by this fragment's onClick switch.
		exitButton.setOnClickListener(new ExitClickListener(this));// 退出按钮
		// 判断是否登录

		updateLoginViews();
		updateLoginLayout();
		// scrollView must be set before any onMessage path runs, because scrollToTop calls it
		// without a null check.
		scrollView = (ObservableScrollView) rootView.findViewById(R.id.fragment_mime_scrollview);
		scrollView.setScrollViewListener(new ScrollListener(this));
		
		//通讯录同步
		contactSyncView = rootView.findViewById(R.id.fg_mine_contact_sync);
		contactSyncView.setOnClickListener(new ContactSyncClickListener(this));
		// Needs pullToRefreshView and title, which are both looked up earlier in this method.
		initPullRefresh();
	}

	@Override
	public void onDestroy() {
		if (loginStateReceiver != null) {
			activity.unregisterReceiver(loginStateReceiver);
		}
		super.onDestroy();
	}

	private ObservableScrollView scrollView;
	private int pageIndex = 0;
	private List<String> titleList = new ArrayList<String>();
	private List<String> subtitleList = new ArrayList<String>();
	protected UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private TextView mLearnGradeText, detailText, downloadText;
	private List<FloorItemBean> floorList = new ArrayList<FloorItemBean>();
	private TextView balanceText;
	JSONObject customerInfo = null;
	List<FloorItemBean> floorListCopy = new ArrayList<FloorItemBean>();
	private View contactSyncView;
	private FrameLayout title;
	ImageView rl_title_img;

	private void initPullRefresh() {
		// The title bar and both refresh listeners are handed to the pull-to-refresh view. Each
		// listener is built with a reference to this fragment.
		pullToRefreshView.setTitleBar(title);
		pullToRefreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
		pullToRefreshView.setOnFooterRefreshListener(new FooterRefreshListener(this));
	}

	private void updateLoginViews() {
		// The exit button and the floor container are visible only while logged in, and are hidden
		// completely (GONE) otherwise.
		if (isLoggedIn()) {
			exitButton.setVisibility(View.VISIBLE);
			containerLayout.setVisibility(View.VISIBLE);
		} else {
			exitButton.setVisibility(View.GONE);
			containerLayout.setVisibility(View.GONE);
		}
	}

	// 对登录的进行变更
	private void updateLoginLayout() {
		// Logged out, only unLoginLayout shows. Logged in, loginLayout and loggedInLayout show and
		// unLoginLayout is hidden.
		if (!isLoggedIn()) {
			unLoginLayout.setVisibility(View.VISIBLE);//显示登录按钮
			loggedInLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.GONE);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.VISIBLE);//显示个人头像
			unLoginLayout.setVisibility(View.GONE);
		}
		
		if(isLoggedIn()){
		}else{
		}
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void loadData() {
		// Runs in this order: the login state is refreshed first, so the isLoggedIn checks in
		// refreshBalanceInfo and updateLoginButton see the current state. MineFloorPresenter is
		// created in between, and case 1000 later reads its static cachedMineFloors.
		refreshLoginState();
		new MineFloorPresenter(activity);
		refreshBalanceInfo();
		updateLoginButton();
	}

	/**
	 * Sets context, loading flag and start callback on the shared RequestHelper singleton before
	 * each request. Every request method here sets them again because the values live on that
	 * single instance. The reply goes to SexInfoCallback.
	 */
	private void requestSexInfo(String requestUrl, int requestCode) {
		requestHelper.setContext(activity);
		requestHelper.setLoading(true);
		requestHelper.setStartCallback(new SexStartCallback(this));
		requestHelper.request(requestUrl,
				buildLoginBody(requestCode),
				new SexInfoCallback(this));
	}

	/**
	 * Produces {"body":{"mobileNo":<cached currentLoginNumber>}}. Unlike buildRequestBody it never
	 * reads overrideMobile, and requestCode does not appear in the body.
	 */
	private String buildLoginBody(int requestCode) {
		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();

		try {
			body.put("mobileNo", appInstance.getCache().get(
					"currentLoginNumber"));

			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return request.toString();
	}
	
	/**
	 * Does nothing when logged out. When logged in, it either requests fresh data or fills the
	 * tiles from homeData.
	 */
	private void refreshBalanceInfo() {
		if (isLoggedIn()) {
			// Any of these triggers three requests: no homeData, no detail, or an empty
			// usableBalance. The user-info reply is handled as 50001, the package reply as 50002,
			// and the gender reply uses sexRequestCode.
			if (homeData == null || homeData.detail == null
					|| TextUtils.isEmpty(homeData.detail.usableBalance)) {
				String requestUrl ="/user/getInfo";
				requestUserInfo(
						requestUrl,
						50001);

				//套餐信息
				requestPackageInfo("/user/pkgInfo", 50002);
				
				// 请求性别信息
				requestSexInfo(activity.getResources().getString(R.string.getSex), sexRequestCode);

			} else {
				if (homeData != null && homeData.detail != null) {// 从缓存取值
					// "--" counts as missing. In that case the amount shows "--" and the unit
					// label is emptied, so the screen never shows "-- 元".
					if (homeData.detail.usableBalance != null
							&& !"--".equals(homeData.detail.usableBalance)) {
						money1Text
								.setText(homeData.detail.usableBalance);
						yuan1Text.setText("元");
					} else {
						money1Text.setText("--");
						yuan1Text.setText("");
					}

					if (homeData.detail.realFee != null
							&& !"--".equals(homeData.detail.realFee)) {
						money2Text
								.setText(homeData.detail.realFee);
						yuan2Text.setText("元");
					} else {
						money2Text.setText("--");
						yuan2Text.setText("");
					}

					// The last two characters are taken as the unit. For example, "512.3MB" gives
					// the amount "512.3" and the unit "MB". The length check keeps substring from
					// failing on a one-character value.
					if (homeData.detail.countGprs != null
							&& !TextUtils.isEmpty(homeData.detail.countGprs) && !"--".equals(homeData.detail.countGprs)
							&& homeData.detail.countGprs.length() >= 2) {// 剩余流量，可以分为M和G
						String amount = homeData.detail.countGprs.substring(0,
								homeData.detail.countGprs.length() - 2);
						money3Text.setText(amount);
						// If the suffix is neither MB nor GB (case ignored), the amount is still
						// shown but yuan3Text keeps whatever text it had before.
						if ("MB".equalsIgnoreCase(homeData.detail.countGprs
								.substring(homeData.detail.countGprs.length() - 2))) {
							yuan3Text.setText("MB");
						} else if ("GB".equalsIgnoreCase(homeData.detail.countGprs
								.substring(homeData.detail.countGprs.length() - 2))) {
							yuan3Text.setText("GB");

						}
					} else {
						money3Text.setText("--");
						yuan3Text.setText("");
					}
					brandText.setText(homeData.detail.brandName);
					// The number comes from the cache key "currentLoginNumber" and is passed
					// through PhoneFormatter before display.
					String data = PhoneFormatter
							.format(((String) appInstance.getCache().get(
									"currentLoginNumber")));
					phoneText.setText(data);
					// Also stores the level in creditLevel, which the ll_setting click later
					// passes to PersonalInformationActivity.
					updateStarLevel(homeData.detail.creditLevel);
				} else {
					money1Text.setText("--");
					money2Text.setText("--");
					money3Text.setText("--");
				}
			}
		}

	}

	/**
	 * The request code is handed to ActivityClickListener together with the fragment.
	 * buildRequestBody uses overrideMobile when it is set.
	 */
	private void requestUserInfo(String url, int requestCode) {
		requestHelper.setContext(activity);
		requestHelper.setLoading(true);
		requestHelper.setStartCallback(new UserInfoStartCallback(this));
		requestHelper.request(url,
				buildRequestBody(requestCode),
				new ActivityClickListener(this, requestCode));

	}

	/**
	 * Same setup as requestUserInfo, but the reply goes to PackageInfoCallback with the given
	 * code. Callers use 50002, whose onMessage case reads dataResponse.
	 */
	private void requestPackageInfo(String url, int requestCode) {
		requestHelper.setContext(activity);
		requestHelper.setLoading(true);
		requestHelper.setStartCallback(new PackageStartCallback(this));
		requestHelper.request(url,buildRequestBody(requestCode),
						new PackageInfoCallback(this, requestCode));

	}


	/**
	 * 更新按钮
	 */
	private void updateLoginButton() {
		// The same text view acts as a login button when logged out and as an account-switch
		// button when logged in. onClick on tv_left branches the same way.
		if (isLoggedIn()) {
			switchAccountText.setText("账号切换");
		} else {
			switchAccountText.setText("登录");
		}
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Sends a logout request for the number carried in msg.obj instead of the cached one. Its
		// result is handled under 4696.
		case 801:
			requestMobileBills("/user/logout", 4696, (String) msg.obj);
			break;
		case 1000:

			clearFloorCache();

			List<FloorBean> floors = MineFloorPresenter.cachedMineFloors
					.getFloors();

			// Both lists are cleared before refilling, so repeated 1000 messages do not pile up
			// duplicate items.
			floorListCopy.clear();
			floorList.clear();
			// floorList and floorListCopy get only the first floor's items, while floorItems gains
			// the items of every later floor. For floors of 3, 2 and 4 items, floorList has 3
			// entries and floorItems has 9.
			floorItems = floors.get(0).getItems();
			floorList.addAll(floors.get(0).getItems());
			floorListCopy.addAll(floorItems);
			for (int i = 0; i < floors.size(); i++) {
				if (i != 0) {
					floorItems.addAll(floors.get(i).getItems());
				}
			}
			// The adapter receives all items, the size of the first floor, and the current login
			// flag.
			FloorAdapter floorAdapter = new FloorAdapter(floorItems, activity,
					floorList.size(), isLoggedIn());
			mineListView.setAdapter(floorAdapter);
			// Must come after setAdapter, because setListViewHeight measures each row through the
			// adapter and does nothing when there is none.
			setListViewHeight(mineListView);
			mineListView
					.setFadingEdgeLength(0);
			mineListView.setFocusable(false);// 确认listview下面条目不显示焦点
			floorAdapter.notifyDataSetChanged();
			mineListView.setOnItemClickListener(new RechargeActionListener(this));
			scrollToTop();
			break;

		case 1004:
			// When data.hasSubNum is "0", the whole response JSON goes to MyActivity under the
			// "data" key. Any other value opens ServiceMyActivity with no parameters.
			if (responseJson.optJSONObject("data").optString("hasSubNum").equals("0")) {
				activityParams.put("data", responseJson.toString());
				ActivityNavigator.navigate(activity, activityParams, MyActivity.ACTIVITY_KEY);
				AnalyticsTracker.trackEvent(AnalyticsTracker.MY_ACTIVITY_EVENT, "我的活动(副号码)");
				break;
			}
			ActivityNavigator.navigate(activity, null, ServiceMyActivity.ACTIVITY_KEY);
			AnalyticsTracker.trackEvent(AnalyticsTracker.MY_ACTIVITY_EVENT, "我的活动(主号码)");
			break;

		// 根据性别显示头像
		case 4660:
			// customerInfo is not assigned in this class's shown methods. Gender "1", "2" and "0"
			// each pick an avatar, and any other value leaves the current image.
			if (customerInfo != null) {
				JSONObject data = customerInfo.optJSONObject("data");
				String Sex = data.optJSONObject("retInfo")
						.optJSONObject("CustInfo").optString("Gender");
				if("1".equals(Sex)){
				avatarImage1.setImageResource(R.drawable.mine_boy_show); 
				}else if("2".equals(Sex)){
				avatarImage1.setImageResource(R.drawable.mine_girl_show); 
				}else if("0".equals(Sex)){
				avatarImage1.setImageResource(R.drawable.mine_default_bg); 
				}
				scrollToTop();
			}
			break;
		case 8208:
			// Two-button dialog whose text comes from msg.obj. The first listener is OptionView
			// and the second is ConfirmClickListener, matching the labels 取消 and 确定 in order.
			warningDialog = new ConfirmDialog(activity, "温馨提示",
					(String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new OptionView(MineFragment.this),
							new ConfirmClickListener(MineFragment.this) });
			warningDialog.show();
			break;
		/**
		 * 用户信息请求返回后更新界面
		 */
		case 50001:
			// Reads userInfoResponse. An empty field leaves the previous tile text unchanged,
			// whereas 37377 resets missing fields to "--". creditLevel must be numeric, or
			// Integer.parseInt throws NumberFormatException.
			if (userInfoResponse != null
					&& userInfoResponse.optJSONObject("data") != null) {
				JSONObject responseJSON = userInfoResponse.optJSONObject("data");
				String runCount = responseJSON.optString("count_gprs");
				String creditLevel = responseJSON.optString("creditLevel");

				String cankaoF = responseJSON.optString("realFee"); // 实时话费
				String usableBalance = responseJSON.optString("usableBalance");
				if (!TextUtils.isEmpty(creditLevel)) {
					updateStarLevel(Integer.parseInt(creditLevel));
				}
				if (!TextUtils.isEmpty(usableBalance)) {
					money1Text.setText(usableBalance);
					yuan1Text.setText("元");
				}

				if (!TextUtils.isEmpty(cankaoF)) {
					money2Text.setText(cankaoF);
					yuan2Text.setText("元");
				}
				if (!TextUtils.isEmpty(runCount)) {
					// Requires at least two characters. For example, "2.5GB" shows "2.5" with the
					// unit "GB".
					String result = runCount.substring(0,
							runCount.length() - 2);// 截断最后两位，取前面的剩余流量总数剩余流量
					money3Text.setText(result);
					if ("MB".equalsIgnoreCase(runCount.substring(runCount
							.length() - 2))) {
						yuan3Text.setText("MB");
					} else if ("GB".equalsIgnoreCase(runCount.substring(runCount
							.length() - 2))) {
						yuan3Text.setText("GB");
					}
				}

			} else {
				money1Text.setText("--");
				money2Text.setText("--");
				money3Text.setText("--");
			}
			scrollToTop();
			break;
		case 50002:// 套餐信息请求返回后刷新品牌和号码
			// Reads brandName from dataResponse.data and then masks the cached login number.
			String servicePackage = dataResponse.optJSONObject("data").optString("brandName");
			brandText.setText(servicePackage);
			//号码中间加*
			String num1 = appInstance.getCache().get("currentLoginNumber").toString();
			// Keeps characters 1–3 and 8 onward, so "12345678901" becomes "123****8901". The
			// number must have at least 7 characters, or substring throws.
			String data1 = new StringBuilder(num1.substring(0, 3)).append("****").append(num1.substring(7)).toString();
			phoneText.setText(data1);
			scrollToTop();
			break;

		/**
		 * 更新界面的详情
		 **/
		case 37377:
			// msg.obj must be a Map with String values. Missing or "--" entries show "--" with an
			// empty unit, following the same rules as refreshBalanceInfo's cached path.
			@SuppressWarnings("unchecked")
			Map<String, Object> map1 = (Map<String, Object>) msg.obj;
			String realFee1 = (String) map1.get("realFee"); // 实时话费
			String usableBalance1 = (String) map1.get("usableBalance");
			String creditLeve = (String) map1.get("creditLevel");
			if (!TextUtils.isEmpty(creditLeve)) {
				updateStarLevel(Integer.parseInt(creditLeve));
			}
			String count_gprs = (String) map1.get("count_gprs");
			if (!TextUtils.isEmpty(usableBalance1) && !"--".equals(usableBalance1)) {
				money1Text.setText(usableBalance1);
				yuan1Text.setText("元");
			} else {
				money1Text.setText("--");
				yuan1Text.setText("");
			}
			if (!TextUtils.isEmpty(realFee1) && !"--".equals(realFee1)) {
				money2Text.setText(realFee1);
				yuan2Text.setText("元");
			} else {
				money2Text.setText("--");
				yuan2Text.setText("");
			}
			if (!TextUtils.isEmpty(count_gprs) && !"--".equals(count_gprs) && count_gprs.length() >= 2) {
				String result = count_gprs.substring(0, count_gprs.length() - 2);// 截断最后两位，取前面的剩余流量总数剩余流量
				money3Text.setText(result);
				if ("MB".equalsIgnoreCase(count_gprs.substring(count_gprs
						.length() - 2))) {
					yuan3Text.setText("MB");
				} else if ("GB".equalsIgnoreCase(count_gprs.substring(count_gprs
						.length() - 2))) {
					yuan3Text.setText("GB");

				}
			} else {
				money3Text.setText("--");
				yuan3Text.setText("");
			}
			// An empty map means nothing was supplied. All three tiles have then just been set to
			// "--", and fresh user-info and package requests are sent.
			if (map1.isEmpty()) {
				String requestUrl = "/user/getInfo";
				requestUserInfo(
						requestUrl,
						50001);
				String requestUrl2 = "/user/pkgInfo";
				requestPackageInfo(requestUrl2, 50002);

			}
			break;
		/**
		 * 更新品牌
		 */
		case 66338:
			// Updates the brand only when brandName is non-empty. An empty map again triggers both
			// requests.
			@SuppressWarnings("unchecked")
			Map<String, Object> map2 = (Map<String, Object>) msg.obj;
			String servicePackage1 = (String) map2.get("brandName");
			if (!TextUtils.isEmpty(servicePackage1)){
				brandText.setText(servicePackage1);
			}
			if (map2.isEmpty()) {
				String requestUrl = "/user/getInfo";
				requestUserInfo(
						requestUrl,
						50001);
				String requestUrl2 = "/user/pkgInfo";
				requestPackageInfo(requestUrl2, 50002);
			}
			break;

		case 5001:

			// Reads responseJson from the logout request. On success the global login flag becomes
			// -1, local state is cleared, and every listed fragment handle, this one included,
			// receives a message.
			if (responseJson.optBoolean("success")) {
				SessionState.loginFlag = -1;// 全部情况的状态都变为-1
				clearLoginState();
				activity.sendBroadcast(new Intent("login_state_mine")); // 界面布局由于有一个广播接口，这个广播接收之后，更新界面
				dataManager.sendEmptyMessage(39028);
				HomeFragment.dataManager.sendEmptyMessage(66064);
				PromotionFragment.dataManager.sendEmptyMessage(0x1000);
				LifeFragment.dataManager.sendEmptyMessage(0x1100);
				MarketFragment.dataManager.sendEmptyMessage(10001);

			} else {
				// On failure the state is cleared anyway. The user gets a toast saying the login
				// has expired, and exitLogin runs. This fragment's own handle gets no 39028 here.
				clearLoginState();
				activity.sendBroadcast(new Intent("login_state_mine"));
				HomeFragment.dataManager.sendEmptyMessage(66064);
				PromotionFragment.dataManager.sendEmptyMessage(0x1000);
				LifeFragment.dataManager.sendEmptyMessage(0x1100);
				MarketFragment.dataManager.sendEmptyMessage(10001);
				MessageUtil.showToast(activity, "登录已失效，请重新登录", Toast.LENGTH_SHORT);
				exitLogin();// 登录失效，相当于退出账户
			}
			break;
		case 39028:
			// Recreating the presenter reloads the floors. The result is shown later through case
			// 1000.
			new MineFloorPresenter(activity);
			break;

		case 8738:
			// Switches to the number in msg.obj and refreshes gender, user info and package info
			// for it. overrideMobile is only assigned here and cleared on logout, so buildRequestBody
			// uses this number until then.
			overrideMobile = (String) msg.obj;
			String requestUrl = activity.getResources().getString(
					R.string.getSex);
			requestMobileInfo(requestUrl,
					sexRequestCode, overrideMobile);
			String requestUrl2 = "/user/getInfo";
			requestUserInfo(
					requestUrl2,
					50001);
			String requestUrl3 = "/user/pkgInfo";
			requestPackageInfo(requestUrl3, 50002);
			break;

		case 4626:
			// Starts logout for the current number. Because the request code is 5001,
			// buildRequestBody calls refreshLoginState before building the body.
			requestGetInfo("/user/logout", 5001);
			break;

		case 4696:
			// Similar to the 5001 success path, but HomeFragment receives 0x1000 instead of 66064
			// and this fragment receives nothing. A failed response changes nothing.
			if (responseJson.optBoolean("success")) {
				SessionState.loginFlag = -1; // 全部情况的状态都变为-1
				clearLoginState();
				activity.sendBroadcast(new Intent("login_state_mine")); // 界面布局由于有一个广播接口，这个广播接收之后，更新界面
				 HomeFragment.dataManager.sendEmptyMessage(0x1000);
				 PromotionFragment.dataManager.sendEmptyMessage(0x1000);
				 LifeFragment.dataManager.sendEmptyMessage(0x1100);
				 MarketFragment.dataManager.sendEmptyMessage(10001);
			} 
			break;
		default:
			break;
		}
	}

	List<FloorItemBean> floorItems;

	/**
	 * Registered for "login_state_mine" in initViews. It switches the header between logged-in and
	 * logged-out layouts, and when logged in it also shows the formatted number and asks for
	 * gender again.
	 */
	private class LoginStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// homeData is reloaded from the cache on every broadcast, even before the null-intent
			// check. A later refreshBalanceInfo then sees the cached data or its removal.
			homeData = (MenuItem2) appInstance.getCache().get("homeData");
			if (intent != null) {
				updateLoginViews();
				if (isLoggedIn()) {// 每次实时更新数据
					// 改变switch栏的状态
					switchAccountText.setText("账号切换");
					phoneText.setText(PhoneFormatter
							.format(((String) appInstance.getCache().get(
									"currentLoginNumber"))));
					loginLayout.setVisibility(View.VISIBLE);
					unLoginLayout.setVisibility(View.GONE);
					loggedInLayout.setVisibility(View.VISIBLE);// 显示个人头像
					// 发送请求实现用户性别信息的刷新
					requestSexInfo(activity.getResources().getString(R.string.getSex), sexRequestCode);
					
				} else {
					switchAccountText.setText("登录");
					unLoginLayout.setVisibility(View.VISIBLE);
					loginLayout.setVisibility(View.GONE);
					loggedInLayout.setVisibility(View.GONE);
				}
			}

		}

	}

	/**
	 * 用户退出
	 */
	private void clearLoginState() {
		// Wipes the session-related cache keys and resets overrideMobile, so later request bodies
		// fall back to the cached login number. It then broadcasts "com.elsavel.cm.logout" and
		// posts 0x2711 to MarketFragment.
		appInstance.getCache().put("isLogin", false); // 改变登录的状态
		overrideMobile = null;
		appInstance.getCache().remove("msgNum");
		appInstance.getCache().remove("mailNum");
		appInstance.getCache().remove("currentLoginNumber");
		appInstance.getCache().remove("homeData");
		appInstance.getCache().remove("user_package_info"); // 移除套餐
		appInstance.getCache().remove("exchangeList");// 移除历史积分信息
		appInstance.getCache().remove("bind_status");
		appInstance.getCache().remove("recharge_number");
		// Also resets the static state of other classes: the title bar drawable cache,
		// ServiceStatus.state, which becomes "0", and ServicePagerAdapter.thirdPageLoaded.
		TitleBar.drawableCache.clear();
		ServiceStatus.state = String.valueOf(0);
		ServicePagerAdapter.thirdPageLoaded = true;
		ServicePagerAdapter.thirdPageLoaded = true;
		AnalyticsTracker.trackEvent("我的", "注销");
		Intent intent = new Intent();
		intent.setAction("com.elsavel.cm.logout");
		activity.sendBroadcast(intent);
		MarketFragment.dataManager.sendEmptyMessage(0x2711);
	}

	@Override
	public void onClick(View v) {

		// Dispatches on view id. The exit button is not listed here because it has its own
		// listener.
		switch (v.getId()) {
		case R.id.activities_search: // 搜索
			Intent searchInte = new Intent(activity,
					SearchActivity.class);
			activity.startActivity(searchInte);
			AnalyticsTracker.trackEvent(AnalyticsTracker.SEARCH_BUTTON, "搜索");
			break;

		case R.id.query_or_scan:
			Intent inte = new Intent(activity,
					SettingActivity.class);
			activity.startActivity(inte);
			break;

		case R.id.iv_avatar: // 跳转登录页面
			Intent loginIntent = new Intent(activity, LoginActivityWithShortMessage.class);
			activity.startActivity(loginIntent);
			break;

		case R.id.ll_setting:
			// 个人信息管理
			if(customerInfo != null && customerInfo.optJSONObject("data") != null
					&& customerInfo.optJSONObject("data").optJSONObject("retInfo")!=null
					&& customerInfo.optJSONObject("data").optJSONObject("retInfo").optJSONObject("CustInfo")!=null){

			// Opens only when customerInfo holds data.retInfo.CustInfo. It passes the last
			// creditLevel set by updateStarLevel (0 if none) and the Gender string.
			Intent levelintent = new Intent(activity,PersonalInformationActivity.class);
			levelintent.putExtra("level", creditLevel);
			String Sex = customerInfo.optJSONObject("data").optJSONObject("retInfo")
					.optJSONObject("CustInfo").optString("Gender");
			levelintent.putExtra("sex", Sex);
			startActivity(levelintent);
			}
			break;

		case R.id.rl_zonghuafei: // 跳转充值
			Intent intent3 = new Intent(activity,
					RechargeActivity.class);
			activity.startActivity(intent3);
			break;

		case R.id.rl_nowhuafei: 
			Intent intent1 = new Intent(activity,
					PhoneBillsActivity.class);
			activity.startActivity(intent1);
			break;

		case R.id.rl_liuliang:
			Intent intent11 = new Intent(activity,
					ServicePrefectureFlowV30102Activity.class);
			activity.startActivity(intent11);
			break;

		case R.id.tv_left:
			Intent intent = new Intent();
			// Logged in, this opens AccountSwitchActivity through the fragment's startActivity.
			// Logged out, it opens the SMS login screen through the activity.
			if (isLoggedIn()) {
				intent.setClass(activity, AccountSwitchActivity.class);
				startActivity(intent);
			} else {
				Intent intent21 = new Intent(activity,
						LoginActivityWithShortMessage.class);
				activity.startActivity(intent21);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Last level passed to updateStarLevel. It is stored even when the level has no matching star
	 * image.
	 */
	private int creditLevel = 0;
	private void updateStarLevel(int level){
		creditLevel = level;
		// 0 hides the icon and shows 暂无. Levels 1 to 7 show the matching star image. Any other
		// value is stored in creditLevel but leaves the icon and text as they were.
		if(level==0){
			levelIcon.setVisibility(View.GONE);
			levelText.setText("我的星级：暂无");
		}else if(level==1){
			levelIcon.setImageResource(R.drawable.star_1);
			levelIcon.setVisibility(View.VISIBLE);
			levelText.setText("我的星级：");
		}else if(level==2){
			levelIcon.setImageResource(R.drawable.star_2);
			levelIcon.setVisibility(View.VISIBLE);
			levelText.setText("我的星级：");
		}else if(level==3){
			levelIcon.setImageResource(R.drawable.star_3);
			levelIcon.setVisibility(View.VISIBLE);
			levelText.setText("我的星级：");
		}else if(level==4){
			levelIcon.setImageResource(R.drawable.star_4);
			levelIcon.setVisibility(View.VISIBLE);
			levelText.setText("我的星级：");
		}else if(level==5){
			levelIcon.setImageResource(R.drawable.star_5);
			levelIcon.setVisibility(View.VISIBLE);
			levelText.setText("我的星级：");
		}else if(level==6){
			levelIcon.setImageResource(R.drawable.star_6);
			levelIcon.setVisibility(View.VISIBLE);
			levelText.setText("我的星级：");
		}else if(level==7){
			levelIcon.setImageResource(R.drawable.star_7);
			levelIcon.setVisibility(View.VISIBLE);
			levelText.setText("我的星级：");
		}
	
	}
	
	public String yuanSymbol = "元";
	/**
	 * Built once when the field is initialised. A later change to yuanSymbol does not change this
	 * string.
	 */
	String yuanHtml = "<font color=" + "\"" + "BLUE" + "\"" + ">" + yuanSymbol
			+ "</font>";
	ConfirmDialog warningDialog;
	/**
	 * These three responses are not assigned in onMessage. responseJson is read by cases 1004,
	 * 5001 and 4696, userInfoResponse by 50001, and dataResponse by 50002.
	 */
	JSONObject responseJson;
	JSONObject userInfoResponse;
	JSONObject dataResponse;
	/**
	 * Equal to the 1004 case label in onMessage.
	 */
	private final int subAccountCode = 1004;
	/**
	 * Reused for every navigation from case 1004, where the "data" entry is overwritten each time.
	 */
	final Map<String, String> activityParams = new HashMap<String, String>();

	/**
	 * Public entry used by case 4626. The request code both shapes the body through
	 * buildRequestBody and is handed to RequestInfoCallback.
	 */
	public void requestGetInfo(String url, int reqCode) {
		requestHelper.setLoading(true);
		requestHelper.setContext(activity);
		requestHelper.setStartCallback(new RequestStartCallback(this));
		requestHelper.request(url,
				buildRequestBody(reqCode),
				new RequestInfoCallback(this, reqCode));

	}

	/**
	 * Set only by case 8738 and cleared by clearLoginState. While it is non-empty,
	 * buildRequestBody sends it instead of the cached login number.
	 */
	private String overrideMobile;

	/**
	 * 构建请求参数，指定了号码时使用该号码
	 */
	private String buildRequestBody(int reqCode) {
		// For the logout code 5001, the login state is refreshed before the body is built. All
		// other codes skip this step.
		if (reqCode == 5001) {
			refreshLoginState();
		}

		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();

		try {
			// A null or empty overrideMobile falls back to the cache. For example, after message
			// 8738 carries a second number, user-info and package requests use that number until
			// logout.
			if (TextUtils.isEmpty(overrideMobile)) {
				body.put("mobileNo", appInstance.getCache().get(
						"currentLoginNumber"));
			} else {
				body.put("mobileNo", overrideMobile);
			}

			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return request.toString();
	}

	/***
	 * 设置listview高度
	 */
	public void setListViewHeight(ListView listView) {
		// Sums each row's measured height, then adds one divider for each gap. For example, 4 rows
		// of 100 px with a 2 px divider give 400 + 2 × 3 = 406 px. A ListView sized this way shows
		// every row without scrolling inside its parent scroll view.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int h = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// Passing 0 for both specs means UNSPECIFIED with size 0, so each row reports its
				// own preferred height.
				listItem.measure(0, 0);
				h += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			h += listView.getDividerHeight() * (listAdapter.getCount() - 1);
			params.height = h;
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Used by case 801, which sends "/user/logout" with code 4696. The body carries the given
	 * number, not the cached one, and the reply goes to MobileBillsCallback.
	 */
	private void requestMobileBills(String url, int reqCode, String mobile) {
		requestHelper.setLoading(true);
		requestHelper.setContext(activity);
		requestHelper.setStartCallback(new MobileBillsStartCallback(this));
		requestHelper.request(url, buildNumberBody(
				reqCode, mobile),new MobileBillsCallback(this,reqCode));

	}

	/**
	 * Builds {"body":{"mobileNo":mobile}}. reqCode does not appear in the output.
	 */
	private String buildNumberBody(int reqCode, String mobile) {

		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();
		try {
			body.put("mobileNo", mobile);
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

	/**
	 * Gender lookup for an explicit number, used by case 8738. The reply goes to
	 * MobileInfoCallback.
	 */
	private void requestMobileInfo(String url, int reqCode, String mobile) {
		requestHelper.setContext(activity);
		requestHelper.setLoading(true);
		requestHelper.setStartCallback(new MobileInfoStartCallback(this));
		requestHelper.request(url,
				buildMobileBody(reqCode, mobile),
				new MobileInfoCallback(this));

	}

	private String buildMobileBody(int reqCode, String mobile) {

		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();
		try {
			body.put("mobileNo", mobile);
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

	private void scrollToTop(){
		// Called after the floor list, avatar, user-info and package updates. It returns the
		// scroll view to the top both with an animation and immediately.
		scrollView.smoothScrollTo(0, 0);
		scrollView.scrollTo(0, 0);
	}
}
