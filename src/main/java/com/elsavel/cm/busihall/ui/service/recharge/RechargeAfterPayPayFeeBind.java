/*
 * Runs the bound-card payment screen opened from the bill-payment screen: it shows the masked
 * card, the number and the amount, then takes either an SMS code or a password. The session's
 * bindStatus.message picks the mode: "0" shows the SMS area with a resend button, and any other
 * value shows the password area. In SMS mode, submitting verifies the code first, and message 256
 * then calls submitFee; otherwise submitFee runs at once. RechargeApi replies arrive in onResult
 * and become handler messages that onMessage handles.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeApi;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeOrder2;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定充值
 *
 */
public class RechargeAfterPayPayFeeBind extends BaseActivity implements
		OnClickListener, ResultCallback, ErrorCallback {

	public static final String className = RechargeAfterPayPayFeeBind.class
			.getName();

	// 用户输入密码，电话号码，金额
	private EditText pwdEdit;
	private EditText randomPwdEdit;
	private String mobileNumber;
	private String feeMoney;
	private String payFlag;
	private String feeMonth;

	// 电话和金额的controll
	private TextView mobileView;
	private TextView moneyView;
	private TextView bindFeeText;
	private TextView cardNumberView;

	private Button submitButton;

	private BindStatus bindStatus;
	String smsCode;// 验证码字符

	CallbackHandler handler;
	private RequestHelper requestHelper;

	private LinearLayout feeAfterLayout;
	private LinearLayout feeLayout;
	
	private TitleBar titleBar;
    
	MessageDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_after_pay_pay_fee_bind_layout);
		// bindStatus is loaded by readIntent, which must run before setupSendArea and fillTexts
		// because both read it; findViews must come first because onRefresh uses titleBar.
		findViews();
		onRefresh();
		initHelpers();
		readIntent();
		setupSendArea();
		fillTexts();
		bindListeners();
	}

	private void onRefresh() {
	    titleBar.setArrowBackButtonListener(new BindBackClickListener(this));
    }

    /**
	 * 初始化处理器和请求工具
	 */
	private void initHelpers() {
		handler = HandlerManager.getInstance().getHandler(this);
		requestHelper = RequestHelper.getInstance();
	}

	/**
	 * 绑定视图事件
	 */
	private void bindListeners() {
		submitButton.setOnClickListener(this);
	}

	/**
	 * 填充信息
	 */
	private void fillTexts() {
		String cardNumber = bindStatus.bankCardNo;
		// Splits off the last four digits; the card number must have at least four characters for
		// these substrings.
		String before = cardNumber.substring(0, cardNumber.length() - 4);
		String after = cardNumber.substring(cardNumber.length() - 4,
				cardNumber.length());
		cardNumberView.setText(maskCardNumber(before.length(), after));
		mobileView.setText(mobileNumber);
		moneyView.setText(feeMoney);
	}

	/**
	 * 根据id查找布局控件
	 */
	private void findViews() {
		feeAfterLayout = (LinearLayout) findViewById(R.id.recharge_bind_fee_after_layout);
		feeLayout = (LinearLayout) findViewById(R.id.recharge_bind_fee_layout);
		bindFeeText = (TextView) findViewById(R.id.recharge_bind_fee_text);
		cardNumberView = (TextView) findViewById(R.id.after_fee_card_number);
		mobileView = (TextView) findViewById(R.id.after_fee_mobile_number);
		moneyView = (TextView) findViewById(R.id.after_fee_money);
		submitButton = (Button) findViewById(R.id.recharge_after_pay_submit_button);
		pwdEdit = (EditText) findViewById(R.id.fee_after_pay_pwd_);
		randomPwdEdit = (EditText) findViewById(R.id.fee_after_random_pwd_);
		titleBar = (TitleBar) findViewById(R.id.recharge_after_pay_fee_bind_titlebar);
	}

	/**
	 * 在subject前面拼接num个*
	 * num 要拼接的*的个数
	 * subject 要显示的部分
	 */
	private String maskCardNumber(int num,String subject) {
		// Adds num asterisks before subject, e.g. num 12 with "1234" gives twelve asterisks then
		// "1234", so a 16-digit card shows only its last four.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < num; i++) {
			sb.append("*");
		}
		sb.append(subject);
		return sb.toString();
	}

	/**
	 * 设置发送部分
	 */
	private void setupSendArea() {
		// "0" selects SMS mode: only then is the resend button wired, and the fee password area is
		// hidden.
		if(bindStatus.message.equals("0")){
			feeAfterLayout.setVisibility(View.VISIBLE);
			bindFeeText.setVisibility(View.GONE);
			bindResendButton();
			feeLayout.setVisibility(View.GONE);
		} else {
			feeAfterLayout.setVisibility(View.GONE);
			feeLayout.setVisibility(View.VISIBLE);
			bindFeeText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置重新发送
	 */
	private void bindResendButton() {
		((Button)findViewById(R.id.rondom_again_send_btn)).setOnClickListener(this);
	}

	/** 发送短信验证码给用户 */
	public void onInitPage() {
		// Wired to the resend button; the loading indicator stays up until message 152 or 153
		// clears it.
		requestHelper.setSync(true);
		showRandomLoading();
		requestHelper.setListener(new BindRequestErrorCallback(this));
		// The body is {"body":{"mobileNo":...}} with the number taken from
		// LoginActivityWithShortMessage.loginMobileNo, not from the intent.
		requestHelper.post(getResources().getString(R.string.send),
				buildSendBody(), new BindSmsResponseHandler(this));
	}

	/**
	 * 创建发送请求的body
	 */
	private String buildSendBody() {
		JSONObject dataJson = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		try {
			dataJson.put("mobileNo", LoginActivityWithShortMessage.loginMobileNo); // 手机号码
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 读取intent中的参数
	 */
	private void readIntent() {
		Bundle bundle = getIntent().getExtras();
		// Keys match those put by the bill-payment screen; a missing key leaves its field null,
		// and a null payFlag selects charge in submitFee.
		if (bundle.containsKey("fee_Mobile_Number")) {
			mobileNumber = bundle.getString("fee_Mobile_Number");
		}
		if (bundle.containsKey("fee_Money")) {
			feeMoney = bundle.getString("fee_Money");
		}
		if (bundle.containsKey("fee_type_flag")) {
			payFlag = bundle.getString("fee_type_flag");
		}
		if (bundle.containsKey("fee_Month")) {
			feeMonth = bundle.getString("fee_Month");
		}
		bindStatus = (BindStatus) ElsaVelApplication.getInstance().getSession().get("bind_status");
	}

	/**
	 * 视图点击监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rondom_again_send_btn:
			onInitPage();
			break;
		case R.id.recharge_after_pay_submit_button:

			// SMS mode never checks the password field; the typed code must be exactly 6
			// characters before the verify request goes out.
			if(bindStatus.message.equals("0")){
				// 校验短信验证码
				String smsCode = randomPwdEdit.getText().toString();
				if (smsCode == null || smsCode.length() != 6) {
					MessageUtil.showToast(this,
							getString(R.string.more_wrong_pwd),
							2);
					return;
				}
				showRandomLoading();
				verify(smsCode);
				return;
			}

			// Password mode requires a non-empty entry in whichever field is visible.
			if (!hasInput()) {
				return;
			}
			showRandomLoading();
			submitFee();
			break;
		default:
			break;
		}
	}

	/**
	 * 校验用户输入的短信验证码
	 * @param verifyCode 验证码
	 */
	public void verify(String verifyCode) {
		// The result is handled by BindCheckResponseHandler; onMessage's 256 and 257 cases carry
		// on from a verify outcome.
		requestHelper.setSync(true);
		requestHelper.post(getResources().getString(R.string.verify),
				buildVerifyBody(verifyCode), new BindCheckResponseHandler(this));
	}

	/**
	 * 创建验证请求的包
	 */
	private String buildVerifyBody(String verifyCode) {
		JSONObject dataJson = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		try {
			// verifyCode carries the code the user typed.
			dataJson.put("verifyCode", verifyCode);
			dataJson.put("smsCode", smsCode);
			jsonObject.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 是否有输入
	 */
	private boolean hasInput() {
		boolean flag = false;
		// Whichever of the two fields is visible is checked, so the hidden one never blocks
		// submission.
		if (pwdEdit.getVisibility() == View.VISIBLE) {
			flag = TextUtils.isEmpty(pwdEdit.getText().toString()) ? false
					: true;
		} else {
			flag = TextUtils.isEmpty(randomPwdEdit.getText().toString()) ? false
					: true;
		}
		return flag;
	}

	/** 支付方式为分对分的时候支付 */
	private void submitFee() {

		RechargeApi api = RechargeApi.getInstance();
		api.setErrorCallback(this);

		// Without a fee_type_flag the bound card is charged with the typed password; with one, an
		// order built from bindStatus and the amount is paid through payOrder.
		if (payFlag == null) {
			api.charge(this, pwdEdit.getText().toString(), feeMoney,
					String.valueOf(bindStatus.bindCode), bindStatus.phoneNo,
					String.valueOf(bindStatus.cardType), bindStatus.bankCardNo,
					String.valueOf(bindStatus.message));
		} else {
			RechargeOrder2 order = new RechargeOrder2();
			order.payUrl = String.valueOf(bindStatus.platform);
			order.orderNo = feeMonth;
			order.bankId = String.valueOf(bindStatus.bindCode);
			// bankCode is always "-1" on this path; the other fields are copied from bindStatus,
			// feeMonth and feeMoney as shown.
			order.bankCode = "-1";
			order.bankCardType = String.valueOf(bindStatus.cardType);
			order.pan = bindStatus.bankCardNo;
			order.phone = bindStatus.message;
			order.amount = feeMoney;
			api.payOrder(this, order);
		}
	}

	@Override
	public void onError() {
		// Message 1 without text shows the generic no-data toast.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onResult(Result2 result) {
		// As on the bill-payment screen, an expired session becomes 8193, status code 0 becomes 0,
		// and every other outcome becomes 1.
		if (result.code == 0) {

			try {
				JSONObject data = new JSONObject(result.data.toString());
				if (checkResponse(this, data)) {
					Message message = handler.obtainMessage();
					message.obj = data.optJSONObject("status").optString("msg");
					message.what = 8193;
					handler.sendMessage(message);
				} else {

					JSONObject status = data.optJSONObject("status");
					// 如果是正常的
					if (status.optInt("code") == 0) {
						Message message = handler.obtainMessage();
						// The full response text is forwarded so the result screen receives it
						// under "data".
						message.obj = result.data.toString();
						message.what = 0;
						handler.sendMessage(message);
					} else {
						Message message = handler.obtainMessage();
						message.what = 1;
						message.obj = status.optString("msg");
						handler.sendMessage(message);
					}
				}
			} catch (JSONException e) {
				// A parse failure sends message 1, which clears the loading indicator.
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			}

		} else {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		// A null text falls back to the generic no-data toast.
		case 1 :
			String errorMessage = (String) message.obj;
			MessageUtil.showToast(this, errorMessage == null ? getString(R.string.exception_data_is_null) : errorMessage, 2);
			dismissLoading();
			break;
		case 0:
			// message.obj is the response string set in onResult, passed to ServiceRechargeResult
			// under the key "data".
			String data = message.obj.toString();
			Map<String, String> resultData = new HashMap<String, String>();
			if(data != null){
				resultData.put("data", data);
			}
			FloorNavigator.startActivityByClassName(this, resultData	, ServiceRechargeResult.className);
			dismissLoading();
			break;
		case 256 : // 验证码校验成功
			// Loading is not dismissed here because submitFee starts another request, and its
			// message 0 or 1 clears the indicator.
			submitFee(); // 提交fee的
			break;
		case 257 : // 验证码校验失败
			MessageUtil.showToast(this, getString(R.string.trend_pwd_check_fail), 2);
			dismissLoading();
			break;

		case 153 : // 发送失败
			String sendErrorMessage = (String) message.obj;
			// A send failure without text shows the generic send-failed string.
			MessageUtil.showToast(this, sendErrorMessage == null ? getString(R.string.send_failed) : sendErrorMessage, 2);
			dismissLoading();
			break;
		case 152 : // 发送成功
			MessageUtil.showToast(this, getString(R.string.successfully_sent), 1);
			dismissLoading();
			break;
		case 8193 :
		    // Same expired-session dialog as the bill-payment screen: dismiss goes on "取消" and
		    // login goes on "确定".
		    dialog = new MessageDialog(RechargeAfterPayPayFeeBind.this, "温馨提示", (String) message.obj, new String[]{"取消","确定"},new OnClickListener[]{new BindDialogDismissListener(RechargeAfterPayPayFeeBind.this),new BindDialogLoginListener(RechargeAfterPayPayFeeBind.this)});
		    dialog.show();
		    break;
		default :
			break;
		}
	}

	public boolean checkResponse(Context context, JSONObject response) {
		// Returns true when SessionExpiryChecker reports the response as an expired session.
		return new SessionExpiryChecker(context).isSessionExpired(response);
	}
}
