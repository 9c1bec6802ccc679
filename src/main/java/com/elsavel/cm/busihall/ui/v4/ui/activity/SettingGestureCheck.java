/*
 * Verifies a phone number and six-digit service password, optionally with an SMS or random code,
 * before the gesture password is reset or recovered. onCreate resolves views and attaches
 * listeners. Results of clicks and network calls reach onMessage as handler messages through the
 * HandlerManager handler, and onMessage then drives the login post, SMS sending, countdown and
 * random-code display. LoginResponseTask parses the login reply and posts what 0 or 2 back to the
 * same handler. onRefresh reads the static phoneNumber, password and smsCode fields that
 * validateLoginInput fills, so validation has to run before the login body is built.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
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
import com.elsavel.cm.busihall.util.SecureKeyboard;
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
import com.elsavel.cm.busihall.ui.v4.LoginState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MineFragment20160204;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ClearEditText;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ConfirmDialog;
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
import com.elsavel.cm.busihall.service.ThreadPoolManager;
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
 */
public class SettingGestureCheck extends BaseActivity implements MessageCallback {
	private MainFrame mainFrame;
	/**
	 * Private preferences file "p_r_p"; saveLoginCredentials writes the encrypted number, the
	 * password and the remember flag here.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	// 是否记住密码
	private boolean rememberLogin = true;

	private Resources resources;

	// 页面来源
	private int source = 0;
	private Button loginButton, forgePasswordButton;
	EditText phoneNumberInput;
	ClearEditText passwordInput;
	private HandlerManager handlerManager;
	HandlerManager.CallbackHandler messageHandler;
	/**
	 * These are static, so they outlive this activity. addRandomCodeJson reuses phoneNumber
	 * whenever it is already non-empty rather than rereading the input.
	 */
	public static String phoneNumber, password;
	Drawable phoneIconSelected, phoneIconNormal, lockIconSelected,
	lockIconNormal, deleteIcon;
	/**
	 * Used only by saveLoginCredentials to encrypt the stored number and password.
	 */
	private DesUtil desUtil = new DesUtil();

	// 图片验证码
	EditText availNumInput;
	EditText smsCodeInput;
	// 获取动态短信验证码按钮
	private TextView getCodeButton;
	private ImageView refreshImage;
	ImageView deleteImage;
	private LinearLayout availNumLayout;// 图片验证码布局
	LinearLayout  shortPasswordLayout;// 动态密码
	ProgressDialog loadingDialog;
	/**
	 * Passed to the login post in onMessage case 1.
	 */
	private ResultCallback loginCallback = new SettingGestureLoginCallback(this);
	/**
	 * Read by onMessage case 102; only a status code of 0 with a data node leads to loading the
	 * captcha image.
	 */
	private JSONObject captchaResponse;
	/**
	 * verifyResponse feeds case 4003. statusResponse is set to null before each SMS post, so case
	 * 8195 does nothing until a fresh response arrives.
	 */
	JSONObject verifyResponse, statusResponse;
	/**
	 * Callback for the send_msg post issued in case 8194.
	 */
	private ResultCallback sendMsgCallback = new GestureCheckJsonCallback(this);
	/**
	 * Callback for the splash post that requestSplashData makes when the cached HomeConfig lacks
	 * tabs, placeholders or services.
	 */
	private ResultCallback splashCallback = new GestureCheckSplashDataCallback(this);
	RelativeLayout randomCodeLayout;
	private TextView contentText;

	Drawable availNumIcon, availNumEndIcon;

	/**
	 * Static, and reset by findViews to a value from 0 to 9 each time the screen is built.
	 */
	static int randomIndex = 1;

	private Random random4;

	// 倒计时秒数
	private int countdownSeconds = 0;
	// 计时器是否已启动
	private boolean countdownStarted = false;
	// 用于存放请求短信验证码的Timer对象
	private Timer countdownTimer = new Timer();
	/**
	 * Filled from the verify response in case 4003. randomCode is then sent by onRefresh while the
	 * random-code layout is visible.
	 */
	String randomCode, port;
	/**
	 * The two message parts are loaded from string resources in onCreate and wrapped around the
	 * random code text in case 4003.
	 */
	public static String smsCode, sendMsgFailPrefix, sendMsgFailSuffix;
	/**
	 * Starts as the device id (initDefaults) and is replaced by the captcha uuid in case 102. It
	 * is sent as "uuid" in the login body.
	 */
	private String uuid;

	TextView sendMsgFailText; // 收不到动态密码提示
	HomeConfig splashData19;
	/**
	 * Static; when set, onKeyDown sends it message 777 before finishing.
	 */
	public static Handler callbackHandler;
	public static String defaultValue = "";
	/**
	 * Taken from the "shoushi" intent extra, which is then removed from the intent.
	 */
	private String gestureCode;
	DatabaseHelper databaseHelper;
	GesturePwdStore messageHelper;
	private AccountDao dataManager;
	HomeFloorRenderer floorHelper;
	ThreadPoolManager storage;

	private TitleBar titleBar;
	SecureKeyboard appUtil;

	MessageDialog alertDialog10;
	ElsaVelApplication application, app92;
	/**
	 * Runs 1801 × 1000 = 1,801,000 ms with a 1000 ms tick, one second longer than the 1800 seconds
	 * quoted in the text built by case 4003. It is started there and cancelled in onDestroy.
	 */
	CountDownTimer refreshTimer = new GestureCheckCountDownTimer(this, 1801 * 1000, 1000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_account20160811);

		// application and resources must be set before findViews runs, because findViews loads
		// drawables through resources and reads splash data from the application map.
		application = (ElsaVelApplication) getApplication();
		databaseHelper = new DatabaseHelper(this);
		dataManager = new AccountDao(this);
		messageHelper = new GesturePwdStore(this);

		sendMsgFailPrefix = this.getString(R.string.send_msg_fail1);
		sendMsgFailSuffix = this.getString(R.string.send_msg_fali);
		Bundle bundle = getIntent().getExtras();
		// The page source is read once, and the key is then removed from the bundle that was
		// fetched.
		if (bundle != null && bundle.containsKey("source")) {
			this.source = bundle.getInt("source");
			bundle.remove("source");
		}

		app92 = (ElsaVelApplication) getApplication();
		handlerManager = HandlerManager.getInstance();
		// Registers this activity for message delivery; onDestroy removes the registration so
		// later messages are not sent to a dead screen.
		messageHandler = handlerManager.getHandler(this);
		mainFrame = getMainFrame();
		resources = this.getResources();
		prefs = getSharedPreferences("p_r_p", MODE_PRIVATE);
		findViews();
		bindListeners();
		initDefaults();
	}



	private void initDefaults() {
		// Both code layouts start hidden, so the SMS check in validateLoginInput cannot fail until
		// some path shows shortPasswordLayout.
		shortPasswordLayout.setVisibility(View.GONE);
		sendMsgFailText.setVisibility(View.GONE);
		randomCodeLayout.setVisibility(View.GONE);
		uuid = NetworkTypeUtil.getDeviceId(this);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		// clickListener is an instance field initializer, so it is already set here during
		// onCreate even though it is declared further down. One listener serves all four views.
		getCodeButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		forgePasswordButton.setOnClickListener(clickListener);
		deleteImage.setOnClickListener(clickListener);
		// Drawable bounds were set in findViews, which runs before this; without bounds
		// setCompoundDrawables would draw the icons at zero size.
		updateDrawables();

		phoneNumberInput.addTextChangedListener(new PhoneNumberTextWatcher(this));
		// The system keyboard is suppressed for the phone, password and SMS inputs. availNumInput
		// is not passed to disableSoftKeyboard.
		disableSoftKeyboard(phoneNumberInput);
		phoneNumberInput.setOnTouchListener(new GestureCheckTouchListener(this));

		passwordInput.addTextChangedListener(new SettingGestureInputWatcher(this));
		disableSoftKeyboard(passwordInput);
		passwordInput.setOnTouchListener(new SettingGestureFocusTouchListener(this));
		// 验证码
		availNumInput.addTextChangedListener(new SettingGestureCodeWatcher(this));
		availNumInput.setOnTouchListener(new SettingGestureCodeTouchListener(this));
		disableSoftKeyboard(smsCodeInput);
		smsCodeInput.setOnTouchListener(new SettingGestureClearTouchListener(this));
		smsCodeInput.addTextChangedListener(new SettingGestureClearWatcher(this));
		sendMsgFailText.setOnClickListener(new SettingGestureResendListener(this));
	}

	protected void requestRandomCode(final int type) {
		// 先判断用户手机号是否为空，如为空则提示
		if (TextUtils.isEmpty(phoneNumberInput.getText().toString().trim())) {
			// An empty number only shows a toast; no loading indicator is shown and no request is
			// sent.
			MessageUtil.showToast(this,
					this.getString(R.string.login_check_null), 0);
		} else {
			showRandomLoading();
			RequestHelper requestHelper = RequestHelper.getInstance();
			// The timeout listener is set on the shared RequestHelper before the post. The request
			// callback carries the caller's type so the response handler can act on it.
			requestHelper.setListener(new SettingGestureTimeoutCallback(this));
			// 请求随机码短信接口
			requestHelper.post(
					this.getString(R.string.getRandomCodeSms),
					addRandomCodeJson(),
					new SettingGestureRequestCallback(this, type));

		}

	}

	private String addRandomCodeJson() {
		// The input is read only when the static number is empty; otherwise a value left by
		// earlier validation is sent.
		if (TextUtils.isEmpty(phoneNumber)){
			// 获取用户手机号码
			phoneNumber = phoneNumberInput.getText().toString().trim();
		}
		// 封装JSON传递
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// The result has the shape {"body":{"mobileNo":"<number>"},"type":"true"}. A
			// JSONException is swallowed, and whatever was built so far is returned.
			body.put("mobileNo", phoneNumber);
			json.put("body", body);
			json.put("type", "true");
		} catch (JSONException e) {

		}
		return json.toString();
	}

	private void updateDrawables() {
		// 更新Drawable
		if (TextUtils.isEmpty(phoneNumberInput.getText().toString().trim())) {
			phoneNumberInput.setCompoundDrawables(phoneIconNormal, null, null, null);
		} else {
			phoneNumberInput.setCompoundDrawables(phoneIconSelected, null, null, null);
		}
		if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
			passwordInput.setCompoundDrawables(lockIconNormal, null, null, null);
		} else {
			passwordInput.setCompoundDrawables(lockIconSelected, null, null, null);
		}
		if (TextUtils.isEmpty(availNumInput.getText().toString().trim())) {
			availNumInput.setCompoundDrawables(availNumIcon, null, null, null);
		} else {
			availNumInput.setCompoundDrawables(availNumEndIcon, null, null, null);
		}
	}


	private View.OnClickListener clickListener = new SettingGestureClickListener(this);

	/**
	 * 初始化组件
	 */
	private void findViews() {
		random4 = new Random();
		floorHelper = new HomeFloorRenderer(this);
		// nextInt(10) yields 0 through 9 inclusive.
		randomIndex = random4.nextInt(10);
		phoneIconSelected = resources.getDrawable(R.drawable.login_phone_select_4);
		phoneIconNormal = resources.getDrawable(R.drawable.login_phone_normal_4);
		lockIconSelected = resources.getDrawable(R.drawable.lock_select_4);
		lockIconNormal = resources.getDrawable(R.drawable.lock_normal_4);
		deleteIcon = resources.getDrawable(R.drawable.login_delete_4);

		availNumEndIcon = resources.getDrawable(R.drawable.login_avai_num_end);
		availNumIcon = resources.getDrawable(R.drawable.login_avai_num);
		// 添加动态密码
		shortPasswordLayout = (LinearLayout) this
				.findViewById(R.id.login_short_msg_Linearlayout_short_password);
		smsCodeInput = (EditText) this.findViewById(R.id.login_short_msg_edit_phone_pwd);
		getCodeButton = (TextView) this.findViewById(R.id.login_short_msg_get_randomcode);
		deleteImage = (ImageView) this.findViewById(R.id.iv_delete);// 删除动态密码输入框内容
		randomCodeLayout = (RelativeLayout) findViewById(R.id.rl_random_contains);
		contentText = (TextView) this.findViewById(R.id.tv_content);
		sendMsgFailText = (TextView) this.findViewById(R.id.tv_sendMsg_fail);

		availNumLayout = (LinearLayout) findViewById(R.id.ll_avai_num);
		refreshImage = (ImageView) this.findViewById(R.id.refresh_img);
		availNumInput = (EditText) this.findViewById(R.id.login_avai_num);
		loginButton = (Button) this.findViewById(R.id.addAccount_login);
		forgePasswordButton = (Button) this.findViewById(R.id.addAccount_forgePassword);
		phoneNumberInput = (EditText) this.findViewById(R.id.addAccount_phoneNumber);
		passwordInput = (ClearEditText) this.findViewById(R.id.addAccount_password);
		loadingDialog = new ProgressDialog(this, "添加账户中...");

		// Falls back to BeanHolder's bean when the application map has no "splash_data" entry.
		splashData19 = (HomeConfig) application.getDataMap().get("splash_data");
		if (splashData19 == null) {
			splashData19 = BeanHolder.getBean();
		}
		titleBar = (TitleBar)findViewById(R.id.accoun_add_titlebar);
		titleBar.setArrowBackButtonListener(new SettingGestureBackListener(this));
		// The title reads reset gesture password when the "myType" extra equals "重置", and forgot
		// gesture password in every other case, including a missing extra.
		titleBar.setTitle("重置".equals(getIntent().getStringExtra("myType")) ? "重置手势密码" : "忘记手势密码");

		// Each drawable gets bounds equal to its minimum size, which setCompoundDrawables requires
		// in order to draw it.
		phoneIconSelected.setBounds(0, 0, phoneIconSelected.getMinimumWidth(), phoneIconSelected.getMinimumHeight());
		phoneIconNormal.setBounds(0, 0, phoneIconNormal.getMinimumWidth(), phoneIconNormal.getMinimumHeight());
		lockIconSelected.setBounds(0, 0, lockIconSelected.getMinimumWidth(), lockIconSelected.getMinimumHeight());
		lockIconNormal.setBounds(0, 0, lockIconNormal.getMinimumWidth(), lockIconNormal.getMinimumHeight());
		deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
		availNumEndIcon.setBounds(0, 0, availNumEndIcon.getMinimumWidth(), availNumEndIcon.getMinimumHeight());
		availNumIcon.setBounds(0, 0, availNumIcon.getMinimumWidth(), availNumIcon.getMinimumHeight());

		Intent intent = getIntent();

		if(intent != null){
			// The number comes only from the "loginNum" extra, because the field is made
			// unfocusable and disabled just below.
			phoneNumberInput.setText(intent.getStringExtra("loginNum"));
			gestureCode = intent.getStringExtra("shoushi");
			intent.removeExtra("shoushi");
		}

		phoneNumberInput.setFocusable(false);
		phoneNumberInput.setEnabled(false);
	}
	/**
	 * Holds the most recent ConfirmDialog; every validation branch dismisses it before showing a
	 * new one, so only one is open at a time.
	 */
	ConfirmDialog dialog;

	/**
	 * 校验登录信息的合法性
	 *
	 * @return
	 */
	final boolean validateLoginInput() {
		// Checks run in a fixed order: empty phone, then empty password, then phone format, then
		// password length, then the SMS code. For example, a valid number with password "12345"
		// fails the length check, shows login_check_six and returns false. Returns true only when
		// every check passes, or when the SMS code is short but random-code mode is active.
		boolean returnFlag = false;
		phoneNumber = phoneNumberInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		smsCode = smsCodeInput.getText().toString().trim();
		if (phoneNumber.equals("") || password.equals("")) {
			// 当手机号或密码为空时给出提示
			if (TextUtils.isEmpty(phoneNumber)) {
				if (dialog != null){
					dialog.dismiss();
				}
				showConfirmDialog(resources
						.getString(R.string.login_check_null),
						new String("确认"),
						new SettingGestureDialogCloseListener(this));
			} else if (TextUtils.isEmpty(password)) {
				if (dialog != null){
					dialog.dismiss();
				}
				showConfirmDialog(resources
						.getString(R.string.login_check_six), new String(
						"确认"),
						new SettingGestureDialogCancelListener(this));
			}
		} else if (!CommonUtils.isMobileNumber(phoneNumber)) {
			if (dialog != null){
				dialog.dismiss();
			}
			showConfirmDialog(resources
					.getString(R.string.login_check_error), new String(
					"确认"),
					new SettingGestureDialogOkListener(this));
		} else if (password.length() != 6) { // 密码必须为6位。
			if (dialog != null){
				dialog.dismiss();
			}
			showConfirmDialog(resources
					.getString(R.string.login_check_six), new String(
					"确认"),
					new SettingGestureDialogHideListener(this));

		} else if (shortPasswordLayout.getVisibility() == View.VISIBLE
				&& (TextUtils.isEmpty(smsCode) || smsCode.length() < 6)) {
			// In random-code mode the SMS code is not needed, so a short or empty code is
			// accepted.
			if(randomCodeLayout.getVisibility() == View.VISIBLE){
				returnFlag = true;
			}else {
				// 启用短信验证码时，必须输入正确的短信验证码
				if (dialog != null){
					dialog.dismiss();
				}
				showConfirmDialog(resources
						.getString(R.string.forget_pwd_service_sms),
						new String("确认"),
						new GestureCheckDismissListener(this));
			}
		} else {
			returnFlag = true;
		}

		return returnFlag;
	}

	/**
	 * 校验号码在请求短信验证码时的合法性
	 *
	 * @return
	 */
	protected boolean onInitPage() {
		// Checks only the phone number. Returns true for a non-empty number that
		// CommonUtils.isMobileNumber accepts; otherwise it shows a dialog and returns false.
		boolean returnFlag = false;
		phoneNumber = phoneNumberInput.getText().toString().trim();
		if (!TextUtils.isEmpty(phoneNumber)) {
			if (CommonUtils.isMobileNumber(phoneNumber)) {
				returnFlag = true;
			} else {
				showConfirmDialog(getString(R.string.login_check_error),
						new String("确认"),
						new GestureCheckNullDismissListener(this));
			}
		} else {
			showConfirmDialog(getString(R.string.login_check_null),
					new String("确认"),
					new GestureCheckSafeDismissListener(this));
		}
		return returnFlag;
	}

	final boolean validateAccountFields() {
		// Shows toasts instead of dialogs. The password is captured into the static field but
		// never checked here.
		boolean returnFlag = false;
		phoneNumber = phoneNumberInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		if (phoneNumber.equals("")) {
			// 当手机号为空时给出提示
			MessageUtil.showToast(this,
					resources.getString(R.string.login_check_null), 2);
		} else if (!CommonUtils.isMobileNumber(phoneNumber)) {
			MessageUtil.showToast(this,
					resources.getString(R.string.login_check_error),
					2);
		} else {
			returnFlag = true;
		}
		return returnFlag;
	}

	/**
	 * 登录成功处理
	 */
	final void handleLoginSuccess() {
		// When the intent flag isFromUnloginHomeItemClick is true, the "link" extra must be
		// non-null, since equals is called on it directly. Link 7001, 7002 or 7003 opens the
		// activity for that code with place 1, 2 or 3; any other link starts LoginedHomeActivity
		// twice, the second time with pkgCode. When the flag is false, the screen is not finished,
		// and only message 8738 with the current login number goes to MineFragment20160204's
		// handler.
		dismissLoading3();
		boolean currentLoginFlag = getIntent().getBooleanExtra("isFromUnloginHomeItemClick", false);
		if(currentLoginFlag){
			Map<String,String> param = new HashMap<String, String>();
			String hashcodeStr = getIntent().getStringExtra("pkgCode");
			String link = getIntent().getStringExtra("link");
			if(link.equals("7001")){
				param.put("place", "1");
				// For example, link "7002" parses to 7002, which selects the target activity, and
				// place is set to "2".
				FloorNavigator.startActivityByClassName(this, param,CommonUtils.getActivityNameByCode(Integer.parseInt(link)));
				finish();
			}else if(link.equals("7002")){
				param.put("place", "2");
				FloorNavigator.startActivityByClassName(this, param,CommonUtils.getActivityNameByCode(Integer.parseInt(link)));
				finish();
			}else if(link.equals("7003")){
				param.put("place", "3");
				FloorNavigator.startActivityByClassName(this, param,CommonUtils.getActivityNameByCode(Integer.parseInt(link)));
				finish();
			}else{
				param.put("pkgCode", hashcodeStr);
				FloorNavigator.startActivityByClassName(this, null,LoginedHomeActivity.TAG);
				FloorNavigator.startActivityByClassName(this, param,LoginedHomeActivity.TAG);
				finish();
			}
		} else {
			Message msg = Message.obtain();
			msg.what = 8738;
			msg.obj = app92.getDataMap().get("currentLoginNumber");
			if(MineFragment20160204.mainHandler!=null){
				MineFragment20160204.mainHandler.sendMessage(msg);
			}
		}
	}



	/**
	 * 请求登录接口参数
	 *
	 * @return
	 */
	public String onRefresh() {
		// Each call draws a new random key, encrypts the password with it, encrypts the key itself
		// as "secret", and sends both. loginType is "4" with randomCode in random-code mode and
		// "1" otherwise. A JSONException is swallowed, and the partial JSON is returned.
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// The key is stored globally in AppConfig.desKey, so any code reading it afterwards
			// sees the key used for the latest login body.
			AppConfig.desKey = CommonUtils.getRandomString();
			String pwd = Base64Cipher.encryptWithKey(password,
					AppConfig.desKey);
			String secret = Base64Cipher.encrypt(AppConfig.desKey);
			body.put("mobileNo", phoneNumber);
			body.put("password", pwd);
			body.put("withExt", "0");
			body.put("secret", secret);
			body.put("smsCode", smsCode);
			body.put("uuid", uuid);
			if(randomCodeLayout.getVisibility() == View.VISIBLE){
				body.put("randomCode", randomCode);
				body.put("loginType", "4");
			}else{
				body.put("loginType", "1");
			}
			json.put("body", body);
		} catch (JSONException e) {
		}
		return json.toString();
	}

	/**
	 * 关闭登录loading
	 */
	final void dismissLoading3() {
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	/**
	 * 消息监听器
	 */
	@Override
	public void onMessage(Message msg) {
		JSONObject dataNode;
		// The shared RequestHelper is initialised with this activity on every message, whichever
		// case follows.
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.init(this);
		switch (msg.what) {
			case 0: { // 登录成功
				// On success the login state becomes 3, and the user info load continues with
				// GestureCheckResultCallback.
				LoginState.state = 3;
				MenuItem2 successMenuItem = (MenuItem2) msg.obj;
				new UserInfoLoader(this.app92, new GestureCheckResultCallback(this)).load();
				break;
			}
			case 1: // 登录
				// The splash request is posted synchronously before the login post whenever any of
				// the three lists is missing.
				if (splashData19 == null) {
					splashData19 = new HomeConfig();
				}
				if (splashData19.tabs == null
						|| splashData19.placeholders == null
						|| splashData19.services == null) {
					requestSplashData();
				}
				// Sync mode, init and the listener are applied again because requestSplashData
				// reconfigures the same shared instance. This way the login post starts with the
				// same settings whether or not the splash request ran.
				requestHelper.setSync(true);
				requestHelper.init(this);
				requestHelper.setListener(new GestureCheckCompleteCallback(this));
				requestHelper.post(resources.getString(R.string.login),
						onRefresh(), loginCallback);
				break;
			case 2: { // 登录失败
				// A null msg.obj, as sent by LoginResponseTask on a JSON parse failure, gives a
				// generic toast instead of the detail dialog.
				LoginState.state = 1;
				MenuItem2 fail_MenuItem = (MenuItem2) msg.obj;
				if (fail_MenuItem == null) {
					MessageUtil.showToast(this,
							"添加账户失败！",
							2);
				} else {
					showConfirmDialog(
							fail_MenuItem.title + fail_MenuItem.link,
							new String("确认"),
							new GestureCheckOkDismissListener(this));
				}
				// MineFragment20160204 receives message 4626 whenever its handler exists, and the
				// loading dialog is closed in both outcomes.
				if (MineFragment20160204.mainHandler != null) {
					MineFragment20160204.mainHandler
							.sendEmptyMessage(4626);
				}
				dismissLoading3();
				break;
			}
			case 85:
				sendMsgFailText.setVisibility(View.VISIBLE);
				sendMsgFailText.setText("收不到动态密码？");
				break;
			case 102: // 获取图片验证码成功
				if (captchaResponse != null
						&& captchaResponse.optJSONObject("status").optInt("code") == 0) {
					dataNode = captchaResponse.optJSONObject("data");

					if (dataNode != null) {
						// The captcha uuid replaces the device id and is later sent in the login
						// body. The current millis are appended to the image path, so each load
						// uses a distinct address, for example "?uuid=<uuid>&<millis>".
						uuid = dataNode.optString("uuid");
						String path = "/user/verifyCode" + "?" + "uuid="
								+ uuid + "&" + System.currentTimeMillis();
						String randomVerificationCode = "https://service-hall.example:1443/app"
								+ path;

						ImageLoader.getInstance().displayImage(
								randomVerificationCode, refreshImage);
					}
				}
				break;
			case 4003: //随机验证码验证通过
				// On status 0 the screen switches to random-code mode: the SMS layout is hidden,
				// the random layout is shown, and the hint text now offers a way back to the SMS
				// method.
				dismissLoading();
				if (verifyResponse != null && verifyResponse.optJSONObject("data") != null) {
					dataNode = verifyResponse.optJSONObject("data");
					JSONObject status3002 = verifyResponse.optJSONObject("status");
					if (status3002 != null && status3002.optInt("code") == 0) {
						// 这部分显示随机码的相关信息
						sendMsgFailText.setText("切换回下发动态码方式");
						randomCodeLayout.setVisibility(View.VISIBLE);
						shortPasswordLayout.setVisibility(View.GONE);
						randomCode = dataNode.optString("randomCode");
						port = dataNode.optString("port");

						String strContent = sendMsgFailPrefix + "（" + randomCode
								+ "发送至" + port + "有效时间还剩1800秒。点击刷新"
								+ sendMsgFailSuffix;
						String htmlContent = sendMsgFailPrefix + "（"
								+ "<strong><font color=\"#000000\">" + randomCode
								+ "</font></strong>" + "）" + "发送至"
								+ "<strong><font color=\"#000000\">" + port
								+ "</font></strong>"
								+ "有效时间还剩1800秒。<font color=\"#3390e8\">点击刷新</font><br/>"
								+ sendMsgFailSuffix;
						// 转换后的文本多一个“）”，可点击范围相应后移一位
						int charSum = strContent.indexOf("点击刷新");
						setClickableSpan(htmlContent, charSum, charSum + 5);
						refreshTimer.start();
					}
				}
				break;
			case 4006: { // 登录成功以后弹出的气泡
				// msg.obj must be a JSONObject here. A dialog appears only when status code is 0,
				// data exists and bombBox is true.
				JSONObject successBubData = (JSONObject) msg.obj;
				JSONObject successBubDataNode = successBubData
						.optJSONObject("data");
				JSONObject success3006Status = successBubData
						.optJSONObject("status");
				if (success3006Status != null
						&& success3006Status.optInt("code") == 0) {
					if (successBubDataNode != null) {
						// 解析楼层中的数据
						JSONObject successBubFloorJSON = successBubDataNode
								.optJSONObject("item");
						FloorItemBean floorBubble = HomeFloorRenderer
								.parseFloorItemJson(successBubFloorJSON);
						boolean successBubBombBox = successBubDataNode
								.optBoolean("bombBox");
						String successBubButton1 = successBubDataNode
								.optString("button1");
						String successBubButton2 = successBubDataNode
								.optString("button2");
						String successBubButtonType = successBubDataNode
								.optString("buttonType");
						String successBubContent = successBubDataNode
								.optString("content");
						String successBubRemindTitle = successBubDataNode
								.optString("remindTitle");

						if (successBubBombBox) {
							// Type "1" shows a single button. Type "2" shows button2 as confirm,
							// which opens the parsed floor item, and button1 as cancel. Any other
							// type shows nothing.
							if ("1".equals(successBubButtonType)) {
								showDialogDeprecated(successBubRemindTitle,
										successBubContent,
										new String[] { successBubButton1 },
										new GestureCheckPopupDismissListener
												(this));
							} else if ("2".equals(successBubButtonType)) {// 用button2做确认，button1做取消
								showDialogDeprecated(
										successBubRemindTitle,
										successBubContent,
										new String[] { successBubButton2,
												successBubButton1 },
										new GestureCheckItemClickListener
												(this, floorBubble),
										new GestureCheckCancelListener
												(this));
							}
						}

					}
				}
				break;
			}
			case 8193:
				// The message text comes from msg.obj and must be a String; the two buttons are
				// cancel and confirm.
				alertDialog10 = new MessageDialog(this, "温馨提示",
						(String) msg.obj, new String[] { "取消", "确定" },
						new View.OnClickListener[] { new GestureCheckExitListener(this),
								new GestureCheckLoginListener(this) });
				alertDialog10.show();
				break;
			case 8194:
				requestHelper.setSync(true);
				requestHelper.init(this);
				// 请求发送验证码 接口
				requestHelper.setListener(new GestureCheckProgressCallback(this));
				// Cleared before posting so case 8195 cannot act on the reply to an earlier send.
				statusResponse = null;
				requestHelper.post(resources.getString(R.string.send_msg), addSMSJson(),
						sendMsgCallback);
				break;
			case 8195:
				if (statusResponse == null) {
					break;
				}
				try {
					if (statusResponse.getJSONObject("status").getInt("code") == 0) {
						MessageUtil.showToast(this,
								statusResponse.getJSONObject("status")
										.optString("msg"), 1);
						// Every successful send resets the counter to 60, but the timer task is
						// scheduled only once per activity, after a 1000 ms delay and then every
						// 1000 ms. Later sends therefore just restart the count on the running
						// timer.
						countdownSeconds = 60;
						if (!countdownStarted) {
							countdownStarted = true;
							// 启动短信验证计时器
							countdownTimer.schedule(new GestureCheckTimerTask(this), 1000, 1000);
						}
					} else {
						showConfirmDialog(statusResponse.getJSONObject(
								"status").optString("msg"),
								new String("确认"), new GestureCheckDialogDismissListener(this));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 8196://倒计时
				// Each tick lowers the count by one. For example, 60 becomes 59 and the button
				// shows "已发送(59s)". At zero the button is re-enabled, and the counter is clamped
				// so it never goes negative.
				if (countdownSeconds <= 0) {
					countdownSeconds = 0;
					getCodeButton.setText("重新获取");
					getCodeButton.setClickable(true);
				} else {
					countdownSeconds--;
					getCodeButton.setText("已发送(" + countdownSeconds
							+ "s)");
					getCodeButton.setClickable(false);
				}
				break;
			case 20000:
				MessageUtil.showToast(this,
						"网络异常，请检查后重试",
						2);
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the same shape as addRandomCodeJson, but uses the static phoneNumber as it stands,
	 * with no fallback to the input field.
	 */
	private String addSMSJson() {
		// 封装JSON传递
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", phoneNumber);
			json.put("body", body);
			json.put("type", "true");
		} catch (JSONException e) {

		}

		return json.toString();
	}

	private void requestSplashData() {
		// Posts the device JSON from CommonUtils synchronously; the reply goes to splashCallback.
		RequestHelper requestHelper = RequestHelper
				.getInstance();
		requestHelper.init(this);
		requestHelper.setSync(true);
		requestHelper.post(getResources()
						.getString(R.string.splash),
				CommonUtils.buildDeviceJson(this), splashCallback);
	}

	/**
	 * 登录成功根据是否有回退状态进入相应页面
	 */
	final void routeAfterLogin() {
		Intent intent = new Intent();
		// Codes 2000, 2001, 209 and 202 open a page, while 203, 205, 206, 210 and 211 send a
		// targeted broadcast. A missing extra defaults to 0 and matches none of them. The screen
		// is never finished here.
		int ret = getIntent().getIntExtra(
				"return_befor_login", 0);
		if (ret == 2000) {
			FloorNavigator.startActivityByClassName(this, null,
					ServiceFeeBill.className);
		} else if (ret == 2001) {
			FloorNavigator.startActivityByClassName(
					this, null, ChargeDetailHome.TAG);
		} else if (ret == 203) {
			// 发送广播，此处不关闭当前页面
			intent.setAction("com.elsavel.cm.login.success.query.score");
			this.sendBroadcast(intent);
		} else if (ret == 205) {
			intent.setAction("com.elsavel.cm.login.success.query.btn");
			this.sendBroadcast(intent);
		} else if (ret == 206) {
			intent.setAction("com.elsavel.cm.login.success.query.group.status");
			this.sendBroadcast(intent);
		} else if (ret == 210) { // 去摇奖
			intent.setAction("com.elsavel.cm.login.success.goto.lottery");
			this.sendBroadcast(intent);
		} else if (ret == 211) { // 去刮奖
			intent.setAction("com.elsavel.cm.login.success.goto.scratch");
			this.sendBroadcast(intent);
		} else if (ret == 209) {
			FloorNavigator.startActivityByClassName(this,
					null, ServiceRechargeHistory.TAG);
		} else if (ret == 202) {// 充值缴费页面
			// This local variable shadows the static field; it stays empty when the "cellNum"
			// extra is absent.
			String phoneNumber = "";
			Bundle bundle = getIntent().getExtras();
			if (bundle != null && bundle.containsKey("cellNum")) {
				phoneNumber = bundle.getString("cellNum");
				bundle.remove("cellNum");
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("cellNum", phoneNumber);
			FloorNavigator
					.startActivityByClassName(this, params, ServiceRechargeing.TAG);
		}

		// The same Intent object has its action replaced, so a targeted broadcast is always
		// followed by the generic login-success broadcast.
		intent.setAction("com.elsavel.cm.login.success");
		this.sendBroadcast(intent);
	}

	/**
	 * 保存登录凭证
	 */
	final void saveLoginCredentials() {
		// The chained commit writes the encrypted number at once. The password entry (encrypted,
		// or empty when rememberLogin is false) and the p_i_r flag are written by the final
		// commit.
		this.prefsEditor = this.prefs.edit();
		if (this.rememberLogin) {
			prefsEditor.putString("p_n", desUtil.strEnc(phoneNumber,
					"1111", "2222", "3333")).commit();
			prefsEditor.putString("p_p", desUtil.strEnc(password, "1111",
					"2222", "3333"));
		} else {
			prefsEditor.putString("p_n", desUtil.strEnc(phoneNumber,
					"1111", "2222", "3333")).commit();
			prefsEditor.putString("p_p", "");
		}
		prefsEditor.putBoolean("p_i_r", rememberLogin);
		prefsEditor.commit();
	}

	/**
	 * 重载onDestroy()方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both the SMS countdown Timer and the random-code CountDownTimer, then unregisters
		// the handler so no messages reach this instance after destruction.
		countdownTimer.cancel();
		refreshTimer.cancel();
		handlerManager.removeHandler(this);
	}

	/**
	 * 获取主页面框架
	 *
	 * @return
	 */
	private MainFrame getMainFrame() {
		Map<String, Object> dataMap92 = ((ElsaVelApplication) this
				.getApplication()).getDataMap();
		// Reads the frame stored in the application data map under "mainActivity"; the result is
		// null when nothing was stored.
		return (MainFrame) dataMap92.get("mainActivity");
	}

	/**
	 * Parses a login reply and reports the outcome only through messages on messageHandler. Code 0
	 * leads to what 0; recognised login error codes are handed to JsonResultHelper with 0 and 2;
	 * any other failure, or unparseable JSON, leads to what 2.
	 */
	class LoginResponseTask implements Runnable {

		private String responseJson;

		public LoginResponseTask(String responseJson) {
			this.responseJson = responseJson;
		}

		@Override
		public void run() {
			try {
				JSONObject json = new JSONObject(this.responseJson);
				// getJSONObject throws when "status" is missing, which sends the task to the catch
				// block and a what 2 message with no object.
				JSONObject status = json.getJSONObject("status");
				JSONObject data = json.optJSONObject("data");

				int retCode = status.optInt("code");
				Message msg = messageHandler.obtainMessage();
				BalanceMessage balanceMessage = new BalanceMessage();

				Map<String, Object> map = app92.getDataMap();
				if (retCode == 0) {// 登录成功
					WebtrendsUtil.trackEventWithCgName("/Login ", "添加账号",
							"登录", "登录成功", null);
					// On success the number and login flag go into the shared application map, and
					// the built MenuItem2 is also stored as "homeData".
					map.put("currentLoginNumber", phoneNumber);
					map.put("isLogin", true);

					MenuItem2 menuItem = null;
					if (data != null) {
						// The session token comes from data.key; it stays unset when data is
						// absent.
						balanceMessage.token = data.optString("key");
					}
					menuItem = new MenuItem2(retCode,
							status.optString("msg"), balanceMessage);

					menuItem.enabled = json.optBoolean("success");
					menuItem.userInfo = new MenuItem2.UserInfo(data);
					map.put("homeData", menuItem);
					msg.obj = menuItem;
					msg.what = 0;
					messageHandler.sendMessage(msg);
				} else {
					boolean isLoginErrorCode = JsonResultHelper
							.isLoginErrorCode(Integer.valueOf(retCode));
					if (isLoginErrorCode) {
						JsonResultHelper.dispatchResponse(json, messageHandler,
								retCode, 0, 2);
					} else {
						// 添加账户失败：登录失败
						WebtrendsUtil.trackEventWithCgName("/Login ",
								"添加账号", "登录", "登录失败",
								retCode + " " + status.optString("msg"));

						// The failure item carries retryTimes from data, or an empty string when
						// data is null.
						MenuItem2 menuItem = new MenuItem2(retCode,
								status.optString("msg"),
								data == null ? "" : data
										.optString("retryTimes"));

						msg.what = 2;
						menuItem.enabled = json.optBoolean("success");
						msg.obj = menuItem;
						messageHandler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Message failMsg = messageHandler.obtainMessage();
				failMsg.what = 2;
				messageHandler.sendMessage(failMsg);
			}
		}



	}

	void toggleFloatWindow(boolean login) {
		Intent intent = new Intent(this, FloatWindowService.class);
		// 退出登录关闭浮动窗口，登录后开启全局浮动窗
		if (login && CommonUtils.isLoggedIn(this)) {
			startService(intent);
		} else {
			FloatWindowManager.hideBigWindow(this);
			FloatWindowManager.hideSmallWindow(this);
			stopService(intent);
		}
	}



	final void resetAccountState() {
		// Marks the number for auto-login and fingerprint and records it as the last login before
		// deleteOldest trims the stored accounts.
		dataManager.setAutoLogin(phoneNumber, true);
		dataManager.setFingerPrint(phoneNumber, true);
		dataManager.setLastLogin(phoneNumber);
		dataManager.deleteOldest();
	}

	public void showConfirmDialog(String content, String btnMsg,
								  android.view.View.OnClickListener clickLister) {
		// Every call creates a new non-cancelable dialog and replaces the field, so the field
		// always refers to the newest dialog.
		dialog = new ConfirmDialog(this,
				content, btnMsg, clickLister);
		dialog.setCancelable(false);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 禁止输入框弹出系统软键盘
	 */
	public void disableSoftKeyboard(EditText editText) {
		// The window is set to keep the keyboard hidden, then per-view suppression is chosen by
		// API level. Level 16 or higher uses setShowSoftInputOnFocus, levels 14 and 15 use
		// setSoftInputShownOnFocus, and anything lower gets TYPE_NULL. For example, API 15 selects
		// setSoftInputShownOnFocus.
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 按系统版本反射调用setShowSoftInputOnFocus或setSoftInputShownOnFocus
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		String methodName = null;
		if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			methodName = "setShowSoftInputOnFocus";
		} else if (currentapiVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			methodName = "setSoftInputShownOnFocus";
		}
		if (methodName == null) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> valCls = EditText.class;
			Method setShowSoftInputOnFocus;
			try {
				setShowSoftInputOnFocus = valCls.getMethod(methodName,
						boolean.class);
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
	 * 将当前用户保存在数据库中，标识为登录过的用户
	 */

	final void saveAccountRecord() {
		String queryCondition = "SELECT * FROM tb_count WHERE phoneNumber = ?";
		// A row is inserted only when none exists for the number, so repeated logins keep one
		// record per phone number.
		if (!databaseHelper.hasRows(queryCondition,
				new String[] { phoneNumber })) {
			String insertCondition = "INSERT INTO tb_count"
					+ "(phoneNumber, deviceId) VALUES (?,?)";
			databaseHelper.executeSql(insertCondition, (Object[]) new String[] {
					phoneNumber, NetworkTypeUtil.getDeviceId(this) });
		}
	}
	/**
	 * 设置可点击的片段，且颜色高亮
	 */
	void setClickableSpan(String source, int start, int end) {
		SpannableString spanne = new SpannableString(Html.fromHtml(source));
		// The span starts one character after the given start, to match the shifted index the
		// caller passes. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and LinkMovementMethod is what makes
		// the span respond to taps.
		spanne.setSpan(new GestureCheckLinkSpan(this), start + 1, end, 33);
		contentText.setText(spanne);
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For back or home, the static callback handler, if set, receives 777 and the screen
		// finishes. The event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			if(callbackHandler!=null){
				callbackHandler.sendEmptyMessage(777);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
