/*
 * Runs an SMS code check: onCreate at once requests a code for the session's login number, and the
 * send button can request one again. A successful send reply's data.smsCode is kept in verifyCode,
 * and once the typed code is six characters long the next button posts it together with that kept
 * value. onMessage branches on the message code and reads responseJson, which this class never
 * assigns; a verify reply either shows continueMsg as a warning or passes the whole reply as the
 * "data" extra to ServiceDSSWAgreementActivity.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务-实名制-密码验证页面
 */
public class ServiceDSSWPwdActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String className = ServiceDSSWPwdActivity.class.getName();

	/**
	 * 请求Code
	 */
	private final int sendCodeRequestCode = 10001;
	/**
	 * Selects the verify body in buildRequestBody and the matching onMessage branch;
	 * sendCodeRequestCode does the same for the send request.
	 */
	private final int verifyRequestCode = 10002;

	/**
	 * 公共属性
	 */
	private RequestHelper requestHelper;
	CallbackHandler handler;
	private ElsaVelApplication app;
	/**
	 * Null until a send reply succeeds; JSONObject.put with a null value drops the key, so a
	 * verify body built earlier holds only smsCode.
	 */
	private String verifyCode;

	/**
	 * 控件相关
	 */
	private TitleBar titleBar;
	private EditText codeInput;// 验证码输入框
	private Button sendCodeButton;// 发送验证码按钮
	private Button nextButton;// 下一步

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_dssw_pwd_activity);

		/**
		 * 公共属性
		 */
		requestHelper = RequestHelper.getInstance();
		// handler is fetched here but not used anywhere else in this class.
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);

		/**
		 * 全局变量
		 */
		app = (ElsaVelApplication) getApplication();

		/**
		 * 初始化控件
		 */
		onInitPage();

		/**
		 * 发送请求
		 */
		sendRequest(getResources().getString(R.string.startDetailBill),
				sendCodeRequestCode);

	}

	/**
	 * 初始化控件
	 */
	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.service_dssw_pwd_titlebar);
		titleBar.setArrowBackButtonListener(new DssPwdClickListener(this));
		codeInput = (EditText) findViewById(R.id.service_dssw_pwd_et);
		sendCodeButton = (Button) findViewById(R.id.service_dssw_pwd_btn);
		nextButton = (Button) findViewById(R.id.service_dssw_pwd_next_btn);

		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	/**
	 * 事件点击
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.service_dssw_pwd_btn:
			sendRequest(getResources().getString(R.string.startDetailBill),
					sendCodeRequestCode);
			break;
		case R.id.service_dssw_pwd_next_btn:
			// Only the character count is checked: "12345" shows the error toast, while any six
			// characters, digits or not, start the verify request.
			if (codeInput.getText().toString().length() == 6) {
				sendRequest(
						getResources().getString(R.string.verifyCurPassword),
						verifyRequestCode);
			} else {
				MessageUtil.showToast(this, "验证码输入有误,请重新输入!", 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 发送请求
	 * 
	 * @param url
	 * @param requestCode
	 */
	private void sendRequest(String url, int requestCode) {
		requestHelper.init(this);
		requestHelper.setSync(true);
		// PwdActivityCallback is set as the listener, and each reply goes to PwdResponseHandler
		// tagged with its request code.
		requestHelper.setListener(new PwdActivityCallback(this));
		requestHelper.post(url, buildRequestBody(requestCode), new PwdResponseHandler(this,requestCode));
	}

	/**
	 * 构建请求参数
	 * 
	 * @param requestCode
	 */
	private String buildRequestBody(int requestCode) {

		// 显示信息提示框
		showRandomLoading();

		JSONObject message_ = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// Any code other than sendCodeRequestCode builds the verify body.
			if (requestCode == sendCodeRequestCode) {
				// 用户登录号码
				body.put("mobileNo", app.getSession().get("currentLoginNumber"));
			} else {
				body.put("smsCode", codeInput.getText().toString());
				body.put("verifyCode", verifyCode);
			}
			message_.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message_.toString();
	}

	JSONObject responseJson;
	MessageDialog dialog;

	/**
	 * 消息处理
	 * 
	 */
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Code 1 always shows the send failed toast, whichever request produced it.
		case 1:
			MessageUtil.showToast(ServiceDSSWPwdActivity.this, "验证码发送失败,请重新发送!", 1);
			break;
		case sendCodeRequestCode:
			if (responseJson.optBoolean("success")) {
				// Kept so that the verify request can send it back as verifyCode.
				verifyCode = responseJson.optJSONObject("data").optString(
						"smsCode");
				MessageUtil.showToast(ServiceDSSWPwdActivity.this,
						responseJson.optJSONObject("status").optString("msg"),
						0);
			} else {
				MessageUtil.showToast(ServiceDSSWPwdActivity.this,
						responseJson.optJSONObject("status").optString("msg"),
						1);
			}
			break;
		case verifyRequestCode:
			JSONObject data = responseJson.optJSONObject("data");
			// A reply without a data object shows the status message, whatever its success flag
			// says.
			if (data == null) {
				MessageUtil.showToast(ServiceDSSWPwdActivity.this,
						responseJson.optJSONObject("status").optString("msg"),
						1);
			} else if (data.optString("isContinue").equals("0")) {
				showWarningWithListener(data.optString("continueMsg"), new PwdRetryClickListener(this));
			} else {
				Map<String, String> params = new HashMap<>();
				// The whole reply is serialized as a string so the agreement page gets it in the
				// "data" extra.
				params.put("data", responseJson.toString());
				// 跳转至协议页面
				FloorNavigator.startActivityByClassName(ServiceDSSWPwdActivity.this,
						params, ServiceDSSWAgreementActivity.className);
			}
			break;
		case 20010:
			MessageUtil.showToast(ServiceDSSWPwdActivity.this, "json解析异常,请重新发送!",
					1);
			break;
		case 8193:
			// Same two-button dialog as the history page: cancel dismisses through
			// PwdDialogCloseListener, confirm goes to PwdLoginClickListener.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] {
					"取消", "确定" }, new View.OnClickListener[] {
					new PwdDialogCloseListener(this),
					new PwdLoginClickListener(this) });
			dialog.show();
			break;
		default:
			break;
		}
	}

}
