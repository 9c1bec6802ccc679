/*
 * Confirmation screen that takes a six-digit password, a six-digit SMS code and a picture captcha,
 * can request an SMS code (what 1001) and submits with what 1002 and pageType "3". The password is
 * encrypted with the per-request key before it is sent. A link opens the forgotten-password screen
 * with the logged-in number, and onMessage reads each reply from the object field.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.ForgetPasswordAcivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.Base64Cipher;
import com.elsavel.cm.busihall.util.CaptchaGenerator;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 服务频道-办理-办理-未实名开户
 */
public class ServiceCardNotRegisteredActivity extends BaseActivity implements
		OnClickListener {
	public static final String TAG = ServiceCardNotRegisteredActivity.class
			.getName();
	/**
	 * Parsed reply read by onMessage; it must be non-null when a 1001, 1002 or 1003 message
	 * arrives.
	 */
	JSONObject object;
	private Button next;
	private TextView fogetPwd;
	private TextView randomByMsg;
	private EditText randomInput;
	private EditText pwdInput;
	private EditText msgInput;
	private ImageView randomByPic;
	private RequestHelper requestHelper;
	private ElsaVelApplication app;
	/**
	 * onRefresh overwrites it with the typed text and buildRequestBody with the encrypted form, so
	 * after a request it no longer holds what was typed.
	 */
	private String password = "111111";
	private String smsCode;
	private TitleBar titleBar;
	/**
	 * Static, so it holds the handler from the most recently created instance.
	 */
	public static CallbackHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_card_not_registered);
		app = (ElsaVelApplication) getApplication();
		requestHelper = RequestHelper.getInstance();
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);
		onInitPage();
	}

	@SuppressWarnings("deprecation")
	private void onInitPage() {
		fogetPwd = (TextView) findViewById(R.id.card_not_regist_forPwd);
		fogetPwd.setOnClickListener(this);
		randomByPic = (ImageView) findViewById(R.id.card_not_regist_pic);
		randomByPic.setOnClickListener(this);
		// onRefresh checks the typed text against getCode() of this same singleton.
		randomByPic.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
		randomByMsg = (TextView) findViewById(R.id.card_not_regist_msg_bt);
		randomByMsg.setOnClickListener(this);
		next = (Button) findViewById(R.id.card_not_regist_next);
		next.setOnClickListener(this);
		randomInput = (EditText) findViewById(R.id.card_not_regist_et);
		pwdInput = (EditText) findViewById(R.id.card_not_regist_pwd);
		msgInput = (EditText) findViewById(R.id.card_not_regist_msg);
		titleBar = (TitleBar) findViewById(R.id.service_card_not_regist_title);
		titleBar.setArrowBackButtonListener(new CardNotRegisteredSubmitListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.card_not_regist_msg_bt:
			// Sent without onRefresh, so password and smsCode keep whatever values they held
			// before.
			sendRequest(getString(R.string.servicedealSendCode), 1001);
			break;
		case R.id.card_not_regist_pic:
			randomByPic.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
			break;
		case R.id.card_not_regist_next:
			if (onRefresh())
				sendRequest(getString(R.string.servicedealConfirmAct), 1002);
			break;
		case R.id.card_not_regist_forPwd:
			// Passes the logged-in number from session data under the key moblieNo.
			Intent intent = new Intent();
			intent.putExtra("moblieNo", (String) app.getSessionData().get(
					"currentLoginNumber"));
			intent.setClass(ServiceCardNotRegisteredActivity.this,
					ForgetPasswordAcivity.class);
			startActivity(intent);
			break;

		}
	}

	@Override
	public void onMessage(Message msg) {
		// Unlike the activation screen, no case here handles 20010 or 1, so those what values get
		// only BaseActivity's handling.
		super.onMessage(msg);
		switch (msg.what) {
		case 1001:
			randomByMsg.setText("重新获取");
			if (object.optBoolean("success")) {
				MessageUtil.showToast(this, object.optJSONObject("status")
						.optString("msg"), 1);
			} else {
				MessageUtil.showToast(this, object.optJSONObject("status")
						.optString("msg"), 2);
			}
			break;
		case 1002:
			if (object.optBoolean("success")) {
				// Success asks for confirmation with the status message, the first button going to
				// CardNotRegisteredPrecardListener and the second to
				// CardNotRegisteredRefreshListener; failure shows a warning.
				showDialogWithButtons("", object.optJSONObject("status")
						.optString("msg"), new String[] { "确认", "暂不激活" },
						new CardNotRegisteredPrecardListener(this), new CardNotRegisteredRefreshListener(
								this));
			} else {
				showWarning(object.optJSONObject("status").optString("msg"));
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
		case 8208:
			// msg.obj must be a String; cancel is handled by CardNotRegisteredDialogCloseListener
			// and confirm by CardNotRegisteredDialogLoginListener.
			tipDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new OnClickListener[] {
							new CardNotRegisteredDialogCloseListener(this),
							new CardNotRegisteredDialogLoginListener(this), });
			tipDialog.show();
			break;
		}
	}

	/**
	 * Checks password length, then SMS code length, then the captcha, stopping at the first
	 * failure with its own toast; e.g. a five-digit password fails the first check even when the
	 * captcha is right. Both fields are trimmed and stored before checking, so they change even
	 * when validation fails.
	 */
	private boolean onRefresh() {
		boolean result = true;
		password = pwdInput.getText().toString().trim();
		smsCode = msgInput.getText().toString().trim();
		if (password.length() != 6) {
			MessageUtil.showToast(
					this,
					getResources().getString(R.string.forget_pwd_reset_not_null), 2);
			result = false;
		} else if (smsCode.length() != 6) {
			MessageUtil
					.showToast(
							this,
							getResources().getString(
									R.string.forget_pwd_getrandom_not_null), 2);
			result = false;
		} else if (!(randomInput.getText().toString()
				.equalsIgnoreCase(CaptchaGenerator.getInstance().getCode()))) {
			MessageUtil.showToast(this, "验证码错误！", 2);
			result = false;
		}

		return result;
	}

	MessageDialog tipDialog;

	public void sendRequest(String uri, final int what) {
		// RequestHelper is a shared instance, so sync mode, context and retry listener are set
		// again before every post.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new CardNotRegisteredRetryCallback(this));

		requestHelper.post(uri, buildRequestBody(what),
				new CardNotRegisteredResponseHandler(this, what));
	}

	private String buildRequestBody(int what) {
		JSONObject body = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			// Building the body also shows the loading indicator before each post.
			showRandomLoading();
			// A new random key replaces the static AppConfig.desKey on every request and is sent,
			// after Base64Cipher.encrypt, as secret.
			AppConfig.desKey = CommonUtils.getRandomString();
			String secret = Base64Cipher.encrypt(AppConfig.desKey);
			// Encrypted with the same fresh key that is sent as secret; the result replaces the
			// field.
			password = Base64Cipher.encryptWithKey(password, AppConfig.desKey);
			body.put("mobileNo", app.getSessionData().get("currentLoginNumber"));
			body.put("pageType", "3");
			body.put("password", password);
			// A null smsCode is dropped by JSONObject.put, so before the first submit the key is
			// missing from the body.
			body.put("smsCode", smsCode);
			body.put("secret", secret);
			json.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

}
