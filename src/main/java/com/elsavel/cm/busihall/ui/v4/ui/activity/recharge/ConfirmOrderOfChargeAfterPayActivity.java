/*
 * Shows an order confirmation page for paying a phone number's selected bills, and then starts
 * Alipay or WeChat payment for that order. The number, payment method and amount come from the
 * intent extras, and the selected bills come from the static list in BillForPayFragment. On
 * confirm, the button is disabled and a request goes out through RechargeDispatcher; the Alipay
 * path first posts itself a message saying whether Alipay is installed. Each reply arrives in
 * onMessage, keyed on msg.what, which launches payment, opens a returned page, starts WeChat pay,
 * or shows the outcome. Most failure branches turn the button back on.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.ServiceOption;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.AppInstallUtil;
import com.elsavel.cm.busihall.util.AlipayInstallChecker;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.payment.PaymentLauncher;
import com.elsavel.cm.busihall.util.alipay.PayResult;
import com.sh.cm.busihall.R;
import com.sh.cm.busihall.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 话费充值-预支付订单确认页面
 */
public class ConfirmOrderOfChargeAfterPayActivity extends BaseActivity implements
		View.OnClickListener {
	private IWXAPI wxApi;
	private ElsaVelApplication app102;
	
	private ScrollView scrollView;
	private TextView phoneNumberText;
	private TextView payWayText;
	private TextView amountText;
	private ListView listView;
	private Button confirmButton;
	private TitleBar titleBar;
	/**
	 * These three start empty, so a missing extra leaves its text view blank rather than passing
	 * null to setText.
	 */
	private String phoneNumber = "";
	private String payWay = "";
	private String amount = "";
	/**
	 * Holds the comma-joined codes of the selected bills, with a trailing comma. It stays null
	 * when there is no bill list.
	 */
	private String orderIds;

	private List<ServiceOption> billList;
	private OrderArrearsAdapter adapter;
	private RechargeDispatcher rechargeService;
	HandlerManager.CallbackHandler uiHandler;
	private RequestHelper requestHelper;
	/**
	 * The next* values are passed on to the page opened by reply 4354 and to the success page
	 * shown by reply 4357.
	 */
	String nextSuccess;
	String nextSubTitle;
	String nextTitle;
	String nextTips;
	String nextCategory;
	String nextType;
	String nextController;
	RechargeAdInfo rechargeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order_charge_after_pay);
		// initServices runs first so uiHandler exists before any click can post to it. onInitPage
		// must run before initData, because initData writes into the views it looks up.
		initServices();
		onInitPage();
		initData();
	}

	/**
	 * 实例化页面组件
	 */
	private void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.activity_confirm_order_charge_after_pay_titlebar);
		scrollView = (ScrollView) findViewById(R.id.activity_confirm_order_charge_after_pay_scrollview);
		phoneNumberText = (TextView) findViewById(R.id.activity_confirm_order_charge_after_pay_tv_phone_number);
		payWayText = (TextView) findViewById(R.id.activity_confirm_order_charge_after_pay_tv_pay_way);
		amountText = (TextView) findViewById(R.id.activity_confirm_order_charge_after_pay_tv_amount);
		listView = (ListView) findViewById(R.id.activity_confirm_order_charge_after_pay_ls);
		confirmButton = (Button) findViewById(R.id.activity_confirm_order_charge_after_pay_btn);

		titleBar.setTitle("确认订单");
		titleBar.setOnBackClickListener(new AfterPayBackListener(
				ConfirmOrderOfChargeAfterPayActivity.this));
		confirmButton.setOnClickListener(this);
	}

	private void initServices() {
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		uiHandler = handlerManager.getHandler(this);
		app102 = (ElsaVelApplication) getApplication();
	}

	private void initData() {
		// The dispatcher sends its replies through RechargeResultCallback, and they come back to
		// onMessage.
		rechargeService = new RechargeDispatcher(app,
				new RechargeResultCallback(this));

		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			if (bundle.containsKey("phoneNumber")) {
				phoneNumber = bundle.getString("phoneNumber");
				bundle.remove("phoneNumber");
			}
			if (bundle.containsKey("payWay")) {
				payWay = bundle.getString("payWay");
				bundle.remove("payWay");
			}
			if (bundle.containsKey("amount")) {
				amount = bundle.getString("amount");
				bundle.remove("amount");
			}
		}
		// Uses the shared static selection directly; when it is null, the bill list is hidden and
		// orderIds stays null.
		billList = BillForPayFragment.selectedOptions;
		if (null != billList) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < billList.size(); i++) {
				// Example: codes "A" and "B" give "A,B,", and an empty list gives "".
				sb.append(billList.get(i).code).append(",");
			}
			orderIds = sb.toString();
		}

		phoneNumberText.setText(phoneNumber);
		// payWay is overwritten with its display name, and onClick compares against these display
		// names, not the raw extra.
		payWay = toPayWayName(payWay);
		payWayText.setText(payWay);
		amountText.setText(amount);

		if (null == billList) {
			// GONE, so the list takes no space when there are no bills.
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			adapter = new OrderArrearsAdapter(
					ConfirmOrderOfChargeAfterPayActivity.this, billList);
			listView.setAdapter(adapter);
			// The list is sized inside the scroll view and the view is then scrolled back to the
			// top, so the page opens at its header.
			CommonUtils.measureListHeight(listView);
			scrollView.scrollTo(0, 0);
		}
	}

	/**
	 * Checks are substring tests in this order: "alipay" gives 支付宝 and "wechat" gives 微信. An
	 * unmatched value is returned unchanged, and null becomes "".
	 */
	private String toPayWayName(String payName) {
		if (null != payName) {
			if (payName.contains("ali")) {
				payName = "支付宝";
			} else if (payName.contains("easy")) {
				payName = "易充值";
			} else if (payName.contains("bank")) {
				payName = "银行卡";
			} else if (payName.contains("we")) {
				payName = "微信";
			}
		} else {
			payName = "";
		}
		return payName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_confirm_order_charge_after_pay_btn:

			// Disabling the button blocks a second submission while a request is in flight. Every
			// branch that sends nothing re-enables it.
			confirmButton.setClickable(false);
			if ("支付宝".equals(payWay)) {
				checkPayPermission();
			} else if ("微信".equals(payWay) && !TextUtils.isEmpty(amount)) {

				showRandomLoading();
				// Request type 4369 is the WeChat order; its arguments are phone number, amount
				// and order ids, in that order.
				rechargeService.rechargeByType(4369, new String[] {
						phoneNumber ,amount, orderIds});
			} else {
				confirmButton.setClickable(true);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onMessage(Message msg) {
		// Loading is dismissed before any case runs, so each reply ends the spinner started by the
		// request.
		dismissLoading();
		super.onMessage(msg);
		String response;
		switch (msg.what) {
		case 131073:
			// 根据是否安装了支付宝选择不同的支付请求
			if ((Boolean) msg.obj) {
				if (!TextUtils.isEmpty(amount)) {

					showRandomLoading();
					rechargeService.rechargeByType(4360, new String[] {
							phoneNumber ,amount, orderIds});
				} else {
					confirmButton.setClickable(true);
				}
			} else {
				showRandomLoading();
				rechargeService.rechargeByType(4361, new String[] {
						phoneNumber ,amount, orderIds});
			}
			break;
		case 4354: // 打开返回的支付页面
			// A non-empty URL opens MoreShakeActivityIntroduce with the URL and the next* values.
			// The analytics error call runs whether or not a page opened.
			if (!TextUtils.isEmpty((String) msg.obj)) {

				Map<String,String> temp = new HashMap<String,String>();
				temp.put("url", msg.obj.toString());
				temp.put("nextSuccess", nextSuccess);
				temp.put("nextSubTitle", nextSubTitle);
				temp.put("nextTitle", nextTitle);
				temp.put("nextTips", nextTips);
				temp.put("nextCategory", nextCategory);
				temp.put("nextType", nextType);
				temp.put("nextController", nextController);
				FloorNavigator.startActivityByClassName(this, temp, MoreShakeActivityIntroduce.class.getName());
				
			}
			WebtrendsUtil.logError(WebtrendsUtil.paymentConfirm, "支付宝");
			break;
		case 258:
			response = (String) msg.obj;
			// An empty reply shows a toast and frees the button. A non-empty reply is handed to
			// PaymentLauncher together with uiHandler.
			if (TextUtils.isEmpty(response)) {
				MessageUtil
						.showToast(
								ConfirmOrderOfChargeAfterPayActivity.this,
								getString(R.string.exception_data_is_null), 2);
				confirmButton.setClickable(true);
			} else {

				startPayment(response);
				WebtrendsUtil.logPageView(WebtrendsUtil.paymentConfirm, "22");
			}

			break;
		// Both codes show the reply text, or the generic no-data string when it is null, and
		// re-enable the button.
		case 1:
		case 292:
			response = (String) msg.obj;
			MessageUtil
					.showToast(
							ConfirmOrderOfChargeAfterPayActivity.this,
							(null == response) ? getString(R.string.exception_data_is_null)
									: response, 2);
			confirmButton.setClickable(true);
			break;
		case 4357:
			// Status 9000 opens the success page and 8000 only shows a toast; in both cases the
			// button stays disabled. Any other status shows the failure dialog and frees the
			// button.
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.resultStatus;
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				FloorNavigator.launchSuccessPageWithDetails(this, nextTitle, nextSubTitle,
						null, nextTips, nextController, nextCategory, nextType,
						null, null, null, null);
			} else {
				// "8000"代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();

				} else {
					// 其他值判断为支付失败
					showErrorDialog("支付失败");
					confirmButton.setClickable(true);
				}
			}
			break;
		case 131081:
			// 微信支付：保存跳转下一页需要的参数，再调起微信支付
			JSONObject response145 = (JSONObject) msg.obj;
			if (null != response145) {
				// categoryCode maps to nextCategory and controller maps to nextController in
				// WXPayEntryActivity's static fields.
				String respCode = response145.optString("categoryCode");
				String respDesc = response145.optString("controller");
				JSONObject item = response145.optJSONObject("item");
				String success = response145.optString("success");
				String tips = response145.optString("tips");
				String title = response145.optString("title");
				WXPayEntryActivity.nextCategory = respCode;
				WXPayEntryActivity.nextController = respDesc;
				WXPayEntryActivity.nextSuccess = success;
				WXPayEntryActivity.nextTips = tips;
				WXPayEntryActivity.nextTitle = title;
				// The WeChat request is sent only when item exists and WeChat is installed;
				// otherwise nothing else happens and the button stays disabled.
				if (null != item) {
					String appid = item.optString("appid");
					String noncestr = item.optString("noncestr");
					String mypackage = item.optString("package");
					String partnerid = item.optString("partnerid");
					String prepayid = item.optString("prepayid");
					item.optString("respCode");
					item.optString("respDesc");
					String sign = item.optString("sign");
					String timestamp = item.optString("timestamp");

					wxApi = AppInstallUtil.createWxApi(app102);
					if (AppInstallUtil.isWxAppInstalled(wxApi)) {
						AppInstallUtil.sendPayRequest(wxApi, appid, partnerid, prepayid,
								mypackage, noncestr, timestamp, sign);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 调起支付
	 */
	private void startPayment(String respJson) {
		PaymentLauncher.getInstance().launch(this, uiHandler, respJson);

	}

	/**
	 * 支付宝支付前检查是否已安装
	 */
	private void checkPayPermission() {
		// The install check is posted through the handler instead of acting directly, so the
		// decision is made in onMessage case 131073 after this click returns.
		Message m = uiHandler.obtainMessage();
		m.what = 131073;
		boolean b = AlipayInstallChecker.hasAlipayInstalled(this);
		m.obj = b;
		uiHandler.sendMessage(m);
	}

	private void showErrorDialog(String msg) {
		// A null or empty message falls back to 支付失败.
		String message = TextUtils.isEmpty(msg) ? "支付失败" : msg;

		showDialog(true, this, "温馨提示", message, new String[] { "确定" },
				new ConfirmBackClickListener(this));
	}

}
