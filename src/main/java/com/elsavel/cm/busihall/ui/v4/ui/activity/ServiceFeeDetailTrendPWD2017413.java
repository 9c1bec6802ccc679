/*
 * Runs a login by phone number plus six-character SMS code. Tapping the code link validates the
 * number, shows a loading indicator and posts an SMS request; tapping the login button validates
 * the number and code, then posts a login request with an encrypted password. Results come back
 * through onMessage, keyed by message code: 512 handles the SMS reply and may start a 60-second
 * resend countdown, 513 advances that countdown, and 1 hides the loading indicator.
 * checkPhoneNumber stores the phone field that both request builders read, so it must succeed
 * before either request is built.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ClearEditText;
import com.elsavel.cm.busihall.ui.v4.ui.widget.MessageDialog;
import com.elsavel.cm.busihall.util.Base64Cipher;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.NetworkTypeUtil;
import com.sh.cm.busihall.R;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFeeDetailTrendPWD2017413 extends BaseActivity implements View.OnClickListener{
	// 登录界面布局
	private Resources resources;
	private LinearLayout backLayout;
	private TextView titleText;
	ClearEditText phoneEdit;
	EditText passwordEdit;
	private TextView codeText;
	private Button loginButton;
	private String phone,password;
	private HandlerManager handlerManager;
	private RequestHelper requestHelper;
	MessageDialog dialog;
	/**
	 * Seconds left before the code link may be used again; it is set to 60 on a successful SMS
	 * reply and stepped down by each 513 message.
	 */
	private int countdown = 0;
	ImageView clearIcon;
	/**
	 * smsResponse is reset to null before each SMS request, so case 512 treats a still-null value
	 * as no reply to show.
	 */
	JSONObject loginResponse, smsResponse;

	Drawable phoneSelectedIcon, phoneNormalIcon, lockSelectedIcon,
			lockNormalIcon;
	
	private Timer countdownTimer = new Timer();
	/**
	 * Guards the shared timer so it is scheduled only once per activity; later successful SMS
	 * replies just reset countdown to 60.
	 */
	private boolean timerStarted = false;
	HandlerManager.CallbackHandler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_fee_detail_bill_trend_pwd2017413);
		onInitPage();
		/** 动态绑定事件监听器 */
		bindTextWatchers();
		// Binding here and in bindTextWatchers above uses the views looked up in onInitPage, so it
		// must follow that call.
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further scheduled countdown work once the screen is gone.
		countdownTimer.cancel();
		super.onDestroy();
	}

	private void onInitPage() {
		// resources must be set before initDrawables uses it, and the handler is obtained
		// before any request can be sent.
		resources = getResources();
		/** 初始化数据图标数据 */
		initDrawables();
		/** 请求分发器 */
		onRefresh();
		titleText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		backLayout = (LinearLayout) findViewById(R.id.title_bar_layout_style3_11_left_back);
		phoneEdit = (ClearEditText) findViewById(R.id.login_edit_phone_num);
		passwordEdit = (EditText) findViewById(R.id.login_short_msg_edit_phone_pwd);
		codeText = (TextView) findViewById(R.id.login_short_msg_get_randomcode);
		loginButton = (Button) findViewById(R.id.login_btn);
		clearIcon = (ImageView) findViewById(R.id.iv_delete);
	}
	
	private void onRefresh(){
		/** 请求分发器 */
		requestHelper = RequestHelper.getInstance();
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
	}

	private void initDrawables() {
		phoneNormalIcon = resources.getDrawable(R.drawable.login_phone_normal_4);
		phoneSelectedIcon = resources.getDrawable(R.drawable.login_phone_select_4);
		lockNormalIcon = resources.getDrawable(R.drawable.lock_normal_4);
		lockSelectedIcon = resources.getDrawable(R.drawable.lock_select_4);
		// A Drawable has empty bounds until they are set, so each icon is given its minimum size
		// here.
		phoneNormalIcon.setBounds(0, 0, phoneNormalIcon.getMinimumWidth(),
				phoneNormalIcon.getMinimumHeight());
		phoneSelectedIcon.setBounds(0, 0, phoneSelectedIcon.getMinimumWidth(),
				phoneSelectedIcon.getMinimumHeight());
		lockSelectedIcon.setBounds(0, 0, lockSelectedIcon.getMinimumWidth(),
				lockSelectedIcon.getMinimumHeight());
		lockNormalIcon.setBounds(0, 0, lockNormalIcon.getMinimumWidth(),
				lockNormalIcon.getMinimumHeight());
	}

	private void bindTextWatchers() {
		passwordEdit.addTextChangedListener(new ServiceFeePwdTextWatcher(this));
		phoneEdit.addTextChangedListener(new ServiceFeeDetailPwdTextWatcher(this));
	}

	private void bindClickListeners() {
		backLayout.setOnClickListener(this);
		codeText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_short_msg_get_randomcode:
			if (checkPhoneNumber()) {
				showRandomLoading();
				sendSmsCode();
			}
			break;

		case R.id.iv_delete:
			// The delete icon clears the code field, not the phone field.
			passwordEdit.setText("");
			break;
			
		case R.id.login_btn:
			if (checkPhoneNumber()) {
				password = passwordEdit.getText().toString().trim();
				// The code must be exactly six characters after trimming; anything else shows a
				// dialog, and the break skips login.
				if (TextUtils.isEmpty(password) || !(password.length()==6)) {
					showDialog(getString(R.string.login_check_six), 
							new String("确认"),new Button.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									passwordEdit.requestFocus();
								}});
					break;
				}
				login();
			}
			break;
		case R.id.title_bar_layout_style3_11_left_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/**登录请求*/
	private void login() {
		// The same requestHelper serves both requests, so sync mode, init and the listener are set
		// again before each post.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new ServiceFeeDetailRetryCallback(this));
		requestHelper.post(resources.getString(R.string.login),
				buildLoginJson(), new ServiceFeeDetailJsonCallback(this));
	}
	
	/**构建登录requst json*/
	private String buildLoginJson() {
		JSONObject request = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// A fresh random key is generated for each login and stored in the shared
			// AppConfig.desKey; the password is encrypted with it, and the key itself is sent
			// encrypted as "secret".
			AppConfig.desKey = CommonUtils.getRandomString();
			String newPassword = Base64Cipher.encryptWithKey(password, AppConfig.desKey);
			String secret = Base64Cipher.encrypt(AppConfig.desKey);
			body.put("mobileNo", phone);
			body.put("password", newPassword);
			body.put("flowRemind", true);
			body.put("withExt", "0");
			body.put("secret", secret);
			body.put("uuid", NetworkTypeUtil.getDeviceId(this));
			body.put("loginType","smsLogin");
			request.put("body", body);
			request.put("type", "true");
		} catch (JSONException e) {
		}
		return request.toString();
	}
	/**发送短信验证码*/
	private void sendSmsCode() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new ServiceFeeDetailFailCallback(this));
		smsResponse = null;
		requestHelper.post(resources.getString(R.string.send_msg),
				buildSmsJson(), new ServiceFeeDetailSecondJsonCallback(this));
	}

	/** 构建短信验证码request json */
	private String buildSmsJson() {
		JSONObject request = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", phone);
			request.put("body", body);
			request.put("type", "true");
		} catch (JSONException e) {
		}
		return request.toString();
	}
	/** 校验手机号码真实性 */
	private boolean checkPhoneNumber() {
		phone = phoneEdit.getText().toString().trim();
		// Only emptiness and length are checked after trimming: "13800000000" passes, while ten
		// digits or a blank field shows the dialog and returns false.
		if (TextUtils.isEmpty(phone)||!(phone.length()==11)) {
			showDialog(getString(R.string.login_check_null), new String("确认"),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							phoneEdit.requestFocus();
						}
					});
			return false;
		} else {
			return true;
		}
	}
	
	public void showDialog(String message, String text, View.OnClickListener listener) {
		// Any dialog already open is dismissed first so only the newest one shows; the dialog
		// field then points to it, and the button listeners dismiss it through that field.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new MessageDialog(this, message, text, listener);
		// The dialog is not cancelable, so only its button closes it.
		dialog.setCancelable(false);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:// 登录返回结果
			try {
				loginResponse.getJSONObject("status").getInt("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		
		case 1: // 登录结果
			dismissLoading();
			break;
			
		case 512:// 动态验证码
			dismissLoading();
			if (smsResponse == null) {
				break;
			}
			try {
				// Status code 0 means the code was sent: its message is toasted and the countdown
				// starts; any other code shows the server message in a dialog.
				if (0 == smsResponse.getJSONObject("status").getInt("code")) {
					MessageUtil.showToast(this,
							smsResponse.getJSONObject("status").optString("msg"),
							Toast.LENGTH_LONG);
					countdown = 60;
					if (!timerStarted) {
						timerStarted = true;
						countdownTimer.schedule(
								new ServiceFeeDetailTimerTask(this), 1000, 1000);
					}
				} else {
					showDialog(smsResponse.getJSONObject("status").optString("msg"),
										new String("确认"),
					new ServiceFeePwdDismissListener(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case 513://计时器
			// Trace from 60: each tick decrements and shows "已发送(59s)" down to "已发送(0s)" with the
			// link disabled; the next tick finds 0, shows "重新获取" and re-enables the link.
			if (countdown <= 0) {
				countdown = 0;
				codeText.setText("重新获取");
				codeText.setClickable(true);
			} else {
				countdown--;
				codeText.setText("已发送(" + countdown + "s)");
				codeText.setClickable(false);
			}
			break;
		default:
			break;
		}
	}
}
