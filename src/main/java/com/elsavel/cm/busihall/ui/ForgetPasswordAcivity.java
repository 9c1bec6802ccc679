/*
 * Drives the first forget-password step. On creation it takes the phone number from the launching
 * intent or from the last saved account, then posts a send-SMS request; a verify request is posted
 * later through requestVerify. Both replies are handled in onMessage, which reads the shared
 * response field, shows dialogs and stores the returned smsCode. On a successful verify it opens
 * ForgetPasswordCheckCertActivity and passes the number under "avaiPhone". A Timer-driven
 * countdown, handled as message 85, locks the resend button for about a minute, and the code field
 * gets a SecureKeyboard helper while the system keyboard is suppressed on it.
 */
package com.elsavel.cm.busihall.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.custom.LoadingDialog;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ConfirmDialog;
import com.elsavel.cm.busihall.util.SecureKeyboard;
import com.sh.cm.busihall.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取验证码页面 **/
public class ForgetPasswordAcivity extends Activity implements MessageCallback {

	/** 删除图标 **/
	private Drawable deleteIcon;
	/** 验证码输入框 **/
	EditText randomCodeEdit;
	/** 验证码 **/
	public static String verifyCode;
	/**
	 * Holds the smsCode from a successful send reply. buildVerifyBody sends it back, and a
	 * successful verify clears it to an empty string.
	 */
	public String smsCode;
	/** 登录按钮 **/
	TextView loginButton;
	/** 清除验证码输入框内容 **/
	ImageView deleteImage;
	/** 输入框操作辅助类 **/
	SecureKeyboard textClearHelper;
	private TextView backButton;
	private RequestHelper requestHelper;
	private HandlerManager handlerManager;
	LoadingDialog loadingDialog;
	private TextView sendButton;
	private Timer timer = new Timer();
	private String mobileNo;
	private TextView titleText;
	/**
	 * Server reply read by onMessage. It is dereferenced without a null check, so it must already
	 * hold the reply when message 0 or 1 is delivered.
	 */
	public JSONObject response;
	HandlerManager.CallbackHandler handler;
	private EditText phoneEdit;
	private AccountDao userStore;
	private AccountInfo cachedAccount;
	MessageDialog messageDialog;
	/** 确认对话框 **/
	ConfirmDialog confirmDialog;
	/**
	 * Static handle to the live instance. onDestroy clears it only while it still points at this
	 * instance, so a newer page that registered first is not wiped.
	 */
	public static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lonin_forgetpwd_getrandomcode_layout20160602);
		// initViews runs first because it resolves mobileNo, which buildSendSmsBody reads when
		// requestSmsCode runs below.
		initViews();
		activity = this;
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		requestHelper = RequestHelper.getInstance();
		loadingDialog = new LoadingDialog(this);
		// Runs last because it needs loadingDialog, requestHelper and mobileNo, all set above;
		// every creation of the page sends this request.
		requestSmsCode();
	}

	/** 加载控件 同时设置监听器 **/
	public void initViews() {
		deleteIcon = getResources().getDrawable(R.drawable.login_delete_4);
		deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(),
				deleteIcon.getMinimumHeight());
		deleteImage = (ImageView) findViewById(R.id.iv_delete);
		titleText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		backButton = (TextView) findViewById(R.id.title_bar_layout_style3_ll_left_tv_back);
		sendButton = (TextView) findViewById(R.id.forget_pwd_getrandom_btn);
		loginButton = (TextView) findViewById(R.id.random_login_btn);
		randomCodeEdit = (EditText) findViewById(R.id.forget_getrandomcode_randomcode_edittext_id);
		phoneEdit = (EditText) findViewById(R.id.forgetpwd_getrandomcode_mobileuser_phoneno);
		textClearHelper = new SecureKeyboard(this, this, randomCodeEdit);

		Bundle intent = getIntent().getExtras();
		// The key is spelled "moblieNo" and must match the sender exactly.
		if (intent != null && intent.containsKey("moblieNo")) {
			mobileNo = intent.getString("moblieNo");
			phoneEdit.setText(mobileNo);
			intent.remove("moblieNo");
		}

		// Falls back to the last stored account only when the intent gave no number, meaning null
		// or empty. If no account is stored either, mobileNo stays null and the field stays empty.
		if (TextUtils.isEmpty(mobileNo)) {
			userStore = new AccountDao(this);
			cachedAccount = userStore.getLastAccount();
			if (cachedAccount != null) {
				mobileNo = cachedAccount.phoneNumber;
				phoneEdit.setText(mobileNo);
			}
		}

		// 禁用登录按钮
		loginButton.setTextColor(0x28FFFFFF);
		// The colour set just above is white at alpha 0x28 (40 of 255, about 16%), giving the
		// disabled look; the button starts disabled.
		loginButton.setEnabled(false);
		titleText.setText("忘记密码");
		backButton.setOnClickListener(new ForgetPasswordCloseListener(this));
		bindClickListeners();
		deleteImage.setOnClickListener(new ClearInputClickListener(this));
		// 验证码输入框文本监听器
		randomCodeEdit.addTextChangedListener(new ClearButtonTextWatcher(this));
		// Keeps the system keyboard from opening over the code field.
		disableSoftInput(randomCodeEdit);
		randomCodeEdit.setOnTouchListener(new ForgetPasswordTouchListener(this));

	}

	/** 绑定监听器 **/
	public void bindClickListeners() {
		// clickListener is an instance-field initializer, so it already exists when this runs from
		// onCreate; one listener serves both buttons.
		sendButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);

	}

	/** 控件监听器 **/
	private View.OnClickListener clickListener = new ForgetPasswordClickListener(
			this);

	/** 请求发送短信 **/
	public void requestSmsCode() {
		loadingDialog.show();
		requestHelper.setSync(true);
		requestHelper.post(getResources().getString(R.string.send),
				buildSendSmsBody(),
				new ForgetPasswordSmsResultCallback(this));
	}

	/** 验证短信验证码 **/
	public void requestVerify() {
		loadingDialog.show();
		requestHelper.setSync(true);
		requestHelper.post(getResources().getString(R.string.verify),
				buildVerifyBody(),
				new ForgetPasswordRequestCallback(this));
	}

	/** 倒计时 **/
	private int countdown = 0;
	/**
	 * Guards the Timer so that repeated successful sends reset countdown to 60 without scheduling
	 * a second task. The one repeating task keeps running until onDestroy cancels the timer.
	 */
	private boolean countdownStarted = false;

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		// 检查验证码(短信)
		case 0:
			try {
				// A status code of 0 means success. Any other code shows a fixed failure string
				// rather than the server's message.
				if (response.getJSONObject("status").getInt("code") == 0) {
					showMessageDialog(response.getJSONObject("status")
							.getString("msg"), 1);
					smsCode = "";
					Intent intent = new Intent();
					intent.putExtra("avaiPhone", phoneEdit.getText().toString().trim());
					intent.setClass(this, ForgetPasswordCheckCertActivity.class);
					startActivity(intent);
					dismissMessageDialog();
					textClearHelper.hide();
				}
				// 失败
				else {
					confirmDialog = new ConfirmDialog(
							this,
							getString(R.string.forget_pwd_getrandom_input_check_fial),
							"确认", new ForgetPasswordDialogDismissListener(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Placed after the try block so the loading dialog closes even when the reply lacks
			// the expected fields.
			loadingDialog.dismiss();
			break;
		// 获取验证码
		case 1:
			try {
				if (response.getJSONObject("status").getInt("code") == 0) {
					confirmDialog = new ConfirmDialog(
							this, response.getJSONObject("status").getString(
									"msg"), "确认",
							new ForgetPasswordErrorDismissListener(this));
					// Stored for buildVerifyBody, which sends it back together with verifyCode.
					smsCode = response.getJSONObject("data").getString(
							"smsCode");
					// Each successful send restarts the count at 60, even while ticks are already
					// running.
					countdown = 60;
					if (!countdownStarted) {
						countdownStarted = true;
						// The first tick comes after 1000 ms, then one every 1000 ms.
						timer.schedule(new CountdownTask(this), 1000, 1000);
					}
				} else {
					showMessageDialog(response.getJSONObject("status")
							.getString("msg"), 2);
				}
				loadingDialog.dismiss();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 85:
			// Trace: starting from 60, ticks show 59s down to 0s while the button is locked. The
			// next tick finds 0 and re-enables it with the resend text, so about 61 seconds pass.
			// Later ticks at 0 just repeat that state.
			if (countdown <= 0) {
				countdown = 0;
				sendButton.setText("重新获取");
				sendButton.setClickable(true);
			} else {
				countdown--;
				sendButton.setText("已发送(" + countdown + "s)");
				sendButton.setClickable(false);
			}
			break;
		}
	}

	/** 请求发送短信验证码体 **/
	private String buildSendSmsBody() {
		// Builds {"body":{"mobileNo":...}}. With Android's JSONObject a null mobileNo removes the
		// key, giving {"body":{}}.
		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();
		try {
			body.put("mobileNo", mobileNo);
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

	/** 请求上送短信验证码 **/
	private String buildVerifyBody() {
		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();
		try {
			// verifyCode is static and is not assigned in this class. A null value drops its key,
			// the same way as in buildSendSmsBody.
			body.put("verifyCode", verifyCode);
			body.put("smsCode", smsCode);
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

	/** 显示提示对话框 **/
	public void showMessageDialog(String message, int type) {
		// Each call builds a new dialog and overwrites messageDialog, so dismissMessageDialog only
		// reaches the latest one.
		messageDialog = new MessageDialog(this, "温馨提示", message,
				new String[] { "确定" },
				new View.OnClickListener[] { new ForgetPasswordSecondDialogDismissListener(
						this) });
		messageDialog.show();
	}

	private void dismissMessageDialog() {
		// Checks for null and isShowing, so the call does nothing when no dialog was built or the
		// dialog is already closed.
		if (messageDialog != null && messageDialog.isShowing())
			messageDialog.dismiss();
	}

	public void disableSoftInput(EditText edit) {
		// Keeps the window's soft keyboard hidden on this page.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		String methodName = null;
		// API 16 and up use setShowSoftInputOnFocus, and API 14–15 use the earlier
		// setSoftInputShownOnFocus. Below API 14 neither is tried.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// setShowSoftInputOnFocus(false)
			methodName = "setShowSoftInputOnFocus";
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// setSoftInputShownOnFocus(false)
			methodName = "setSoftInputShownOnFocus";
		}

		if (methodName == null) {
			// With no method to call, TYPE_NULL stops the field from requesting a keyboard.
			edit.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method setSoftInputShownOnFocus;
			try {
				setSoftInputShownOnFocus = cls.getMethod(methodName, boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				// Passing false asks the field not to show the soft keyboard when it gains focus.
				setSoftInputShownOnFocus.invoke(edit, false);
			} catch (NoSuchMethodException e) {
				// Only a missing method falls back to TYPE_NULL. The other failures are just
				// logged and leave the field's input type unchanged.
				edit.setInputType(InputType.TYPE_NULL); // fallback
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Cancelled before super so no further countdown ticks run for a destroyed page.
		timer.cancel();
		super.onDestroy();
		if (activity == this) {
			activity = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the SecureKeyboard helper is visible, Back only hides it; returning without calling
		// super keeps the press from leaving the page.
		if (keyCode == KeyEvent.KEYCODE_BACK && textClearHelper.getVisibility() == View.VISIBLE) {
			textClearHelper.hide();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	
	}
}
