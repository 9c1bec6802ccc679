/*
 * Shows a recharge flow in a WebView. The constructor inflates the layout, configures the WebView
 * and posts the body from buildLoginParams to /ui/freeLoginUrl, and the answer returns to
 * onMessage as message 8193. When status.code is 0, data.webUrl is loaded, and a URL starting with
 * "?" is first completed with the portal base address. A non-zero code shows the status message,
 * or a default text. loadPage loads only http or https URLs and shows a toast for anything else.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.v3.home.DemoJavaScriptInterface;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class RechargeFlowView extends ServiceBasePage implements View.OnClickListener {
	
	private View rootView;
	private WebView webView;
	private Context pageContext;
	private String currentUrl = "";
	
	
	public RechargeFlowView ( Context context, String id, String activityMark) {
        super( context);
		this.pageContext = context;
        //将布局layout变成View
		rootView = layoutInflater.inflate(R.layout.service_recharge_flow, null);
		bindWebView();
		showLoading();
		//请求免登录网址
		CommonRequester.getInstance().sendPlainRequest("/ui/freeLoginUrl", buildLoginParams(id,activityMark), 8193, pageContext, pageHandler);
	}

	

	@Override
	public void onMessage(Message msg) {
		// The loading indicator is hidden for every message, before the message type is checked.
		hideLoading();
		switch (msg.what) {
		case 8193: {
			JSONObject result = (JSONObject) msg.obj;
			if (result != null) {
				JSONObject data = result.optJSONObject("data");
				JSONObject status = result.optJSONObject("status");
				if (status != null) {
					int code = status.optInt("code");
					if (code == 0) {
						if (data != null) {
							String url = data.optString("webUrl");
							// 相对地址时补全为完整网址
							if(url != null && url.startsWith("?")){
								// For example, a webUrl of "?a=1" becomes the fixed base address
								// followed by "?a=1".
								url = "https://portal.example:1443/h5"+url;
							}
							loadPage(url);
						}
					}
					else{
						MessageUtil.showToast(pageContext, status.optString("msg", "数据获取失败"),  2);
					}
				}
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public View createView() {
		return rootView;
	}

	//findViewById()、WebView设置
	private void bindWebView() {
		webView = (WebView) rootView.findViewById(R.id.service_recharge_flow_webview);
		configureWebView(webView);
	}
	
	//WebView设置
	private void configureWebView( WebView webview) {
		webview.setWebChromeClient(new RechargeChromeClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.getSettings().setDomStorageEnabled(true);
		webview.setWebViewClient(new RechargeWebViewClient());
        // Exposes DemoJavaScriptInterface to page scripts under the JavaScript name stub.
        webview.addJavascriptInterface(new DemoJavaScriptInterface(pageContext,null, 2001),"stub");
        webview.getSettings().setUseWideViewPort(true);  
        webview.getSettings().setLoadWithOverviewMode(true);
        String ua = webview.getSettings().getUserAgentString();  
        // Appends a marker and the app version to the default user agent, so every page request
        // carries the app version.
        webview.getSettings().setUserAgentString(ua+" shsjyyt/"+CommonUtils.getAppVersion(pageContext));  
	}

	class RechargeChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView webView, String title) {
			// Every title the page reports is replaced by the fixed text 温馨提示 before default
			// handling.
			super.onReceivedTitle(webView, "温馨提示");
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Alerts are confirmed at once and true is returned, so no alert dialog appears and
			// the script carries on.
			result.confirm();
			return true;
		}
	}
	
	class RechargeWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
		}
	}
	
	private String buildLoginParams(String id, String activityMark) {
		JSONObject params = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// For ids 20000063, 20000064 and 0 the body carries only mobileNo; any other id also
			// sends id and activityMark.
			if (!"20000063".equals(id)&&!"20000064".equals(id)&&!"0".equals(id)) {
				body.put("id", id);
				body.put("activityMark", activityMark);
			}
			body.put("mobileNo", ((ElsaVelApplication) pageContext.getApplicationContext()).getSession().get("currentLoginNumber"));
			params.put("body", body);
		} catch (JSONException e) {
			// On a JSON error, the stack trace is printed and whatever was built so far is
			// returned, possibly just {}.
			e.printStackTrace();
		}
		return params.toString();
	}

	public void loadPage(String url)  {
		if (URLUtil.isNetworkUrl(url)) {
			webView.loadUrl(url);
		} else {
			MessageUtil.showToast(pageContext, "对不起，找不到对应的页面", 2);
		}
	}
}
