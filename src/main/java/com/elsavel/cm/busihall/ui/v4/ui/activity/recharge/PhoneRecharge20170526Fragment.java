/*
 * Runs a phone top-up screen. The user enters or picks a target number and chooses a preset or
 * custom amount. The server then returns the activities and payment channels available for that
 * number and amount, and the next button validates the choice and sends a pre-pay check whose
 * reply opens a confirm-order or direct-recharge activity. Every reply comes back through
 * onMessage on one shared handler, keyed by the same integer codes that buildRequestBody uses to
 * shape each request. UI callbacks and server replies both change phoneNumber, rechargeAmount,
 * selectedAct, payModes and the two adapters. initViews must set up services before views, then
 * queues 8198, which renders cached amounts and in turn queries activities.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;
import com.elsavel.cm.busihall.ui.custom.DropDownPopup;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.recharge.ActivityItem;
import com.elsavel.cm.busihall.ui.v3.bean.RechargeOrderBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.FloorLoader;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.EditTextView2;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RechargeOptionTextView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.AppInstallUtil;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.SecureKeyboard;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRecharge20170526Fragment extends BaseFragment implements View.OnClickListener, MessageCallback {
	/**
	 * Built in onClick as amount, activity text and channel label joined by "/", for example
	 * "100元/直接充值/支付宝". It is sent to analytics and then checked for the WeChat label. Being
	 * static, it is shared by every instance of this fragment.
	 */
	public static String rechargeSummary = "";
	public static String pageTitle = "手机充值";

	// 页面
	View phoneDivider;
	LinearLayout phoneLayout;
	EditText phoneInput;
	private Button nextButton;
	private ImageButton contactsButton;
	ImageView phoneClearButton;
	private TextView activityText;
	private ListView actList;
	private GridView payModeGrid;
	private LinearLayout goalLayout, rootLayout;
	private LinearLayout bannerContainer;
	private LinearLayout dotsLayout;
	private RelativeLayout bannerRoot;
	LinearLayout actsLayout, rechargeModeLayout;
	private RechargeItemAdapter actAdapter;
	ChargeModeAdapter payModeAdapter;
	MessageDialog dialog;

	// 金额
	List<RechargeOptionSelector> amountViews = new ArrayList<RechargeOptionSelector>();
	/**
	 * Amount currently chosen, kept as a string. It starts as "100" until showAmountOptions picks
	 * the real selection. buildRequestBody and queryActivities turn an empty value into "0" before
	 * sending.
	 */
	String rechargeAmount = "100";
	/**
	 * Refreshed from rechargeAmount each time queryActivities sends a request. selectCustomAmount
	 * compares against it to decide whether to re-show the activity and channel sections at once.
	 */
	private String defaultAmount = rechargeAmount; // 默认金额
	String phoneNumber = "";
	private RechargeInputCallback rechargeListener;

	// Activities
	ActivityItem selectedAct;
	/**
	 * Filled only while building the 8194 body. When no activity is selected it keeps whatever
	 * value it held before.
	 */
	private String selectedOfferId;

	List<ActivityItem> availableActs = new ArrayList<ActivityItem>();
	private List<String> offerIds = new ArrayList<String>();

	// recharge mode
	private List<RechargeOrderBean> orderBeans = new ArrayList<RechargeOrderBean>();
	private List<RechargeOrder2> payModes = new ArrayList<RechargeOrder2>();

	// recharge amount
	private List<RechargeDetail> amountOptions = new ArrayList<RechargeDetail>();
	/**
	 * The preferences file name and the entry key inside it share this text. The entry holds the
	 * last successful amount-list JSON.
	 */
	private final String amountsPrefKey = "rechargeAmounts";
	private final String amountsCacheKey = "rechargeAmounts";

	// 共同的
	HandlerManager.CallbackHandler handler;
	protected HandlerManager handlerManager;

	private List<FloorItemBean> bannerItems;

	// 服务端返回的JSON数据
	private JSONObject payModeResponse;
	private JSONObject preOrderResponse;
	private JSONObject bindStatusResponse;
	private JSONObject amountsResponse;
	private JSONObject payCheckResponse;
	private JSONObject activitiesResponse;

	// 请求帮助类
	private FloorLoader surfaceRequest;
	HomeFloorRenderer actParser;
	private RequestHelper requestHelper;
	private BindStatus bindStatus;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	private ElsaVelApplication app;

	Drawable activeBackground, inactiveBackground;
	int primaryColor;
	private boolean firstResume = true;
	private String loginNumber = "";

	SecureKeyboard loadingHelper;
	/**
	 * While suppressVisibility is true, showActs and showPayModes fill their adapters but do not
	 * make their layouts visible. reload and selectCustomAmount reset it to false.
	 */
	boolean enabled = true, suppressVisibility = false;
	private String amountErrorMsg = "对不起，请输入30-2000的整数金额！";

	/**
	 * Index in the activity list of the default activity found by findDefaultAct, or -1 when there
	 * is none.
	 */
	private int selectedActIndex = -1;
	/**
	 * Read by selectCustomAmount when the custom cell is not selected. It clears the flag and
	 * posts 32771 so the number is re-checked and activities reloaded.
	 */
	boolean pendingSelect = false;
	private String actTip = "";
	/**
	 * Set to true by parseAvailableActs when any parsed activity has canChoose 1. actTip then
	 * holds the tip of the last such activity.
	 */
	private boolean canChooseAct = false;

	// banner 数据
	private List<String> bannerImages = new ArrayList<String>();
	private List<String> bannerNames = new ArrayList<String>();
	private List<String> bannerTags = new ArrayList<String>();
	private List<View> dotViews = new ArrayList<View>();

	@Override
	public int getLayoutId() {
		return R.layout.tab_phone_recharge_20161116;
	}

	@Override
	public void initViews(View rootView) {
		WebtrendsUtil.trackWithMap("/ContentView ", pageTitle, "", "20", "", null);
		// Must run first: it sets handler and app, which the listeners, the login lookup below and
		// every request rely on.
		initServices();
		
		primaryColor = getResources().getColor(R.color.blue_primary);
		activeBackground = getResources().getDrawable(R.drawable.shape_3390e8_corners);
		inactiveBackground = getResources().getDrawable(R.drawable.shape_e5e5e5_corners);
		rechargeListener = new PhoneRechargeCallback(this);

		prefs = context.getSharedPreferences(amountsPrefKey, Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		initComponents(rootView);

		// The login number comes from the application's global map and also becomes the initial
		// target number, so a logged-in user tops up their own line by default.
		loginNumber = (String) app.getGlobalMap().get("currentLoginNumber");
		phoneNumber = loginNumber;
		phoneInput.setText(phoneNumber);

		// 服务端取默认金额数据
		handler.sendEmptyMessage(8198);
	}

	@Override
	public void loadData() {
		requestSurface();
	}

	/**
	 * Creates the FloorLoader for page code "SF012" once, bound to the shared handler. The banner
	 * branch of onMessage later reads the loaded floors from FloorLoader.floors.
	 */
	private void requestSurface() {
		if (surfaceRequest == null) {
			surfaceRequest = new FloorLoader(context, "SF012", handler);
		}

		surfaceRequest.load(getResources().getString(R.string.getSurface));
	}

	@Override
	public void onResume() {
		super.onResume();

		// 如果是登录用户，每次登录刷新一下页面
		if (isLoggedIn()) {
			loginNumber = (String) app.getGlobalMap().get("currentLoginNumber");
			phoneNumber = phoneInput.getText().toString();

			queryBindStatus();
		}

		firstResume = false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Restores the 100 option when one exists and hides the loading helper. It clears suppression
	 * and refreshes the custom cell, then reloads activities for the restored amount.
	 */
	public void reload() {
		selectDefaultAmount();
		resetLoading();
		
		suppressVisibility = false;
		
		// The last view is the custom cell. Calling onHide then onShow makes it redraw its display
		// state.
		if(amountViews != null && amountViews.size() > 0) {
			amountViews.get(amountViews.size()-1).onHide();
			amountViews.get(amountViews.size()-1).onShow();
		}
		
		queryActivities();
	}

	private void initServices() {
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		app = ((ElsaVelApplication) context.getApplication());
	}

	private void initComponents(View rootView) {
		phoneDivider = rootView.findViewById(R.id.service_racheage_phone_code_divider);
		phoneLayout = (LinearLayout) rootView.findViewById(R.id.tab_phone_recharge_20160730_ll_phone);
		
		phoneInput = (EditText) rootView.findViewById(R.id.service_racheage_phone_code);
		phoneClearButton = (ImageView) rootView.findViewById(R.id.service_racheage_phone_code_clear);
		contactsButton = (ImageButton) rootView.findViewById(R.id.service_racheage_phone_directory_ibtn);

		// Acts
		activityText = (TextView) rootView.findViewById(R.id.service_racheage_activity_tv);
		actList = (ListView) rootView.findViewById(R.id.service_racheage_phone_list);
		nextButton = (Button) rootView.findViewById(R.id.service_racheage_phone_next_btn);

		payModeGrid = (GridView) rootView.findViewById(R.id.tab_phone_recharge_20160730_gridview);

		rootLayout = (LinearLayout) rootView.findViewById(R.id.tab_phone_recharge_20160730_root);
		// 支付方式Layout
		rechargeModeLayout = (LinearLayout) rootView.findViewById(R.id.tab_phone_recharge_20160730_ll_recharge_mode);
		// Activity Layout
		actsLayout = (LinearLayout) rootView.findViewById(R.id.tab_phone_recharge_20160730_ll_recharge_acts);
		goalLayout = (LinearLayout) rootView.findViewById(R.id.tab_phone_recharge_ll_money_goal);
		
		//充值surface
		bannerContainer = (LinearLayout) rootView.findViewById(R.id.top_news_viewpager);
		bannerRoot = (RelativeLayout) rootView.findViewById(R.id.rl_pager_contain);
		dotsLayout = (LinearLayout) rootView.findViewById(R.id.dots_ll);
		ScreenUtils.setHeightToScreenRatio(bannerContainer, context);
		// The number field keeps the system soft keyboard from appearing. Focus, touch and text
		// changes are handled by separate listener classes that are each given this fragment.
		phoneInput.setOnFocusChangeListener(new NumberFocusChangeListener(this));
		disableSoftKeyboard(phoneInput);
		phoneInput.setOnTouchListener(new NumberTouchKeyboardListener(this));
		phoneInput.addTextChangedListener(new NumberTextWatcher(this));
		contactsButton.setOnClickListener(this);
		
		nextButton.setOnClickListener(this);
		
		actList.setOnItemClickListener(new RechargeItemClickListener(this));
		// Touches on the amount area go to a listener built with this fragment, separate from the
		// per-cell amount listeners.
		goalLayout.setOnTouchListener(new OutsideTouchListener(this));
	}

	@Override
	public void onMessage(Message msg) {
		// Each branch handles one reply or internal event. Network replies carry the same code
		// that was passed with their request.
		switch (msg.what) {
		case 1638:
			// 数据展示 
			bannerRoot.setVisibility(View.VISIBLE);
			//清空数据
			bannerImages.clear();
			bannerNames.clear();
			bannerTags.clear();
			
			List<FloorBean> allFloor = FloorLoader.floors.getFloors();
			bannerItems = null;
			//获取SF012下的楼层M_2_5
			for (int i = 0 ; allFloor != null && i < allFloor.size() ; i++) {
				if ("M_2_5".equals(allFloor.get(i).getCode())) {
					bannerItems = allFloor.get(i).getItems();
				}
			}
			// With no banner items, the whole banner area is hidden and nothing else in this
			// branch runs.
			if (bannerItems == null || bannerItems.size() == 0) {
				//隐藏布局
				bannerRoot.setVisibility(View.GONE);
				break;
			}
			for (FloorItemBean floorItemBean : bannerItems) {
				bannerImages.add(floorItemBean.getIcon());
				bannerNames.add(floorItemBean.getName());
				bannerTags.add(floorItemBean.getTag());
			}
			// 填充dot
			addBannerDots(dotsLayout);
			// 填充ViewPager的数据适配器
			RollViewPager customViewPager = new RollViewPager(context, dotViews,
					new BannerPageClickListener(this));
			customViewPager.setImageUrls(bannerImages);
			//填充banner名字
			customViewPager.setImageTitles(bannerNames);
			//填充标签
			customViewPager.setImageLinks(bannerTags);
			//填充navi
			customViewPager.setFloorItems(bannerItems);
			
			//启动轮播
			customViewPager.refreshPages();
				
			// 将轮播图填充进布局
			bannerContainer.removeAllViews();
			bannerContainer.addView(customViewPager);
			// The start page is a multiple of the banner count. For example, 3 banners give item
			// 300, and 300 mod 3 = 0, so the first image and first dot line up.
			customViewPager.setCurrentItem(dotViews.size() * 100);
			break;
		// Reply to the available-activities request. On code 0 with data, activities and channels
		// are parsed and shown, in that order, so pay modes render after the activity list. Any
		// other code clears and hides the activities and disables next. It then routes the server
		// message: codes 2100 and -8081 go to the 139777 dialog, and all others go to 12291.
		case 8193:
			activitiesResponse = (JSONObject) msg.obj;

			if (activitiesResponse != null) {
				JSONObject status = activitiesResponse.optJSONObject("status");
				JSONObject data = activitiesResponse.optJSONObject("data");
				if (status != null && status.optInt("code") == 0) {
					if (data != null) {
						// 处理活动部分的数据
						parseAvailableActs(data);

						// 处理支付渠道
						parsePayModes(data);

						// 处理可用活动
						showActs(availableActs);

						// 显示支付渠道
						showPayModes(payModes);
					}
				} else {
					if (status != null) {
						availableActs.clear();
						showActs(availableActs);
						actsLayout.setVisibility(View.GONE);
						
						setNextEnabled(false);

						String msgText = status.optString("msg");
						Message alert = handler.obtainMessage();
						int code = status.optInt("code");
						if (code != 2100 && code != -8081) {
							alert.what = 12291;
						} else {
							alert.what = 139777;
						}

						alert.obj = msgText;
						handler.sendMessage(alert);
					}

					return;
				}
			}
			break;
		// Any dialog still showing is dismissed first, so only one is on screen. The new dialog
		// offers cancel and a dismiss-and-login action.
		case 139777:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = new MessageDialog(true, context, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new DismissDialogClickListener(this), new DismissAndLoginClickListener(this) });
			dialog.show();
			break;
		// Channel flags arrive as "1" per channel and are added in a fixed order: wechat, easy,
		// ali_wap, bank. easy_pay starts selected only when the stored binding status is 1. A
		// non-zero code routes its message exactly as in the 8193 branch and disables next.
		case 8194:
			payModeResponse = (JSONObject) msg.obj;
			if (payModeResponse != null) {
				JSONObject data = payModeResponse.optJSONObject("data");
				JSONObject status = payModeResponse.optJSONObject("status");

				if (status != null) {
					if (status.optInt("code") == 0) {
						if (data != null) {
							payModes.clear();
							if ("1".equals(data.optString("wechat_pay"))) {	
								RechargeOrder2 mode = new RechargeOrder2();
								mode.code="wechat_pay";
								payModes.add(mode);
							}
							if ("1".equals(data.optString("easy_pay"))) {
								RechargeOrder2 mode = new RechargeOrder2();
								mode.code="easy_pay";
								if (bindStatus != null) {
									mode.selected = bindStatus.bindStatus == 1 ? true : false;
								} else {
									mode.selected = false;
								}
								payModes.add(mode);
							}
							if ("1".equals(data.optString("ali_wap_pay"))) {
								RechargeOrder2 mode = new RechargeOrder2();
								mode.code="ali_wap_pay";
								payModes.add(mode);
							}
							if ("1".equals(data.optString("bank_pay"))) {
								RechargeOrder2 mode = new RechargeOrder2();
								mode.code="bank_pay";
								payModes.add(mode);
							}

							showPayModes(payModes);
						}
					} else {
						String msgText = status.optString("msg");
						Message alert = handler.obtainMessage();
						int code = status.optInt("code");
						if (code != 2100 && code != -8081) {
							alert.what = 12291;
						} else {
							alert.what = 139777;
						}

						alert.obj = msgText;
						handler.sendMessage(alert);
						
						setNextEnabled(false);

					}
				}
			}
			break;
		// For each channel object present, builds an order bean carrying the shared pageCode and
		// tips. Only channels whose isActChannel is "1" are offered as pay modes. On failure, a
		// message containing either checked phrase opens the close/login warning, and any other
		// message opens a one-button dialog.
		case 8195:
			preOrderResponse = (JSONObject) msg.obj;
			if (preOrderResponse.optInt("code") == 0) {
				JSONObject data = preOrderResponse.optJSONObject("data");

				if (data != null) {
					String totalPayAmount = data.optString("totalPayAmt");
					String realPayAmount = data.optString("realPayAmt");
					String pageCode = data.optString("pageCode");
					String tips = data.optString("tips");

					orderBeans.clear();

					JSONObject wechatPay = data.optJSONObject("wechat_pay");
					JSONObject aliClientPay = data.optJSONObject("ali_clt_pay");
					JSONObject aliWapPay = data.optJSONObject("ali_wap_pay");
					JSONObject bankPay = data.optJSONObject("bank_pay");
					
					payModes.clear();

					if (wechatPay != null) {
						RechargeOrderBean order = new RechargeOrderBean();
						order.payType = "wechat_pay";
						order.isActChannel = wechatPay.optString("isActChannel");
						order.title = wechatPay.optString("title");
						order.tips = wechatPay.optString("tips");
						order.rechargeAmount = wechatPay.optString("totalPayAmt");
						order.payAmount = wechatPay.optString("realPayAmt");
						order.orderId = pageCode;
						order.redTips = tips;

						orderBeans.add(order);
						
						RechargeOrder2 payMode = new RechargeOrder2();
						payMode.code = "wechat_pay";
						if("1".equals(order.isActChannel)) {
							payModes.add(payMode);
						}
					}

					if (aliWapPay != null) {
						RechargeOrderBean order = new RechargeOrderBean();
						order.payType = "ali_wap_pay";
						order.isActChannel = aliWapPay.optString("isActChannel");
						order.title = aliWapPay.optString("title");
						order.tips = aliWapPay.optString("tips");
						order.rechargeAmount = aliWapPay.optString("totalPayAmt");
						order.payAmount = aliWapPay.optString("realPayAmt");
						order.orderId = pageCode;
						order.redTips = tips;

						orderBeans.add(order);
						
						RechargeOrder2 payMode = new RechargeOrder2();
						payMode.code = "ali_wap_pay";
						if("1".equals(order.isActChannel)) {
							payModes.add(payMode);
						}
					}

					if (bankPay != null) {
						RechargeOrderBean order = new RechargeOrderBean();
						order.payType = "bank_pay";
						order.isActChannel = bankPay.optString("isActChannel");
						order.title = bankPay.optString("title");
						order.tips = bankPay.optString("tips");
						order.rechargeAmount = bankPay.optString("totalPayAmt");
						order.payAmount = bankPay.optString("realPayAmt");
						order.orderId = pageCode;
						order.redTips = tips;

						orderBeans.add(order);
						
						RechargeOrder2 payMode = new RechargeOrder2();
						payMode.code = "bank_pay";
						if("1".equals(order.isActChannel)) {
							payModes.add(payMode);
						}
					}
					
					showPayModes(payModes);
				}
			} else {
				if (preOrderResponse != null && preOrderResponse.optJSONObject("status") != null && preOrderResponse.optJSONObject("status").optString("msg") != null) {
					String warmTips = preOrderResponse.optJSONObject("status").optString("msg");
					if (!warmTips.contains("失效") && !warmTips.contains("未登录")) {
						showDialogDeprecated("", preOrderResponse.optJSONObject("status").optString("msg"), new String[] { "确定" }, new PhoneRechargeSubmitListener(this));
					} else {
						showWarning(preOrderResponse.optJSONObject("status").optString("msg"));
					}
				}
			}
			break;
		// A bindSatus of 0 sets only the status. Any other value also copies the card fields. The
		// plan type goes into message, and the result is published under "bind_status" in the
		// global map for other screens.
		case 8196:
			bindStatusResponse = (JSONObject) msg.obj;
			if (bindStatusResponse != null) {
				JSONObject data = bindStatusResponse.optJSONObject("data");
				if (data != null) {
					bindStatus = new BindStatus();
					
					JSONObject bindStatusJSONObject = data.optJSONObject("bindStatus");
					if (bindStatusJSONObject != null) {
						if (bindStatusJSONObject.optInt("bindSatus") == 0) {
							bindStatus.bindStatus = 0;
						} else {
							bindStatus.bindStatus = bindStatusJSONObject.optInt("bindSatus");
							bindStatus.bindCode = bindStatusJSONObject.optInt("bankCode");
							bindStatus.externCode = bindStatusJSONObject.optInt("externCode");
							bindStatus.cardType = bindStatusJSONObject.optInt("cardType");
							bindStatus.bankName = bindStatusJSONObject.optString("bankName");
							bindStatus.platform = bindStatusJSONObject.optInt("plantForm");
							bindStatus.bankCardNo = bindStatusJSONObject.optString("bankCard");
							bindStatus.bankCardHolder = bindStatusJSONObject.optString("plantCode");
						}
					}

					String nCurPlanType = data.optString("nCurPlanType");
					bindStatus.message = nCurPlanType;
					data.optString("webUrl");

					app.getGlobalMap().put("bind_status", bindStatus);
				}
			}
			break;
		// An identical repeat of the current amount JSON is ignored, which avoids re-rendering the
		// grid and re-querying activities. A reply without success true is also ignored, so the
		// cached list stays.
		case 8197:
			String repsonseString = msg.obj.toString();
			if (amountsResponse != null && !TextUtils.isEmpty(repsonseString)
					&& repsonseString.equals(amountsResponse.toString())) {
				break;
			}
			if (!((JSONObject) msg.obj).optBoolean("success")) {
				break;
			}
			amountsResponse = (JSONObject) msg.obj;
			// commit() writes the cache synchronously. The next 8198 then renders this list before
			// the network answers.
			prefsEditor.putString(amountsCacheKey, amountsResponse.toString()).commit();
			loadAmountOptions();
			break;
		// Shows cached or built-in amounts first so the grid appears at once, then requests the
		// server list. A parse failure is only logged, and the request is still sent.
		case 8198:
			String jsonString = getDefaultAmountsJson();
			try {
				amountsResponse = new JSONObject(jsonString);
				loadAmountOptions();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			queryRechargeAmounts();
			break;
		case 8455:
			payCheckResponse = (JSONObject) msg.obj;
			goToConfirmOrder(payCheckResponse);
			break;
		// Both codes run the custom-amount commit path.
		case 32770:
			selectCustomAmount();
			break;

		// Exactly 11 characters counts as a valid number here. Valid input triggers both the
		// binding and the activity queries, and anything else shows the invalid-number dialog.
		case 32771:
			phoneNumber = phoneInput.getText().toString();
			if (phoneNumber != null && phoneNumber.length() == 11) {
				queryBindStatus();
				queryActivities();
			} else {
				showInvalidPhone();
			}
			break;
		case 32772:
			selectCustomAmount();
			break;

		// A non-empty error disables next and is re-posted as 12291 so it goes through the common
		// error dialog. An empty message is dropped.
		case 139778:
			String err =  (String) msg.obj;
			if(!TextUtils.isEmpty(err)) {
				setNextEnabled(false);
				Message alert = handler.obtainMessage(); 
				alert.what = 12291;
				alert.obj = err;
				handler.sendMessage(alert);
			}
			break;
		// An empty text falls back to a resource string. Texts containing either checked phrase
		// get the two-button close/login warning. Others get a one-button dialog whose listener
		// resets the page.
		case 12291:
			String errText = (String) msg.obj;
			if (TextUtils.isEmpty(errText)) {
				errText = context.getResources().getString(R.string.exception_data_is_null);
			}
			
			if (errText.contains("失效") || errText.contains("未登录")) {
				showWarning(errText);
			} else {
				showDialog(true, "", errText, new String[] { "确定" }, new PhoneRechargeResetListener(this));
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * The first dot uses the selected drawable and the rest the default one. Each dot has a 7dp
	 * right margin.
	 */
	private void addBannerDots(LinearLayout dotsLayout) {
		dotsLayout.removeAllViews();
		dotViews.clear();
		for (int i = 0; i < bannerImages.size(); i++) {
			ImageView dot = new ImageView(context);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.banner_select);
			} else {
				dot.setBackgroundResource(R.drawable.banner_default);
			}

			LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dotLayoutParams.setMargins(0, 0, ScreenUtils.dpToPx(context, 7.0F), 0);
			dotsLayout.addView(dot, dotLayoutParams);

			dotViews.add(dot);
		}
	}
	
	/**
	 * Without data in the check reply, the user goes straight to direct recharge. easy_pay is
	 * allowed only when the target is the login number. With no binding status yet, it is only
	 * queried, so no screen opens and the user must tap next again. Status 1 or 2 goes direct,
	 * status 0 opens bank-card binding, and other values open nothing. With data, an order bean
	 * for the selected channel opens the confirm-order screen.
	 */
	private void goToConfirmOrder(JSONObject object) {
		if(object != null) {
			JSONObject resultObject = object.optJSONObject("data");
			if(resultObject == null) {
				if(payModes != null && payModeAdapter != null
						&& payModeAdapter.getSelectedIndex() < payModes.size()
						&& payModes.get(payModeAdapter.getSelectedIndex()).code.contains("easy")) {
					if(phoneNumber.equals(loginNumber)) {
						if(bindStatus == null) {
							queryBindStatus();
						} else {
							if(!"0".equals(bindStatus.bindStatus) && bindStatus.bindStatus != 0) {
								if("1".equals(bindStatus.bindStatus) || 1 == bindStatus.bindStatus) {
									goToDirectRecharge(payModeAdapter.getSelectedIndex());
								} else if("2".equals(bindStatus.bindStatus) || 2 == bindStatus.bindStatus) {
									goToDirectRecharge(payModeAdapter.getSelectedIndex());
								}
							} else {
								Intent intent = new Intent(context, RechargeBindBankCardActivity.class);
								context.startActivity(intent);
							}
						}
					} else {
						MessageUtil.showToast(context, "易充值只支持登录用户", 2);
					}
				} else if (payModeAdapter != null) {
					goToDirectRecharge(payModeAdapter.getSelectedIndex());
				}
			} else {
				String preOrder = resultObject.optString("pageCode");
				String realPayAmount = resultObject.optString("realPayAmt");
				String totalPayAmount = resultObject.optString("totalPayAmt");
				String tips = resultObject.optString("tips");
				String warmTips = resultObject.optString("warmTips");
	
				// payType stays unset when the adapter index is outside payModes.
				RechargeOrderBean bean = new RechargeOrderBean();
				if (payModes != null && payModeAdapter != null) {
					if (payModeAdapter.getSelectedIndex() < payModes.size()) {
						bean.payType = payModes.get(payModeAdapter.getSelectedIndex()).code;
					}
				}
				bean.tips=tips;
				bean.rechargeAmount=totalPayAmount;
				bean.payAmount =realPayAmount;
				bean.orderId=preOrder;
				bean.redTips=tips;
				bean.redTips=warmTips;
				
				Intent intent=new Intent();
				intent.setClass(context, ConfirmOrderForRechargeActivity.class);
				intent.putExtra("phoneNumberOfLogin", loginNumber);
				intent.putExtra("phoneNumberToPay", phoneNumber);
				intent.putExtra("rechargeOrderBean", bean);
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * Maps each optionList entry to a detail. For the built-in entry
	 * {"amount":30,"unit":"元","title":"30元"} this gives title "30", subtitle "30元" and hint "元". A
	 * missing data or optionList leaves the current options and grid untouched.
	 */
	private void loadAmountOptions() {
		if (amountsResponse != null) {
			JSONObject data = amountsResponse.optJSONObject("data");
			if (data != null) {
				JSONArray array = data.optJSONArray("optionList");
				if (array != null) {
					amountOptions.clear();
					for (int i = 0; i < array.length(); i++) {
						RechargeDetail detail = new RechargeDetail();
						detail.title = array.optJSONObject(i).optString("amount");
						detail.subtitle = array.optJSONObject(i).optString("title");
						detail.hint = array.optJSONObject(i).optString("unit");

						amountOptions.add(detail);
					}

					showAmountOptions(amountOptions);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_racheage_phone_directory_ibtn:
			// startActivityForResult is called on the host activity with request code 513, so the
			// picked contact is delivered to that activity's onActivityResult.
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			context.startActivityForResult(intent, 513);
			break;
		case R.id.service_racheage_phone_next_btn:
			// The checks below run in order, and the first failure shows a toast and stops. A
			// selected activity with a link skips all validation and opens the link.
			phoneNumber = phoneInput.getText().toString();

			// Stays -1 when the channel section is hidden or no adapter exists, which the channel
			// check below reports as no channel chosen.
			int selectedPayModeCode = -1;
			if(payModeAdapter != null && rechargeModeLayout.getVisibility() == View.VISIBLE) {
				selectedPayModeCode = payModeAdapter.getSelectedIndex();
			}
			
			if (selectedAct != null && selectedAct.activity != null) {
				FloorNavigator.launchFloorItem(context, selectedAct.activity);
				return;
			}

			if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
				MessageUtil.showToast(context, "请输入正确的充值手机号码", 2);
				break;
			}

			if (TextUtils.isEmpty(rechargeAmount)) {
				MessageUtil.showToast(context, amountErrorMsg, 2);
				break;
			}

			// Accepted range is 10 to 2000 inclusive. For example, "5" or "2500" shows
			// amountErrorMsg.
			if (Integer.parseInt(rechargeAmount) < 10
					|| Integer.parseInt(rechargeAmount) > 2000) {
				MessageUtil.showToast(context, amountErrorMsg, 2);
				break;
			}

			if (selectedPayModeCode == -1) {
				MessageUtil.showToast(context, "请选择支付方式", 2);
				break;
			}

			if (selectedPayModeCode >= 0 && selectedPayModeCode < payModes.size()) {
				// With amount 100, no activity and ali_wap_pay selected, the summary becomes
				// "100元/直接充值/支付宝".
				rechargeSummary = rechargeAmount + "元" + "/";
				
				if(selectedAct != null) {
					rechargeSummary += htmlToText(selectedAct.detail) + "/";
				} else {
					rechargeSummary += "直接充值" + "/";
				}
				
				if (payModes != null && payModeAdapter != null) {
					if (payModeAdapter.getSelectedIndex() < payModes.size()) {
						rechargeSummary += payModeLabel(payModes.get(payModeAdapter.getSelectedIndex()).code);
					}
				}
				
				
				WebtrendsUtil.trackWithMap("/ContentView ", pageTitle, rechargeSummary,
						"21", "", null);
				// The WeChat check relies on payModeLabel having put the WeChat label into the
				// summary. Without the app installed, a dialog is shown instead of the pre-pay
				// check.
				if(rechargeSummary != null && rechargeSummary.contains("微信") && !AppInstallUtil.isWechatInstalled(AppInstallUtil.getInstalledApps(getActivity()))) {
					this.showDialogDeprecated("", "您还未安装微信客户端，请选择其他支付方式", new String[]{"确认"}, new PhoneRechargeAgreementListener(this));
					break;
				} else {
					checkBeforePay();
				}
				
			} 
			break;
		case R.id.service_racheage_phone_code_clear:
			phoneInput.setText("");
			break;
		case R.id.tab_phone_recharge_ll_money_goal:
			selectCustomAmount();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Html.fromHtml removes markup and the result is trimmed. Empty input or any exception yields
	 * "".
	 */
	private String htmlToText(String html) {
		String text = "";

		if (!TextUtils.isEmpty(html)) {
			try { 
				text = Html.fromHtml(html).toString();
				if (!TextUtils.isEmpty(text)) {
					text = text.trim();
				} 
			} catch (Exception e) { // ignore					 
			}
		}
		
		return text;
	}
	
	/**
	 * Matching is by substring, checked in order. Any code containing "ali" gets the Alipay label,
	 * so "ali_wap_pay" maps there. Unknown codes give "".
	 */
	private String payModeLabel(String payWay) {
		String payModeLabel = "";
		
		if (!TextUtils.isEmpty(payWay)) {
			if (payWay.contains("ali")) {
				payModeLabel = "支付宝";
			} else if (payWay.contains("bank")) {
				payModeLabel = "银行卡";
			} else if (payWay.contains("easy")) {
				payModeLabel = "易充值";
			} else if (payWay.contains("wechat_pay")) {
				payModeLabel = "微信";
			} 
		}
		
		return payModeLabel;
	}

	/**
	 * With no numbers a toast is shown. One number is cleaned and written to the field. Several
	 * numbers open a drop-down anchored to the field, whose click listener receives the array.
	 */
	public void selectPhoneNumber(final String[] nums) {
		if (nums.length == 0) {
			MessageUtil.showToast(context, "没有手机号码", 2);
		} else if (nums.length == 1) {
			phoneNumber = cleanPhoneNumber(nums[0]);

			phoneInput.setText(phoneNumber);
		} else {
			DropDownPopup popup = new DropDownPopup(context, phoneInput, 1);
			popup.setItems(nums);
			popup.setItemClickListener(new PhoneRechargeSpinnerItemClick(this,nums,popup));
			popup.show();
		}
	}
	
	/**
	 * Example: "+86 123-4567-8901" loses spaces and dashes to give "+8612345678901". The +86
	 * prefix is then stripped to "12345678901", which has 11 characters and is kept.
	 */
	String cleanPhoneNumber(String num) {
		String tempNumber = num;
		try {
			if (!TextUtils.isEmpty(tempNumber)) {
				tempNumber = tempNumber.replaceAll(" ", "");
				tempNumber = tempNumber.replaceAll("-", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		tempNumber = stripCountryCode(tempNumber);
		tempNumber = keepLastElevenDigits(tempNumber);
		
		return tempNumber;
	}
	
	// 去掉 +86 国家码和 17952 拨号前缀
	private String stripCountryCode(String num) {
		String tempNumber = num;
		try {
			if (!TextUtils.isEmpty(tempNumber)) {
				if (tempNumber.startsWith("+86")) {
					tempNumber = tempNumber.replaceFirst("\\+86", "");
				}
			}
			if (!TextUtils.isEmpty(tempNumber)) {
				if (tempNumber.startsWith("17952")) {
					tempNumber = tempNumber.replaceFirst("17952", "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempNumber;
	}
	
	/**
	 * Keeps the last 11 characters of longer input. For example, the 13-character "0012345678901"
	 * becomes "12345678901". Shorter or empty input is returned unchanged.
	 */
	private String keepLastElevenDigits(String num) {
		String tempNumber = num;
		try {
			if (!TextUtils.isEmpty(tempNumber)) {
				if (tempNumber.length() > 11) {
					tempNumber = tempNumber
							.substring(tempNumber.length() - 11,
									tempNumber.length());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempNumber;
	}
	
	/**
	 * An invalid number only shows the error. Otherwise the old activities, orders and channels
	 * are cleared and next is disabled until the 8193 reply arrives. defaultAmount is set to the
	 * amount being sent. No request is made while the host activity is finishing.
	 */
	final void queryActivities() {
		if(!isPhoneValid()) {
			showInvalidPhone();
		} else {
			availableActs.clear();
			orderBeans.clear();
			payModes.clear();
				
			rechargeModeLayout.setVisibility(View.GONE);
			if (actAdapter != null) {
				actAdapter.setItems(availableActs);
				actAdapter.notifyDataSetChanged();
				CommonUtils.measureListHeight(actList);
			}
			
			rechargeModeLayout.setVisibility(View.GONE);
			setNextEnabled(false);
				
			if (context != null && !context.isFinishing()) {
				if (TextUtils.isEmpty(rechargeAmount)) {
					rechargeAmount = "0";
				}
				
				defaultAmount = rechargeAmount;
				CommonRequester.getInstance().sendPlainRequest(
						getResources().getString(
								R.string.available_activities),
						buildRequestBody(8193),
						8193, context, handler);
			}	
		}
	}
	
	/**
	 * The 8455 body carries the chosen offer and payment channel. Its reply is handled by
	 * goToConfirmOrder.
	 */
	private void checkBeforePay() {
		CommonRequester.getInstance().sendCategoryRequest(context, handler, context.getResources().getString(R.string.checkBeforePay), 
				buildRequestBody(8455), 8455);
	}

	private void queryBindStatus() {
		if (context != null && !context.isFinishing()) {
			CommonRequester
					.getInstance()
					.sendCategoryRequest(context, handler,
							getResources().getString(R.string.cckBdg),
							buildRequestBody(8196),
							8196);
		}
	}

	private void queryRechargeAmounts() {
		if (context != null && !context.isFinishing()) {
			CommonRequester
					.getInstance()
					.sendCategoryRequest(
							context,
							handler,
							getResources().getString(
									R.string.getRcgactsAmounts),
							buildRequestBody(8197),
							8197);

		}
	}

	/**
	 * Fields go under a top-level "body" object. For example, 8193 gives
	 * {"body":{"payNo":…,"rcgAmt":"100"}}. An empty rechargeAmount is rewritten to "0" in the
	 * field itself, not only in the body. A JSONException is logged and whatever was built so far
	 * is returned.
	 */
	private String buildRequestBody(int requestCode) {
		JSONObject js = new JSONObject();
		JSONObject jsO = new JSONObject();
		JSONArray array = null;

		if (TextUtils.isEmpty(rechargeAmount)) {
			rechargeAmount = "0";
		}
		try {
			// 可用活动请求
			if (8193 == requestCode) {
				jsO.put("payNo", phoneNumber);
				jsO.put("rcgAmt", rechargeAmount);
			} else if (8194 == requestCode) {
				jsO.put("payNo", phoneNumber);
				offerIds.clear();
				if(selectedAct != null) {
					selectedOfferId = selectedAct.offerId;
				}
				
				offerIds.add(selectedOfferId);
				array = new JSONArray(offerIds);
				jsO.put("avlbActOfferIds", array);
				jsO.put("payTotalFee", rechargeAmount);
				jsO.put("mobileNo", loginNumber);
			} else if (8195 == requestCode) {
				jsO.put("payNo", phoneNumber);
				jsO.put("payTotalFee", rechargeAmount);
			} else if (8196 == requestCode) {
				jsO.put("payNo", phoneNumber);
				jsO.put("mobileNo", loginNumber);
			} else if (8455 == requestCode) {
				jsO.put("payNo", phoneNumber);
				jsO.put("mobileNo", loginNumber);
				jsO.put("payTotalFee", rechargeAmount);
				if(selectedAct != null) {
					jsO.put("offerId", selectedAct.offerId);
				} else {
					// With no activity chosen, the check uses the fixed offer id
					// "zhijiechongzhi2".
					jsO.put("offerId", "zhijiechongzhi2");
				}
				
				if (payModes != null && payModeAdapter != null) {
					if (payModeAdapter.getSelectedIndex() < payModes.size()) {
						jsO.put("payMode", payModes.get(payModeAdapter.getSelectedIndex()).code);
					}
				}
			}
			js.put("body", jsO);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return js.toString();
	}

	/**
	 * 解析活动 Model
	 */
	private List<ActivityItem> parseAvailableActs(JSONObject obj) {
		availableActs.clear();
		
		if (obj == null) {
			return availableActs;
		}
		
		int size = 0;
		JSONArray array = obj.optJSONArray("avlbActs");
		if (array != null) {
			size = array.length();
		}

		canChooseAct = false;
		if (size > 0) {
			// A null avlbActs array gives size 0, which skips the loop and leaves canChooseAct
			// false.
			for (int i = 0; i < array.length(); i++) {
				ActivityItem act = new ActivityItem();

				// When the detail contains "font", the leading "直接充值," text is removed before
				// storing.
				if (array.optJSONObject(i).optString("detail").contains("font")) {
					act.detail = array.optJSONObject(i).optString("detail").replace("直接充值,", "");
				} else {
					act.detail = array.optJSONObject(i).optString("detail");
				}
				act.dsct = array.optJSONObject(i).optDouble("dsct");
				act.flag = array.optJSONObject(i).optInt("flag");
				act.name = array.optJSONObject(i).optString("name");
				act.offerId = array.optJSONObject(i).optString("offerId");
				act.rcgAmt = array.optJSONObject(i).optString("rcgAmt");
				act.type = array.optJSONObject(i).optInt("type");
				act.url = array.optJSONObject(i).optString("url");
				act.skpType = array.optJSONObject(i).optString("skpType");
				act.dtlUrl = array.optJSONObject(i).optString("dtlUrl");
				act.rcgGft = array.optJSONObject(i).optString("rcgGft");
				act.iosLink = array.optJSONObject(i).optString("iosLink");
				act.rgcGftUrl = array.optJSONObject(i).optString("rgcGftUrl");
				act.categoryCode = array.optJSONObject(i).optString("categoryCode");
				act.hasAct = array.optJSONObject(i).optString("hasAct");
				act.actDetail = array.optJSONObject(i).optString("actDetail");
				act.rcgAct = HomeFloorRenderer.parseFloorItemJson(array.optJSONObject(i).optJSONObject("rcgact"));
				act.activity = HomeFloorRenderer.parseFloorItemJson(array.optJSONObject(i).optJSONObject("activity"));
				act.isDefault = array.optJSONObject(i).optInt("isDefault");
				act.canChoose = array.optJSONObject(i).optInt("canChoose", 0);
				act.tip = array.optJSONObject(i).optString("tip");
				
				if (act.canChoose == 1) {
					canChooseAct = true;
					actTip = act.tip;
				}
				
				// Entries with offer id "zhijiechongzhi2" are parsed and can still set
				// canChooseAct, but they are never listed.
				if(!"zhijiechongzhi2".equals(act.offerId)) {
					availableActs.add(act);
				}
			}
		}

		return availableActs;
	}

	/**
	 * 解析支付方式
	 */
	private void parsePayModes(JSONObject obj) {
		// Only channels with isOpen 1 are kept, and ali_wap_pay is always excluded. easy_pay is
		// marked selected when the binding status is 1. A missing payMode array leaves the list as
		// it was.
		if (obj != null) {
			JSONArray array = obj.optJSONArray("payMode");
			if (array != null) {
				payModes.clear();
				for (int i = 0; i < array.length(); i++) {
					RechargeOrder2 mode = new RechargeOrder2();
					mode.code = array.optJSONObject(i).optString("btName");
					mode.isDefault = array.optJSONObject(i).optInt("isDefault");
					mode.isOpen = array.optJSONObject(i).optInt("isOpen");
					if ("easy_pay".equalsIgnoreCase(mode.code)) {
						if (bindStatus != null) {
							mode.selected = bindStatus.bindStatus == 1 ? true : false;
						} else {
							mode.selected = false;
						}
					}
					

					if (!"ali_wap_pay".equalsIgnoreCase(mode.code)) {
						if(mode.isOpen == 1) {
							payModes.add(mode);
						}
					}
				}
			}
		}
	}

	/**
	 * The section is shown unless suppressed, then hidden again if the list is empty. The default
	 * activity is located and toggled by its index. Next is enabled only when that activity
	 * carries a link.
	 */
	private void showActs(List<ActivityItem> act) {
		if (act != null) {
			if(!suppressVisibility) {
				actsLayout.setVisibility(View.VISIBLE);
			}
			if (actAdapter == null) {
				actAdapter = new RechargeItemAdapter(context, act);
				actList.setAdapter(actAdapter);
			} else {
				actAdapter.setItems(act);
				actAdapter.notifyDataSetChanged();
			}

			CommonUtils.measureListHeight(actList);

			if (act.size() == 0) {
				actsLayout.setVisibility(View.GONE);
			}
			
			// 设置默认主活动
			selectedAct = findDefaultAct(act);
			if (selectedAct != null && selectedActIndex != -1) {
				// toggleAct flips the check state, so an already-checked default is unchecked and
				// selectedAct becomes null.
				toggleAct(selectedActIndex);
			}
			if (selectedAct != null && selectedAct.activity != null) {
				setNextEnabled(true);
			}
		}
	}
	
	/**
	 * Works like a radio group: the given index flips and every other entry is unchecked, with
	 * selectedAct following the flip. Out-of-range indexes and a missing adapter do nothing.
	 */
	void toggleAct(int index) {
		if(actAdapter != null && actAdapter.getCheckStates() != null) {
			if(index >= 0 && actAdapter.getCheckStates().size() > index) {
				for(int i = 0; i< actAdapter.getCheckStates().size(); i++) {
					if(i == index) {
						if((Boolean) actAdapter.getCheckStates().get(i)) {
							actAdapter.getCheckStates().put(i, false);
							selectedAct = null;
						} else {
							actAdapter.getCheckStates().put(i, true);
							selectedAct = availableActs.get(index);
						}
					} else {
						actAdapter.getCheckStates().put(i, false);
					}
						
					actAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Picks the first activity with isDefault 1 and canChoose 0 and records its index. Otherwise
	 * the index is reset to -1 and null is returned.
	 */
	private ActivityItem findDefaultAct(List<ActivityItem> acts){
		selectedActIndex = -1;
		if(acts != null) {
			for(int i= 0; i< acts.size(); i++) {
				if(acts.get(i).isDefault == 1 && acts.get(i).canChoose == 0) {
					selectedActIndex = i;
					
					return acts.get(i);
				}
			}
		}
		
		return null;
	}

	/**
	 * Returns the first channel marked isDefault 1, or 0 when none is marked.
	 */
	private int findDefaultPayModeIndex(List<RechargeOrder2> payModes) {
		if (payModes != null) {
			for (int i = 0; i < payModes.size(); i++) {
				if (payModes.get(i).isDefault == 1) {
					return i;
				}
			}
		}

		return 0;
	}

	/**
	 * An empty list leaves the section hidden and next unchanged. The click listener is
	 * re-attached and the selection is reset to the default channel on every call.
	 */
	private void showPayModes(List<RechargeOrder2> modes) {
		if (modes != null) {
			if(modes.size() !=0 && !suppressVisibility) {
				rechargeModeLayout.setVisibility(View.VISIBLE);
				setNextEnabled(true);
			}
			
			
			if (payModeAdapter == null) {
				payModeAdapter = new ChargeModeAdapter(context, modes);
				payModeGrid.setAdapter(payModeAdapter);
			} else {
				payModeAdapter.setItems(modes);
			}

			payModeGrid.setOnItemClickListener(new PhoneRechargeListItemClick(this));

			payModeAdapter.setSelectedPosition(findDefaultPayModeIndex(modes));
			
			CommonUtils.measureGridSpacing3Columns(payModeGrid);
		}
	}

	/**
	 * Does nothing for an index outside payModes. Without an activity, dsct is sent as 1. The
	 * binding status is passed along for the direct-recharge screen.
	 */
	private void goToDirectRecharge(int index) {
		if (payModes != null) {
			if (index >= 0 && index < payModes.size()) {
				Intent intent = new Intent();
				intent.setClass(context, ConfirmOrderForRechargeDirectllyActivity.class);
				intent.putExtra("phoneNumberOfLogin", loginNumber);
				intent.putExtra("phoneNumberToPay", phoneNumber);
				intent.putExtra("payWay", payModes.get(index).code);
				if(selectedAct != null) {
					intent.putExtra("dsct", selectedAct.dsct);
				} else {
					intent.putExtra("dsct", 1);
				}
				
				intent.putExtra("amountForRecharge", rechargeAmount);
				intent.putExtra("bindStatus", bindStatus);
				context.startActivity(intent);
			}
		}
	}

	final void resetLoading() {
		if (loadingHelper != null) {
			loadingHelper.hide();
		}
	}

	/**
	 * With the custom cell selected but empty, selection falls back to the most recently selected
	 * preset. For example, times [5, 9, 7] for presets 0 to 2 pick index 1. The loop stops before
	 * the last index, so the custom cell is never chosen. A filled custom cell must be 10 to 2000,
	 * or an error dialog is posted and nothing changes.
	 */
	final void selectCustomAmount() {
		if (loadingHelper != null) {
			loadingHelper.hide();
		}
		if (amountViews != null && amountViews.size() > 0) {
			if (amountViews.get(amountViews.size() - 1).isSelected()) {
				if (TextUtils.isEmpty(amountViews.get(amountViews.size() - 1).getRechargeAmount())) {
					// 选择默认
					long max = amountViews.get(0).getLastSelectedTime();
					int maxIndex = 0;
		
					for (int i = 1; i < amountViews.size() - 1; i++) {
						if (max < amountViews.get(i).getLastSelectedTime()) {
							max = amountViews.get(i).getLastSelectedTime();
							maxIndex = i;
						}
					}
					
					resetAmountViews(amountViews);
					rechargeAmount = amountViews.get(maxIndex).getRechargeAmount();
					amountViews.get(maxIndex).select();
					
					suppressVisibility = false;
		
					if(rechargeAmount == defaultAmount) {
						actsLayout.setVisibility(View.VISIBLE);
						rechargeModeLayout.setVisibility(View.VISIBLE);
					}
		
					queryActivities();
				} else {
					String error = amountViews.get(amountViews.size() - 1).getRechargeAmount();
					
					if (Integer.parseInt(error) < 10 || Integer.parseInt(error) > 2000) {
						Message message = handler.obtainMessage();
						message.what = 12291;
						message.obj = amountErrorMsg;
						handler.sendMessage(message);
						return;
					}
		
					amountViews.get(amountViews.size() - 1).select();
					rechargeAmount = amountViews.get(amountViews.size() - 1).getRechargeAmount();
					// After its value is copied into rechargeAmount, the custom cell's text is set
					// to "元" and it is told to redraw.
					amountViews.get(amountViews.size() - 1).setRechargeAmount("元");
					amountViews.get(amountViews.size() - 1).onShow();
		
					suppressVisibility = false;
		
					if(TextUtils.equals(rechargeAmount, defaultAmount)) {
						actsLayout.setVisibility(View.VISIBLE);
						rechargeModeLayout.setVisibility(View.VISIBLE);
					}
		
					queryActivities();
				}
			} else {
				// Reached when the custom cell is not selected. Only a pending request triggers
				// the number re-check.
				if(pendingSelect) {
					pendingSelect = false;
					handler.sendEmptyMessage(32771);
				}
			}
		}
	}

	/**
	 * Lays out full rows of three presets, then one last row that always holds the custom cell.
	 * With 5 options there is one full row, and the last row holds options 4, 5 and the custom
	 * cell. With 6 options, two full rows are followed by the custom cell and two invisible
	 * spacers. If no preset matches rechargeAmount, the first cell is selected. Activities are
	 * then queried.
	 */
	private void showAmountOptions(List<RechargeDetail> details) {
		try {
			if (details != null && details.size() > 0) {
				goalLayout.removeAllViews();
				amountViews.clear();
				LinearLayout.LayoutParams oneWeightLayoutParams = new LinearLayout.LayoutParams(
						0, getResources().getDimensionPixelSize(R.dimen.margin_43), 1.0F);
				LinearLayout.LayoutParams horizontalLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				horizontalLayoutParams.setMargins(0, ScreenUtils.dpToPx(context, 15.0F), 0, 0);

				for (int i = 0; i < details.size() / 3; i++) {
					LinearLayout amountLayout = createRow();
					for (int k = 0; k < 3; k++) {
						RechargeDetail rechargeDetail = details.get((i * 3) + k);
						RechargeOptionTextView RechargeOptionTextView = createOptionView(rechargeDetail);
						
						// 选择默认金额
						if(!TextUtils.isEmpty(rechargeAmount) && rechargeAmount.equals(details.get((i * 3) + k).title)) {
							RechargeOptionTextView.select();
						}

						amountLayout.addView(RechargeOptionTextView);
					}
					goalLayout.addView(amountLayout);
				}
				if (details.size() % 3 == 0) {
					LinearLayout amountLayout = createRow();
					EditTextView2 editTextView = createEditAmountView();
					View view1 = createSpacerView();
					View view2 = createSpacerView();
					amountLayout.addView(editTextView);
					amountLayout.addView(view1);
					amountLayout.addView(view2);
					goalLayout.addView(amountLayout);
				} else if (details.size() % 3 == 1) {
					LinearLayout amountLayout = createRow();
					RechargeOptionTextView RechargeOptionTextView = createOptionView(details.get(details.size() - 1));
					// 选择默认金额
					if(!TextUtils.isEmpty(rechargeAmount) && rechargeAmount.equals(details.get(details.size() - 1).title)) {
						RechargeOptionTextView.select();
					}
					EditTextView2 editTextView = createEditAmountView();
					View view2 = createSpacerView();
					amountLayout.addView(RechargeOptionTextView);
					amountLayout.addView(editTextView);
					amountLayout.addView(view2);
					goalLayout.addView(amountLayout);
				} else {
					LinearLayout amountLayout = createRow();
					RechargeOptionTextView RechargeOptionTextView = createOptionView(details.get(details.size() - 2));
					RechargeOptionTextView RechargeOptionTextView2 = createOptionView(details.get(details.size() - 1));
					EditTextView2 editTextView = createEditAmountView();				
					
					// 选择默认金额
					if(!TextUtils.isEmpty(rechargeAmount) && rechargeAmount.equals(details.get(details.size() - 2).title)) {
						RechargeOptionTextView.select();
					}
					if(!TextUtils.isEmpty(rechargeAmount) && rechargeAmount.equals(details.get(details.size() - 1).title)) {
						RechargeOptionTextView2.select();
					}

					amountLayout.addView(RechargeOptionTextView);
					amountLayout.addView(RechargeOptionTextView2);
					amountLayout.addView(editTextView);
					
					goalLayout.addView(amountLayout);
				}

				// 初始选择
				if (amountViews != null) {	
					boolean hasSelection = false;
					
					for(int i = 0; i < amountViews.size(); i++) {
						if(amountViews.get(i).isSelected()) {
							rechargeAmount = amountViews.get(i).getRechargeAmount();
							hasSelection = true;
							break;
						}
					}
					
					if(!hasSelection) {
						if (amountViews != null && amountViews.size() > 0) {
							amountViews.get(0).select();
							rechargeAmount = amountViews.get(0).getRechargeAmount();
						} else {
							rechargeAmount = "";
						}
					}

					queryActivities();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears every cell in the list, the custom cell included. A null list does nothing.
	 */
	void resetAmountViews(List<RechargeOptionSelector> views) {
		if (views != null) {
			int count = views.size();
			for (int i = 0; i < count; i++) {
				(views).get(i).clearSelection();
			}
		} else {
			return;
		}

	}

	/**
	 * Each call adds the cell to amountViews. It is created after that pass's presets so it stays
	 * last in the list.
	 */
	private EditTextView2 createEditAmountView() {
		EditTextView2 editTextView = new EditTextView2(context);
		LinearLayout.LayoutParams editViewLayoutParams = new LinearLayout.LayoutParams(
				0, ScreenUtils.dpToPx(context, 43.0F), 1.0F);
		editViewLayoutParams.setMargins(ScreenUtils.dpToPx(context, 15.0F), 0, 0, 0);

		editTextView.setLayoutParams(editViewLayoutParams);
		editTextView.setOnRechargeListener(rechargeListener);
		amountViews.add(editTextView);

		return editTextView;
	}

	/**
	 * INVISIBLE keeps the spacer's width, so the remaining cells keep the three-column alignment.
	 * Spacers are not added to amountViews.
	 */
	private View createSpacerView() {
		View view = new View(context);
		LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(
				0, ScreenUtils.dpToPx(context, 43.0F), 1.0F);
		viewLayoutParams.setMargins(ScreenUtils.dpToPx(context, 15.0F), 0, 0, 0);

		view.setLayoutParams(viewLayoutParams);
		view.setVisibility(View.INVISIBLE);

		return view;
	}

	/**
	 * Layout, listener and list registration happen only for a non-null detail. A null detail
	 * still yields a bare view.
	 */
	private RechargeOptionTextView createOptionView(RechargeDetail rechargeDetail) {
		RechargeOptionTextView textViewWithBorder = new RechargeOptionTextView(context, rechargeDetail);
		
		LinearLayout.LayoutParams textViewWithBorderLayoutParams = new LinearLayout.LayoutParams(
				0, ScreenUtils.dpToPx(context, 43.0F), 1.0F);
		textViewWithBorderLayoutParams.setMargins(ScreenUtils.dpToPx(context, 15.0F), 0, 0, 0);

		if (rechargeDetail != null) {
			textViewWithBorder.setLayoutParams(textViewWithBorderLayoutParams);
			textViewWithBorder
					.setOnRechargeChargeListener(rechargeListener);
			amountViews.add(textViewWithBorder);
		}

		return textViewWithBorder;
	}

	/**
	 * A horizontal, centred row 43dp tall with a 15dp top margin, matching the cell height.
	 */
	private LinearLayout createRow() {
		LinearLayout amountLayout = new LinearLayout(context);
		LinearLayout.LayoutParams horizontalLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 43.0F));
		horizontalLayoutParams.setMargins(0, ScreenUtils.dpToPx(context, 15.0F), 0, 0);

		amountLayout.setLayoutParams(horizontalLayoutParams);
		amountLayout.setOrientation(LinearLayout.HORIZONTAL);
		amountLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		return amountLayout;
	}

	/**
	 * The built-in fallback has the same shape as a server reply, success true included, so both
	 * go through loadAmountOptions.
	 */
	private String getDefaultAmountsJson() {
		return prefs.getString(amountsCacheKey,
				"{\"data\":{\"optionList\":[{\"amount\":30,\"unit\":\"元\",\"title\":\"30元\"},{\"amount\":50,\"unit\":\"元\",\"title\":\"50元\"},{\"amount\":100,\"unit\":\"元\",\"title\":\"100元\"},{\"amount\":200,\"unit\":\"元\",\"title\":\"200元\"},{\"amount\":300,\"unit\":\"元\",\"title\":\"300元\"}]},\"success\":true,\"status\":{\"msg\":\"\",\"code\":0}}");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Clears prefs. getDefaultAmountsJson needs it, so 8198 must not be handled after this
		// point.
		prefs=null;
	}

    public void disableSoftKeyboard(EditText editText) {
        // The window hides the soft keyboard. On API 16 and later the field's
        // setShowSoftInputOnFocus(false) is called through reflection, on API 14 and 15 the older
        // method name is used, and below that the input type is set to TYPE_NULL. A missing method
        // also falls back to TYPE_NULL.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        String methodName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }
		
		if (methodName == null) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			Method setShowSoftInputOnFocus;
			try {
				setShowSoftInputOnFocus = EditText.class.getMethod(methodName, Boolean.TYPE);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, false);
			} catch (NoSuchMethodException e) {
				editText.setInputType(InputType.TYPE_NULL);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
    }

	/**
	 * Also copies the field text into phoneNumber. Only the length is checked, exactly 11, not the
	 * characters.
	 */
	private boolean isPhoneValid() {
		phoneNumber = phoneInput.getText().toString();
		return !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11;
	}
	
	/**
	 * Hides both result sections and disables next before posting the error, so no stale choices
	 * can be submitted.
	 */
	private void showInvalidPhone() {
		actsLayout.setVisibility(View.GONE);
		rechargeModeLayout.setVisibility(View.GONE);
		setNextEnabled(false);
		
		Message message = handler.obtainMessage();
		message.what = 12291;
		message.obj = "对不起，请输入正确的手机号码";
		handler.sendMessage(message);
	}
	
	/**
	 * Does nothing while the host activity is finishing. Disabling changes only clickability and
	 * text colour, and the background set when enabling is kept.
	 */
	void setNextEnabled(boolean enabled) {
		if(context == null || context.isFinishing()) {
			return;
		}
		
		if(enabled) {
			this.nextButton.setClickable(true);
			this.nextButton.setBackground(getResources().getDrawable(R.drawable.shape_3391e9_corners_solid_3391e9));
			// 0x55FFFFFF is white with alpha 0x55, which greys the label while the button is
			// disabled.
			this.nextButton.setTextColor(Color.WHITE);
		} else {
			this.nextButton.setClickable(false);
			this.nextButton.setTextColor(0x55FFFFFF);
			
		}
	}
	
	/**
	 * Looks only at preset cells, skipping the last custom cell, for an amount of "100". If found,
	 * all cells are cleared and it is selected. Otherwise the current selection stays.
	 */
	private void selectDefaultAmount() {
		if (amountViews != null) {
			for (int i = 0; i < amountViews.size()-1; i++) {
				if ("100".equals(amountViews.get(i).getRechargeAmount())) {
					resetAmountViews(amountViews);
					amountViews.get(i).select();
					rechargeAmount = amountViews.get(i).getRechargeAmount();
				}
			}
		}
	}

	@Override
	public void onHidden() {
		
	}
	
	/**
	 * A two-button dialog whose cancel listener closes the fragment and whose confirm listener
	 * goes to login.
	 */
	private void showWarning(String message) {
		this.showDialog(true, "温馨提示", message, new String[]{"取消","确定"}, new FragmentCloseClickListener(this), new FragmentLoginClickListener(this));
	}
}
