/*
 * Second forget-password step. It shows the number passed as "avaiPhone", lets the user pick a
 * certificate type and enter a number, and posts a user-check request built from mobileNo, certNo
 * and certType. onMessage closes the loading dialog. On status code 0 it opens
 * ForgetPasswordResetPWD with the same number; otherwise it shows the server message in a
 * ConfirmDialog. certType and certNo are static so the reset page can read them when it builds its
 * own request.
 */
package com.elsavel.cm.busihall.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.custom.LoadingDialog;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ConfirmDialog;
import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;
import com.sh.cm.busihall.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordCheckCertActivity extends Activity implements MessageCallback{
	
	/**信息验证下一步按钮**/
	TextView nextButton;
	/**证件号码输入框**/
	EditText certNoEdit;
	/**证件类型选择框**/
	TextView identityButton;
	/**标题标签**/
	private TextView titleText;
	/**返回按钮**/
	private TextView backButton;
	private RequestHelper requestHelper;
	private HandlerManager handlerManager;
	/**等待对话框**/
	LoadingDialog loadingDialog;
	/**手机号码文本**/
	private TextView mobileText;
	/**手机号码**/
	private String mobileNo;
	/** 确认对话框 **/
	ConfirmDialog confirmDialog;
	/** 证件类型 **/
	public static String certType = "0";
	/**
	 * Static, like certType, so ForgetPasswordResetPWD can read the value entered here after this
	 * activity is gone.
	 */
	public static String certNo;
	public JSONObject response;
	ArrayList<String> certTypeList = new ArrayList<String>();
	/**
	 * Loaded from R.array.timeout_labels in initViews and copied item by item into certTypeList.
	 */
	String[] timeoutLabels;
	/** popuwindow展示菜单项的弹出窗体 **/
	OptionPickerPopup pickerPopup;
	HandlerManager.CallbackHandler handler;
	/**
	 * Cleared in onDestroy only if it still refers to this instance.
	 */
	public static Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lonin_forgetpwd_checkcert_layout20160603);
		activity = this;
		loadingDialog = new LoadingDialog(this);
		requestHelper = RequestHelper.getInstance();
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		// initViews must run before bindClickListeners, because bindClickListeners dereferences
		// identityButton and nextButton, which initViews finds.
		initViews();
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activity == this) {
			activity = null;
		}
	}

	/**绑定监听器**/
	private void bindClickListeners(){
		identityButton.setOnClickListener(identityClickListener);
		nextButton.setOnClickListener(nextClickListener);
	}
	
	/**信息验证下一步点击事件**/
	private View.OnClickListener nextClickListener = new CheckCertClickListener(this);
	
	/**证件类型点击事件**/
	private View.OnClickListener identityClickListener = new CertTypePopupClickListener(this);
	
	/**初始化各输入框及标签**/
	public void initViews(){
		titleText = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		backButton = (TextView) findViewById(R.id.title_bar_layout_style3_ll_left_tv_back);
		nextButton = (TextView) findViewById(R.id.btn_next);
		mobileNo = getIntent().getStringExtra("avaiPhone");
		timeoutLabels = getResources().getStringArray(R.array.timeout_labels);
		// Cleared first so certTypeList holds exactly one copy of the array if initViews runs
		// again.
		certTypeList.clear();
		for (int i = 0; i < timeoutLabels.length; ++i){
			certTypeList.add(timeoutLabels[i]);
		}
		certNoEdit = (EditText) findViewById(R.id.forgetpwd_edit_input_certno);
		mobileText = (TextView) findViewById(R.id.forgetpwd_checkcert_mobileuser_pnhoeno);
		mobileText.setText(mobileNo);
		identityButton = (TextView) findViewById(R.id.lg_tv2);
		titleText.setText("验证信息");
		backButton.setOnClickListener(new CheckCertCloseListener(this));
		// Starts disabled, in white at alpha 0x28 (about 16%).
		nextButton.setTextColor(0x28FFFFFF);
		nextButton.setEnabled(false);
		identityButton.setText("身份证");
		// Added after the default text is set, so that initial setText does not reach the watcher.
		// Later text changes on this TextView do fire CheckCertInputWatcher.
		identityButton.addTextChangedListener(new CheckCertInputWatcher(this));
		certNoEdit.addTextChangedListener(new CheckCertNumberWatcher(this));
	}
	
	/**信息校验**/
	public void requestUserCheck(){
		loadingDialog.show();
		requestHelper.setSync(true);
		requestHelper.post(getResources().getString(R.string.userCheckInfo),
				buildCheckBody(),new CheckCertResultCallback(this));
	}
	
	@Override
	public void onMessage(Message message) {
		loadingDialog.dismiss();
		// optInt returns 0 when "code" is absent, so a status without a code counts as success.
		// The "status" object itself must be present.
		if (response.optJSONObject("status").optInt("code") == 0){
			Intent intent = new Intent();
			// Forwards the same number under the key the reset page reads.
			intent.putExtra("avaiPhone", mobileNo);
			intent.setClass(this, ForgetPasswordResetPWD.class);
			startActivity(intent);
		}
		else{
			confirmDialog = new ConfirmDialog(this, response.optJSONObject("status").optString("msg"), "确认", new DismissDialogClickListener(this));
		}
	}
	
	/**发送信息校验请求体**/
	private String buildCheckBody(){
		// Sends {"body":{"mobileNo","certNo","certType"}}. certNo and certType come from the
		// static fields, and a null value drops its key.
		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();
		try {
			body.put("mobileNo", mobileNo);
			body.put("certNo", certNo);
			body.put("certType", certType);
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}
}
