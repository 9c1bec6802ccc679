/*
 * Card activation screen: the user fills an ID number, SMS code, SIM number and picture captcha,
 * then asks for an SMS code (what 1001) or submits (what 1002). sendRequest posts the body from
 * buildRequestBody and gives the what value to CardActivationResponseHandler; onMessage then reads
 * the reply from the object field. A submit goes out only after onRefresh passes, since that is
 * where the form values are copied into fields.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.Base64Cipher;
import com.elsavel.cm.busihall.util.CaptchaGenerator;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务频道--办理--办理--开卡激活页面
 */
public class ServiceCardActivationActivity extends BaseActivity implements
		OnClickListener {
	public static final String TAG = ServiceCardActivationActivity.class
			.getName();
	private ElsaVelApplication app;
	/**
	 * Parsed reply read by onMessage; it must be non-null when a 1001, 1002 or 1003 message
	 * arrives.
	 */
	JSONObject object;
	private Button next;// 下一歩
	private TextView randomByMsg;// 短信验证码按钮
	private EditText randomInput;// 图形验证码输入框
	private EditText msgInput;// 短信验证码输入框
	private EditText simCodeInput;// SIM卡号输入框
	private ImageView randomByPic;// 图形验证码图片
	private EditText idNoInput;// 证件号码输入框
	private RequestHelper requestHelper;
	private RadioGroup radioGroup;
	LinearLayout lay04;
	LinearLayout lay05;
	private String smsCode;
	private String simCode;
	/**
	 * Sent as pageType in every request body; it starts as "1".
	 */
	String x = "1";
	private String certNo;

	private TitleBar titleBar;
	/**
	 * Static, so it holds the handler obtained by the most recently created instance of this
	 * screen.
	 */
	public static CallbackHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_card_activation);
		app = (ElsaVelApplication) getApplication();
		requestHelper = RequestHelper.getInstance();
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);
		onInitPage();
	}

	@SuppressWarnings("deprecation")
	private void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.service_card_activation_title);
		lay04 = (LinearLayout) findViewById(R.id.card_act_randomcode_msg_layout);
		lay05 = (LinearLayout) findViewById(R.id.card_act_randomcode_sim_layout);
		randomByPic = (ImageView) findViewById(R.id.card_act_getrandom_pic);
		randomByPic.setOnClickListener(this);
		// onRefresh checks the typed text against getCode() of this same singleton.
		randomByPic.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
		radioGroup = (RadioGroup) findViewById(R.id.card_rg_verification_method);
		randomByMsg = (TextView) findViewById(R.id.card_act_getrandom_msg);
		randomByMsg.setOnClickListener(this);
		next = (Button) findViewById(R.id.card_act_next);
		next.setOnClickListener(this);
		randomInput = (EditText) findViewById(R.id.card_act_randomcode_pic);
		idNoInput = (EditText) findViewById(R.id.service_card_act_ID_no);
		msgInput = (EditText) findViewById(R.id.card_act_randomcode_msg);
		simCodeInput = (EditText) findViewById(R.id.card_act_randomcode_sim);
		titleBar.setArrowBackButtonListener(new CardActivationSubmitListener(this));
		radioGroup
				.setOnCheckedChangeListener(new CardActivationTypeListener(this));
	}

	/**
	 * certNo is refreshed on every call, but smsCode and simCode are copied only when the captcha
	 * matches, ignoring case; a mismatch shows a toast and returns false, so no 1002 request is
	 * sent.
	 */
	private boolean onRefresh() {
		boolean result = true;
		certNo = idNoInput.getText().toString().trim();
		if (!(randomInput.getText().toString()
				.equalsIgnoreCase(CaptchaGenerator.getInstance().getCode()))) {
			result = false;
			MessageUtil.showToast(this, "验证码错误！", 2);
		} else {
			smsCode = msgInput.getText().toString().trim();
			simCode = simCodeInput.getText().toString().trim();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.card_act_getrandom_msg:
			// No validation here, so the body carries the values the last onRefresh left, null
			// before any submit attempt.
			sendRequest(getString(R.string.servicedealSendCode), 1001);
			break;
		case R.id.card_act_getrandom_pic:
			randomByPic.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
			break;
		case R.id.card_act_next:
			if(onRefresh())
			sendRequest(getString(R.string.servicedealConfirmAct), 1002);
			break;
		}
	}

	@Override
	public void onMessage(Message msg) {

		super.onMessage(msg);
		switch (msg.what) {
		case 1001:
			// The link text changes on any reply; toast style 1 marks success, 2 failure.
			randomByMsg.setText("重新获取");
			if (object.optBoolean("success")) {
				MessageUtil.showToast(this, object.optJSONObject("status")
						.optString("msg"), 1);
			} else {
				MessageUtil.showToast(this, object.optJSONObject("status")
						.optString("msg"), 2);
			}
			break;
		case 1003:
			if (object.optBoolean("success")) {
				// A success with code "0" shows data.tips; a success with any other code still
				// uses the success style but shows status.msg.
				if ("0".equals(object.optString("code"))) {
					MessageUtil
							.showToast(this, object.optJSONObject("data")
									.optString("tips"), 1);
				} else {
					MessageUtil.showToast(this, object.optJSONObject("status")
							.optString("msg"), 1);
				}

			} else {
				MessageUtil.showToast(this, object.optJSONObject("status")
						.optString("msg"), 2);
			}
			break;
		case 1002:
			// Success asks for confirmation with the status message, the first button going to
			// CardActivationPrecardListener and the second to CardActivationRefreshListener;
			// failure shows it as a warning.
			if (object.optBoolean("success")) {

				showDialogWithButtons("", object.optJSONObject("status")
						.optString("msg"), new String[] { "确认", "暂不激活" },
						new CardActivationPrecardListener(this), new CardActivationRefreshListener(
								this));
			} else {
				showWarning(object.optJSONObject("status").optString("msg"));
			}
			break;
		case 8208:
			// msg.obj must be a String; cancel is handled by CardActivationDialogCloseListener and
			// confirm by CardActivationDialogLoginListener.
			tipDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new OnClickListener[] {
							new CardActivationDialogCloseListener(this), new CardActivationDialogLoginListener(
									this), });
			tipDialog.show();
			break;
		case 20010:
			// Fixed toasts for a JSON parse failure (20010) and missing data (1), independent of
			// the object field.
			MessageUtil.showToast(this, getResources().getString(
					R.string.exception_json_parse), 2);
			break;
		case 1:
			MessageUtil.showToast(this, getResources().getString(
					R.string.exception_data_is_null), 2);
			break;
		}
	}

	MessageDialog tipDialog;

	/**
	 * RequestHelper is a shared instance, so sync mode, context and retry listener are set again
	 * before every post.
	 */
	public void sendRequest(String uri, final int what) {

		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new CardActivationRetryCallback(this)) ;
		requestHelper.post(uri, buildRequestBody(what),
				new CardActivationResponseHandler(this, what));
	}

	private String buildRequestBody(int what) {
		JSONObject body = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			// Building the body also shows the loading indicator, so each sendRequest shows it
			// before the post starts.
			showRandomLoading();
			// A new random key replaces the static AppConfig.desKey on every request and is sent,
			// after Base64Cipher.encrypt, as secret.
			AppConfig.desKey = CommonUtils.getRandomString();
			String secret = Base64Cipher.encrypt(AppConfig.desKey);

			body.put("mobileNo", app.getSessionData().get("currentLoginNumber"));
			body.put("pageType", x);
			// JSONObject.put with a null value removes the key, so before the first submit certNo,
			// smsCode and simCode are absent from the body.
			body.put("certNo", certNo);
			body.put("smsCode", smsCode);
			body.put("simCode", simCode);
			body.put("secret", secret);
			json.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

}
