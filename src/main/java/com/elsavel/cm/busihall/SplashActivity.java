/*
 * Startup screen that chains a splash request, an optional silent auto-login, message and mail
 * count requests and a home page request, then opens either an advertisement screen or
 * HomeActivity. The steps are linked by integer message codes: initApp sends 1023 through
 * messageHandler, and each later step in onMessage either posts a request or sends the next code.
 * Request errors and failed logins send 1021, which still continues toward the home request. State
 * shared between steps lives in static fields, in the ElsaVelApplication values map (isLogin,
 * msgNum, mailNum, splash_data, homeData) and in the responseJson field. initApp has to run before
 * any message is handled, because it sets messageHandler, application and requestHelper.
 */
package com.elsavel.cm.busihall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.request.UserInfoLoader;
import com.elsavel.cm.busihall.service2.FloatWindowService;
import com.elsavel.cm.busihall.ui.activities.ActivitiesIntroActivity;
import com.elsavel.cm.busihall.ui.bean.Version;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.floatwindow.FloatWindowManager;
import com.elsavel.cm.busihall.ui.v3.more.SplashGesturePwdForgetActivity;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.AvaiNumByLogin;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.GestureOrFinglerCheck;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.advertisement.AdvertisementActivity;
import com.elsavel.cm.busihall.util.Base64Cipher;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.DeviceIdUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.JsonResultHelper;
import com.elsavel.cm.busihall.util.LocationHelper;
import com.elsavel.cm.busihall.util.MobileNumberRequester;
import com.elsavel.cm.busihall.util.NetworkTypeUtil;
import com.elsavel.cm.busihall.util.TimeAdPrefs;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;
import com.webtrends.mobile.analytics.WebtrendsConfigurator;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends FragmentActivity implements AdapterView.OnItemSelectedListener, MessageCallback, ErrorCallback {
	private LinearLayout topNewsContainer;
	private LinearLayout dotsContainer;
	private List<View> topNewsViews = new ArrayList<View>();
	private List<View> dotViews = new ArrayList<View>();
	private SharedPreferences preferences;
	/**
	 * Static and shared. Cases 0 and 1021 store it in the application map and in BeanHolder, and
	 * case 0 treats a url of "1" as maintenance mode.
	 */
	public static HomeConfig splashData = new HomeConfig();
	/**
	 * Assigned in initApp. onError and handleLoginResponse send codes through it, so they depend
	 * on initApp having run in this process.
	 */
	public static CallbackHandler messageHandler;
	ElsaVelApplication application;
	public static Version appVersion;
	private DatabaseHelper dbHelper;
	private FinishReceiver finishReceiver;
	private String savedVersionNo;
	/**
	 * Copied from the last account's autoLogin flag. When it is true, case 0 goes through
	 * checkGestureLock instead of going straight to the message count.
	 */
	private boolean needGestureCheck = false;

	private RequestHelper requestHelper;
	/**
	 * Read by cases 1000 and 10002. When it is null, those cases skip the count update and only
	 * make the next request.
	 */
	JSONObject responseJson;
	private int msgNum = 0;
	private int mailNum = 0;
	private DesUtil desUtil = new DesUtil();
	private AccountInfo loginInfo;
	private AccountDao accountDao;
	private boolean hasNewMessage = false;
	public static AvaiNumByLogin availableNumInfo;
	MessageDialog dialog;
	private final int retryCount = 3;

	/**
	 * splashCallback handles the splash request, msgCountCallback the message count, mailCallback
	 * the mail count and loginCallback the auto-login request. Each one keeps a reference to this
	 * activity.
	 */
	private ResultCallback splashCallback = new SplashDataCallback(this);
	private ResultCallback msgCountCallback = new SplashConfigCallback(this);
	private ResultCallback mailCallback = new SplashExtraCallback(this);
	private ResultCallback loginCallback = new SplashPayloadCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		// 接收关闭启动页的广播
		if (finishReceiver == null) {
			finishReceiver = new FinishReceiver();
		}
		// Registered on every create and unregistered in onDestroy. A broadcast with action
		// finish_splash closes this screen.
		registerReceiver(finishReceiver, new IntentFilter("finish_splash"));

		// 处理深度链接
		handleDeepLink();

		dbHelper = new DatabaseHelper(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		topNewsContainer = (LinearLayout) findViewById(R.id.top_news_viewpager);
		dotsContainer = (LinearLayout) findViewById(R.id.dots_ll);

		// Cleared because the static value would otherwise carry over from an earlier instance in
		// the same process.
		appVersion = null;
		savedVersionNo = preferences.getString(AppConfig.versionNoKey, "");

		// 判断是否需要手势或者指纹
		accountDao = new AccountDao(this);
		loginInfo = accountDao.getLastAccount();
		if (loginInfo != null) {
			 needGestureCheck = loginInfo.autoLogin;
		}
		// A fresh random key for this launch. buildLoginRequest replaces it again before and after
		// using it.
		AppConfig.desKey = CommonUtils.getRandomString();

		// initApp, which starts the message chain, runs here only when the dex checksum matches.
		// Otherwise a dialog with exit and continue buttons is shown, and each button's listener
		// receives this activity.
		if (isAppIntact()) {
			initApp();
		} else {
			dialog = new MessageDialog(SplashActivity.this, "温馨提示", "软件存在被重新编译打包风险", new String[] { "退出", "继续" }, new View.OnClickListener[] { new DialogExitClickListener(this), new DialogContinueClickListener(this) });
			dialog.show();
		}
		initVersionCheck();

		// If the launching URI has a wt_vtid query parameter, it becomes the Webtrends custom
		// visitor id. Any exception is only logged, so analytics setup cannot stop startup.
		try {
			WebtrendsConfigurator.ConfigureDC(this);
			if (getIntent() != null) {
				if (getIntent().getData() != null) {
					String utmc = getIntent().getData().getQueryParameter("wt_vtid");
					if (utmc != null)
						WebtrendsDataCollector.getInstance().setCustomVisitorId(utmc);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// The instance is not kept; only the work done in its constructor matters here.
		new DeviceIdUtils(this);

		TimeAdPrefs.saveLaunchTime(this);
	}

	/**
	 * Despite its name, this only starts a LocationHelper with the argument 200. Any exception is
	 * swallowed so that location problems never stop startup.
	 */
	private void initVersionCheck() {
		try {
			new LocationHelper(SplashActivity.this, 200).start();
		} catch (Exception e) {

		}
	}

	/**
	 * 深度链接
	 * 
	 */
	private void handleDeepLink() {
		final Intent intent = getIntent();
		// Only VIEW intents are examined. The callApp query parameter is URL-decoded as UTF-8 and
		// parsed into a FloorItemBean.
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				String callApp = uri.getQueryParameter("callApp");
				// When callApp is missing, decode throws on the null value and the catch only logs
				// it, leaving the intent unchanged.
				try {
					FloorItemBean floorItemBean = HomeFloorRenderer.parseFloorItem(URLDecoder.decode(callApp, "utf-8"));
					if (floorItemBean != null) {
						Bundle bundle = new Bundle();
						bundle.putString("controller", floorItemBean.getController());
						bundle.putString("needLogin", floorItemBean.getNeedLogin());
						bundle.putString("title", floorItemBean.getTitle());
						bundle.putString("webUrl", floorItemBean.getWebUrl());
						bundle.putString("push", "true");
						bundle.putString("aoi_push", "aoi_push");
						bundle.putString("category", floorItemBean.getCategory());
						// The fields are written into the launching intent itself, because
						// openHome, openAdvertisement and the fingerprint screen copy
						// getIntent().getExtras() into the next activity. The push key makes code
						// that checks for it, such as case 8193, treat the link as a push.
						Intent mintent = getIntent();
						mintent.putExtra("floorItemBean", floorItemBean);
						mintent.putExtras(bundle);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	final void initApp() {
		// Sets the handler, application and request helper that every later step uses, so this
		// must run before code 1023 is handled.
		messageHandler = HandlerManager.getInstance().getHandler(this);
		application = (ElsaVelApplication) getApplication();
		requestHelper = RequestHelper.getInstance();
		// Both flags start false. isLogin becomes true only after a successful auto-login in
		// handleLoginResponse, and requestMessageCount casts it to Boolean, so the key has to be
		// present.
		application.getValues().put("isOne", false);
		application.getValues().put("isLogin", false);// 登录状态标识
		// Removes screenshots left under external storage by earlier runs.
		CommonUtils.deleteRecursively(AppConfig.StoragePaths.screenShotPath);
		// Code 1023 starts the chain by requesting splash data.
		messageHandler.sendEmptyMessage(1023);
	}

	private void requestSplashData() {
		// Configures the shared RequestHelper with sync mode and two setListener calls, then posts
		// the device JSON to the splash URL resource, with splashCallback receiving the result.
		requestHelper.init(this);
		requestHelper.setSync(true);
		requestHelper.setListener(this);
		requestHelper.setListener(new SplashErrorCallback(this));
		requestHelper.post(getResources().getString(R.string.splash), CommonUtils.buildDeviceJson(SplashActivity.this), splashCallback);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Only position 2 gets listeners: a click retries through SplashRetryClickListener, and a
		// large swipe skips ahead.
		if (position == 2) {
			view.setOnClickListener(new SplashRetryClickListener(this));
			view.setOnTouchListener(new SwipeTouchListener());
		}
	}

	private class SwipeTouchListener implements View.OnTouchListener {
		private PointF startPoint = new PointF();
		private boolean skipped = false;

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				startPoint.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				float x = event.getX() - startPoint.x;
				float y = event.getY() - startPoint.y;
				// The threshold is half the view's size in integer pixels. For example, on a view
				// 1080 pixels wide, a horizontal drag of more than 540 pixels from the DOWN point
				// skips. skipped stays true afterwards, so later moves and later gestures never
				// skip again.
				if (!skipped && (Math.abs(x) > view.getWidth() / 2 || Math.abs(y) > view.getHeight() / 2)) {
					skipped = true;
					skipToNextPage();
				}
				break;
			}
			// Returns true for every event so that this listener receives the whole gesture,
			// including the MOVE events the threshold needs.
			return true;
		}
	}

	/**
	 * Saves the current app version under versionNoKey and then continues with the message count,
	 * in the same way as case 4112.
	 */
	final void skipToNextPage() {
		preferences.edit().putString(AppConfig.versionNoKey, CommonUtils.getAppVersion(SplashActivity.this)).commit();
		requestMessageCount();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * 检测是否存在重新编译风险
	 */
	private boolean isAppIntact() {
		// Compares the CRC of classes.dex inside the installed package file with the number in the
		// crc string resource. An IOException counts as not intact. parseLong sits outside the
		// try, so a non-numeric resource throws out of onCreate.
		boolean isIntact = false;
		String currentCrc = getString(R.string.crc);
		long crc = Long.parseLong(currentCrc);
		try {
			ZipFile zf = new ZipFile(getApplicationContext().getPackageCodePath());
			ZipEntry ze = zf.getEntry("classes.dex");
			Log.d("system.out", "com.droider.checkcrc " + ze.getCrc());
			if (ze.getCrc() == crc) {
				isIntact = true;
			}
			zf.close();
		} catch (IOException e) {
			e.printStackTrace();
			isIntact = false;
		}
		return isIntact;
	}

	/**
	 * 检测手机有没有手势密码或者指纹密码
	 */
	private void checkGestureLock() {

		if (null != loginInfo) {
			// The query only tests whether any row exists for the last account's phone number.
			boolean isGesture = dbHelper.hasRows("SELECT * FROM tb_gesture_pwd WHERE phoneNumber = ?", new String[] { loginInfo.phoneNumber });
			boolean isFinger = loginInfo.fingerPrint;
			// Nothing happens here unless autoLogin is set. Fingerprint takes precedence over
			// gesture, and with neither set, login runs silently.
			if (loginInfo.autoLogin) {
				if (isFinger) {
					// 最后一次（当前）账户打开了指纹验证
					Intent intent = new Intent();
					// Launch extras, including deep-link fields, are forwarded only to the
					// fingerprint screen; the gesture screen receives a bare intent.
					Bundle bundle = getIntent().getExtras();
					if (bundle != null)
						intent.putExtras(bundle);
					intent.putExtra("phoneNum", loginInfo.phoneNumber);
					intent.putExtra("splash", "splash");
					intent.setClass(this, GestureOrFinglerCheck.class);
					startActivity(intent);
				} else if (isGesture) {
					// 最后一次（当前）账户打开了手势密码
					Intent intent = new Intent();
					intent.setClass(this, SplashGesturePwdForgetActivity.class);
					startActivity(intent);
				} else {
					// 未设置手势/指纹密码（静默自动登录）
					requestLogin();
				}
			}
		}
	}

	private class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Finishes the splash screen unless it is already finishing.
			if (!isFinishing()) {
				finish();
			}
		}
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 8193:// 推送信息
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// Nothing happens unless the extras contain push. Each known push key is moved
				// from the launch extras into the parameter map and removed from the bundle, and
				// then FloorNavigator opens the ActivitiesIntroActivity target with that map.
				if (bundle.containsKey("push")) {
					Map<String, String> params = new HashMap<String, String>();
					if (bundle != null && !bundle.isEmpty()) {
						if (bundle.containsKey("id")) {
							params.put("id", bundle.getString("id"));
							bundle.remove("id");
						}
						if (bundle.containsKey("path")) {
							params.put("path", bundle.getString("path"));
							bundle.remove("path");
						}
						if (bundle.containsKey("url")) {
							params.put("url", bundle.getString("url"));
							bundle.remove("url");
						}
						if (bundle.containsKey("content")) {
							params.put("content", bundle.getString("content"));
							bundle.remove("content");
						}
						if (bundle.containsKey("title")) {
							params.put("title", bundle.getString("title"));
							bundle.remove("title");
						}
						if (bundle.containsKey("top")) {
							params.put("top", bundle.getString("top"));
							bundle.remove("top");
						}
						if (bundle.containsKey("categoryCode")) {
							params.put("categoryCode", bundle.getString("categoryCode"));
							bundle.remove("categoryCode");
						}
						if (bundle.containsKey("needLogin")) {
							params.put("needLogin", bundle.getString("needLogin"));
							bundle.remove("needLogin");
						}
						if (bundle.containsKey("modleType")) {
							params.put("modleType", bundle.getString("modleType"));
							bundle.remove("modleType");
						}
					}
					FloorNavigator.startActivityByClassName(SplashActivity.this, params, ActivitiesIntroActivity.TAG);
				}
			}
			break;
		case 0:
			// Splash result: the data is published to the application map and to BeanHolder before
			// the next screen is chosen.
			application.getValues().put("splash_data", splashData);
			BeanHolder.setBean(splashData);

			// A url of exactly "1" opens MaintenanceActivity and ends the chain. Any other value,
			// including null, continues.
			if ("1".equals(splashData.url)) {
				startActivity(new Intent(this, MaintenanceActivity.class));
				finish();
			} else {
				// Both branches reset isLogin to false; only the gesture path can later set it to
				// true through auto-login.
				if (needGestureCheck) {
					application.getValues().put("isLogin", false);
					checkGestureLock();
				} else {
					application.getValues().put("isLogin", false);
					requestMessageCount();
				}

			}
			break;
		case 1:// 显示消息数
			requestMessageCount();
			break;
		case 11111:// 自动登录
			 requestLogin();
			break;
		case 1021:
			// Fallback for request errors and failed logins: it selects floor index 1 and
			// continues with requestMessageCount, and the splash data is stored after that request
			// starts.
			FloorState.selectedIndex = 1;
			requestMessageCount();
			application.getValues().put("splash_data", splashData);
			BeanHolder.setBean(splashData);

			break;
		case 1024:
			// Successful auto-login: it selects floor index 3 and loads user info with
			// SplashLoadCallback. The homeData in msg.obj is not read here.
			FloorState.selectedIndex = 3;
			new UserInfoLoader(application, new SplashLoadCallback(this)).load();
			break;

		/**
		 * 获取消息数量 START
		 */
		case 1022:
			// The chain continues first, and then a toast reports the JSON parse failure.
			requestMessageCount();
			MessageUtil.showToast(this, "返回JSON解析异常", 2);
			break;

		case 1000:
			// Message count result. For example, {"success":true,"data":{"data":5}} stores msgNum
			// 5 and sets hasNewMessage, which later makes openHome or openAdvertisement send
			// broadcasts. Without success, only the status msg is shown, if there is one. The mail
			// count request follows in both cases.
			if (responseJson != null && responseJson.optBoolean("success")) {
				msgNum = responseJson.optJSONObject("data").optInt("data");
				application.getValues().put("msgNum", msgNum);
				hasNewMessage = true;
				FloorState.selectedIndex = 3;
			} else if (responseJson != null && responseJson.optJSONObject("status") != null) {
				MessageUtil.showToast(application, responseJson.optJSONObject("status").optString("msg"), 2);
			}

			requestHelper.post(getResources().getString(R.string.getMailNum), buildMessageCountRequest(), mailCallback);
			break;

		case 10001:
			// Goes straight to the mail count request without parsing a message count.
			requestHelper.post(getResources().getString(R.string.getMailNum), buildMessageCountRequest(), mailCallback);
			break;

		case 10002:// 获取消息数量END

			// Mail count result. For example, {"success":true,"data":{"mailNum":2}} stores mailNum
			// 2; otherwise the status msg is shown. The home page request follows either way.
			if (responseJson != null && responseJson.optBoolean("success")) {
				mailNum = responseJson.optJSONObject("data").optInt("mailNum");
				application.getValues().put("mailNum", mailNum);

			} else if (responseJson != null && responseJson.optJSONObject("status") != null) {
				MessageUtil.showToast(application, responseJson.optJSONObject("status").optString("msg"), 2);
			}

			loadHomeData();
			break;
		case 10003:
			loadHomeData();
			break;
		case 1023:// 闪屏接口（getSplash）
			requestSplashData();
			break;

		case 4112:
			// Records the current app version, then continues with the message count.
			preferences.edit().putString(AppConfig.versionNoKey, CommonUtils.getAppVersion(this)).commit();
			requestMessageCount();
			break;

		case 144:// 闪屏页广告

			// Home page result. Only status code 0 with a non-empty data.homePage array, whose
			// first item has a non-empty icon, saves that icon and item through TimeAdPrefs and
			// opens the advertisement. A missing response, a non-zero code or an empty array opens
			// HomeActivity. A null data object or a non-object first item opens neither screen.
			JSONObject response = (JSONObject) msg.obj;
			if (response != null) {
				JSONObject status = response.optJSONObject("status");
				if (status != null && status.optInt("code") == 0) {
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						JSONArray homePage = data.optJSONArray("homePage");
						if (homePage != null && homePage.length() > 0) {
							JSONObject item = homePage.optJSONObject(0);
							if (item != null) {
								if (!TextUtils.isEmpty(item.optString("icon"))) {
									TimeAdPrefs.saveAdInfo(this, item.optString("icon"), item.toString());
									openAdvertisement(item.optString("icon"), item.toString());
								} else {
									openHome();
								}
							}
						} else {
							openHome();
						}
					}
				} else {
					openHome();
				}
			} else {
				openHome();
			}
			break;
		case 51:// 跳转home页面
			openHome();
			break;
		}
	}

	final void requestMessageCount() {
		String versionName = preferences.getString(AppConfig.versionNoKey, "");
		// The message count is posted only when isLogin is true; otherwise the chain goes straight
		// to the home request.
		if ((Boolean) application.getValues().get("isLogin")) {
			requestHelper.post(getResources().getString(R.string.getmsgcount), buildMessageCountRequest(), msgCountCallback);
		} else {
			loadHomeData();
		}
	}

	// 构建获取消息数量的请求参数
	public String buildMessageCountRequest() {
		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();
		try {
			// Used for both the message and mail counts. With no saved account the result is
			// {"body":{},"type":"true"}.
			if (loginInfo != null) {
				body.put("mobileNo", loginInfo.phoneNumber);
			}
			request.put("body", body);
			request.put("type", "true");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	};

	private void loadHomeData() {
		requestHomePage();
	}

	private void openAdvertisement(String url, String homeItem) {
		// Forwards the launch extras plus the ad icon url and the item JSON to
		// AdvertisementActivity, then removes this activity from HandlerManager and finishes.
		Bundle bundle = getIntent().getExtras();
		Intent intent = new Intent(this, AdvertisementActivity.class);
		intent.putExtra("homeUrl", url);
		intent.putExtra("homeItem", homeItem);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		HandlerManager.getInstance().removeHandler(this);
		finish();
		// When a message count has arrived, a card-remind broadcast is sent first. Then the same
		// intent, with its component cleared and a login-success action set, is broadcast with the
		// home url, item and launch extras.
		if (hasNewMessage) {
			Intent cardRemind = new Intent();
			cardRemind.setAction("com.elsavel.cm.fourGCardRemind");
			sendBroadcast(cardRemind);
			intent.setComponent(null);
			intent.setAction("com.elsavel.cm.login.success.ming.tong");
			sendBroadcast(intent);
		}
	}

	public void requestHomePage() {
		// The home page URL goes through MobileNumberRequester, which is given 144 and
		// messageHandler; case 144 handles that reply.
		new MobileNumberRequester(SplashActivity.this).requestMobileNumber(getString(R.string.uiHomePage), 144, messageHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the handler set up in initApp and with the receiver registration in onCreate.
		HandlerManager.getInstance().removeHandler(this);
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
		}
	}

	@Override
	public void onError() {
		// Any request error falls back to code 1021, which continues without a login.
		messageHandler.sendEmptyMessage(1021);
	}

	/**
	 * 请求登录
	 */
	private void requestLogin() {
		requestHelper.post(getResources().getString(R.string.login), buildLoginRequest(), loginCallback);
	}

	void handleLoginResponse(String response) {
		try {
			// Status code 0 stores homeData, sets isLogin to true and sends 1024. Any other code,
			// or any exception such as a missing status object, sends 1021. Webtrends gets an
			// error text only for codes that are not login error codes.
			JSONObject json = new JSONObject(response);
			JSONObject status = json.optJSONObject("status");
			JSONObject data = json.optJSONObject("data");

			int code = status.optInt("code");
			Message message = messageHandler.obtainMessage();
			BalanceMessage key = new BalanceMessage();
			String phoneNumber = "";
			if (loginInfo != null) {
				phoneNumber = loginInfo.phoneNumber;
			}
			if (code == 0) {
				WebtrendsUtil.trackAutoLogin("", phoneNumber, null);
				if (loginInfo != null) {
					application.getValues().put("currentLoginNumber", loginInfo.phoneNumber); // 记住当前登录号码
				}
				// For example, data {"key":"k1"} becomes the token k1 inside the BalanceMessage
				// carried by homeData.
				key.token = data.optString("key");
				MenuItem2 homeData = new MenuItem2(code, status.optString("msg"), key);
				homeData.enabled = json.optBoolean("success");
				homeData.userInfo = new MenuItem2.UserInfo(data);
				application.getValues().put("homeData", homeData);
				application.getValues().put("isLogin", true);
				message.obj = homeData;
				message.what = 1024;
				messageHandler.sendMessage(message);
			} else if (JsonResultHelper.isLoginErrorCode(code)) {
				WebtrendsUtil.trackAutoLogin("", phoneNumber, null);
				messageHandler.sendEmptyMessage(1021);
			} else {
				WebtrendsUtil.trackAutoLogin("", phoneNumber, code + " " + status.optString("msg"));
				messageHandler.sendEmptyMessage(1021);
			}
			if (null != status) {
				// availableNumInfo is static and created only once; it records the status code and
				// msg after failures as well as after success.
				if (null == availableNumInfo) {
					availableNumInfo = new AvaiNumByLogin();
				}
				availableNumInfo.setAvailableNum(status.optInt("code"));
				availableNumInfo.setLoginName(status.optString("msg"));
			}

		} catch (Exception e) {
			messageHandler.sendEmptyMessage(1021);
		}
	}

	/**
	 * 构建登录请求
	 */
	private String buildLoginRequest() {
		JSONObject request = new JSONObject();
		JSONObject body = new JSONObject();
		String userNameLogin = "";
		String passWordLogin = "";
		if (loginInfo != null) {
			userNameLogin = loginInfo.phoneNumber;
			passWordLogin = loginInfo.passWord;
		}
		try {
			// The password is encrypted with a fresh random key, that key is itself encrypted into
			// secret, and then desKey is replaced, so AppConfig no longer holds the key that was
			// used.
			AppConfig.desKey = CommonUtils.getRandomString();
			String des = Base64Cipher.encryptWithKey(passWordLogin, AppConfig.desKey);
			String secret = Base64Cipher.encrypt(AppConfig.desKey);
			AppConfig.desKey = CommonUtils.getRandomString();
			body.put("mobileNo", userNameLogin);
			body.put("password", des);
			body.put("withExt", "0");
			body.put("secret", secret);
			body.put("loginType", "2"); // 补充自动登录loginType传输2
			body.put("uuid", NetworkTypeUtil.getDeviceId(this));

			// A JSONException is ignored, so an error before this line returns {}; without a saved
			// account, mobileNo and password are sent as empty strings.
			request.put("body", body);
		} catch (JSONException e) {
		}
		return request.toString();
	}

	void toggleFloatWindow(boolean show) {
		Intent intent = new Intent(SplashActivity.this, FloatWindowService.class);
		// FloatWindowService starts only when show is true and the user is logged in. Otherwise
		// both float windows are hidden and the service is stopped.
		if (show && CommonUtils.isLoggedIn(SplashActivity.this)) {
			startService(intent);
		} else {
			// 隐藏大悬浮窗
			FloatWindowManager.hideBigWindow(this);
			// 隐藏小悬浮窗
			FloatWindowManager.hideSmallWindow(this);
			stopService(intent);
		}
	}

	private void openHome() {
		// The same hand-off as openAdvertisement, but to HomeActivity with only the launch extras.
		// The broadcasts after finish likewise fire only when hasNewMessage is set.
		Bundle bundle = getIntent().getExtras();
		Intent intent = new Intent(this, HomeActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		HandlerManager.getInstance().removeHandler(this);
		finish();
		if (hasNewMessage) {
			Intent cardRemind = new Intent();
			cardRemind.setAction("com.elsavel.cm.fourGCardRemind");
			sendBroadcast(cardRemind);
			intent.setComponent(null);
			intent.setAction("com.elsavel.cm.login.success.ming.tong");
			sendBroadcast(intent);
		}
	}
}
