/*
 * Re-checks only a stored account's 6-character password, with no SMS step, before
 * gesture-password changes. onCreate reads the "type" extra and an optional "password" extra into
 * savedPassword. onRefresh compares the typed password with savedPassword when one was supplied,
 * and otherwise lets onInitPage compare it with the strEnc form stored in tb_account. onMessage
 * handles verification results like the SMS variant, but its non-"1" success path does not finish.
 * The back key sends what = 801 with the number to MineFragment20160204.mainHandler before
 * closing.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServicePagerAdapter;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.PointExchangeFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MineFragment20160204;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DatabaseHelper;
import com.elsavel.cm.busihall.util.DesUtil;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GesturePwdAddAccountReturnable extends BaseActivity implements MessageCallback, ErrorCallback {
	public static final String TAG = GesturePwdAddAccountReturnable.class.getName();
	private TextView phoneNumberText;
	private EditText passwordEdit;
	private Button loginButton;
	private Button forgetButton;
	String phoneNumber;
	private String password;
	JSONObject response;

	int flag;

	String loginNumber;

	private DatabaseHelper dbHelper;

	private RequestHelper requestHelper;

	ProgressDialog dialogUtil;

	MessageDialog messageDialog;

	private DesUtil desUtil = new DesUtil();

	private ElsaVelApplication appContext;

	HandlerManager.CallbackHandler handler;

	private ElsaVelApplication application;

	private Bundle extras;

	/**
	 * Defaults to "2". onMessage treats "1" as the delete path.
	 */
	private String type = "2";
	
	private TitleBar titleBar;

	/**
	 * Stays "" when no "password" extra is given, and onRefresh takes an empty value to mean that
	 * none was supplied.
	 */
	private String savedPassword = "";

	private ResultCallback smsListener = new GesturePwdAddAccountReturnableResponseListener(this);

	private OnClickListener clickListener = new GesturePwdAddAccountReturnableButtonListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesturepwd_add_account_returnable);
		handler = HandlerManager.getInstance().getHandler(this);
		application = (ElsaVelApplication) getApplication();
		requestHelper = RequestHelper.getInstance();
		appContext = (ElsaVelApplication) getApplication();
		extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("type")) {
				type = extras.getString("type");
				extras.remove("type");
			}

			if (extras.containsKey("password")) {
				savedPassword = extras.getString("password");
				extras.remove("password");
			}
		}

		dbHelper = new DatabaseHelper(GesturePwdAddAccountReturnable.this);
		dialogUtil = new ProgressDialog(GesturePwdAddAccountReturnable.this);
		// The key is read as "loginNumble".
		loginNumber = this.getIntent().getStringExtra("loginNumble");

		initViews();
	}

	private void initViews() {
		// 绑定视图
		phoneNumberText = (TextView) findViewById(R.id.gesturepwd_addAccount_phoneNumber);
		passwordEdit = (EditText) findViewById(R.id.gesturepwd_addAccount_password);
		loginButton = (Button) findViewById(R.id.gesturepwd_addAccount_login);
		forgetButton = (Button) findViewById(R.id.gesturepwd_addAccount_forgePassword);
		// validatePhone reads the number back from this view.
		phoneNumberText.setText(loginNumber);

		// 绑定点击事件
		loginButton.setOnClickListener(clickListener);
		forgetButton.setOnClickListener(clickListener);

		titleBar = (TitleBar) findViewById(R.id.gesturepwd_addAccount_title);
		// The back arrow is handled by its own listener object, separate from the hardware back
		// key handled in onKeyDown.
		titleBar.setArrowBackButtonListener(new GesturePwdAddAccountReturnableClickListener(this));

	}

	/**
	 * 校验表单
	 * 
	 * @return
	 */
	final boolean validateForm() {
		// An empty number or password shows the same login_check_null toast. Then the number
		// format is checked, and finally the length: "abc123" passes because only its length of 6
		// is tested.
		boolean isReady = false;
		phoneNumber = loginNumber;
		password = passwordEdit.getText().toString().trim();

		// 输入为空判断
		if (phoneNumber.equals("") || password.equals("")) {
			MessageUtil.showToast(GesturePwdAddAccountReturnable.this, getResources().getString(R.string.login_check_null), 2);
		} else {
			// 输入校验
			if (!CommonUtils.isMobileNumber(phoneNumber)) {
				MessageUtil.showToast(GesturePwdAddAccountReturnable.this, getResources().getString(R.string.login_check_error), 2);
			} else if (password.length() != 6) {
				MessageUtil.showToast(GesturePwdAddAccountReturnable.this, getResources().getString(R.string.login_check_six), 2);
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
		boolean isReady = false;
		// Checks only the number. The password is captured without being checked.
		phoneNumber = phoneNumberText.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();

		// 输入为空判断
		if (phoneNumber.equals("")) {
			MessageUtil.showToast(GesturePwdAddAccountReturnable.this, getResources().getString(R.string.login_check_null), 2);
		} else {
			// 输入校验
			if (!CommonUtils.isMobileNumber(phoneNumber)) {
				MessageUtil.showToast(GesturePwdAddAccountReturnable.this, getResources().getString(R.string.login_check_error), 2);
			} else {
				isReady = true;
			}
		}

		return isReady;
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (response.optBoolean("success")) {
				WebtrendsUtil.trackAutoLogin("", phoneNumber, null);

				// "1" removes the rows matched on the plain loginNumber, notifies the settings
				// screen with what = 1000, and finishes with redirect.
				if (type.equals("1")) {
					dbHelper.executeSqlLogged("DELETE FROM tb_gesture_pwd WHERE phoneNumber = ?", new String[] { this.loginNumber });
					dbHelper.executeSqlLogged("DELETE FROM tb_account WHERE phoneNumber = ?", new String[] { this.loginNumber });
					MoreSetGesturePwd.handler.sendEmptyMessage(1000);
					finishWithRedirect();
				} else {
					Map<String, String> p = new HashMap<String, String>();
					p.put("type", "2");
					// No finish follows this call, so this screen stays on the back stack under
					// the gesture screen.
					FloorNavigator.startActivityByClassName(GesturePwdAddAccountReturnable.this, p, MoreGesturePwdActivity.TAG);
				}
			} else {
				// The status code and message are concatenated into one tracking string.
				WebtrendsUtil.trackAutoLogin("", phoneNumber, response.optJSONObject("status").optInt("code") + response.optJSONObject("status").optString("msg"));

				if (response.optJSONObject("status").optString("msg").equals("")) {
					MessageUtil.showToast(GesturePwdAddAccountReturnable.this, "验证失败！", 2);
				} else {
					MessageUtil.showToast(GesturePwdAddAccountReturnable.this, response.optJSONObject("status").optString("msg"), 2);
				}
			}
			break;
		case 1:
			MessageUtil.showToast(GesturePwdAddAccountReturnable.this, "验证失败！", 2);
			break;
		case 20010:
			MessageUtil.showToast(GesturePwdAddAccountReturnable.this, "JSON解析异常！", 2);
			break;
		case 8208:
			// The two buttons map, in order, to CloseDialogFinishListener and GoToLoginListener.
			// msg.obj must be a String.
			messageDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new OnClickListener[] {
					new CloseDialogFinishListener(this),new GoToLoginListener(this) });
			messageDialog.show();
			break;
		}
	}

	@Override
	public void onError() {

	}

	/*
	 * 校验输入的密码与本地保存的密码是否一致
	 */
	public boolean onInitPage() {
		// Reads the password column of the first tb_account row for the number, using "" when
		// there is no row or the value is null, and returns false on any exception. An empty
		// stored value falls back to comparing savedPassword with the typed text. Otherwise the
		// stored value is compared with the strEnc form of the typed password, so "123456" matches
		// only if the row holds strEnc("123456").
		boolean isInPhone = false;
		String inPwd = "";// 本地保存的密码
		String inPhone = loginNumber; // 账号

		try {
			String selectPasswordSql = "SELECT password FROM tb_account WHERE phoneNumber = ?";
			List<Map<String, Object>> selectPasswordList = dbHelper.queryMaps(selectPasswordSql, new String[] { inPhone });

			if (selectPasswordList != null && selectPasswordList.size() > 0) {
				Object pwdValue = selectPasswordList.get(0).get("password");
				inPwd = pwdValue == null ? "" : pwdValue.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		if (TextUtils.isEmpty(inPwd)) {
			isInPhone = savedPassword.equals(password);
		} else {
			isInPhone = inPwd.equals(desUtil.strEnc(password, "1111", "2222", "3333"));
		}

		return isInPhone;

	}

	public boolean onRefresh() {
		// With no savedPassword, the stored-row check decides the result. Otherwise the result is
		// a plain equality test between savedPassword and the password that validateForm captured.
		if (TextUtils.isEmpty(savedPassword)) {
			boolean isInPhone = onInitPage();
			return isInPhone;
		} else
			return savedPassword.equals(password);
	}

	/**
	 * 清除登录信息
	 */
	public void clearLoginData() {

		// 删除手势密码
		if (dbHelper.hasRows("DELETE FROM tb_gesture_pwd WHERE phoneNumber=?", new String[] { desUtil.strEnc(loginNumber.trim(), "1111", "2222", "3333") })) {
			// Rows are matched on the strEnc form of the number, built with the same key strings
			// as onInitPage.
			dbHelper.executeSqlLogged("DELETE FROM tb_gesture_pwd WHERE phoneNumber=?", new String[] { desUtil.strEnc(loginNumber, "1111", "2222", "3333") });
		}
		// 更新登录的账号列表
		if (dbHelper.hasRows("DELETE FROM tb_account WHERE phoneNumber=?", new String[] { desUtil.strEnc(loginNumber, "1111", "2222", "3333") })) {
			dbHelper.executeSqlLogged("DELETE FROM tb_account WHERE phoneNumber=?", new String[] { desUtil.strEnc(loginNumber, "1111", "2222", "3333") });
		}
		// Same logout reset as the SMS variant: the shared data map entries, the TitleBar cache,
		// the score and the logout broadcast.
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
	
	public void onLoginFinished() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Requiring a repeat count of 0 reacts only to the first back event of a press. The
		// message carries loginNumber under what = 801, and returning true keeps the base class
		// from handling the key again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 返回键
			
			Message msg = Message.obtain();
			msg.what = 801;
			msg.obj = loginNumber;
			MineFragment20160204.mainHandler.sendMessage(msg);
			
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
