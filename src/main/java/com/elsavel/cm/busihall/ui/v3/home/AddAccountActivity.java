/*
 * Runs the screen that adds another account by logging in with a preset phone number and a
 * six-digit password, sometimes with an SMS code or a random code as a second step. Clicks, text
 * watchers and network callbacks post message codes to the handler taken from HandlerManager, and
 * onMessage acts on them: code 1 posts the login body built by onRefresh, LoginResponseTask turns
 * the reply into code 0 or 2, and other codes drive SMS sending, the resend countdown, the captcha
 * image and random-code mode. The validate methods fill the static phoneNumber, password and
 * smsCode fields, and the request builders read them, so validation must run before a request is
 * built. onDestroy cancels both timers and removes the handler registration made in onCreate.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.ThreadPoolManager;
import com.elsavel.cm.busihall.request.UserInfoLoader;
import com.elsavel.cm.busihall.service2.FloatWindowService;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginedHomeActivity;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.floatwindow.FloatWindowManager;
import com.elsavel.cm.busihall.ui.service.ServiceFeeBill;
import com.elsavel.cm.busihall.ui.service.ServiceRechargeHistory;
import com.elsavel.cm.busihall.ui.service.ServiceRechargeing;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeDetailHome;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MineFragment20160204;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ClearEditText;
import com.elsavel.cm.busihall.util.Base64Cipher;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.GesturePwdStore;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.JsonResultHelper;
import com.elsavel.cm.busihall.util.NetworkTypeUtil;
import com.elsavel.cm.busihall.util.SecureKeyboard;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加账户登录页面
 * 
 */
public class AddAccountActivity extends BaseActivity implements MessageCallback {

	EditText phoneInput;//手机号码
	ClearEditText passwordInput;//密码
	LinearLayout shortPasswordLayout;//短信密码布局
	EditText shortPasswordInput;//短信密码
	private TextView getCodeButton;//获取短信密码
	ImageView clearIcon;
	private Button loginButton;//登陆
	private Button  forgePasswordButton ;//忘记密码
	Drawable phoneSelectedIcon;
	Drawable phoneNormalIcon;
	Drawable lockSelectedIcon;
	Drawable lockNormalIcon;
	Drawable deleteIcon;
	Drawable availNumIcon;
	Drawable availNumEndIcon;
	GesturePwdStore loader;
	private JSONObject captchaResponse;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private DesUtil crypto = new DesUtil();
	private AccountDao accountStore;							// 保存手机号码的dao
	DatabaseHelper dbHelper;
	ElsaVelApplication richApp;
	HomeConfig splashData;
	private HandlerManager handlerManager;
	private Resources resources;
	ElsaVelApplication appInstance;
	/**
	 * Click handling lives in a separate listener class that holds this activity, so it can reach
	 * the package-visible fields and final methods below.
	 */
	private View.OnClickListener clickListener = new AddAccountClickListener(this);
	/**
	 * All three callbacks are built when the field is set up and reused for every request, so each
	 * login, SMS or splash reply goes through the same object.
	 */
	private ResultCallback loginCallback = new LoginResponseCallback(this), smsCallback = new ConfigResponseCallback(this),
			splashCallback = new SplashDataResponseHandler(this);
	private boolean rememberPassword = true;
	/**
	 * Set from the "source" extra in onCreate; it stays 0 when that extra is absent.
	 */
	private int loginSource = 0;
	/**
	 * Seconds left before the SMS code can be requested again. Code 8195 sets it to 60 and each
	 * 8196 message lowers it by one.
	 */
	private int countdownSeconds = 0;
	/**
	 * Guards countdownTimer so its repeating task is scheduled at most once. A later successful
	 * send only resets countdownSeconds and reuses the running task.
	 */
	private boolean timerStarted = false;
	private Timer countdownTimer = new Timer();
	private TitleBar titleBar;
	HomeFloorRenderer floorParser;
	public static String sendMsgFail;
	public static String sendMsgFailTip;
	private String uuid;
	private ImageView refreshImage;
	RelativeLayout randomContainer;
	private TextView contentView;
	TextView sendMsgFailView;
	private LinearLayout availNumLayout;// 输入验证码布局
	EditText availNumInput;// 输入验证码
	static int randomDigit = 1;
	private Random random;
	/**
	 * 1801000 ms with 1000 ms ticks gives 1801 seconds, one second more than the 1800 seconds
	 * quoted in the random-code text shown for code 4003.
	 */
	CountDownTimer captchaTimer = new ResendCountdownTimer(this, 1801000L, 1000L);// 验证码倒计时
	/**
	 * Static and set from outside this class; onKeyDown sends it a message only when it is not
	 * null.
	 */
	public static Handler handler;
	/**
	 * Static and written by the validate methods and onInitPage, then read by onRefresh and the
	 * SMS body builders, so the last validation decides what a request sends.
	 */
	public static String phoneNumber;
	public static String password;
	public static String smsCode;
	String gestureCode;
	MessageDialog loginPromptDialog;
	SecureKeyboard tracker;
	public static String emptyText = "";
	/**
	 * Holds only the most recent dialog from showConfirmDialog; the validators dismiss it before
	 * opening a new one so dialogs do not pile up.
	 */
	com.elsavel.cm.busihall.ui.v4.ui.widget.MessageDialog confirmDialog;
	ThreadPoolManager threadPoolManager;
	String randomCode, port;
	JSONObject loginResult, smsResponse;
	ProgressDialog loadingDialog;
	HandlerManager.CallbackHandler messageHandler;
	private MainFrame mainFrame;
    

	
	/**
	 * 设置窗口的onCreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The order below matters: resources and richApp must be set before initViews, which loads
		// drawables and splash data, and bindListeners and hideOptionalViews need the views that
		// initViews finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_account20160811);
		richApp = ((ElsaVelApplication) getApplication());
		dbHelper = new DatabaseHelper(this);
		accountStore = new AccountDao(this);
		loader = new GesturePwdStore(this);
		sendMsgFail = getString(R.string.send_msg_fail1);
		sendMsgFailTip = getString(R.string.send_msg_fali);
                
		Bundle bundle = getIntent().getExtras();

		// A missing bundle or key leaves loginSource at its default 0.
		if (bundle != null && bundle.containsKey("source")) {
			loginSource = bundle.getInt("source");
			bundle.remove("source");
		}

		appInstance = (ElsaVelApplication) getApplication();
		handlerManager = HandlerManager.getInstance();
		// Registers this activity as the MessageCallback for the handler that all later requests
		// and tasks post to; onDestroy removes it.
		messageHandler = handlerManager.getHandler(this);
		mainFrame = getMainFrame();
		resources = getResources();
		prefs = getSharedPreferences("p_r_p", Context.MODE_PRIVATE);

		initViews();
		bindListeners();
		hideOptionalViews();
	}
	    
	private void hideOptionalViews() {
		// SMS, failure-hint and random-code areas start hidden; codes 85 and 4003 in onMessage
		// show them later.
		shortPasswordLayout.setVisibility(View.GONE);
		sendMsgFailView.setVisibility(View.GONE);
		randomContainer.setVisibility(View.GONE);

		// The device id is the first uuid sent with login; code 102 replaces it with the uuid from
		// a captcha reply.
		uuid = NetworkTypeUtil.getDeviceId(this);
	}
    
	private void bindListeners() {
		getCodeButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		forgePasswordButton.setOnClickListener(clickListener);
		clearIcon.setOnClickListener(clickListener);
		// Sets the first icons before the watchers are attached, since the watchers only react to
		// later edits.
		updateDrawables();
		phoneInput.addTextChangedListener(new PhoneNumberTextWatcher(this));
		// The soft keyboard is turned off for the phone, password and SMS fields only;
		// availNumInput is never passed here, so it keeps the normal keyboard.
		disableSoftInput(phoneInput);
		phoneInput.setOnTouchListener(new FormTouchListener(this));
		passwordInput.addTextChangedListener(new PhoneTextWatcher(this));
		disableSoftInput(passwordInput);
		passwordInput.setOnTouchListener(new PhoneFieldTouchListener(this));
		availNumInput.addTextChangedListener(new PasswordTextWatcher(this));
		availNumInput.setOnTouchListener(new PasswordFieldTouchListener(this));
		disableSoftInput(shortPasswordInput);
		shortPasswordInput.setOnTouchListener(new NicknameFieldTouchListener(this));
		shortPasswordInput.addTextChangedListener(new NicknameTextWatcher(this));
		sendMsgFailView.setOnClickListener(new DynamicPasswordHintClickListener(this));
        
	}


	/**
	 * The what value is handed to the reply callback unchanged, so the caller chooses which
	 * follow-up code the reply leads to. A blank phone field gives only a toast and sends nothing.
	 */
	protected void requestSmsCode(int what) {
		String mobileNumber = phoneInput.getText().toString().trim();

		if (TextUtils.isEmpty(mobileNumber)) {
			MessageUtil.showToast(this,getString(R.string.login_check_null), 0);
		} else {
			showRandomLoading();
			RequestHelper helper = RequestHelper.getInstance();
			helper.setListener(new ResendCodeCallback(this));
			helper.post(getString(R.string.getRandomCodeSms), buildSmsRequestBody(), new AccountInfoResponseCallback(this, what));
		}
	}
	
	/**
	 * Builds {"body":{"mobileNo":…},"type":"true"}. It uses the static phoneNumber from an earlier
	 * validation and reads the field only when that value is empty.
	 */
	private String buildSmsRequestBody() {
		if (TextUtils.isEmpty(phoneNumber)) {
			phoneNumber = phoneInput.getText().toString().trim();
		}

		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();

		try {
			body.put("mobileNo", phoneNumber);

			root.put("body", body);
			root.put("type", "true");
		} catch (JSONException e) {

		}

		// If put throws, the exception is swallowed and whatever was built so far is returned.
		return root.toString();
	}

	/**
	 * Each of the three fields gets its "selected" icon when its trimmed text is non-empty, and
	 * its normal icon otherwise.
	 */
	private void updateDrawables() {
		if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
			// setCompoundDrawables draws using each drawable's own bounds, which is why initViews
			// calls setBounds on every icon before this runs.
			phoneInput.setCompoundDrawables(phoneNormalIcon, null, null, null);
		} else {
			phoneInput.setCompoundDrawables(phoneSelectedIcon, null, null, null);
		}

		if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
			passwordInput.setCompoundDrawables(lockNormalIcon, null, null, null);
		} else {
			passwordInput.setCompoundDrawables(lockSelectedIcon, null, null, null);
		}
		
		if (TextUtils.isEmpty(availNumInput.getText().toString().trim())) {
			 availNumInput.setCompoundDrawables(availNumIcon, null, null, null);
		} else {
			 availNumInput.setCompoundDrawables(availNumEndIcon, null, null, null);
		}
	}

	private void initViews() {
		random = new Random();
		floorParser = new HomeFloorRenderer(this);
		// nextInt(10) gives a value from 0 to 9.
		randomDigit = random.nextInt(10);
		phoneSelectedIcon = resources.getDrawable(R.drawable.login_phone_select_4);
		phoneNormalIcon = resources.getDrawable(R.drawable.login_phone_normal_4);
		lockSelectedIcon = resources.getDrawable(R.drawable.lock_select_4);
		lockNormalIcon = resources.getDrawable(R.drawable.lock_normal_4);
		deleteIcon = resources.getDrawable(R.drawable.login_delete_4);
		availNumEndIcon = resources.getDrawable(R.drawable.login_avai_num_end);		
		availNumIcon = resources.getDrawable(R.drawable.login_avai_num);		
		

		shortPasswordLayout = (LinearLayout) findViewById(R.id.login_short_msg_Linearlayout_short_password);
		shortPasswordInput = (EditText) findViewById(R.id.login_short_msg_edit_phone_pwd);
		getCodeButton = (TextView) findViewById(R.id.login_short_msg_get_randomcode);
		clearIcon = (ImageView) findViewById(R.id.iv_delete);
		randomContainer = (RelativeLayout) findViewById(R.id.rl_random_contains);
		contentView = (TextView) findViewById(R.id.tv_content);
		sendMsgFailView = (TextView) findViewById(R.id.tv_sendMsg_fail);

		availNumLayout = (LinearLayout) findViewById(R.id.ll_avai_num);
		refreshImage = (ImageView) findViewById(R.id.refresh_img);
		availNumInput = (EditText) findViewById(R.id.login_avai_num);

		loginButton = (Button)findViewById(R.id.addAccount_login);
		forgePasswordButton = (Button)findViewById(R.id.addAccount_forgePassword);
		phoneInput = (EditText) findViewById(R.id.addAccount_phoneNumber);
		passwordInput = (ClearEditText) findViewById(R.id.addAccount_password);
		loadingDialog = new ProgressDialog(this,"添加账户中...");
		
		// Uses splash data cached in the application's global map, and falls back to BeanHolder
		// when none is cached. Code 1 in onMessage may still fetch it again.
		splashData = (HomeConfig) richApp.getGlobalData().get("splash_data");

		if (splashData == null) {
			splashData = BeanHolder.getBean();
		}        

		titleBar = (TitleBar) findViewById(R.id.accoun_add_titlebar);
		titleBar.setArrowBackButtonListener(new FinishClickListener(this));
		// Without these bounds the icons would have zero size when set through
		// setCompoundDrawables.
		phoneSelectedIcon.setBounds(0, 0, phoneSelectedIcon.getMinimumWidth(), phoneSelectedIcon.getMinimumHeight());
		phoneNormalIcon.setBounds(0, 0, phoneNormalIcon.getMinimumWidth(), phoneNormalIcon.getMinimumHeight());
		lockSelectedIcon.setBounds(0, 0, lockSelectedIcon.getMinimumWidth(), lockSelectedIcon.getMinimumHeight());
		lockNormalIcon.setBounds(0, 0, lockNormalIcon.getMinimumWidth(), lockNormalIcon.getMinimumHeight());
		deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
		availNumEndIcon.setBounds(0, 0, availNumEndIcon.getMinimumWidth(), availNumEndIcon.getMinimumHeight());	
		availNumIcon.setBounds(0, 0, availNumIcon.getMinimumWidth(), availNumIcon.getMinimumHeight());	

	

		Intent intent = getIntent();
		if(intent!=null){
			// The number to add comes from the "loginNum" extra. The field is then disabled and
			// made unfocusable, so the user cannot edit it.
			this.phoneInput.setText(intent.getStringExtra("loginNum"));
			this.gestureCode = intent.getStringExtra("shoushi");
			// The gesture extra is copied into gestureCode and then removed, so later reads of
			// this intent do not see it.
			intent.removeExtra("shoushi");
		}
		phoneInput.setFocusable(false);
		phoneInput.setEnabled(false);
	}

	/**
	 * Returns true only when phone and password are non-blank, the phone passes isMobileNumber,
	 * the password is exactly 6 characters, and then either the SMS area is hidden, the SMS code
	 * has at least 6 characters, or random-code mode is visible. Example: a valid number with
	 * password "12345" shows the login_check_six dialog and returns false. When both fields are
	 * blank, only the phone message is shown.
	 */
	final boolean validateLoginForm() {
		boolean checked = false;
		phoneNumber = phoneInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();

		smsCode = shortPasswordInput.getText().toString().trim();

		if (!(phoneNumber.equals("") || password.equals(""))) {
			if (!CommonUtils.isMobileNumber(phoneNumber)) {
				if (confirmDialog != null) {
					confirmDialog.dismiss();
				}
				showConfirmDialog(resources.getString(R.string.login_check_error), new String("确认"), new ClosePopupOneListener(this));

			} else if (password.length() != 6) {
				if (confirmDialog != null) {
					confirmDialog.dismiss();
				}

				showConfirmDialog(resources.getString(R.string.login_check_six), new String("确认"), new ClosePopupTwoListener(this));
			} else if (shortPasswordLayout.getVisibility() == View.VISIBLE) {
				if (!(TextUtils.isEmpty(smsCode) || smsCode.length() < 6)) {
					checked = true;
				} else {
					if (randomContainer.getVisibility() == View.VISIBLE) {
						checked = true;
					} else {
						if (confirmDialog != null) {
							confirmDialog.dismiss();
						}
						showConfirmDialog(resources.getString(R.string.forget_pwd_service_sms), new String("确认"), new ClosePopupFiveListener(this));
					}

				}
			} else {
				checked = true;
			}
		} else {
			if (TextUtils.isEmpty(phoneNumber)) {
				if (confirmDialog != null) {
					confirmDialog.dismiss();
				}
				showConfirmDialog(resources.getString(R.string.login_check_null), new String("确认"), new ClosePopupThreeListener(this));
			} else if (TextUtils.isEmpty(password)) {
				if (confirmDialog != null) {
					confirmDialog.dismiss();
				}
				showConfirmDialog(resources.getString(R.string.login_check_six), new String("确认"), new ClosePopupFourListener(this));
			}
		}

		return checked;
	}

	/**
	 * Checks only the phone field and reports problems in a dialog, not a toast.
	 */
	protected boolean onInitPage() {
		boolean checked = false;

		phoneNumber = phoneInput.getText().toString().trim();

		if (!TextUtils.isEmpty(phoneNumber)) {

			if (!CommonUtils.isMobileNumber(phoneNumber)) {

				showConfirmDialog(getString(R.string.login_check_error), new String("确认"), new NullSafeClosePopupListener(this));

			} else {
				checked = true;
			}

		} else {
			showConfirmDialog(getString(R.string.login_check_null), new String("确认"), new NullSafeClosePopupTwoListener(this));
		}

		return checked;
	}

	/**
	 * Reads the password into the static field but checks only the phone number, and reports
	 * problems with toasts.
	 */
	final boolean validatePhoneAndPassword() {
		boolean checked = false;
		phoneNumber = phoneInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		if (!phoneNumber.equals("")) {
			if (!CommonUtils.isMobileNumber(phoneNumber)) {
				MessageUtil.showToast(this,resources.getString(R.string.login_check_error), 2);
			} else {
				checked = true;
			}
		} else {
			MessageUtil.showToast(this,resources.getString(R.string.login_check_null), 2);
		}
		return checked;
	}

	/**
	 * When opened from a home item before login, links "7001", "7002" and "7003" map to place "1",
	 * "2" and "3" and open the screen for that code. Any other link opens LoginedHomeActivity with
	 * pkgCode. Otherwise the new login number is posted to the Mine fragment's handler, if it
	 * exists, before the activity finishes.
	 */
	final void returnToCaller() {
		dismissLoading2();
		if (getIntent().getBooleanExtra("isFromUnloginHomeItemClick", false)) {

			Map<String, String> parmaMap = new HashMap<String, String>();
			String pkgCode = getIntent().getStringExtra("pkgCode");
			String link = getIntent().getStringExtra("link");

			if (link.equals("7001")) {
				parmaMap.put("place", "1");
				FloorNavigator.startActivityByClassName(this, parmaMap,
						CommonUtils.getActivityNameByCode(Integer.parseInt(link)));
				AddAccountActivity.this.finish();
			}

			else if (link.equals("7002")) {
				parmaMap.put("place", "2");
				FloorNavigator.startActivityByClassName(this, parmaMap,
						CommonUtils.getActivityNameByCode(Integer.parseInt(link)));
				AddAccountActivity.this.finish();
			} else if (link.equals("7003")) {
				parmaMap.put("place", "3");
				FloorNavigator.startActivityByClassName(this, parmaMap,
						CommonUtils.getActivityNameByCode(Integer.parseInt(link)));
				AddAccountActivity.this.finish();
			} else {
				parmaMap.put("pkgCode", pkgCode);
				FloorNavigator.startActivityByClassName(this, parmaMap,
						LoginedHomeActivity.TAG);
				AddAccountActivity.this.finish();

			}
		} else {
			Message msg = Message.obtain();
			msg.what = 8738;
			msg.obj = appInstance.getGlobalData().get("currentLoginNumber");
			if (MineFragment20160204.mainHandler != null) {
				MineFragment20160204.mainHandler.sendMessage(msg);
			}

			finish();
		}

	}

	/**
	 * Builds the login body and must run after validateLoginForm, because it reads the static
	 * phoneNumber, password and smsCode. Each call makes a new random key in the global
	 * AppConfig.desKey, encrypts the password with it, and sends the key itself encrypted as
	 * "secret".
	 */
	public String onRefresh() {
		String serialNum = phoneNumber;

		JSONObject root = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			AppConfig.desKey = CommonUtils.getRandomString();
			String desPasswod = Base64Cipher.encryptWithKey(password, AppConfig.desKey);

			String secret = Base64Cipher.encrypt(AppConfig.desKey);

			params.put("mobileNo", serialNum);
			params.put("password", desPasswod);
			params.put("withExt", "0");
			params.put("secret", secret);

			params.put("smsCode", smsCode);
			params.put("uuid", uuid);
			// In random-code mode, entered through code 4003, the stored randomCode is sent with
			// loginType "4"; otherwise loginType is "1".
			if (randomContainer.getVisibility() == View.VISIBLE) {
				params.put("randomCode", randomCode);
				params.put("loginType", "4");
			} else {
				params.put("loginType", "1");
			}

			root.put("body", params);
		} catch (JSONException e) {

		}

		return root.toString();
	}

	/**
	 * Dismisses only when the dialog is showing, so it can be called on every exit path without
	 * checks.
	 */
	final void dismissLoading2() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onMessage(Message msg) {
		RequestHelper helper = RequestHelper.getInstance();
		// The shared RequestHelper singleton is re-initialised with this activity for every
		// message, before any case posts a request.
		helper.init(this);

		switch (msg.what) {

		case 85:
			// Offers the "can't get the code" hint once code 85 arrives.
			sendMsgFailView.setVisibility(View.VISIBLE);
			sendMsgFailView.setText("收不到动态密码？");
			break;
		case 102:
			// Acts only on a reply whose status code is 0 and which has data; the captcha uuid
			// then replaces the device id. The current time is added to the image address so each
			// refresh is a different request.
			if (captchaResponse != null) {
				int code = captchaResponse.optJSONObject("status").optInt("code");
				if (code == 0) {
					JSONObject data = captchaResponse.optJSONObject("data");
					if (data != null) {
						uuid = data.optString("uuid");
						String imageUrl = "/user/verifyCode?uuid=" + uuid + "&" + System.currentTimeMillis();
						ImageLoader.getInstance().displayImage("https://service.example:1443/cmbh3" + imageUrl, refreshImage);
					}
				}
			}
			break;

		case 8193:
			// Two-button prompt: the first button closes the dialog and finishes the activity, the
			// second goes to login.
			loginPromptDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[]{"取消", "确定"},
					new View.OnClickListener[]{new CloseDialogAndFinishListener(this),
							new DialogLoginRedirectClickListener(this)});
			loginPromptDialog.show();
			break;

		case 8194:
			helper.setSync(true);
			helper.init(this);
			helper.setListener(new ReloadCallback(this));
			// The old reply is cleared before the synchronous post, so code 8195 can tell whether
			// a new reply arrived and does nothing when it did not.
			smsResponse = null;
			helper.post(resources.getString(R.string.send_msg), buildSendSmsBody(), smsCallback);
			break;

		case 8195:
			if (smsResponse == null) {
				break;
			}
			try {
				if (smsResponse.getJSONObject("status").getInt("code") == 0) {
					MessageUtil.showToast(this,smsResponse.getJSONObject("status").optString("msg"),1);
					// Example: after a successful send the counter is 60. Each 8196 tick then
					// shows 59, 58 and so on down to 0, and the next tick makes the button
					// clickable again as "重新获取".
					countdownSeconds = 60;
					if (!timerStarted) {
						timerStarted = true;
						// First run after 1 s, then every 1 s. The task is never cancelled here,
						// so once the count reaches 0 later ticks keep setting the same re-enabled
						// state until onDestroy.
						countdownTimer.schedule(new CountdownTimerTask(this), 1000L, 1000L);
					}
				} else {
					showConfirmDialog(smsResponse.getJSONObject("status").optString("msg"), new String("确认"), new NullSafeClosePopupThreeListener(
							this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;

		case 8196:

			if (countdownSeconds <= 0) {
				countdownSeconds = 0;
				getCodeButton.setText("重新获取");
				getCodeButton.setClickable(true);
			} else {
				--countdownSeconds;
				getCodeButton.setText("已发送(" + countdownSeconds + "s)");
				getCodeButton.setClickable(false);
			}

			break;

		case 20000:
			MessageUtil.showToast(this,"网络异常，请检查后重试",2);
			break;

		case 1:
			// Login goes ahead even when splash data is partial; the splash refetch is posted
			// first on the same synchronous helper.
			if (splashData == null) {
				splashData = new HomeConfig();
			}

			if (splashData.tabs == null || splashData.placeholders == null || splashData.services == null) {
				requestSplashData();
			}

			helper.setSync(true);
			helper.init(this);
			helper.setListener(new DismissCallback(this));
			// The reply goes to loginCallback, and LoginResponseTask then posts code 0 or 2 back
			// here.
			helper.post(resources.getString(R.string.login), onRefresh(), loginCallback);
			break;

		case 2:
			// Failure path. A null obj, such as from the JSONException path in LoginResponseTask,
			// gives a generic "登录失败" toast; otherwise the server's title and link are shown in a
			// dialog.
			FloorState.selectedIndex = 1;
			MenuItem2 item2 = (MenuItem2) msg.obj;

			if (item2 == null) {
				MessageUtil.showToast(this,"登录失败",2);
			} else {
				showConfirmDialog(item2.title + item2.link, new String("确认"), new DismissOptionalDialogClickListener(this));
			}

			if (MineFragment20160204.mainHandler != null) {
				MineFragment20160204.mainHandler.sendEmptyMessage(4626);
			}
			dismissLoading2();
			break;

		case 0:

			FloorState.selectedIndex = 3;			
			MenuItem2 item5 = (MenuItem2) msg.obj;
			// Success path: user info is loaded for the application, and its progress is reported
			// through ProgressCallbackHandler.
			UserInfoLoader ss = new UserInfoLoader(appInstance, new ProgressCallbackHandler(this));
			ss.load();
			break;
		case 4006:
			JSONObject resposBody = (JSONObject) msg.obj;
			JSONObject data = resposBody.optJSONObject("data");
			JSONObject statusObj = resposBody.optJSONObject("status");

			// A popup is shown only when status code is 0, data exists and bombBox is true.
			// buttonType "1" gives one button and "2" gives two; any other value shows nothing.
			if (statusObj != null && statusObj.optInt("code") == 0) {
				if (data != null) {
					JSONObject itemJsonObject = data.optJSONObject("item");

					FloorItemBean director = HomeFloorRenderer.parseFloorItemJson(itemJsonObject);
					boolean bombBox = data.optBoolean("bombBox");
					String okText = data.optString("button1");
					String cancelText = data.optString("button2");
					String buttonType = data.optString("buttonType");
					String messageBody = data.optString("content");
					String messageTitle = data.optString("remindTitle");

					if (bombBox) {
						if ("1".equals(buttonType)) {
							showDialogDeprecated(messageTitle,
								messageBody,
								new String[] { okText }, new DismissDialogClickListener(this));
						} else if ("2".equals(buttonType)) {
							showDialogDeprecated(messageTitle,
								messageBody,
								new String[] { cancelText, okText }, new SelectFloorItemClickListener(this,
										director), new DismissFirstDialogClickListener(this));
						}
					}
				}
			}
			break;
			
			case 4003:
				dismissLoading2();
				// Switches to random-code mode: the SMS area is hidden, the random-code area is
				// shown, and randomCode and port are kept so onRefresh sends them with loginType
				// "4".
				if (loginResult != null && loginResult.optJSONObject("data") != null) {
                JSONObject data1 = loginResult.optJSONObject("data");
                JSONObject status = loginResult.optJSONObject("status");

                if (status != null && status.optInt("code") == 0) {
                    sendMsgFailView.setText("切换回下发动态码方式");
                    randomContainer.setVisibility(View.VISIBLE);
                    shortPasswordLayout.setVisibility(View.GONE);
                    randomCode = data1.optString("randomCode");
                    port = data1.optString("port");
                    // The first string is the plain-text form of the HTML in the second and is
                    // used only to find where the link words sit.
                    String A = sendMsgFail + "（" + randomCode + "发送至" + port +  "有效时间还剩1800秒。点击刷新" + sendMsgFailTip;
                    String B = sendMsgFail + "（" + "<strong><font color=\"#000000\">" +  randomCode + "</font></strong>"+ "）" + "发送至" + "<strong><font color=\"#000000\">"+ port + "</font></strong>" + "有效时间还剩1800秒。<font color=\"#3390e8\">点击刷新</font><br/>" + sendMsgFailTip;
                    
                    // The rendered HTML has one more character than the plain string before the
                    // link words (the closing bracket after the code), so highlightLink shifts
                    // start by one. Example: if "点击刷新" starts at 40 in the plain string, the span
                    // covers 41 to 45, which are the four link characters.
                    int start = A.indexOf("点击刷新");
                    int end = start+5;
                  
                    this.highlightLink(B, start, end);
                    // Starts the 1801-second countdown that goes with the 1800 seconds given in
                    // the text.
                    captchaTimer.start();
                }

            }	
		break;

		default:
			break;
		}
	}
	
	

	/**
	 * Parses a raw login reply and answers only by posting to messageHandler: code 0 on success, 2
	 * on failure. Login-error codes are sent through JsonResultHelper with those same two codes.
	 */
	class LoginResponseTask implements Runnable {

		private String responseBody;

		public LoginResponseTask(String loginResponseBody) {
			responseBody = loginResponseBody;
		}

		@Override
		public void run() {

			try {
				JSONObject responseRoot = new JSONObject(responseBody);
				// getJSONObject throws when "status" is missing, which ends in the catch block and
				// an empty code 2.
				JSONObject stateRoot = responseRoot.getJSONObject("status");
				JSONObject dataRoot = responseRoot.optJSONObject("data");
				int code = stateRoot.optInt("code");
				// 生成消息
				Message msg = messageHandler.obtainMessage();

				BalanceMessage startBean = new BalanceMessage();

				Map<String, Object> map = appInstance.getGlobalData();

				if (code == 0) {
					WebtrendsUtil.trackEventWithCgName("/Login ", "添加账号", "登录", "登录成功", null);

					// On success the global map marks the user as logged in under this number and
					// stores the built MenuItem2 as "homeData" for other screens.
					map.put("currentLoginNumber", phoneNumber);

					map.put("isLogin", true);

					if (dataRoot != null) {
						startBean.token = dataRoot.optString("key");
					}

					MenuItem2 homeData = new MenuItem2(code, stateRoot.optString("msg"), startBean);
					homeData.enabled = responseRoot.optBoolean("success");
					homeData.userInfo = new MenuItem2.UserInfo(dataRoot);
					map.put("homeData", homeData);

					msg.obj = homeData;
					msg.what = 0;
					messageHandler.sendMessage(msg);

				} else if (JsonResultHelper.isLoginErrorCode(code)) {
					JsonResultHelper.dispatchResponse(responseRoot, messageHandler, code, 0, 2);
				} else {
					// Failures are tracked with the text "<code> <msg>", and any retryTimes value
					// from data is passed along in the MenuItem2.
					WebtrendsUtil.trackEventWithCgName("/Login ", "添加账号", "登录", "登录失败",
							new StringBuilder().append(code).append(" ").append(stateRoot.optString("msg")).toString());

					MenuItem2 failedLoginData = new MenuItem2(code, stateRoot.optString("msg"),
							(dataRoot == null ? "" : dataRoot.optString("retryTimes")));

					msg.what = 2;

					failedLoginData.enabled = responseRoot.optBoolean("success");
					msg.obj = failedLoginData;
					messageHandler.sendMessage(msg);

				}

			} catch (JSONException e) {
				e.printStackTrace();
				messageHandler.sendEmptyMessage(2);
			}

		}
	}

	/**
	 * Same body shape as buildSmsRequestBody, but it always uses the static phoneNumber and never
	 * reads the field.
	 */
	private String buildSendSmsBody() {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();

		try {
			body.put("mobileNo", phoneNumber);
			root.put("body", body);
			root.put("type", "true");
		} catch (JSONException e) {
		}

		return root.toString();
	}

	private void requestSplashData() {
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		// Synchronous, like the login post that follows it in code 1, and the reply goes to
		// splashCallback.
		helper.setSync(true);
		helper.post(getResources().getString(R.string.splash), CommonUtils.buildDeviceJson(this), splashCallback);
	}

	/**
	 * The "return_befor_login" extra selects what to open or broadcast after login; 202 also
	 * passes the "cellNum" extra to the recharge screen. The general success broadcast is always
	 * sent at the end with the same Intent, so codes that broadcast their own action send two
	 * broadcasts.
	 */
	final void navigateAfterLogin() {
		Intent intent = new Intent();
		int returnCode = getIntent().getIntExtra("return_befor_login", 0);
		if (returnCode == 2000) {
			FloorNavigator.startActivityByClassName(this, null, ServiceFeeBill.className);
		} else if (returnCode == 2001) {
			FloorNavigator.startActivityByClassName(this, null, ChargeDetailHome.TAG);
		} else if (returnCode == 203) {
			intent.setAction("com.elsavel.cm.login.success.query.score");
			sendBroadcast(intent);
		} else if (returnCode == 205) {
			intent.setAction("com.elsavel.cm.login.success.query.btn");
			sendBroadcast(intent);
		} else if (returnCode == 206) {
			intent.setAction("com.elsavel.cm.login.success.query.group.status");
			sendBroadcast(intent);
		} else if (returnCode == 210) {
			intent.setAction("com.elsavel.cm.login.success.goto.lottery");
			sendBroadcast(intent);
		} else if (returnCode == 211) {
			intent.setAction("com.elsavel.cm.login.success.goto.scratch");
			sendBroadcast(intent);
		} else if (returnCode == 209) {
			FloorNavigator.startActivityByClassName(this, null, ServiceRechargeHistory.TAG);
		} else if (returnCode == 202) {
			String userDispNum = "";

			Bundle bundle = getIntent().getExtras();

			if (bundle != null && bundle.containsKey("cellNum")) {
				userDispNum = bundle.getString("cellNum");
				bundle.remove("cellNum");
			}

			Map<String, String> queryParams = new HashMap<String, String>();
			queryParams.put("cellNum", userDispNum);
			FloorNavigator.startActivityByClassName(this, queryParams, ServiceRechargeing.TAG);
		}

		intent.setAction("com.elsavel.cm.login.success");
		sendBroadcast(intent);
	}

	/**
	 * The phone number is always stored encrypted, and the password only when rememberPassword is
	 * true; otherwise an empty string is stored. The first commit saves the number at once, and
	 * the last commit saves the password and the flag.
	 */
	final void saveCredentials() {
		prefsEditor = prefs.edit();
		if (rememberPassword) {
			prefsEditor.putString("p_n", crypto.strEnc(phoneNumber, "1111", "2222", "3333")).commit();
			prefsEditor.putString("p_p", crypto.strEnc(password, "1111", "2222", "3333"));
		} else {
			prefsEditor.putString("p_n", crypto.strEnc(phoneNumber, "1111", "2222", "3333")).commit();
			prefsEditor.putString("p_p", "");
		}

		prefsEditor.putBoolean("p_i_r", rememberPassword);
		prefsEditor.commit();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both countdowns are cancelled so no tick reaches onMessage after the views are gone.
		countdownTimer.cancel();
		captchaTimer.cancel();
		// Pairs with getHandler in onCreate.
		handlerManager.removeHandler(this);
	}

	private MainFrame getMainFrame() {
		return (MainFrame) ((ElsaVelApplication) getApplication()).getGlobalData().get("mainActivity");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back and home both notify the static handler, when set, and finish; the event is still
		// passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			if (handler != null) {
				handler.sendEmptyMessage(0x309);
			}
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	void toggleFloatWindow(boolean login) {
		Intent intent = new Intent(this, FloatWindowService.class);
		// The float window service runs only when asked to log in and CommonUtils also reports a
		// logged-in user; in every other case both windows are hidden and the service is stopped.
		if (login && CommonUtils.isLoggedIn(this)) {
			startService(intent);
		} else {
			FloatWindowManager.hideBigWindow(this);
			FloatWindowManager.hideSmallWindow(this);
			stopService(intent);
		}
	}

	/**
	 * Sets auto-login, fingerprint and last-login for this number before deleteOldest runs on the
	 * account store.
	 */
	final void clearAccountData() {
		accountStore.setAutoLogin(phoneNumber, true);
		accountStore.setFingerPrint(phoneNumber, true);
		accountStore.setLastLogin(phoneNumber);
		accountStore.deleteOldest();
	}

	public void showConfirmDialog(String message, String buttonText,
			View.OnClickListener clickListener) {
		// A new dialog is made on every call and replaces the field. It cannot be cancelled, so
		// the user must press its button to close it.
		confirmDialog = new com.elsavel.cm.busihall.ui.v4.ui.widget.MessageDialog(this, message,
				buttonText, clickListener);
		confirmDialog.setCancelable(false);
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	/**
	 * Hides the soft keyboard for the whole window, then stops this field from showing it on
	 * focus. API 16 and up uses setShowSoftInputOnFocus, API 14–15 uses setSoftInputShownOnFocus,
	 * and older versions set TYPE_NULL. Only a missing method falls back to TYPE_NULL; other
	 * reflection errors are only logged.
	 */
	public void disableSoftInput(EditText searchBox) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;
		String methodName = null;
		if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN) {

			// 4.1
			methodName = "setShowSoftInputOnFocus";
		} else if (currentApiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// 4.0
			methodName = "setSoftInputShownOnFocus";
		}
		if (methodName == null) {
			searchBox.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			try {
				setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(searchBox, false);
			} catch (NoSuchMethodException e) {
				searchBox.setInputType(InputType.TYPE_NULL);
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
	
	final void recordAccount() {
		// Adds the number with this device's id only when no row for that number exists, so repeat
		// logins do not add duplicates.
		if (!dbHelper.hasRows("SELECT * FROM tb_count WHERE phoneNumber = ?", new String[] { phoneNumber })) {
			dbHelper.executeSql("INSERT INTO tb_count(phoneNumber, deviceId) VALUES (?,?)",
					new String[] { phoneNumber, NetworkTypeUtil.getDeviceId(this) });
		}

	}
	
	/**
	 * The from and to offsets are in the rendered text, not the HTML. The span starts one
	 * character after from, matching the offset shift explained at code 4003.
	 */
	void highlightLink(String text, int from, int to) {
		SpannableString ss = new SpannableString(Html.fromHtml(text));
		ss.setSpan(new OpenLinkSpan(this), from + 1, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentView.setText(ss);

		// LinkMovementMethod is needed for touches on the span to reach OpenLinkSpan.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
