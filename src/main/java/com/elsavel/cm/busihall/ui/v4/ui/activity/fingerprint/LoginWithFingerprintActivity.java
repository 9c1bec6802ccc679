/*
 * Lets the last saved account log in by fingerprint. onCreate loads that account's number from
 * AccountDao and shows it, then starts a scan and a prompt dialog; the unlock text repeats this,
 * and the service text hands off to the short-message login screen. On success MyCallBack posts
 * 196609 to this screen's handler, and onMessage passes 11111 on to the splash handler and
 * finishes. On failure failedAttempts chooses between the retry dialog, a toast and the gesture
 * screen. Every new scan first cancels the previous CancellationSignal.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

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
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.v3.more.GesturePwdAddAccount;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.FingerprintUtils;
import com.sh.cm.busihall.R;

public class LoginWithFingerprintActivity extends BaseActivity implements View.OnClickListener {

    private RequestHelper       requestHelper;
    /**
     * Bound to this activity by HandlerManager; MyCallBack posts the success code to it, and
     * onMessage handles that code.
     */
    private HandlerManager.CallbackHandler handler;
    private ElsaVelApplication       app95;
    private String              loginNumber;                                                    // 手机号
    private String              loginToken;
    private FingerprintManagerCompat fingerprintManager;
    private SharedPreferences   preferences;
    private AccountDao          accountHelper;                                                  // 用户信息处理类

    private TextView            phoneView, unlockView, serviceView;

    /**
     * Signal of the latest scan: startFingerprintAuth cancels and replaces it, onDestroy and both
     * goto methods cancel it, and onActivityResult reads isCanceled to decide whether to scan
     * again.
     */
    private CancellationSignal  cancellationSignal;


    /**
     * Counts failed scans for this screen instance. Failures 1 to 3 retry, the 4th shows a toast,
     * and the 5th opens the gesture screen.
     */
    private int failedAttempts = 0;

    /**
     * Package-visible so the dialog listeners can reset it; showFingerprintDialog sets it true and
     * the cancel and retry buttons set it false.
     */
    boolean dialogShown = false;
    /**
     * Kept from the launching intent and may be null; onActivityResult copies it onto the
     * HomeActivity intent.
     */
    private Bundle extras;

    /**
     * Reset to false before each scan started from onCreate or the unlock text; while true, a
     * successful scan is ignored.
     */
    private boolean authCancelled = false;//指纹识别是否被取消了



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_fingerprint);

        // Order matters: initServices creates handler before any scan can report success, and
        // onInitPage loads loginNumber before onRefresh shows it.
        initServices();
        onInitPage();
        onRefresh();
        authCancelled = false;
        // failedAttempts is still 0 on creation, so the first scan and prompt always start.
        if (failedAttempts <=3) {
            startFingerprintAuth();
            showFingerprintDialog();
        }
    }


    /**
     * 初始化页面全局变量
     */
    private void onInitPage() {
        extras = getIntent().getExtras();
        DesUtil desUtil = new DesUtil();
        accountHelper = new AccountDao(this);
        preferences = getSharedPreferences("p_r_p", MODE_PRIVATE);
        // The account's fields are read without a null check, so a saved account must exist when
        // this screen opens.
        AccountInfo accountInfo = accountHelper.getLastAccount();
        loginNumber = accountInfo.phoneNumber;
        loginToken = accountInfo.passWord;
    }

    /**
     * 显示手机号，添加按钮监听
     */
    private void onRefresh() {
        phoneView = (TextView) findViewById(R.id.activity_login_with_fingerprint_tv_phone);
        unlockView = (TextView) findViewById(R.id.activity_login_with_fingerprint_tv_unlock);
        serviceView = (TextView) findViewById(R.id.activity_login_with_fingerprint_tv_service);
        // A null or empty number leaves the phone view with its layout text.
        if(!TextUtils.isEmpty(loginNumber)) {
            phoneView.setText(loginNumber);
        }
        unlockView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
    }


    /**
     * 初始化相关数据
     */
    private void initServices() {
        handlerManager = HandlerManager.getInstance();
        requestHelper = RequestHelper.getInstance();
        handler = handlerManager.getHandler(this);
        app95 = (ElsaVelApplication) getApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the running scan so the sensor no longer listens on behalf of a destroyed
        // activity.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_with_fingerprint_tv_unlock:
                //解锁
                authCancelled = false;
                // Example: after four failures failedAttempts is 4, the test fails and only the
                // toast shows; no new scan starts.
                if (failedAttempts <= 3 ) {
                    startFingerprintAuth();
                    showFingerprintDialog();
                } else {
                    Toast.makeText(app,"指纹不匹配，建议使用其他方式登录",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_login_with_fingerprint_tv_service:
                //用服务密码登录
                gotoPasswordLogin();
                break;

            default:
                break;
        }
    }

    /**
     * handler的所有message都经此处处理。
     *
     * @param msg 收到的消息
     */
    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            //生物识别校验成功
            case 196609:
                if(SplashActivity.messageHandler != null){
                     SplashActivity.messageHandler.sendEmptyMessage(11111);
                }
                finish();

                break;
            default:
                break;
        }
    }

    //启动指纹识别
    private void startFingerprintAuth() {
        if(fingerprintManager == null) {
            fingerprintManager = FingerprintUtils.getFingerprintManager(this);
        }
        // Cancel the previous scan before creating a new signal, so at most one scan stays tied to
        // this activity.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        cancellationSignal = new CancellationSignal();

        fingerprintManager.authenticate(null, 0, cancellationSignal, new MyCallBack(), null);
    }

    private void showFingerprintDialog() {
        dialogShown = true;
        showDialogWithCancel(true, true, this, "请验证已有手机指纹进行指纹解锁", "",
                new String[] {"取消"}, new LoginFingerprintCancelClickListener(this));
    }

    /**
     * Two labels and two listeners are passed in matching order; the second button leads to
     * gotoPasswordLogin.
     */
    private void showRetryDialog() {
        showDialogWithCancel(true, true, this, "再试一次", "请验证已有手机指纹进行指纹解锁",
                new String[] {"取消", "服务密码登录"}, new LoginFingerprintRetryClickListener(this), new LoginFingerprintPasswordClickListener(this));
    }

    /**
     * Receives results of one authenticate call; it shares failedAttempts, authCancelled and
     * handler with the activity, so callbacks from a restarted scan keep counting from the same
     * total.
     */
    public class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback{

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            String s = String.valueOf(errString);
            // A toast appears only for the lockout error code. Other errors are
            // silently ignored.
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                Toast.makeText(LoginWithFingerprintActivity.this,errString,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            if (authCancelled) {
                return;
            }
            handler.sendEmptyMessage(196609);
        }

        @Override
        public void onAuthenticationFailed() {
            // failedAttempts is never reset in this class, so a sixth or later failure does
            // nothing; failures 4 and 5 start no new scan, so the fifth comes from the scan still
            // listening.
            failedAttempts++;
            if (failedAttempts <=3) {
                // The retry dialog is shown before the restart, and startFingerprintAuth cancels
                // the scan that just failed.
                showRetryDialog();
                startFingerprintAuth();
            } else if (failedAttempts <=4){
                Toast.makeText(app,"指纹不匹配，建议使用其他方式登录",Toast.LENGTH_SHORT).show();
            } else if (failedAttempts == 5) {
                gotoGesturePwd();
            }

        }
    }


    /**
     * Package-visible and final so LoginFingerprintPasswordClickListener can call it; cancelling
     * first also lets onActivityResult see isCanceled and scan again on return.
     */
    final void gotoPasswordLogin() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        Intent next = new Intent(LoginWithFingerprintActivity.this, LoginActivityWithShortMessage.class);
        next.putExtra("isShowPassword", false);
        // Both goto methods use request code 3003; onActivityResult branches on resultCode only.
        startActivityForResult(next, 3003);
    }

    private void gotoGesturePwd() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        Intent next = new Intent(LoginWithFingerprintActivity.this,
                GesturePwdAddAccount.class);// 添加手势密码
        next.putExtra("loginNumble", loginNumber);
        startActivityForResult(next, 3003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4001 opens the home screen with this screen's original extras. 4002 notifies the splash
        // handler and closes. Any other result leaves this screen open and starts again the scan
        // that gotoPasswordLogin or gotoGesturePwd cancelled.
        if(resultCode == 4001){
            Intent home = new Intent(LoginWithFingerprintActivity.this, HomeActivity.class);
            if (extras != null) {
                home.putExtras(extras);
            }
            startActivity(home);
            finish();
        }else if(resultCode == 4002){
            if(SplashActivity.messageHandler != null){
                 SplashActivity.messageHandler.sendEmptyMessage(10003);
            }
            finish();

        }else if(cancellationSignal != null && cancellationSignal.isCanceled()){
            startFingerprintAuth();
        }
    }

    /**
     * Empty body without super, so the Back key neither finishes this screen nor returns to the
     * previous one.
     */
    @Override
    public void onBackPressed() {}
}
