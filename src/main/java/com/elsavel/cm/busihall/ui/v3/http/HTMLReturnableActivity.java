/*
 * Shows a web page inside a WebView, using a title and URL read from the launching intent's
 * extras. onCreate reads those extras and then calls initWebView. initWebView wires the title bar,
 * turns on JavaScript and exposes a script bridge, and loads the URL only if it is a network
 * address; otherwise it shows a toast. PageClient hides the loading indicator when a page finishes
 * and shows the in-page back button only while the WebView has history. handleMessage dispatches
 * on msg.what to send a request, open another screen or refresh.
 */
package com.elsavel.cm.busihall.ui.v3.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavel.cm.busihall.core.handler.UiHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.TogetherShoppingActivity;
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

public class HTMLReturnableActivity extends BaseActivity {
	public static final String TAG = HTMLReturnableActivity.class.getName();

	/**
	 * Handler obtained from HttpClientFactory for this activity; it is also handed to the script
	 * bridge in initWebView.
	 */
	private UiHandler session;
	/**
	 * The msg.what value that handleMessage maps to refresh().
	 */
	private final int refreshWhat = 8193;
	WebView webView; // 网页容器
	private TitleBar titleBar;

	private String title, webUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);

		session = HttpClientFactory.getHandler(this);

		Bundle extras = getIntent().getExtras();
		// Each key is read only when present, so a missing webUrl leaves the field null, and
		// initWebView then shows the read-error toast.
		if (extras != null && extras.containsKey("title")) {
			title = extras.getString("title");
			extras.remove("title");
		}

		if (extras != null && extras.containsKey("webUrl")) {
			webUrl = extras.getString("webUrl");
			extras.remove("webUrl");
		}

		initWebView();

	}

	public void initWebView() {
		titleBar = (TitleBar) findViewById(R.id.activity_intro_title);

		titleBar.setArrowBackButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleBar.setTitle(title);
		// 标题上的返回按钮
		titleBar.setHtmlBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.goBack();
			}
		});

		webView = (WebView) findViewById(R.id.activity_intro_web_view);

		// TextUtils.isEmpty treats both null and "" as empty.
		if (!TextUtils.isEmpty(webUrl)) {
			// The indicator is hidden by PageClient.onPageFinished, or directly in the
			// non-network-URL branch below.
			showLoading();
			webView.setWebChromeClient(new ChromeClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.setWebViewClient(new PageClient());
			// 注入js对象,建立关联关系
			webView.addJavascriptInterface(new DemoJavaScriptInterface(this,
					this.session, 2001), "stub");
			// 为了解决页面宽度不适应的问题
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			String ua = webView.getSettings().getUserAgentString();
			// Appends a fixed token and the app's version name to the WebView's default user
			// agent, so every page request carries the app version.
			webView.getSettings().setUserAgentString(
					ua + " shsjyyt/" + AppUtils.getVersionName((Context) this));
			if (URLUtil.isNetworkUrl(webUrl)) {
				webView.loadUrl(webUrl);
			} else {
				hideLoading();
				MessageUtil.showToast(this, "对不起，找不到对应的页面", 2);
			}
		} else { // 地址为空，页面无法加载
			MessageUtil.showToast(this, "很抱歉，页面读取错误", 2);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
		{
			new BusinessRequest().send(this, baseHandler, "90008", title,
					null, null);
		}
			break;
		case 2:
			ActivityNavigator.open(this, null, Satisfaction.TAG);
			break;
		case 3:
			// msg.obj must print as a decimal integer; anything else makes Integer.parseInt throw
			// NumberFormatException.
			ActivityNavigator.open(this, null,
					AppUtils.getActivityName(Integer.parseInt(msg.obj.toString())));
			break;
		case 4:
			// modleType 不为0也不为""时跳转业务详情页面，否则跳转业务办理界面
			try {
				JSONObject object = new JSONObject((String) msg.obj);
				Map<String, String> params = new HashMap<String, String>();
				// optString returns "" for a missing key, so a missing modleType is handled like
				// "0". For example, {"modleType":"1","code":"A"} opens the detail screen with
				// pkgCode "A".
				if (object.optString("modleType").equals("0")
						|| object.optString("modleType").equals("")) {
					String code = object.optString("code");
					params.put("serviceId", code);
					params.put("title", object.optString("title"));
					params.put("iosLink", object.optString("iosLink"));
					ActivityNavigator.open(this, params,
							ServiceBusinessGradeActivity.TAG);
				} else {
					String pkgCode = object.optString("code");
					params.put("title", object.optString("title"));
					params.put("pkgCode", pkgCode);
					ActivityNavigator.open(this, params, ServiceBusinessDetail.TAG);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			// The return ends handling without navigating; toLogin gets the marker
			// "return_befor_login" and the code 214.
			if (!isLoggedIn()) {
				toLogin("return_befor_login", 214);
				return;
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("categoryCode", (String) msg.obj);
			ActivityNavigator.open(this, params,
					TogetherShoppingActivity.TAG);
			break;
		case refreshWhat:// 处理刷新
			refresh();
			break;
		default:
			break;
		}
	}

	class PageClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs for every finished page, including links followed inside the WebView.
			hideLoading();
			super.onPageFinished(view, url);
			if (webView.canGoBack()) {
				titleBar.setHtmlBackVisible(true);

				titleBar.setHtmlBackListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						webView.goBack();
					}
				});
			} else {
				titleBar.setHtmlBackVisible(false);
			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every clicked link itself, so navigation stays
			// inside this activity.
			return false;
		}
	};

	class ChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String msg,
				JsResult result) {
			// The JsResult goes to JsAlertCallback, and returning true tells the WebView that the
			// app shows the dialog instead of the default one.
			showAlert(msg, new JsAlertCallback(this, result));
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Passes a fixed text to the superclass instead of the page title. The title bar is
			// not touched here and keeps the title from the intent.
			super.onReceivedTitle(view, "温馨提示");
		}
	}
}
