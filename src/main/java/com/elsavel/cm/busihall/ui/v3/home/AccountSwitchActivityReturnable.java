/*
 * Lists the saved accounts from AccountDao, lets the user pick accounts to delete or rename, and
 * runs the login for a chosen account. onCreate loads the shared application data and calls
 * onInitPage. onInitPage wires the buttons, fills the list through onRefresh and registers a
 * receiver that refreshes the list on each "update_account" broadcast. Login steps arrive as
 * messages in onMessage, which posts requests built by buildLoginBody. LoginResultTask turns a
 * login reply into message 0 or 2 on mainHandler. finishLogin then routes to the next screen,
 * sends login broadcasts, sets the float window and closes the progress dialog.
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
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.request.UserInfoLoader;
import com.elsavel.cm.busihall.service2.FloatWindowService;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.ThreadPoolManager;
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
import com.elsavel.cm.busihall.ui.v3.adapter.AccountSwitchAdapter;
import com.elsavel.cm.busihall.ui.v3.more.GesturePwdAddAccountReturnable;
import com.elsavel.cm.busihall.ui.v3.more.GesturePwdLoginCheckActivity;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeDetailHome;
import com.elsavel.cm.busihall.util.Base64Cipher;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.LoginStateNotifier;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户切换
 */
public class AccountSwitchActivityReturnable extends BaseActivity implements OnClickListener, MessageCallback {

	/**
	 * Accounts from AccountDao, read in onCreate and again on every onRefresh, and handed to the
	 * adapter.
	 */
	List<AccountInfo> linfo;
	/**
	 * Up to five account rows, replaced on each onRefresh.
	 */
	public List<Map<String, Object>> rows;
	ListView listview;
	AccountSwitchAdapter accountSwitchAdapter;
	TitleBar titlebar;
	/**
	 * Static, so the number and password reach buildLoginBody, LoginResultTask and
	 * navigateAfterLogin without being passed along.
	 */
	public static String loginPhone = null;
	public static String loginPassword = null;
	protected MessageDialog messageDialog;
	RelativeLayout relayout;
	LinearLayout linearLayout;
	Button btn_del;
	private Button btn_modifyNickname;
	private AccountUpdateReceiver accountReceiver;

	DatabaseHelper dbHelper;
	ProgressDialog progressdialog;
	/**
	 * Number shown in the delete button label by refreshDeleteButton; zero shows the plain label.
	 */
	int count;
	EditText messageText;

	private HandlerManager handlerManager;

	Resources resources;
	private SharedPreferences sp;
	private AccountDao accountDao;
	/**
	 * Number stored under "currentLoginNumber", or "" when that entry is absent; the adapter
	 * receives it, and the delete action refuses to remove it.
	 */
	String currentAccount;
	ElsaVelApplication richApp;

	HomeConfig homeConfig;
	ThreadPoolManager threadPool;
	/**
	 * Numbers the user has picked: renaming needs exactly one, and deleting needs at least one
	 * that is not currentAccount.
	 */
	List<String> selectedAccounts = new ArrayList<String>();
	private int msgCount = 0;
	private int mailCount = 0;
	/**
	 * Reply JSON read by the 1000 and 10002 cases of onMessage.
	 */
	JSONObject response;
	/**
	 * mainHandler comes from HandlerManager for this activity in onCreate and receives
	 * LoginResultTask results; homeHandler gets the message chosen by targetType in
	 * navigateAfterLogin.
	 */
	public static Handler mainHandler, homeHandler;
	/**
	 * Chooses which homeHandler message navigateAfterLogin sends; 0 and unlisted values send none.
	 */
	private int targetType = 0;

	/**
	 * Read only once, by bindItemClick during onCreate, so changing it later has no effect on the
	 * list.
	 */
	boolean enableItemClick = true;

	private boolean needRefresh = true;
	DesUtil desUtil = new DesUtil();
	MessageDialog tipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_switch);

		richApp = (ElsaVelApplication) getApplication();

		accountDao = new AccountDao(this);
		linfo = accountDao.getAllAccounts();

		progressdialog = new ProgressDialog(this, "账户切换中...");

		handlerManager = HandlerManager.getInstance();
		mainHandler = handlerManager.getHandler(this);
		// Prefers the splash data cached in the global map and falls back to BeanHolder's copy.
		homeConfig = (HomeConfig) richApp.getGlobalData().get("splash_data");
		if (homeConfig == null)
			homeConfig = BeanHolder.getBean();

		resources = getResources();
		sp = getSharedPreferences("p_r_p", Activity.MODE_PRIVATE);
		// Defaulting to "" keeps currentAccount non-null for the adapter and for the contains
		// check in the delete branch.
		if (((String) richApp.getGlobalData().get("currentLoginNumber")) != null) {
			currentAccount = (String) richApp.getGlobalData().get("currentLoginNumber");
		} else {
			currentAccount = "";
		}
		// onInitPage must run first, because it looks up listview; bindItemClick then attaches the
		// item listener to it.
		onInitPage();
		bindItemClick();
	}

	public void onInitPage() {
		btn_del = (Button) findViewById(R.id.button_delete);
		relayout = (RelativeLayout) findViewById(R.id.lay_addAccount);
		btn_modifyNickname = (Button) findViewById(R.id.button_modify_nickName);
		relayout.setOnClickListener(this);
		btn_del.setOnClickListener(this);
		btn_modifyNickname.setOnClickListener(this);
		linearLayout = (LinearLayout) findViewById(R.id.account_switch_ll);
		titlebar = (TitleBar) findViewById(R.id.accoun_switch_titlebar);
		listview = (ListView) findViewById(R.id.listview_account_switch);
		rows = new ArrayList<Map<String, Object>>();
		// The back arrow is handled by RefreshClickListener.
		titlebar.setArrowBackButtonListener(new RefreshClickListener(this));
		
		// Draws the account_edit icon at the left of the right title text; taps on that button go
		// to EditToggleListener.
		titlebar.getRightTextView().setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.account_edit, 0, 0, 0);
		titlebar.setRightButtonLinstener(new EditToggleListener(this));
		onRefresh();
		
		// Registered here and released in onDestroy; every "update_account" broadcast rebuilds the
		// list through onRefresh.
		accountReceiver = new AccountUpdateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("update_account");
		registerReceiver(accountReceiver, intentFilter);
	}

	public void onRefresh() {
		// A new DatabaseHelper is made on each refresh, and navigateAfterLogin later uses this
		// same dbHelper for the gesture lookup.
		dbHelper = new DatabaseHelper(AccountSwitchActivityReturnable.this);
		// This first query serves only to count rows and choose between the two queries below.
		List<Map<String, Object>> map1 = dbHelper.queryMaps("SELECT phoneNumber ,password, nickName" +
							" FROM tb_account", null);
		// With five or fewer accounts every row is read in table order. With more, only the five
		// with the highest _id are kept, newest first; for example, 7 rows give _id 7 down to 3.
		// The adapter is built from linfo, read again on each refresh, not from rows.
		if (map1.size() <= 5) {
			rows = dbHelper.queryMaps("SELECT phoneNumber ,password, nickName" +
							" FROM tb_account", null);
		} else {
			rows = dbHelper.queryMaps(
					"SELECT phoneNumber ,password, nickName" +
					" FROM tb_account  ORDER BY _id DESC LIMIT 0,5", null);
		}
		linfo = accountDao.getAllAccounts();
		// Replaces the whole adapter instead of notifying the old one; refreshDeleteButton then
		// notifies whichever adapter is current.
		accountSwitchAdapter = new AccountSwitchAdapter(currentAccount, linfo, this, 1);
		listview.setAdapter(accountSwitchAdapter);
	}

	private void bindItemClick() {
		if (enableItemClick) {
			listview.setOnItemClickListener(new AccountItemClickListener(this));
		}
	}

	class AccountUpdateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			onRefresh();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Unregisters only if onInitPage got as far as creating the receiver.
		if(accountReceiver != null)
			unregisterReceiver(accountReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_addAccount:// 添加账户
			Intent intent = new Intent();
			// Opens AddAccountActivity and finishes this screen rather than leaving it on the back
			// stack.
			intent.setClass(AccountSwitchActivityReturnable.this, AddAccountActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.button_modify_nickName:// 修改账户昵称
			// Zero selections and two or more both show the same toast; only exactly one opens the
			// dialog.
			if (selectedAccounts.size() != 1) {
				MessageUtil.showToast(AccountSwitchActivityReturnable.this,
						"一次只能修改一位账户昵称哦！", 2);
			} else {
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.alertdialog, null);

				// The inflated dialog view is passed to NicknameSaveListener, so the confirm
				// handler has the dialog's own view.
				AlertDialog.Builder dialog = new AlertDialog.Builder(this).setView(view)
						.setPositiveButton("确定", new NicknameSaveListener(this, view))
						.setNegativeButton("取消", new EmptyDialogClickListener(this));
				dialog.create().show();
			}
			break;
		case R.id.button_delete:
			try {
				// Checks run in order: nothing selected, then the current account selected, then
				// confirmation; selecting the current account and another one blocks the whole
				// deletion.
				if (selectedAccounts.size() == 0) {
					MessageUtil.showToast(AccountSwitchActivityReturnable.this,
							"您还未选择账号！", 2);
				} else if (selectedAccounts.contains(currentAccount)) {
					MessageUtil.showToast(AccountSwitchActivityReturnable.this,
							"当前登录账号无法删除！", 2);
				} else {
					showCustomButtons("确定要删除吗？", new String[] { "确定", "取消" },
							new AccountDeleteConfirmListener(this), new AccountDialogCancelListener(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
				MessageUtil.showToast(AccountSwitchActivityReturnable.this,
						"删除失败！", 2);
			}
			break;
		}
	}

	/**
	 * With count 3 the label reads "删除(3)"; at 0 it goes back to "删除".
	 */
	final void refreshDeleteButton() {
		accountSwitchAdapter.notifyDataSetChanged();
		if (count != 0) {
			btn_del.setText("删除(" + count + ")");
		} else {
			btn_del.setText("删除");
		}
	}

	@Override
	public void onMessage(Message message) {
		// The shared RequestHelper is re-initialised with this activity before every message is
		// handled.
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		switch (message.what) {

		// Success from LoginResultTask: sets floor index 3, notifies the login state and loads
		// user info, with results going to RequestCallback.
		case 0:
			FloorState.selectedIndex = 3;
			LoginStateNotifier.notifyLoginState(this);
			UserInfoLoader loader = new UserInfoLoader(richApp, new RequestCallback(this, helper));
			loader.load();
			break;
		// Starts the login; if any of tabs, placeholders or services is missing, the splash data
		// is fetched first, synchronously.
		case 1:
			if (homeConfig == null) {
				homeConfig = new HomeConfig();
			}

			if (homeConfig.tabs == null || homeConfig.placeholders == null
					|| homeConfig.services == null) {
				requestSplashData();
			}

			// Sync mode and a fresh init are set again, because requestSplashData may have
			// reconfigured the shared helper.
			helper.setSync(true);
			helper.init(this);
			helper.setListener(new DismissDialogListener(this));
			helper.post(resources.getString(R.string.login), buildLoginBody(),
					responseCallback);

			break;
		// Failure from LoginResultTask: a null item gives a generic toast, otherwise its title and
		// link are shown; either way the progress dialog closes.
		case 2:
			FloorState.selectedIndex = 1;
			MenuItem2 obj = (MenuItem2) message.obj;
			if (obj == null) {
				MessageUtil.showToast(this, "账户切换失败！", 2);
			} else {
				MessageUtil.showToast(this, obj.title + obj.link, 2);
			}
			dismissProgress();
			break;
		// The count from data.data is cached as "msgNum" on success, the status message is toasted
		// otherwise, and the login is finished in both cases.
		case 1000:
			if (response.optBoolean("success")) {
				msgCount = response.optJSONObject("data").optInt("data");
				richApp.getGlobalData().put("msgNum", msgCount); // 缓存起来
			} else {
				MessageUtil.showToast(richApp, response.optJSONObject("status")
						.optString("msg"), 2);
			}

			finishLogin();
			
			break;
		// Shows the message text in a dialog whose cancel button goes to DismissAndFinishListener
		// and whose confirm button goes to LoginClickListener.
		case 8193:
			tipDialog = new MessageDialog(this, "温馨提示",
					(String) message.obj, new String[] { "取消", "确定" },
					new OnClickListener[] { new DismissAndFinishListener(this),
							new LoginClickListener(this) });
			tipDialog.show();
			break;

		case 10001:
			finishLogin();
			break;
		// Caches "mailNum" on success, then posts the getmsgcount request to listCallback; the
		// 10003 case posts the same request without reading a reply.
		case 10002:

			if (response.optBoolean("success")) {
				mailCount = response.optJSONObject("data")
						.optInt("mailNum");
				richApp.getGlobalData().put("mailNum", mailCount); // 缓存起来
			} else {
				MessageUtil.showToast(richApp, response.optJSONObject("status")
						.optString("msg"), 2);
			}
			helper.post(resources.getString(R.string.getmsgcount),
					buildLoginBody(), listCallback);
			break;
		case 10003:
			helper.post(resources.getString(R.string.getmsgcount),
					buildLoginBody(), listCallback);
			break;
		}
	}

	/**
	 * Posts the device JSON to the splash address synchronously; the reply goes to splashCallback.
	 */
	private void requestSplashData() {
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		helper.setSync(true);
		helper.post(getResources().getString(R.string.splash),
				CommonUtils.buildDeviceJson(this), splashCallback);
	}

	/**
	 * Each call makes a new random key, stores it in AppConfig.desKey and encrypts loginPassword
	 * with it. The key itself is sent encrypted as "secret". The result looks like
	 * {"body":{"mobileNo":…,"password":…,"withExt":"0","secret":…,"loginType":"1"}}. A later call,
	 * such as the getmsgcount posts, replaces the key again.
	 */
	public String buildLoginBody() {
		JSONObject body = new JSONObject();
		JSONObject o = new JSONObject();
		try {
			// 先产生一个密钥
			AppConfig.desKey = CommonUtils.getRandomString();
			// 用这个密钥对密码进行加密
			String password = Base64Cipher.encryptWithKey(loginPassword,
					AppConfig.desKey);

			// 对密钥本身再进行一次加密
			String secret = Base64Cipher.encrypt(AppConfig.desKey);

			o.put("mobileNo", loginPhone);
			o.put("password", password); // 使用入登密钥加密的密码。
			o.put("withExt", "0");
			o.put("secret", secret);
			o.put("loginType", "1");
			body.put("body", o);
		} catch (JSONException e) {

		}
		// A JSONException is swallowed, so whatever was built before it is returned.
		return body.toString();
	}

	/**
	 * The isShowing check lets the several login paths call this more than once.
	 */
	final void dismissProgress() {
		if (progressdialog.isShowing()) {
			progressdialog.dismiss();
		}
	}

	/**
	 * These callbacks are built with the activity when it is constructed, so each request posted
	 * from it reports back to this instance.
	 */
	private ResultCallback splashCallback = new SplashDataCallback(this);

	private ResultCallback responseCallback = new ResponseCallback(this);

	private ResultCallback listCallback = new ListResponseCallback(this);

	ResultCallback detailCallback = new DetailResponseCallback(this);

	/**
	 * Parses a login reply wherever it runs and hands the outcome to the main thread only through
	 * a mainHandler message.
	 */
	class LoginResultTask implements Runnable {

		private String responseJson;

		public LoginResultTask(String responseJson) {
			this.responseJson = responseJson;
		}

		@Override
		public void run() {
			try {

				JSONObject obj = new JSONObject(responseJson);
				JSONObject status = obj.optJSONObject("status");
				JSONObject data = obj.optJSONObject("data");
				int code = status.optInt("code");
				Message message = mainHandler.obtainMessage();
				BalanceMessage balanceMessage = new BalanceMessage();

				Map<String, Object> objects = richApp.getGlobalData();

				MenuItem2 item;
				// A status code of 0 means success; any other code takes the failure branch.
				if (code == 0) { // 成功登录
					// 登录成功 网络上报
					WebtrendsUtil.trackEventWithCgName("/Login ", "密码验证", "登录",
							"登录成功", null);
					// The global map is updated before the message is sent, so the case 0 handling
					// already sees the new login.
					objects.put("currentLoginNumber", loginPhone);
					objects.put("isLogin", true);
					balanceMessage.token = data.optString("key");
					item = new MenuItem2(code,
							status.optString("msg"), balanceMessage);

					item.enabled = obj.optBoolean("success");
					item.userInfo = new MenuItem2.UserInfo(data);

					objects.put("homeData", item);

					message.obj = item;
					message.what = 0;
					mainHandler.sendMessage(message);
				} else {

					// 登陆失败 网络上报
					WebtrendsUtil.trackEventWithCgName("/Login ", "密码验证", "登录",
							"登录失败", code + " " + status.optString("msg"));
					// The failure item carries retryTimes from data, or "" when the reply has no
					// data object.
					item = new MenuItem2(code,
							status.optString("msg"), data == null ? ""
									: data.optString("retryTimes"));
					message.what = 2;
					item.enabled = obj.optBoolean("success");
					message.obj = item;
					mainHandler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Order matters: navigateAfterLogin may start screens and call finish, then broadcasts go out,
	 * and the float window follows the "float_switch" preference, which defaults to false.
	 */
	private void finishLogin() {
		navigateAfterLogin();
		sendLoginBroadcast();
		SharedPreferences sp = getSharedPreferences("float_switch",
				MODE_PRIVATE);
		boolean flag = sp.getBoolean("float_switch", false);
		toggleFloatWindow(flag);
		dismissProgress();
	}

	// 首页item后跳转到登录,登录成功后跳转相应的业务界面
	private void navigateAfterLogin() {
		dismissProgress();
		// When entered from an unlogged home item, links "7001", "7002" and "7003" map to place
		// "1", "2" and "3"; for example "7002" opens the activity for code 7002 with place "2".
		// Any other link opens the logged-in home first and then the target activity with its
		// pkgCode.
		if (getIntent().getBooleanExtra("isFromUnloginHomeItemClick", false)) {
			Map<String, String> datas = new HashMap<String, String>();
			String pkgCode = getIntent().getStringExtra("pkgCode");
			String link = getIntent().getStringExtra("link");
			if (link.equals("7001")) {
				datas.put("place", "1");
				FloorNavigator.startActivityByClassName(
						AccountSwitchActivityReturnable.this, datas, CommonUtils.getActivityNameByCode(Integer
								.parseInt(link)));
				finish();
			} else if (link.equals("7002")) {
				datas.put("place", "2");
				FloorNavigator.startActivityByClassName(
						AccountSwitchActivityReturnable.this, datas, CommonUtils.getActivityNameByCode(Integer
								.parseInt(link)));
				finish();
			} else if (link.equals("7003")) {
				datas.put("place", "3");
				FloorNavigator.startActivityByClassName(
						AccountSwitchActivityReturnable.this, datas, CommonUtils.getActivityNameByCode(Integer
								.parseInt(link)));
				finish();
			} else {
				datas.put("pkgCode", pkgCode);
				FloorNavigator.startActivityByClassName(
						AccountSwitchActivityReturnable.this, null, LoginedHomeActivity.TAG);
				FloorNavigator.startActivityByClassName(
						AccountSwitchActivityReturnable.this, datas, CommonUtils.getActivityNameByCode(Integer
								.valueOf(link)));
				finish();
			}
		} else {

			// Otherwise routing depends on whether a gesture password is stored for the number.
			Map<String, String> datas = new HashMap<String, String>();

			// 该号码已设置手势密码时进入手势校验，否则进入手势密码设置
			if (dbHelper.hasRows("SELECT * FROM tb_gesture_pwd WHERE phoneNumber = ?",
					new String[] { loginPhone })) {

				if (getIntent().getBooleanExtra("isFromUnloginHomeItemClick",
						false)) {
					datas.put("pkgCode", getIntent().getStringExtra("pkgCode"));
					datas.put("link", getIntent().getStringExtra("link"));
					datas.put("webUrl", getIntent().getStringExtra("webUrl"));
					datas.put("title", getIntent().getStringExtra("title"));
				}

				FloorNavigator.startActivityByClassName(
						AccountSwitchActivityReturnable.this, datas,
						GesturePwdLoginCheckActivity.className);

			} else {

				// The number goes to the gesture setup screen under the key "loginNumble".
				datas.put("loginNumble", loginPhone);
				FloorNavigator.startActivityByClassName(
						AccountSwitchActivityReturnable.this, datas,
						GesturePwdAddAccountReturnable.TAG);

			}
			// finish only schedules closing, so the homeHandler message below is still sent.
			finish();

			// Cases 9 and 10 both send message 1. Case 8 forwards newOfferId and newName from the
			// extras as a map in message 2.
			switch (targetType) {
			case 1:// 首页
				startActivity(new Intent(AccountSwitchActivityReturnable.this, MainFrame.class));
				break;
			case 2:
				homeHandler.sendEmptyMessage(1017);
				break;
			case 7:
				homeHandler.sendEmptyMessage(2);
				break;
			case 8:
				Bundle bundle = getIntent().getExtras();
				Message msg = new Message();
				msg.what = 2;
				Map<String, String> infoMap = new HashMap<String, String>();
				infoMap.put("newOfferId", bundle.get("newOfferId").toString());
				infoMap.put("newName", bundle.get("newName").toString());
				msg.obj = infoMap;
				homeHandler.sendMessage(msg);
				break;
			case 9:
				homeHandler.sendEmptyMessage(1);
				break;
			case 10:
				homeHandler.sendEmptyMessage(1);
				break;
			}

		}

	}

	/**
	 * The return_befor_login extra defaults to 0. Some values open a screen and others send a
	 * specific broadcast action. The generic "com.elsavel.cm.login.success" broadcast always
	 * follows. For example, 203 first sends the score action and then, reusing the same intent,
	 * the success action.
	 */
	private void sendLoginBroadcast() {
		// 登陆成功后发送广播

		Intent intent = new Intent();
		int return_befor_login = getIntent().getIntExtra("return_befor_login",
				0);

		if (return_befor_login == 2000) {
			FloorNavigator.startActivityByClassName(
					AccountSwitchActivityReturnable.this, null, ServiceFeeBill.className);
		} else if (return_befor_login == 2001) {
			FloorNavigator.startActivityByClassName(
					AccountSwitchActivityReturnable.this, null, ChargeDetailHome.TAG);
		} 
		else if (return_befor_login == 203) {
			intent.setAction("com.elsavel.cm.login.success.query.score");
			AccountSwitchActivityReturnable.this.sendBroadcast(intent);
		} else if (return_befor_login == 205) {
			intent.setAction("com.elsavel.cm.login.success.query.btn");
			AccountSwitchActivityReturnable.this.sendBroadcast(intent);
		} else if (return_befor_login == 206) {
			intent.setAction("com.elsavel.cm.login.success.query.group.status");
			AccountSwitchActivityReturnable.this.sendBroadcast(intent);
		} else if (return_befor_login == 210) {
			intent.setAction("com.elsavel.cm.login.success.goto.lottery");
			AccountSwitchActivityReturnable.this.sendBroadcast(intent);
		} else if (return_befor_login == 211) {
			intent.setAction("com.elsavel.cm.login.success.goto.scratch");
			AccountSwitchActivityReturnable.this.sendBroadcast(intent);
		} else if (return_befor_login == 209) {
			FloorNavigator.startActivityByClassName(
					AccountSwitchActivityReturnable.this, null, ServiceRechargeHistory.TAG);
		} else if (return_befor_login == 202){
			// The number is passed on under "cellNum", or "" when the extras lack that key.
			String cellNumLast = "" ;
			Bundle bundles = getIntent().getExtras();
			if (bundles != null && bundles.containsKey("cellNum")) {
				cellNumLast = bundles.getString("cellNum");
				bundles.remove("cellNum");
			}
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("cellNum", cellNumLast);
			FloorNavigator.startActivityByClassName(
					AccountSwitchActivityReturnable.this,maps,  ServiceRechargeing.TAG);
		}

		intent.setAction("com.elsavel.cm.login.success");
		sendBroadcast(intent);
	}

	private void toggleFloatWindow(boolean isFloatWindowStart) {
		Intent intent = new Intent(this, FloatWindowService.class);
		// The service starts only when the switch is on and CommonUtils reports a login; in every
		// other case both windows are hidden and the service is stopped.
		if (isFloatWindowStart && CommonUtils.isLoggedIn(this)) {
			startService(intent);
		} else {
			FloatWindowManager.hideBigWindow(AccountSwitchActivityReturnable.this);
			FloatWindowManager.hideSmallWindow(AccountSwitchActivityReturnable.this);
			stopService(intent);
		}
	}

	@Override
	protected void showCustomButtons(String message, String[] buttons,
			OnClickListener... listeners) {
		showDialogDeprecated("温馨提醒", message, buttons, listeners);
	}

	@Override
	public void showDialogDeprecated(String title, final String message,
			final String[] buttons, final OnClickListener... buttonClickListener) {
		messageDialog = new MessageDialog(this, title, message, buttons,
				buttonClickListener);
		// The dialog cannot be dismissed by back or outside taps, so the user must press one of
		// its buttons.
		messageDialog.setCancelable(false);
		if (!messageDialog.isShowing()) {
			messageDialog.show();
		}
	}

}
