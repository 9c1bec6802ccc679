/*
 * Lists the saved accounts for switching and lets the user add an account, delete or rename
 * checked accounts, and log in as a chosen number. onCreate builds the list from AccountDao; when
 * an item is picked, checkGestureAndLogin either opens a gesture or fingerprint check, opens the
 * SMS login screen, or sends message 1 to mainHandler. onMessage is a state machine on message
 * codes: case 1 posts the login JSON from buildLoginJson, LoginResponseTask turns the reply into
 * message 0 (success) or 2 (failure), and later codes end in finishLogin. That method routes to
 * the next screen, sends login broadcasts, toggles the float window and saves the number to
 * preferences. The steps share the static phoneNumber and password fields, the jsonResult field
 * and the application's global data map.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.ThreadPoolManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.request.UserInfoLoader;
import com.elsavel.cm.busihall.service2.FloatWindowService;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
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
import com.elsavel.cm.busihall.ui.service.ServiceRechargeHistory;
import com.elsavel.cm.busihall.ui.service.ServiceRechargeing;
import com.elsavel.cm.busihall.ui.v3.adapter.AccountSwitchAdapter;
import com.elsavel.cm.busihall.ui.v3.more.GesturePwdLoginCheckActivity;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.AvaiNumByLogin;
import com.elsavel.cm.busihall.ui.v4.bean.LoginMessage;
import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeDetailHome;
import com.elsavel.cm.busihall.ui.v4.ui.activity.GestureOrFinglerCheck;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.PhoneBillsActivity;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.HomeFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MineFragment20160204;
import com.elsavel.cm.busihall.util.Base64Cipher;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.LocationRequest;
import com.elsavel.cm.busihall.util.LoginStateNotifier;
import com.elsavel.cm.busihall.util.NetworkTypeUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSwitchActivity extends Activity implements OnClickListener, MessageCallback {
	/**
	 * Read again from the DAO on every refresh and handed to a new adapter each time.
	 */
	List<AccountInfo> accountList;
	AccountDao accountDao;
	TitleBar titleBar;
	LinearLayout accountSwitchLayout;
	ListView accountListView;
	AccountSwitchAdapter accountAdapter;
	ElsaVelApplication app;
	/**
	 * The number already logged in when the screen opened, or an empty string. The adapter
	 * receives it, and the delete action refuses to remove it.
	 */
	String currentNumber;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private boolean passwordSaved, gestureEnabled;
	/**
	 * Shown as the count in the delete button label by refreshDeleteButton.
	 */
	int selectedCount;
	RelativeLayout addAccountLayout;
	ProgressDialog progressDialog;
	JSONObject response;
	EditText inputField;
	private Button modifyNickNameButton;
	/**
	 * Numbers the user has checked. Delete needs at least one that is not currentNumber, and
	 * rename needs exactly one.
	 */
	List<String> selectedNumbers = new ArrayList<String>();
	/**
	 * Set by LoginResponseTask when the login code is not 0. showLoginError reads it after a
	 * failed login.
	 */
	private AvaiNumByLogin loginError;
	/**
	 * Obtained from HandlerManager in onCreate. The login worker posts result codes 0 and 2 here,
	 * and checkGestureAndLogin posts 1 to start a direct login.
	 */
	public static Handler mainHandler;
	private DatabaseHelper database;
	/**
	 * Receives the follow-up message picked by jumpType at the end of navigateAfterLogin.
	 */
	public static Handler frameHandler;
	protected MessageDialog dialog;
	Resources resources;
	/**
	 * The account being logged in. buildLoginJson, buildRequestBody, checkGestureAndLogin and
	 * saveLoginPrefs all read these statics rather than a parameter.
	 */
	public static String phoneNumber = null;
	public static String password = null;
	MessageDialog warningDialog;
	/**
	 * Response body read by message cases 1000 and 10002, so it must be set before either message
	 * arrives.
	 */
	JSONObject jsonResult;
	private int msgNum = 0;
	private int mailNum = 0;
	ThreadPoolManager sessionConfig;
	private HandlerManager handlerManager;
	private String selectKeyword = "SELECT ";
	/**
	 * Selects which message navigateAfterLogin sends to frameHandler after a normal switch. At 0
	 * the switch there does nothing.
	 */
	private int jumpType = 0;
	private String fromKeyword = " FROM ";
	private static String savedNumber = null;
	/**
	 * When true, saveLoginPrefs stores the encrypted password as well as the number.
	 */
	private boolean rememberPassword = true;
	LoginMessage loginMessage;
	private AccountUpdateReceiver updateReceiver;
	HomeConfig splashData;
	/**
	 * Checked only once, in setupItemClick during onCreate, so changing it later does not remove
	 * an installed listener.
	 */
	boolean itemClickEnabled = true;
	/**
	 * Each callback is built with this activity: the splash request, the login post and the
	 * message-count posts each use a different one.
	 */
	private ResultCallback splashCallback = new AccountSwitchCallback(this);

	private ResultCallback accountLoginCallback = new AccountQueryCallback(this);

	private ResultCallback msgCountCallback = new AccountStatusCallback(this);

	ResultCallback requestCallback = new AccountStatusRetryCallback(this);

	/**
	 * Returns CommonUtils.isLoggedIn, not a connectivity check. Message 8000 uses it to decide
	 * whether to fetch user info.
	 */
	public boolean isNetworkAvailable() {
		boolean isLogin = CommonUtils.isLoggedIn(AccountSwitchActivity.this);
		return isLogin;
	}

	/**
	 * Order matters: the handler, DAO and currentNumber must exist before initViews, because
	 * refreshAccountList passes currentNumber to the adapter. setupItemClick must follow
	 * initViews, which assigns accountListView.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_switch);

		app = (ElsaVelApplication) getApplication();
		database = new DatabaseHelper(AccountSwitchActivity.this);
		progressDialog = new ProgressDialog(AccountSwitchActivity.this, "账户切换中...");
		handlerManager = HandlerManager.getInstance();
		// Registers this activity with HandlerManager. Messages posted to mainHandler from worker
		// code are delivered to onMessage.
		mainHandler = handlerManager.getHandler(AccountSwitchActivity.this);
		accountDao = new AccountDao(AccountSwitchActivity.this);
		splashData = (HomeConfig) app.getGlobalData().get("splash_data");
		// Falls back to BeanHolder when the global map has no splash config. onMessage case 1
		// checks the result again before logging in.
		if (splashData == null) {
			splashData = BeanHolder.getBean();
		}

		resources = getResources();
		prefs = getSharedPreferences("p_r_p", Context.MODE_PRIVATE);

		// Uses the "currentLoginNumber" entry from global data. LoginResponseTask writes that
		// entry after a successful login.
		if (app.getGlobalData().get("currentLoginNumber") != null) {
			currentNumber = (String) app.getGlobalData().get("currentLoginNumber");
		} else {
			currentNumber = "";
		}
		initViews();
		setupItemClick();
	}

	/**
	 * Binds the views and wires the title bar back and edit buttons. It then fills the list and
	 * registers a receiver for "update_account", so any broadcast of that action reloads the
	 * accounts until onDestroy unregisters it.
	 */
	public void initViews() {
		deleteButton = (Button) findViewById(R.id.button_delete);
		addAccountLayout = (RelativeLayout) findViewById(R.id.lay_addAccount);
		modifyNickNameButton = (Button) findViewById(R.id.button_modify_nickName);
		addAccountLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		modifyNickNameButton.setOnClickListener(this);
		accountSwitchLayout = (LinearLayout) findViewById(R.id.account_switch_ll);
		titleBar = (TitleBar) findViewById(R.id.accoun_switch_titlebar);
		accountListView = (ListView) findViewById(R.id.listview_account_switch);
		titleBar.setArrowBackButtonListener(new AccountCloseClickListener(this));
		titleBar.getRightTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.account_edit, 0, 0, 0);
		titleBar.setRightButtonLinstener(new AccountEditToggleListener(this));

		refreshAccountList();

		// 设置广播接收器
		updateReceiver = new AccountUpdateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("update_account");
		registerReceiver(updateReceiver, intentFilter);
	}

	/**
	 * Reads twice so that an account added by addCurrentAccountIfMissing appears. If the DAO has A
	 * and B and FloorState.lastSurfaceCode is C, the first read misses C, C is saved, and the
	 * second read returns A, B and C.
	 */
	public void refreshAccountList() {
		accountList = accountDao.getAllAccounts();
		addCurrentAccountIfMissing();
		accountList = accountDao.getAllAccounts();

		accountAdapter = new AccountSwitchAdapter(currentNumber, accountList, this, 1);
		accountListView.setAdapter(accountAdapter);
	}

	/**
	 * Saves FloorState.lastSurfaceCode as an account, with lastModelCode as its password and an
	 * empty alias, when no stored row has that number. It does nothing when the code is empty or
	 * the list is null.
	 */
	private void addCurrentAccountIfMissing() {
		boolean exists = false;
		if (!TextUtils.isEmpty(FloorState.lastSurfaceCode) && accountList != null) {
			for (int i = 0; i < accountList.size(); i++) {
				if (FloorState.lastSurfaceCode.equals(accountList.get(i).phoneNumber)) {
					exists = true;
					break;
				}
			}

			if (!exists) {
				AccountInfo info = new AccountInfo();
				info.phoneNumber = FloorState.lastSurfaceCode;
				info.passWord = FloorState.lastModelCode;
				info.alias = "";
				accountDao.saveAccount(info);
			}
		}
	}

	private void setupItemClick() {
		if (itemClickEnabled) {
			accountListView.setOnItemClickListener(new AccountItemClickListener2(this));
		}
	}

	/**
	 * Unregisters the receiver registered in initViews.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}

	/**
	 * Add opens the SMS login screen with both show flags and closes this screen. Delete and
	 * rename validate selectedNumbers first and show a toast when the selection does not fit.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lay_addAccount:
			Intent intent = new Intent();
			intent.setClass(AccountSwitchActivity.this, LoginActivityWithShortMessage.class);
			intent.putExtra("isShowPassword", "isShowPassword");
			intent.putExtra("isShowNumber", "isShowNumber");
			startActivity(intent);
			finish();
			break;
		case R.id.button_delete:
			// An exception while checking the selection or showing the dialog shows a "delete
			// failed" toast instead of crashing.
			try {
				if (selectedNumbers.size() == 0) {
					MessageUtil.showToast(AccountSwitchActivity.this, "您还未选择账号！", 2);
				} else if (selectedNumbers.contains(currentNumber)) {
					MessageUtil.showToast(AccountSwitchActivity.this, "当前登录账号无法删除！", 2);
				} else {
					showWarning("确定要删除吗？", new String[] { "确定", "取消" }, new DeleteAccountsClickListener(
							AccountSwitchActivity.this), new CloseAccountSwitchListener(AccountSwitchActivity.this));
				}
			} catch (Exception e) {
				e.printStackTrace();
				MessageUtil.showToast(AccountSwitchActivity.this, "删除失败！", 2);
			}
			break;
		case R.id.button_modify_nickName:
			if (selectedNumbers.size() != 1) {
				MessageUtil.showToast(AccountSwitchActivity.this, "一次只能修改一位账户昵称哦！", 2);
			} else {
				// The inflated view is passed to the confirm listener so it can read the new
				// nickname from the dialog's own fields.
				final View dialogView = LayoutInflater.from(this).inflate(R.layout.alertdialog, null);
				new AlertDialog.Builder(this).setView(dialogView)
						// 设置显示的内容
						.setPositiveButton("确定", new NicknameEditConfirmListener(this, dialogView))// 设置确定按钮
						.setNegativeButton("取消", new DialogNoopListener(this))// 设置取消按钮
						.create() // 创建AlertDialog对象
						.show();
			}
			break;
		}
	}

	Button deleteButton;

	/**
	 * Refreshes the list first so the check marks match the count. For example, selectedCount 3
	 * gives "删除(3)" and 0 gives plain "删除".
	 */
	final void refreshDeleteButton() {
		accountAdapter.notifyDataSetChanged();
		if (selectedCount != 0) {
			deleteButton.setText("删除(" + selectedCount + ")");
		} else {
			deleteButton.setText("删除");
		}
	}

	@Override
	public void onMessage(Message msg) {
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setListener(new AccountSwitchCallback3(AccountSwitchActivity.this));
		switch (msg.what) {
		// Login succeeded: sets the floor index to 3, reports location, notifies login state, then
		// loads user info through AccountSwitchCallback2.
		case 0: // 登陆成功
			FloorState.selectedIndex = 3;
			getUserLocation();
			LoginStateNotifier.notifyLoginState(AccountSwitchActivity.this);
			UserInfoLoader loader = new UserInfoLoader(app, new AccountSwitchCallback2(AccountSwitchActivity.this, requestHelper));
			loader.load();
			break;
		case 1:// 登陆
			// Shows the progress dialog and makes sure splash data holds tabs, placeholders and
			// services. If any is null, the splash request is posted synchronously before the
			// login post.
			progressDialog.show();
			if (null == splashData)
				splashData = new HomeConfig();
			if (splashData == null) {
				splashData = BeanHolder.getBean();
			}
			if (splashData.tabs == null || splashData.placeholders == null || splashData.services == null) {
				loadSplashData();
			}
			requestHelper.setSync(true);
			requestHelper.setListener(new AccountSwitchCallback3(AccountSwitchActivity.this));
			requestHelper.setListener(new AccountSwitchDismissCallback(this));
			requestHelper.post(resources.getString(R.string.login), buildLoginJson(), accountLoginCallback);
			break;
		// Login failed. A null msg.obj, as sent when parsing throws, gives the "switch failed"
		// toast. Codes -2104, -2105 and -2106 show a dialog asking the user to log in again.
		// Either way both home fragments are notified, progress is closed and showLoginError runs.
		case 2:
			FloorState.selectedIndex = -1;
			MenuItem2 returnFromHome = (MenuItem2) msg.obj;
			if (returnFromHome == null) {
				MessageUtil.showToast(AccountSwitchActivity.this, "账户切换失败！", 2);
			} else {
				if (returnFromHome.id != 4001 && (returnFromHome.id == -2104 || returnFromHome.id == -2105 || returnFromHome.id == -2106)) {
					showDialog("温馨提示", "您的服务密码校验失败，请重新登录再添加账号", new String[] { "确认" },
							new AccountSwitchConfirmListener(AccountSwitchActivity.this));
				}
			}
			Message homeMessage = Message.obtain();
			homeMessage.what = 0x1212;
			homeMessage.obj = "toast";
			MineFragment20160204.mainHandler.sendMessage(homeMessage);
			HomeFragment.handler.sendEmptyMessage(0x3d5);
			dismissProgress();
			showLoginError();
			break;
		// Fetches two user endpoints, tagging them 50001 and 50002, but only when CommonUtils
		// reports a logged-in state.
		case 8000:
			if (isNetworkAvailable()) {
				requestUserInfo("/user/getInfo", 50001);
				requestUserInfo("/user/pkgInfo", 50002);
			}
			break;
		case 10001:
			finishLogin();
			break;
		case 1000:
			// On success, stores data.data as "msgNum" in global data. On failure, toasts
			// status.msg. finishLogin runs in both cases.
			if (jsonResult.optBoolean("success")) {
				JSONObject pkgData = jsonResult.optJSONObject("data");
				msgNum = pkgData.optInt("data");
				app.getGlobalData().put("msgNum", msgNum);
			} else {
				JSONObject status = jsonResult.optJSONObject("status");
				MessageUtil.showToast(app, status.optString("msg"), 2);
			}
			finishLogin();
			break;
		// Closes the screen unless it is already finishing.
		case 69:
			if (!AccountSwitchActivity.this.isFinishing()) {
				finish();
			}
			break;
		// Confirm dialog whose text comes from msg.obj, with a cancel listener and a listener that
		// redirects to login.
		case 8193:
			warningDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
                    new View.OnClickListener[]{new AccountSwitchDismissListener(AccountSwitchActivity.this),
                    new LoginRedirectClickListener(AccountSwitchActivity.this)});
			warningDialog.show();
			break;
		// Stores data.mailNum as "mailNum" and notifies the mine fragment, or toasts the status
		// message. Then, like 10003, it posts the login body to the message-count URL.
		case 10002:
			if (jsonResult.optBoolean("success")) {
				JSONObject msgData = jsonResult.optJSONObject("data");
				mailNum = msgData.optInt("mailNum");
				app.getGlobalData().put("mailNum", mailNum);
				MineFragment20160204.mainHandler.sendEmptyMessage(0x9874);
			} else {
				JSONObject statusObj = jsonResult.optJSONObject("status");
				MessageUtil.showToast(app, statusObj.optString("msg"), 2);
			}
			String url = resources.getString(R.string.getmsgcount);
			String data = buildLoginJson();
			requestHelper.post(url, data, msgCountCallback);
			break;
		case 10003:
			String url1 = resources.getString(R.string.getmsgcount);
			String data1 = buildLoginJson();
			requestHelper.post(url1, data1, msgCountCallback);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the location report through mainHandler, tagged 0x1020. Any exception is swallowed so
	 * a location failure cannot stop the success path.
	 */
	private void getUserLocation() {
		try {
			LocationRequest locationRequest = new LocationRequest(AccountSwitchActivity.this,
					(HandlerManager.CallbackHandler) mainHandler);
			String LocationUrl = AccountSwitchActivity.this.getString(R.string.getUserLocaltion);
			locationRequest.sendLocation(LocationUrl, 0x1020);
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the server's message only when the failure code stored by LoginResponseTask is 4001.
	 * Other codes produce no dialog here.
	 */
	private void showLoginError() {
		if (loginError != null && loginError.getAvailableNum() == 4001) {
			showDialog("温馨提示", loginError.getLoginName(), new String[] { "确认" },
					new AccountSwitchDismissListener2(this));
		}
	}

	/**
	 * Parses the login response off the UI thread and reports back through mainHandler. Code 0
	 * records the number, login flag and a MenuItem2 carrying data.key as token under "homeData"
	 * in global data, then sends 0. Any other code fills loginError and sends 2. A missing
	 * "status" object or bad JSON throws JSONException and sends an empty 2.
	 */
	class LoginResponseTask implements Runnable {

		private String jsonText;

		public LoginResponseTask(String jsonText) {
			this.jsonText = jsonText;
		}

		public void run() {
			try {
				JSONObject result = new JSONObject(jsonText);
				JSONObject status = result.getJSONObject("status");
				JSONObject data = result.optJSONObject("data");
				int code = status.optInt("code");
				Message msg = mainHandler.obtainMessage();
				BalanceMessage loginData = new BalanceMessage();
				Map<String, Object> aplicationMap = app.getGlobalData();
				if (code == 0) {
					String cgName = "登录";
					WebtrendsUtil.trackEventWithCgName("/Login ", "账号切换", cgName, "登录成功", null);
					aplicationMap.put("currentLoginNumber", phoneNumber);
					aplicationMap.put("isLogin", true);
					String key = data.optString("key");
					loginData.token = key;
					MenuItem2 loginResult = new MenuItem2(code, status.optString("msg"), loginData);
					loginResult.enabled = result.optBoolean("success");
					loginResult.userInfo = new MenuItem2.UserInfo(data);
					aplicationMap.put("homeData", loginResult);
					msg.obj = loginResult;
					msg.what = 0;
					mainHandler.sendMessage(msg);
				} else {
					if (status != null) {
						loginError = new AvaiNumByLogin();
						loginError.setAvailableNum(status.optInt("code"));
						loginError.setLoginName(status.optString("msg"));
					}
					String cgName = "登录";
					WebtrendsUtil.trackEventWithCgName("/Login ", "账号切换", cgName, "登录失败", code + " " + status.optString("msg"));
					// On failure the item carries data.retryTimes, or an empty string when the
					// response has no data object.
					MenuItem2 loginResult = new MenuItem2(code, status.optString("msg"), data == null ? ""
							: data.optString("retryTimes"));
					msg.what = 2;
					loginResult.enabled = result.optBoolean("success");
					msg.obj = loginResult;
					mainHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mainHandler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Posts the device JSON to the splash URL synchronously, with splashCallback handling the
	 * reply.
	 */
	private void loadSplashData() {
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setListener(new AccountSwitchCallback3(this));
		requestHelper.setSync(true);

		requestHelper.post(getResources().getString(R.string.splash), CommonUtils.buildDeviceJson(this),
				splashCallback);
	}

	/**
	 * Generates a new random key into AppConfig.desKey on every call, encrypts the password with
	 * it, and sends the key itself encrypted as "secret". The result looks like
	 * {"body":{"mobileNo":…,"password":…,"withExt":"0","secret":…,"loginType":"2","uuid":…}}. If a
	 * put throws, the method returns "{}", because "body" is added last.
	 */
	public String buildLoginJson() {
		JSONObject bodyJson;
		JSONObject resultJson = new JSONObject();
		bodyJson = new JSONObject();
		try {
			AppConfig.desKey = CommonUtils.getRandomString();
			// An empty static password falls back to defaultPassword.
			if (TextUtils.isEmpty(password))
				password = defaultPassword;
			String pwd = Base64Cipher.encryptWithKey(password, AppConfig.desKey);
			String secret = Base64Cipher.encrypt(AppConfig.desKey);
			bodyJson.put("mobileNo", phoneNumber);
			bodyJson.put("password", pwd);
			bodyJson.put("withExt", "0");
			bodyJson.put("secret", secret);
			bodyJson.put("loginType", "2");
			bodyJson.put("uuid", NetworkTypeUtil.getDeviceId(this));
			resultJson.put("body", bodyJson);
		} catch (JSONException e) {
		}
		return resultJson.toString();
	}

	/**
	 * Safe to call repeatedly: it dismisses only while the dialog is showing, and several paths
	 * call it.
	 */
	final void dismissProgress() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 完成帐号切换
	 */
	public void finishLogin() {
		navigateAfterLogin();
		sendReturnBroadcast();
		toggleFloatWindow(getSharedPreferences("float_switch", MODE_PRIVATE).getBoolean("float_switch", false));
		dismissProgress();
	}

	/**
	 * Marks the number as last login, then takes one of two paths. If the screen was opened from
	 * an item on the logged-out home, link 7001, 7002 or 7003 opens the mapped page with place 1,
	 * 2 or 3. Any other link opens the logged-in home and then the mapped page with pkgCode.
	 * Otherwise it publishes the new number, broadcasts refreshes, saves preferences, finishes,
	 * and dispatches on jumpType.
	 */
	private void navigateAfterLogin() {
		accountDao.setLastLogin(phoneNumber);
		dismissProgress();
		if (getIntent().getBooleanExtra("isFromUnloginHomeItemClick", false)) {
			Map<String, String> data = new HashMap<String, String>();
			String titleName = getIntent().getStringExtra("pkgCode");
			String jumpCode = getIntent().getStringExtra("link");
			if (jumpCode.equals("7001")) {
				data.put("place", "1");
				FloorNavigator.startActivityByClassName(AccountSwitchActivity.this, data,
						CommonUtils.getActivityNameByCode(Integer.parseInt(jumpCode)));
				finish();
			} else if (jumpCode.equals("7002")) {
				data.put("place", "2");
				FloorNavigator.startActivityByClassName(AccountSwitchActivity.this, data,
						CommonUtils.getActivityNameByCode(Integer.parseInt(jumpCode)));
				finish();
			} else if (jumpCode.equals("7003")) {
				data.put("place", "3");
				FloorNavigator.startActivityByClassName(AccountSwitchActivity.this, data,
						CommonUtils.getActivityNameByCode(Integer.parseInt(jumpCode)));
				finish();
			} else {
				data.put("pkgCode", titleName);
				FloorNavigator.startActivityByClassName(AccountSwitchActivity.this, null, LoginedHomeActivity.TAG);
				FloorNavigator.startActivityByClassName(AccountSwitchActivity.this, data,
						CommonUtils.getActivityNameByCode(Integer.valueOf(jumpCode)));
				finish();
			}
		} else {
			app.getGlobalData().put("currentLoginNumber", phoneNumber);

			Message mineMessage = Message.obtain();
			mineMessage.what = 0x2222;
			mineMessage.obj = phoneNumber;
			MineFragment20160204.mainHandler.sendMessage(mineMessage);

			Intent refreshFourCardDialogIntent = new Intent();
			refreshFourCardDialogIntent.setAction("com.elsavel.cm.fourGCardRemind");
			sendBroadcast(refreshFourCardDialogIntent);

			FloorState.loaded = true;
			CommonUtils.sendMyBagBroadcast(AccountSwitchActivity.this);
			Intent readedIntent = new Intent();
			readedIntent.setAction("com.elsavel.cm.login.success.my.bag");
			readedIntent.putExtra("readed", false);
			sendBroadcast(readedIntent);

			// A preference failure is only logged, so navigation still completes.
			try {
				saveLoginPrefs();
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();

			// Case 1 opens MainFrame. Cases 9 and 10 send 1 to frameHandler, case 7 sends 2, and
			// case 8 sends 2 carrying newOfferId and newName from the intent extras.
			switch (jumpType) {
			case 1:
				Intent intent = new Intent(AccountSwitchActivity.this, MainFrame.class);
				startActivity(intent);
				break;
			case 2:
				Message msg0 = new Message();
				msg0.what = 1017;
				frameHandler.sendEmptyMessage(msg0.what);
				break;
			case 9:
				frameHandler.sendEmptyMessage(1);
				break;
			case 10:
				Message msg2 = new Message();
				msg2.what = 1;
				frameHandler.sendEmptyMessage(msg2.what);
				break;
			case 7: {
				Message msg = new Message();
				msg.what = 2;
				frameHandler.sendEmptyMessage(msg.what);
				break;
			}
			case 8: {
				Bundle bundle = getIntent().getExtras();
				Message msg = new Message();
				msg.what = 2;
				Map<String, String> mapData = new HashMap<String, String>();
				mapData.put("newOfferId", bundle.get("newOfferId").toString());
				mapData.put("newName", bundle.get("newName").toString());
				msg.obj = mapData;
				frameHandler.sendMessage(msg);
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Chooses how to log in as phoneNumber. With autoLogin and fingerPrint set, it opens the
	 * gesture-or-fingerprint check. With autoLogin and stored gesture rows, it opens the gesture
	 * check and forwards the home-item extras. With autoLogin alone, it sends message 1 for a
	 * direct login. Without autoLogin, it opens SMS login and finishes. If the DAO has no row, the
	 * two flags keep their previous values.
	 */
	final void checkGestureAndLogin() {
		// 查数据库，是否记住密码
		AccountInfo accountInfo = accountDao.findAccount(phoneNumber);
		accountDao.getLastAccount();
		if (accountInfo != null) {
			gestureEnabled = accountInfo.fingerPrint;
			passwordSaved = accountInfo.autoLogin;
		}

		Map<String, String> data = new HashMap<String, String>();
		String sql = "SELECT * FROM tb_gesture_pwd WHERE phoneNumber = ?";
		// Parameterized query, so the number is bound rather than concatenated into the SQL.
		boolean havaGestureData = database.hasRows(sql, new String[] { phoneNumber });
		Intent intent;
		if (passwordSaved) {
			if (gestureEnabled) {
				intent = new Intent(AccountSwitchActivity.this, GestureOrFinglerCheck.class);
				intent.putExtra("phoneNum", phoneNumber);
				startActivity(intent);
			} else if (havaGestureData) {
				if (getIntent().getBooleanExtra("isFromUnloginHomeItemClick", false)) {
					data.put("pkgCode", getIntent().getStringExtra("pkgCode"));
					data.put("link", getIntent().getStringExtra("link"));
					data.put("webUrl", getIntent().getStringExtra("webUrl"));
					data.put("title", getIntent().getStringExtra("title"));
				}
				data.put("addAccountCheck", "addAccountCheck");
				data.put("phoneNum", phoneNumber);
				FloorNavigator
						.startActivityByClassName(AccountSwitchActivity.this, data,
								GesturePwdLoginCheckActivity.className);
			} else {
				mainHandler.sendEmptyMessage(1);
			}
		} else {
			data.put("loginNumble", phoneNumber);
			data.put("password", password);
			accountDao.setLastLogin(phoneNumber);
			startActivity(new Intent(AccountSwitchActivity.this, LoginActivityWithShortMessage.class));
			finish();
		}
	}

	/**
	 * The return_befor_login extra picks an extra target: 202 opens recharge with cellNum, 209,
	 * 2000 and 2001 open pages, and the other listed codes send a specific success broadcast. The
	 * same intent is then re-tagged and sent as the generic "login.success", so those codes
	 * produce two broadcasts.
	 */
	private void sendReturnBroadcast() {
		Intent intentLoginClear = new Intent();
		int redirectCode = getIntent().getIntExtra("return_befor_login", 0);
		switch (redirectCode) {
		case 202:
			String mobileNumber = "";
			Bundle bun = getIntent().getExtras();
			if (bun != null && bun.containsKey("cellNum")) {
				mobileNumber = bun.getString("cellNum");
				bun.remove("cellNum");
			}
			Map<String, String> data = new HashMap<String, String>();
			data.put("cellNum", mobileNumber);
			FloorNavigator.startActivityByClassName(AccountSwitchActivity.this, data, ServiceRechargeing.TAG);
			break;
		case 203:
			intentLoginClear.setAction("com.elsavel.cm.login.success.query.score");
			sendBroadcast(intentLoginClear);
			break;
		case 205:
			intentLoginClear.setAction("com.elsavel.cm.login.success.query.btn");
			sendBroadcast(intentLoginClear);
			break;
		case 206:
			intentLoginClear.setAction("com.elsavel.cm.login.success.query.group.status");
			sendBroadcast(intentLoginClear);
			break;
		case 209:
			FloorNavigator.startActivityByClassName(AccountSwitchActivity.this, null, ServiceRechargeHistory.TAG);
			break;
		case 2000:
			FloorNavigator.startActivityByClassName(AccountSwitchActivity.this, null, PhoneBillsActivity.PAGE_CLASS_NAME);
			break;
		case 2001:
			FloorNavigator.startActivityByClassName(AccountSwitchActivity.this, null, ChargeDetailHome.TAG);
			break;
		case 210:
			intentLoginClear.setAction("com.elsavel.cm.login.success.goto.lottery");
			sendBroadcast(intentLoginClear);
			break;
		case 211:
			intentLoginClear.setAction("com.elsavel.cm.login.success.goto.scratch");
			sendBroadcast(intentLoginClear);
			break;
		default:
			break;
		}
		intentLoginClear.setAction("com.elsavel.cm.login.success");
		sendBroadcast(intentLoginClear);
	}

	/**
	 * Starts the float window service only when the switch is on and a login is present. In every
	 * other case both windows are hidden and the service is stopped.
	 */
	private void toggleFloatWindow(boolean isChecked) {
		Intent floatWindowIntent = new Intent(AccountSwitchActivity.this, FloatWindowService.class);
		if (isChecked && CommonUtils.isLoggedIn(AccountSwitchActivity.this)) {
			startService(floatWindowIntent);
		} else {
			FloatWindowManager.hideBigWindow(this);
			FloatWindowManager.hideSmallWindow(this);
			stopService(floatWindowIntent);
		}
	}

	private DesUtil desUtil = new DesUtil();

	/**
	 * Both branches write the DES-encrypted number under "p_n" and commit right away. "p_p" gets
	 * the encrypted password or an empty string and is written by the final commit.
	 */
	private void saveLoginPrefs() {
		prefs = getSharedPreferences("p_r_p", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		if (rememberPassword) {
			prefsEditor.putString("p_n",
					desUtil.strEnc(phoneNumber, "1111", "2222", "3333"))
					.commit();
			prefsEditor.putString(
					"p_p",
					desUtil.strEnc(password, "1111", "2222", "3333"));
		} else {
			prefsEditor.putString("p_n",
					desUtil.strEnc(phoneNumber, "1111", "2222", "3333"))
					.commit();
			prefsEditor.putString("p_p", "");
		}
		prefsEditor.commit();
	}

	/**
	 * Used by buildLoginJson whenever the static password is empty.
	 */
	static String defaultPassword = "";

	protected void showWarning(String content, String[] controls, OnClickListener... listeners) {
		showDialog("温馨提醒", content, controls, listeners);
	}

	/**
	 * Closes any previous dialog first, so only one is open. The new one cannot be cancelled,
	 * which forces the user to press a button.
	 */
	public void showDialog(String title, String content, String[] controls, OnClickListener... listeners) {
		if (dialog != null)
			dialog.dismiss();
		dialog = new MessageDialog(this, title, content, controls, listeners);
		dialog.setCancelable(false);
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	/**
	 * Posts synchronously with AccountSwitchCallback3 as listener. The id is handed to
	 * AccountLoginCallback together with this activity.
	 */
	private void requestUserInfo(String url, int width) {
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setListener(new AccountSwitchCallback3(this));
		requestHelper.setSync(true);
		requestHelper.setListener(new AccountSwitchCallback3(AccountSwitchActivity.this));
		requestHelper.post(url, buildRequestBody(width), new AccountLoginCallback(this, width));
	}

	/**
	 * Builds {"body":{"mobileNo":phoneNumber}}. A JSON error is logged, and the partly built
	 * object is returned.
	 */
	private String buildRequestBody(int width) {
		JSONObject body = new JSONObject();
		JSONObject finalStr = new JSONObject();
		try {
			body.put("mobileNo", phoneNumber);
			finalStr.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return finalStr.toString();
	}

	// 广播接收器
	class AccountUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			refreshAccountList();
		}
	}

}
