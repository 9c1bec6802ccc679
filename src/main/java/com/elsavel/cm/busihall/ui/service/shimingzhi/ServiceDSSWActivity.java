/*
 * Shows the real-name registration introduction in a WebView, and the title bar's right button
 * starts the registration step. onCreate binds the views and then posts the detail request. Every
 * request goes through sendRequest, which configures the RequestHelper, builds the body with
 * buildRequestBody and passes a callback that carries the request code. onMessage branches on
 * msg.what: the two request codes, and 8193, which opens a two-button dialog.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDSSWActivity extends BaseActivity {
	public static final String className = ServiceDSSWActivity.class.getName();
	public static final String THIS_KEY = className;

	private TitleBar titleBar;
	private WebView webView;
	HandlerManager.CallbackHandler handler;
	private RequestHelper requestHelper;
	/*
	 * 调用详情接口
	 * */
	private final int detailRequestCode = 1001;
	/*
	 * 调用登记接口
	 * */
	private final int pwdRequestCode = 1002;
	/**
	 * This class never assigns this field. onMessage expects it to hold the parsed reply, with
	 * success, data and status keys, before it handles a message for either request code.
	 */
	JSONObject responseJson;
	private ElsaVelApplication application;
	MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_dssw_js_activity);
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
		application = (ElsaVelApplication)getApplication();
		// onInitPage runs before the first request, so webView is already bound when loadHtml
		// receives the detail reply.
		onInitPage();
		// 请求实名制认证介绍页面
		sendRequest(getResources().getString(R.string.getRealRegiDetail),detailRequestCode);
	}

	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.dssw_js_titlebar);
		titleBar.setRightButText("办理");
		titleBar.setArrowBackButtonListener(new DsswBackClickListener(this));
		titleBar.setRightButtonLinstener(new RegisterCheckClickListener(this));
		webView = (WebView) findViewById(R.id.dssw_js_web_view);
	}

	/*
	 * 发送请求 getRealRegiDetail 实名制认证主页面内容查询
	 */
	public void sendRequest(String action,int requestCode) {
		// The helper is set up again on every call: sync mode, context and this activity's
		// listener, all before post. The response callback is built with the request code, so the
		// detail and registration calls stay apart.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new ServiceDSSWMessageCallback(this));
		requestHelper.post(action, buildRequestBody(requestCode), new DssActivityResponseCallback(this,requestCode));
	}

	private String buildRequestBody(int requestCode) {
		// Starts the loading indicator, so every sendRequest shows it. Detail requests carry
		// serviceId and serviceNum, and other codes carry only serviceNum. For example, the detail
		// call yields {"body":{"serviceId":…,"serviceNum":…}}, with serviceNum taken from the
		// session's currentLoginNumber.
		showRandomLoading();
		JSONObject dataJson = new JSONObject();
		JSONObject bodyJson = new JSONObject();
		try {		
			if (requestCode==detailRequestCode) {
				dataJson.put("serviceId", "1000010_34_175");
			}
			dataJson.put("serviceNum", application.getSession().get("currentLoginNumber"));
			bodyJson.put("body", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bodyJson.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
			// msg.obj is cast to String and used as the dialog text. The first button gets the
			// dismiss listener and the second gets the login listener.
			case 8193:
				dialog = new MessageDialog(this,"温馨提示", (String) msg.obj, new String[]{"取消","确定"}, 
					new android.view.View.OnClickListener[]{
					new DssActivityDismissListener(this),new DssActivityLoginListener(this)});
				dialog.show();
				break;
			case detailRequestCode:
				if (responseJson.optBoolean("success")) {
					// On success the detailPage HTML string goes to the WebView. Otherwise the
					// status msg is shown as a toast.
					loadHtml(responseJson.optJSONObject("data").optString("detailPage"));
				} else {
					MessageUtil.showToast(this, responseJson.optJSONObject("status")
							.optString("msg"), 1);
				}
				break;
			case pwdRequestCode:
				if (responseJson.optBoolean("success")) {
					// Only isContinue "0" shows continueMsg as a warning. Any other value opens
					// ServiceDSSWPwdActivity, including a missing key, for which optString returns
					// "".
					if (responseJson.optJSONObject("data").optString("isContinue").equals("0")) {
						showWarningWithListener(responseJson.optJSONObject("data").optString("continueMsg"),
								new DssActivityClickListener(this));
					} else {
						FloorNavigator.startActivityByClassName(this, null, ServiceDSSWPwdActivity.className);
					}
				} else {
					MessageUtil.showToast(this, responseJson.optJSONObject("status")
							.optString("msg"), 1);
				}
				break;
			default:
				break;
		}
	}

	/*
	 * 在网页上显示实名制认证办理介绍页面
	 */
	public void loadHtml(String data) {
		// With a null base URL, relative links in the HTML have no page origin to resolve against.
		// The null history URL leaves back navigation inside the WebView without a target.
		webView.loadDataWithBaseURL(null, data, "text/html",
				"utf-8", null);
	}
}
