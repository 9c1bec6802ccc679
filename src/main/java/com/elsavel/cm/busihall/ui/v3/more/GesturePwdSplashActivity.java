/*
 * Runs the gesture-lock setup screen: the user draws a gesture, draws it again, and the result is
 * saved to the server and locally. setupGestureLock and resetGestureLock clear the lock view, set
 * the prompt and swap its completion callback. saveGesturePwd posts the gesture through
 * RequestHelper with a body from buildRequestBody. Message 52 then records the last account in
 * tb_gesture_pwd, turns on auto-login and opens HomeActivity with the incoming extras. Back or
 * Home leaves for MainFrame instead.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;
import com.elsavel.cm.busihall.util.NetworkTypeUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GesturePwdSplashActivity extends BaseActivity {

	private ElsaVelApplication app;
	private TitleBar titleBar;
	private TextView tipText;
	private TextView forgetText;
	GesturePwdLocusPassWordView locusView;
	String loginNumber, currentLoginNumber;
	DatabaseHelper sqlExecutor;
	private String selectSql;
	SharedPreferences preferences;
	AccountDao accountDao;
	AccountInfo accountInfo;
	DesUtil desUtil=new DesUtil();
	/**
	 * Static, so it can be reached without this instance; buildRequestBody posts 20010 through it
	 * when building the JSON fails.
	 */
	public static HandlerManager.CallbackHandler handler;
	/**
	 * Read in case 52 of onMessage; when null or its status code is not 0, only the success toast
	 * is skipped and the save still runs.
	 */
	JSONObject responseJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_gesture_pwd);
		app = (ElsaVelApplication) getApplication();
		sqlExecutor = new DatabaseHelper(this);
		handler=HandlerManager.getInstance().getHandler(this);
		// The same preferences file is read again in buildRequestBody for the stored number.
		preferences = getSharedPreferences("p_r_p", MODE_PRIVATE);
		accountDao = new AccountDao(this);
		// The account whose phone number and password are written to tb_gesture_pwd once message
		// 52 arrives.
		accountInfo = accountDao.getLastAccount();
		onInitPage();
	}

	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.more_gesture_pwd_titlebar);
		titleBar.setArrowBackButtonListener(new SplashLogoutListener(this));
		titleBar.setRightButtonLinstener(new SplashLogoutConfirmListener(this));
		tipText = (TextView) findViewById(R.id.more_draw_gesture_pwd);
		forgetText = (TextView) findViewById(R.id.forget_reset_gesture_pwd_forget);
		locusView = (GesturePwdLocusPassWordView) findViewById(R.id.gesturePwdLocusPassWordView);
		currentLoginNumber = (String) app.getCache().get("currentLoginNumber");
		// The cached number counts as absent when it is null, empty or the literal text "null";
		// the stored number is then used as read, without decoding.
		if (currentLoginNumber == null || currentLoginNumber.equals("")
				|| currentLoginNumber.equals("null")) {
			currentLoginNumber = preferences.getString("p_n", "");
		}
		selectSql = "select * from tb_gesture_pwd where phoneNumber = ?";
		forgetText.setVisibility(View.GONE);
		setupGestureLock();
		
	}

	void onRefresh() {
		Intent intent = new Intent();
		intent.setClass(this, MainFrame.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 手势解锁设置手势
	 */
	final void setupGestureLock() {
		// Clearing before swapping the listener keeps a half-drawn or earlier pattern from being
		// passed to the new callback.
		locusView.clearPassword();
		tipText.setText("绘制手势密码");
		locusView.setOnCompleteListener(new SplashSetDrawCallback(this));
	}

	/**
	 * 手势解锁确认手势
	 */
	final void resetGestureLock() {
		locusView.clearPassword();
		tipText.setText("再次绘制手势密码");
		locusView.setOnCompleteListener(new SplashConfirmDrawCallback(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both keys route to MainFrame and close this screen; the event is still handed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			onRefresh();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);

		switch (msg.what) {
		case 52:
			if (responseJson != null
					&& responseJson.optJSONObject("status")
							.optInt("code") == 0) {
				MessageUtil.showToast(this, "手势密码设置成功", 0);
			}
			// Values are in the same order as the insert columns, phoneNumber then Password.
			String arg[] = { accountInfo.phoneNumber, accountInfo.passWord };
			accountDao.setAutoLogin(accountInfo.phoneNumber, true);
			sqlExecutor.executeSql(
					"insert into tb_gesture_pwd(phoneNumber,Password) values(?,?)",
					(Object[]) arg);
			Intent intent = new Intent(this, HomeActivity.class);
			// Extras from the launching intent are passed on, so whatever the caller sent still
			// reaches HomeActivity.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	final void saveGesturePwd(String gesturePwd) {
		// The shared helper is set up in order (context, sync flag, UI listener) before post, so
		// this request uses these settings.
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.init(GesturePwdSplashActivity.this);
		requestHelper.setSync(true);
		requestHelper.setListener(new SplashUiCallback(this));
		String json = buildRequestBody(gesturePwd);
		requestHelper.post(
				getResources().getString(R.string.setGesture),
				json, new SplashResponseListener(this));
	}

	private String buildRequestBody(String gesturePwd) {
		JSONObject requestJson = new JSONObject();
		JSONObject requestBodyJson = new JSONObject();
		try {
			String cNumber = (String) app.getCache().get("currentLoginNumber");
			// Unlike onInitPage, the stored number here is decoded with strDec before use.
			if (TextUtils.isEmpty(cNumber)) {
				SharedPreferences preferences = getSharedPreferences("p_r_p",
						MODE_PRIVATE);
				cNumber = new DesUtil().strDec(
						preferences.getString("p_n", ""), "1111", "2222", "3333");

			}
			requestBodyJson
					.put("device_id", cNumber + NetworkTypeUtil.getDeviceId(this));
			if (!TextUtils.isEmpty(gesturePwd)) {
				// Commas between gesture points are dropped, e.g. "1,2,5" is sent as "125"; an
				// empty gesture leaves pwd out of the body.
				requestBodyJson.put("pwd", gesturePwd.replace(",", ""));
			}
			requestBodyJson.put("forget", "1");
			requestJson.put("body", requestBodyJson);
		} catch (JSONException e) {
			// On failure the method still returns whatever was built so far, which may be just
			// "{}".
			handler.sendEmptyMessage(20010);
		}
		return requestJson.toString();
	}

}
