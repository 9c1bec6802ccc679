/*
 * Shows the confirmation screen for a phone top-up order and starts its payment. Phone numbers,
 * amounts and a RechargeOrderBean are read from the intent extras and shown in the views. The
 * confirm button picks a request code from the order's payType and sends it through
 * RechargeDispatcher. Replies come back as Messages to onMessage, which branches on msg.what to
 * Alipay, Umpay, WeChat, PaymentLauncher or a web page. Umpay reports back through
 * onActivityResult, and every path that succeeds opens the success page built from the next*
 * fields.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;
import com.elsavel.cm.busihall.ui.v3.bean.RechargeOrderBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.AlipayInstallChecker;
import com.elsavel.cm.busihall.util.AppInstallUtil;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.payment.PaymentLauncher;
import com.elsavel.cm.busihall.util.alipay.PayResult;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;
import com.sh.cm.busihall.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机充值确认支付页面
 */
public class ConfirmOrderForRechargeActivity extends BaseActivity implements
		View.OnClickListener {

	private TitleBar titleBar;

	private TextView phoneText;

	private TextView amountText;

	private TextView payWayText;

	private LinearLayout dynamicCodeLayout;

	private EditText dynamicCodeEdit;

	private TextView dynamicCodeButton;

	private LinearLayout passwordLayout;

	private EditText passwordEdit;

	private TextView amountText2;

	private TextView redText;

	private Button confirmButton;

	private LinearLayout redLayout;

	private TextView tipText;

	/**
	 * Target number shown on screen and sent as the first element of every rechargeForNumber
	 * parameter array.
	 */
	private String phoneNumberToPay;

	private String phoneNumberOfLogin;

	private String amountForRecharge;

	private String amountForReallyCharge;

	/**
	 * Holds the payAmount, payType, orderId and tip texts; when it is null the screen shows only
	 * the extras and a tap on confirm sends no request.
	 */
	private RechargeOrderBean rechargeOrder;

	/**
	 * Passed to UmpayQuickPay and matched against requestCode in onActivityResult.
	 */
	private final int umpRequestCode = 2184;
	/**
	 * Used as a case label in onMessage, which works only because it is a final int set from a
	 * constant.
	 */
	private final int alipayCheckWhat = 131073;
	private IWXAPI wxApi;
	private ElsaVelApplication app2;
	RechargeAdInfo adInfo;
	private RechargeDispatcher rechargeOrderService;
	HandlerManager.CallbackHandler handler;
	private RequestHelper requestHelper;

	/**
	 * Passed on to the success page and, as map entries, to the page opened for message 4354.
	 */
	String nextSuccess, nextSubTitle, nextTitle, nextTips, nextCategory,
			nextType, nextController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order_for_recharge);

		// Services come first, and the extras are read before initViews because the views show the
		// values read from them.
		initServices();
		readIntentExtras();
		initViews();
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.activity_confirm_order_for_recharge_titlebar);
		phoneText = (TextView) findViewById(R.id.activity_confirm_order_for_recharge_tv_phone_number);
		amountText = (TextView) findViewById(R.id.activity_confirm_order_for_recharge_tv_amount1);
		payWayText = (TextView) findViewById(R.id.activity_confirm_order_for_recharge_tv_pay_way);
		dynamicCodeLayout = (LinearLayout) findViewById(R.id.activity_confirm_order_for_recharge_ll_dynamic);
		dynamicCodeEdit = (EditText) findViewById(R.id.activity_confirm_order_for_recharge_et_dynamic);
		dynamicCodeButton = (TextView) findViewById(R.id.activity_confirm_order_for_recharge_tv_get_dynamic);
		passwordLayout = (LinearLayout) findViewById(R.id.activity_confirm_order_for_recharge_ll_password);
		passwordEdit = (EditText) findViewById(R.id.activity_confirm_order_for_recharge_et_password);
		amountText2 = (TextView) findViewById(R.id.activity_confirm_order_for_recharge_tv_amount2);
		redText = (TextView) findViewById(R.id.activity_confirm_order_for_recharge_tv_red);
		confirmButton = (Button) findViewById(R.id.activity_confirm_order_for_recharge_btn);
		redLayout = (LinearLayout) findViewById(R.id.activity_confirm_order_for_recharge_ll_red);
		tipText = (TextView) findViewById(R.id.activity_confirm_order_for_recharge_tv_tip2);

		titleBar.setTitle("确认订单");
		titleBar.setOnBackClickListener(new BackFinishClickListener(this));

		// amountText first gets the extra's amount, then rechargeAmount overwrites it below when
		// an order is present.
		phoneText.setText(phoneNumberToPay);
		amountText.setText(amountForRecharge);

		if (rechargeOrder != null) {

			amountText.setText(rechargeOrder.rechargeAmount);
			amountText2.setText(rechargeOrder.payAmount + "元");
			// Tips that already start with the prompt prefix are rendered as HTML as they are;
			// otherwise an orange prefix is added, so "abc" becomes an orange "温馨提示：" followed by
			// "abc".
			if (!TextUtils.isEmpty(rechargeOrder.redTips)) {
				redLayout.setVisibility(View.VISIBLE);
				if (rechargeOrder.redTips.startsWith("温馨提示")) {
					redText.setText(Html.fromHtml(rechargeOrder.redTips));
				} else {
					redText.setText(Html
							.fromHtml("<font color=\"#ff7f29\">温馨提示：</font>"
									+ rechargeOrder.redTips));
				}
			} else {
				// With no redTips the whole red row is hidden, not just emptied.
				redLayout.setVisibility(View.GONE);
			}

			// Plain text, not HTML; an empty tips value leaves tipText with whatever the layout
			// gives it.
			if (!TextUtils.isEmpty(rechargeOrder.tips)) {
				if (rechargeOrder.tips.startsWith("温馨提示")) {
					tipText.setText(rechargeOrder.tips);
				} else {
					tipText.setText("温馨提示：\n\n"
							+ rechargeOrder.tips);
				}
			}

			// Matching is by substring in the order ali, bank, wechat_pay, easy, and the first hit
			// wins, so a payType of "alibank" shows Alipay. With no hit the layout's text stays.
			if (rechargeOrder.payType != null && rechargeOrder.payType.contains("ali")) {
				payWayText.setText("支付宝");
			}else if(rechargeOrder.payType!=null && rechargeOrder.payType.contains("bank")){
				payWayText.setText("银行卡");
			}
			else if (rechargeOrder.payType != null
					&& rechargeOrder.payType.contains("wechat_pay")) {
				payWayText.setText("微信");
			}
			else if (rechargeOrder.payType != null
					&& rechargeOrder.payType.contains("easy")) {
				payWayText.setText("易充值");
			}

		}

		confirmButton.setOnClickListener(this);

	}

	/**
	 * Each key is removed after it is read.
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("phoneNumberToPay")) {
				phoneNumberToPay = bundle.getString("phoneNumberToPay");
				bundle.remove("phoneNumberToPay");
			}
			if (bundle.containsKey("phoneNumberOfLogin")) {
				phoneNumberOfLogin = bundle.getString("phoneNumberOfLogin");
				bundle.remove("phoneNumberOfLogin");
			}
			if (bundle.containsKey("amountForRecharge")) {
				amountForRecharge = bundle.getString("amountForRecharge");
				bundle.remove("amountForRecharge");
			}
			if (bundle.containsKey("amountForReallyCharge")) {
				amountForReallyCharge = bundle
						.getString("amountForReallyCharge");
				bundle.remove("amountForReallyCharge");
			}
			if (bundle.containsKey("rechargeOrderBean")) {
				rechargeOrder = (RechargeOrderBean) bundle
						.getSerializable("rechargeOrderBean");
				bundle.remove("rechargeOrderBean");
			}
		}

		rechargeOrderService = new RechargeDispatcher(app,
				new ConfirmOrderRechargeCallback(this));
	}

	private void initServices() {
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		// This handler carries the Alipay install check back to onMessage and is handed to
		// PaymentLauncher.
		handler = handlerManager.getHandler(this);
		app2 = (ElsaVelApplication) getApplication();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_confirm_order_for_recharge_btn:
			// Tracks the tap with step code "22" before any payment work starts.
			WebtrendsUtil.trackWithMap("/ContentView ", "手机充值", PhoneRecharge20170526Fragment.rechargeSummary,"22", "", null);
			// Disabled so a second tap cannot send another request while one is pending. It is
			// re-enabled by message 292, by an empty 12289 result and by the no-match branch
			// below.
			confirmButton.setClickable(false);
			if (rechargeOrder != null) {
				if (rechargeOrder.payType != null && rechargeOrder.payType.contains("ali")) {
					// Alipay sends no request here; the install check posts a message and the
					// request code is chosen in onMessage.
					checkAlipayInstalled();

				} else if(rechargeOrder.payType!=null && rechargeOrder.payType.contains("bank")){
					if (rechargeOrder != null) {
						showRandomLoading();
						// Bank payment uses request code 4358, with the target number and pay
						// amount as parameters.
						rechargeOrderService.rechargeForNumber(rechargeOrder.orderId,
								4358,
								new String[] { phoneNumberToPay,
										rechargeOrder.payAmount });
					}
				}else if (rechargeOrder.payType != null
				 	&& rechargeOrder.payType.contains("wechat_pay")) {
					if (rechargeOrder != null) {
						showRandomLoading();
						// WeChat uses request code 4368 with the same two parameters.
						rechargeOrderService.rechargeForNumber(rechargeOrder.orderId,
								4368,
								new String[] { phoneNumberToPay,
										rechargeOrder.payAmount });
					}
				} else {
					// Types such as "easy" have no payment branch, so the button is simply made
					// clickable again.
					confirmButton.setClickable(true);
				}

			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// Loading is dismissed for every message, including the install-check message posted by
		// this activity.
		dismissLoading();
		switch (msg.what) {
		case 1:
			String parseException = (String) msg.obj;
			// A null message text falls back to the generic "data is null" string; the dialog's
			// listener can retry the payment.
			if (parseException == null) {
				parseException = getResources().getString(
						R.string.exception_data_is_null);
			}
			showWarningWithListener(parseException,
					new ConfirmOrderRetryPayListener(this));
			break;
		case 20010:
			showWarningWithListener(
					getResources().getString(R.string.exception_json_parse),
					new ConfirmOrderRefreshPayListener(this));
			break;
		case 291:
			// The reply text is handed to Umpay, whose outcome arrives in onActivityResult.
			requestUmpPay(msg.obj.toString());
			break;
		case 292:
			String postFailException = (String) msg.obj;
			if (postFailException == null) {
				postFailException = getResources().getString(
						R.string.exception_data_is_null);
			}
			MessageUtil.showToast(this, postFailException, 2);
			// After a failed post the button is enabled again so the user can retry.
			confirmButton.setClickable(true);
			break;
		case 12289:
			String result = (String) msg.obj;
			// An empty launcher payload shows a toast and re-enables the button instead of calling
			// PaymentLauncher.
			if (TextUtils.isEmpty(result)) {
				MessageUtil.showToast(this,
						getString(R.string.exception_data_is_null), 2);
				confirmButton.setClickable(true);
				break;
			}
			payWithLauncher(result);
			break;
		case alipayCheckWhat:
			// message.obj tells whether the Alipay app is installed
			if (((Boolean) msg.obj)) {
				if (rechargeOrder != null) {
					showRandomLoading();
					rechargeOrderService.rechargeForNumber(rechargeOrder.orderId,
							4356,
							new String[] { phoneNumberToPay, rechargeOrder.payAmount });
				}
			} else {
				if (rechargeOrder != null) {
					showRandomLoading();
					rechargeOrderService.rechargeForNumber(rechargeOrder.orderId,
							4357,
							new String[] { phoneNumberToPay, rechargeOrder.payAmount });
				}
			}
			break;
		case 131081: {
			JSONObject obj = (JSONObject) msg.obj;
			if (obj != null) {
				String categoryCode = obj.optString("categoryCode");
				String controller = obj.optString("controller");
				JSONObject item = obj.optJSONObject("item");
				String success = obj.optString("success");
				String tips = obj.optString("tips");
				String title = obj.optString("title");

				// Static fields on WXPayEntryActivity are filled before the pay request is sent.
				WXPayEntryActivity.nextCategory = categoryCode;
				WXPayEntryActivity.nextController = controller;
				WXPayEntryActivity.nextSuccess = success;
				WXPayEntryActivity.nextTips = tips;
				WXPayEntryActivity.nextTitle = title;

				if (item != null) {
					String appid = item.optString("appid");
					String noncestr = item.optString("noncestr");
					String pack = item.optString("package");
					String partnerid = item.optString("partnerid");
					String prepayid = item.optString("prepayid");
					item.optString("respCode");
					item.optString("respDesc");
					String sign = item.optString("sign");
					String timestamp = item.optString("timestamp");

					wxApi = AppInstallUtil.createWxApi(app2);
					// When WeChat supports payment, the break leaves the switch and skips the "not
					// installed" toast below.
					if (AppInstallUtil.isWxPaySupported(wxApi)) {
						AppInstallUtil.sendPayRequest(wxApi,appid,partnerid,prepayid,pack,
								noncestr,timestamp,sign);
						break;
					}
					MessageUtil.showToast(app2, "手机未安装微信或微信版本不支持支付", 2);
				}
			}
			break;
		}
		case 4357:
			String resultStatus = (String) msg.obj;
			PayResult result2 = new PayResult(resultStatus);
			// Status "9000" opens the success page and tracks step "99", "8000" only shows a
			// "being confirmed" toast, and any other status, null included, shows the failure
			// dialog.
			if (TextUtils.equals(result2.resultStatus, "9000")) {
				FloorNavigator.launchSuccessPageWithDetails(this, nextTitle,
						nextSubTitle, null, nextTips, nextController,
						nextCategory, nextType, null,null, null,null);
			WebtrendsUtil.trackWithMap("/ContentView ",
					"手机充值", PhoneRecharge20170526Fragment.rechargeSummary,
							"99", "", null);

			} else if (TextUtils.equals(result2.resultStatus, "8000")) {
				Toast.makeText(ConfirmOrderForRechargeActivity.this,
						"支付结果确认中", Toast.LENGTH_SHORT).show();
			} else {
				showPayError("支付失败");
			}
			break;
		case 4354:
			String url = (String) msg.obj;
			// An empty url opens nothing. Otherwise the url and all next* values, null or not, go
			// into the map for MoreShakeActivityIntroduce.
			if (!TextUtils.isEmpty(url)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("url", msg.obj.toString());

				params.put("nextSuccess", nextSuccess);
				params.put("nextSubTitle", nextSubTitle);
				params.put("nextTitle", nextTitle);
				params.put("nextTips", nextTips);
				params.put("nextCategory", nextCategory);
				params.put("nextType", nextType);
				params.put("nextController", nextController);
				FloorNavigator.startActivityByClassName(this, params,
						MoreShakeActivityIntroduce.class.getName());
			}
			break;
		default:
			break;
		}
	}

	public void requestUmpPay(String data) {
		// A null payload only shows a toast; Umpay is not started and the button stays as it was.
		if (data == null) {
			MessageUtil.showToast(this,
					getString(R.string.exception_data_is_null), 2);
			return;
		}
		UmpayQuickPay.requestPayWithBind(this, data, null, null, null,
				new UmpPayInfoBean(), umpRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only our request code with result 88888 is read. There, "0000" shows Umpay's message and
		// opens the success page, other codes show Umpay's message as an error, and a null code
		// does nothing. Any other requestCode or resultCode pair shows "支付失败".
		if (umpRequestCode == requestCode && resultCode == 88888) {
			String resultCodeValue = data.getStringExtra("umpResultCode");
			if (resultCodeValue != null) {
				if (resultCodeValue.equals("0000")) {
					MessageUtil.showToast(this,
							data.getStringExtra("umpResultMessage"), 1);
					launchSuccessPage();
				} else {
					showPayError(data.getStringExtra("umpResultMessage"));
				}
			}
		} else {
			showPayError("支付失败");
		}

	}

	/**
	 * Opens the success page from the next* fields and tracks step "99", as the Alipay "9000"
	 * branch does.
	 */
	public void launchSuccessPage() {
		FloorNavigator.launchSuccessPageWithDetails(this, nextTitle,
				nextSubTitle, null, nextTips, nextController, nextCategory,
				nextType, null,null, null,null);
		WebtrendsUtil.trackWithMap("/ContentView ",
				"手机充值", PhoneRecharge20170526Fragment.rechargeSummary,
				"99", "", null);
	}

	/**
	 * Runs the same dispatch as a tap on confirm, including the tracking call and disabling the
	 * button.
	 */
	void retryPay() {
		onClick(confirmButton);
	}

	private void checkAlipayInstalled() {
		Message message = handler.obtainMessage();
		message.what = alipayCheckWhat;
		// The check itself runs at once; posting its Boolean result moves the choice of request
		// code into onMessage.
		message.obj = AlipayInstallChecker.hasAlipayInstalled(this);
		handler.sendMessage(message);
	}

	private void payWithLauncher(String json) {
		PaymentLauncher launcher = PaymentLauncher.getInstance();
		// The launcher gets this activity's handler, so its results can come back as messages
		// here.
		launcher.launch(this, this.handler, json);
	}

	private void showPayError(String tips) {
		// An empty tips value falls back to "支付失败" in both the dialog and the tracking call, which
		// uses step code "-99".
		showDialog(
				true,
				this,
				"温馨提示",
				TextUtils.isEmpty(tips) ? "支付失败" : tips,
				new String[] { "确定" },
				new ConfirmOrderRefreshCloseListener(
						this));

		WebtrendsUtil.trackWithMap(
				"/ContentView ",
				"手机充值",
				PhoneRecharge20170526Fragment.rechargeSummary,
				"-99",
				TextUtils.isEmpty(tips) ? "支付失败" : tips,
				null);
	}
}
