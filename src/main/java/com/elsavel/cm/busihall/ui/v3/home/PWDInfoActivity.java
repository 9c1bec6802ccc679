/*
 * Changes the logged-in user's service password. onCreate builds the page and, when the network is
 * up, posts the login number to fetch the certificate number and type, which arrive in onMessage
 * under code 2001. onRefresh then posts the change request, encrypting the certificate number and
 * the three password strings with AppConfig.desKey and sending an encrypted secret beside the
 * body. Replies are sorted by msg.what in onMessage, where 0 is the change result.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.Base64Cipher;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.MaskUtils;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PWDInfoActivity extends BaseActivity{
	public static final String TAG=PWDInfoActivity.class.getName();
	public static final String ACTIVITY_KEY = TAG;
	/**
	 * resultJson is read for code 0 and certJson for code 2001; each must be filled before its
	 * message arrives.
	 */
	public JSONObject resultJson ,certJson;/** 用于接收返回的数据 **/
	/*************************************组件定义*********************************************/
	private TitleBar titleBar;
	
	/************************************工具类定义********************************************/
	private RequestHelper requestHelper;
	HandlerManager.CallbackHandler handler;
	private ElsaVelApplication application;
	EditText oldPasswordEdit,newPasswordEdit,confirmPasswordEdit;
	/**
	 * buildChangePasswordBody encrypts these strings, not the EditText contents, so they must be
	 * copied from the edits before onRefresh runs.
	 */
	String oldPassword,newPassword,confirmPassword;
	/**
	 * Null until the 2001 reply succeeds; if the change is sent earlier, certType is null and
	 * org.json omits it from the body.
	 */
	private String certNo,certType;
	MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwd_info);
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		application=(ElsaVelApplication)getApplication();

		onInitPage();
		// With no network, only the warning with a submit listener is shown and certificate info
		// is not requested.
		if(!CommonUtils.isNetworkConnected(this)){
			showWarningWithListener("网络出现异常", new PwdInfoSubmitListener(this) );
		}else{
			this.requestCertInfo(2001);
		}	
	}
	
	/**
	 * 初始化页面
	 */
	@SuppressLint({ "CutPasteId", "NewApi" })
	public void onInitPage(){
		titleBar=(TitleBar) findViewById(R.id.service_zone_pwd_titlebar);
		titleBar.setArrowBackButtonListener(new PwdInfoRefreshListener(this));
		titleBar.setRightButtonLinstener(new PwdChangeClickListener(this));
		
		// A missing login number only shows a toast; the page is still built, and otherwise the
		// number is shown masked by MaskUtils.maskMiddle.
		if(application.getSessionMap().get("currentLoginNumber")==null){
			MessageUtil.showToast(PWDInfoActivity.this, "未登录状态，请先登录", 2);
		}else{
			TextView numTextView=(TextView) findViewById(R.id.change_password_phone_num);
			numTextView.setText(MaskUtils.maskMiddle( application.getSessionMap().get("currentLoginNumber").toString()));
		}
		
		oldPasswordEdit=(EditText) findViewById(R.id.change_password_the_old_password);
		newPasswordEdit=(EditText) findViewById(R.id.change_password_new_password);
		confirmPasswordEdit=(EditText) findViewById(R.id.change_password_input_pwd);
	}
	
	/**
	 * 修改服务密码
	 */
	public void onRefresh(){
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new PwdInfoRetryListener(PWDInfoActivity.this));
		requestHelper.post(getResources().getString(R.string.pwdInfo), buildChangePasswordBody(),new PwdInfoJsonResultHandler(this));
	}
	private String buildChangePasswordBody() {
		// Building a body also starts the loading indicator, so each post shows it without the
		// caller doing so.
		super.showRandomLoading();
		JSONObject requestJson = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("certNo", Base64Cipher.encryptWithKey(certNo, AppConfig.desKey));
			body.put("certType", certType);
			// The key itself, passed through Base64Cipher.encrypt, goes at the top level as
			// "secret", beside body rather than inside it.
			String secret=Base64Cipher.encrypt(AppConfig.desKey);
			String theOldPwd=Base64Cipher.encryptWithKey(oldPassword, AppConfig.desKey);
			String newPwd=Base64Cipher.encryptWithKey(newPassword, AppConfig.desKey);
			String newPwdCopy=Base64Cipher.encryptWithKey(confirmPassword, AppConfig.desKey);
			requestJson.put("secret", secret);
			body.put("mobileNo", application.getSessionMap().get("currentLoginNumber"));
			body.put("password", theOldPwd);
			body.put("newPassword", newPwd);
			body.put("newPassword", newPwdCopy);
			requestJson.put("body", body);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return requestJson.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch(msg.what){
		case 1:
			showWarningWithListener("数据获取失败", new PwdInfoReloadListener(PWDInfoActivity.this));
			break;
		case 20010:
			MessageUtil.showToast(this, getResources().getString(R.string.json_excepiton), 2);
			break;
		case 0:
				// A failed change only shows the status message and keeps the page open so the
				// user can retry.
				if(resultJson.optBoolean("success")){
					MessageUtil.showToast(this, resultJson.optJSONObject("status").optString("msg"), 1);
					finishWithRedirect();
					finishWithRedirect();
				}else{
					MessageUtil.showToast(this, resultJson.optJSONObject("status").optString("msg"), 2);
				}
			break;			
		case 8193:
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" },new View.OnClickListener[] {
							new PwdInfoDialogCloseListener(this), new PwdInfoLoginClickListener(this) });
			dialog.show();
			break;
		case 2001:
			// On failure the status message is shown and certNo and certType stay unset for the
			// later change request.
			if(certJson.optBoolean("success")){
				certNo=certJson.optJSONObject("data").optString("certNo");
				certType=certJson.optJSONObject("data").optString("certType");
			}else{
				MessageUtil.showToast(PWDInfoActivity.this, certJson.optJSONObject("status").optString("msg"), 1);
			}
			break;
		}
	}
	
	/**
	 * 获取证件信息
	 */
	public void requestCertInfo(int requestCode){
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new PwdInfoNetworkRetryListener(this));
		requestHelper.post(getResources().getString(R.string.message), buildCertRequestBody(requestCode), new PwdInfoResultHandler(this, requestCode));
	}
	
	/**
	 * Builds {"body":{"mobileNo":...}}; requestcode does not affect the body, since the result
	 * handler already carries it.
	 */
	private String buildCertRequestBody(int requestcode) {
		super.showRandomLoading();
		JSONObject bodyJSON = new JSONObject();
		JSONObject requestJson = new JSONObject();
		try {
			bodyJSON.put("mobileNo", application.getSessionMap().get("currentLoginNumber"));
			requestJson.put("body", bodyJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJson.toString();
	}

}
