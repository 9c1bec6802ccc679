/*
 * Hosts one web page whose address and title arrive as intent extras, inside a WebView with
 * JavaScript and DOM storage enabled. onCreate reads the extras, then onInitPage sets up the title
 * bar and configures the WebView. It loads the URL only when it is a network URL and otherwise
 * shows a toast. A CallbackHandler obtained for this activity is handed to a JavaScript bridge
 * registered as "stub", and onMessage maps message codes onto sharing, rating, navigation,
 * business handling, login-gated shopping, payment and closing. The two inner clients end the
 * loading indicator, keep link navigation inside the view, and handle script alerts and
 * certificate errors.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.TogetherShoppingActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.share.ShareData;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HTMLActivity extends BaseActivity {

	private String webUrl;

	TitleBar titleBar;

	WebView webView;

	private String title;

	/**
	 * Obtained from handlerManager in onCreate before onInitPage runs, because the bridge created
	 * there is given this handler.
	 */
	private CallbackHandler handler;

	public static final String TAG=HTMLActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);

		handler=handlerManager.getHandler(this);

		// Each key is read only when present, so a missing extra leaves its field null. A null or
		// empty webUrl later produces the error toast instead of a load.
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null&&bundle.containsKey("title")){
			title=bundle.getString("title");
			bundle.remove("title");
		}
		if(bundle!=null&&bundle.containsKey("webUrl")){
			webUrl = bundle.getString("webUrl");
			bundle.remove("webUrl");

		}

		onInitPage();
	}


	public void onInitPage() {

		titleBar = (TitleBar) findViewById(R.id.activity_intro_title);
		titleBar.setArrowBackButtonListener(new HtmlBackClickListener(this));
		titleBar.setTitle(title);
		titleBar.setHtmlBackVisible(false);
		titleBar.setHtmlBackListener(new HtmlCloseListener(HTMLActivity.this));

		webView = (WebView) this.findViewById(R.id.activity_intro_web_view);

		if(!TextUtils.isEmpty(webUrl)){
			// The indicator is dismissed in PageWebViewClient.onPageFinished, or right away below
			// when the URL is rejected.
			showRandomLoading();

			webView.setWebChromeClient(new JsAlertChromeClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.setWebViewClient(new PageWebViewClient());
			webView.getSettings().setDomStorageEnabled(true);
			webView.addJavascriptInterface(new DemoJavaScriptInterface(this,handler,2001),"stub");
			// Together these make the page honor its viewport meta tag and start zoomed out to fit
			// the screen width.
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);

			// Appends an app marker and version to the WebView's default agent, e.g. the default
			// string followed by " shsjyyt/" and the version, so pages can tell they run inside
			// the app.
			String userAgentStr = webView.getSettings().getUserAgentString();
			webView.getSettings().setUserAgentString(userAgentStr + " shsjyyt/"
					+ CommonUtils.getAppVersion(this));  // UA添加应用标识
			// URLUtil.isNetworkUrl accepts only http and https addresses. A file: address or a
			// bare path, for example, falls through to the not-found toast.
			if(URLUtil.isNetworkUrl(webUrl)){
				webView.loadUrl(webUrl);

			}else{
				dismissLoading();
				MessageUtil.showToast(this, "对不起，找不到对应的页面", 2);
			}
		}else{

			MessageUtil.showToast(this, "很抱歉，页面读取错误", 2);
		}
	}

	@Override
	public void onMessage(Message message) {
		super.onMessage(message);
		switch (message.what) {
		case 1:
			//点击分享
			new ShareData().shareWithDefaults(this, "", title, null, null);

			break;

		case 2:

			//点击评价
			FloorNavigator.startActivityByClassName(this, null, Satisfaction.TAG);
			break;
		case 3:
			//按编码打开对应页面
			FloorNavigator.startActivityByClassName(this, null, FloorNavigator.resolveClassNameByCode(Integer.parseInt(message.obj.toString())));

			break;
		case 4:
			// 办理业务
			try {
				JSONObject json = new JSONObject((String) message.obj);
				Map<String, String> extra = new HashMap<String, String>();

				// optString yields "" for a missing key. So {"code":"A1"} opens
				// ServiceBusinessGradeActivity with serviceId A1, while
				// {"modleType":"1","code":"A1"} opens ServiceBusinessDetail with pkgCode A1.
				// Malformed JSON is only printed and no page opens.
				if (json.optString("modleType").equals("0")
						|| json.optString("modleType").equals("")) {// modleType为0或空
					extra.put("serviceId", json.optString("code"));
					extra.put("title", json.optString("title"));
					extra.put("iosLink", json.optString("iosLink"));
					FloorNavigator.startActivityByClassName(this, extra, ServiceBusinessGradeActivity.TAG);
				} else {// 其他modleType，跳转详情页
					extra.put("title", json.optString("title"));
					extra.put("pkgCode", json.optString("code")); 
					FloorNavigator.startActivityByClassName(this, extra, ServiceBusinessDetail.CLASS_NAME);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			// Shopping needs a signed-in user. Otherwise a login prompt is shown with the given
			// action key and request code, and no navigation happens.
			if(isLoggedIn()){
				Map<String,String> extra=new HashMap<String, String>();
				extra.put("categoryCode",(String) message.obj);
				FloorNavigator.startActivityByClassName(this, extra, TogetherShoppingActivity.CLASS_NAME);
			}else{
				showLoginPromptForAction("return_befor_login",214);
			}
			break;
		case 6:
			// Starts a bound quick-pay request, passing message.obj as its string argument, an
			// empty info bean and request code 2184.
			UmpPayInfoBean bean=new UmpPayInfoBean();
			UmpayQuickPay.requestPayWithBind(this,(String)message.obj,null,null,null,bean,2184);
			break;
		case 8193:
			finishWithRedirect();
			break;
		default:
			break;
		}
	}



	class JsAlertChromeClient extends WebChromeClient{
		final HTMLActivity activity = HTMLActivity.this;
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {

			// Returning true tells the WebView the alert is handled here. The JsResult goes to the
			// listener, and the page's script stays blocked until that result is confirmed or
			// cancelled.
			showWarningWithListener(message,new HtmlJsConfirmListener(this,result));
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The page's own title is discarded and the fixed prompt text goes to the base class;
			// the title bar keeps the title from the intent.
			super.onReceivedTitle(view, "温馨提示");
		}
	}


	class PageWebViewClient extends WebViewClient{

		@Override
		public void onPageFinished(WebView view, String url) {
			dismissLoading();
			super.onPageFinished(view, url);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every clicked link itself rather than handing
			// it to another app.
			return false;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling aborts the request on any certificate error instead of proceeding.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		}



	}

}
