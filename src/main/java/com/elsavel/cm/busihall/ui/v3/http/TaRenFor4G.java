/*
 * Requests a personal 4G page address for the logged-in number, then shows that page in a WebView
 * with a JavaScript bridge. onCreate gets the handler, builds the views and WebView, and then
 * posts the request. TaRenResponseHandler turns the reply into handler messages, and in case 0
 * onMessage builds the full URL, records its host and loads it. Links to that host stay in the
 * WebView, and other links go to an outside app. onMessage also maps bridge and error codes to
 * toasts, navigation or a session-expiry dialog.
 */
package com.elsavel.cm.busihall.ui.v3.http;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.elsavel.cm.busihall.ui._4g.UpGrade4GService;
import com.elsavel.cm.busihall.ui.activities.TogetherShoppingActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.v3.home.DemoJavaScriptInterface;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.NetworkTypeUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaRenFor4G extends BaseActivity implements MessageCallback {
	/**类名**/
	public static final String className  = TaRenFor4G.class.getName();
	private ElsaVelApplication application;
	/**titleBar**/
	private TitleBar titleBar;
	private LinearLayout rootView;
	/**WebView**/
	WebView webView;
	/**dialog**/
	MessageDialog dialog;
	/**
	 * The response, error and dialog listener classes read this to post into onMessage.
	 */
	HandlerManager.CallbackHandler handler;
	/**
	 * Host of the page loaded in case 0. It is null until then, so any link followed before that
	 * leaves the WebView.
	 */
	private String pageHost;
	/**
	 * Parses the request reply and posts code 0, 1 or 8208 to handler.
	 */
	private ResultCallback responseListener = new TaRenResponseHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ta_ren_for_4g_layout);
		// handler must exist before initViews, which passes it to the JavaScript bridge, and
		// before the request, whose callbacks post to it.
		handler = handlerManager.getHandler(this);
		initViews();
		this.onInitPage();
		WebtrendsUtil.logPageView(WebtrendsUtil.code4GExpert, "20");
	}
	private void onInitPage() {
		// The loading indicator shown here is dismissed by onMessage once the reply or error is
		// handled.
		showRandomLoading();
		// The helper is configured right before post: errors go to TaRenErrorCallback and replies
		// go to responseListener.
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.init(this);
		requestHelper.setSync(true);
		requestHelper.setListener(new TaRenErrorCallback(this));
		requestHelper.post(getResources().getString(R.string.Taren4g_personal),onRefresh(),responseListener);
	}
	/**构建请求参数*/
	private String onRefresh() {
		JSONObject body = new JSONObject();
		JSONObject root = new JSONObject();
		try {
			body.put("offerId", "4GTarento");
			body.put("mobileNo",(String)application.getSession().get("currentLoginNumber"));
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			dismissLoading();
			try {
				JSONObject jsonObject = (JSONObject) msg.obj;
				rootView.setVisibility(View.VISIBLE);
				// Appends the server-relative url to the fixed base, with terminal4G=1 when the
				// network type contains 4G, else 0. For example, "p.jsp?a=1" off 4G gives base +
				// "p.jsp?a=1&terminal4G=0". The & only forms a valid query when the url already
				// has one.
				String tempUrl = NetworkTypeUtil.getNetworkType3(this).contains("4G") ? "https://mobile-hall.example:1443/cmbh3/"+jsonObject.optString("url")+"&terminal4G=1" :"https://mobile-hall.example:1443/cmbh3/"+jsonObject.optString("url")+"&terminal4G=0";
				// Records the host so shouldOverrideUrlLoading can tell same-host links from
				// outside ones.
				pageHost = Uri.parse(tempUrl).getHost();
				webView.loadUrl(tempUrl);
			} catch (Exception e) {
			    e.printStackTrace();
				// A bad cast or missing data re-posts code 1 with no object, which shows the
				// no-data toast.
				handler.sendEmptyMessage(1);
			}
			dismissLoading();
			break;
		case 1:
		    // Shows the server message when present. This path breaks, so the dismissLoading after
		    // the switch still runs.
		    if(msg.obj!=null&&!TextUtils.isEmpty(msg.obj.toString())){
				MessageUtil.showToast(this, msg.obj.toString(), 2);
				break;
			}
			 MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			 dismissLoading();
			break;
		case 2:
			FloorNavigator.startActivityByClassName(TaRenFor4G.this, null, Satisfaction.TAG);
			break;
		case 3:// 跳转到各种入口
			FloorNavigator.startActivityByClassName(TaRenFor4G.this, null,
					CommonUtils.getActivityNameByCode(Integer.parseInt(msg.obj.toString())));
			break;
		case 4:
			try {
			    Map<String,String> p = new HashMap<String,String>();
				JSONObject jsonObject = new JSONObject((String) msg.obj);
				// Any modleType other than "0" or empty opens the package detail screen by
				// pkgCode. "0" or a missing field opens the grade screen by serviceId.
				if (!jsonObject.optString("modleType").equals("0") && !jsonObject.optString("modleType").equals("")) {
					p.put("title", jsonObject.optString("title"));
					p.put("pkgCode", jsonObject.optString("code"));
					FloorNavigator.startActivityByClassName(this, p, ServiceBusinessDetail.CLASS_NAME);
				} else {
					p.put("serviceId", jsonObject.optString("code"));
					p.put("title", jsonObject.optString("title"));
					p.put("iosLink", jsonObject.optString("iosLink"));
					FloorNavigator.startActivityByClassName(this, p, ServiceBusinessGradeActivity.TAG);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5: // 公共跳转
			// A logged-out user gets a login prompt with the action code instead of navigation.
			if (isLoggedIn()) {
				Map<String,String> p = new HashMap<String,String>();
				p.put("categoryCode", (String) msg.obj);
				FloorNavigator.startActivityByClassName(TaRenFor4G.this, p, TogetherShoppingActivity.CLASS_NAME);
				
			} else {
				showLoginPromptForAction("return_befor_login", 214);
			}
			break;
		case 1001: // 办理入口
			try {
				JSONObject obj = new JSONObject((String) msg.obj);
				Map<String,String> p = new HashMap<String,String>();
				p.put("title", obj.optString("title"));
				FloorNavigator.startActivityByClassName(TaRenFor4G.this, p, UpGrade4GService.CLASS_NAME);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 8208:
			// Session-expiry dialog. The first button closes this screen, and the second opens
			// LoginActivityWithShortMessage and closes this one.
			dialog = new MessageDialog(this, "温馨提示", (String)msg.obj, new String[]{"取消","确定"}, new View.OnClickListener[]{new TaRenDialogDismissListener(this),new TaRenLoginClickListener(this)});
		    dialog.show();
			break;
		}
		dismissLoading();
	}

	/**初始化控件*/
	private void initViews() {
		application = (ElsaVelApplication)getApplication();
		/**初始化控件*/
		titleBar = (TitleBar)findViewById(R.id.ta_ren_for_4g_title);
		titleBar.setArrowBackButtonListener(new TaRenBackClickListener(this));
		rootView = (LinearLayout) this.findViewById(R.id._4g_rootview);
		rootView.setVisibility(View.VISIBLE);
		this.initWebView();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		/**初始化WebView控件*/
		webView = (WebView)this.findViewById(R.id.ta_ren_for_4g_content_layout);
		// JavaScript and script-opened windows are enabled for the page and the bridge below.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebViewClient(new TaRenWebViewClient());
		/**设置缓存模式*/
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new TaRenWebChromeClient());
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// The bridge receives handler here, which is why onCreate sets handler before initViews.
		webView.addJavascriptInterface(new DemoJavaScriptInterface(this,handler,2001), "stub");
		
		// A wide viewport with overview mode fits the page width to the screen.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		String agent = webView.getSettings().getUserAgentString();
		// Extends the default user agent, for example "<default> shsjyyt/<app version>".
		webView.getSettings().setUserAgentString(agent + " shsjyyt/" + CommonUtils.getAppVersion(this));
	}
	
	/**
	 * Routes links by host and ties the loading indicator to page loads.
	 */
	class TaRenWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A link whose host matches pageHost, ignoring case, loads in this WebView. Any other
			// link, including one with no host, goes out through ACTION_VIEW. Returning true means
			// the WebView never follows a link on its own.
			String host = Uri.parse(url).getHost();
			if (host != null && host.equalsIgnoreCase(pageHost)) {
				view.loadUrl(url);
			} else {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// Dismisses the indicator shown in onPageStarted.
			dismissLoading();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showRandomLoading();
			super.onPageStarted(view, url, favicon);
		}
	}
	
	class TaRenWebChromeClient extends WebChromeClient {
		/**
		 * Lets TaRenJsAlertConfirmListener reach the outer activity.
		 */
		TaRenFor4G getActivity() {
			return TaRenFor4G.this;
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// Shows the alert in the app's warning dialog. Returning true marks it as handled
			// until the listener confirms result.
			showWarningWithListener(message, new TaRenJsAlertConfirmListener(this, result));
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Passes a fixed title instead of the page's own title.
			super.onReceivedTitle(view, "温馨提示");
		}
	}
}
