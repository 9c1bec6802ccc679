/*
 * Lets the logged-in user switch fingerprint unlock on or off, storing the choice per phone number
 * through FingerprintUtils and the account DAO. onCreate sets up services, reads the stored flag,
 * then wires the title bar and switch, each step reading what the one before prepared. A switch
 * tap leads to a tip dialog, a confirm-disable dialog, a warning that gesture passwords will be
 * turned off, or straight to sensor verification. MyCallBack receives the sensor results, counts
 * failures, shows retry prompts and on success saves the enabled state.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.dao.AccountDao;
import com.elsavel.cm.busihall.model.AccountInfo;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.FingerprintUtils;
import com.elsavel.cm.busihall.util.GesturePwdStore;
import com.sh.cm.busihall.R;

/**
 * 指纹设置的Activity
 */
public class FingerPrintSettingActivity extends BaseActivity implements View.OnClickListener {

    private FingerprintManagerCompat fingerprintManager;
    private TitleBar titleBar;
    private ImageView fingerprintSwitch;
    private DatabaseHelper userHelper;
    String phoneNumber;
    private RequestHelper requestHelper;
    private String gestureQuerySql = "SELECT * FROM tb_gesture_pwd WHERE phoneNumber = ?";
    private ElsaVelApplication application;
    AccountDao gestureDao;
    //true on false off
    boolean fingerprintEnabled = false;
    private boolean authenticating = false;
    private int attemptCount = 0;
    private int failedAttempts = 0;
    private boolean pendingClose = false;
    private boolean verified = false;
    /**
     * Read by MyCallBack: while true a success neither confirms nor saves, and failures show no
     * retry dialog or mismatch toast; showVerifyDialog resets it.
     */
    boolean lockedOut = false;
    /**
     * Blocks the success handling and the second-failure toast like lockedOut, but not the
     * first-failure retry dialog; also reset by showVerifyDialog.
     */
    boolean suppressToast = false;

    /**
     * Static, so it holds the handler obtained by the most recently created instance in
     * initServices.
     */
    public static HandlerManager.CallbackHandler handler;

    /**
     * Belongs to the current authenticate request; startListening cancels and replaces it, and it
     * is also cancelled after a third failure and in onDestroy.
     */
    private CancellationSignal cancellationSignal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_setting);
        // Must precede onInitPage, which reads the login number from the application object
        // assigned here.
        initServices();
        onInitPage();
        // The flag is put back into the intent before onRefresh, because handleIntentFlag removes
        // it from the intent on first read and it would otherwise be lost after recreation.
        if (savedInstanceState != null) {
            getIntent().putExtra("flagone", savedInstanceState.getString("flagone"));
        }
        onRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("flagone", flagOne);
    }

    @Override
    protected void onDestroy() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        super.onDestroy();
    }

    private void onInitPage() {
        gestureDao = new AccountDao(this);
        userHelper = new DatabaseHelper(this);
        // When not logged in, phoneNumber stays null and that null is what getFlag, saveSetting
        // and the DAO calls receive.
        if(isLoggedIn()){
        	phoneNumber = (String)application.getDataMap().get("currentLoginNumber");
        }
        fingerprintEnabled = FingerprintUtils.getFlag(this, phoneNumber);
    }

    private void onRefresh() {
        gestureDao = new AccountDao(this);
        titleBar = (TitleBar) findViewById(R.id.activity_fingerprint_titlebar);
        fingerprintSwitch = (ImageView) findViewById(R.id.activity_fingerprint_setting_img);
        titleBar.setTitle(getResources().getString(R.string.activity_fingerprint_setting_title));
        titleBar.setOnBackClickListener(new FingerPrintSettingFinishListener(this));
        fingerprintSwitch.setOnClickListener(this);
        updateSwitchImage(fingerprintEnabled);
        handleIntentFlag();
    }

    private String flagOne;

    private void handleIntentFlag() {
        Intent intent = getIntent();
        if (null != intent) {
            flagOne = intent.getStringExtra("flagone");
            // Removing the extra means the flag is read once per intent; onSaveInstanceState keeps
            // the copy held in flagOne.
            intent.removeExtra("flagone");
            if ("flagone".equals(flagOne)) {
                titleBar.setLineBackVisible(View.GONE);
                titleBar.setRightContent("跳过");
                titleBar.setRightContentVisible(View.VISIBLE);
                titleBar.setOnRightContentClickListener(new FingerPrintSettingCloseClickListener(this));
            } else {
                //不展示右上角
                titleBar.setLineBackVisible(View.VISIBLE);
                titleBar.setRightContentVisible(View.GONE);
            }
        }
    }

    /**
     * Persists the flag and redraws the switch but leaves fingerprintEnabled as it was, so the
     * next tap still follows that field until it is updated.
     */
    void saveSetting(boolean enabled) {
        FingerprintUtils.saveFlag(this, phoneNumber, enabled);
        updateSwitchImage(enabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_fingerprint_setting_img:
                onSwitchClick();
                break;
        }
    }

    /**
     * Enabled goes to the disable confirmation; disabled with a gesture password stored for this
     * number goes to the warning that enabling turns gestures off; otherwise verification starts
     * at once, which is also the path when phoneNumber is empty.
     */
    final void onSwitchToggle() {
        if (fingerprintEnabled) {
            confirmDisable();
        } else {
            if (isFingerprintRegistered()) {
                confirmEnable();
            } else {
                startAuthSetup();
            }
        }
    }

    /**
     * With no last account, or one without auto login, only a tip dialog is shown and the toggle
     * logic is left to that dialog's listeners.
     */
    private void onSwitchClick() {
        AccountInfo lastAccount = gestureDao.getLastAccount();
        if (lastAccount == null || !lastAccount.autoLogin) {
            showDialog(true, FingerPrintSettingActivity.this, "温馨提示", "设置后，使用指纹即可验证登录掌厅。", new String[]{"取消", "知道了"}, new FingerPrintSettingHideClickListener(this), new FingerPrintSettingRetryClickListener(this));
        } else {
            onSwitchToggle();
        }
    }

    /**
     * Fetches the manager each time; if FingerprintUtils reports the sensor available it shows the
     * verify dialog before listening, otherwise it asks the user to add a fingerprint in the
     * system first.
     */
    private void startAuthSetup() {
        fingerprintManager = FingerprintUtils.getFingerprintManager(this);
        if (FingerprintUtils.isFingerprintAvailable(this)) {
            showVerifyDialog();
            startListening();
        } else {
            showEnableHintDialog();
        }
    }

    private void confirmDisable() {
        showDialog(true, FingerPrintSettingActivity.this, "", "确认关闭指纹解锁？", new String[]{"取消", "关闭"}, new FingerPrintSettingDismissClickListener(this), new FingerPrintSettingDisableClickListener(this));
    }

    /**
     * Clears the lockout, toast and counter state so each new verification counts failures from
     * zero.
     */
    private void showVerifyDialog() {
        lockedOut = false;
        suppressToast = false;
        attemptCount = 0;
        failedAttempts = 0;
        showDialogWithCancel(true, true, FingerPrintSettingActivity.this, "请验证指纹以开通指纹解锁", "", new String[]{"取消"}, new FingerPrintSettingUnlockClickListener(this));
    }

    private void showEnableHintDialog() {
        showDialog(true, FingerPrintSettingActivity.this, "", "请先到手机系统中添加指纹，再开启\"示例通信手机营业厅\"指纹解锁", new String[]{"确认"}, new FingerPrintSettingCancelClickListener(this));
    }

    private void confirmEnable() {
        showDialog(true, FingerPrintSettingActivity.this, "", "继续开启指纹解锁将关闭手势密码", new String[]{"取消", "继续"}, new FingerPrintSettingOkClickListener(this), new GestureForgetClickListener(this));
    }

    /**
     * Shown after the first failure; it does not reset failedAttempts or restart listening, so the
     * same request keeps counting.
     */
    private void retryVerify() {
        showDialogWithCancel(true, true, FingerPrintSettingActivity.this, "再试一次", "请验证指纹以开通指纹解锁", new String[]{"取消"}, new FingerPrintSettingEnableClickListener(this));
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            // Reruns the setup path, which re-checks availability before showing the verify dialog
            // and listening again.
            case 8193:
                startAuthSetup();
                break;
        }
    }

    /**
     * Cancels any earlier request before starting a new one so only one authenticate call is
     * active at a time.
     */
    private void startListening() {
        if (fingerprintManager == null) {
            fingerprintManager = FingerprintUtils.getFingerprintManager(this);
        }
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(null, 0, cancellationSignal, new MyCallBack(), null);
    }

    private void updateSwitchImage(boolean fingerprintEnabled) {
        if (fingerprintEnabled) {
            fingerprintSwitch.setImageResource(R.drawable.on);
        } else {
            fingerprintSwitch.setImageResource(R.drawable.off);
        }
    }

    /**
     * Checks the gesture password store, not the fingerprint state: true only when phoneNumber is
     * non-empty and the store has an entry for it.
     */
    private boolean isFingerprintRegistered() {
        return !TextUtils.isEmpty(phoneNumber) ? new GesturePwdStore(this).existsByPhone(phoneNumber) : false;
    }

    private void initServices() {
        handlerManager = HandlerManager.getInstance();
        requestHelper = RequestHelper.getInstance();
        handler = handlerManager.getHandler(this);
        application = (ElsaVelApplication) getApplication();
    }


    /**
     * Receives the sensor results for the request started in startListening and drives the dialogs
     * and stored state from them.
     */
    public class MyCallBack extends FingerprintManagerCompat.AuthenticationCallback {
        final FingerPrintSettingActivity activity = FingerPrintSettingActivity.this;
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Matched on the lockout error code, so only this error produces a toast; other errors
            // are silent.
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                Toast.makeText(FingerPrintSettingActivity.this, errString, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            // The verify dialog is dismissed on every success; the toast, stored flags, state
            // update and finish happen only when neither lockedOut nor suppressToast is set.
            dismissDialog();
            if (!lockedOut && !suppressToast) {
                Toast.makeText(FingerPrintSettingActivity.this, "指纹解锁开启成功", Toast.LENGTH_SHORT).show();
                gestureDao.setAutoLogin(phoneNumber, true);
                gestureDao.setFingerPrint(phoneNumber, true);
                saveSetting(true);
                if (gestureDao != null) {
                    AccountInfo account = gestureDao.findAccount(phoneNumber);
                    if (account != null) {
                        if (account.autoLogin == false) {
                            showDialog(true, FingerPrintSettingActivity.this, "", "设置后，使用指纹即可验证登录掌厅。", new String[]{"确认"}, new FingerPrintSettingCallbackClickListener(this));
                        }
                    }
                }
                fingerprintEnabled = true;
                if ("flagone".equals(flagOne)) {
                    finish();
                }
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // Failure trace: the first shows the retry dialog, the second only a mismatch toast,
            // and a third cancels the request; the open dialog is dismissed each time.
            dismissDialog();
            failedAttempts++;
            if (failedAttempts == 1 && !lockedOut) {
                retryVerify();
            } else if (failedAttempts == 2 && !lockedOut && !suppressToast) {
                Toast.makeText(FingerPrintSettingActivity.this, "指纹不匹配", Toast.LENGTH_SHORT).show();
            }
            // From the third failure on the request is cancelled, so further touches are not
            // reported until a new verification starts.
            if (failedAttempts >= 3 && cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }
    }
}
