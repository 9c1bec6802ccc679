/*
 * Runs a purchase page for a campaign offer. It reads campaign fields from the launch extras,
 * posts a login request on every resume, and fills the page from the reply. The user picks an
 * offer, ticks whichever agreement boxes are visible, may enter a recipient number, and taps one
 * of two pay buttons; that starts a pre-check post, whose success leads to a check post, and
 * payment is handed to UmpayQuickPay. Every post goes through one RequestHelper with its own
 * callback and response handler, and results come back as messages to onMessage, which reads the
 * shared response field to choose the next step.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.activity.RechargeTemplateAdapter;
import com.elsavel.cm.busihall.ui.bean.OfferInfo;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一起购活动页面
 */
public class TogetherShoppingActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * One helper object serves all six request methods, so each of them sets sync mode, context
	 * and listener again before posting.
	 */
	private RequestHelper requestHelper;
	/**
	 * Obtained from the base class's handlerManager for this activity; like response,
	 * offersAdapter, offerId and the checkboxes, it has package visibility, so other classes in
	 * this package can reach it.
	 */
	HandlerManager.CallbackHandler handler;
	RechargeTemplateAdapter offersAdapter;
	/**
	 * Last server reply. onMessage reads it in cases 1 to 6, so it must be set before one of those
	 * messages is dispatched.
	 */
	JSONObject response;

	/** 页面控件 */
	private TitleBar titleBar;
	private RadioButton firstRadio, phoneRadio;
	private Button payBalanceButton, payChargeButton, detailsButton;
	private EditText phoneEdit;
	private ListView offerList;
	private LinearLayout presentLayout;
	private TextView activityTitleView, balanceTipView, tipsView, actroleView;
	CheckBox firstCheckBox, secondCheckBox;
	MessageDialog messageDialog;
	
	/** 活动机制说明 */
	private String actrole;
	
	/** 活动标题*/
	private String title;
	
	/** 活动描述 */
	private String detail;
	
	/** 活动名称 */
	private String activityName;
	
	/** 活动链接地址 */
	private String url;
	
	/** 活动内容 */
	private String content;
	
	/** 活动机制链接地址 */
	private String webUrl;
	
	/** 活动id */
	private String activityId;
	
	/** 活动编码 */
	private String serviceId;
	
	/** 下单使用的offerId */
	String offerId;
	
	/** 赠送对象手机号 */
	private String relationPhone;
	
	/** 登陆手机号 */
	private String mobileNo;

	/** 未完成订单交易号 */
	private String orderNo;
	
	/** 继续支付使用的offerId */
	private String activityOfferId;
	
	/** 支付方式：2-余额支付 1-缴费支付 */
	private int payType;
	
	private ElsaVelApplication application;
	
	public static final String CLASS_NAME = TogetherShoppingActivity.class.getName();
	/**
	 * Same value as CLASS_NAME, the fully qualified class name.
	 */
	public static final String ACTIVITY_KEY = CLASS_NAME;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping);
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		application = (ElsaVelApplication)getApplication();
		// The login number is read here and read again in onRefresh whenever the user pays for
		// their own number.
		mobileNo = (String) application.getNameMap().get("currentLoginNumber");
		Bundle extras = getIntent().getExtras();
		// Each extra is copied into a field and then removed from the bundle. A missing key leaves
		// its field null, and onClick then puts that null into the parameter maps it passes on.
		if (extras != null) {
			if (extras.containsKey("id")) {
				activityId = extras.getString("id");
				extras.remove("id");
			}
			if (extras.containsKey("categoryCode")) {
				serviceId = extras.getString("categoryCode");
				extras.remove("categoryCode");
			}
			if (extras.containsKey("url")) {
				url = extras.getString("url");
				extras.remove("url");
			}
			if (extras.containsKey("content")) {
				content = extras.getString("content");
				extras.remove("content");
			}
			if (extras.containsKey("title")) {
				title = extras.getString("title");
				extras.remove("title");
			}	
			if (extras.containsKey("aName")) {
				activityName = extras.getString("aName");
				extras.remove("aName");
			}
			if (extras.containsKey("aName")) {
				activityName = extras.getString("aName");
				extras.remove("aName");
			}
			if (extras.containsKey("top")) {
				detail = extras.getString("top");
				extras.remove("top");
			}
		}
		// Views are bound here, before onResume calls loadActivity, which needs them for the
		// loading indicator and the reply.
		onInitPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means the page, the offer list and the pending-order check are
		// refreshed each time the user returns to this screen.
		loadActivity();
	}
	
	/**
	 * 初始化页面
	 */
	public void onInitPage() {
		titleBar = (TitleBar) this.findViewById(R.id.together_shopping_layout_titlebar);
		titleBar.setArrowBackButtonListener(new TogetherShoppingRefreshListener(this));
		presentLayout = (LinearLayout) this.findViewById(R.id.together_shopping_zz_ll);
		activityTitleView = (TextView) this.findViewById(R.id.together_shopping_tx_introduce);
		balanceTipView = (TextView) this.findViewById(R.id.together_shopping_tx_fy);
		firstCheckBox = (CheckBox) this.findViewById(R.id.together_shopping_cb_1);
		secondCheckBox = (CheckBox) this.findViewById(R.id.together_shopping_cb_2);
		firstRadio = (RadioButton) this.findViewById(R.id.together_shopping_rb_1);
		phoneRadio = (RadioButton) this.findViewById(R.id.together_shopping_rb_2);
		tipsView = (TextView) this.findViewById(R.id.together_shopping_tv_sm);
		actroleView = (TextView) this.findViewById(R.id.together_shopping_actrole);
		actroleView.setOnClickListener(this);
		payBalanceButton = (Button) this.findViewById(R.id.together_shopping_btn_1);
		payChargeButton = (Button) this.findViewById(R.id.together_shopping_btn_2);
		detailsButton = (Button) this.findViewById(R.id.together_shopping_btn_details);
		payBalanceButton.setOnClickListener(this);
		payChargeButton.setOnClickListener(this);
		detailsButton.setOnClickListener(this);
		phoneEdit = (EditText) this.findViewById(R.id.together_shopping_et);
		offerList = (ListView) this.findViewById(R.id.together_shopping_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// webUrl is set only from a successful login reply, so a tap before that passes a null
		// link.
		case R.id.together_shopping_actrole:
			Map<String,String> params = new HashMap<String, String>();
			params.put("title", title);
			params.put("webUrl", webUrl);
			FloorNavigator.startActivityByClassName(TogetherShoppingActivity.this, params, HTMLActivity.TAG);
			break;
		case R.id.together_shopping_btn_details:
			Map<String,String> params1 = new HashMap<String, String>();
			params1.put("id", activityId);
			params1.put("url", url);
			params1.put("content", content);
			params1.put("top", title);
			params1.put("categoryCode", serviceId);
			params1.put("aName", activityName);
			params1.put("aDetail", detail);
			FloorNavigator.startActivityByClassName(TogetherShoppingActivity.this, params1, ActivitiesIntroActivity.TAG);
			break;
		// btn_1 is balance payment (2) and btn_2 is charge payment (1). payType is stored before
		// onRefresh because buildPayBody and onMessage case 4 read it later.
		case R.id.together_shopping_btn_1:
			payType = 2;
			onRefresh();
			break;
		case R.id.together_shopping_btn_2:
			payType = 1;
			onRefresh();
			break;

		default:
			break;
		}
	}
	
	/** 点击支付按钮时，进行的前提条件判断 */
	public void onRefresh() {
		// offersAdapter is created only in onMessage case 1 after a successful login reply, so
		// validation depends on that reply having arrived.
		if (!offersAdapter.hasSelection()) {
			MessageUtil.showToast(this, "请选择活动档次", 2);
		} else if(firstCheckBox.getVisibility() == View.VISIBLE && secondCheckBox.getVisibility() == View.VISIBLE) {
			if (!firstCheckBox.isChecked()) {
				MessageUtil.showToast(this, "请" + firstCheckBox.getText().toString(), 2);
			} else if (!secondCheckBox.isChecked()) {
				MessageUtil.showToast(this, "请" + secondCheckBox.getText().toString(), 2);
			} else {
				if (phoneRadio.isChecked()) {
					relationPhone = phoneEdit.getText().toString();
					// Only the length is checked. Any 11 characters pass, while a 10-digit entry
					// shows the toast and sends nothing.
					if (relationPhone.length() != 11) {
						MessageUtil.showToast(this, "请填写完整的手机号码!", 2);
					} else {
						requestPresent();
					}
				} else {
					// When paying for oneself, mobileNo is refreshed. relationPhone keeps any
					// earlier value, but buildPayBody leaves it out because phoneRadio is
					// unchecked.
					mobileNo = (String) application.getNameMap().get("currentLoginNumber");
					requestPresent();
				}
			}
		} else if(firstCheckBox.getVisibility() == View.VISIBLE) {
			if (!firstCheckBox.isChecked()) {
				MessageUtil.showToast(this, "请" + firstCheckBox.getText().toString(), 2);
			} else {
				if (phoneRadio.isChecked()) {
					relationPhone = phoneEdit.getText().toString();
					if (relationPhone.length() != 11) {
						MessageUtil.showToast(this, "请填写完整的手机号码!", 2);
					} else {
						requestPresent();
					}
				} else {
					mobileNo = (String) application.getNameMap().get("currentLoginNumber");
					requestPresent();
				}
			}
		} else if(secondCheckBox.getVisibility() == View.VISIBLE) {
			if (!secondCheckBox.isChecked()) {
				MessageUtil.showToast(this, "请" + secondCheckBox.getText().toString(), 2);
			} else {
				if (phoneRadio.isChecked()) {
					relationPhone = phoneEdit.getText().toString();
					if (relationPhone.length() != 11) {
						MessageUtil.showToast(this, "请填写完整的手机号码!", 2);
					} else {
						requestPresent();
					}
				} else {
					mobileNo = (String) application.getNameMap().get("currentLoginNumber");
					requestPresent();
				}
			}
		} else {
			if (phoneRadio.isChecked()) {
				relationPhone = phoneEdit.getText().toString();
				if (relationPhone.length() != 11) {
					MessageUtil.showToast(this, "请填写完整的手机号码!", 2);
				} else {
					requestPresent();
				}
			} else {
				mobileNo = (String) application.getNameMap().get("currentLoginNumber");
				requestPresent();
			}
		}
	}
	
	/** 绑定列表监听事件 */
	private void bindListListener(){
		// Bound again each time onMessage case 1 builds a new adapter.
		offerList.setOnItemClickListener(new TogetherShoppingItemClickListener(this));
	}

	/**
	 * 获取活动格式报文体
	 * 
	 * @param check_type
	 *            请求类型：1：活动登录 2：校验及下单 其他：预校验
	 */
	public String buildPayBody(int check_type) {
		// Showing the loading indicator is a side effect of building the body, so every request
		// shows it before posting.
		showRandomLoading();
		// body
		JSONObject body = new JSONObject();
		// request
		JSONObject request = new JSONObject();
		try {
			// Example: check_type 1 gives {"body":{"actId":serviceId,"mobileNo":mobileNo}}. Type 2
			// adds offerId, pay_type and relation_phone. Any other value, such as the 0 used by
			// requestPresent, gives only mobileNo.
			if (check_type == 1) {
				body.put("actId", serviceId);
			} else if (check_type == 2) {
				body.put("actId", serviceId);
				body.put("offerId", offerId);
				body.put("pay_type", payType);
				// org.json drops a key whose value is null, so relation_phone goes for a gift only.
				body.put("relation_phone", phoneRadio.isChecked() ? relationPhone : null);
			}
			body.put("mobileNo", mobileNo);
			request.put("body", body);
		} catch (JSONException e) {
			// The exception is only printed, and the partly built request is still returned and
			// posted.
			e.printStackTrace();
		}
		return request.toString();
	}

	/**
	 * 获取订单格式报文体
	 * 
	 * @param check_type
	 *            请求类型：1：撤销订单 其他：继续支付
	 */
	public String buildOrderBody(int check_type) {
		showRandomLoading();
		// body
		JSONObject body = new JSONObject();
		// request
		JSONObject request = new JSONObject();
		try {
			// Type 1 (cancelOrder) sends orderNo, actId and mobileNo. Any other type (goOnPay
			// passes 2) sends activityOfferId under the offerId key. Both order fields come from
			// the last login reply.
			if (check_type == 1) {
				body.put("orderNo", orderNo);
				body.put("actId", serviceId);
				body.put("mobileNo", mobileNo);
			} else {
				body.put("offerId", activityOfferId);
				body.put("mobileNo", mobileNo);
			}
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}
	
	/**
	 * 请求活动登陆接口
	 */
	public void loadActivity() {
		// Every request method follows the same order: sync mode, init with this activity,
		// listener, then post. The listener is set before post so that the helper reports this
		// request's failures to this step's callback.
		requestHelper.setSync(true);
		requestHelper.init(TogetherShoppingActivity.this);
		requestHelper.setListener(new TogetherShoppingRefreshCallback(this));
		// Login uses body type 1: activity code plus login number.
		requestHelper.post(getResources().getString(R.string.activityLogin), buildPayBody(1), new TogetherShoppingResponseHandler(this));
	}
	
	/**
	 * 请求活动预校验接口
	 */
	public void requestPresent() {
		requestHelper.setSync(true);
		requestHelper.init(TogetherShoppingActivity.this);
		requestHelper.setListener(new TogetherShoppingErrorCallback(this));
		// Pre-check sends only the login number. In onMessage case 2, a successful reply chains to
		// requestCheck.
		requestHelper.post(getResources().getString(R.string.activityPresentNoCheck), buildPayBody(0), new TogetherShoppingRetryResponseHandler(this));
	}
	
	/**
	 * 请求活动校验接口
	 */
	public void requestCheck() {
		requestHelper.setSync(true);
		requestHelper.init(TogetherShoppingActivity.this);
		requestHelper.setListener(new TogetherShoppingRetryErrorCallback(this));
		// requestCheck and requestApply both build type 2 bodies, so offerId, payType and
		// relationPhone must stay the same between the check and the order.
		requestHelper.post(getResources().getString(R.string.activityCheck), buildPayBody(2), new TogetherShoppingSubmitResponseHandler(this));
	}
	
	/**
	 * 请求下单
	 */
	public void requestApply() {
		requestHelper.setSync(true);
		requestHelper.init(TogetherShoppingActivity.this);
		requestHelper.setListener(new TogetherShoppingSubmitErrorCallback(this));
		requestHelper.post(getResources().getString(R.string.activityApply), buildPayBody(2), new TogetherShoppingCode4ResponseHandler(this));
	}
	
	/** 撤销订单 */
	public void cancelOrder() {
		requestHelper.setSync(true);
		requestHelper.init(TogetherShoppingActivity.this);
		requestHelper.setListener(new TogetherShoppingRetryCallback(this));
		// Needs orderNo from a login reply that carried a pending order.
		requestHelper.post(getResources().getString(R.string.activityCancelOrder), buildOrderBody(1), new TogetherShoppingCode6ResponseHandler(this));
	}
	
	/** 继续支付校验 */
	public void goOnPay() {
		requestHelper.setSync(true);
		requestHelper.init(TogetherShoppingActivity.this);
		requestHelper.setListener(new TogetherShoppingReloadCallback(this));
		// Needs activityOfferId from the last login reply. onMessage case 5 then pays with
		// orderNo.
		requestHelper.post(getResources().getString(R.string.goOnPayCheck), buildOrderBody(2), new TogetherShoppingCode5ResponseHandler(this));
	}
	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Generic failure toast; response is not read here.
			MessageUtil.showToast(this, "获取数据失败!", 2);
			break;
		case 1:
			// On success, the display texts, pending-order fields and rules link are copied from
			// data. Each flag (balacePay, chargePay, canPresent) shows its view only when it
			// equals 1. optInt gives 0 for a missing key, so a missing flag hides the view.
			if (response.optBoolean("success")) {
				titleBar.setTitle(response.optJSONObject("data").optString("title"));
				activityTitleView.setText((response.optJSONObject("data").optString("activity_title")));
				balanceTipView.setText(response.optJSONObject("data").optString("balanceTip"));
				tipsView.setText(response.optJSONObject("data").optString("tips"));
				actrole = response.optJSONObject("data").optString("actrole");
				actroleView.setText(actrole);
				// The underline flag is added to the paint's existing flag set.
				actroleView.getPaint().setFlags(actroleView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
				orderNo = response.optJSONObject("data").optString("order_no");
				activityOfferId = response.optJSONObject("data").optString("offerId");
				webUrl = response.optJSONObject("data").optString("url");
				// A reply without actrole gives an empty string from optString, which hides the
				// rules link.
				if (actrole.equals("") || actrole == null) {
					actroleView.setVisibility(View.GONE);
				}
				if (response.optJSONObject("data").optInt("balacePay") == 1) {
					payBalanceButton.setVisibility(View.VISIBLE);
				} else {
					payBalanceButton.setVisibility(View.GONE);
				}
				if (response.optJSONObject("data").optInt("chargePay") == 1) {
					payChargeButton.setVisibility(View.VISIBLE);
				} else {
					payChargeButton.setVisibility(View.GONE);
				}
				if (response.optJSONObject("data").optInt("canPresent") == 1) {
					presentLayout.setVisibility(View.VISIBLE);
				} else {
					presentLayout.setVisibility(View.GONE);
				}
				OfferInfo offerInfo = new OfferInfo();
				// Offers are parsed only when the key is present. Otherwise the adapter is built
				// over an OfferInfo with nothing parsed into it.
				if (response.optJSONObject("data").has("activity_offers")) {
					offerInfo.parseOffers(
							response.optJSONObject("data").optJSONArray("activity_offers"));
				}
				offersAdapter = new RechargeTemplateAdapter(TogetherShoppingActivity.this, offerInfo,
						RechargeTemplateAdapter.viewType);
				offerList.setAdapter(offersAdapter);
				// Heights are measured after setAdapter because the measurement works on the
				// adapter's rows.
				CommonUtils.measureListHeight(offerList);
				bindListListener();

				// optString returns an empty string for a missing order_no, so the dialog appears
				// only when the reply carries a pending order number. is_pass_an_hour picks the
				// second button and its listeners: "撤销订单" when true, "取消" otherwise. The message
				// text is the same either way.
				if (!orderNo.equals("")) {
					if (response.optJSONObject("data").optBoolean("is_pass_an_hour")) {
						showCustomButtons(
								"您尚未支付完成的订单\n交易号为:" + orderNo + "\n订单创建时间为"
										+ response.optJSONObject("data")
												.optString("createDate")
										+ "\n1小时可取消该订单",
								new String[] { "继续支付", "撤销订单" }, new TogetherShoppingSubmitListener(TogetherShoppingActivity.this), new TogetherShoppingQueryListener(TogetherShoppingActivity.this));
					} else {
						showCustomButtons(
								"您尚未支付完成的订单\n交易号为:" + orderNo + "\n订单创建时间为"
										+ response.optJSONObject("data")
												.optString("createDate")
										+ "\n1小时可取消该订单",
								new String[] { "继续支付", "取消" }, new TogetherShoppingConfirmListener(TogetherShoppingActivity.this), new TogetherShoppingResetListener(TogetherShoppingActivity.this));
					}
				}
			} else {
				// A failed login shows status.msg in a warning with its own listener.
				showWarningWithListener(response.optJSONObject("status").optString(
						"msg"),  new TogetherShoppingCloseListener(TogetherShoppingActivity.this));
			}
			break;
		case 2:
			if (response.optBoolean("success")) {
				// A successful pre-check moves straight on to the check request; a failure only
				// shows a toast, and the flow stops there.
				requestCheck();
			} else {
				MessageUtil.showToast(TogetherShoppingActivity.this, 
						response.optJSONObject("status").optString("msg"), 2);
			}
			break;
		case 3:
			if (response.optBoolean("success")) {
				// On success, the dialog shows data.firstTip with OK and Cancel listeners.
				showOkCancelDialog(this, 
						response.optJSONObject("data").optString("firstTip"),
						new TogetherShoppingCancelListener(TogetherShoppingActivity.this), new TogetherShoppingHideListener(TogetherShoppingActivity.this));
			} else {
				showWarningWithListener(response.optJSONObject("status").optString(
						"msg"), new TogetherShoppingDismissListener(TogetherShoppingActivity.this));
			}
			break;
		case 4:
			if (response.optBoolean("success")) {
				// For charge payment (1), data.tradeNo goes to payWithTradeNo. For balance payment
				// (2), only data.tips is shown, at toast level 1 rather than the error level 2.
				if (payType == 1) {
					payWithTradeNo(response.optJSONObject("data").optString("tradeNo"));
				} else {
					MessageUtil.showToast(TogetherShoppingActivity.this, response.optJSONObject("data").optString("tips"), 1);
				}
			} else {
				MessageUtil.showToast(TogetherShoppingActivity.this, 
						response.optJSONObject("status").optString("msg"), 2);
			}
			break;
		case 5:
			if (response.optBoolean("success")) {
				// Pays with the pending orderNo from the login reply instead of a new trade
				// number.
				payWithTradeNo(orderNo);
			} else {
				MessageUtil.showToast(TogetherShoppingActivity.this, 
						response.optJSONObject("status").optString("msg"), 2);
			}
			break;
		case 6:
			// Both outcomes show cancelStatus.msg and then leave the page through
			// finishWithRedirect.
			if (response.optJSONObject("data").optJSONObject("cancelStatus").optString("code").equals("0")) {
				MessageUtil.showToast(TogetherShoppingActivity.this, 
						response.optJSONObject("data").optJSONObject("cancelStatus").optString("msg"), 1);
				finishWithRedirect();
			} else {
				MessageUtil.showToast(TogetherShoppingActivity.this, 
						response.optJSONObject("data").optJSONObject("cancelStatus").optString("msg"), 1);
				finishWithRedirect();
			}
			break;

		case 8193:
			// Two-button prompt whose text is the String carried in msg.obj, with a cancel
			// listener and a confirm listener.
			messageDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] {new TogetherShoppingDialogCloseListener(TogetherShoppingActivity.this), new TogetherShoppingDialogLoginListener(TogetherShoppingActivity.this)});
			messageDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 调用UmpayQuickPay，通过交易号进行支付
	 * 
	 * @param trade_no
	 */
	public void payWithTradeNo(String trade_no) {
		// A null trade number only shows a toast. Otherwise, UmpayQuickPay's bind payment starts
		// with the trade number, a fresh UmpPayInfoBean, three null arguments and request code
		// 2184.
		if (trade_no == null) {
			MessageUtil.showToast(TogetherShoppingActivity.this,
					getString(R.string.exception_data_is_null), 2);
		} else {
			UmpPayInfoBean ump = new UmpPayInfoBean();
			int requestCode = 2184;
			UmpayQuickPay.requestPayWithBind(this, trade_no, null, null, null, ump, requestCode);
		}
	}
	
}
