/*
 * Gates the stored account behind a fingerprint check before the login flow goes on. onCreate
 * reads the phone number and "splash" flag from the launching intent, then starts fingerprint
 * authentication and shows a prompt dialog. MyCallBack routes a success through the static handler
 * to onMessage, which notifies other screens and closes this one. Failures are counted in
 * failCount and escalate from a retry dialog, to a toast, to opening AddAccountActivity. onPause
 * cancels a running authentication and onResume restarts it, while tapping the service text hands
 * off to AddAccountActivity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v3.home.AccountSwitchActivity;
import com.elsavel.cm.busihall.ui.v3.home.AddAccountActivity;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.FingerprintUtils;
import com.sh.cm.busihall.R;

public class GestureOrFinglerCheck extends BaseActivity implements View.OnClickListener {

	private TextView phoneText;  //显示用户账号
	private String phoneNumValue;
	private TextView unlockText;  //指纹手势解锁
	private TextView serviceText;  //服务密码登录

	private SharedPreferences prefs;
	private String password;    //存储与本地

	private int failCount = 0;
	private FingerprintManagerCompat fingerprintManager;  //指纹解锁
	private Bundle extras;
	/**
	 * Public and static so other classes can post to this screen; initServices reassigns it on
	 * each onCreate.
	 */
	public static HandlerManager.CallbackHandler handler;
	private RequestHelper requestHelper;
	private ElsaVelApplication app91;
	private boolean authRunning = false;
	private CancellationSignal cancellationSignal;
	private boolean authPaused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_with_fingerprint);
		// Order matters: onRefresh copies phoneNum, which onInitPage sets, and bindViews displays
		// that copy, so these three must run in this sequence.
		initServices();
		onInitPage();
		onRefresh();
		bindViews();
		authRunning = false;

		// failCount is 0 on a fresh instance, so this check passes on first creation.
		if (failCount <= 3) {
			startFingerprintAuth();

			showFingerprintDialog();
		}
	}

	String phoneNum;
	String splash;

	private void onInitPage() {
		Intent intent = getIntent();
		if (intent != null) {
			phoneNum = intent.getStringExtra("phoneNum");
			// Both extras are removed after reading, so later getIntent().getExtras() calls no
			// longer carry them; the hand-off paths to AddAccountActivity re-add phoneNum and
			// splash explicitly.
			intent.removeExtra("phoneNum");
			splash = intent.getStringExtra("splash");
			intent.removeExtra("splash");
		}
	}

	private void onRefresh() {
		// Captured after onInitPage stripped phoneNum and splash; onActivityResult forwards it to
		// HomeActivity.
		extras = getIntent().getExtras();
		DesUtil desUtil = new DesUtil();
		prefs = getSharedPreferences("p_r_p", Context.MODE_PRIVATE);
		phoneNumValue = phoneNum;
		// Decodes the value stored under "p_p" with DesUtil; a missing preference passes the empty
		// default to the decoder.
		password = desUtil.strDec(prefs.getString("p_p", ""), "1111", "2222", "3333");
	}

	private void bindViews() {
		phoneText = (TextView) findViewById(R.id.activity_login_with_fingerprint_tv_phone);
		unlockText = (TextView) findViewById(R.id.activity_login_with_fingerprint_tv_unlock);
		serviceText = (TextView) findViewById(R.id.activity_login_with_fingerprint_tv_service);

		if (!TextUtils.isEmpty(phoneNumValue)) {
			phoneText.setText(phoneNumValue);
		}

		unlockText.setOnClickListener(this);
		serviceText.setOnClickListener(this);
	}

	private void initServices() {
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		app91 = (ElsaVelApplication) getApplication();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (authPaused) {
			authPaused = false;
			startFingerprintAuth();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a signal that is still live marks the auth as paused, so onResume restarts
		// authentication only when one was interrupted here.
		if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
			cancellationSignal.cancel();
			authPaused = true;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.activity_login_with_fingerprint_tv_unlock:
				authRunning = false;
				// Once failCount is above 3, tapping unlock does nothing.
				if (failCount <= 3) {
					startFingerprintAuth();

					showFingerprintDialog();
				}
				break;


			case R.id.activity_login_with_fingerprint_tv_service:
				Intent intent = new Intent(this, AddAccountActivity.class);
				Bundle bundle = getIntent().getExtras();

				// Re-added because onInitPage removed these keys from this activity's intent;
				// putExtras(bundle) then merges the remaining extras.
				intent.putExtra("loginNum", phoneNum);

				intent.putExtra("splash", splash);
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				startActivity(intent);
				break;


			default:
				break;
		}

	}

	/**
	 * Back presses are swallowed; this screen finishes only from onMessage or onActivityResult.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
			// Sent by MyCallBack on success. It sends 1 to AccountSwitchActivity's handler, and
			// sends 11111 to SplashActivity's handler only when splash equals "splash", then
			// closes.
			case 196609:
				if (AccountSwitchActivity.mainHandler != null) {
					AccountSwitchActivity.mainHandler.sendEmptyMessage(1);
				}
				if (SplashActivity.messageHandler != null && "splash".equals(splash)) {
					SplashActivity.messageHandler.sendEmptyMessage(11111);
				}
				finish();
				break;

			case 200:
				if (!isFinishing())
					finish();
				break;
		}
	}

	public class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback {
		@Override
		public void onAuthenticationError(int errMsgId, CharSequence errString) {
			String message = String.valueOf(errString);
			// Only lockout errors are shown to the user; every other error code is dropped.
			if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
				Toast.makeText(GestureOrFinglerCheck.this, errString, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
		}

		@Override
		public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
			// dialogShown is set by showFingerprintDialog, so a success that arrives before any
			// prompt was shown is ignored.
			if (dialogShown)
				handler.sendEmptyMessage(196609);

		}

		@Override
		public void onAuthenticationFailed() {
			// Trace by count: failures 1 to 3 show the retry dialog and start a new
			// authentication; the 4th only shows a toast; the 5th opens AddAccountActivity; any
			// later count does nothing.
			if (dialogShown) {
				failCount++;
				if (failCount <= 3) {
					showRetryDialog();
					startFingerprintAuth();
				} else if (failCount <= 4) {
					Toast.makeText(app91, "指纹不匹配，建议使用其他方式登录", Toast.LENGTH_SHORT).show();
				} else if (failCount == 5) {
					Intent intent = new Intent(GestureOrFinglerCheck.this, AddAccountActivity.class);
					Bundle bundle = getIntent().getExtras();
					intent.putExtra("loginNum", phoneNum);

					intent.putExtra("splash", splash);
					if (bundle != null) {
						intent.putExtras(bundle);
					}
					startActivity(intent);
				}
			}
		}
	}  //验证返回


	private void startFingerprintAuth() {  //指纹信息响应
		if (fingerprintManager == null)
			fingerprintManager = FingerprintUtils.getFingerprintManager(this);
		// Each attempt gets a fresh CancellationSignal, so onPause always cancels the current one.
		cancellationSignal = new CancellationSignal();
		// Authenticates without a crypto object and with flags 0; results come back to a new
		// MyCallBack.
		fingerprintManager.authenticate(null, 0, cancellationSignal, new MyCallBack(), null);
	}

	boolean dialogShown = false;

	private void showFingerprintDialog() {  //指纹验证框
		dialogShown = true;
		showDialogWithCancel(true, true, this, "请验证已有手机指纹进行指纹解锁",
				"", new String[]{"取消"}, new FingerprintDialogListener(this));

	}

	private void showRetryDialog() {  //指纹再次验证框
		showDialogWithCancel(true, true, this, "再试一次", "请验证已有手机指纹进行指纹解锁",
				new String[]{"取消", "服务密码登录"}, new RetryCancelListener(this),
				new RetryPasswordLoginListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);  //这个地方要跳转到aactivity里边去
		// 4001 opens HomeActivity with the saved extras and closes. 4002 sends 10003 to
		// SplashActivity's handler if it exists and closes. Any other result leaves the screen
		// open.
		if (resultCode == 4001) {  //直接登录
			Intent intent = new Intent(GestureOrFinglerCheck.this, HomeActivity.class);
			if (extras != null) {
				intent.putExtras(extras);
			}
			startActivity(intent);
			finish();
		} else if (resultCode == 4002) {
			if (SplashActivity.messageHandler != null) {
				SplashActivity.messageHandler.sendEmptyMessage(10003);
			}
			finish();
		}
	}
}
