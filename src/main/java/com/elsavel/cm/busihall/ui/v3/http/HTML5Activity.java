/*
 * Shows a server-chosen web page. onCreate reads the title and activity data from the intent
 * extras, picks a request path from the activity ID, and posts a JSON body to that path through
 * the shared RequestHelper. When MSG_LOAD_SUCCESS is handled, a URL is pulled from the reply and
 * loaded in a WebView. That WebView's JavaScript bridge, alert handling and back buttons are set
 * up before the request goes out. The same handler also serves numbered messages that open native
 * screens, a confirm dialog and a reload.
 */
package com.elsavel.cm.busihall.ui.v3.http;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.net.callback.DataCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.TogetherShoppingActivity;
import com.elsavel.cm.busihall.ui.custom.ConfirmDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.v3.home.DemoJavaScriptInterface;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.ActivityNavigator;
import com.elsavel.cm.busihall.util.AppUtils;
import com.elsavel.cm.busihall.util.request.BusinessRequest;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * html5页面
 * 
 */
public class HTML5Activity extends BaseActivity {
	/**
	 * Fully qualified class name, passed to ActivityNavigator to open this screen.
	 */
	public static final String CLASS_NAME = HTML5Activity.class.getName();
	/**
	 * 页面Title
	 */
	private TitleBar titleBar;
	WebView webView;
	// 页面标题
	private String title;
	// 标签
	private String activityMark;
	// 活动ID
	private String activityId = "";
	// 佣金比例
	private String commissionRatio;
	private RequestHelper requestHelper;
	DataCallback dataCallback;
	/**
	 * Parsed server reply read by the MSG_LOAD_SUCCESS branch; it must be set before that message
	 * is handled.
	 */
	JSONObject response;
	private ElsaVelApplication app;
	/**
	 * Server path chosen in onCreate from activityId and posted to by loadData.
	 */
	private String requestPath;
	// 产品ID
	String offerId;
	// 弹出框
	ConfirmDialog messageDialog;
	// 请求返回
	private final int MSG_LOAD_SUCCESS = 1000;
	/**
	 * No action is taken for this code.
	 */
	private final int MSG_LOAD_FAILED = 1001;
	// 重新加载
	private final int MSG_RELOAD = 8193;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html5);
		requestHelper = RequestHelper.getInstance();
		dataCallback = HttpClientFactory.create(this);
		// app must be set before loadData, because buildRequestBody reads the login number from
		// its cache.
		app = (ElsaVelApplication) getApplication();
		// 获取拼接参数
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("title")) {
			title = bundle.getString("title");
			bundle.remove("title");
		}
		if (bundle != null && bundle.containsKey("id")) {
			activityId = bundle.getString("id");
			bundle.remove("id");
		}
		if (bundle != null && bundle.containsKey("activityMark")) {
			activityMark = bundle.getString("activityMark");
			bundle.remove("activityMark");
		}
		if (bundle != null && bundle.containsKey("yjbl")) {
			commissionRatio = bundle.getString("yjbl");
			bundle.remove("yjbl");
		}
		// initTitleBar also configures the WebView, so the page view is ready before the request
		// that yields its URL.
		initTitleBar();
		// 获取接口名称
		if (activityId.equals("20000063") || activityId.equals("20000064") || activityId.equals("0")) {
			// 备卡链接
			requestPath = "/ui/prepareCardUrl";
		} else if (activityId.equals("20000065")) {
			// 校验业务开通状态
			requestPath = "/servicedeal/checkBusiStatus";
		} else if (activityId.equals("20000066")) {
			// 订单链接
			requestPath = getResources().getString(R.string.myOrder);
		} else {
			// Any other ID uses the free-login path, including the empty default when the intent
			// carries no id.
			requestPath = "/ui/freeLoginUrl";
		}
		loadData();
	}

	/**
	 * 初始化Title
	 */
	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.activity_html5_title);
		titleBar.setTitle(title);
		titleBar.setArrowBackButtonListener(new ArrowBackListener(this));
		titleBar.setHtmlBackListener(new HtmlBackListener(this));
		initWebView();
	}

	/**
	 * 请求服务器加载页面
	 */
	public void loadData() {
		// RequestHelper is a shared instance, so its progress flag, context and state listener are
		// set again before every post.
		requestHelper.setShowProgress(true);
		requestHelper.setContext(this);
		requestHelper.setStateListener(new RequestStateListener(this));
		requestHelper.post(requestPath, buildRequestBody(), new RequestResponseCallback(this));
	}

	/**
	 * 构建请求报文
	 * 
	 * @return 请求报文
	 */
	private String buildRequestBody() {
		// Building the body also shows the loading indicator.
		showLoading();
		JSONObject body = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			// IDs 20000063, 20000064 and 0, the same ones that select the card path, send only the
			// phone number. Other IDs also send the activity fields, which org.json drops from the
			// body when their values are null.
			if (!activityId.equals("20000063") && !activityId.equals("20000064") && !activityId.equals("0")) {
				body.put("id", activityId);// 活动ID
				body.put("activityMark", activityMark);// 活动标签
				body.put("yjbl", commissionRatio);// 活动佣金比例
			}
			// With no cached number the value is null and the key is omitted. For example, ID
			// 20000065 with no activityMark or yjbl gives
			// {"body":{"id":"20000065","mobileNo":...}}.
			body.put("mobileNo", app.getCache().get("currentLoginNumber"));// 手机号码
			// 封装请求
			json.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a JSON error occurs, the partly built object is still returned.
		return json.toString();
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		// 初始化WebView控件
		webView = (WebView) findViewById(R.id.activity_html5_webview);
		// Alerts raised by the page are routed by this client to the activity's own dialog.
		webView.setWebChromeClient(new JsAlertChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置网页的默认编码为UTF-8
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 启用DOM存储
		webView.getSettings().setDomStorageEnabled(true);
		// 页面加载状态监听
		webView.setWebViewClient(new HtmlPageStateClient());
		// 用于JS与Android进行交互
		webView.addJavascriptInterface(new DemoJavaScriptInterface(this, dataCallback, 2001), "stub");
		// 设置WebView自适应页面大小
		webView.getSettings().setUseWideViewPort(true);
		// Together with the wide view port, the page is laid out at its full width and zoomed out
		// to fit the screen.
		webView.getSettings().setLoadWithOverviewMode(true);
		String userAgentString = webView.getSettings().getUserAgentString();
		// Requests from this WebView then carry the app version name after the shsjyyt token.
		userAgentString += " shsjyyt/" + AppUtils.getVersionName(HTML5Activity.this);
		webView.getSettings().setUserAgentString(userAgentString);
	}

	/**
	 * 加载页面或者显示错误信息
	 * 
	 * @param url
	 *            页面地址
	 */
	private void loadUrlOrShowError(String url) {
		// The indicator shown here is hidden again by onPageFinished, or just below for a
		// non-network URL.
		showLoading();
		// 判断URL是否为网址
		if (URLUtil.isNetworkUrl(url)) {
			// isNetworkUrl accepts only http and https URLs; empty or null strings fail and lead
			// to the toast.
			webView.loadUrl(url);
		} else {
			hideLoading();
			// 弹吐司提示
			MessageUtil.showToast(HTML5Activity.this, "对不起，找不到对应的页面", 2);
		}
	}

	@Override
	public void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		switch (msg.what) {
		case 1:
			BusinessRequest requestTask = new BusinessRequest();
			// Runs a BusinessRequest with this screen's activityId and title, passing the handler
			// along with them.
			requestTask.execute(HTML5Activity.this, handler, activityId, title, null, null);
			break;
		case 2:
			// 跳转满意度评价页
			ActivityNavigator.navigate(this, null, Satisfaction.CLASS_NAME);
			break;
		case 3:
			// msg.obj must hold integer text that AppUtils maps to a target class; a non-numeric
			// value makes Integer.parseInt throw.
			ActivityNavigator.navigate(HTML5Activity.this, null, AppUtils.getTargetClassName(Integer.parseInt(msg.obj.toString())));
			break;
		case 4:
			try {
				JSONObject jObject = new JSONObject((String) msg.obj);
				Map<String, String> map = new HashMap<String, String>();
				// Example: {"modleType":"1","code":"P1","title":"T"} opens ServiceBusinessDetail
				// with pkgCode P1. A missing or "0" modleType instead opens the grade screen with
				// serviceId P1.
				if (jObject.optString("modleType").equals("0") || jObject.optString("modleType").equals("")) {
					map.put("serviceId", jObject.optString("code"));
					map.put("title", jObject.optString("title"));
					map.put("iosLink", jObject.optString("iosLink"));
					ActivityNavigator.navigate(this, map, ServiceBusinessGradeActivity.CLASS_NAME);
				} else {
					map.put("title", jObject.optString("title"));
					map.put("pkgCode", jObject.optString("code"));
					ActivityNavigator.navigate(HTML5Activity.this, map, ServiceBusinessDetail.CLASS_NAME);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			// Logged-out users are sent to log in with request code 214 instead of reaching the
			// shopping screen.
			if (HTML5Activity.this.isLoggedIn()) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("categoryCode", (String) msg.obj);
				ActivityNavigator.navigate(HTML5Activity.this, params, TogetherShoppingActivity.CLASS_NAME);
			} else {
				HTML5Activity.this.goLogin("return_befor_login", 214);
			}
			break;
		case MSG_LOAD_SUCCESS:
			// Failure is reported through status.msg. Success is reported through data, whose
			// fields depend on the activity ID.
			if (response.optBoolean("success")) {
				if (activityId.equals("20000066")) {// 订单链接
					loadUrlOrShowError(response.optJSONObject("data").optString("code"));
				} else if (activityId.equals("20000065")) {// 校验业务开通状态
					JSONObject jObject = response.optJSONObject("data");
					if (jObject != null) {
						// A non-empty webUrl is loaded first. Otherwise a non-empty offerId, which
						// is kept in the field, prompts the user to open the service. Failing
						// both, the server's data.message is shown.
						String webUrl = jObject.optString("webUrl");
						offerId = jObject.optString("offerId");
						if (!TextUtils.isEmpty(webUrl)) {
							loadUrlOrShowError(webUrl);
						} else if (!TextUtils.isEmpty(offerId)) {
							// 弹框提示开通业务
							showDialog(HTML5Activity.this, "温馨提示", "请开通\"手机彩票\"业务", new String[] { "确定", "取消" },
									new OpenCardConfirmListener(HTML5Activity.this), new OpenCardCancelListener(HTML5Activity.this));
						} else {
							MessageUtil.showToast(HTML5Activity.this, response.optJSONObject("data").optString("message"), 2);
						}
					}
				} else {
					// Every other ID reads data.webUrl.
					loadUrlOrShowError(response.optJSONObject("data").optString("webUrl"));
				}
			} else {
				MessageUtil.showToast(HTML5Activity.this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;
		case MSG_LOAD_FAILED:
			break;
		case MSG_RELOAD:
			// 重新加载
			reload();
			break;
		case 8208:
			// Button order here is cancel then confirm, the reverse of the other dialog in this
			// class. msg.obj supplies the message text.
			messageDialog = new ConfirmDialog(HTML5Activity.this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new DialogCancelListener(HTML5Activity.this), new DialogConfirmListener(HTML5Activity.this) });
			messageDialog.show();
			break;
		}
	}

	// 处理JS弹框
	class JsAlertChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			HTML5Activity.this.showAlert(message, new JsAlertResultListener(this, result));
			// Returning true tells the WebView the alert is handled here. The JsResult goes to the
			// listener so the dialog can complete it and the page can continue.
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The page's own title is ignored, and a fixed title is passed to the superclass
			// instead.
			super.onReceivedTitle(view, "温馨提示");
		}
	}

	/**
	 * webview client
	 */
	class HtmlPageStateClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			hideLoading();
			super.onPageFinished(view, url);
			// After each load, the web back button is shown only when the WebView has history to
			// return to, and it gets a fresh listener.
			if (webView.canGoBack()) {
				titleBar.setHtmlBackVisible(true);
				titleBar.setHtmlBackListener(new HtmlBackClickListener(this));
			} else {
				titleBar.setHtmlBackVisible(false);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load each link itself, so navigation stays inside
			// this screen.
			return false;
		}

	}
}
