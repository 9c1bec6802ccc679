/*
 * Shows the recharge payment choices for one number and amount, and drives each payment request
 * through to its outcome. Message 101 runs initViews and then loadRechargeData, which read shared
 * app data and the bind status to decide which pay rows show. A tap goes through
 * rechargePayListener to a confirm dialog, whose PayButtonListener picks an API call.
 * PayOrderCallback turns the server reply into a numbered message on messageHandler, and onMessage
 * acts on it by launching a payment, opening a page or showing a toast. isBound, rechargeNumber,
 * rechargeAmount and currentLoginNumber are shared by all these steps.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeApi;
import com.elsavel.cm.busihall.ui.bean.service.recharge.activites.TouchTarget;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.ui.service.RechargeAmountSelect;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.v3.service.recharge.ServiceRechargeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.payment.PayResult;
import com.elsavel.cm.busihall.util.payment.PaymentLauncher;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargePaymentView extends ServiceBasePage implements
		ErrorCallback {
	private View rootView;
	private TextView rechargeAmountView;
	private TextView bindStatusView;
	private TextView rechargeTypeView;
	private LinearLayout unifyPayLayout;
	private LinearLayout onlinePayLayout;
	private LinearLayout alipayWapLayout;
	private LinearLayout alipayClientLayout;
	private View feeLine;
	private View alipayFeeLine;
	private ImageView yiAddrIcon;
	private ImageView bankAddrIcon;
	private ImageView aliWapAddrIcon;
	private ImageView aliAppAddrIcon;
	private String rechargeNumber;
	private String rechargeAmount;
	private String currentLoginNumber;
	/**
	 * Built when message 8193 arrives; WarningDismissListener reads it to dismiss it and close the
	 * activity.
	 */
	MessageDialog warningDialog;
	/**
	 * startUmpayPay casts this to ServiceRechargeActivity, and WarningDismissListener casts it to
	 * Activity.
	 */
	Context context;
	private BindStatus bindStatus;
	private HandlerManager.CallbackHandler messageHandler;
	/**
	 * True only when the payer recharges their own number and the bind status is non-zero; for
	 * another number it stays false. It picks the unify-pay confirm text and decides whether mode
	 * 2 opens the bound-fee page.
	 */
	private boolean isBound;
	/**
	 * A fresh loader replaces this on every loadIcon call.
	 */
	private ImageLoader2 imageLoader;
	/**
	 * Static, so ad data from the last url reply is shared by every instance; PayOrderCallback
	 * overwrites it with a new object each time.
	 */
	public static RechargeAdInfo rechargeAdInfo;

	/**
	 * Must run before loadRechargeData, which reads the amount from the text view looked up here.
	 */
	private void initViews() {
		this.rechargeAmountView = ((TextView) this.rootView
				.findViewById(R.id.recharge_amount_textview));
		this.bindStatusView = ((TextView) this.rootView
				.findViewById(R.id.recharge_is_bind));
		this.rechargeTypeView = ((TextView) this.rootView
				.findViewById(R.id.recharge_type));
		this.unifyPayLayout = ((LinearLayout) this.rootView
				.findViewById(R.id.recharge_pay_listener_unify_pay));
		this.onlinePayLayout = ((LinearLayout) this.rootView
				.findViewById(R.id.recharge_pay_listener_online_pay));
		this.alipayWapLayout = ((LinearLayout) this.rootView
				.findViewById(R.id.recharge_pay_listener_alipay_wap));
		this.alipayClientLayout = ((LinearLayout) this.rootView
				.findViewById(R.id.recharge_pay_listener_alipay_client));
		this.feeLine = this.rootView.findViewById(R.id.fee_line);
		this.alipayFeeLine = this.rootView.findViewById(R.id.alipay_line_fee);
		this.yiAddrIcon = ((ImageView) this.rootView.findViewById(R.id.yi_addr));
		this.bankAddrIcon = ((ImageView) this.rootView
				.findViewById(R.id.bank_addr));
		this.aliWapAddrIcon = ((ImageView) this.rootView
				.findViewById(R.id.aliwap_addr));
		this.aliAppAddrIcon = ((ImageView) this.rootView
				.findViewById(R.id.aliapp_addr));
	}

	@SuppressWarnings("unchecked")
	private void loadRechargeData() {
		// Reads values that an earlier screen put in the app-wide data map; the amount comes from
		// the view's text, not from the map.
		Map rechargeData = getRichenApp().getDataMap();
		this.rechargeNumber = ((String) rechargeData.get("recharge_number"));
		this.bindStatus = ((BindStatus) rechargeData.get("bind_status"));
		this.rechargeAmount = this.rechargeAmountView.getText().toString();
		this.currentLoginNumber = ((String) rechargeData
				.get("currentLoginNumber"));
		List touchTargets = (List) rechargeData
				.get("recharge_activites_touch");
		// Icons are handled before the visibility rules run, and both steps need the views from
		// initViews.
		showTouchIcons(touchTargets);
		updateButtonVisibility();
	}

	/**
	 * Each target picks one of four icon views by its touch type. Targets with an empty icon URL
	 * are skipped, so their icon keeps its layout visibility.
	 */
	private void showTouchIcons(List touchTargets) {
		if ((touchTargets == null) || (touchTargets.size() == 0))
			return;
		for (int i = 0; i < touchTargets.size(); i++) {
			TouchTarget target = (TouchTarget) touchTargets.get(i);
			ImageView iconView = null;
			switch (target.touchType) {
			case yiAddr:
				iconView = this.yiAddrIcon;
				break;
			case bankAddr:
				iconView = this.bankAddrIcon;
				break;
			case aliWapAddr:
				iconView = this.aliWapAddrIcon;
				break;
			case aliAppAddr:
				iconView = this.aliAppAddrIcon;
				break;
			}
			if (TextUtils.isEmpty(target.detail.iconUrl))
				continue;
			iconView.setVisibility(View.VISIBLE);
			loadIcon(target.detail.iconUrl, iconView);
		}
	}

	/**
	 * A null view means nothing is loaded. A drawable returned at once is set at once; otherwise
	 * TouchIconLoadCallback sets whatever the loader delivers later on that same view.
	 */
	private void loadIcon(String url, ImageView imageView) {
		if (imageView != null) {
			this.imageLoader = new ImageLoader2();
			Drawable drawable = this.imageLoader.loadDrawable(url,
					new TouchIconLoadCallback(this, imageView));
			if (drawable != null)
				imageView.setImageDrawable(drawable);
		}
	}

	/**
	 * Applies the bind-status flags in order. phoneNo "0" hides online pay and its fee line. An
	 * idNo or verifyCode of "1" shows the Alipay wap or client row, any other non-empty value
	 * hides it, and an empty value leaves it unchanged. Example: verifyCode "2" hides the client
	 * row and its fee line.
	 */
	private void updateButtonVisibility() {
		if ((this.bindStatus.phoneNo != null)
				&& (this.bindStatus.phoneNo.equals("0"))) {
			this.onlinePayLayout.setVisibility(View.GONE);
			this.feeLine.setVisibility(View.GONE);
			if (!this.currentLoginNumber.equals(this.rechargeNumber))
				this.rechargeTypeView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(this.bindStatus.idNo))
			if (this.bindStatus.idNo.equals("1"))
				this.alipayWapLayout.setVisibility(View.VISIBLE);
			else
				this.alipayWapLayout.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(this.bindStatus.verifyCode))
			if (this.bindStatus.verifyCode.equals("1")) {
				this.alipayClientLayout.setVisibility(View.VISIBLE);
				this.alipayFeeLine.setVisibility(View.VISIBLE);
			} else {
				this.alipayClientLayout.setVisibility(View.GONE);
				this.alipayFeeLine.setVisibility(View.GONE);
			}
		// Recharging another number hides unify pay and leaves isBound false; only the payer's own
		// number reads the bind status.
		if (!this.currentLoginNumber.equals(this.rechargeNumber)) {
			this.unifyPayLayout.setVisibility(View.GONE);
			this.feeLine.setVisibility(View.GONE);
		} else
			this.isBound = updateBindStatus();
	}

	/**
	 * Any non-zero bind status counts as bound and shows the bank name; 0 leaves the label alone
	 * and returns false.
	 */
	private boolean updateBindStatus() {
		boolean bool = false;
		if (this.bindStatus.bindStatus != 0) {
			this.bindStatusView.setText(this.bindStatus.bankName);
			bool = true;
		}
		return bool;
	}

	@SuppressWarnings("deprecation")
	public void rechargePayListener(View view) {
		switch (view.getId()) {
		// Stores this page under a data-map key so the amount screen can reach it.
		case R.id.recharge_pay_listener_select_amount:
			FloorNavigator.startActivityByClassName(this.context, null,
					RechargeAmountSelect.TAG);
			getRichenApp().getDataMap().put("rechargePayModeInstens", this);
			break;
		case R.id.recharge_pay_listener_unify_pay:
			// A bound card on platform 0 blocks unify pay with a toast. Otherwise this case falls
			// through to the confirm dialog, like every other id.
			if ((this.isBound) && (this.bindStatus.platform == 0)) {
				MessageUtil.showToast(this.context, "您当前绑定的是分对分银行卡，不能支付",
						2);
				break;
			}
		default:
			showPayConfirmDialog(view.getId());
		}
	}

	@Override
	public View createView() {
		return this.rootView;
	}

	/**
	 * Runs the step each message code asks for. Every case except 101 and 8193 hides the loading
	 * view.
	 */
	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		case 101:
			initViews();
			loadRechargeData();
			break;
		case 1: {
			String errorText = (String) message.obj;
			if (errorText == null)
				errorText = this.context
						.getString(R.string.exception_data_is_null);
			MessageUtil.showToast(this.context, errorText, 2);
			hideLoading();
			break;
		}
		// An empty 0 means the reply had no url, payCode or orderInfo, so the bind-card page
		// opens.
		case 0:
			FloorNavigator.startActivityByClassName(this.context, null,
					RechargeBindBankCard.CLASS_NAME);
			hideLoading();
			break;
		case 291: {
			String payCode = message.obj.toString();
			startUmpayPay(payCode);
			hideLoading();
			break;
		}
		// Also reached from onError, which sends 292 with no text, so the null-data string is
		// shown in that case.
		case 292: {
			String prepaidError = (String) message.obj;
			if (prepaidError == null)
				prepaidError = this.context
						.getString(R.string.exception_data_is_null);
			MessageUtil.showToast(this.context, prepaidError, 2);
			hideLoading();
			break;
		}
		// A non-empty URL opens in MoreShakeActivityIntroduce under the "url" key; an empty one
		// only hides the loading view.
		case 4354: {
			String str = (String) message.obj;
			if (!TextUtils.isEmpty(str)) {
				HashMap adParams = new HashMap();
				adParams.put("url", message.obj.toString());
				FloorNavigator.startActivityByClassName(this.context,
						adParams,
						MoreShakeActivityIntroduce.class.getName());
			}
			hideLoading();
			break;
		}
		case 258: {
			String orderInfo = (String) message.obj;
			if (TextUtils.isEmpty(orderInfo))
				MessageUtil.showToast(context, this.context
						.getString(R.string.exception_data_is_null), 2);
			else
				startOrderPayment(orderInfo);
			hideLoading();
			break;
		}
		// The result string is wrapped in a PayResult whose callback opens the result page; a
		// toast appears only when the result message is non-empty.
		case 4357: {
			PayResult payResult = new PayResult((String) message.obj);
			payResult.callback = new ResultPageOpener(this);
			String resultMessage = payResult.getResultMessage();
			if (!TextUtils.isEmpty(resultMessage))
				MessageUtil.showToast(this.context, resultMessage, 2);
			hideLoading();
			break;
		}
		// The first button dismisses the dialog and closes the screen; the second uses
		// LoginRedirectListener.
		case 8193: {
			String warningText = (String) message.obj;
			this.warningDialog = new MessageDialog(this.context, "温馨提示",
					warningText, new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new WarningDismissListener(this),
							new LoginRedirectListener(this) });
			this.warningDialog.show();
			break;
		}
		}
	}

	/**
	 * Maps the tapped row to a pay mode: online pay 1, Alipay wap 3, Alipay client 4, and any
	 * other id (unify pay) 2. The first button runs that mode and the second is always mode 0.
	 * Only online pay carries a tip text.
	 */
	private void showPayConfirmDialog(int buttonId) {
		View.OnClickListener[] listeners;
		String tipMessage;
		if (buttonId == R.id.recharge_pay_listener_online_pay) {
			listeners = new View.OnClickListener[] { new RechargePaymentView.PayButtonListener(1),
					new RechargePaymentView.PayButtonListener(0) };
			tipMessage = "即将为跳转到支付平台，请不要关闭客户端";
		} else {
			if (buttonId == R.id.recharge_pay_listener_alipay_wap) {
				listeners = new View.OnClickListener[] { new RechargePaymentView.PayButtonListener(3),
						new RechargePaymentView.PayButtonListener(0) };
				tipMessage = "";
			} else{
				if (buttonId == R.id.recharge_pay_listener_alipay_client) {
					listeners = new View.OnClickListener[] { new RechargePaymentView.PayButtonListener(4),
							new RechargePaymentView.PayButtonListener(0) };
					tipMessage = "";
				} else{
					listeners = new View.OnClickListener[] { new RechargePaymentView.PayButtonListener(2),
							new RechargePaymentView.PayButtonListener(0) };
					tipMessage = "";
				}
			}
		}

		// The reminder title is used only for unify pay while unbound; every other case gets the
		// confirm-info title.
		String confirmTitle = buttonId != R.id.recharge_pay_listener_unify_pay
				|| this.isBound ? "请确认充值信息" : "温馨提醒";
		showConfirmDialog(confirmTitle, buildConfirmMessage(tipMessage,
				buttonId), new String[] { "确认", "取消" }, listeners);
	}

	@SuppressWarnings("deprecation")
	private String buildConfirmMessage(String tipMessage, int buttonId) {
		StringBuilder builder = new StringBuilder();
		String confirmMessage;
		if ((!TextUtils.isEmpty(tipMessage)) || (this.isBound)
				|| (buttonId != R.id.recharge_pay_listener_unify_pay)) {
			builder.append("充值号码:").append(this.rechargeNumber).append("\n")
					.append("充值金额:").append(this.rechargeAmount).append("元");
			confirmMessage = builder.toString();
		} else
			confirmMessage = builder.append("您当前暂未绑定任何银行，是否绑定").toString();
		return confirmMessage;
	}

	/**
	 * A null code only shows the null-data toast; otherwise context must be a
	 * ServiceRechargeActivity for the Umpay call.
	 */
	public void startUmpayPay(String payCode) {
		if (payCode == null) {
			MessageUtil.showToast(context, this.context
					.getString(R.string.exception_data_is_null), 2);
		} else
			UmpayQuickPay.requestPayWithBind((ServiceRechargeActivity) this.context,
					payCode, null, null, null, new UmpPayInfoBean(), 2184);
	}

	/**
	 * Hands the order string and this page's messageHandler to the shared launcher.
	 */
	private void startOrderPayment(String orderInfo) {
		PaymentLauncher.getInstance().launch(this.context, this.messageHandler,
				orderInfo);
	}

	/**
	 * Each pay button sets this page as RechargeApi's error callback; it posts 292 without text.
	 */
	@Override
	public void onError() {
		this.messageHandler.sendEmptyMessage(292);
	}

	/**
	 * Passes null to ServiceBasePage.
	 */
	protected RechargePaymentView() {
		super(null);
	}

	/**
	 * Turns a pay API reply into one message. An expired session gives 8193, and a non-zero status
	 * code gives 1 with its msg. Status 0 is sorted by url, payCode and orderInfo in that order,
	 * or else gives 0.
	 */
	public class PayOrderCallback implements ResultCallback {

		@Override
		public void onResult(Result2 response) {
			// The reply is dropped when the loading dialog is no longer showing. The else at the
			// end pairs with the code check, so a non-zero code gives message 1.
			if (loadingDialog.isShowing())
			if (response.code == 0)
			try {
				JSONObject result = new JSONObject(response.data.toString());
				// Expiry is checked before the status code, so an expired session never reaches
				// the pay branches.
				if (isSessionExpired(context, result)) {
					Message msg = messageHandler.obtainMessage();
					msg.obj = result.optJSONObject("status").optString("msg");
					msg.what = 8193;
					messageHandler.sendMessage(msg);
				} else {
					JSONObject status = result.optJSONObject("status");
					JSONObject data = result.optJSONObject("data");
					if (status.optInt("code") == 0) {
						// url wins over payCode and orderInfo when several are present. The ad
						// block fills the static rechargeAdInfo before the URL is posted as 4354.
						if (data.has("url")) {
							rechargeAdInfo = new RechargeAdInfo();
							JSONObject info = data.optJSONObject("ad");
							String url = data.optString("url");
							rechargeAdInfo.resultCode = data.optString("code");
							// This message comes from pageHandler, while every other branch uses
							// messageHandler.
							Message msg = pageHandler.obtainMessage();
							if (data.has("ad") && info != null) {
								rechargeAdInfo.adCode = info.optString("adCode");
								rechargeAdInfo.categoryCode = info
										.optString("categoryCode");
								rechargeAdInfo.code = info.optString("code");
								rechargeAdInfo.icon = info.optString("icon");
								rechargeAdInfo.iosLink = info.optString("iosLink");
								rechargeAdInfo.linkedType = info
										.optString("linkedType");
								rechargeAdInfo.status = info.optString("status");
								rechargeAdInfo.text = info.optString("text");
								rechargeAdInfo.title = info.optString("title");
							}
							msg.obj = url;
							msg.what = 4354;
							pageHandler.sendMessage(msg);
						} else {
							// Result 0 posts the payCode as 291; any other result posts errMsg as
							// 292.
							if (data.has("payCode")) {
								int resultCode = data.optInt("result");
								if (resultCode == 0) {
									String payCode = data.optString("payCode");
									Message msg = messageHandler
											.obtainMessage();
									msg.obj = payCode;
									msg.what = 291;
									messageHandler.sendMessage(msg);
								} else {
									String errMsg = data.optString("errMsg");
									Message msg = messageHandler
											.obtainMessage();
									msg.what = 292;
									msg.obj = errMsg;
									messageHandler.sendMessage(msg);
								}

							}else {
								if (data.has("orderInfo")) {
									String orderInfo = data
											.optString("orderInfo");
									Message msg = messageHandler
											.obtainMessage();
									msg.what = 258;
									msg.obj = orderInfo;
									messageHandler.sendMessage(msg);
								} else {
									messageHandler
											.sendEmptyMessage(0);
								}
							}
						}
					} else {
						Message msg = messageHandler.obtainMessage();
						msg.what = 1;
						msg.obj = status.optString("msg");
						messageHandler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				// Unparseable data posts 1 with no text, so the null-data string is shown.
				e.printStackTrace();
				messageHandler.sendEmptyMessage(1);
			} else {
				messageHandler.sendEmptyMessage(1);
			}

		}

		/**
		 * Builds a new checker with the given context on each call.
		 */
		public boolean isSessionExpired(Context context, JSONObject json) {
			SessionExpiryChecker checker = new SessionExpiryChecker(context);
			return checker.isSessionExpired(json);
		}

	}

	/**
	 * A confirm-dialog button that runs one pay mode; every mode closes the confirm dialog at the
	 * end.
	 */
	class PayButtonListener implements View.OnClickListener {
		private int payMode;

		public PayButtonListener(int mode) {
			this.payMode = mode;
		}

		public void onClick(View view) {
			// RechargeApi is a shared instance, so each click re-inits it with this context and
			// sets this page as its error callback before any request.
			RechargeApi rechargeApi = RechargeApi.getInstance();
			rechargeApi.init(context);
			rechargeApi.setErrorCallback(RechargePaymentView.this);
			switch (this.payMode) {
			case 0:
				dismissConfirmDialog();
				break;
			case 1:
				// An empty amount skips the request and only closes the dialog.
				if (!TextUtils.isEmpty(rechargeAmount)) {
					showLoading();
					rechargeApi.queryOrderNo(rechargeNumber,
							0, null, rechargeAmount,
							new PayOrderCallback());
				}
				dismissConfirmDialog();
				break;
			case 2:
				// Bound payers go straight to the bound-fee page with the login number and amount;
				// unbound payers are sent through queryVerify, whose reply goes to
				// PayOrderCallback.
				if (isBound) {
					Map params = new HashMap();
					params.put("fee_Mobile_Number",
							currentLoginNumber);
					params.put("fee_Money", rechargeAmount);
					FloorNavigator.startActivityByClassName(context,
							params,
							RechargeAfterPayPayFeeBind.className);
				} else {
					showLoading();
					rechargeApi.queryVerify(new PayOrderCallback());
				}
				dismissConfirmDialog();
				break;
			case 3:
				// Unlike modes 1 and 4, this mode has no empty-amount check.
				showLoading();
				rechargeApi.requestAliLay(rechargeNumber, 0,
						null, rechargeAmount,
						new PayOrderCallback());
				dismissConfirmDialog();
				break;
			case 4:
				if (!TextUtils.isEmpty(rechargeAmount)) {
					showLoading();
					rechargeApi.requestAliClient(rechargeNumber,
							0, null, rechargeAmount, "1",
							new PayOrderCallback());
				}
				dismissConfirmDialog();
				break;
			}
		}
	}

	/**
	 * Implemented by ResultPageOpener, which opens the result page.
	 */
	public static abstract interface PayResultListener {
		public abstract void onDone();
	}
}
