/*
 * Verifies the password for a phone number handed in by the gesture-lock flow, with an SMS code as
 * well when the number has no row in tb_count. onCreate binds the views, then initViews shows or
 * hides the code field. Incoming messages drive everything else: 8194 sends the SMS request, 8195
 * reads its result and starts a 60-second countdown, 8196 updates the countdown label, 0 and 1
 * report verification, and 8208 shows a confirm dialog. A successful verification opens
 * GesturePwdSplashActivity. Back or Home clears the login flag and returns to MainFrame.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: GesturePwdSplashAddAccount
 * @Description: 在密码解锁页添加账号
 * 
 */
public class GesturePwdSplashAddAccount extends BaseActivity implements MessageCallback,ErrorCallback{
	/**
	 * Taken from the application cache, or from BeanHolder when the cache holds none.
	 */
	private HomeConfig splashData;
	private TextView titleText;
	private LinearLayout backButton;
	private TextView phoneText;
	private EditText passwordEdit;
	private Button loginButton,forgetButton;
	String phoneNumber;
	private String password;
	private DesUtil desUtil = new DesUtil();
	/**
	 * True when the number already has a row in tb_count; the SMS code field is then hidden.
	 */
	private boolean hasAccount;
	private DatabaseHelper sqlExecutor;
	private AccountDao accountDao;
	JSONObject responseJson;
	JSONObject statusJson;
	private LinearLayout availNumLayout; // 可用数字输入模块
	private EditText availNumEdit; // 可用数字
	private String availNumber; // 可用数字
	private String loginNumber;
	ProgressDialog loadingDialog;
	private ImageView refreshImage;// 刷新图标
	private LinearLayout shortPwdLayout; // 验证码输入模块
	private EditText shortPwdEdit; // 验证码输入
	private TextView getCodeText; // 获取验证码
	/**
	 * Reset to 60 by each successful SMS send and lowered by one on each 8196 message.
	 */
	private int countdownSeconds = 0; // 获取验证码倒计时时间
	/**
	 * Keeps the timer from being scheduled twice; later sends only reset the seconds.
	 */
	private boolean countdownStarted = false; // true-倒计时已开启;false-倒计时未开启
	/**
	 * Cancelled in onDestroy; a cancelled java.util.Timer cannot schedule tasks again.
	 */
	private Timer timer = new Timer();
	private ElsaVelApplication app;
	private RequestHelper requestHelper;
	private String shortCode;
	int smsState;
	com.elsavel.cm.busihall.ui.v4.ui.widget.MessageDialog confirmDialog;
	MessageDialog messageDialog;
	/** 处理器 */
	HandlerManager.CallbackHandler handler;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_gesturepwd_add_account);
		handler = HandlerManager.getInstance().getHandler(this);
		accountDao = new AccountDao(this);
		app = (ElsaVelApplication) this.getApplication();
		requestHelper = RequestHelper.getInstance();
		sqlExecutor = new DatabaseHelper(this);
		loadingDialog = new ProgressDialog(this);
		splashData = (HomeConfig) app.getCache().get("splash_data");
		if (splashData == null) {
			splashData = BeanHolder.getBean();
		}
		// The extra key must match the one used by the launching screen.
		loginNumber = getIntent().getStringExtra("loginNumble");
		// bindViews must run first because initViews reads shortPwdLayout.
		bindViews(); // 控件绑定
		initViews(); // 数据的显示与隐藏
	}
	/**
	 *数据的显示与隐藏
	 */
	private void initViews() {
		// With no number passed in, the SMS code field is always shown.
		if (!TextUtils.isEmpty(loginNumber)) {
			hasAccount = sqlExecutor.hasRows("SELECT * FROM tb_count WHERE phoneNumber = ?",new String[] { loginNumber });
			if (hasAccount) {
				shortPwdLayout.setVisibility(View.GONE);
			} else {
				shortPwdLayout.setVisibility(View.VISIBLE);
			}
		} else {
			shortPwdLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 *控件绑定
	 */
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		backButton = (LinearLayout) findViewById(R.id.title_bar_layout_style3_11_left_back);
		phoneText = (TextView) findViewById(R.id.gesturepwd_addAccount_phoneNumber);
		passwordEdit = (EditText) findViewById(R.id.gesturepwd_addAccount_password);
		loginButton = (Button) findViewById(R.id.gesturepwd_addAccount_login);
		forgetButton = (Button) findViewById(R.id.gesturepwd_addAccount_forgePassword);
		availNumEdit = (EditText) findViewById(R.id.login_avai_num); // 可用号码
		availNumLayout = (LinearLayout) findViewById(R.id.ll_avai_num); // 可用号码框
		refreshImage = (ImageView) findViewById(R.id.refresh_img); // 刷新图标
		shortPwdLayout = (LinearLayout) findViewById(R.id.login_short_msg_Linearlayout_short_password);// 验证码框
		shortPwdEdit = (EditText) findViewById(R.id.login_short_msg_edit_phone_pwd);// 验证码输入框
		getCodeText = (TextView) findViewById(R.id.login_short_msg_get_randomcode);// 获取验证码
		phoneText.setText(loginNumber);
		// 给事件绑定监听器
		loginButton.setOnClickListener(clickListener);
		forgetButton.setOnClickListener(clickListener);
		titleText.setText("密码验证");
		backButton.setOnClickListener(new AddAccountResetListener(this));
		getCodeText.setOnClickListener(new AddAccountSubmitListener(this));
	}
	/**
	 *检查号码是否为合法输入
	 */
	protected boolean onInitPage() {
		// Validates the displayed number, showing a dialog when it is empty or not a mobile
		// number; returns true only for a valid number.
		boolean isMatch = false;
		phoneNumber = phoneText.getText().toString().trim();
		if (!TextUtils.isEmpty(phoneNumber)) {
			if (!CommonUtils.isMobileNumber(phoneNumber)) {
				showConfirmDialog(
						getString(R.string.login_check_error),
						new String("确认"), new AddAccountDismissClick(this));
			} else {
				isMatch = true;
			}
		} else {
			showConfirmDialog(getString(R.string.login_check_null),
					new String("确认"), new AddAccountDialogDismissClick(this));
		}
		return isMatch;
	}
	/**
	 *显示提示对话框
	 */
	public void showConfirmDialog(String strContent,String btnText,View.OnClickListener listener){
		// A new dialog is built on each call and kept in confirmDialog, so checkLoginInput can
		// dismiss the previous one.
		confirmDialog = new com.elsavel.cm.busihall.ui.v4.ui.widget.MessageDialog(this, strContent, btnText, listener);
		// Not cancelable, so only the button listener closes it.
		confirmDialog.setCancelable(false);
		if(!confirmDialog.isShowing()){
			confirmDialog.show();
		}
	}
	/** 检查登陆时输入框是否为合法输入 */
	final boolean checkLoginInput() {
		boolean isMatch = false;
		availNumber = availNumEdit.getText().toString().trim();
		phoneNumber = phoneText.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		shortCode = shortPwdEdit.getText().toString().trim();
		// Checks run in order and only the first failure is reported, e.g. a valid number with
		// password "12345" gets the six-digit toast.
		if (phoneNumber.equals("") || password.equals("")) {
			MessageUtil.showToast(
					this,
					getResources().getString(R.string.login_check_null),
					2);
		} else if (!CommonUtils.isMobileNumber(phoneNumber)) {
			MessageUtil.showToast(
					this,
					getResources().getString(R.string.login_check_error),
					2);
		} else if (password.length() != 6) {
			MessageUtil.showToast(
					this,
					getResources().getString(R.string.login_check_six),
					2);
		} else if (shortPwdLayout.getVisibility() == View.VISIBLE
				&& (TextUtils.isEmpty(shortCode) || shortCode.length() < 6)) {
			// Dismisses an earlier dialog so two do not stack.
			if (confirmDialog !=null) {
				confirmDialog.dismiss();
			}
			String msg = getResources().getString(
					R.string.forget_pwd_service_sms);
			showConfirmDialog(msg, new String("确认"),
					new AddAccountDialogCloseClick(this));
		} else {
			isMatch = true;
		}
		return isMatch;
	}
	/** 检查号码输入框是否为合法输入 */
	final boolean checkPhoneInput() {
		boolean isMatch = false;
		phoneNumber = phoneText.getText().toString().trim();
		// Reads the password too, but only the phone number is checked here.
		password = passwordEdit.getText().toString().trim();
		if (phoneNumber.equals("")) {
			MessageUtil.showToast(
					this,
					getResources().getString(R.string.login_check_null),
					2);
		} else if (!CommonUtils.isMobileNumber(phoneNumber)) {
			MessageUtil.showToast(
					this,
					getResources().getString(R.string.login_check_error),
					2);
		} else {
			isMatch = true;
		}
		return isMatch;
	}
	/**
	 * 消息监听器
	 */
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// statusJson is expected to hold the verification result; on success the login is
			// tracked and the gesture setup screen opens.
			if (statusJson.optBoolean("success")) {
				WebtrendsUtil.trackAutoLogin("", phoneNumber, null);
				Intent intent = new Intent();
				intent.setClass(GesturePwdSplashAddAccount.this,
						GesturePwdSplashActivity.class);
				startActivity(intent);
				finish();
			} else {
				WebtrendsUtil.trackAutoLogin(
						"",
						phoneNumber,
						statusJson.optJSONObject("status").optInt("code")
								+ statusJson.optJSONObject("status")
										.optString("msg"));
				// An empty server message falls back to the generic failure toast.
				if (statusJson.optJSONObject("status").optString("msg")
						.equals("")) {
					MessageUtil.showToast(GesturePwdSplashAddAccount.this,
							"验证失败！", 2);
				} else {
					MessageUtil.showToast(GesturePwdSplashAddAccount.this,
							statusJson.optJSONObject("status").optString("msg"),
							2);
				}
			}
			break;
		case 1:
			MessageUtil.showToast(GesturePwdSplashAddAccount.this, "验证失败！",
					2);
			break;
		case 20010:
			MessageUtil.showToast(this, "JSON解析异常！", 2);
			break;
		case 8194:
			// Reconfigures the shared helper for this request; the SMS result arrives at
			// smsResultListener.
			requestHelper.setSync(true); // 设置同步
			requestHelper.init(this); // 初始化请求
			requestHelper.setListener(new AddAccountUiCallback(this)); // 设置监听
			requestHelper.post(getResources().getString(R.string.send_msg),
					buildSmsRequest(), smsResultListener);
			break;
		case 8195:
			try {
				// getJSONObject throws when status or code is missing; that is caught and only
				// printed.
				if (responseJson.getJSONObject("status").getInt("code") == 0) {
					MessageUtil.showToast(this,
							responseJson.getJSONObject("status").optString(
									"msg"), 1);
					// Each successful send restarts the count at 60, but the timer is scheduled
					// only on the first one.
					countdownSeconds = 60;
					if (!countdownStarted) {
						countdownStarted = true;
						// First run after one second, then every second until the timer is
						// cancelled.
						timer.schedule(new AddAccountTimerTask(this), 1000L, 1000L);
					}
				} else {
					showConfirmDialog(
							responseJson.getJSONObject("status").optString("msg"),
							new String("确认"),
							new SplashAddAccountDismissClick(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 8196:
			// At zero the label becomes "重新获取" and can be tapped again; otherwise it counts down,
			// e.g. 60 becomes "已发送(59s)" and stays disabled.
			if (countdownSeconds <= 0) {
				countdownSeconds = 0;
				getCodeText.setText("重新获取");
				getCodeText.setClickable(true);
			} else {
				countdownSeconds--;
				getCodeText.setText("已发送(" + countdownSeconds + "s)");
				getCodeText.setClickable(false);
			}
			break;
		case 8208:
			// The message object supplies the dialog text; the two buttons map to cancel and login
			// listeners in array order.
			messageDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new AddAccountCancelListener(this),
							new AddAccountLoginListener(this) });
			messageDialog.show();
			break;
		default:
			break;
		}
	}
	/** 短信消息实体 */
	private String buildSmsRequest() {
		// The body holds only mobileNo, with type as the string "true"; a JSONException is ignored
		// and the partial JSON is returned.
		JSONObject requestJson = new JSONObject();
		JSONObject requestBodyJson = new JSONObject();
		try {
			requestBodyJson.put("mobileNo", phoneNumber);
			requestJson.put("body", requestBodyJson);
			requestJson.put("type", "true");
		} catch (JSONException e) {
		}
		return requestJson.toString();
	}
	/**
	 * Field initializers run during construction, before onCreate, so these listeners exist before
	 * bindViews attaches them.
	 */
	private ResultCallback resultListener = new AddAccountResponseListener(this);
	/** 结果返回监听器 */
	private ResultCallback smsResultListener = new AddAccountInfoResponseListener(
			this);
	
	private View.OnClickListener clickListener = new AddAccountButtonListener(this);
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			// The login flag is cleared before leaving, so MainFrame sees the user as logged out.
			clearLoginState();
			goToMain();
		}
		return super.onKeyDown(keyCode, event);
	}
	final void goToMain() {
		Bundle bundle = this.getIntent().getExtras();
		// CLEAR_TOP brings an existing MainFrame forward and closes the activities above it.
		Intent intent = new Intent(this, MainFrame.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		// Unregistering stops further messages from reaching this finishing activity.
		HandlerManager.getInstance().removeHandler(this);
		finish();
	}
	final void clearLoginState() {
		app.getCache().put("isLogin", false);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown task so it does not outlive the activity.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onError() {

	}

	/**
	 * Compares the last saved account's password with the one read by the latest checkLoginInput
	 * or checkPhoneInput; before either has run, password is null and the result is false.
	 */
	public boolean onRefresh() {
		AccountInfo accountInfo = accountDao.getLastAccount();
		if (accountInfo.passWord.equals(password)) {
			return true;
		}
		return false;
	}

}
