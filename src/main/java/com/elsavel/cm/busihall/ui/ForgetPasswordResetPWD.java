/*
 * Final forget-password step. It shows the number carried in "avaiPhone", takes a new password in
 * two fields with the system keyboard suppressed, and posts a change-password request. The request
 * body reads certNo and certType from ForgetPasswordCheckCertActivity's static fields. It encrypts
 * the password and certNo with a fresh random key kept in AppConfig.desKey, and sends that key,
 * passed through Base64Cipher.encrypt, as "secret". onMessage shows either a success dialog wired
 * to FinishAllClickListener or the server message with a dismiss listener.
 */
package com.elsavel.cm.busihall.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.custom.LoadingDialog;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ConfirmDialog;
import com.elsavel.cm.busihall.util.Base64Cipher;
import com.sh.cm.busihall.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordResetPWD extends Activity implements MessageCallback {
	
	/**新密码输入框 **/
	EditText newPasswordEdit;
	/**确认密码输入框 **/
	EditText repeatPasswordEdit;
	/**[下一步]按钮**/
	private TextView downTextView;
	/**页面标题**/
	private TextView titleText;
	/**返回按钮**/
	private TextView backButton;
	/**号码**/
	private TextView phoneText;
	private RequestHelper requestHelper;
	public JSONObject response;
	HandlerManager.CallbackHandler handler;
	private HandlerManager handlerManager;
	/**
	 * The number from the previous page. It is shown in phoneText, and phoneText's text is what
	 * the request sends as mobileNo.
	 */
	private String avaiPhone;
	LoadingDialog loadingDialog;
	ConfirmDialog resultDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lonin_forgetpwd_resetpwd_layout20160606);
		loadingDialog = new LoadingDialog(this);
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		requestHelper = RequestHelper.getInstance();
		// Runs after the helpers are ready. initViews only wires views and listeners; this class
		// sends nothing until requestChangePassword is called.
		initViews();
	}

	/**加载控件**/
	public void initViews(){
		avaiPhone = getIntent().getStringExtra("avaiPhone");
		downTextView = (TextView) findViewById(R.id.tv_down);
		titleText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		backButton = (TextView) findViewById(R.id.title_bar_layout_style3_ll_left_tv_back);
		phoneText = (TextView) findViewById(R.id.forgetpwd_reset_phoneno);
		newPasswordEdit = (EditText) findViewById(R.id.forgetpwd_reset_newpassword);
		repeatPasswordEdit = (EditText) findViewById(R.id.forgetpwd_reset_repeat_password);
		phoneText.setText(avaiPhone);
		titleText.setText("重置密码");
		backButton.setOnClickListener(new FinishClickListener(this));
		// nextClickListener is a field initializer, so it is already set when initViews runs.
		downTextView.setOnClickListener(nextClickListener);
		/**屏蔽系统自带软键盘**/
		disableSoftInput(newPasswordEdit);
		disableSoftInput(repeatPasswordEdit);
		newPasswordEdit.setOnTouchListener(new ResetPwdFirstTouchListener(this));
		repeatPasswordEdit.setOnTouchListener(new ResetPwdSecondTouchListener(this));
	}
	
	/**下一步按钮点击事件**/
	private View.OnClickListener nextClickListener = new ConfirmPasswordClickListener(this);
	
	public void requestChangePassword(){
		loadingDialog.show();
		requestHelper.setSync(true);
		requestHelper.post(getResources().getString(R.string.changepassword), buildChangeBody(),new ResetPwdResponseCallback(this));
	}
	
	@Override
	public void onMessage(Message message) {
		// Closed first, before parsing, so it goes away whatever the reply holds.
		loadingDialog.dismiss();
		try {
			// Status code 0 shows a fixed success string. Any other code shows the server's
			// status.msg.
			if (response.getJSONObject("status").getInt("code") == 0){
				resultDialog = new ConfirmDialog(this, getResources().getString(R.string.change_password_successfully), "确认", new FinishAllClickListener(this));
			}
			else{
				resultDialog = new ConfirmDialog(this, response.getJSONObject("status").getString("msg"), "确认", new DismissResetDialogListener(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/** 发送密码修改请求体 **/
	private String buildChangeBody(){
		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();
		try {
			// A new random key is made for each request. It is written to the shared static
			// AppConfig.desKey before the encryptWithKey calls below, which use it.
			AppConfig.desKey = CommonUtils.getRandomString();
			// The key itself goes into the body as "secret", after passing through
			// Base64Cipher.encrypt.
			String secret = Base64Cipher.encrypt(AppConfig.desKey);
			// Taken from the displayed number, which initViews set from the "avaiPhone" extra.
			body.put("mobileNo", phoneText.getText().toString());
			body.put("newPassword", Base64Cipher.encryptWithKey(newPasswordEdit.getText().toString(), AppConfig.desKey));
			body.put("certNo", Base64Cipher.encryptWithKey(ForgetPasswordCheckCertActivity.certNo, AppConfig.desKey));
			// certType is sent as is, while certNo above is encrypted with the same key as the
			// password.
			body.put("certType", ForgetPasswordCheckCertActivity.certType);
			body.put("secret",secret);
			// flag is the fixed string "0" in every request built here.
			body.put("flag", "0");
			request.put("body",body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}
	/**
	 * Same steps as on the first page. It hides the window's soft keyboard, then calls
	 * setShowSoftInputOnFocus(false) by reflection on API 16 and up, or
	 * setSoftInputShownOnFocus(false) on API 14–15. It falls back to TYPE_NULL below API 14 or
	 * when the method is missing; other reflection failures are only logged.
	 */
	public void disableSoftInput(EditText edit) {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		String methodName = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// setShowSoftInputOnFocus(false)
			methodName = "setShowSoftInputOnFocus";
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// setSoftInputShownOnFocus(false)
			methodName = "setSoftInputShownOnFocus";
		}

		if (methodName == null) {
			edit.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method setSoftInputShownOnFocus;
			try {
				setSoftInputShownOnFocus = cls.getMethod(methodName,
						boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(edit, false);
			} catch (NoSuchMethodException e) {
				edit.setInputType(InputType.TYPE_NULL); // fallback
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
}
