/*
 * Lets the user choose how to pay for a phone top-up and starts that payment. onCreate reads the
 * number, amount, discount and per-method availability flags from the intent and shows an order
 * summary. It then hides the payment rows the flags rule out, wires the clicks, queries the
 * bank-binding status and registers a receiver for the login-success broadcast. Tapping a row
 * checks only that row and records its display name. "Next" opens a confirm dialog whose
 * PayClickListener either sends a typed recharge request or opens the confirm or bind page.
 * Replies come back through the shared handler to onMessage, which routes them by message code to
 * toasts, the payment launcher, the quick-pay SDK or other pages.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.ui.v3.service.recharge.PhoneRechargePage;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.payment.PaymentLauncher;
import com.elsavel.cm.busihall.util.alipay.PayResult;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 充值订单页面
@SuppressWarnings("deprecation")
public class RechargeOrder extends BaseActivity
		implements OnClickListener {
	public static final String TAG = RechargeOrder.class.getName();

	/**
	 * Static, so the last chosen method name outlives this page, and every tracking call reads it.
	 * The default is the easy-pay row's name.
	 */
	public static String payTypeName = "易充值（快捷支付）";

	// 易充值布局
	private LinearLayout easyPayLayout; 
	// 支付宝布局
	private LinearLayout alipayClientLayout;
	// 支付宝网页布局
	private LinearLayout alipayWebLayout;
	// 银行卡布局
	private LinearLayout bankCardLayout;

	TextView easyPayText;
	// 易充值选择
	private Checkable easyPayCheck;
	// 支付宝选择
	private Checkable alipayClientCheck;
	// 支付宝网页选择
	private Checkable alipayWebCheck;
	// 银行卡选择
	private Checkable bankCardCheck;

	// 下一步
	private Button nextButton;

	// 请求数据结果
	private final int msgQueryResult = 0x0102;
	// 易支付请求码
	private final int umpPayRequestCode = 0x888;

	// 登录状态
	private final int loginTypeCode = 0x2001;

	// 充值号码
	private String payNumber;
	// 充值金额
	private String payAmount;
	// 折扣
	private String discount;

	// 0-不支持易支付1-支持易支付
	private String easyPay;
	// 0-不支持银行卡1-支持银行卡
	private String bankPay;
	// 1-支持支付宝网页支付
	private String aliPayWap;
	// 1-支持支付宝客户端支付
	private String aliPayClient;

	// 充值请求封装类
	private RequestHelper requestHelper;
	// 请求JSON
	JSONObject infoJson;

	// 消息传递对象
	CallbackHandler handler;
	// 消息弹出框
	MessageDialog dialog;

	// 标题栏
	private TitleBar titleBar;

	// 绑定状态信息
	BindStatus bindStatus;

	RechargeAdInfo adInfo;

	// 绑定状态
	boolean bankBound;

	private BroadcastReceiver loginReceiver;

	/**
	 * Step counter sent to tracking. It starts at 0x15 (21), is reset to 0x16 on "next", and
	 * advances after each tracked step. It is sent negated when the user backs out or cancels.
	 */
	private int orderIndex = 0x15;

	String planType;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.recharge_order);

		handler = HandlerManager.getInstance().getHandler(this);
		requestHelper = RequestHelper.getInstance();
		// Must run after setContentView because it adds the summary view to the layout, and before
		// updateLayoutVisibility, which reads the flags it sets.
		parseIntentExtras();
		bindViews();
		updateLayoutVisibility();
		setListeners();
		// 请求绑定状态
		queryBindStatus();
		onRefresh();
	}

	private void onRefresh() {
		// The receiver is kept in a field so that onDestroy can unregister the same instance.
		loginReceiver = new OrderReceiver(this);
		IntentFilter loginFilter = new IntentFilter();

		loginFilter.addAction("com.elsavel.cm.login.success");
		RechargeOrder.this.registerReceiver(loginReceiver, loginFilter);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		unregisterReceiver(loginReceiver);
	}

	// 查询绑定状态
	private void queryBindStatus() {
		// Sends request type 4354 with the pay number, and the reply goes to
		// OrderBindStatusCallback.
		new RechargeDispatcher(app, new OrderBindStatusCallback(this))
				.rechargeByType(4354, new String[] { payNumber });
	}

	// 保存绑定状态
	void saveBindStatus(BindStatus bs) {
		if (bs != null)
			putCache("bind_status", bs);
	}

	// 保存加载数据的缓存
	private void putCache(String key, Object value) {
		if (value != null)
			app.getCache().put(key, value);
	}

	// 解析页面参数
	private void parseIntentExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if(bundle.containsKey("payNumber")){
				payNumber = bundle.getString("payNumber");
				bundle.remove("payNumber");
			}
			if (bundle.containsKey("payAmount")) {
				payAmount = bundle.getString("payAmount");
				bundle.remove("payAmount");
			}
			if (bundle.containsKey("dsct")) {
				discount = bundle.getString("dsct");
				bundle.remove("dsct");
			}
			if (bundle.containsKey("easyPay")) {
				easyPay = bundle.getString("easyPay");
				bundle.remove("easyPay");
			}
			if (bundle.containsKey("aliPayClient")) {
				aliPayClient = bundle
						.getString("aliPayClient");
				bundle.remove("aliPayClient");
			}
			if (bundle.containsKey("aliPayWap")) {
				aliPayWap = bundle
						.getString("aliPayWap");
				bundle.remove("aliPayWap");
			}
			if (bundle.containsKey("bank_pay")) {
				bankPay = bundle.getString("bank_pay");
				bundle.remove("bank_pay");
			}
		}

		// A missing discount means full price, because a factor of 1 leaves the amount unchanged.
		if (discount == null) {
			discount = "1";
		}

		LinearLayout topLayout = (LinearLayout) findViewById(R.id.recharge_order_top_layout_view);
		if (payAmount != null) {
			// The summary shows the original amount and the discounted one rounded to whole units;
			// for example, payAmount "100" with dsct "0.95" gives "95". It is added only when an
			// amount was passed.
			double amountValue = Double.parseDouble(payAmount);
			double discountValue = Double.parseDouble(discount);
			String selectedPlans = joinSelectedPlans();
			View view = new RechargeOrderTopView(this).fillOrderInfo(payAmount,String.format("%.0f",amountValue * discountValue),payNumber, selectedPlans);
			topLayout.addView(view);

		}

	}

	// 套餐信息
	private String joinSelectedPlans() {
		// Joins the gift names from RechargeFragment with commas and drops the trailing one, so
		// ["A","B"] gives "A,B". With no names it returns null.
		if (RechargeFragment.giftNames.size() != 0) {
			StringBuilder sb = new StringBuilder();
			for (String name : RechargeFragment.giftNames) {
				sb.append(name).append(",");
			}
			String selectedPlans = sb.toString();
			if (!TextUtils.isEmpty(selectedPlans)) {
				selectedPlans = selectedPlans.substring(0,selectedPlans.length() - 1);
			}
			return selectedPlans;
		} else {
			return null;
		}
	}

	// 更新界面布局可视性
	final void updateLayoutVisibility() {
		// The easy-pay row is changed only for a logged-in user. It is shown only when easyPay is
		// "1" and the pay number equals the logged-in number; for a logged-out user it keeps its
		// layout visibility.
		if (CommonUtils.isLoggedIn(app)) {
			boolean easyPayAvailable = false;
			if (easyPay.equals("1") && payNumber.equals(getLoginNumber())) {
				easyPayAvailable = true;
			}
			if (easyPayAvailable) {
				easyPayLayout.setVisibility(View.VISIBLE);
			} else {
				easyPayLayout.setVisibility(View.GONE);
			}
		}

		// These rows test endsWith("1"), so "1" shows a row and "0" hides it. All three flags have
		// to arrive in the extras.
		if (aliPayClient.endsWith("1")) {
			alipayClientLayout.setVisibility(View.VISIBLE);
		} else {
			alipayClientLayout.setVisibility(View.GONE);
		}
		if (aliPayWap.endsWith("1")) {
			alipayWebLayout.setVisibility(View.VISIBLE);
		} else {
			alipayWebLayout.setVisibility(View.GONE);
		}
		if (bankPay.endsWith("1")) {
			bankCardLayout.setVisibility(View.VISIBLE);
		} else {
			bankCardLayout.setVisibility(View.GONE);
		}
		if (alipayClientLayout.getVisibility() == View.GONE
				&& alipayWebLayout.getVisibility() == View.GONE
				&& bankCardLayout.getVisibility() == View.GONE) {
		}
	}

	// 绑定控件
	private void bindViews() {
		titleBar = (TitleBar) findViewById(R.id.service_recharge_order_titlebar);

		easyPayLayout = (LinearLayout) findViewById(R.id.recharge_order_ycz_ll);

		alipayClientLayout = (LinearLayout) findViewById(R.id.recharge_order_zfbkhd_ll);
		alipayWebLayout = (LinearLayout) findViewById(R.id.recharge_order_zfbwy_ll);
		bankCardLayout = (LinearLayout) findViewById(R.id.recharge_order_yhk_ll);
		easyPayText = (TextView) findViewById(R.id.recharge_order_ycz_tv);
		easyPayCheck = (Checkable) findViewById(R.id.recharge_order_ycz_cb);
		alipayClientCheck = (Checkable) findViewById(R.id.recharge_order_zfbkhd_cb);
		alipayWebCheck = (Checkable) findViewById(R.id.recharge_order_zfbwy_cb);
		bankCardCheck = (Checkable) findViewById(R.id.recharge_order_yhk_cb);

		nextButton = (Button) findViewById(R.id.recharge_order_next);
	}

	// 设置点击事件
	private void setListeners() {
		// 设置标题栏返回按钮
		titleBar.setArrowBackButtonListener(this);
		easyPayLayout.setOnClickListener(this);
		alipayClientLayout.setOnClickListener(this);
		alipayWebLayout.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_arrow_back_icon:
			// Back closes the page with a redirect and tracks the negated index, for example "-21"
			// on a fresh page.
			finishWithRedirect();
			WebtrendsUtil.trackRecharge("/BizTrans",	"充值",String.valueOf(PhoneRechargePage.payAmount)+"元",String.valueOf(-orderIndex),PhoneRechargePage.selectedActivityDetail,null,null);
			break;
		case R.id.recharge_order_ycz_ll:
			// Each row click checks only its own box and sets payTypeName, so the four boxes act
			// as a single choice.
			easyPayCheck.setChecked(true);
			alipayClientCheck.setChecked(false);
			alipayWebCheck.setChecked(false);
			bankCardCheck.setChecked(false);
			payTypeName = "易充值（快捷支付）";
			break;
		case R.id.recharge_order_zfbkhd_ll:
			easyPayCheck.setChecked(false);
			alipayClientCheck.setChecked(true);
			alipayWebCheck.setChecked(false);
			bankCardCheck.setChecked(false);
			payTypeName = "支付宝客户端支付";
			break;
		case R.id.recharge_order_zfbwy_ll:
			easyPayCheck.setChecked(false);
			alipayClientCheck.setChecked(false);
			alipayWebCheck.setChecked(true);
			bankCardCheck.setChecked(false);
			payTypeName = "支付宝网页支付";
			break;
		case R.id.recharge_order_yhk_ll:
			easyPayCheck.setChecked(false);
			alipayClientCheck.setChecked(false);
			alipayWebCheck.setChecked(false);
			bankCardCheck.setChecked(true);
			payTypeName = "银行卡支付";
			break;
		case R.id.recharge_order_next:
			// Easy pay first asks the server for the login type, and its dialog opens when
			// onMessage gets loginTypeCode. The other methods open their dialog at once. With
			// nothing checked, no dialog opens but tracking still runs.
			if (easyPayCheck.isChecked()) {
				requestRecharge("/user/loginType",loginTypeCode);
			} else if (alipayClientCheck.isChecked()) {
				showPayConfirmDialog(R.id.recharge_order_zfbkhd_ll);
			} else if (alipayWebCheck.isChecked()) {
				showPayConfirmDialog(R.id.recharge_order_zfbwy_ll);
			} else if (bankCardCheck.isChecked()) {
				showPayConfirmDialog(R.id.recharge_order_yhk_ll);
			}
			// Resets the counter to 0x16 and tracks "22", which leaves orderIndex at 23 for the
			// next tracked step.
			orderIndex = 0x16;
			WebtrendsUtil.trackRecharge("/BizTrans","充值", String.valueOf(PhoneRechargePage.payAmount) + "元",String.valueOf(orderIndex++), PhoneRechargePage.selectedActivityDetail, payTypeName, null);
			break;
		default:
			if (v.getId() == R.id.recharge_order_ycz_ll
					&& !CommonUtils.isLoggedIn(app)) {
				showLoginPrompt();
			}
			break;
		}
	}

	// 支付按钮点击
	public void rechargePayListener(View v) {
		// Opens the confirm dialog for the clicked view's id; any id other than the bank or the
		// two Alipay rows falls to the easy-pay branch.
		showPayConfirmDialog(v.getId());
	}

	@SuppressWarnings("static-access")
	private String buildConfirmMessage(String cusName, int btnId) {
		StringBuilder sb = new StringBuilder();
		// The bind prompt replaces the order details only for easy pay when no bank is bound and
		// cusName is empty.
		if (TextUtils.isEmpty(cusName) && !bankBound
				&& btnId == R.id.recharge_order_ycz_ll) {
			sb.append("您当前暂未绑定任何银行，是否绑定");
		} else {
			sb.append("充值号码:").append(payNumber).append("\n");
			sb.append("充值金额:").append(payAmount).append("元");
		}

		return sb.toString();
	}

	@SuppressWarnings("static-access")
	private void showPayConfirmDialog(int btnId) {
		String msg = "";
		String title;
		PayClickListener[] listeners;
		// Each dialog gets a confirm listener with the method's action type (1 bank card, 2 easy
		// pay, 3 Alipay web, 4 Alipay client) and a cancel listener with type 0.
		if (btnId == R.id.recharge_order_yhk_ll) {
			// 银行卡
			listeners = new PayClickListener[] {
					new PayClickListener(1),
					new PayClickListener(0) };
			// This text is used only as cusName, where being non-empty just selects the
			// order-details branch; the dialog does not display it.
			msg = "即将为跳转到支付平台，请不要关闭客户端";
		} else if (btnId == R.id.recharge_order_zfbwy_ll) {
			// 支付宝网页
			listeners = new PayClickListener[] {
					new PayClickListener(3),
					new PayClickListener(0) };
		} else if (btnId == R.id.recharge_order_zfbkhd_ll) {
			// 支付宝客户端
			listeners = new PayClickListener[] {
					new PayClickListener(4),
					new PayClickListener(0) };
		} else {
			// 易支付
			listeners = new PayClickListener[] {
					new PayClickListener(2),
					new PayClickListener(0) };
		}

		// The reminder title pairs with the bind prompt, which only easy pay with no bound bank
		// can produce.
		if (btnId == R.id.recharge_order_ycz_ll && !bankBound) {
			title = "温馨提醒";
		} else {
			title = "请确认充值信息";
		}

		showDialogDeprecated(title, buildConfirmMessage(msg, btnId), new String[] {
				"确认", "取消" }, listeners);
	}

	@SuppressWarnings("static-access")
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Code 0 opens the bank-binding page.
			FloorNavigator.startActivityByClassName(this,null,RechargeBindBankCard.class.getName());
			break;
		case 1:
			String btnUrl = (String) msg.obj;
			MessageUtil.showToast(this,
					(btnUrl == null ? getString(R.string.exception_data_is_null) : btnUrl), 2);
			break;
		// Code 258 carries a payment key for PaymentLauncher; an empty key shows the no-data toast
		// instead.
		case 258:
			String key = (String) msg.obj;
			if (TextUtils.isEmpty(key)) {
				MessageUtil.showToast(RechargeOrder.this,
						getString(R.string.exception_data_is_null), 2);
			} else {
				startPayment(key);
			}
			break;
		case 291:
			// Code 291 carries the quick-pay order string; a null object makes startUmpPay show
			// the no-data toast.
			startUmpPay(msg.obj == null ? null : msg.obj.toString());
			break;
		case 292:
			String mString = (String) msg.obj;
			MessageUtil.showToast(RechargeOrder.this,
					mString == null ? getString(
							R.string.exception_data_is_null) : mString, 2);
			break;
		case 4354:
			// Code 4354 with a non-empty string opens the intro page at that URL.
			if (!TextUtils.isEmpty((String) msg.obj)) {
				Map<String, String> param = new HashMap<String, String>();
				param.put("url", msg.obj.toString());
				FloorNavigator.startActivityByClassName(this, param,
						MoreShakeActivityIntroduce.class.getName());
			}
			break;
		case 4357:
			// 支付宝支付结果
			PayResult pResult = new PayResult((String) msg.obj);
			// A status of "9000" shows success, "8000" shows the pending notice, and any other
			// value shows failure.
			String resultStatus = pResult.resultStatus;
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case loginTypeCode:
			// 易支付验证登录
			showPayConfirmDialog(R.id.recharge_order_ycz_ll);
			break;
		case 8209:
			
			// Code 8209 shows the server text in a dialog whose cancel closes it and whose confirm
			// goes to login.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new OnClickListener[] {
							new CloseDialogClickListener(this),
							new LoginRedirectClickListener(this) });
			dialog.show();
			break;
		default:
			break;
		}
		// Runs after every message code, so a loading indicator started by showRandomLoading is
		// cleared whatever the reply.
		dismissLoading();
	}

	// 易支付
	public void startUmpPay(String respString) {

		if (respString == null) {
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
		} else {
			// The SDK result returns to onActivityResult under umpPayRequestCode.
			UmpayQuickPay.requestPayWithBind(this, respString, null, null, null,new UmpPayInfoBean(), umpPayRequestCode);
		}
	}

	// 发起支付
	private void startPayment(String key) {
		PaymentLauncher.getInstance().launch(this, handler, key);
	}

	// 易支付结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the quick-pay request code together with result code 88888 is read. Any other
		// combination, including results from other requests, shows the failure toast.
		if (umpPayRequestCode == requestCode && resultCode == 88888) {
			String umpResultCode = data.getStringExtra("umpResultCode");
			if (umpResultCode != null) {
				// "0000" shows the SDK message as success and closes the page through onInitPage;
				// any other code shows it as an error. A null code shows nothing.
				if (umpResultCode.equals("0000")) {
					MessageUtil.showToast(this, data.getStringExtra("umpResultMessage"), 1);
					onInitPage();
				} else {
					MessageUtil.showToast(this, data.getStringExtra("umpResultMessage"), 2);
				}
			}
		} else {
			MessageUtil.showToast(this, "支付失败", 2);
		}
	}

	/**
	 * 支付确认对话框按钮监听类
	 * 
	 */
	class PayClickListener implements android.view.View.OnClickListener {
		final RechargeOrder order = RechargeOrder.this;

		private int actionType;

		private RechargeDispatcher payRequest;

		public PayClickListener(int type) {
			actionType = type;
			// Each listener gets its own dispatcher, and that dispatcher's callback receives this
			// listener.
			payRequest = new RechargeDispatcher(app,
					new RechargeOrderJsonCallback(this));
		}

		@Override
		public void onClick(View v) {
			switch (actionType) {
			case 1:
				// 银行卡
				showRandomLoading();
				// Bank card sends type 4358 with the number and the discounted amount rounded to
				// whole units.
				double amountValue = Double.parseDouble(payAmount);
				double discountValue = Double.parseDouble(discount);
				payRequest.rechargeByType(
						4358, new String[] {
								payNumber,
								String.format("%.0f", amountValue
										* discountValue) });
				break;
			case 2:
				// 易充值
				Map<String, String> params = new HashMap<String, String>();
				// For easy pay, a bindStatus of 0x01 sends the parameters to ConfirmRecharge and
				// tracks a step; any other value sends them to the bind page. payAmount2 is the
				// discounted whole amount, so "100" times "0.95" gives "95".
				if (bindStatus.bindStatus == 0x01) {
					params.put("payNumber", payNumber);
					params.put("payAmount1", payAmount);
					params.put("payAmount2", String.format("%.0f", Double.parseDouble(payAmount)* Double.parseDouble(discount)));
					params.put("nCurPlanType", planType);
					FloorNavigator.startActivityByClassName(RechargeOrder.this,params, ConfirmRecharge.class.getName());
					String amountText = String.valueOf(PhoneRechargePage.payAmount)+ "元";
					int trackIndex = orderIndex++;
					String indexText = String.valueOf(trackIndex);
					WebtrendsUtil.trackRecharge("/BizTrans", "充值",amountText, indexText, PhoneRechargePage.selectedActivityDetail,payTypeName, null);
				} else {
					params.put("payNumber", payNumber);
					params.put("payAmount1", payAmount);
					params.put("payAmount2", String.format("%.0f", Double.parseDouble(payAmount)* Double.parseDouble(discount)));
					params.put("nCurPlanType", planType);
					FloorNavigator.startActivityByClassName(RechargeOrder.this,params, RechargeBindBankCard.class.getName());
				}
				break;
			case 3:
				// 支付宝网页支付
				showRandomLoading();
				// Alipay web sends type 4357 and the client case sends 4356, both with the number
				// and the discounted amount.
				payRequest.rechargeByType(
						4357, new String[] {
								payNumber,
								String.format("%.0f", Double.parseDouble(payAmount)* Double.parseDouble(discount)) });
				break;
			case 4:
				// 支付宝客户端支付
				showRandomLoading();
				payRequest.rechargeByType(
						4356,new String[] {
								payNumber,
								String.format("%.0f", Double.parseDouble(payAmount)* Double.parseDouble(discount)) });
				break;
			case 0:
				// 取消支付
				dismissDialog();
				// Cancel tracks the negated index together with the failure label.
				WebtrendsUtil.trackRecharge("/BizTrans", "充值","" + String.valueOf(PhoneRechargePage.payAmount) + "元", ""+ String.valueOf(-orderIndex), PhoneRechargePage.selectedActivityDetail, payTypeName,"获取数据失败");
				break;
			}

			// The dialog is dismissed after every action type.
			dismissDialog();
		}

	}

	public void requestRecharge(String url, int failMsgWhat) {
		// Sets the helper to synchronous, initialises it with this activity, then posts the body
		// to url. The response handler receives failMsgWhat.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new OrderRefreshCallback(this));
		requestHelper.post(url, buildRequestBody(),new RechargeResponseHandler(this, failMsgWhat));
	}


	private String buildRequestBody() {
		// Builds the body {"body":{"adcode":"2"}}; a JSONException is only printed, which leaves a
		// partial object.
		JSONObject in_body = new JSONObject();
		JSONObject in_root = new JSONObject();

		try {
			in_body.put("adcode", "2");
			in_root.put("body", in_body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String body = in_root.toString();
		return body;
	}

	// 关闭页面
	public void onInitPage() {
		// Closes the page; it is called after a successful quick pay.
		this.finish();

	}

}
