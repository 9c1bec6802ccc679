/*
 * Re-verifies the password of an account already stored on the device, and also asks for an SMS
 * code when no tb_count row exists for that number. Gesture-password setup or removal continues
 * only after this check passes. onCreate reads the "type" and "loginNumble" intent extras, builds
 * the views in initViews, and then lets initData decide whether the SMS row is shown. Button and
 * key events go to helper listener objects that receive this activity. Results come back as
 * Messages to onMessage: one code sends the SMS-code request, another handles its reply and starts
 * a countdown, and code 0 acts on the verification reply held in the response field.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServicePagerAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.PointExchangeFragment;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.GesturePwdStore;
import com.elsavel.cm.busihall.util.NetworkTypeUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class GesturePwdAddAccount extends BaseActivity implements MessageCallback, ErrorCallback {
	public static final String TAG = GesturePwdAddAccount.class.getName();
	private EditText passwordEdit;
	private Button loginButton;
	private Button forgetButton;
	private EditText availNumEdit;
	private LinearLayout availNumLayout;
	private TextView phoneNumberText, titleView;
	private EditText smsCodeEdit;
	private TextView getCodeText;
	String phoneNumber;
	private String deviceId, password, smsCode, inputAccount;
	private Bundle extras;
	/**
	 * Defaults to "2" unless the intent carries a "type" extra. onMessage treats "1" as the
	 * delete-and-return path and any other value as the path that opens the gesture screen.
	 */
	private String type = "2";
	private DesUtil desUtil = new DesUtil();
	private LinearLayout smsPasswordLayout , backButton;
	com.elsavel.cm.busihall.ui.v4.ui.widget.ConfirmDialog confirmDialog;

	private AccountDao accountHelper;

	private RequestHelper requestHelper;

	private boolean hasRecord;

	JSONObject response;

	private ImageView refreshImage;

	/**
	 * Seconds left before a new SMS code can be requested. It is reset to 60 each time a send
	 * succeeds.
	 */
	private int countdown = 0;

	/**
	 * Ensures the repeating timer task is scheduled only once per activity. Later successful sends
	 * only reset countdown.
	 */
	private boolean timerStarted = false;

	/**
	 * Cancelled in onDestroy. A cancelled java.util.Timer rejects any further schedule call.
	 */
	private Timer timer = new Timer();

	private ElsaVelApplication application;

	private HomeConfig splashData;

	private DatabaseHelper dbHelper;

	GesturePwdStore deviceHelper;

	HandlerManager.CallbackHandler handler;

	String loginNumber;

	ProgressDialog dialogUtil;

	MessageDialog messageDialog;

	private ElsaVelApplication appContext;

	JSONObject smsResponse;

	int mode;

	private ResultCallback smsListener = new GesturePwdAddAccountCallback(this);

	private OnClickListener clickListener = new GesturePwdAddAccountButtonListener(this);

	/**
	 * Receives the reply to the SMS-code request posted in the 8194 branch of onMessage.
	 */
	private ResultCallback smsCallback = new GesturePwdAddAccountResponseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesturepwd_add_account);
		handler = HandlerManager.getInstance().getHandler(this);
		application = (ElsaVelApplication) getApplication();
		requestHelper = RequestHelper.getInstance();
		appContext = (ElsaVelApplication) getApplication();
		accountHelper = new AccountDao(this);
		// Returns null when the application data map has no "splash_data" entry.
		splashData = (HomeConfig) application.getDataMap().get("splash_data");
		extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("type")) {
				type = extras.getString("type");
				extras.remove("type");
			}
		}
		deviceHelper = new GesturePwdStore(GesturePwdAddAccount.this);
		dbHelper = new DatabaseHelper(GesturePwdAddAccount.this);
		dialogUtil = new ProgressDialog(GesturePwdAddAccount.this);
		// The key is read as "loginNumble". When the extra is absent, initData always shows the
		// SMS row.
		loginNumber = this.getIntent().getStringExtra("loginNumble");
		// initViews must run before initData, because initData sets the visibility of
		// smsPasswordLayout, which initViews looks up.
		initViews();
		initData();
	}

	private void initData() {
		if (!TextUtils.isEmpty(loginNumber)) {
			// This query decides whether an SMS code is required. A tb_count row for the number
			// hides the row, and validateForm only checks the code while the row is visible.
			hasRecord = dbHelper.hasRows("SELECT * FROM tb_count WHERE phoneNumber = ?", new String[] { loginNumber });
			if (hasRecord) {
				smsPasswordLayout.setVisibility(View.GONE);
			} else {
				smsPasswordLayout.setVisibility(View.VISIBLE);
			}
		} else {
			smsPasswordLayout.setVisibility(View.VISIBLE);
		}
		
		deviceId = NetworkTypeUtil.getDeviceId(this);
	}

	private void initViews() {
		// 绑定视图
		titleView = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		backButton = (LinearLayout) findViewById(R.id.title_bar_layout_style3_11_left_back);
		phoneNumberText = (TextView) findViewById(R.id.gesturepwd_addAccount_phoneNumber);
		passwordEdit = (EditText) findViewById(R.id.gesturepwd_addAccount_password);
		loginButton = (Button) findViewById(R.id.gesturepwd_addAccount_login);
		forgetButton = (Button) findViewById(R.id.gesturepwd_addAccount_forgePassword);
		availNumEdit = (EditText) findViewById(R.id.login_avai_num);
		availNumLayout = (LinearLayout) findViewById(R.id.ll_avai_num);
		smsPasswordLayout = (LinearLayout) findViewById(R.id.login_short_msg_Linearlayout_short_password);
		smsCodeEdit = (EditText) findViewById(R.id.login_short_msg_edit_phone_pwd);
		getCodeText = (TextView) findViewById(R.id.login_short_msg_get_randomcode);
		refreshImage = (ImageView) findViewById(R.id.refresh_img);
		// onInitPage and validatePhone read the number back from this view, while validateForm
		// uses loginNumber directly.
		phoneNumberText.setText(loginNumber);

		// 绑定点击事件
		loginButton.setOnClickListener(clickListener);
		forgetButton.setOnClickListener(clickListener);
		titleView.setText("密码验证");
		backButton.setOnClickListener(new GesturePwdAddAccountFinishListener(this));
		availNumEdit.setOnKeyListener(new GesturePwdAddAccountKeyListener(GesturePwdAddAccount.this));
		getCodeText.setOnClickListener(new GesturePwdAddAccountVerifyListener(this));

		loadDeviceId();

	}

	/*
	 * 校验手机号码
	 */
	protected boolean onInitPage() {
		// Returns true only for a non-empty number that passes CommonUtils.isMobileNumber. An
		// empty number shows the login_check_null dialog and a badly formed one shows
		// login_check_error, each with its own listener.
		boolean pass = false;
		phoneNumber = phoneNumberText.getText().toString().trim();

		if (TextUtils.isEmpty(phoneNumber)) {
			showConfirmDialog(getString(R.string.login_check_null), new String("确认"), new GesturePwdAddAccountOkDialogListener(this));
		} else if (!CommonUtils.isMobileNumber(phoneNumber)) {
			showConfirmDialog(getString(R.string.login_check_error), new String("确认"), new GesturePwdAddAccountCancelDialogListener(this));
		} else {
			pass = true;
		}
		return pass;
	}

	/**
	 * 加载设备id(deviceId)
	 * void(无返回值)
	 */
	private void loadDeviceId() {
		deviceId = NetworkTypeUtil.getDeviceId(this); // 移动设备ID
	}

	/**
	 * 校验表单
	 * 
	 * @return
	 */
	final boolean validateForm() {
		// Checks run in this order: number and password present, number format, password exactly 6
		// characters after trimming, and, only while the SMS row is visible, an SMS code of at
		// least 6 characters. The first failure reports and returns false; for example a password
		// "12345" shows login_check_six. The trimmed inputs are also stored in fields that
		// onRefresh and buildSmsRequest read later.
		boolean isReady = false;
		phoneNumber = loginNumber;
		inputAccount = availNumEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		smsCode = smsCodeEdit.getText().toString().trim();

		// 输入为空判断
		if (phoneNumber.equals("") || password.equals("")) {
			if (TextUtils.isEmpty(phoneNumber)) {
				MessageUtil.showToast(GesturePwdAddAccount.this, getResources().getString(R.string.login_check_null), 2);
			} else if (TextUtils.isEmpty(password)) {
				MessageUtil.showToast(GesturePwdAddAccount.this, getResources().getString(R.string.login_check_six), 2);
			}
		} else {
			// 输入校验
			if (!CommonUtils.isMobileNumber(phoneNumber)) {
				MessageUtil.showToast(GesturePwdAddAccount.this, getResources().getString(R.string.login_check_error), 2);
			} else if (password.length() != 6) {
				MessageUtil.showToast(GesturePwdAddAccount.this, getResources().getString(R.string.login_check_six), 2);
			} else if ((smsPasswordLayout.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(smsCode) || smsCode.length() < 6))) {
				// Closes any earlier confirm dialog first, because showConfirmDialog replaces the
				// confirmDialog reference and the old dialog could not be reached afterwards.
				if (confirmDialog != null) {
					confirmDialog.dismiss();
				}
				showConfirmDialog(getResources().getString(R.string.forget_pwd_service_sms), new String("确认"), new GesturePwdAddAccountDismissListener(this));
			} else {
				isReady = true;
			}
		}

		return isReady;
	}

	/**
	 * 校验 表单
	 */
	final boolean validatePhone() {
		// Checks only the number, which it reads from the view. It also captures the password
		// without checking it.
		boolean isReady = false;
		phoneNumber = phoneNumberText.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();

		// 输入为空判断
		if (phoneNumber.equals("")) {
			MessageUtil.showToast(GesturePwdAddAccount.this, getResources().getString(R.string.login_check_null), 2);
		} else {
			// 输入校验
			if (!CommonUtils.isMobileNumber(phoneNumber)) {
				MessageUtil.showToast(GesturePwdAddAccount.this, getResources().getString(R.string.login_check_error), 2);
			} else {
				isReady = true;
			}
		}

		return isReady;
	}

	/**
	 * Always returns true, so finishWithRedirect always calls finish and then the base redirect.
	 */
	private boolean finishActivity() {
		finish();
		return true;
	}

	@Override
	public void finishWithRedirect() {
		if (finishActivity()) {
			super.finishWithRedirect();
		}
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// optBoolean returns false when "success" is missing, so such a reply takes the
			// failure branch.
			if (response.optBoolean("success")) {
				WebtrendsUtil.trackAutoLogin("", phoneNumber, null);

				if (type.equals("1")) {
					// These rows are matched on the plain loginNumber, whereas clearLoginData
					// matches the strEnc form of the number.
					dbHelper.executeSqlLogged("DELETE FROM tb_gesture_pwd WHERE phoneNumber = ?", new String[] { this.loginNumber });
					dbHelper.executeSqlLogged("DELETE FROM tb_account WHERE phoneNumber = ?", new String[] { this.loginNumber });
					// Tells the gesture settings screen, through its static handler, with what =
					// 1000, before this screen closes.
					MoreSetGesturePwd.handler.sendEmptyMessage(1000);
					finishWithRedirect();
				} else {
					Map<String, String> p = new HashMap<String, String>();
					p.put("type", "2");
					FloorNavigator.startActivityByClassName(GesturePwdAddAccount.this, p, MoreGesturePwdActivity.TAG);
					// Finishing after the navigation keeps this screen off the back stack.
					finish();
				}

			} else {
				// An int plus a String concatenates. For example, code 1001 and msg "x" are
				// tracked as "1001x".
				WebtrendsUtil.trackAutoLogin("", phoneNumber, response.optJSONObject("status").optInt("code") + response.optJSONObject("status").optString("msg"));

				// An empty status message falls back to a generic failure toast.
				if (response.optJSONObject("status").optString("msg").equals("")) {
					MessageUtil.showToast(GesturePwdAddAccount.this, "验证失败！", 2);
				} else {
					MessageUtil.showToast(GesturePwdAddAccount.this, response.optJSONObject("status").optString("msg"), 2);
				}
			}
			break;
		case 1:
			MessageUtil.showToast(GesturePwdAddAccount.this, "验证失败！", 2);
			break;
		case 20010:
			MessageUtil.showToast(GesturePwdAddAccount.this, "JSON解析异常！", 2);
			break;
		case 8194:
			// Configures the shared RequestHelper for a synchronous call and clears smsResponse
			// before posting. If no reply arrives, the 8195 branch then finds null instead of an
			// old reply.
			requestHelper.setSync(true);
			requestHelper.init(GesturePwdAddAccount.this);
			requestHelper.setListener(new GesturePwdAddAccountActionListener(GesturePwdAddAccount.this));
			smsResponse = null;
			requestHelper.post(getResources().getString(R.string.send_msg), buildSmsRequest(), smsCallback);
			break;
		case 8208:
			// msg.obj must be a String. The two button labels map, in order, to the close listener
			// and the login listener.
			messageDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new OnClickListener[] {
					new GesturePwdAddAccountCloseDialogListener(this), new GesturePwdAddAccountLoginListener(this) });
			messageDialog.show();
			break;
		case 8195:
			// A missing reply ends this branch without any feedback.
			if (smsResponse == null) {
				break;
			}
			try {
				// getJSONObject and getInt throw JSONException when "status" or "code" is missing.
				// That exception is caught below and only printed.
				if (smsResponse.getJSONObject("status").getInt("code") == 0) {
					MessageUtil.showToast(GesturePwdAddAccount.this, smsResponse.getJSONObject("status").optString("msg"), 1);
					countdown = 60;
					if (!timerStarted) {
						timerStarted = true;
						// The first tick comes after 1000 ms and later ticks every 1000 ms,
						// counting down from 60.
						timer.schedule(new GesturePwdAddAccountTimerTask(this), 1000, 1000);
					}
				} else {
					// A non-zero status code shows the server's message in a confirm dialog
					// instead of starting the countdown.
					showConfirmDialog(smsResponse.getJSONObject("status").optString("msg"), new String("确认"), new GesturePwdAddAccountDismissListener2(this));

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;

		}
	}

	private String buildSmsRequest() {
		// Builds {"body":{"mobileNo":phoneNumber},"type":"true"}, where "type" is the string
		// "true" and not a boolean. org.json drops a key whose value is null, so a null
		// phoneNumber leaves body empty.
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

	@Override
	public void onError() {

	}

	public boolean onRefresh() {

		// Compares the stored passWord from AccountDao with the password that validateForm
		// captured, so validateForm has to run first.
		String tempPassword = accountHelper.findAccount(loginNumber).passWord;
		return tempPassword.equals(password);

	}

	/**
	 * 清除登录信息
	 */
	public void clearLoginData() {

		// 删除手势密码
		if (dbHelper.hasRows("DELETE FROM tb_gesture_pwd WHERE phoneNumber=?", new String[] { desUtil.strEnc(loginNumber.trim(), "1111", "2222", "3333") })) {
			// The phone number is matched in its strEnc form, built with the three key strings.
			dbHelper.executeSqlLogged("DELETE FROM tb_gesture_pwd WHERE phoneNumber=?", new String[] { desUtil.strEnc(loginNumber, "1111", "2222", "3333") });
		}
		// 更新登录的账号列表
		if (dbHelper.hasRows("DELETE FROM tb_account WHERE phoneNumber=?", new String[] { desUtil.strEnc(loginNumber, "1111", "2222", "3333") })) {
			dbHelper.executeSqlLogged("DELETE FROM tb_account WHERE phoneNumber=?", new String[] { desUtil.strEnc(loginNumber, "1111", "2222", "3333") });
		}
		// Resets the shared login state: isLogin becomes false and per-user cache entries are
		// removed. It also clears TitleBar's drawable cache, resets the points score to "0", and
		// then broadcasts the logout action so receivers can react.
		appContext.getDataMap().put("isLogin", false);
		appContext.getDataMap().remove("msgNum");
		appContext.getDataMap().remove("mailNum");
		appContext.getDataMap().remove("currentLoginNumber");
		appContext.getDataMap().remove("homeData");
		appContext.getDataMap().remove("user_package_info");
		appContext.getDataMap().remove("exchangeList");
		appContext.getDataMap().remove("bind_status");
		appContext.getDataMap().remove("recharge_number");
		TitleBar.drawableCache.clear();
		PointExchangeFragment.currentScore = String.valueOf(0);
		ServicePagerAdapter.thirdPageLoaded = true;
		ServicePagerAdapter.thirdPageLoaded = true;
		Intent intent = new Intent();
		intent.setAction("com.elsavel.cm.logout");
		sendBroadcast(intent);
	}

	public void sendChangeBackgroundBroadcast() {
		// Broadcasts the main-frame action with changeBG set to true.
		Intent intent = new Intent();
		intent.putExtra("changeBG", true);
		intent.setAction("com.elsavel.cm.mainframe");
		sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before super.onDestroy so the countdown task stops once the
		// activity is gone.
		timer.cancel();
		super.onDestroy();
	}

	public void showConfirmDialog(String title, String ok, OnClickListener listener) {

		// Each call builds a new non-cancelable dialog, which can only be closed through its
		// listener. The new dialog replaces the field, so validateForm can dismiss only the most
		// recent one.
		confirmDialog = new com.elsavel.cm.busihall.ui.v4.ui.widget.ConfirmDialog(GesturePwdAddAccount.this, title, ok, listener);
		confirmDialog.setCancelable(false);
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

}
