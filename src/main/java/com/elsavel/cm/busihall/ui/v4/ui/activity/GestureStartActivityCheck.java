/*
 * Runs the screen titled 忘记手势密码, where the user logs in again with a phone number and a six-digit
 * password, plus either an SMS code or a server-issued random code. The validate methods copy the
 * inputs into the static phoneNumber, password and smsCode fields, and the request builders and
 * LoginResponseRunnable read those fields later, so validation has to run before a body is built.
 * Network outcomes arrive as integer Message codes in onMessage. That method sends the login, runs
 * the SMS resend countdown, shows the random-code panel and its verification image, and reports
 * failures. Helper methods at the end store account and preference state and route the user
 * onward. The back key wipes the gesture password and the auto-login flag for the number.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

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
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.request.UserInfoLoader;
import com.elsavel.cm.busihall.service2.FloatWindowService;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.ThreadPoolManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginedHomeActivity;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.floatwindow.FloatWindowManager;
import com.elsavel.cm.busihall.ui.service.ServiceFeeBill;
import com.elsavel.cm.busihall.ui.service.ServiceRechargeHistory;
import com.elsavel.cm.busihall.ui.service.ServiceRechargeing;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MineFragment20160204;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ClearEditText;
import com.elsavel.cm.busihall.ui.v4.ui.widget.MessageDialog;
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
 * Implements MessageCallback so that onMessage receives the coded results. callbackHandler is
 * obtained for this instance in onCreate and removed again in onDestroy, so messages stop being
 * routed here once the screen is gone.
 */
public class GestureStartActivityCheck extends BaseActivity implements MessageCallback {
	/**
	 * Static, so another screen can install it. On back or home, onKeyDown sends it message 777
	 * when it is set.
	 */
	public static Handler sharedHandler;
	/**
	 * Static inputs shared across instances. validateLoginInput, validatePhoneNumber and
	 * validateAccountInput assign them; buildSmsRequest, buildLoginBody, buildSendSmsBody and
	 * LoginResponseRunnable read them. A value left by an earlier instance stays until one of
	 * these assigns it again.
	 */
	public static String phoneNumber, password, smsCode, failPrefix, failSuffix;
	public static String tipText = "";
	/**
	 * Reassigned in initViews to a random value from 0 to 9 each time the screen is created.
	 */
	static int randomIndex = 1;
	ClearEditText passwordEdit;
	Drawable phoneSelectIcon, phoneNormalIcon, lockSelectIcon, lockNormalIcon, clearIcon, availNumEndIcon, availNumIcon;
	EditText phoneEdit;
	private Resources resources;
	private Button loginButton, forgetButton;
	ProgressDialog progressDialog;
	ElsaVelApplication application;
	MessageDialog messageDialog;
	private TitleBar titleBar;
	private boolean rememberPassword = true;
	HandlerManager.CallbackHandler callbackHandler;
	private HandlerManager handlerManager;
	private SharedPreferences prefs;
	LinearLayout smsPasswordLayout;
	EditText smsCodeEdit;
	ImageView deleteIcon;
	private TextView sendCodeText;
	DatabaseHelper databaseHelper;
	private SharedPreferences.Editor prefsEditor;
	AccountDao accountDao;
	HomeConfig homeConfig;
	ElsaVelApplication app;
	HomeFloorRenderer floorRenderer;
	/**
	 * Taken from the "source" extra in onCreate; stays 0 when the extra is absent.
	 */
	private int source = 0;

	ThreadPoolManager threadPoolManager;

	private DesUtil desUtil = new DesUtil();

	/**
	 * The listener and callback objects are built at field initialisation with a reference to this
	 * activity, so they exist before onCreate runs.
	 */
	private View.OnClickListener btnLnr = new GestureStartLoginClickListener(this);
	private ResultCallback loginResult = new VerifyResponseCallback(this);
	private ResultCallback openCardResult = new DataResponseCallback(this);
	private ResultCallback splashResult = new SplashDataCallback(this);
	GesturePwdStore gesturePwdStore;
	RelativeLayout randomCodeLayout;
	private TextView contentText;
	TextView sendFailText;
	EditText codeEdit;
	private LinearLayout ll_avai_num;
	private ImageView refreshImg;
	/**
	 * Read by message 102. Only a status code of 0 lets its "data.uuid" replace uuid and refresh
	 * the verification image.
	 */
	private JSONObject responseData;
	/**
	 * Starts as the device id from initDefaults. Message 102 can replace it with the server's
	 * uuid, and buildLoginBody sends whichever value is current.
	 */
	private String uuid;

	// 随机码有效期倒计时
	CountDownTimer refreshTimer = new CountdownTickTimer(this, 1801000L, 1000L);
	/**
	 * Both values are filled by message 4003 from the dynamic-code response. randomCode goes into
	 * the login body when the random-code panel is visible.
	 */
	String randomCode;
	String port;
	String gestureExtra;
	com.elsavel.cm.busihall.ui.custom.MessageDialog warningDialog;
	/**
	 * Message 4003 acts only when this holds a "data" object and a status code of 0; otherwise it
	 * only dismisses the loading indicator.
	 */
	JSONObject dynamicCodeResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of steps matters: resources must be assigned before initViews, because
		// initViews loads every drawable through it. initViews must run before bindListeners,
		// because updateDrawables and the listeners use the views and icons it sets up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_account20160811);
		app = (ElsaVelApplication) getApplication();
		databaseHelper = new DatabaseHelper(this);
		accountDao = new AccountDao(this);
		gesturePwdStore = new GesturePwdStore(this);
		failPrefix = getString(R.string.send_msg_fail1);
		failSuffix = getString(R.string.send_msg_fali);
		// "source" is read once here; the extra is then removed from the bundle this call
		// returned.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("source")) {
			source = bundle.getInt("source");
			bundle.remove("source");
		}
		application = (ElsaVelApplication) getApplication();
		handlerManager = HandlerManager.getInstance();
		callbackHandler = handlerManager.getHandler(this);
		resources = this.getResources();
		// Preferences file used by saveCredentials for the stored number, password and remember
		// flag.
		prefs = this.getSharedPreferences("p_r_p", MODE_PRIVATE);
		initViews();
		bindListeners();
		initDefaults();
	}

	/**
	 * Both the SMS-password row and the random-code panel start hidden. validateLoginInput and
	 * buildLoginBody branch on their visibility, so this initial state means a plain password
	 * login (loginType "1").
	 */
	private void initDefaults() {
		smsPasswordLayout.setVisibility(View.GONE);
		sendFailText.setVisibility(View.GONE);
		randomCodeLayout.setVisibility(View.GONE);
		uuid = NetworkTypeUtil.getDeviceId(this);
	}

	/**
	 * Attaches one shared click listener to the send-code, login, forget and delete views, then
	 * watchers and touch listeners to each input. updateDrawables runs first so the icons match
	 * any number initViews already filled in.
	 */
	private void bindListeners() {
		sendCodeText.setOnClickListener(btnLnr);
		loginButton.setOnClickListener(btnLnr);
		forgetButton.setOnClickListener(btnLnr);
		deleteIcon.setOnClickListener(btnLnr);
		updateDrawables();
		phoneEdit.addTextChangedListener(new PhoneInputWatcher(GestureStartActivityCheck.this));
		// The soft keyboard is suppressed on the phone, password and SMS-code inputs. codeEdit
		// gets a watcher and a touch listener but is not passed to disableSoftInput.
		disableSoftInput(phoneEdit);
		phoneEdit.setOnTouchListener(new GestureTouchListener(GestureStartActivityCheck.this));
		passwordEdit.addTextChangedListener(new GestureStartPhoneTextWatcher(GestureStartActivityCheck.this));
		disableSoftInput(passwordEdit);
		passwordEdit.setOnTouchListener(new GestureStartTouchListener(GestureStartActivityCheck.this));
		codeEdit.addTextChangedListener(new GestureStartPasswordTextWatcher(GestureStartActivityCheck.this));
		codeEdit.setOnTouchListener(new ResetDrawablesTouchListener(GestureStartActivityCheck.this));
		disableSoftInput(smsCodeEdit);
		smsCodeEdit.setOnTouchListener(new StartVerifyTouchListener(GestureStartActivityCheck.this));
		smsCodeEdit.addTextChangedListener(new ClearIconTextWatcher(GestureStartActivityCheck.this));
		sendFailText.setOnClickListener(new DynamicPasswordHintClickListener(GestureStartActivityCheck.this));
	}

	SecureKeyboard secureKeyboard;
	/**
	 * Seconds left before the SMS code can be requested again. Message 8195 sets it to 60 and each
	 * REFRESH message lowers it.
	 */
	private int count = 0;
	/**
	 * Scheduled at most once, guarded by timerScheduled; later sends only reset count. onDestroy
	 * cancels it.
	 */
	private Timer smsTimer = new Timer();
	private boolean timerScheduled = false;
	private Random random;
	/**
	 * Message code for one countdown tick, handled in onMessage alongside the numeric server
	 * codes.
	 */
	static final int REFRESH = 8196;

	/**
	 * With an empty phone field this shows a toast and sends nothing. Otherwise it shows the
	 * loading indicator and posts the code request, passing type through to the response callback.
	 */
	protected void requestSmsCode(int type) {
		if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			MessageUtil.showToast(GestureStartActivityCheck.this, getString(R.string.login_check_null), 0);
			return;
		}
		showRandomLoading();

		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setListener(new RetryActionCallback(GestureStartActivityCheck.this));
		requestHelper.post(getString(R.string.getRandomCodeSms), buildSmsRequest(), new JsonResponseCallback(this, type));
	}

	/**
	 * Reads the edit field only when the static phoneNumber is empty. A number already set by
	 * validation, or by an earlier instance, takes precedence over what is on screen.
	 */
	private String buildSmsRequest() {
		if (TextUtils.isEmpty(phoneNumber)) {
			phoneNumber = phoneEdit.getText().toString().trim();
		}
		JSONObject request = new JSONObject();
		JSONObject body = new JSONObject();
		// A JSONException is swallowed, so the caller gets whatever part of the object was built,
		// possibly "{}".
		try {
			body.put("mobileNo", phoneNumber);
			request.put("body", body);
			request.put("type", "true");
		} catch (JSONException e) {
		}
		return request.toString();
	}

	/**
	 * Each input shows its "selected" icon when its trimmed text is non-empty and its normal icon
	 * otherwise. The icons rely on the bounds set in initViews, since setCompoundDrawables uses a
	 * drawable's own bounds.
	 */
	private void updateDrawables() {
		if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			phoneEdit.setCompoundDrawables(phoneNormalIcon, null, null, null);
		} else {
			phoneEdit.setCompoundDrawables(phoneSelectIcon, null, null, null);
		}
		if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
			passwordEdit.setCompoundDrawables(lockNormalIcon, null, null, null);
		} else {
			passwordEdit.setCompoundDrawables(lockSelectIcon, null, null, null);
		}
		if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
			codeEdit.setCompoundDrawables(availNumIcon, null, null, null);
		} else {
			codeEdit.setCompoundDrawables(availNumEndIcon, null, null, null);
		}
	}

	private void initViews() {
		// Picks 0 to 9, because nextInt(10) excludes 10.
		random = new Random();
		floorRenderer = new HomeFloorRenderer(this);
		randomIndex = random.nextInt(10);
		phoneSelectIcon = resources.getDrawable(R.drawable.login_phone_select_4);
		phoneNormalIcon = resources.getDrawable(R.drawable.login_phone_normal_4);
		lockSelectIcon = resources.getDrawable(R.drawable.lock_select_4);
		lockNormalIcon = resources.getDrawable(R.drawable.lock_normal_4);
		clearIcon = resources.getDrawable(R.drawable.login_delete_4);
		availNumEndIcon = resources.getDrawable(R.drawable.login_avai_num_end);
		availNumIcon = resources.getDrawable(R.drawable.login_avai_num);
		smsPasswordLayout = (LinearLayout) findViewById(R.id.login_short_msg_Linearlayout_short_password);
		smsCodeEdit = (EditText) findViewById(R.id.login_short_msg_edit_phone_pwd);
		sendCodeText = (TextView) findViewById(R.id.login_short_msg_get_randomcode);
		deleteIcon = (ImageView) findViewById(R.id.iv_delete);
		randomCodeLayout = (RelativeLayout) findViewById(R.id.rl_random_contains);
		contentText = (TextView) findViewById(R.id.tv_content);
		sendFailText = (TextView) findViewById(R.id.tv_sendMsg_fail);
		ll_avai_num = (LinearLayout) findViewById(R.id.ll_avai_num);
		refreshImg = (ImageView) findViewById(R.id.refresh_img);
		codeEdit = (EditText) findViewById(R.id.login_avai_num);
		loginButton = (Button) findViewById(R.id.addAccount_login);
		forgetButton = (Button) findViewById(R.id.addAccount_forgePassword);
		phoneEdit = (EditText) findViewById(R.id.addAccount_phoneNumber);
		passwordEdit = (ClearEditText) findViewById(R.id.addAccount_password);
		progressDialog = new ProgressDialog(this, "添加账户中...");

		// Splash configuration cached in the application data map is preferred; BeanHolder
		// supplies one otherwise. Message 0x01 still replaces a null homeConfig with an empty
		// HomeConfig.
		homeConfig = (HomeConfig) app.getDataMap().get("splash_data");
		if (homeConfig == null) {
			homeConfig = BeanHolder.getBean();
		}
		titleBar = (TitleBar) findViewById(R.id.accoun_add_titlebar);
		titleBar.setArrowBackButtonListener(new GoHomeClickListener(this));
		titleBar.setTitle("忘记手势密码");

		// setCompoundDrawables draws a drawable within its current bounds, so without these calls
		// the icons would have zero size and not appear.
		phoneSelectIcon.setBounds(0, 0, phoneSelectIcon.getMinimumWidth(), phoneSelectIcon.getMinimumHeight());
		phoneNormalIcon.setBounds(0, 0, phoneNormalIcon.getMinimumWidth(), phoneNormalIcon.getMinimumHeight());
		lockSelectIcon.setBounds(0, 0, lockSelectIcon.getMinimumWidth(), lockSelectIcon.getMinimumHeight());
		lockNormalIcon.setBounds(0, 0, lockNormalIcon.getMinimumWidth(), lockNormalIcon.getMinimumHeight());
		clearIcon.setBounds(0, 0, clearIcon.getMinimumWidth(), clearIcon.getMinimumHeight());
		availNumEndIcon.setBounds(0, 0, availNumEndIcon.getMinimumWidth(), availNumEndIcon.getMinimumHeight());
		availNumIcon.setBounds(0, 0, availNumIcon.getMinimumWidth(), availNumIcon.getMinimumHeight());
		Intent in = getIntent();
		if (in != null) {
			// A number passed as "loginNum" wins. Only when that leaves the field empty is the
			// last stored account used.
			phoneEdit.setText(in.getStringExtra("loginNum"));
			gestureExtra = in.getStringExtra("shoushi");
			in.removeExtra("shoushi");
		}
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {// 获取上一次登录的账号
			if (accountDao == null) {
				accountDao = new AccountDao(this);
			}
			AccountInfo tb = accountDao.getLastAccount();

			if (tb != null) {
				phoneEdit.setText(tb.phoneNumber);
			}
		}
		// Once a number is filled in from the intent or the last account, the field is locked, so
		// the flow always runs against that number.
		if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
			phoneEdit.setFocusable(false);
			phoneEdit.setEnabled(false);
		}
	}

	/**
	 * Checks run in order: empty number, empty password, number format, password length exactly 6,
	 * then the SMS code when its row is visible. Each failure replaces any open dialog with a
	 * message, and the method returns true only when every check passes. Example: password "12345"
	 * passes the emptiness check, fails the length check and shows login_check_six. An SMS code
	 * shorter than 6 still passes when the random-code panel is visible, since that login sends
	 * the random code instead.
	 */
	final boolean validateLoginInput() {
		boolean b = false;
		phoneNumber = phoneEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		smsCode = smsCodeEdit.getText().toString().trim();
		if (phoneNumber.equals("") || password.equals("")) {
			if (TextUtils.isEmpty(phoneNumber)) {
				if (messageDialog != null) {
					messageDialog.dismiss();
				}
				showDialogWithListener(resources.getString(R.string.login_check_null), new String("确认"), new HideDialogClickListener(GestureStartActivityCheck.this));
			} else if (TextUtils.isEmpty(password)) {
				if (messageDialog != null) {
					messageDialog.dismiss();
				}
				showDialogWithListener(resources.getString(R.string.login_check_six), new String("确认"), new ExitDialogClickListener(GestureStartActivityCheck.this));
			}
		} else if (!CommonUtils.isMobileNumber(phoneNumber)) {
			if (messageDialog != null) {
				messageDialog.dismiss();
			}
			showDialogWithListener(resources.getString(R.string.login_check_error), new String("确认"), new GoLoginClickListener(GestureStartActivityCheck.this));
		} else if (password.length() != 6) {
			if (messageDialog != null) {
				messageDialog.dismiss();
			}
			showDialogWithListener(resources.getString(R.string.login_check_six), new String("确认"), new CloseDialogClickListener(GestureStartActivityCheck.this));
		} else if (smsPasswordLayout.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(smsCode) || smsCode.length() < 6) {
				if (randomCodeLayout.getVisibility() == View.VISIBLE) {
					b = true;
				} else {
					if (messageDialog != null) {
						messageDialog.dismiss();
					}
					showDialogWithListener(resources.getString(R.string.forget_pwd_service_sms), new String("确认"), new DialogDismissClickListener(GestureStartActivityCheck.this));
				}
			} else {
				b = true;
			}
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * Number-only check for flows that need no password. It shows a dialog for an empty or badly
	 * formatted number and returns true only for a valid mobile number.
	 */
	protected boolean validatePhoneNumber() {
		boolean b = false;
		phoneNumber = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			showDialogWithListener(getString(R.string.login_check_null), new String("确认"), new NullSafeCloseClickListener(this));
		} else {
			if (!CommonUtils.isMobileNumber(phoneNumber)) {
				showDialogWithListener(getString(R.string.login_check_error), new String("确认"), new NullSafeDismissClickListener(this));
			} else {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Same number checks as validatePhoneNumber, but it reports them by toast. It also copies the
	 * password field into the static password without checking it.
	 */
	final boolean validateAccountInput() {
		boolean b = false;
		phoneNumber = phoneEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();

		if (phoneNumber.equals("")) {
			MessageUtil.showToast(this, resources.getString(R.string.login_check_null), 2);
		} else {
			if (!CommonUtils.isMobileNumber(phoneNumber)) {
				MessageUtil.showToast(this, resources.getString(R.string.login_check_error), 2);
			} else {
				b = true;
			}
		}
		return b;
	}

	/**
	 * When the screen was opened from a home-item click, a "link" extra must be present, because
	 * link2.equals is called on it. Links 7001, 7002 and 7003 open the activity mapped to that
	 * code with place "1", "2" or "3". Any other link opens the logged-in home twice: first
	 * without extras, then carrying pkgCode. Without that flag, the logged-in number is sent to
	 * the Mine fragment as message 0x2222 when its handler exists.
	 */
	final void finishWithResult() {
		dismissProgress();
		if (getIntent().getBooleanExtra("isFromUnloginHomeItemClick", false)) {
			Map<String, String> extra = new HashMap<String, String>();
			String pkgCode2 = getIntent().getStringExtra("pkgCode");
			String link2 = getIntent().getStringExtra("link");
			if (link2.equals("7001")) {
				extra.put("place", "1");
				FloorNavigator.startActivityByClassName(GestureStartActivityCheck.this, extra, CommonUtils.getActivityNameByCode(Integer.parseInt(link2)));
				finish();
			} else if (link2.equals("7002")) {
				extra.put("place", "2");
				FloorNavigator.startActivityByClassName(GestureStartActivityCheck.this, extra, CommonUtils.getActivityNameByCode(Integer.parseInt(link2)));
				finish();
			} else if (link2.equals("7003")) {
				extra.put("place", "3");
				FloorNavigator.startActivityByClassName(GestureStartActivityCheck.this, extra, CommonUtils.getActivityNameByCode(Integer.parseInt(link2)));
				finish();
			} else {
				extra.put("pkgCode", pkgCode2);
				// 切换到登录后首页
				FloorNavigator.startActivityByClassName(GestureStartActivityCheck.this, null, LoginedHomeActivity.TAG);
				FloorNavigator.startActivityByClassName(GestureStartActivityCheck.this, extra, LoginedHomeActivity.TAG);
				finish();
			}
		} else {
			Message msg = Message.obtain();
			msg.what = 0x2222;
			msg.obj = application.getDataMap().get(
					"currentLoginNumber");
			if (MineFragment20160204.mainHandler != null) {
				MineFragment20160204.mainHandler.sendMessage(msg);
			}
			finish();
		}
	}

	/**
	 * Each call makes a fresh random key and stores it in AppConfig.desKey. The password is
	 * encrypted with that key, and the key itself is encrypted and sent as "secret". The
	 * random-code panel's visibility picks loginType "4" with randomCode, or "1". phoneNumber,
	 * password and smsCode must already be set by validateLoginInput.
	 */
	public String buildLoginBody() {
		JSONObject request = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			AppConfig.desKey = CommonUtils.getRandomString();
			String encryptedPassword = Base64Cipher.encryptWithKey(password, AppConfig.desKey);
			String secret = Base64Cipher.encrypt(AppConfig.desKey);
			body.put("mobileNo", phoneNumber);
			body.put("password", encryptedPassword);
			body.put("withExt", "0");
			body.put("secret", secret);
			body.put("smsCode", smsCode);
			body.put("uuid", uuid);
			if (randomCodeLayout.getVisibility() == View.VISIBLE) {
				body.put("randomCode", randomCode);
				body.put("loginType", "4");
			} else {
				body.put("loginType", "1");
			}
			request.put("body", body);
		} catch (JSONException e) {
		}
		return request.toString();
	}

	/**
	 * Safe to call when the dialog is already closed, because it only dismisses a showing dialog.
	 */
	final void dismissProgress() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// 处理回调消息
	@Override
	public void onMessage(Message msg) {
		// Every branch reuses this RequestHelper, and the listener is set before the switch so
		// that requests posted below carry it.
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setListener(new DismissTimeoutCallback(GestureStartActivityCheck.this));
		switch (msg.what) {
		case 0: {
			// Marks the selected index as 3, then loads user info for the session that
			// LoginResponseRunnable just stored.
			FloorState.selectedIndex = 3;
			MenuItem2 item = (MenuItem2) msg.obj;
			new UserInfoLoader(application, new AsyncResultCallback(this)).load();
			break;
		}
		case 0x01: {
			if (homeConfig == null) {
				homeConfig = new HomeConfig();
			}
			// Splash data is requested only when the image or either date is missing. It is posted
			// before the login request.
			if (homeConfig.splashImage == null || homeConfig.splashBegin == null || homeConfig.splashEnd == null) {
				requestSplashData();
			}
			requestHelper.setSync(true);
			requestHelper.setListener(new DismissTimeoutCallback(GestureStartActivityCheck.this));
			requestHelper.setListener(new DismissTimeoutCallback(GestureStartActivityCheck.this));
			// buildLoginBody runs here, so the validated static inputs must already be in place.
			requestHelper.post(resources.getString(R.string.login), buildLoginBody(), loginResult);
			break;
		}
		case 2: {
			// Reached for a failed login. A null obj, as sent after a JSON parse failure, gives
			// the generic toast; otherwise the server's title and link text are shown. The Mine
			// fragment is told with 0x1212 either way.
			FloorState.selectedIndex = 1;
			MenuItem2 item = (MenuItem2) msg.obj;
			if (item == null) {
				MessageUtil.showToast(this, "添加账户失败！", 2);
			} else {
				showDialogWithListener(String.valueOf(item.title) + item.link, new String("确认"), new NullSafeCancelClickListener(this));
			}
			if (MineFragment20160204.mainHandler != null) {
				MineFragment20160204.mainHandler.sendEmptyMessage(0x1212);
			}
			dismissProgress();
			break;
		}
		case 85:
			// Reveals the "no code received" hint. Its click listener, set in bindListeners,
			// handles the switch to the random-code path.
			sendFailText.setVisibility(View.VISIBLE);
			sendFailText.setText("收不到动态密码？");
			break;
		case 102:// 刷新验证码
			// optJSONObject("status") is dereferenced directly, so this branch expects the
			// response to carry a status object.
			if (responseData != null && responseData.optJSONObject("status").optInt("code") == 0) {
				JSONObject data = responseData.optJSONObject("data");
				if (data != null) {
					// 取得uuid
					uuid = data.optString("uuid");
					// 设置验证码图片
					String path = "/user/verifyCode?uuid=" + uuid + "&" + System.currentTimeMillis();
					// The current time in the query makes each image URL distinct, so the image
					// loader fetches a new verification image instead of reusing a cached one.
					ImageLoader.getInstance().displayImage(
							"https://service.example:1443/api" + path,
							refreshImg);
				}
			}
			break;
		case 4003: {
			// Switches from SMS to random-code login. The SMS row hides, the random-code panel
			// shows, and the 30-minute countdown starts (1801000 ms in 1000 ms steps). The hint
			// text then offers a way back to the SMS path.
			dismissLoading();
			if (dynamicCodeResponse != null && dynamicCodeResponse.optJSONObject("data") != null) {
				JSONObject json = dynamicCodeResponse.optJSONObject("data");
				JSONObject jsonStatus = dynamicCodeResponse.optJSONObject("status");
				if (jsonStatus != null && jsonStatus.optInt("code") == 0) {
					sendFailText.setText("切换回下发动态码方式");
					// 显示验证码界面
					randomCodeLayout.setVisibility(View.VISIBLE);
					smsPasswordLayout.setVisibility(View.GONE);
					randomCode = json.optString("randomCode");
					port = json.optString("port");
					// fullText only locates the link: it is built without the "）" that
					// spanstring's rendered text contains after randomCode. That puts "点击刷新" one
					// character later in the rendered text, which setClickableLinkSpan makes up
					// for with its start + 1. The offset holds only while failPrefix renders to
					// the same characters in both strings.
					String fullText = failPrefix + "（" + randomCode + "发送至" + port + "有效时间还剩" + 1800 + "秒。点击刷新" + failSuffix;
					String spanstring = failPrefix + "（" + "<strong><font color=\"#000000\">" + randomCode + "</font></strong>" + "）" + "发送至" + "<strong><font color=\"#000000\">" + port + "</font></strong>" + "有效时间还剩" + 1800 + "秒。" + "<font color=\"#3390e8\">点击刷新</font><br/>" + failSuffix;
					int start = fullText.indexOf("点击刷新");
					setClickableLinkSpan(spanstring, start, start + 5);
					refreshTimer.start();
				}
			}
			break;
		}
		case 4006: {
			JSONObject jsonObject = (JSONObject) msg.obj;
			JSONObject json = jsonObject.optJSONObject("data");
			JSONObject jsonStatus = jsonObject.optJSONObject("status");
			// Acts only on status code 0 with a data object. A popup appears only when "bombBox"
			// is true: buttonType "1" gives one button, "2" gives two where the second-listed
			// (button1) follows the item, and any other type shows nothing.
			if (jsonStatus != null && jsonStatus.optInt("code") == 0 && json != null) {
				FloorItemBean item = HomeFloorRenderer.parseFloorItemJson(json.optJSONObject("item"));
				boolean isBombBox = json.optBoolean("bombBox");
				String button1 = json.optString("button1");
				String button2 = json.optString("button2");
				String buttonType = json.optString("buttonType");
				String content = json.optString("content");
				String remindTitle = json.optString("remindTitle");
				if (isBombBox) {
					if ("1".equals(buttonType)) {
						// 单按钮 确定
						showDialogDeprecated(remindTitle, content, new String[] { button1 }, new DismissFloorDialogClickListener(GestureStartActivityCheck.this));
						// This break leaves the whole switch, so the two-button check below is
						// skipped.
						break;
					}
					if ("2".equals(buttonType)) {
						// 双按钮 取消 确定
						showDialogDeprecated(remindTitle, content, new String[] { button2, button1 }, new FloorItemClickListener(GestureStartActivityCheck.this, item), new CloseFloorDialogClickListener(GestureStartActivityCheck.this));
					}
				}
			}
			break;
		}
		case 8193: {
			// The first button, 取消, gets the dismiss-and-finish listener; the second, 确定, gets the
			// cancel-dialog listener.
			warningDialog = new com.elsavel.cm.busihall.ui.custom.MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new View.OnClickListener[] { new DismissAndFinishClickListener(GestureStartActivityCheck.this), new CancelDialogClickListener(GestureStartActivityCheck.this) });
			warningDialog.show();
			break;
		}
		case 8194: {
			requestHelper.setSync(true);
			requestHelper.setListener(new DismissTimeoutCallback(GestureStartActivityCheck.this));
			requestHelper.setListener(new RefreshActionCallback(GestureStartActivityCheck.this));
			// Cleared before posting so that message 8195 skips, rather than rereading, the result
			// of an earlier send while this one is pending.
			sendSmsResponse = null;
			requestHelper.post(resources.getString(R.string.send_msg), buildSendSmsBody(), openCardResult);
			break;
		}
		case 8195: {
			if (sendSmsResponse == null) {
				break;
			}
			try {
				// Status 0 shows the server message and restarts the 60-second wait. The repeating
				// task is scheduled only the first time, so later sends reset count without adding
				// a second ticker. Any other status shows the message in a dialog.
				if (sendSmsResponse.getJSONObject("status").getInt("code") == 0) {
					MessageUtil.showToast(GestureStartActivityCheck.this, sendSmsResponse.getJSONObject("status").optString("msg"), 1);
					count = 60;
					if (!timerScheduled) {
						timerScheduled = true;
						smsTimer.schedule(new RefreshTimerTask(GestureStartActivityCheck.this), 1000, 1000);
					}
				} else {
					showDialogWithListener(sendSmsResponse.getJSONObject("status").optString("msg"), new String("确认"), new NullSafeHideClickListener(GestureStartActivityCheck.this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		case REFRESH:
			// Example: after a successful send count is 60. The first tick shows "已发送(59s)", and
			// the tick that takes count from 1 to 0 shows "已发送(0s)". Only the next tick restores
			// "重新获取" and makes the text clickable again.
			if (count <= 0) {
				count = 0;
				sendCodeText.setText("重新获取");
				sendCodeText.setClickable(true);
			} else {
				count--;
				sendCodeText.setText("已发送(" + count + "s)");
				sendCodeText.setClickable(false);
			}
			break;
		case 20000:
			MessageUtil.showToast(GestureStartActivityCheck.this, "网络异常，请检查后重试", 2);
			break;
		default:
			break;
		}
	}

	// 发送短信的Body
	private String buildSendSmsBody() {
		JSONObject request = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", phoneNumber);
			request.put("body", body);
			request.put("type", "true");
		} catch (JSONException e) {
		}
		return request.toString();
	}

	/**
	 * Posts the device description to the splash endpoint. splashResult receives the reply.
	 */
	private void requestSplashData() {
		final RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setListener(new DismissTimeoutCallback(GestureStartActivityCheck.this));
		requestHelper.setSync(true);
		requestHelper.post(getResources().getString(R.string.splash), CommonUtils.buildDeviceJson(this), splashResult);
	}

	JSONObject sendSmsResponse;

	/**
	 * Parses the login reply into a callback message. Code 0 stores the number, an isLogin flag
	 * and the home data in the application map, then sends message 0 with a MenuItem2 carrying the
	 * token from "data.key". Codes that JsonResultHelper classes as login errors are passed to it
	 * with 0 and 2. Any other code is tracked and sent as message 2 with "retryTimes". Unparseable
	 * JSON sends an empty message 2, which onMessage reports as a generic failure.
	 */
	class LoginResponseRunnable implements Runnable {

		private String responseBody;

		public LoginResponseRunnable(String responseBody) {
			this.responseBody = responseBody;
		}

		@Override
		public void run() {
			try {
				JSONObject json = new JSONObject(responseBody);
				JSONObject jsonStatus = json.getJSONObject("status");
				JSONObject data = json.optJSONObject("data");
				int code = jsonStatus.optInt("code");
				Message message = callbackHandler.obtainMessage();
				BalanceMessage b = new BalanceMessage();
				Map<String, Object> map = application.getDataMap();
				// 登录成功
				if (code == 0) {
					WebtrendsUtil.trackEventWithCgName("/Login ", "添加账号", "登录", "登录成功", null);

					map.put("currentLoginNumber", phoneNumber);
					map.put("isLogin", true);
					if (data != null) {
						b.token = data.optString("key");
					}
					MenuItem2 item = new MenuItem2(code, jsonStatus.optString("msg"), b);
					item.enabled = json.optBoolean("success");
					item.userInfo = new MenuItem2.UserInfo(data);
					map.put("homeData", item);
					message.obj = item;
					message.what = 0;
					callbackHandler.sendMessage(message);
				} else if (JsonResultHelper.isLoginErrorCode(Integer.valueOf(code))) {
					JsonResultHelper.dispatchResponse(json, callbackHandler, code, 0, 2);
				} else {
					WebtrendsUtil.trackEventWithCgName("/Login ", "添加账号", "登录", "登录失败", code + " " + jsonStatus.optString("msg"));

					MenuItem2 item = new MenuItem2(code, jsonStatus.optString("msg"), data == null ? "" : data.optString("retryTimes"));
					message.what = 2;
					item.enabled = json.optBoolean("success");
					message.obj = item;
					callbackHandler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				callbackHandler.sendEmptyMessage(2);
			}
		}

	}

	/**
	 * Routes on the "return_befor_login" extra; 0 or an unknown value routes nowhere extra. For
	 * the broadcast cases, the same Intent is sent first with its specific action and then again
	 * after its action is overwritten with the general success action. Every path ends with that
	 * general success broadcast.
	 */
	final void redirectAfterLogin() {
		Intent intent = new Intent();
		int i = getIntent().getIntExtra("return_befor_login", 0);
		if (i == 2000) {// 跳转到费用清单
			FloorNavigator.startActivityByClassName(GestureStartActivityCheck.this, null, ServiceFeeBill.className);
		} else if (i == 2001) {
			FloorNavigator.startActivityByClassName(GestureStartActivityCheck.this, null, ChargeDetailHome.TAG);
		} else if (i == 203) {// 查询积分
			intent.setAction("com.elsavel.cm.login.success.query.score");
			sendBroadcast(intent);
		} else if (i == 205) {
			intent.setAction("com.elsavel.cm.login.success.query.btn");
			sendBroadcast(intent);
		} else if (i == 206) {// 查询成员反馈接收情况
			intent.setAction("com.elsavel.cm.login.success.query.group.status");
			sendBroadcast(intent);
		} else if (i == 210) {// 跳转到彩种选择页面
			intent.setAction("com.elsavel.cm.login.success.goto.lottery");
			sendBroadcast(intent);
		} else if (i == 211) {// 跳转到刮刮乐彩种选择页面
			intent.setAction("com.elsavel.cm.login.success.goto.scratch");
			sendBroadcast(intent);
		} else if (i == 209) {// 跳转到查询话费充值记录
			FloorNavigator.startActivityByClassName(GestureStartActivityCheck.this, null, ServiceRechargeHistory.TAG);
		} else if (i == 202) {// 跳转到充值页面
			String cellNum = "";
			Bundle bundle = getIntent().getExtras();
			// For the recharge page, "cellNum" defaults to "" when the extras lack it.
			if (bundle != null && bundle.containsKey("cellNum")) {
				cellNum = bundle.getString("cellNum");
				bundle.remove("cellNum");
			}
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("cellNum", cellNum);
			FloorNavigator.startActivityByClassName(GestureStartActivityCheck.this, extra, ServiceRechargeing.TAG);
		}

		intent.setAction("com.elsavel.cm.login.success");
		sendBroadcast(intent);
	}

	/**
	 * The number is always stored encrypted under "p_n". The password goes under "p_p" only when
	 * rememberPassword is true, otherwise "". The flag itself goes under "p_i_r".
	 */
	final void saveCredentials() {
		prefsEditor = prefs.edit();
		if (this.rememberPassword) {
			prefsEditor.putString("p_n", desUtil.strEnc(phoneNumber, "1111", "2222", "3333")).commit();
			prefsEditor.putString("p_p", desUtil.strEnc(password, "1111", "2222", "3333"));
		} else {
			prefsEditor.putString("p_n", desUtil.strEnc(phoneNumber, "1111", "2222", "3333")).commit();
			prefsEditor.putString("p_p", "");
		}
		prefsEditor.putBoolean("p_i_r", rememberPassword);
		prefsEditor.commit();
	}

	@Override
	protected void onDestroy() {
		// Both timers are cancelled so no tick reaches the handler after the screen closes. The
		// handler is then released from the manager.
		super.onDestroy();
		smsTimer.cancel();
		refreshTimer.cancel();
		handlerManager.removeHandler(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back or home ends the flow: it notifies sharedHandler, clears isLogin and opens
		// HomeActivity with this screen's extras. For the number on screen it deletes the stored
		// gesture password, turns auto-login off and saves an empty login value.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			if (sharedHandler != null) {
				sharedHandler.sendEmptyMessage(777);
			}
			clearLoginState();
			Intent intent = new Intent();
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			intent.setClass(GestureStartActivityCheck.this, HomeActivity.class);
			startActivity(intent);
			gesturePwdStore.deleteByPhone(phoneEdit.getText().toString());
			accountDao.setAutoLogin(phoneEdit.getText().toString(), false);
			accountDao.saveLogin(phoneEdit.getText().toString(), "");
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void clearLoginState() {
		application.getDataMap().put("isLogin", false);
	}

	/**
	 * The float window service starts only when state is true and the user is logged in. Every
	 * other case hides both windows and stops the service.
	 */
	void toggleFloatWindow(boolean state) {
		Intent service = new Intent(this, FloatWindowService.class);
		if (state && CommonUtils.isLoggedIn(this)) {
			this.startService(service);
		} else {
			FloatWindowManager.hideBigWindow(this);
			FloatWindowManager.hideSmallWindow(this);
			this.stopService(service);
		}
	}

	/**
	 * Marks the number for auto-login and fingerprint use and makes it the last login, then calls
	 * deleteOldest on the account store.
	 */
	final void saveAccountState() {
		accountDao.setAutoLogin(phoneNumber, true);
		accountDao.setFingerPrint(phoneNumber, true);
		accountDao.setLastLogin(phoneNumber);
		accountDao.deleteOldest();
	}

	// 显示错误信息
	public void showDialogWithListener(String text, String rightButtonText, android.view.View.OnClickListener listener) {
		messageDialog = new MessageDialog(GestureStartActivityCheck.this, text, rightButtonText, listener);
		messageDialog.setCancelable(false);
		if (!messageDialog.isShowing()) {
			messageDialog.show();
		}
	}

	// 通过反射禁止输入框获取焦点时弹出系统软键盘
	public void disableSoftInput(EditText editText) {
		// API 16 and above use setShowSoftInputOnFocus, and API 14 to 15 use
		// setSoftInputShownOnFocus. Older versions, or a missing method, fall back to TYPE_NULL,
		// which also stops normal text input. getMethod finds only public methods, so a non-public
		// method on a given version also lands in the NoSuchMethodException fallback.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		int currentapiVersion = Build.VERSION.SDK_INT;
		String methodName = null;
		if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
			methodName = "setShowSoftInputOnFocus";
		} else if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			methodName = "setSoftInputShownOnFocus";
		}

		if (methodName == null) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			try {
				Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, false);
			} catch (NoSuchMethodException e) {
				editText.setInputType(InputType.TYPE_NULL);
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

	/**
	 * Adds one tb_count row per phone number, with the device id, the first time the number is
	 * seen; later calls find the row and insert nothing.
	 */
	final void recordAccountOnce() {
		if (!databaseHelper.hasRows("SELECT * FROM tb_count WHERE phoneNumber = ?", new String[] { phoneNumber })) {
			databaseHelper.executeSql("INSERT INTO tb_count(phoneNumber, deviceId) VALUES (?,?)", (Object[]) new String[] { phoneNumber, NetworkTypeUtil.getDeviceId(this) });
		}
	}

	/**
	 * start and end are positions in the plain-text string built by message 4003. The span covers
	 * start + 1 to end, the four characters of "点击刷新" as they appear once the HTML is rendered.
	 * Without LinkMovementMethod the span would show but not respond to taps.
	 */
	void setClickableLinkSpan(String text, int start, int end) {
		// 使用带样式的文本
		SpannableString ss = new SpannableString(Html.fromHtml(text));
		// 自定义可点击的span
		ss.setSpan(new DynamicPasswordSpan(this), start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置span文本 显示到控件中
		contentText.setText(ss);
		// 设置按钮是可以点击的 否则不能响应点击事件
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
	}


}
