/*
 * Signs a user in by mobile number, either with a service password (loginType 0) or with an SMS
 * code (loginType 1), and can switch to a mode where a server-issued random code is shown instead.
 * onCreate reads the launch extras, builds the views, restores the saved account and registers
 * loginHandler with HandlerManager. User actions pass through listener classes into the validators
 * and into requests posted with the RequestHelper singleton. Results come back as Message codes
 * that onMessage handles, some of them posted by LoginResponseTask. A successful login runs
 * onLoginFinished, then onLoginComplete, which saves credentials, routes to the next screen and
 * finishes. Several values are shared through static fields and through responseJson, which must
 * be filled before the matching message code arrives.
 */
package com.elsavel.cm.busihall.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.ThreadPoolManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.request.UserInfoLoader;
import com.elsavel.cm.busihall.service2.FloatWindowService;
import com.elsavel.cm.busihall.ui.activities.TogetherShoppingActivity;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.ui.floatwindow.FloatWindowManager;
import com.elsavel.cm.busihall.ui.service.ServiceRechargeHistory;
import com.elsavel.cm.busihall.ui.service.ServiceRechargeing;
import com.elsavel.cm.busihall.ui.v3.home.SearchResultActivity;
import com.elsavel.cm.busihall.ui.v3.more.GesturePwdLoginCheckActivity;
import com.elsavel.cm.busihall.ui.v3.more.MoreGesturePwdActivity;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeDetailHome;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint.FingerPrintSettingActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.PhoneBillsActivity;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.HomeFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.LifeFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MarketFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MarketFragment20170211Fragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MineFragment20160204;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.PromotionFragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.MessageDialog;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.Base64Cipher;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.FingerprintUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.JsonResultHelper;
import com.elsavel.cm.busihall.util.LocationRequest;
import com.elsavel.cm.busihall.util.NetworkTypeUtil;
import com.elsavel.cm.busihall.util.PushManager;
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
 * Description: 新的登陆页面，带随机数功能
 */
public class LoginActivityWithShortMessage extends Activity implements MessageCallback {
    /**
     * Handler of the screen that opened the login. resetVerifyState sends it codes 1017, 2 or 1
     * for sources 2, 7, 8, 9 and 10 without a null check, so it must be set before one of those
     * sources is used. onKeyDown sends it 777 only when it is non-null.
     */
    public static Handler mainHandler;
    /**
     * Written to preferences under "p_i_r" by saveLoginCredentials. switchLoginTab(false) resets
     * it to false, because the SMS tab hides the remember-password checkbox.
     */
    boolean pwdRemembered;
    private SharedPreferences.Editor prefsEditor;
    ThreadPoolManager serviceHolder;
    /**
     * Obtained from HandlerManager in onCreate and released in onDestroy. LoginResponseTask posts
     * login outcomes through it, and fetchUserLocation casts it to HandlerManager.CallbackHandler.
     */
    public static Handler loginHandler;
    private HandlerManager handlerRegistry;
    private SharedPreferences loginPrefs;
    /**
     * Static fields shared with other classes. The validators and restoreSavedAccount overwrite
     * them, and buildLoginRequest reads loginMobileNo and loginPassword when it builds each
     * request, so the last validation run decides what is sent.
     */
    public static String loginMobileNo;
    public static String loginPassword;
    public static String smsCode;
    private String loginFlag;
    /**
     * Decides which loginType string buildLoginRequest sends, which label ("FWMM" or "DXMM") the
     * tracking calls use, and whether the number is stored in tb_count and in the account DAO
     * after success.
     */
    int loginType = 0;//0:服务密码登录；1：短信登录
    ElsaVelApplication richenApp;
    /**
     * Response of the latest auxiliary request, read by cases 1000, 10002, 10004, 10006 and 131074
     * of onMessage. Cases 1000, 10004 and 10006 call methods on it without a null check, so it
     * must be set before those codes are posted.
     */
    JSONObject responseJson;
    boolean autoLogin = false;
    HomeConfig splashData;
    private int msgNum = 0;//消息数
    int mailNum = 0;//邮件数目
    private int source = 0;
    private Random random;
    /**
     * Static and reassigned in onCreate to a value from 0 to 9 with random.nextInt(10).
     */
    static int randomIndex = 1;
    public static String emptyText = "";
    View smsBottomView;
    private View serviceBottomView;
    private View imageBottomView;

    public static MenuItem2 loginResult;
    /**
     * Read by case 4003. Its "data" object must hold "randomCode" and "port", and its
     * "status.code" must be 0, for the random-code text to be shown.
     */
    JSONObject randomCodeResponse; //短信获取随机数
    boolean sendingSms = false;//是否开始发送短信
    private DesUtil desUtil = new DesUtil();
    /**
     * Seconds left before the get-code text can be tapped again. A successful SMS send (131074)
     * sets it to 60, and each 131075 message lowers it by one.
     */
    private int countdownSeconds = 0;//短信获取等待时长
    /**
     * Set to true on the first successful send so that only one repeating task is scheduled on
     * timer. Later sends only reset countdownSeconds to 60 and reuse the task that is already
     * running.
     */
    boolean countdownRunning = false;
    /**
     * Every exit path cancels it and sets it to null; case 131074 creates a new one if it is null.
     */
    Timer timer = new Timer();
    /**
     * Passed to the tracking call in onCreate as a post-increment, so the first event carries "20"
     * and the field becomes 21. Every login outcome sets it back to 20.
     */
    int retryCount = 20;
    private RelativeLayout sendLayout;
    RelativeLayout rootLayout;
    /**
     * Starts as the device id and is replaced by the server's "uuid" when case 102 succeeds. It
     * goes into the verify-code image URL and into password-mode login requests.
     */
    private String deviceUuid;      //设备id
    private String verifyCode;      //图形验证码
    private JSONObject verifyCodeResponse;
    private ImageView refreshImage;
    private TextView timeText;
    private TextView refreshText;
    Drawable availNumDrawable;
    Drawable lockDrawable;
    Drawable lockSelectDrawable;
    Drawable lockNormalDrawable;
    Drawable availNumEndDrawable;
    Drawable phoneNormalDrawable;
    Drawable phoneSelectDrawable;
    Drawable deleteDrawable;
    private Drawable phoneDrawable;
    private LinearLayout availNumLayout;
    private TextView titleText;
    private TextView backText;
    EditText availNumEdit;

    EditText smsCodeEdit;
    private TextView serviceLoginTab;
    private TextView shortMsgLoginTab;
    private LinearLayout passwordLayout;
    LinearLayout shortPasswordLayout;
    private LinearLayout checkboxLayout;
    TextView getRandomCodeText;
    private Button forgetPwdButton;
    Button loginButton;
    RelativeLayout randomContainer;
    private TextView contentText;                       //接收随机数的提示语句
    public static String sendMsgFailHead;                         //发送短信的提示语句
    public static String sendMsgFailTail;                         //发送短信的提示语句
    TextView sendMsgFailView;
    TextView smsFailView;
    Resources resources;
    private TextView tabBackgroundLeft;
    private TextView tabBackgroundRight;
    ImageView deleteIcon;

    ElsaVelApplication app;//应用
    CheckBox rememberPwdCheck;
    CheckBox autoLoginCheck;
    private AccountInfo accountRecord;
    private AccountDao accountDao;
    EditText phoneEdit;
    EditText passwordEdit;
    String randomCode;
    String randomPort;
    /**
     * True when the typed number already has a row in tb_count, meaning it has logged in here
     * before with a password. refreshSmsState sets it.
     */
    boolean phoneRegistered;//手机号是否在本机登录过
    private String showNumberFlag;

    /**
     * Comes from the boolean extra "bole". When true, onLoginFinished first sends the user to a
     * gesture-password check or setup screen.
     */
    private boolean boleExtra;
    private int extraId;
    ResultCallback mailNumCallback = new MailCountCallback(this);

    DatabaseHelper localDatabase;

    SecureKeyboard secureKeyboard;

    private FloorItemBean floorItem;//楼层

    private boolean flowRemind;

    /**
     * Each callback holds this activity and is passed to helper.post as the handler for one
     * request type; the field names show which request each one serves.
     */
    private ResultCallback loginCallback = new LoginQueryCallback(this);
    private ResultCallback splashCallback = new SplashDataCallback(this);
    private ResultCallback msgCountCallback = new LoginInfoCallback(this);
    private ResultCallback smsCallback = new LoginJsonCallback(this);
    private ResultCallback flowRemindTipsCallback = new LoginCodeCallback(this);
    private ResultCallback getFlowCallback = new LoginStatusCallback(this);
    private ResultCallback serviceFlowCallback = new LoginResponseCallback(this);

    /**
     * Defaults to true. An "isShowPassword" extra of false makes restoreSavedAccount clear the
     * password field and set loginPassword to null.
     */
    private boolean showPassword = true;    //是否显示密码

    private boolean fromUnloginHomeItemClick;
    private boolean fromActivities;

    boolean loginFinished = false;

    /**
     * 结束登录，返回之前的页面
     **/
    boolean readyFlag = false;

    /**
     * Counts down from 1801000 ms in 1000 ms ticks, which gives 1801 seconds, one more than the
     * 1800 seconds the random-code text shows. Case 4003 starts it and onDestroy cancels it.
     */
    CountDownTimer countDownTimer = new SmsCountDownTimer(this, 1801000L, 1000L);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_short_msg20160809);
        // FLAG_SECURE stops screenshots and screen recording from capturing the password fields.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        sendMsgFailHead = getString(R.string.send_msg_fail1);
        sendMsgFailTail = getString(R.string.send_msg_fali);
        // Reset so that the first onResume after creation keeps the restored phone number and
        // password; later resumes clear them.
        resumeCount = 0;
        richenApp = (ElsaVelApplication) this.getApplication();
        // Private preferences that hold the encrypted number ("p_n"), the encrypted password
        // ("p_p") and the remember and auto-login flags written by saveLoginCredentials.
        loginPrefs = getSharedPreferences("p_r_p", Context.MODE_PRIVATE);
        prefsEditor = loginPrefs.edit();
        getWindow().setWindowAnimations(R.style.style_login);

        localDatabase = new DatabaseHelper(this);
        //初始化数据库类
        accountDao = new AccountDao(this);
        // The most recent saved account, or null when none exists. restoreSavedAccount and
        // updateLoginButtonState both branch on it.
        accountRecord = accountDao.getLastAccount();
        boleExtra = getIntent().getBooleanExtra("bole", false);
        Bundle extras = getIntent().getExtras();
        // Each known extra is copied into a field and then removed from this Bundle. The "id"
        // extra is cast to Integer, so it must have been stored as an int value.
        if (extras != null) {
            if (extras.containsKey("source")) {
                source = extras.getInt("source");
                extras.remove("source");
            }
            if (extras.containsKey("moblieNo")) {
                loginMobileNo = extras.get("moblieNo").toString();
                extras.remove("moblieNo");
            }
            if (extras.containsKey("password")) {
                loginPassword = extras.get("password").toString();
                extras.remove("password");
            }
            if (extras.containsKey("flag")) {
                loginFlag = extras.get("flag").toString();
                extras.remove("flag");
            }
            if (extras.containsKey("id")) {
                extraId = (Integer) extras.get("id");
                extras.remove("id");
            }
            if (extras.containsKey("flowRemind")) {
                flowRemind = extras.getBoolean("flowRemind");
                extras.remove("flowRemind");
            }
            if (extras.containsKey("floorItemBean")) {
                floorItem = (FloorItemBean) extras.getSerializable("floorItemBean");
                extras.remove("floorItemBean");
            }

            if (extras.containsKey("isShowPassword")) {
                showPassword = extras.getBoolean("isShowPassword");
                extras.remove("isShowPassword");
            }

            if (extras.containsKey("isShowNumber")) {
                showNumberFlag = extras.getString("isShowNumber");
                extras.remove("isShowNumber");
            }

        }

        app = (ElsaVelApplication) getApplication();

        handlerRegistry = HandlerManager.getInstance();
        // Registers this activity with HandlerManager; onDestroy removes it with removeHandler.
        loginHandler = handlerRegistry.getHandler(this);

        resources = getResources();
        availNumDrawable = resources.getDrawable(R.drawable.login_avai_num);
        availNumEndDrawable = resources.getDrawable(R.drawable.login_avai_num_end);
        lockDrawable = resources.getDrawable(R.drawable.lock_normal_4);
        phoneNormalDrawable = resources.getDrawable(R.drawable.login_phone_normal_4);
        phoneSelectDrawable = resources.getDrawable(R.drawable.login_phone_select_4);
        lockNormalDrawable = resources.getDrawable(R.drawable.lock_normal_4);
        lockSelectDrawable = resources.getDrawable(R.drawable.lock_select_4);
        deleteDrawable = resources.getDrawable(R.drawable.login_delete_4);

        // setCompoundDrawables draws a drawable at its own bounds, so each icon needs explicit
        // bounds first; without them the icons would be drawn at zero size.
        availNumDrawable.setBounds(0, 0, availNumDrawable.getMinimumWidth(),
                availNumDrawable.getMinimumHeight());
        availNumEndDrawable.setBounds(0, 0,
                availNumEndDrawable.getMinimumWidth(),
                availNumEndDrawable.getMinimumHeight());
        phoneNormalDrawable.setBounds(0, 0,
                phoneNormalDrawable.getMinimumWidth(),
                phoneNormalDrawable.getMinimumHeight());
        phoneSelectDrawable.setBounds(0, 0,
                phoneSelectDrawable.getMinimumWidth(),
                phoneSelectDrawable.getMinimumHeight());
        lockSelectDrawable.setBounds(0, 0,
                lockSelectDrawable.getMinimumWidth(),
                lockSelectDrawable.getMinimumHeight());
        lockNormalDrawable.setBounds(0, 0,
                lockNormalDrawable.getMinimumWidth(),
                lockNormalDrawable.getMinimumHeight());
        lockDrawable.setBounds(0, 0, lockDrawable.getMinimumWidth(),
                lockDrawable.getMinimumHeight());

        // A separate drawable instance for the phone field's first left icon. phoneNormalDrawable
        // and phoneSelectDrawable are swapped in later.
        phoneDrawable = resources.getDrawable(R.drawable.login_phone_normal_4);
        phoneDrawable.setBounds(0, 0, phoneDrawable.getMinimumWidth(),
                phoneDrawable.getMinimumHeight());

        deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(),
                deleteDrawable.getIntrinsicHeight());//设置传入DRAWABLE的大小

        // The order matters: bindViews assigns every view that bindListeners and
        // restoreSavedAccount use. Because listeners are bound before the saved account is
        // restored, autoLoginCheck.setChecked in restoreSavedAccount already notifies
        // checkChangeListener.
        bindViews();
        bindListeners();
        //绑定事件
        restoreSavedAccount();


        loadDeviceUuid();
        // Clears any restored password unless auto-login is on or a "flag" extra was passed.
        if (!autoLogin && loginFlag == null) {
            passwordEdit.setText("");
        }

        //输入手机号TextWatcher事件监听
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        // The text watchers are added only after restoreSavedAccount has filled the fields, so the
        // restored text does not trigger them.
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

        checkboxLayout.setOnTouchListener(new HideKeyboardTouchListener(this));

        // Starts LoginWaitLoop on a daemon thread, which does not keep the process alive when the
        // app exits.
        startBackgroundTaskThread();

        random = new Random();

        randomIndex = random.nextInt(10);
        WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON", "FWMM", (retryCount++) + "", (String) null);
        //初始化短信登陆
        refreshSmsState();
        hideErrorViews();

    }

    private void hideErrorViews() {
        smsFailView.setVisibility(View.GONE);
        sendMsgFailView.setVisibility(View.GONE);
        randomContainer.setVisibility(View.GONE);
    }

    final void updateLoginButtonEnabled() {
        if (shortPasswordLayout.getVisibility() == View.VISIBLE || randomContainer.getVisibility() == View.VISIBLE) {
            sendMsgFailView.setVisibility(View.GONE);
        } else {
            sendMsgFailView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the typed number in tb_count. A known number hides the SMS-code row, so
     * validateLoginInput only needs a phone number and a password. A new number shows the row, so
     * a code of at least 6 characters is also required. An empty field hides all of these rows.
     */
    private void refreshSmsState() {
        String phone = phoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            phoneRegistered = localDatabase.hasRows("SELECT * FROM tb_count WHERE phoneNumber = ?", new String[]{phone});
            if (phoneRegistered) {
                //手机号曾经登陆过
                shortPasswordLayout.setVisibility(View.GONE);
                smsBottomView.setVisibility(View.GONE);
                sendMsgFailView.setVisibility(View.GONE);
                randomContainer.setVisibility(View.GONE);
            } else {
                //手机号从未登陆过，显示短信登陆
                shortPasswordLayout.setVisibility(View.VISIBLE);
                smsBottomView.setVisibility(View.VISIBLE);
                sendMsgFailView.setText("收不到动态密码？");
                sendMsgFailView.setVisibility(View.GONE);
            }
        } else {
            shortPasswordLayout.setVisibility(View.GONE);
            smsBottomView.setVisibility(View.GONE);
            sendMsgFailView.setVisibility(View.GONE);
            randomContainer.setVisibility(View.GONE);
        }
        enableLoginIfPhone();
    }

    /**
     * Only ever turns the login button on; updateLoginButtonState is what disables it.
     */
    private void enableLoginIfPhone() {
        if (phoneEdit != null && !TextUtils.isEmpty(phoneEdit.getText().toString())) {
            loginButton.setEnabled(true);
            loginButton.setTextColor(Color.WHITE);
            phoneEdit.setCompoundDrawables(phoneSelectDrawable, null, null, null);
        }
    }

    /**
     * 获取设备id
     */
    private void loadDeviceUuid() {
        deviceUuid = NetworkTypeUtil.getDeviceId(this);
    }

    /**
     * 获取加载验证码
     */
    final void loadVerifyCodeImage() {
        // The current millisecond time is appended so that each call builds a different URL, which
        // makes the image loader fetch a new verify-code image instead of reusing the previous
        // one.
        String myUrl = "/user/verifyCode?uuid=" + deviceUuid + "&" + System.currentTimeMillis();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImageLoader.getInstance().displayImage("https://portal.example:1443/app" + myUrl, refreshImage);
    }

    /**
     * Fills the fields from the last account. With auto-login on, both number and password are
     * restored. Otherwise only the number is restored and the static values become "". When there
     * is no record, or its number is empty, the number is decrypted from preference "p_n" instead.
     * The extras then override: isShowPassword false clears the password, and isShowNumber equal
     * to "isShowNumber" clears the number.
     */
    private void restoreSavedAccount() {
        if (accountRecord != null) {
            autoLogin = accountRecord.autoLogin;
            if (autoLogin) {
                phoneEdit.setText(accountRecord.phoneNumber);
                passwordEdit.setText(accountRecord.passWord);

            } else {
                phoneEdit.setText(accountRecord.phoneNumber);
                passwordEdit.setText("");
                loginMobileNo = "";
                loginPassword = "";

            }
        }
        if (accountRecord == null) {
            phoneEdit
                    .setText(desUtil.strDec(
                            loginPrefs.getString("p_n", ""),
                            "1111", "2222", "3333"));
        } else if (TextUtils.isEmpty(accountRecord.phoneNumber)) {
            phoneEdit
                    .setText(desUtil.strDec(
                            loginPrefs.getString("p_n", ""),
                            "1111", "2222", "3333"));
        }
        autoLoginCheck.setChecked(autoLogin);

        if (!showPassword) {
            passwordEdit.setText("");
            loginPassword = null;
        }

        if ("isShowNumber".equals(showNumberFlag)) {
            phoneEdit.setText("");
            loginMobileNo = null;
        }
    }

    private View.OnClickListener clickListener = new LoginClickListener(this);

    private CompoundButton.OnCheckedChangeListener checkChangeListener = new RememberCheckedChangeListener(
            this);

    /**
     * One clickListener serves five views: login, forgot password, the two login-mode tabs and the
     * get-code text. The random-code field gets a key listener, and the two hint links get their
     * own listeners.
     */
    private void bindListeners() {
        loginButton.setOnClickListener(clickListener);
        forgetPwdButton.setOnClickListener(clickListener);
        rememberPwdCheck.setOnCheckedChangeListener(checkChangeListener);
        autoLoginCheck.setOnCheckedChangeListener(checkChangeListener);

        serviceLoginTab.setOnClickListener(clickListener);
        shortMsgLoginTab.setOnClickListener(clickListener);
        //获取短信校验码
        getRandomCodeText.setOnClickListener(clickListener);

        //刷新按钮
        refreshImage.setOnClickListener(new LoginActionClickListener(this));

        availNumEdit.setOnKeyListener(new EnterKeyListener(this));
        sendMsgFailView.setOnClickListener(new ShortMsgHintClickListener(this));
        smsFailView.setOnClickListener(new ShortMsgHintClickListenerTwo(this));
    }

    /**
     * 发送短信，登陆随机数
     */
    protected void requestRandomCode(int type) {
        // With an empty number it only shows a dialog and sends nothing. Otherwise it shows the
        // loading dialog and posts {"body":{"mobileNo":...},"type":"true"} to the getRandomCodeSms
        // URL. The type argument is passed on to the response callback.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showConfirmDialog(getString(R.string.login_check_null), new String("确认"), new DismissLoginDialogListener(this));

        } else {
            startBackgroundTask();
            RequestHelper helper = RequestHelper.getInstance();
            helper.setListener(new LoginTimeoutListener(this));
            helper.post(getString(R.string.getRandomCodeSms), buildSmsRequestJson(), new LoginAsyncResponseCallback(this, type));
        }
    }

    private String buildSmsRequestJson() {
        JSONObject requestBody = new JSONObject(), outer = new JSONObject();
        try {
            requestBody.put("mobileNo", phoneEdit.getText().toString().trim());
            outer.put("body", requestBody);
            outer.put("type", "true");
        } catch (JSONException e) {
        }
        return outer.toString();
    }

    /**
     * Finds the views and sets their first icons. It loads splashData from the application's
     * global map, falling back to BeanHolder, and turns off the system keyboard on the three input
     * fields; the touch listeners set next to those calls take over input. updateLoginButtonState
     * must come after the phone and password fields are assigned, and switchLoginTab(true) comes
     * last because it touches the tabs, the layouts and smsFailView.
     */
    private void bindViews() {

        smsBottomView = findViewById(R.id.view_duanxin_bottom);

        serviceBottomView = findViewById(R.id.view_service_bottom);

        imageBottomView = findViewById(R.id.view_image_bottom);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_all);

        sendMsgFailView = (TextView) findViewById(R.id.tv_sendMsg_fail);

        //获取随机数
        availNumEdit = (EditText) findViewById(R.id.login_avai_num);
        contentText = (TextView) findViewById(R.id.tv_content);
        availNumEdit.setCompoundDrawables(availNumDrawable, null, null, null);
        availNumLayout = (LinearLayout) findViewById(R.id.ll_avai_num);
        refreshImage = (ImageView) findViewById(R.id.refresh_img);

        timeText = (TextView) findViewById(R.id.tv_time);
        refreshText = (TextView) findViewById(R.id.tv_refresh);


        randomContainer = (RelativeLayout) findViewById(R.id.rl_random_contains);
        smsFailView = (TextView) findViewById(R.id.tv_sendMsg_duanxin_fail);

        tabBackgroundLeft = (TextView) findViewById(R.id.tv_bg1);
        tabBackgroundRight = (TextView) findViewById(R.id.tv_bg2);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete);
        titleText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
        backText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_left_tv_back);

        loginButton = (Button) findViewById(R.id.login_btn);
        forgetPwdButton = (Button) findViewById(R.id.login_forget_pwd);
        rememberPwdCheck = (CheckBox) findViewById(R.id.login_check_remepwd);
        autoLoginCheck = (CheckBox) findViewById(R.id.login_check_auto_login);

        sendLayout = (RelativeLayout) findViewById(R.id.rl_send);

        phoneEdit = (EditText) findViewById(R.id.login_edit_phone_num);
        phoneEdit.setCompoundDrawables(phoneDrawable, null, null, null);     //设置左图标

        passwordEdit = (EditText) findViewById(R.id.login_edit_phone_pwd);
        passwordEdit.setCompoundDrawables(lockDrawable, null, null, null);     //设置左图标

        splashData = (HomeConfig) richenApp.getGlobalMap().get("splash_data");
        if (splashData == null) {
            splashData = BeanHolder.getBean();
        }

        titleText.setText("登录");
        backText.setOnClickListener(new CancelLoginClickListener(this));

        // 静止EditText获得焦点时弹出软键盘
        disableSoftInput(passwordEdit);
        passwordEdit.setOnTouchListener(new LoginPhoneFocusTouchListener(this));

        updateLoginButtonState();

        serviceLoginTab = (TextView) findViewById(R.id.login_short_msg_service_login);
        shortMsgLoginTab = (TextView) findViewById(R.id.login_short_msg_short_msg_login);

        passwordLayout = (LinearLayout) findViewById(R.id.login_short_msg_Linearlayout_password);
        shortPasswordLayout = (LinearLayout) findViewById(R.id.login_short_msg_Linearlayout_short_password);
        checkboxLayout = (LinearLayout) findViewById(R.id.login_short_msg_checkbox);

        getRandomCodeText = (TextView) findViewById(R.id.login_short_msg_get_randomcode);

        smsCodeEdit = (EditText) findViewById(R.id.login_short_msg_edit_phone_pwd);
        smsCodeEdit.setCompoundDrawables(lockDrawable, null, null, null);     //设置左图标
        // 静止EditText获得焦点时弹出软键盘
        disableSoftInput(smsCodeEdit);
        smsCodeEdit.setOnTouchListener(new LoginPasswordFocusTouchListener(this));

        disableSoftInput(phoneEdit);
        phoneEdit.setOnTouchListener(new LoginAccountFocusTouchListener(this));

        rootLayout.setOnTouchListener(new LoginBlankTouchListener(this));
        smsCodeEdit.addTextChangedListener(new PhoneTextWatcher2(this));

        deleteIcon.setOnClickListener(new ClearPhoneClickListener(this));

        availNumEdit.setOnTouchListener(new LoginFieldResetTouchListener(this));
        availNumEdit.addTextChangedListener(new PasswordTextWatcher2(this));
        switchLoginTab(true);
    }

    /**
     * The button starts enabled only when the saved record has auto-login on and a non-empty
     * password. Otherwise the text color is 0x28FFFFFF, white at alpha 0x28 (40 of 255), and the
     * icons show their normal state.
     */
    private void updateLoginButtonState() {
        // 判断是否有密码和记住密码
        boolean hasPwd = false;
        if (accountRecord != null) {
            hasPwd = accountRecord.autoLogin && !TextUtils.isEmpty(accountRecord.passWord);
        }

        if (hasPwd) {
            loginButton.setTextColor(Color.WHITE);
            loginButton.setEnabled(true);
            phoneEdit.setCompoundDrawables(phoneSelectDrawable, null, null, null);
            passwordEdit.setCompoundDrawables(lockSelectDrawable, null, null, null);
        } else {
            loginButton.setTextColor(0x28FFFFFF);
            loginButton.setEnabled(false);
            phoneEdit.setCompoundDrawables(phoneNormalDrawable, null, null, null);
            passwordEdit.setCompoundDrawables(lockNormalDrawable, null, null, null);
        }
    }

    /**
     * 校验输入的内容
     *
     * @return
     */
    final boolean validateLoginInput() {
        loginMobileNo = phoneEdit.getText().toString().trim();
        loginPassword = passwordEdit.getText().toString().trim();
        smsCode = smsCodeEdit.getText().toString().trim();

        if (loginMobileNo.equals("") || loginPassword.equals("")) {// 空判断
            if (TextUtils.isEmpty(loginMobileNo) || loginMobileNo.length() != 11) {

                showConfirmDialog(getString(R.string.login_check_null), new String("确认"), new CloseDialogClickListener(this));

            } else if (TextUtils.isEmpty(loginPassword) || loginPassword.length() != 6) {

                showConfirmDialog(getString(R.string.forget_pwd_reset_not_null), new String("确认"), new HideDialogClickListener(this));

            }

        } else if (loginMobileNo.length() != 11) { // 手机号不合法判断

            showConfirmDialog(getString(R.string.login_check_null), new String("确认"), new OkDialogClickListener(this));

        } else if (loginPassword.length() != 6) {

            showConfirmDialog(getString(R.string.forget_pwd_reset_not_null), new String("确认"), new ExitDialogClickListener(this));

        } else if (shortPasswordLayout.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(smsCode) || smsCode.length() < 6)) {

            showConfirmDialog(getString(R.string.forget_pwd_service_sms), new String("确认"), new ContinueDialogClickListener(this));

        } else {
            //登陆
            return true;
        }
        return false;
    }

    /**
     * 校验短信登陆的输入内容，短信验证码作为登录密码
     *
     * @return
     */
    final boolean validateServiceLogin() {
        loginMobileNo = phoneEdit.getText().toString().trim();
        loginPassword = smsCodeEdit.getText().toString().trim();

        if (loginMobileNo.equals("") || loginPassword.equals("")) {// 空判断
            if (TextUtils.isEmpty(loginMobileNo) || loginMobileNo.length() != 11) {

                showConfirmDialog(getString(R.string.login_check_null_service), new String("确认"), new DismissPopupClickListener(this));

                return false;
            } else if (TextUtils.isEmpty(loginPassword) || loginPassword.length() != 6) {

                if (randomContainer.getVisibility() == View.VISIBLE) {
                    return true;
                } else {

                    showConfirmDialog(getString(R.string.login_check_six), new String("确认"), new LaterDialogClickListener(this));

                    return false;
                }
            } else {
                return true;
            }

        } else if (loginMobileNo.length() != 11) { // 手机号不合法判断

            showConfirmDialog(getString(R.string.login_check_null_service), new String("确认"), new NotNowDialogClickListener(this));

            return false;
        } else if (loginPassword.length() != 6) {

            if (randomContainer.getVisibility() == View.VISIBLE) {
                return true;
            } else {

                showConfirmDialog(getString(R.string.login_check_six), new String("确认"), new SkipDialogClickListener(this));

            }

            return false;
        } else {
            //登陆
            return true;
        }
    }

    /**
     * 校验手机号
     *
     * @return
     */
    final boolean validatePhoneNumber() {
        loginMobileNo = phoneEdit.getText().toString().trim();
        if (loginMobileNo.equals("")) {// 空判断
            showConfirmDialog(getString(R.string.login_check_null), new String("确认"), new ConfirmDialogClickListener(this));

        } else if (!CommonUtils.isMobileNumber(loginMobileNo)) { // 手机号不合法判断

            showConfirmDialog(getString(R.string.login_check_error), new String("确认"), new RetryDialogClickListener(this));

        } else {
            return true;
        }
        return false;
    }

    /**
     * 校验手机号和密码
     *
     * @return
     */
    final boolean validatePhoneAndPwd() {
        loginMobileNo = phoneEdit.getText().toString().trim();
        loginPassword = passwordEdit.getText().toString().trim();

        if (loginMobileNo.equals("")) {// 空判断
            showConfirmDialog(getString(R.string.login_check_null), new String("确认"), new CancelDialogClickListener(this));

        } else if (!CommonUtils.isMobileNumber(loginMobileNo)) { // 手机号不合法判断

            showConfirmDialog(getString(R.string.login_check_error), new String("确认"), new ReturnDialogClickListener(this));

        } else {
            return true;
        }
        return false;
    }

    /**
     * Runs after a successful login. It records the login mode in FloorState (index 3 for password
     * mode, which also stores the typed number and password, or 2 for SMS mode) and sets result
     * 4001. With auto-login in password mode, the first success for a number opens fingerprint
     * setup when fingerprints are supported, or gesture setup otherwise. A row is then added to
     * tb_login_state so this happens only once per number. The activity then finishes and the flow
     * continues to the caller's target.
     */
    private void resetVerifyState() {
        if (loginType == 0) {
            FloorState.selectedIndex = 3;
            FloorState.lastSurfaceCode = phoneEdit.getText().toString()
                    .trim();
            FloorState.lastModelCode = passwordEdit.getText().toString()
                    .trim();
        } else if (loginType == 1) {
            FloorState.selectedIndex = 2;
        }
        readyFlag = true;
        setResult(4001, new Intent());
        if (autoLogin && loginType == 0) {
            boolean status = FingerprintUtils.isFingerprintSupported(this);
            if (!localDatabase
                    .hasRows("SELECT * FROM tb_login_state WHERE phoneNumber = ?",
                            new String[]{loginMobileNo})) {
                Intent intent;
                //该手机号第一次登陆成功，跳去手势密码页
                if (status) {
                    //存在可用的指纹信息，跳转到指纹设置界面
                    intent = new Intent(this, FingerPrintSettingActivity.class);
                    intent.putExtra("flagone", "flagone");
                    startActivity(intent);
                } else {
                    Map<String, String> data = new HashMap<>();
                    data.put("skip", "skip");
                    data.put("hand", "hand");
                    FloorNavigator.startActivityByClassName(this, data, MoreGesturePwdActivity.TAG);
                }
                localDatabase.executeSql("INSERT INTO tb_login_state(phoneNumber) VALUES (?)", (Object[]) new String[]{loginMobileNo});
            }
        }
        finish();
        if (timer != null) {
            try {
                timer.cancel();
                timer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismissLoadingDialog();


        fromUnloginHomeItemClick = getIntent().getBooleanExtra("isFromUnloginHomeItemClick", false);
        fromActivities = getIntent().getBooleanExtra("isFromActivities", false);

        if (fromUnloginHomeItemClick) {
            Map<String, String> data = new HashMap<>();
            String pkgCode = getIntent().getStringExtra("pkgCode");
            String link = getIntent().getStringExtra("link");
            String title = getIntent().getStringExtra("title");
            String webUrl = getIntent().getStringExtra("webUrl");
            data.put("pkgCode", pkgCode);
            data.put("webUrl", webUrl);
            data.put("title", title);
            if (fromActivities) {
                FloorNavigator.startActivityByClassName(this, null, ActivitiesActivity.className);
            } else {
                FloorNavigator.startActivityByClassName(this, null, LoginedHomeActivity.TAG);
            }
            if (link != null) {
                // Integer.valueOf throws NumberFormatException if the "link" extra is not numeric.
                // The parsed code picks the target activity through
                // CommonUtils.getActivityNameByCode.
                int linkValue = Integer.valueOf(link).intValue();
                String activityName = CommonUtils.getActivityNameByCode(linkValue);
                FloorNavigator.startActivityByClassName(this, data, activityName);
            }
        } else {
            switch (source) {
                case 1:
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    mainHandler.sendEmptyMessage(1017);
                    break;
                case 7:
                    mainHandler.sendEmptyMessage(2);
                    break;
                case 8:
                    // Source 8 requires the extras "newOfferId" and "newName"; if either is
                    // missing, the toString call throws.
                    Bundle b = getIntent().getExtras();
                    Message msg = new Message();
                    msg.what = 2;
                    Map<String, String> offerData = new HashMap<String, String>();
                    offerData.put("newOfferId", b.get("newOfferId").toString());
                    offerData.put("newName", b.get("newName").toString());
                    msg.obj = offerData;
                    mainHandler.sendMessage(msg);
                    break;
                case 9:
                    mainHandler.sendEmptyMessage(1);
                    break;
                case 10:
                    mainHandler.sendEmptyMessage(1);
                    break;
                default:
                    break;
            }
            if (floorItem != null) {
                FloorNavigator.launchFloorItemWithLogin(this, floorItem);
            }
            // A single Intent is reused for all three broadcasts. Its extras pile up, so the third
            // broadcast carries both fLoginModel and readed=false.
            Intent broadcast = new Intent();
            broadcast.setAction("com.elsavel.cm.fourGCardRemind");
            broadcast.putExtra("fLoginModel", loginType);
            sendBroadcast(broadcast);//4G卡套餐提醒

            broadcast.setAction("com.elsavel.cm.login.success.ming.tong");
            sendBroadcast(broadcast);// 我的铭通
            broadcast.setAction("com.elsavel.cm.login.success.my.bag");
            broadcast.putExtra("readed", false);
            sendBroadcast(broadcast);
            readyFlag = true;
            finish();
        }
    }

    /**
     * Each call makes a new random key in AppConfig.desKey, encrypts the password with it and
     * sends the key, itself encrypted, as "secret". An empty password is sent as "". The later
     * message-count and flow-reminder requests also call this method, so each of them replaces
     * AppConfig.desKey. loginType is "4" in password mode with the random-code container visible
     * and "1" otherwise; it is "5" in SMS mode with the container visible and "smsLogin"
     * otherwise.
     */
    public String buildLoginRequest() {
        JSONObject requestBody = new JSONObject(), outer = new JSONObject();
        try {
            AppConfig.desKey = CommonUtils.getRandomString();
            String encryptedPassword = !TextUtils.isEmpty(loginPassword) ? Base64Cipher.encryptWithKey(loginPassword, AppConfig.desKey) : "";
            String token = Base64Cipher.encrypt(AppConfig.desKey);

            requestBody.put("mobileNo", loginMobileNo);
            requestBody.put("password", encryptedPassword);
            requestBody.put("flowRemind", true);
            requestBody.put("withExt", "0");
            requestBody.put("secret", token);
            if (loginType == 0) {
                if (randomContainer.getVisibility() == View.VISIBLE) {
                    requestBody.put("loginType", "4");
                    if (!TextUtils.isEmpty(randomCode)) {
                        requestBody.put("randomCode", randomCode);
                    }
                } else {
                    requestBody.put("loginType", "1");
                }
                requestBody.put("verifyCode", verifyCode);
                requestBody.put("uuid", deviceUuid);
                requestBody.put("smsCode", smsCode);
            } else if (loginType == 1) {
                if (randomContainer.getVisibility() == View.VISIBLE) {
                    requestBody.put("loginType", "5");
                    if (!TextUtils.isEmpty(randomCode)) {
                        requestBody.put("randomCode", randomCode);
                    }
                } else {
                    requestBody.put("loginType", "smsLogin");
                }
            }
            outer.put("body", requestBody);
            outer.put("type", "true");
        } catch (JSONException e) {
        }
        return outer.toString();
    }

    public String buildMobileRequest() {
        JSONObject requestBody = new JSONObject(), outer = new JSONObject();
        try {
            requestBody.put("mobileNo", loginMobileNo);
            outer.put("body", requestBody);
            outer.put("type", "true");
        } catch (JSONException e) {
        }
        return outer.toString();
    }

    /**
     * 登陆后的操作
     */
    public void onLoginComplete() {
        if (!autoLoginCheck.isChecked()) {
            MessageUtil.showToast(app, "登录成功", 1);
        }
        saveLoginCredentials();
        resetVerifyState();
        handleReturnAction();
        SharedPreferences sp = getSharedPreferences("float_switch", Context.MODE_PRIVATE);
        boolean showFloatWindow = sp.getBoolean("float_switch", false);//默认关闭
        toggleFloatWindow(showFloatWindow);
        dismissLoadingDialog();

        if (rememberPwdCheck.isChecked()) {
            saveRememberedAccount();
        }

        if (loginType == 0) {
            recordPhoneCount();
        }
    }

    /**
     * 更新登陆手机信息到数据库
     */
    private void recordPhoneCount() {
        if (!localDatabase.hasRows("SELECT * FROM tb_count WHERE phoneNumber = ?", new String[]{loginMobileNo})) {
            localDatabase.executeSql("INSERT INTO tb_count(phoneNumber, deviceId) VALUES (?,?)",
                    (Object[]) new String[]{loginMobileNo, NetworkTypeUtil.getDeviceId(this)});
        }
    }

    @Override
    public void onMessage(Message msg) {
        // The RequestHelper singleton is initialised with this activity for every message, and
        // cases 1 and 131073 switch it to synchronous mode before posting.
        RequestHelper helper = RequestHelper.getInstance();
        helper.init(this);
        switch (msg.what) {
            // Posted with what 0 by LoginResponseTask after a successful login; loads the user's
            // information with a callback that also receives the helper.
            case 0: {
                UserInfoLoader loader = new UserInfoLoader(app, new MailNumCallback(this, helper));
                loader.load();
                break;
            }
            // Starts the login. Splash data is requested if any of tabs, placeholders or services
            // is missing, and the login JSON is posted to the login URL with loginCallback.
            case 1://登陆的结果
                if (splashData == null) {
                    splashData = new HomeConfig();
                }
                if (splashData.tabs == null || splashData.placeholders == null || splashData.services == null) {
                    fetchSplashData();//请求闪屏数据
                }
                helper.setSync(true);
                helper.init(this);
                helper.setListener(new LoginProgressCloseCallback(this));
                helper.post(resources.getString(R.string.login), buildLoginRequest(), this.loginCallback);
                break;
            // A null msg.obj means the request failed before a usable response came back, and it
            // is tracked with code "-99". Otherwise the dialog shows the item's title followed by
            // its link. resetLoginState reloads the verify-code image and clears the random-code
            // field, so the next attempt starts fresh.
            case 2: {//登陆失败
                // 显示错误信息
                dismissLoadingDialog();
                resetLoginState();
                FloorState.selectedIndex = 1;
                MenuItem2 menuItement = (MenuItem2) msg.obj;
                if (menuItement == null) {

                    if (loginType == 0) {
                        WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON", "FWMM", "-99", "网络发生错误");
                        retryCount = 20;
                    } else if (loginType == 1) {
                        WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON", "DXMM", "-99", "网络发生错误");
                        retryCount = 20;
                    }
                    showConfirmDialog("登录失败", new String("确认"), new DeleteAdDialogClickListener(this));

                } else {
                    showConfirmDialog(String.valueOf(menuItement.title) + menuItement.link, new String("确认"), new CloseAdDialogClickListener(this));

                }
                dismissLoadingDialog();
                break;
            }
            // Used for the login error codes that JsonResultHelper recognises. It shows a dialog
            // like case 2 but does no tracking.
            case 55: { //登陆失败 并弹出提示不在重试
                dismissLoadingDialog();
                resetLoginState();
                FloorState.selectedIndex = 1;

                retryCount = 20;
                MenuItem2 detailItem = (MenuItem2) msg.obj;
                if (detailItem == null) {

                    showConfirmDialog("登录失败", new String("确认"), new ForceDismissClickListener(this));

                } else {
                    showConfirmDialog(String.valueOf(detailItem.title) + detailItem.link, new String("确认"), new CloseOverlayClickListener(this));

                }
                break;
            }

            case 85:

                shortPasswordLayout.setVisibility(View.VISIBLE);
                smsBottomView.setVisibility(View.VISIBLE);
                break;

            case 102: {//刷新图像

                // On status code 0, the server's uuid replaces deviceUuid, so the image URL and
                // the next login request use the same uuid.
                if (verifyCodeResponse != null && verifyCodeResponse.optJSONObject("status").optInt("code") == 0) {
                    JSONObject data = verifyCodeResponse.optJSONObject("data");
                    if (data != null) {
                        deviceUuid = data.optString("uuid");
                        loadVerifyCodeImage();
                    }
                }
                break;
            }

            case 1000: {
                // Stores the unread message count from data.data in the global map. When the
                // splash noticeTitle is "1", it asks for the flow-reminder tips; push is then set
                // up in either case.
                if (responseJson.optBoolean("success")) {
                    JSONObject data = responseJson.optJSONObject("data");
                    msgNum = data.optInt("data");
                    app.getGlobalMap().put("msgNum", msgNum);// 存入全局变量中
                } else {
                    MessageUtil
                            .showToast(
                                    app,
                                    responseJson.optJSONObject("status")
                                            .optString("msg"),
                                    2);
                }
                if (splashData != null && "1".equals(splashData.noticeTitle)) {
                    helper.post(resources.getString(R.string.isFlowRemindTips),
                            buildLoginRequest(), flowRemindTipsCallback);
                }
                initPush(); // 初始化推送
                break;
            }
            // Random-code response. On status code 0 with data, it hides the SMS-code row, stores
            // randomCode and port, builds the instruction text and starts the 1800-second
            // countdown. Otherwise it shows the server message, or "数据获取失败" when status is
            // missing, and resets the hint text for the current mode.
            case 4003: {
                dismissLoadingDialog();
                if (randomCodeResponse != null) {
                    JSONObject cmcc = randomCodeResponse.optJSONObject("data");
                    JSONObject status = randomCodeResponse.optJSONObject("status");
                    if (status != null && status.optInt("code") == 0 && cmcc != null) {

                        if (loginType == 0) {
                            sendMsgFailView.setText("切换回下发动态码方式");

                        } else if (loginType == 1) {
                            smsFailView.setText("切换回下发动态码方式");
                        }

                        randomContainer.setVisibility(View.GONE);
                        shortPasswordLayout.setVisibility(View.GONE);

                        randomCode = cmcc.optString("randomCode");//验证码
                        randomPort = cmcc.optString("port");//端口

                        String str = sendMsgFailHead + "（" + randomCode + "发送至"
                                + randomPort + "有效时间还剩1800秒。点击刷新" + sendMsgFailTail;

                        String html = sendMsgFailHead + "（"
                                + "<strong><font color=\"#000000\">"
                                + randomCode + "</font></strong>）"
                                + "发送至"
                                + "<strong><font color=\"#000000\">"
                                + randomPort
                                + "</font></strong>"
                                + "有效时间还剩1800秒。<font color=\"#3390e8\">点击刷新</font><br/>"
                                + sendMsgFailTail;

                        // The index is taken in the plain string, but the rendered HTML has one
                        // extra "）" before "点击刷新". So in the rendered text the phrase starts at
                        // start+1, and highlightSpan covers start+1 up to start+5, exactly its
                        // four characters. This holds as long as sendMsgFailHead renders
                        // unchanged.
                        int start = str.indexOf("点击刷新");
                        int end = start + 5;

                        highlightSpan(html, start, end);

                        //开始倒计时
                        countDownTimer.start();

                    } else {
                        randomContainer.setVisibility(View.GONE);
                        String errorMsg = "数据获取失败";
                        if (status != null) {
                            errorMsg = status.optString("msg");
                        }
                        if (loginType == 0) {
                            sendMsgFailView.setText("收不到动态密码？");
                        } else {
                            smsFailView.setText("收不到动态密码？");
                        }

                        MessageUtil.showToast(this, errorMsg,
                                0);
                    }
                }
                break;
            }
            case 4004:
                dismissLoadingDialog();
                MessageUtil.showToast(this, "网络发生异常", 0);
                break;
            case 4005:
                dismissLoadingDialog();
                MessageUtil.showToast(this, "数据获取失败", 0);
                break;
            case 10001:

                helper.post(resources.getString(R.string.isFlowRemindTips),
                        buildLoginRequest(), flowRemindTipsCallback);
                break;
            // Stores the mail count, tells MineFragment with message 39028 when its handler
            // exists, and on success or failure goes on to request the message count. The count
            // requests thus run one after another.
            case 10002: { //邮件
                if (responseJson != null && responseJson.optBoolean("success")) {
                    JSONObject data = responseJson.optJSONObject("data");
                    mailNum = data.optInt("mailNum");
                    app.getGlobalMap().put("mailNum", mailNum); // 存入全局变量中
                    if (MineFragment20160204.mainHandler != null) {
                        MineFragment20160204.mainHandler
                                .sendEmptyMessage(39028);
                    }
                } else {
                    if (responseJson != null) {
                        MessageUtil
                                .showToast(
                                        app,
                                        responseJson.optJSONObject("status")
                                                .optString("msg"),
                                        2);
                    }
                }
                helper.post(resources.getString(R.string.getmsgcount),
                        buildLoginRequest(), msgCountCallback);
                break;
            }
            case 10003:
                helper.post(resources.getString(R.string.getmsgcount),
                        buildLoginRequest(), msgCountCallback);
                break;
            // Shows the server tips. When the flowRemind extra was set and the server's
            // data.flowRemind is false, it posts servicedealFlowRemind; missing data counts as
            // true, so nothing is posted then. The first-launch marker is then saved, which stops
            // cases 10006 and 10007 from requesting getFlowRemind again.
            case 10004: { //服务处理弹出提示
                if (responseJson.optBoolean("success")) {
                    JSONObject data = responseJson.optJSONObject("data");
                    String tips = data.optString("tips");
                    MessageUtil.showToast(this, tips, 1);
                }
                if (flowRemind) {
                    JSONObject data = responseJson.optJSONObject("data");
                    boolean serverFlowRemind = data == null || data.optBoolean("flowRemind");
                    if (!serverFlowRemind) {
                        helper.post(
                                resources.getString(R.string.servicedealFlowRemind),
                                buildLoginRequest(), serviceFlowCallback);
                    }
                }

                loginPrefs.edit().putString(AppConfig.isFirstLaunchKey, AppConfig.isFirstKey).commit();
                break;
            }
            // Saves the server's flowRemind flag as "flowSwitch". While the first-launch marker is
            // absent, it requests getFlowRemind.
            case 10006: {
                if (responseJson.optBoolean("success")) {
                    JSONObject data = responseJson.optJSONObject("data");
                    if (!"".equals(data.optString("tips"))) {
                        MessageUtil.showToast(this, data.optString("tips"),
                                1);
                    }
                    Boolean flowRemind = data.optBoolean("flowRemind");
                    prefsEditor.putBoolean("flowSwitch", flowRemind).commit();
                }
                if (!AppConfig.isFirstKey.equals(loginPrefs.getString(AppConfig.isFirstLaunchKey, ""))) {
                    helper.post(resources.getString(R.string.getFlowRemind),
                            buildLoginRequest(), getFlowCallback);
                }
                break;
            }
            case 10007:
                if (!AppConfig.isFirstKey.equals(loginPrefs.getString(AppConfig.isFirstLaunchKey, ""))) {
                    helper.post(resources.getString(R.string.getFlowRemind),
                            buildLoginRequest(), getFlowCallback);
                }
                break;
            case 131073://短信登录（发送短信）
                helper.setSync(true);
                helper.init(this);
                helper.setListener(new LoginErrorCloseCallback(this));
                helper.post(resources.getString(R.string.send_msg), buildMobileRequest(), this.smsCallback);
                break;
            // On status code 0, it shows the message, restarts the count at 60 and, only if no
            // countdown is running, schedules a task every second after a one-second delay. A
            // non-zero code shows the server message in a dialog.
            case 131074://短信发送结果
                sendingSms = true;
                if (responseJson == null) {
                    break;
                }
                try {
                    int code = responseJson.getJSONObject("status").getInt("code");
                    if (code == 0) {
                        MessageUtil.showToast(this, responseJson.getJSONObject("status").optString("msg"), 1);
                        countdownSeconds = 60;
                        if (!countdownRunning) {
                            countdownRunning = true;
                            if (timer == null) {
                                timer = new Timer();
                            }
                            timer.schedule(new ScheduledPollTask(this), 1000, 1000);
                        }
                    } else {
                        showConfirmDialog(responseJson.getJSONObject("status").optString("msg"), new String("确认"), new DismissTipClickListener(this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Countdown tick. From 60, each message shows one less second. At 1 it drops to 0 and
            // shows "(0s)" while still not clickable, and the next message re-enables the text as
            // "重新获取". So 61 messages pass from a fresh send until the text can be tapped again.
            case 131075:
                if (countdownSeconds <= 0) {
                    countdownSeconds = 0;
                    getRandomCodeText.setText("重新获取");
                    getRandomCodeText.setClickable(true);

                } else {
                    countdownSeconds--;
                    getRandomCodeText.setText("已发送(" + countdownSeconds + "s)");
                    getRandomCodeText.setClickable(false);
                }
                break;
            case 131076://登陆成功
                onLoginFinished();
                break;
            case 131077:
                showWarningDialog(
                        "应用可能被劫持",
                        new String[]{"确定"},
                        new TipDialogClickListener(LoginActivityWithShortMessage.this)
                );
                break;
            default:
                break;
        }
    }

    /**
     * Renders the HTML and makes the given range clickable through LoginAgreementSpan.
     * LinkMovementMethod is needed for taps on the span to be delivered.
     */
    void highlightSpan(String html, int start, int end) {
        SpannableString sp = new SpannableString(Html.fromHtml(html));
        sp.setSpan(new LoginAgreementSpan(this), start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(sp);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Gets the device id again if it is missing, reloads the verify-code image and clears the
     * random-code field after a failed login.
     */
    private void resetLoginState() {
        if (TextUtils.isEmpty(deviceUuid)) {
            deviceUuid = NetworkTypeUtil.getDeviceId(this);
        }
        loadVerifyCodeImage();
        availNumEdit.setText("");
    }

    /**
     * Push is on unless the "pull_sign" preference is false, and the logged-in number is set as
     * the push alias.
     */
    private void initPush() {
        boolean isPush = getSharedPreferences("pull_sign",
                MODE_PRIVATE).getBoolean("pull_sign", true); // 获取用户的推送设置
        if (isPush) { // 初始化推送
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
            JPushInterface.setAliasAndTags(this, loginMobileNo, null);
        }
    }

    /**
     * When boleExtra is set, a number with a saved gesture password goes to the gesture check,
     * forwarding the original target extras. Otherwise the activity finishes and opens gesture
     * setup with skip when auto-login is checked, or HomeActivity when it is not. onLoginComplete
     * runs in every case, and the home, promotion, life and market fragments are told about the
     * login through their handlers when those exist.
     */
    private void onLoginFinished() {
        if (boleExtra) {

            Map<String, String> extra = new HashMap<String, String>();
            boolean ishave = localDatabase.hasRows("SELECT * FROM tb_gesture_pwd WHERE phoneNumber = ?", new String[]{phoneEdit.getText().toString().trim()});
            if (ishave) {
                if (getIntent().getBooleanExtra("isFromUnloginHomeItemClick", false)) {
                    String pkgCode = getIntent().getStringExtra("pkgCode");
                    String link = getIntent().getStringExtra("link");
                    String webUrl = getIntent().getStringExtra("webUrl");
                    String title = getIntent().getStringExtra("title");
                    extra.put("pkgCode", pkgCode);
                    extra.put("link", link);
                    extra.put("webUrl", webUrl);
                    extra.put("title", title);
                }
                extra.put("old", "old");
                extra.put("phoneNum", loginMobileNo);
                //如果该用户有手势密码

                FloorNavigator.startActivityByClassName(this, extra, GesturePwdLoginCheckActivity.className);

            } else {
                readyFlag = true;
                setResult(4001, new Intent());
                finish();
                if (timer != null) {
                    try {
                        timer.cancel();
                        timer = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (autoLoginCheck.isChecked()) {

                    extra.put("skip", "skip");
                    //自动登录则跳过手势密码
                    FloorNavigator.startActivityByClassName(this, extra, MoreGesturePwdActivity.TAG);

                } else {
                    Intent intents = new Intent();
                    intents.setClass(LoginActivityWithShortMessage.this,
                            HomeActivity.class);
                    startActivity(intents);
                }
            }
        }
        onLoginComplete();
        sendBroadcast(new Intent("login_state_mine"));//登录成功后广播

        if (HomeFragment.handler != null)
            HomeFragment.handler.sendEmptyMessage(4096);

        if (PromotionFragment.handler != null)
            PromotionFragment.handler.sendEmptyMessage(4096);

        if (LifeFragment.handler != null)
            LifeFragment.handler.sendEmptyMessage(4352);

        if (MarketFragment.handler != null)
            MarketFragment.handler.sendEmptyMessage(10001);

        if (MarketFragment20170211Fragment.handler != null)
            MarketFragment20170211Fragment.handler.sendEmptyMessage(9475);

        PushManager.getInstance().requestPush(AppConfig.pendingUrl, this);
        fetchUserLocation();
    }

    /**
     * Sends the location through loginHandler with request code 4128. Any exception, including a
     * failed cast of the handler, is caught so that location never interrupts login.
     */
    private void fetchUserLocation() {
        try {
            LocationRequest routeTask = new LocationRequest(this,
                    (HandlerManager.CallbackHandler) LoginActivityWithShortMessage.loginHandler);
            routeTask.sendLocation(
                    getString(R.string.getUserLocaltion),
                    4128);
        } catch (Exception e) {
        }
    }

    /**
     * 获取闪屏数据
     */
    private void fetchSplashData() {
        RequestHelper helper = RequestHelper.getInstance();
        helper.init(this);
        helper.setSync(true);
        helper.post(this.getResources().getString(R.string.splash), CommonUtils.buildDeviceJson(this), splashCallback);
    }

    /**
     * Uses the "return_befor_login" extra, default 0, to open a target screen or send a specific
     * broadcast. The generic "com.elsavel.cm.login.success" broadcast is always sent at the end,
     * so for the broadcast cases the same Intent is sent twice with different actions. Case 202
     * forwards the "cellNum" extra, or "" when it is absent.
     */
    private void handleReturnAction() {
        Intent intent = new Intent();
        int beforeLoginId = getIntent().getIntExtra("return_befor_login", 0);
        switch (beforeLoginId) {
            case 2000:
                FloorNavigator.startActivityByClassName(this, null, PhoneBillsActivity.PAGE_CLASS_NAME);
                break;
            case 214:
                Map<String, String> dataMap = new HashMap<String, String>();
                String categoryCode = "8000005";
                dataMap.put("categoryCode", categoryCode);
                FloorNavigator.startActivityByClassName(this, null, TogetherShoppingActivity.CLASS_NAME);
                break;
            case 2001:
                FloorNavigator.startActivityByClassName(this, null, ChargeDetailHome.TAG);
                break;
            case 203:
                intent.setAction("com.elsavel.cm.login.success.query.score");
                sendBroadcast(intent);
                break;
            case 205:
                intent.setAction("com.elsavel.cm.login.success.query.btn");
                sendBroadcast(intent);
                break;
            case 206:
                intent.setAction("com.elsavel.cm.login.success.query.group.status");
                sendBroadcast(intent);
                break;
            case 210:
                intent.setAction("com.elsavel.cm.login.success.goto.lottery");
                sendBroadcast(intent);
                break;
            case 211:
                intent.setAction("com.elsavel.cm.login.success.goto.scratch");
                sendBroadcast(intent);
                break;
            case 209:
                FloorNavigator.startActivityByClassName(this, null, ServiceRechargeHistory.TAG);
                break;
            case 212:
                FloorNavigator.startActivityByClassName(this, null, SearchResultActivity.TAG);
                break;
            case 202:
                String cellNum = "";
                Bundle dataBundle = this.getIntent().getExtras();
                if (dataBundle != null) {
                    if (dataBundle.containsKey("cellNum")) {
                        cellNum = dataBundle.getString("cellNum");
                        dataBundle.remove("cellNum");
                    }
                }
                Map<String, String> data = new HashMap<String, String>();
                data.put("cellNum", cellNum);
                FloorNavigator.startActivityByClassName(this, data, ServiceRechargeing.TAG);
                break;
            case 213:
                break;
        }
        intent.setAction("com.elsavel.cm.login.success");
        sendBroadcast(intent);
        // 通知其他页面登录成功
    }

    /**
     * The number is always written encrypted to "p_n", while the password goes to "p_p" only with
     * auto-login. The account DAO is updated only for password logins with a non-empty password;
     * the auto-login flag is set or cleared, and deleteOldest trims the stored accounts.
     */
    private void saveLoginCredentials() {
        if (autoLogin) {
            prefsEditor.putString("p_p",
                    desUtil.strEnc(loginPassword, "1111", "2222", "3333"));

        }
        prefsEditor.putString("p_n",
                desUtil.strEnc(loginMobileNo, "1111", "2222", "3333"));
        prefsEditor.putBoolean("p_i_r", pwdRemembered);
        prefsEditor.putBoolean("p_a", autoLogin);
        prefsEditor.commit();

        if (!TextUtils.isEmpty(loginMobileNo)) {
            if (!TextUtils.isEmpty(loginPassword) && (loginType == 0)) {
                accountDao.saveLogin(loginMobileNo, loginPassword);
                accountDao.deleteOldest();
                if (autoLogin) {
                    accountDao.enableAutoLogin(loginMobileNo);
                } else {
                    accountDao.setAutoLogin(loginMobileNo, false);
                }
            } else if (!TextUtils.isEmpty(loginPassword)) {
                //短信登录
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown timer and the SMS timer are stopped here and the handler is removed, so no
        // further ticks or messages reach this activity after it is destroyed.
        countDownTimer.cancel();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handlerRegistry.removeHandler(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // 处理安全键盘的隐藏
                if (secureKeyboard != null
                        && secureKeyboard.getVisibility() == View.VISIBLE) {
                    secureKeyboard.hide();
                    return false;
                }
            }
            if (mainHandler != null) {
                mainHandler.sendEmptyMessage(777);
            }
            readyFlag = true;
            setResult(4002, new Intent());
            finish();
            if (timer != null) {
                try {
                    timer.cancel();
                    timer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示浮窗
     *
     * @param flag :判断浮窗是否打开
     */
    private void toggleFloatWindow(boolean flag) {
        Intent floatServiceIntent = new Intent(this, FloatWindowService.class);
        if (!flag || !CommonUtils.isLoggedIn(this)) { // 功能开关关闭或者未登录，关闭浮窗
            FloatWindowManager.hideBigWindow(this);
            FloatWindowManager.hideSmallWindow(this);
            stopService(floatServiceIntent);
        } else {
            startService(floatServiceIntent);
        }
    }
    /**
     * 确认记住密码
     */
    private void saveRememberedAccount() {
        accountDao.saveLogin(loginMobileNo, loginPassword);
        accountDao.setLastLogin(loginMobileNo);
        accountDao.deleteOldest();
    }

    // 显示加载提示框，提示语随机取自闪屏数据
    public void startBackgroundTask() {
        if (splashData != null) {
            if (splashData.idTitles != null && splashData.idTitles.size() > 0) {
                random = new Random();
                int index = random.nextInt(splashData.idTitles.size());
                if (splashData.idTitles.get(index).title != null) {
                    showLoadingDialog(splashData.idTitles.get(index).title);
                } else {
                    showLoadingDialog(null);
                }
            } else {
                showLoadingDialog(null);
            }
        }

    }

    protected ProgressDialog loadingDialog;

    /**
     * Replaces loadingDialog without dismissing the previous one, so dismissLoadingDialog only
     * closes the newest dialog.
     */
    public void showLoadingDialog(String msg) {
        if (msg == null) {
            loadingDialog = new ProgressDialog(this);
        } else {
            loadingDialog = new ProgressDialog(this, msg);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示警告对话框
     *
     * @param msg     内容
     * @param buttons 按钮
     */
    protected void showWarningDialog(final String msg, final String[] buttons,
                                     final View.OnClickListener... listeners) {
        showAlertDialog("温馨提示", msg, buttons, listeners);
    }

    protected com.elsavel.cm.busihall.ui.custom.MessageDialog alertDialog;

    /**
     * 显示说明对话框
     *
     * @param title     标题
     * @param message   内容
     * @param buttons   按钮
     * @param listeners
     */
    public void showAlertDialog(final String title, final String message,
                                final String[] buttons, final View.OnClickListener... listeners) {
        // 先销毁之前显示过的alertDialog
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        alertDialog = new com.elsavel.cm.busihall.ui.custom.MessageDialog(this, title,
                message, buttons, listeners);
        alertDialog.setCancelable(false);

        if (!alertDialog.isShowing()) {
            try {
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    MessageDialog confirmDialog;

    /**
     * Keeps at most one confirm dialog: the previous one is dismissed before a new one is created.
     * The dialog cannot be cancelled, so the button's listener is the only way out.
     */
    public void showConfirmDialog(final String message, final String buttonText, View.OnClickListener listener) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        confirmDialog = new MessageDialog(this, message, buttonText, listener);
        confirmDialog.setCancelable(false);

        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * true selects the service-password tab, and false selects the SMS tab, which hides the
     * password row, the random-code row, the checkboxes and forgot-password. Leaving the password
     * tab also turns off remember-password and auto-login, and setChecked notifies
     * checkChangeListener.
     */
    final void switchLoginTab(boolean state) {
        if (state) {
            tabBackgroundLeft.setVisibility(View.VISIBLE);
            tabBackgroundRight.setVisibility(View.INVISIBLE);
            serviceLoginTab.setTextColor(0xFF3390E8);
            shortMsgLoginTab.setBackgroundDrawable(null);
            shortMsgLoginTab.setTextColor(0xFF666666);
            passwordLayout.setVisibility(View.VISIBLE);
            smsBottomView.setVisibility(View.VISIBLE);
            serviceBottomView.setVisibility(View.VISIBLE);
            imageBottomView.setVisibility(View.VISIBLE);
            checkboxLayout.setVisibility(View.VISIBLE);
            forgetPwdButton.setVisibility(View.VISIBLE);

            smsFailView.setVisibility(View.GONE);
        } else {
            tabBackgroundLeft.setVisibility(View.INVISIBLE);
            tabBackgroundRight.setVisibility(View.VISIBLE);
            serviceLoginTab.setBackgroundDrawable(null);
            serviceLoginTab.setTextColor(0xFF666666);
            shortMsgLoginTab.setTextColor(0xFF3390E8);
            passwordLayout.setVisibility(View.GONE);
            availNumLayout.setVisibility(View.GONE);
            smsBottomView.setVisibility(View.VISIBLE);
            serviceBottomView.setVisibility(View.GONE);
            imageBottomView.setVisibility(View.GONE);
            checkboxLayout.setVisibility(View.GONE);
            forgetPwdButton.setVisibility(View.GONE);

            smsFailView.setVisibility(View.GONE);
            pwdRemembered = false;
            this.autoLogin = false;
            rememberPwdCheck.setChecked(pwdRemembered);
            autoLoginCheck.setChecked(this.autoLogin);
        }
    }


    /**
     * Stops the system keyboard from opening when the field gets focus. It calls
     * setShowSoftInputOnFocus on API 16 and above, or setSoftInputShownOnFocus on API 14 and 15,
     * by reflection. Older versions, or a missing method, fall back to InputType.TYPE_NULL. The
     * window is also set to keep the keyboard hidden.
     */
    public void disableSoftInput(EditText mEditText) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            mEditText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod(methodName, Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEditText, false);
            } catch (NoSuchMethodException e) {
                mEditText.setInputType(InputType.TYPE_NULL);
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
     * Parses a login response. A missing "status" throws JSONException, which becomes message 2.
     * On code 0, 131076 is posted before the global map is updated and before message 0, so
     * onLoginFinished is queued ahead of the user-info load. Recognised error codes go through
     * JsonResultHelper with fallback code 55. Any other code becomes message 2, carrying
     * data.retryTimes when present.
     */
    class LoginResponseTask implements Runnable {
        private String responseJson;

        public LoginResponseTask(String jsonData) {
            super();
            responseJson = jsonData;
        }

        @Override
        public void run() {
            try {
                JSONObject json = new JSONObject(responseJson);

                JSONObject status = json.getJSONObject("status");

                JSONObject data = json.optJSONObject("data");

                int code = status.optInt("code");
                Message msg = loginHandler.obtainMessage();

                BalanceMessage balance = new BalanceMessage();
                Map<String, Object> login = app.getGlobalMap();


                if (code == 0) { // OK
                    if (loginType == 0) {
                        WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON", "FWMM", "99", "");
                        retryCount = 20;
                    } else if (loginType == 1) {
                        WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON", "DXMM", "99", "");
                        retryCount = 20;
                    }
                    loginHandler.sendEmptyMessage(131076);
                    login.put("currentLoginNumber", loginMobileNo);
                    login.put("isLogin", true);

                    if (data != null) {
                        balance.token = data.optString("key");
                    }
                    MenuItem2 homeItemSuccess = new MenuItem2(code,
                            status.optString("msg"), balance);
                    homeItemSuccess.enabled = json.optBoolean("success");
                    homeItemSuccess.userInfo = new MenuItem2.UserInfo(data);
                    loginResult = homeItemSuccess;

                    login.put("homeData", homeItemSuccess);

                    msg.obj = homeItemSuccess;
                    msg.what = 0;
                    loginHandler.sendMessage(msg);

                } else if (JsonResultHelper.isLoginErrorCode(Integer.valueOf(code))) { // 强制弹框
                    JsonResultHelper.dispatchResponse(json, loginHandler, code, loginType, 55);
                } else {
                    if (loginType == 0) {
                        WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON", "FWMM", "-99", code + " " + status.optString("msg"));
                        retryCount = 20;
                    } else if (loginType == 1) {
                        WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON", "DXMM", "-99", code + " " + status.optString("msg"));
                        retryCount = 20;
                    }
                    String losedata = "";
                    if (data != null) {
                        losedata = data.optString("retryTimes");
                    }
                    MenuItem2 detailError = new MenuItem2(code,
                            status.optString("msg"), losedata);
                    msg.what = 2;
                    detailError.enabled = json.optBoolean("success");
                    msg.obj = detailError;
                    loginHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loginHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * The loop runs on a separate daemon thread so that it does not block the UI thread.
     */
    private void startBackgroundTaskThread() {
        Thread thread = new Thread(new LoginWaitLoop(this));
        thread.setDaemon(true);
        thread.start();

    }

    /**
     * Checks the first running process whose name equals the package name. It returns false when
     * no such process is listed; isAppInForeground follows the same rule for
     * IMPORTANCE_FOREGROUND.
     */
    public static boolean isAppInBackground(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.processName.equals(context.getPackageName())) {
                return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        return false;
    }

    public static boolean isAppInForeground(Context context) {
        for (ActivityManager.RunningAppProcessInfo processInfo : ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (processInfo.processName.equals(context.getPackageName())) {
                return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Counts resumes. onCreate resets it to 0, and every resume after the first clears the three
     * input fields, so coming back from another screen shows empty fields.
     */
    private int resumeCount = 0;

    @Override
    protected void onResume() {

        super.onResume();
        if (resumeCount != 0) {
            if (phoneEdit != null) {
                phoneEdit.setText("");
            }
            if (passwordEdit != null) {
                passwordEdit.setText("");
            }
            if (smsCodeEdit != null) {
                smsCodeEdit.setText("");
            }
        }
        resumeCount++;

    }

}
