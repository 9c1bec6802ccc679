/*
 * Loads a web page whose URL and title come from the intent extras, in a WebView with JavaScript,
 * a JavaScript bridge and in-app alert dialogs. Unlike HTML5Activity, it makes no server request.
 * The WebView is configured and loaded only when a URL was given. The same numbered messages open
 * native screens or trigger a reload.
 */
package com.elsavel.cm.busihall.ui.v3.http;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavel.cm.busihall.net.callback.DataCallback;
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

/**
 * 加载指定网址的H5页面
 **/
public class HTMLActivity extends BaseActivity {
	/**
	 * Fully qualified class name used with ActivityNavigator.
	 */
	public static final String CLASS_NAME = HTMLActivity.class.getName();
	/**
	 * 页面Title
	 */
	private TitleBar titleBar;
	WebView webView;
	private String title;
	private String webUrl;
	private DataCallback dataCallback;
	/**
	 * Message code that triggers reload().
	 */
	private final int MSG_RELOAD = 8193;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);
		dataCallback = HttpClientFactory.create(this);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("title")) {
			title = bundle.getString("title");
			bundle.remove("title");
		}

		if (bundle != null && bundle.containsKey("webUrl")) {
			webUrl = bundle.getString("webUrl");
			bundle.remove("webUrl");
		}

		initViews();
	}

	public void initViews() {

		titleBar = (TitleBar) findViewById(R.id.activity_intro_title);
		// The back and page-back listeners are set even when no URL is given, so the screen can
		// still be left.
		titleBar.setArrowBackButtonListener(new HtmlPageArrowBackListener(this));
		titleBar.setTitle(title);
		// 添加上一页，点击监听器
		titleBar.setHtmlBackListener(new HtmlPageBackListener(this));
		webView = (WebView) findViewById(R.id.activity_intro_web_view);
		// With a null or empty URL the WebView is left unconfigured and only an error toast is
		// shown. Otherwise the loading indicator shown next is hidden by onPageFinished, or below
		// for a non-network URL.
		if (!TextUtils.isEmpty(webUrl)) {
			// 加载网页
			showLoading();
			webView.setWebChromeClient(new AlertChromeClient());
			webView.getSettings().setJavaScriptEnabled(true);
			// 设置网页的默认编码为UTF-8
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.setWebViewClient(new PageStateClient());
			// 用于JS与Android进行交互
			webView.addJavascriptInterface(new DemoJavaScriptInterface(this, dataCallback, 2001), "stub");
			// 设置WebView自适应页面大小
			webView.getSettings().setUseWideViewPort(true);
			// The wide view port plus overview mode lays the page out at full width, zoomed out to
			// fit.
			webView.getSettings().setLoadWithOverviewMode(true);
			String userAgentString = webView.getSettings().getUserAgentString();
			// Requests from this WebView carry the app version name after the shsjyyt token.
			userAgentString += " shsjyyt/" + AppUtils.getVersionName(HTMLActivity.this);
			webView.getSettings().setUserAgentString(userAgentString);
			// 判断URL是否为网址
			if (URLUtil.isNetworkUrl(webUrl)) {
				// Only http and https URLs reach this call; anything else gets a toast instead.
				webView.loadUrl(webUrl);
			} else {
				hideLoading();
				// 弹吐司提示
				MessageUtil.showToast(HTMLActivity.this, "对不起，找不到对应的页面", 2);
			}
		} else {// 页面读取错误
			// 弹吐司提示
			MessageUtil.showToast(HTMLActivity.this, "很抱歉，页面读取错误", 2);
		}

	}

	@Override
	public void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		
		switch (msg.what) {
		case 1:
			BusinessRequest requestTask = new BusinessRequest();
			// Unlike HTML5Activity, the business request uses the fixed code 90008 together with
			// this page's title.
			requestTask.execute(HTMLActivity.this, handler, "90008", title, null, null);
			break;
		case 2://跳转满意度评价页
			ActivityNavigator.navigate(this, null, Satisfaction.CLASS_NAME);
			break;
		case 3:
			// msg.obj must hold integer text; otherwise Integer.parseInt throws.
			ActivityNavigator.navigate(HTMLActivity.this, null, AppUtils.getTargetClassName(Integer.parseInt(msg.obj.toString())));
			break;
		case 4:
			JSONObject jObject;
			try {
				jObject = new JSONObject((String) msg.obj);
				Map<String, String> map = new HashMap<String, String>();
				// A missing or "0" modleType opens the grade screen keyed by serviceId; any other
				// value opens the detail screen keyed by pkgCode. Both take the JSON code as the
				// key's value.
				if (jObject.optString("modleType").equals("0") || jObject.optString("modleType").equals("")) {
					map.put("serviceId", jObject.optString("code"));
					map.put("title", jObject.optString("title"));
					map.put("iosLink", jObject.optString("iosLink"));
					ActivityNavigator.navigate(this, map, ServiceBusinessGradeActivity.CLASS_NAME);
				} else {
					map.put("title", jObject.optString("title"));
					map.put("pkgCode", jObject.optString("code"));
					ActivityNavigator.navigate(HTMLActivity.this, map, ServiceBusinessDetail.CLASS_NAME);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			if (HTMLActivity.this.isLoggedIn()) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("categoryCode", (String) msg.obj);
				ActivityNavigator.navigate(HTMLActivity.this, params, TogetherShoppingActivity.CLASS_NAME);
			} else {
				// Without a login the user is sent to log in with request code 214.
				HTMLActivity.this.goLogin("return_befor_login", 214);
			}
			break;
		case MSG_RELOAD:// 重新加载
			reload();
			break;
		}
	}

	// 处理JS弹框
	class AlertChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// The alert is shown as an app dialog, and the JsResult is handed to the listener so
			// it can be finished.
			HTMLActivity.this.showAlert(message, new HtmlPageJsAlertListener(this, result));
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// A fixed title replaces the page's own title.
			super.onReceivedTitle(view, "温馨提示");
		}
	}

	/**
	 * webview client
	 */
	class PageStateClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			hideLoading();
			super.onPageFinished(view, url);
			// The web back button appears only when the WebView history allows going back, and
			// each load sets a fresh listener.
			if (webView.canGoBack()) {
				titleBar.setHtmlBackVisible(true);
				titleBar.setHtmlBackListener(new HtmlPageBackClickListener(this));
			} else {
				titleBar.setHtmlBackVisible(false);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false keeps all link navigation inside this WebView.
			return false;
		}

	}
}
