/*
 * Screen that asks the server for a personal 4G page address for the logged-in number and shows
 * that page in a WebView. onCreate builds the views, posts a request whose body comes from
 * onRefresh, and logs a page view. TaRenResponseHandler replies with message 0 carrying the data
 * object, message 1 on errors, or 8208 on session expiry. onMessage also sends messages 2 to 5 and
 * 1001 to other screens through FloorNavigator. JavaScript alerts from the page are shown as
 * native warning dialogs by TaRenChromeClient.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.TogetherShoppingActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.NetworkTypeUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TA人4G专区
 */
public class TaRenFor4G extends BaseActivity implements MessageCallback {
	public static final String CLASS_NAME = TaRenFor4G.class.getName();
	private TitleBar titleBar;
	private LinearLayout rootView;
	WebView webView;
	/**
	 * Set in onCreate before the request is posted, since both the response and error callbacks
	 * send through it.
	 */
	HandlerManager.CallbackHandler handler;
	/**
	 * Set in initViews; onRefresh reads the session through it, so initViews must run before
	 * onInitPage.
	 */
	private ElsaVelApplication app;
	MessageDialog dialog;
	private ResultCallback responseListener = new TaRenResponseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ta_ren_for_4g_layout);
		handler = handlerManager.getHandler(this);
		initViews();
		onInitPage();
		WebtrendsUtil.logPageView(WebtrendsUtil.code4GExpert, "20");
	}

	private void onInitPage() {
		showRandomLoading();
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		helper.setSync(true);
		helper.setListener(new TaRenErrorCallback(this));
		// The request path comes from a string resource, and the body is built right here by
		// onRefresh.
		helper.post(getResources().getString(R.string.Taren4g_personal), onRefresh(), responseListener);
	}

	/**
	 * 构建请求报文
	 */
	private String onRefresh() {
		JSONObject json = null;
		JSONObject body = new JSONObject();
		try {
			json = new JSONObject();
			json.put("offerId", "4GTarento");
			// If the session holds no currentLoginNumber, org.json removes a key whose value is
			// null, so mobileNo is left out of the body.
			json.put("mobileNo", (String) app.getSession().get("currentLoginNumber"));
			body.put("body", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Example result: {"body":{"offerId":"4GTarento","mobileNo":"<number>"}}.
		return body.toString();
	}

	@Override
	@SuppressLint("NewApi")
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			dismissLoading();
			try {
				// msg.obj is the data object from TaRenResponseHandler; when it is null, optString
				// throws and the catch posts message 1.
				JSONObject obj = (JSONObject) msg.obj;
				rootView.setVisibility(View.VISIBLE);
				String url;
				// Example: a served url of "x?y=1" on a network whose type text contains 4G ends
				// in "x?y=1&terminal4G=1"; on any other network the flag is 0.
				if (NetworkTypeUtil.getNetworkType3(this).contains("4G")) {
					url = "https://portal.example:1443/app/" + obj.optString("url")
							+ "&terminal4G=1";
				} else {
					url = "https://portal.example:1443/app/" + obj.optString("url")
							+ "&terminal4G=0";
				}
				webView.loadUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			}
			dismissLoading();
			break;
		case 1:
			// Message 1 shows the server's text when present, otherwise the generic no-data
			// string.
			if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
				MessageUtil.showToast(this, msg.obj.toString(), 2);
				// Breaking here still reaches the dismissLoading at the end of the method.
				break;
			} else {
				MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
				dismissLoading();
			}
			break;
		case 2:
			// Message 2 opens the Satisfaction screen without parameters.
			FloorNavigator.startActivityByClassName(this, null, Satisfaction.TAG);
			break;
		case 3:
			// msg.obj must hold a numeric code as text; the code is mapped to an activity class
			// name before launching.
			String cName = FloorNavigator.resolveClassNameByCode(Integer.parseInt(msg.obj.toString()));
			FloorNavigator.startActivityByClassName(this, null, cName);
			break;
		case 4:
			try {
				JSONObject obj = new JSONObject((String) msg.obj);
				Map<String, String> map = new HashMap<String, String>();
				// optString returns an empty string for a missing key, so an absent modleType
				// takes this branch, the same as "0".
				if (obj.optString("modleType").equals("0") || obj.optString("modleType").equals("")) {
					// The code field is sent as serviceId here but as pkgCode in the other branch.
					map.put("serviceId", obj.optString("code"));
					map.put("title", obj.optString("title"));
					map.put("iosLink", obj.optString("iosLink"));// ios下载链接
					FloorNavigator.startActivityByClassName(this, map, ServiceBusinessGradeActivity.TAG);
				} else {
					map.put("title", obj.optString("title"));
					map.put("pkgCode", obj.optString("code"));
					FloorNavigator.startActivityByClassName(this, map, ServiceBusinessDetail.CLASS_NAME);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			// Message 5 needs a login; without one, a login prompt is shown instead of opening
			// TogetherShoppingActivity.
			if (isLoggedIn()) {
				String code = (String) msg.obj;
				Map<String, String> params = new HashMap<String, String>();
				params.put("categoryCode", code);
				FloorNavigator.startActivityByClassName(this, params, TogetherShoppingActivity.CLASS_NAME);
			} else {
				showLoginPromptForAction("return_befor_login", 214);
			}
			break;
		case 1001:
			try {
				JSONObject json = new JSONObject((String) msg.obj);
				Map<String, String> map = new HashMap<String, String>();
				map.put("title", json.optString("title"));
				// Message 1001 opens UpGrade4GService, passing only the title from the JSON text
				// in msg.obj.
				FloorNavigator.startActivityByClassName(this, map, UpGrade4GService.CLASS_NAME);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 8208:
			// Session expired: cancel closes this screen and confirm goes to the login screen.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new android.view.View.OnClickListener[] { new TaRenDialogCancelListener(this),
							new TaRenDialogLoginListener(this) });
			dialog.show();
			break;
		default:
			break;
		}
		// Runs after every message.
		dismissLoading();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		app = (ElsaVelApplication) getApplication();
		titleBar = (TitleBar) findViewById(R.id.ta_ren_for_4g_title);
		titleBar.setArrowBackButtonListener(new TaRenBackClickListener(this));

		rootView = (LinearLayout) findViewById(R.id._4g_rootview);
		// Unlike the area screen, the content is shown at once, before any data arrives.
		rootView.setVisibility(View.VISIBLE);

		initWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.ta_ren_for_4g_content_layout);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebViewClient(new TaRenWebClient());
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The chrome client turns page alerts into native dialogs and replaces page titles.
		webView.setWebChromeClient(new TaRenChromeClient());
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		webView.addJavascriptInterface(new JsInterface(), "stub");// ta人

	}

	// 以 "stub" 名称注入页面，不提供任何方法
	class JsInterface {
	}

	/**
	 * Keeps every navigation inside this WebView; loading is shown when a page starts and hidden
	 * when it finishes.
	 */
	class TaRenWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			dismissLoading();
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the url here keeps the link from being handed to
			// another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showRandomLoading();
			super.onPageStarted(view, url, favicon);
		}
	}

	// 网页弹出框
	class TaRenChromeClient extends WebChromeClient {

		/**
		 * Gives TaRenJsConfirmListener the outer activity, so the listener can dismiss the warning
		 * dialog.
		 */
		TaRenFor4G getActivity() {
			return TaRenFor4G.this;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// Returning true tells the WebView the alert is handled here; the page waits until the
			// listener calls result.confirm.
			showWarningWithListener(message, new TaRenJsConfirmListener(this, result));
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Every page title is replaced with the fixed prompt title before the default handling
			// runs.
			title = "温馨提示";// 设置标题
			super.onReceivedTitle(view, title);
		}

	}
}
