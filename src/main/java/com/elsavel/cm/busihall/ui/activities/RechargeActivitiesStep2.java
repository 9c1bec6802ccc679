/*
 * Second step of a recharge offer: the user chooses their own number or another number, then pays
 * by balance or bank card. The two checkboxes are coupled in onCheckedChanged. Another number is
 * first posted to presentCheckUrl, and the pay buttons are enabled or disabled through
 * setButtonsEnabled. sendRequest builds the body and posts to the apply or check path.
 * Step2OrderResponseHandler reports back to onMessage using the msg constants: what 0 opens
 * RechargeActivitiesResult, and pay start launches UmpayQuickPay with request code 2184, whose
 * reply onActivityResult handles. otherNumber, offerId and the checkbox states are shared by these
 * steps.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivitiesStep2 extends BaseActivity implements
		OnClickListener, OnCheckedChangeListener {
	public static final String className = RechargeActivitiesStep2.class
			.getName();
	/**
	 * Message codes that onMessage switches on; msgApply also chooses the apply path in
	 * sendRequest and buildRequestBody.
	 */
	static final int msgPayStart = 257;
	private static final int msgPayError = 258;
	private static final int msgCheckPhone = 259;
	static final int msgApply = 260;
	static final int msgEnableButtons = 261;
	static final int msgDisableButtons = 262;
	static final int msgResult = 0;
	static final int msgError = 1;
	/**
	 * The last other-number input that passed the 11-character check and was sent for checking.
	 * onCheckedChanged compares it with the current input.
	 */
	private String otherNumber = "";

	private TitleBar titleBar;
	private TextView titleText;
	private TextView subtitleText;

	private CheckBox selfNoCheckBox;
	private CheckBox otherNoCheckBox;
	private LinearLayout inputLayout;
	private Button submitOtherButton;
	private Button balanceButton;
	private Button umpayButton;
	private EditText phoneInput;
	HandlerManager.CallbackHandler handler;
	private String offerId;
	MessageDialog dialog;
	private String applyUrl = "/activity/activityApply";
	private String presentCheckUrl = "/activity/activityPresentNoCheck";

	private String offerPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities_recharge_activity_step2_layout);
		bindViews();
		bindListeners();
		// bindViews runs first because readExtras writes into the title views.
		onRefresh();
	}

	private void onRefresh() {
		handler = handlerManager.getHandler(this);
		readExtras();
	}

	private void readExtras() {
		Bundle args = getIntent().getExtras();
		// With no extras, offerId stays null, and the balance button then only shows the
		// data-is-null toast.
		if (args == null)
			return;
		if (args.containsKey("title")) {
			titleText.setText(args.getString("title"));
			args.remove("title");
		}
		if (args.containsKey("subTitle")) {
			subtitleText.setText(args.getString("subTitle"));
			args.remove("subTitle");
		}

		if (args.containsKey("offerId")) {
			offerId = args.getString("offerId");
			args.remove("offerId");
		}
		if (args.containsKey("offerPrice")) {
			offerPrice = args.getString("offerPrice");
			args.remove("offerPrice");
		}
	}

	private void bindListeners() {
		titleBar.setArrowBackButtonListener(this);
		selfNoCheckBox.setOnCheckedChangeListener(this);
		otherNoCheckBox.setOnCheckedChangeListener(this);
		balanceButton.setOnClickListener(this);
		umpayButton.setOnClickListener(this);
		submitOtherButton.setOnClickListener(this);
	}

	private void bindViews() {
		titleBar = (TitleBar) findViewById(R.id.activites_recharge_step2_layout_titlebar);
		titleText = (TextView) findViewById(R.id.recharge_activity_template_title);
		subtitleText = (TextView) findViewById(R.id.recharge_activity_template_subtitle);
		selfNoCheckBox = (CheckBox) findViewById(R.id.activites_step2_checkbox_myself_no);
		otherNoCheckBox = (CheckBox) findViewById(R.id.activites_step2_checkbox_other_no);
		inputLayout = (LinearLayout) findViewById(R.id.activites_step2_input_edit);
		balanceButton = (Button) findViewById(R.id.activites_step2_btn_balance);
		umpayButton = (Button) findViewById(R.id.activites_step2_btn_umpay);
		phoneInput = (EditText) findViewById(R.id.activites_step2_edittext);
		phoneInput
				.addTextChangedListener(new Step2PhoneTextWatcher(this));
		submitOtherButton = (Button) findViewById(R.id.activity_recharge_submit_othernumber_btn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_arrow_back_icon:
			finishWithRedirect();
			break;
		case R.id.activity_recharge_submit_othernumber_btn:
			String tempNo = phoneInput.getText().toString();
			// Only emptiness and length are checked. For example, the 10-character "1380000000" is
			// rejected with a toast, and any 11 characters are stored and sent to the check path.
			if (TextUtils.isEmpty(tempNo) || tempNo.length() != 11) {
				MessageUtil.showToast(this, "请输入11位手机号码",
						2);
				return;
			}
			otherNumber = tempNo;
			submitStep(msgCheckPhone);
			break;
		case R.id.activites_step2_btn_balance:
			if (this.isPaymentChosen()) {
				// Balance payment also needs an offerId. Bank-card payment below asks for
				// confirmation without that check.
				if (!TextUtils.isEmpty(offerId)) {
					showOkCancelDialog(this, "您确定办理此项活动,充值方式为本机余额扣款?",
							new Step2ShowPanelClickListener(this),
							new Step2LoadingClickListener(this));
				} else {
					MessageUtil.showToast(this,
							getString(R.string.exception_data_is_null),
							2);
				}
			} else {
				MessageUtil.showToast(this,
						"请选择预付费返还转赠号码",
						2);
			}
			break;
		case R.id.activites_step2_btn_umpay:
			if (this.isPaymentChosen()) {
				showOkCancelDialog(this, "您确定办理此项活动,充值方式为银行卡支付?",
						new Step2JumpClickListener(this),
						new Step2RetryClickListener(this));
			} else {
				MessageUtil.showToast(this,
						"请选择预付费返还转赠号码",
						2);
			}
			break;
		}
	}

	public void payWithUmp(String payMsg) {
		if (payMsg == null) {
			MessageUtil.showToast(this,
					getString(R.string.exception_data_is_null),
					2);
			return;
		}
		// The request code 2184 is what onActivityResult matches to handle the payment result.
		UmpayQuickPay.requestPayWithBind(this, payMsg, null, null, null,
				new UmpPayInfoBean(), 2184);
	}

	private boolean isPaymentChosen() {
		// True when the self box is checked, or when the other box is checked and the input is
		// non-empty. For example, other checked with input "123" gives true; the buttons'
		// clickable state is a separate gate.
		if (selfNoCheckBox.isChecked()
				|| (otherNoCheckBox.isChecked() && !TextUtils.isEmpty(phoneInput
						.getText().toString()))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 根据不同类型提交给 后台，进行订单 或者 验证号码 请求。
	 * 
	 * @param msgWhat
	 *            消息类型
	 */
	private void submitStep(int msgWhat) {
		// Always uses payment 2. The check body ignores payment, and only msgApply puts it into
		// the body.
		sendRequest(msgWhat, 2);
	}

	/**
	 * 提交订单 或 校验手机号。
	 * 
	 * @param step
	 *            请求类型。
	 * @param payment
	 *            充值方式。
	 */
	void sendRequest(int step, int payment) {
		// The loading indicator shown here is dismissed at the end of onMessage. The step is
		// passed to Step2OrderResponseHandler so that it knows which request the reply belongs to.
		showRandomLoading();
		RequestHelper req = RequestHelper.getInstance();
		req.setSync(true);
		req.init(this);
		req.setListener(new Step2NoopCallback(this));
		req.post(step == msgApply ? applyUrl : presentCheckUrl, buildRequestBody(
				step, payment), new Step2OrderResponseHandler(this, step));
	}

	/**
	 * 根据类型不同，创建json，包括，提交订单时的json 和 检验号码时的json。
	 */
	private String buildRequestBody(int step, int payment) {
		JSONObject requestObj = new JSONObject();
		JSONObject bodyObj = new JSONObject();
		try {
			// For msgApply with the other box checked:
			// {"body":{"mobileNo":login,"offerId":offerId,"relation_phone":input,"pay_type":payment}}.
			// For any other step: {"body":{"mobileNo":input}}. The method returns null if a put
			// throws.
			if (step == msgApply) {
				bodyObj.put("mobileNo", getLoginNumber());
				bodyObj.put("offerId", offerId);
				if (otherNoCheckBox.isChecked()) {
					bodyObj.put("relation_phone",
							phoneInput.getText().toString());
				}
				bodyObj.put("pay_type", payment);

			} else {
				bodyObj.put("mobileNo", phoneInput.getText().toString());
			}
			requestObj.put("body", bodyObj);
			return requestObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {

		case msgResult:

			String result = (String) msg.obj;

			Map<String, String> map = new HashMap<String, String>();
			// The raw reply is passed on unchanged as the "data" extra that
			// RechargeActivitiesResult.parseResult reads.
			map.put("data", result);
			FloorNavigator.startActivityByClassName(this, map,
					RechargeActivitiesResult.className);

			break;
		case msgError:
			showWarning((String) msg.obj);
			break;
		case msgDisableButtons:
			String errorMsg = (String) msg.obj;

			// An empty message adds the data-is-null toast; the warning and the disabling still
			// happen.
			if (TextUtils.isEmpty(errorMsg)) {
				MessageUtil.showToast(this,
						getString(R.string.exception_data_is_null),
						2);
			}
			showWarning(errorMsg);
			setButtonsEnabled(false);
			break;
		case msgEnableButtons:
			setButtonsEnabled(true);
			break;
		case msgPayError:
			String tips = (String) msg.obj;
			tips = tips == null ? getString(R.string.exception_data_is_null)
					: tips;
			MessageUtil.showToast(this, tips, 2);
			break;
		case msgPayStart:
			payWithUmp((String) msg.obj);
			break;
		case 8193: {
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new Step2DismissClickListener(this),
							new Step2LoginClickListener2(this) });
			dialog.show();
			break;
		}
		}
		// Runs for every message, including codes this switch ignores.
		dismissLoading();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.activites_step2_checkbox_myself_no:
			// Each box sets the other to the opposite state. The nested callback stops after one
			// round because setting a box to the state it already has fires no callback. Checking
			// self also re-enables payment.
			otherNoCheckBox.setChecked(!isChecked);
			if (isChecked) {
				setButtonsEnabled(true);
			}
			break;
		case R.id.activites_step2_checkbox_other_no:
			if (isChecked) {
				selfNoCheckBox.setChecked(!isChecked);
				inputLayout.setVisibility(View.VISIBLE);

				// After a switch to the other number, payment stays disabled until the checked
				// otherNumber equals the current input.
				if (TextUtils.isEmpty(otherNumber)) {
					setButtonsEnabled(false);
				} else if (!otherNumber
						.equals(phoneInput.getText().toString())) {
					setButtonsEnabled(false);
				}
			} else {
				selfNoCheckBox.setChecked(!isChecked);
				inputLayout.setVisibility(View.GONE);
			}
			break;
		}
	}

	void setButtonsEnabled(boolean enabled) {
		// The buttons are blocked with setClickable, and the background is swapped so they look
		// disabled.
		umpayButton.setClickable(enabled);
		balanceButton.setClickable(enabled);
		if (enabled) {
			umpayButton.setBackgroundResource(R.drawable.common_main_btn_b_style);
			balanceButton
					.setBackgroundResource(R.drawable.common_main_btn_b_style);
		} else {
			umpayButton
					.setBackgroundResource(R.drawable.common_main_btn_b_false_style);
			balanceButton
					.setBackgroundResource(R.drawable.common_main_btn_b_false_style);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request 2184 with result 88888 is read. A result code of "0000" shows the message
		// and closes the page, other codes show it as an error, and a null code does nothing.
		// Every other request and result pair shows the pay-failed toast.
		if (2184 == requestCode && resultCode == 88888) {// 银行卡
			String umpResultCode = intent.getStringExtra("umpResultCode");
			if (umpResultCode != null) {
				if (umpResultCode.equals("0000")) {
					String message = intent.getStringExtra("umpResultMessage");
					MessageUtil.showToast(this, message,
							1);
					onInitPage();

				} else {
					String message = intent.getStringExtra("umpResultMessage");
					MessageUtil.showToast(this, message,
							2);
				}
			}
		} else {
			MessageUtil.showToast(this, "支付失败", 2);
		}
	}

	/**
	 * Closes this page.
	 */
	public void onInitPage() {
		this.finish();
	}

}
