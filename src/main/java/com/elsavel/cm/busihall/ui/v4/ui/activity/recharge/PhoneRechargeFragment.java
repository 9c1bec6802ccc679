/*
 * Drives a phone top-up screen: the user enters a number and picks or types an amount, then
 * chooses an offer and a payment channel before an order-confirmation screen opens. Each request
 * goes out through ApiRequestManager with networkHandler, and each reply comes back into
 * handleMessage under the same code that buildRequestBody used to shape it. Replies fill shared
 * fields such as amountOptions, availableActs, payOptions, orderBeans and bindStatus. Startup
 * posts 8198 to show cached amounts; rendering them picks an amount and requests offers (8193),
 * and the first offer then decides whether order details (8195) or plain channels (8194) are
 * fetched.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.network.RequestManager;
import com.elsavel.cm.busihall.network.RequestManager.DataCallback;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;
import com.elsavel.cm.busihall.ui.custom.ConfirmDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.recharge.AvailableAct;
import com.elsavel.cm.busihall.ui.v3.adapter.ActivityOptionAdapter;
import com.elsavel.cm.busihall.ui.v3.bean.RechargeOrderBean;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.EditTextView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RechargeOptionTextView;
import com.elsavel.cm.busihall.util.ActivityNavigator;
import com.elsavel.cm.busihall.util.ActivityParser;
import com.elsavel.cm.busihall.util.ApiRequestManager;
import com.elsavel.cm.busihall.util.AppUtils;
import com.elsavel.cm.busihall.util.DisplayUtil;
import com.elsavel.cm.busihall.util.LoadingDialog;
import com.sh.cm.busihall.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话费充值与优惠
 *
 */
@SuppressLint("DefaultLocale")
public class PhoneRechargeFragment extends BaseFragment implements OnClickListener, MessageCallback {
	private LinearLayout moneyGoalContainer;
	private Drawable selectedDrawable;
	private Drawable unselectedDrawable;
	/**
	 * 充值金额点击事件的监听者
	 */
	private RechargeListener rechargeListener;
	private ElsaVelApplication app;
	protected RequestManager serviceManager;
	private DataCallback networkHandler;
	private RequestHelper requestHelper;
	private LinearLayout phoneLayout;
	EditText phoneEdit;
	ImageView phoneClearButton;
	private ImageButton contactsButton;
	private TextView activityText;
	ListView phoneList;
	ActivityOptionAdapter availableActAdapter;
	PayOptionAdapter payOptionAdapter;
	private Button nextButton;
	GridView payGrid;
	private LinearLayout rootLayout;
	LinearLayout rechargeModeLayout;
	private int blueColor, grayColor;// blue to select,gray to unselected
	ConfirmDialog confirmDialog;
	private JSONObject bindStatusResponse;
	private JSONObject amountOptionsResponse;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;
	private JSONObject orderResponse;
	private String loginPhone = "";

	private JSONObject activitiesResponse;

	private JSONObject payOptionsResponse;

	private boolean usePaymentList;

	LoadingDialog scrollHelper;

	/**
	 * Every amount control created by createOptionView and createAmountInput, in creation order;
	 * renderAmountOptions clears it and rebuilds it, then scans it for the selected entry.
	 */
	List<AmountItem> amountViews = new ArrayList<>();
	/**
	 * 充值的金额
	 */
	String rechargeAmount = "100";
	/**
	 * 上一次请求的充值金额
	 */
	String lastRechargeAmount = rechargeAmount;
	/**
	 * Number to recharge, copied from phoneEdit on each text change and on next-button taps; it is
	 * the payNo sent in every request body.
	 */
	String phoneToPay = "";

	/**
	 * 第一个活动的描述
	 */
	String firstActDetail;

	/**
	 * Offers from the latest 8193 reply; list positions match the rows of phoneList, so a row
	 * click indexes straight into this list.
	 */
	List<AvailableAct> availableActs = new ArrayList<AvailableAct>();

	/***
	 * 当前选中的优惠活动
	 */
	AvailableAct selectedAct;

	/**
	 * Rebuilt for every 8194 body and holds exactly one offer id, sent as the avlbActOfferIds
	 * array.
	 */
	private List<String> offerIds = new ArrayList<>();

	/**
	 * Filled only by 8195 replies, in the same order as payOptions, so a pay-grid position can
	 * index either list when usePaymentList is true.
	 */
	private List<RechargeOrderBean> orderBeans = new ArrayList<>();

	/**
	 * Shared by the 8194 and 8195 paths, and cleared whenever the number is incomplete or offers
	 * reload; startPayment reads payWay from it by grid position.
	 */
	private List<PayOption> payOptions = new ArrayList<>();

	/**
	 * 根据网络请求构建的最终的充值金额列表
	 */
	private List<AmountOption> amountOptions = new ArrayList<>();

	/**
	 * The same string names both the preferences file and the key inside it that holds the last
	 * successful amount-options reply.
	 */
	private final String prefsName = "rechargeAmounts";
	private final String cacheKey = "rechargeAmounts";

	/**
	 * Returns the cached reply, or a built-in reply with five options (30, 50, 100, 200 and 300)
	 * when nothing has been cached yet, so the amount grid can render before any network reply.
	 */
	private String loadCachedOptions() {
		String cachedOptions = prefs.getString(cacheKey,
				"{\"data\":{\"optionList\":[" + "{\"amount\":30,\"unit\":\"元\",\"title\":\"30元\"},"
						+ "{\"amount\":50,\"unit\":\"元\",\"title\":\"50元\"}," + "{\"amount\":100,\"unit\":\"元\",\"title\":\"100元\"},"
						+ "{\"amount\":200,\"unit\":\"元\",\"title\":\"200元\"}," + "{\"amount\":300,\"unit\":\"元\",\"title\":\"300元\"}]},"
						+ "\"success\":true,\"status\":{\"msg\":\"\",\"code\":0}}");
		return cachedOptions;
	}

	/**
	 * Lets onResume skip reloading offers on the first resume, because the cached-amount render
	 * started from initViews already calls loadAvailableActs.
	 */
	private boolean firstResume = true;

	boolean pendingRefresh = true;


	@Override
	public int getLayoutId() {
		return R.layout.tab_phone_recharge_20160730;
	}

	@Override
	public void initViews(View view) {
		rechargeListener = new RechargeListenerImpl(this);
		// prefs must exist before message 8198 is handled, because loadCachedOptions reads from
		// it.
		prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		phoneLayout = (LinearLayout) view.findViewById(R.id.tab_phone_recharge_20160730_ll_phone);
		phoneEdit = (EditText) view.findViewById(R.id.service_racheage_phone_code);
		phoneClearButton = (ImageView) view.findViewById(R.id.service_racheage_phone_code_clear);
		contactsButton = (ImageButton) view.findViewById(R.id.service_racheage_phone_directory_ibtn);
		activityText = (TextView) view.findViewById(R.id.service_racheage_activity_tv);
		phoneList = (ListView) view.findViewById(R.id.service_racheage_phone_list);
		nextButton = (Button) view.findViewById(R.id.service_racheage_phone_next_btn);
		payGrid = (GridView) view.findViewById(R.id.tab_phone_recharge_20160730_gridview);
		rootLayout = (LinearLayout) view.findViewById(R.id.tab_phone_recharge_20160730_root);
		rechargeModeLayout = (LinearLayout) view.findViewById(R.id.tab_phone_recharge_20160730_ll_recharge_mode);
		moneyGoalContainer = (LinearLayout) view.findViewById(R.id.tab_phone_recharge_ll_money_goal);

		initListener();

		initServices();
		blueColor = getResources().getColor(R.color.blue_primary);
		grayColor = 0xFF757575;
		selectedDrawable = getResources().getDrawable(R.drawable.shape_3390e8_corners);
		unselectedDrawable = getResources().getDrawable(R.drawable.shape_e5e5e5_corners);
		// The logged-in number from the session map becomes the default recharge target and is
		// shown in phoneEdit.
		loginPhone = (String) app.getSessionMap().get("currentLoginNumber");
		phoneToPay = loginPhone;
		phoneEdit.setText(phoneToPay);
		// 先显示缓存的金额选项
		networkHandler.sendEmptyMessage(8198);
	}

	private void initListener() {
		// Focus is given to the number field, but disableSoftInput keeps the system keyboard from
		// appearing when that field is focused.
		phoneEdit.requestFocus();
		phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		disableSoftInput(phoneEdit);
		phoneEdit.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}

		});
		contactsButton.setOnClickListener(this);
		phoneClearButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 号码不完整时清空活动和支付方式
				phoneToPay = phoneEdit.getText().toString();

				// Any entry that is not exactly 11 characters, such as a 10-digit number, wipes
				// the offers and payment channels and hides both lists, so nothing stale can be
				// paid for.
				if (phoneToPay.isEmpty() || phoneToPay.length() != 11) {
					availableActs.clear();
					updateActs(availableActs);
					payOptions.clear();
					updatePayOptions(payOptions, false);
					activityText.setVisibility(View.GONE);
					phoneList.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		// Tapping an offer makes it current and reloads channels for it: offers with hasAct "1"
		// need order details (8195), and all others need only the channel list (8194).
		phoneList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedAct = availableActs.get(position);

				if ("1".equals(selectedAct.hasAct)) {
					loadOrderDetails();
				} else if (!"1".equals(selectedAct.hasAct)) {
					loadPayOptions();
				}
			}
		});
		// Returns false, so the touch still reaches child views after scrollHelper is dismissed.
		rootLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onRootTouched();
				return false;
			}
		});
	}

	private String selectedOfferId;

	@Override
	public void loadData() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the login number and current entry, then refreshes the card-binding state
		// (8196), which the easy-pay branch of onClick depends on.
		if (isLoggedIn()) {
			loginPhone = (String) app.getSessionMap().get("currentLoginNumber");
			phoneToPay = phoneEdit.getText().toString();
			phoneEdit.requestFocus();
			loadBindStatus();
		}
		// On later resumes the offers are reloaded for the current number and amount, since either
		// may have changed while the screen was away.
		if (!firstResume) {
			loadAvailableActs();
		}
		firstResume = false;
	}

	private void initServices() {
		serviceManager = RequestManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		networkHandler = serviceManager.createHandler(this);
		app = (ElsaVelApplication) activity.getApplication();
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading indicator is hidden before and after every message, whatever its code.
		hideLoading();
		switch (msg.what) {
		case 8198:
			// Shows cached or built-in amounts at once, then asks the server for fresh options
			// (8197).
			String cachedOptions = loadCachedOptions();
			try {
				amountOptionsResponse = new JSONObject(cachedOptions);
				showAmountOptions();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			loadAmountOptions();
			break;
		/***
		 * 网络请求到充值选择金额
		 */
		case 8197:
			String respString = msg.obj.toString();
			// An identical reply leaves the screen alone; re-rendering would reset the amount
			// views and trigger another offer request through renderAmountOptions.
			if (amountOptionsResponse != null && !TextUtils.isEmpty(respString) && respString.equals(amountOptionsResponse.toString())) {
				break;
			}
			// Replies without success true are neither cached nor shown, so the last good options
			// stay on screen.
			if (!((JSONObject) msg.obj).optBoolean("success")) {
				break;
			}
			amountOptionsResponse = (JSONObject) msg.obj;
			// commit writes synchronously, so the next launch starts from this reply instead of
			// the built-in defaults.
			prefsEditor.putString(cacheKey, amountOptionsResponse.toString()).commit();
			showAmountOptions();
			break;
		/**
		 * 查询绑卡状态
		 **/
		case 8196:
			// Builds a BindStatus from the data object and stores it in the session map under
			// "bind_status" for other screens; a null reply or missing data leaves the previous
			// bindStatus in place.
			bindStatusResponse = (JSONObject) msg.obj;
			if (bindStatusResponse != null) {
				JSONObject data = bindStatusResponse.optJSONObject("data");
				if (data != null) {
					bindStatus = new BindStatus();
					JSONObject nBindStatus = data.optJSONObject("bindStatus");
					if (nBindStatus != null) {
						// A value of 0 keeps only the status; any other value also copies the card
						// and bank details from the same object.
						if (nBindStatus.optInt("bindSatus") == 0) {
							bindStatus.bindStatus = 0;// 未绑卡
						} else {
							bindStatus.bindStatus = nBindStatus.optInt("bindSatus");
							bindStatus.codeType = nBindStatus.optInt("bankCode");
							bindStatus.externCode = nBindStatus.optInt("externCode");
							bindStatus.cardType = nBindStatus.optInt("cardType");
							bindStatus.bankName = nBindStatus.optString("bankName");
							bindStatus.platform = nBindStatus.optInt("plantForm");
							bindStatus.bankCardNo = nBindStatus.optString("bankCard");
							bindStatus.plantCode = nBindStatus.optString("plantCode");
						}
					}
					String nCurPlanType = data.optString("nCurPlanType");
					bindStatus.curPlanType = nCurPlanType;
					data.optString("webUrl");
					app.getSessionMap().put("bind_status", bindStatus);
				}
			}
			break;
		/**
		 * 查询充值方式及活动信息
		 **/
		case 8195:
			// Success fills payOptions and orderBeans only for channels flagged as activity
			// channels, checking ali_wap_pay first and then bank_pay, and passes true to
			// updatePayOptions so the next button uses orderBeans.
			orderResponse = (JSONObject) msg.obj;
			if (orderResponse != null && orderResponse.optBoolean("success")) {

				JSONObject data = orderResponse.optJSONObject("data");
				if (data != null) {
					data.optString("totalPayAmt");
					data.optString("realPayAmt");
					String pageCode = data.optString("pageCode");
					String tips = data.optString("tips");
					// Cleared before the channels are read, so beans from an earlier offer cannot
					// line up with new grid positions.
					orderBeans.clear();

					data.optJSONObject("ali_clt_pay");
					JSONObject object2 = data.optJSONObject("ali_wap_pay");
					JSONObject object3 = data.optJSONObject("bank_pay");
					// Beans and grid entries are kept only for channels with isActChannel "1",
					// so grid positions match the bean list.
					payOptions.clear();
					if (object2 != null) {
						RechargeOrderBean orderBean1 = new RechargeOrderBean();
						orderBean1.payType = "ali_wap_pay";
						orderBean1.isActChannel = object2.optString("isActChannel");
						orderBean1.title = object2.optString("title");
						orderBean1.tips = object2.optString("tips");
						orderBean1.rechargeAmount = object2.optString("totalPayAmt");
						orderBean1.payAmount = object2.optString("realPayAmt");
						orderBean1.orderId = pageCode;
						orderBean1.redTips = tips;
						PayOption payOption = new PayOption();
						payOption.payWay = "ali_wap_pay";
						if ("1".equals(orderBean1.isActChannel)) {
							orderBeans.add(orderBean1);
							payOptions.add(payOption);
						}
					}
					if (object3 != null) {
						RechargeOrderBean orderBean2 = new RechargeOrderBean();
						orderBean2.payType = "bank_pay";
						orderBean2.isActChannel = object3.optString("isActChannel");
						orderBean2.title = object3.optString("title");
						orderBean2.tips = object3.optString("tips");
						orderBean2.rechargeAmount = object3.optString("totalPayAmt");
						orderBean2.payAmount = object3.optString("realPayAmt");
						orderBean2.orderId = pageCode;
						orderBean2.redTips = tips;
						PayOption payOption = new PayOption();
						payOption.payWay = "bank_pay";
						if ("1".equals(orderBean2.isActChannel)) {
							orderBeans.add(orderBean2);
							payOptions.add(payOption);
						}
					}
					// Called even when neither channel qualifies; the grid is then emptied but
					// rechargeModeLayout is not made visible.
					updatePayOptions(payOptions, true);
				}
			} else {
				// error
				if (orderResponse != null && orderResponse.optJSONObject("status") != null
						&& orderResponse.optJSONObject("status").optString("msg") != null) {
					// On failure the server's status message is shown in a dialog whose single
					// button only closes it.
					String msgg = orderResponse.optJSONObject("status").optString("msg");
					showDialog("温馨提示", msgg, new String[]{"确定"}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});


				}
			}
			break;
		/** 查询充值方式 **/
		case 8194:
			// Lists every channel flagged "1", in the order easy_pay, ali_wap_pay, bank_pay;
			// passing false to updatePayOptions makes the next button go through startPayment.
			payOptionsResponse = (JSONObject) msg.obj;
			if (payOptionsResponse != null) {
				JSONObject data = payOptionsResponse.optJSONObject("data");
				if (data != null) {
					payOptions.clear();
					if ("1".equals(data.optString("easy_pay"))) {
						PayOption payOption = new PayOption();
						payOption.payWay = "easy_pay";
						// Easy pay counts as having a bound card only when the last binding reply
						// gave status 1; with no reply yet it counts as unbound.
						if (bindStatus != null) {
							payOption.cardBound = bindStatus.bindStatus == 1;
						} else payOption.cardBound = false;
						payOptions.add(payOption);
					}
					if ("1".equals(data.optString("ali_wap_pay"))) {
						PayOption payOption = new PayOption();
						payOption.payWay = "ali_wap_pay";
						payOptions.add(payOption);
					}
					if ("1".equals(data.optString("bank_pay"))) {
						PayOption payOption = new PayOption();
						payOption.payWay = "bank_pay";
						payOptions.add(payOption);
					}

					updatePayOptions(payOptions, false);
				}
			}
			break;
		/**
		 * 优惠活动detail信息
		 **/
		case 8193:
			// A status code of 0 replaces availableActs and refreshes the list; any other code
			// empties the list, and updateActs then clears selectedAct.
			activitiesResponse = (JSONObject) msg.obj;
			if (activitiesResponse != null) {
				JSONObject status = activitiesResponse.optJSONObject("status");
				JSONObject data = activitiesResponse.optJSONObject("data");
				if (status != null && status.optInt("code") == 0) {
					if (data != null) {

						parseAvailableActs(data);

						// Keeps the first offer's detail text, taken after parseAvailableActs has
						// stripped any prefix.
						if (availableActs != null && availableActs.size() != 0) {
							firstActDetail = availableActs.get(0).detail;
						}
						updateActs(availableActs);
					}
				} else {
					availableActs.clear();
					updateActs(availableActs);
				}
			}
			break;
		// Shows the message text as a toast unless it is empty.
		case 139778:
			String str = (String) msg.obj;
			if (!TextUtils.isEmpty(str)) {
				MessageUtil.showToast(activity, str, 2);
			}
			break;
		// Both buttons of this confirmation dialog only dismiss it.
		case 139777:
			String pro = (String) msg.obj;
			confirmDialog = new ConfirmDialog(activity, "温馨提示", pro, new String[]{"取消", "确定"},
					new View.OnClickListener[]{new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							confirmDialog.dismiss();
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							confirmDialog.dismiss();
						}
					}});
			confirmDialog.show();
			break;
		default:
			break;
		}
		hideLoading();
	}

	/**
	 * Turns the optionList array of the current response into AmountOption entries and renders
	 * them; a missing data object or array leaves the grid as it is.
	 */
	private void showAmountOptions() {
		if (amountOptionsResponse != null) {
			JSONObject data = amountOptionsResponse.optJSONObject("data");
			if (data != null) {
				JSONArray arr = data.optJSONArray("optionList");
				if (arr != null) {
					// Cleared only once an array is present, so a malformed reply does not blank
					// the grid.
					amountOptions.clear();
					for (int i = 0; i < arr.length(); i++) {
						AmountOption op = new AmountOption();
						op.amount = arr.optJSONObject(i).optString("amount");
						op.title = arr.optJSONObject(i).optString("title");
						op.unit = arr.optJSONObject(i).optString("unit");
						amountOptions.add(op);
					}
					renderAmountOptions(amountOptions);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_racheage_phone_code_clear:// 显示电话的文本框的清除
			phoneEdit.setText("");
			break;
		case R.id.service_racheage_phone_directory_ibtn:
			// The picked contact is delivered to the hosting activity's onActivityResult under
			// request code 513, not to this fragment.
			Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			activity.startActivityForResult(contactIntent, 513);
			break;
		case R.id.service_racheage_phone_next_btn:
			// Re-reads the number so the checks below and the next screen use the exact text
			// shown.
			phoneToPay = phoneEdit.getText().toString();
			int option;// 选中的支付方式
			// A hidden channel area counts as no channel chosen (-1), even if the adapter still
			// has a selected position.
			if (payOptionAdapter != null && rechargeModeLayout.getVisibility() == View.VISIBLE) {
				option = payOptionAdapter.getSelectedPosition();

			} else {
				option = -1;
			}

			// An offer that carries its own activity is opened directly, skipping number, amount
			// and channel checks.
			if (selectedAct != null && selectedAct.activity != null) {
				ActivityNavigator.navigate(activity, selectedAct.activity);

				return;
			}
			// Checks run in order and stop at the first failure: number under 11 characters, empty
			// amount, amount outside 10 to 2000 (for example 5 or 2500), no offer selected, then
			// no channel selected.
			if (TextUtils.isEmpty(phoneToPay) || phoneToPay.length() < 11) {
				MessageUtil.showToast(activity, "请输入正确的充值手机号码", 2);
			} else if (TextUtils.isEmpty(rechargeAmount)) {
				MessageUtil.showToast(activity, "请输入充值金额", 2);
			} else if (Integer.parseInt(rechargeAmount) < 10 || Integer.parseInt(rechargeAmount) > 2000) {
				MessageUtil.showToast(activity, "请输入正确的充值金额", 2);
			} else if (selectedAct == null) {
				MessageUtil.showToast(activity, "请选择充值方式", 2);
			} else if (option == -1) {
				MessageUtil.showToast(activity, "请选择支付方式", 2);
			} else if (usePaymentList && option >= 0 && option < orderBeans.size()) {
				// In list mode the bean at the grid position, already priced by the server, is
				// handed to the order-confirmation screen.
				Intent intent = new Intent();
				intent.setClass(activity, ConfirmOrderForRechargeActivity.class);
				intent.putExtra("phoneNumberOfLogin", loginPhone);
				intent.putExtra("phoneNumberToPay", phoneToPay);
				intent.putExtra("rechargeOrderBean", orderBeans.get(option));
				activity.startActivity(intent);
			} else if (!usePaymentList && option >= 0 && option < payOptions.size()) {
				// Easy pay is matched by "easy" appearing in payWay, as set by the 8194 handler.
				if (payOptions.get(option).payWay.contains("easy")) {
					// Easy pay is refused when the target number differs from the logged-in one.
					if (!phoneToPay.equals(loginPhone)) {
						MessageUtil.showToast(activity, "易充值只支持登录用户", 2);
						return;
					}
					// With no binding state yet, the state is requested and this tap ends without
					// navigating; the user must tap again after the reply. Status 0 opens the
					// card-binding screen; status 1 or 2 proceeds to payment.
					if (bindStatus == null) loadBindStatus();
					else if ("0".equals(bindStatus.bindStatus) || bindStatus.bindStatus == 0) {
						Intent intent = new Intent(activity, RechargeBindBankCardActivity.class);
						activity.startActivity(intent);
					} else if ("1".equals(bindStatus.bindStatus) || 1 == bindStatus.bindStatus) {
						startPayment(option);
					} else if ("2".equals(bindStatus.bindStatus) || 2 == bindStatus.bindStatus) {
						startPayment(option);
					}
					return;

				} else {
					// Every other channel goes straight to the direct-payment confirmation screen.
					startPayment(option);
				}
			}
			break;
		case R.id.tab_phone_recharge_20160730_root:
			onRootTouched();
			break;
		default:
			break;
		}
	}

	/**
	 * Resets offers, beans, channels and their views before asking for offers for the current
	 * number and amount, so nothing from the previous amount can be chosen while the reply is
	 * pending.
	 */
	final void loadAvailableActs() {

		availableActs.clear();
		orderBeans.clear();
		payOptions.clear();
		rechargeModeLayout.setVisibility(View.GONE);
		if (availableActAdapter != null) {
			availableActAdapter.setData(availableActs);
			availableActAdapter.notifyDataSetChanged();
			AppUtils.setListViewHeight(phoneList);
		}
		rechargeModeLayout.setVisibility(View.GONE);
		// Clearing still runs when the activity is finishing; only the request is skipped.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// An empty amount is sent as "0" rather than as an empty string.
		if (TextUtils.isEmpty(rechargeAmount)) rechargeAmount = "0";
		lastRechargeAmount = rechargeAmount;

		showLoading();
		// Unlike the other loaders, this request shows the loading indicator; handleMessage hides
		// it when any reply arrives.
		ApiRequestManager.getInstance().sendRequest(getResources().getString(R.string.available_activities), buildRequestBody(8193), 8193, activity, networkHandler);
	}

	/**
	 * Hides the channel area first; the 8194 reply shows it again once channels exist.
	 */
	final void loadPayOptions() {
		rechargeModeLayout.setVisibility(View.GONE);
		if (activity == null || activity.isFinishing()) {
			return;
		} else {
			ApiRequestManager.getInstance().request(activity, networkHandler, getResources().getString(R.string.rcgCck), buildRequestBody(8194), 8194);
		}
	}

	/**
	 * 查询充值方式及活动信息
	 */
	final void loadOrderDetails() {
		// Hides the channel area until the 8195 reply repopulates it.
		rechargeModeLayout.setVisibility(View.GONE);
		if (activity == null || activity.isFinishing()) {
			return;
		} else {
			ApiRequestManager.getInstance().request(activity, networkHandler, activity.getResources().getString(R.string.rcgCckAndActInfo), buildRequestBody(8195), 8195);
		}
	}

	/**
	 * 查询绑卡状态
	 */
	final void loadBindStatus() {
		// Skipped once the activity is finishing, because the reply would have no screen to
		// update.
		if (activity == null || activity.isFinishing()) {
			return;
		} else {
			ApiRequestManager.getInstance().request(activity, networkHandler, getResources().getString(R.string.cckBdg), buildRequestBody(8196), 8196);
		}
	}

	/**
	 * 加载所有的金额选项
	 */
	private void loadAmountOptions() {
		// Fetches fresh amount options; the 8197 handler compares the reply with the cached one
		// before re-rendering.
		if (activity == null || activity.isFinishing()) return;
		ApiRequestManager.getInstance().request(activity, networkHandler, getResources().getString(R.string.getRcgactsAmounts), buildRequestBody(8197), 8197);
	}

	/**
	 * 务必保证request中 rechargeAmount，phoneToPay的值始终为最新的
	 *
	 * @return 当前页面的请求所携带的参数json串
	 */
	private String buildRequestBody(int request) {
		// Builds {"body":{...}} with fields chosen by request code; for example, 8193 with amount
		// 100 gives a body holding payNo and rcgAmt "100". Codes with no branch, such as 8197, get
		// an empty body.
		JSONObject jsonobj = new JSONObject();
		JSONObject body = new JSONObject();
		// This rewrites the shared rechargeAmount field itself, not just the value sent.
		if (TextUtils.isEmpty(rechargeAmount)) rechargeAmount = "0";

		try {
			if (8193 == request) {
				body.put("payNo", phoneToPay);
				body.put("rcgAmt", rechargeAmount);
			} else if (8194 == request) {
				body.put("payNo", phoneToPay);
				offerIds.clear();
				// When no offer is selected, the id kept from an earlier request is sent again;
				// before any offer was ever selected, a null entry is sent.
				if (selectedAct != null) selectedOfferId = selectedAct.offerId;// 选中充值活动的offerid
				offerIds.add(selectedOfferId);
				body.put("avlbActOfferIds", new JSONArray(offerIds));
				body.put("payTotalFee", rechargeAmount);
				body.put("mobileNo", loginPhone);
			} else if (8195 == request) {
				body.put("payNo", phoneToPay);
				body.put("payTotalFee", rechargeAmount);
			} else if (8196 == request) {
				body.put("payNo", phoneToPay);
				body.put("mobileNo", loginPhone);
			}
			jsonobj.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobj.toString();
	}

	/**
	 * 解析活动并保存在availableActs中
	 *
	 * @return availableActs
	 */
	private List<AvailableAct> parseAvailableActs(JSONObject data) {
		// Clears availableActs even when data is null, so a reply without data still empties the
		// list.
		availableActs.clear();
		if (data == null) {
			return availableActs;
		}
		JSONArray arr = data.optJSONArray("avlbActs");

		if ((arr != null ? arr.length() : 0) > 0) {
			for (int i = 0; i < arr.length(); i++) {
				AvailableAct act = new AvailableAct();
				// Detail text containing font markup loses the "直接充值," prefix; plain text is kept
				// as is.
				if(arr.optJSONObject(i).optString("detail").contains("font")) {
					act.detail = arr.optJSONObject(i).optString("detail").replace("直接充值,","");
				}else{
					act.detail = arr.optJSONObject(i).optString("detail");
				}
				act.dsct = arr.optJSONObject(i).optDouble("dsct");
				act.flag = arr.optJSONObject(i).optInt("flag");
				act.name = arr.optJSONObject(i).optString("name");
				act.offerId = arr.optJSONObject(i).optString("offerId");
				act.rcgAmt = arr.optJSONObject(i).optString("rcgAmt");
				act.type = arr.optJSONObject(i).optInt("type");
				act.url = arr.optJSONObject(i).optString("url");
				act.skpType = arr.optJSONObject(i).optString("skpType");
				act.dtlUrl = arr.optJSONObject(i).optString("dtlUrl");
				act.rcgGft = arr.optJSONObject(i).optString("rcgGft");
				act.iosLink = arr.optJSONObject(i).optString("iosLink");
				act.rgcGftUrl = arr.optJSONObject(i).optString("rgcGftUrl");
				act.categoryCode = arr.optJSONObject(i).optString("categoryCode");
				act.hasAct = arr.optJSONObject(i).optString("hasAct");
				act.actDetail = arr.optJSONObject(i).optString("actDetail");
				// Both nested objects go through ActivityParser; onClick and updateActs treat a
				// non-null activity as a direct jump target.
				act.rcgAct = ActivityParser.parse(arr.optJSONObject(i).optJSONObject("rcgact"));
				act.activity = ActivityParser.parse(arr.optJSONObject(i).optJSONObject("activity"));
				availableActs.add(act);
			}
			
		}
		return availableActs;
	}

	/**
	 * Selects the first offer by default (null when the list is empty), refreshes the list and its
	 * height, then chains the channel request that offer needs.
	 */
	private void updateActs(List<AvailableAct> actList) {
		if (actList == null) return;
		if (actList.size() == 0) selectedAct = null;
		else selectedAct = actList.get(0);

		// The adapter is created once and reused, keeping phoneList bound to the same instance
		// across reloads.
		if (availableActAdapter == null) {
			availableActAdapter = new ActivityOptionAdapter(activity, actList);
			phoneList.setAdapter(availableActAdapter);
		} else {
			availableActAdapter.setData(actList);
			availableActAdapter.notifyDataSetChanged();
		}
		AppUtils.setListViewHeight(phoneList);
		onListUpdated();
		// An offer with its own activity hides the channel area, because the next button jumps
		// straight to that activity.
		if (selectedAct != null && selectedAct.activity != null) {
			rechargeModeLayout.setVisibility(View.GONE);
		}
		else if (selectedAct != null && "1".equals(selectedAct.hasAct)) {
			loadOrderDetails();
		} else if (selectedAct != null && !"1".equals(selectedAct.hasAct)) {
			loadPayOptions();
		}

	}

	private void updatePayOptions(List<PayOption> payList, boolean usePayList) {
		// Recorded before the null check, so onClick knows whether positions index orderBeans
		// (true) or payOptions (false).
		usePaymentList = usePayList;
		// 显示可用支付方式,判断是易充值还是直接支付
		if (payList == null) return;
		// An empty list does not hide the area; the load methods hide it before each request.
		if (payList.size() != 0) {
			rechargeModeLayout.setVisibility(View.VISIBLE);
		}
		if (payOptionAdapter == null) {
			payOptionAdapter = new PayOptionAdapter(activity, payList);
			payGrid.setAdapter(payOptionAdapter);
		} else {
			payOptionAdapter.setData(payList);
		}

		// Tapping the selected channel again clears the selection (-1), which makes the next
		// button ask for a channel.
		payGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == payOptionAdapter.getSelectedPosition()) {
					payOptionAdapter.setSelectedPosition(-1);
				} else {
					payOptionAdapter.setSelectedPosition(position);
				}
				payOptionAdapter.notifyDataSetChanged();
			}
		});

		// The first channel is preselected every time the list is replaced, so a previous choice
		// never carries over to a new list.
		payOptionAdapter.setSelectedPosition(0);

		AppUtils.setGridViewHeight(payGrid);
		onListUpdated();
	}

	private void onListUpdated() {
	}

	private BindStatus bindStatus;

	/**
	 * Hands number, channel, discount, amount and binding state to the direct-payment confirmation
	 * screen.
	 */
	private void startPayment(int option) {
		if (payOptions == null) return;
		// Positions outside payOptions do nothing, which covers a stale grid position after the
		// list shrank.
		if (option < 0 || option >= payOptions.size()) return;
		Intent intent = new Intent();
		intent.setClass(activity, ConfirmOrderForRechargeDirectllyActivity.class);
		intent.putExtra("phoneNumberOfLogin", loginPhone);
		intent.putExtra("phoneNumberToPay", phoneToPay);
		intent.putExtra("payWay", payOptions.get(option).payWay);
		// selectedAct is non-null here, because onClick rejects a null offer before calling this
		// method.
		intent.putExtra("dsct", selectedAct.dsct);
		intent.putExtra("amountForRecharge", rechargeAmount);
		intent.putExtra("bindStatus", bindStatus);
		activity.startActivity(intent);
	}

	/**
	 * 当根布局被触摸时调用
	 */
	final void onRootTouched() {
		// Touching anywhere on the root closes scrollHelper when one is set.
		if (scrollHelper != null) scrollHelper.dismiss();
	}

	/**
	 * Lays amounts out three per row, with the custom-amount input in the last row. With the five
	 * built-in options, one full row holds 30, 50 and 100; the remainder of 2 takes the last
	 * branch, giving a row of 200, 300 and a spacer, then a row of the input and a spacer. Each
	 * button whose amount equals rechargeAmount ("100" by default) starts selected.
	 */
	@SuppressWarnings("deprecation")
	private void renderAmountOptions(List<AmountOption> amountOptions) {
		try {
			LinearLayout.LayoutParams btnPrm = null;

			if (amountOptions != null) {
				moneyGoalContainer.removeAllViews();
				amountViews.clear();
				btnPrm = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.margin_43), 1.0f);
				LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lineParam.setMargins(0, DisplayUtil.dip2px(activity, 15), 0, 0);
				// Integer division gives the number of full rows; the remainder of 0, 1 or 2 picks
				// one of the three tail layouts below.
				for (int i = 0; i < amountOptions.size() / 3; i++) {
					LinearLayout rowLayout = createOptionRow();
					for (int j = 0; j < 3; j++) {
						RechargeOptionTextView btn = createOptionView(amountOptions.get(i * 3 + j));
						if (!TextUtils.isEmpty(rechargeAmount) && rechargeAmount.equals(amountOptions.get(i * 3 + j).amount)) {
							btn.select();
						}
						rowLayout.addView(btn);
					}
					moneyGoalContainer.addView(rowLayout);
				}
				if (amountOptions.size() % 3 == 0) {
					LinearLayout btnRowLayout = createOptionRow();
					EditTextView editText = createAmountInput();
					View tempBtn = createSpacerView();
					btnRowLayout.addView(editText);
					btnRowLayout.addView(tempBtn);
					moneyGoalContainer.addView(btnRowLayout);
				} else if (amountOptions.size() % 3 == 1) {
					// With a remainder of 1, the last option shares its row with the wider input,
					// which fills the rest of the width.
					LinearLayout btnRowLayout1 = createOptionRow();
					RechargeOptionTextView btn1 = createOptionView(amountOptions.get(amountOptions.size() - 1));
					if (!TextUtils.isEmpty(rechargeAmount) && rechargeAmount.equals(amountOptions.get(amountOptions.size() - 1).amount)) {
						btn1.select();

					}
					EditTextView editText = createAmountInput();
					btnRowLayout1.addView(btn1);
					btnRowLayout1.addView(editText);
					moneyGoalContainer.addView(btnRowLayout1);
				} else {
					LinearLayout btnRowLayout2 = createOptionRow();
					LinearLayout btnRowLayout3 = createOptionRow();
					RechargeOptionTextView btn2 = createOptionView(amountOptions.get(amountOptions.size() - 2));
					RechargeOptionTextView btn3 = createOptionView(amountOptions.get(amountOptions.size() - 1));
					if (!TextUtils.isEmpty(rechargeAmount) && rechargeAmount.equals(amountOptions.get(amountOptions.size() - 2).amount)) {
						btn2.select();
					}
					if (!TextUtils.isEmpty(rechargeAmount) && rechargeAmount.equals(amountOptions.get(amountOptions.size() - 1).amount)) {
						btn3.select();
					}
					View tempBtn = createSpacerView();
					btnRowLayout2.addView(btn2);
					btnRowLayout2.addView(btn3);
					btnRowLayout2.addView(tempBtn);
					EditTextView editText = createAmountInput();
					View tempBtn2 = createSpacerView();
					btnRowLayout3.addView(editText);
					btnRowLayout3.addView(tempBtn2);
					moneyGoalContainer.addView(btnRowLayout2);
					moneyGoalContainer.addView(btnRowLayout3);
				}
				// If no view matched rechargeAmount, the first created view is selected, and
				// rechargeAmount takes its amount; with no views at all it becomes empty.
				if (amountViews != null) {
					boolean isHasSel = false;
					for (int i = 0; i < amountViews.size(); i++) {
						if (amountViews.get(i).isSelected()) {
							rechargeAmount = amountViews.get(i).getRechargeAmount();
							isHasSel = true;
							break;
						}
					}
					if (!isHasSel) {
						if (amountViews != null && amountViews.size() > 0) {
							amountViews.get(0).select();
							rechargeAmount = amountViews.get(0).getRechargeAmount();
						} else {
							rechargeAmount = "";
						}
					}
					// Each render reloads offers for the chosen amount, so a fresh 8197 reply or
					// the startup cache both lead to an 8193 request.
					loadAvailableActs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空金额选择
	 */
	final void clearAmountSelections(List<AmountItem> items) {
		// Deselects every given amount view; a null list is ignored.
		if (items == null) return;
		for (int i = 0; i < items.size(); i++) {
			items.get(i).unselect();
		}
	}

	private EditTextView createAmountInput() {
		// Weight 2.15 against 1.0 for an option cell makes the input span about two cells plus the
		// margin between them.
		LinearLayout.LayoutParams editPrm = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(activity, 43), 2.15f);
		editPrm.setMargins(DisplayUtil.dip2px(activity, 15), 0, 0, 0);
		EditTextView editText = new EditTextView(activity);
		editText.setLayoutParams(editPrm);
		editText.setOnRechargeListener(rechargeListener);
		// Registered in amountViews like the option buttons, so the selection scan after rendering
		// also covers a typed amount.
		amountViews.add(editText);
		return editText;
	}

	/**
	 * 填补选项空缺的空间占位器
	 */
	private View createSpacerView() {
		// Invisible but still taking layout space, so a short row keeps the same cell widths as
		// full rows.
		View tempBtn = new View(activity);
		LinearLayout.LayoutParams btnPrmTmp = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(activity, 43), 1f);
		btnPrmTmp.setMargins(DisplayUtil.dip2px(activity, 15), 0, 0, 0);
		tempBtn.setLayoutParams(btnPrmTmp);
		tempBtn.setVisibility(View.INVISIBLE);
		return tempBtn;
	}

	/**
	 * 创建一个预设的选项文字控件
	 */
	private RechargeOptionTextView createOptionView(AmountOption option) {
		// A null option gives a view with no layout params or listener that is kept out of
		// amountViews.
		RechargeOptionTextView btn = new RechargeOptionTextView(activity, option);
		LinearLayout.LayoutParams btnPrm = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(activity, 43), 1.0f);
		btnPrm.setMargins(DisplayUtil.dip2px(activity, 15), 0, 0, 0);
		// Only real options are wired to rechargeListener and registered for the selection scan.
		if (option != null) {
			btn.setLayoutParams(btnPrm);
			btn.setOnRechargeChargeListener(rechargeListener);
			amountViews.add(btn);
		}
		return btn;
	}

	/**
	 * 创建一个选项行容器
	 */
	private LinearLayout createOptionRow() {
		// Each row is 43dp tall with a 15dp top gap, matching the height of the cells inside it.
		LinearLayout rowLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams rowLines = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(activity, 43));
		rowLines.setMargins(0, DisplayUtil.dip2px(activity, 15), 0, 0);
		rowLayout.setLayoutParams(rowLines);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		return rowLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the preferences reference when the fragment is destroyed.
		prefs = null;
	}

	/**
	 * 使editview被点击的时候不弹出系统输入法 ，其他情况正常弹出
	 * 
	 * @param editText
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("all")
	public void disableSoftInput(EditText editText) {
		// 在editText中隐藏软键盘:
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Turns off the keyboard-on-focus behaviour by reflection, choosing the method name by API
		// level: setShowSoftInputOnFocus from API 16, setSoftInputShownOnFocus on API 14 and 15.
		int currentVersion = Build.VERSION.SDK_INT;
		String methodName = null;
		if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
			methodName = "setShowSoftInputOnFocus";
		} else if (currentVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			methodName = "setSoftInputShownOnFocus";
		}

		// Below API 14 no method is tried, and the field's input type is set to TYPE_NULL instead.
		if (methodName == null) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			try {
				setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
				// The lookup uses getMethod, which finds only public methods, so setAccessible is
				// not needed for the call to succeed.
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, false);
			} catch (NoSuchMethodException e) {
				// Falls back to TYPE_NULL when the named method is missing on this device; the
				// other failures are only logged and leave the field as it was.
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
}
