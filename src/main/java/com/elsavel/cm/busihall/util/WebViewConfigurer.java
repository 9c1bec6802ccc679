/*
 * Prepares a WebView for web pages. It turns on JavaScript, DOM storage, databases and
 * geolocation, and exposes a DemoJavaScriptInterface to scripts. It tags the user agent with the
 * app version, sends downloads to outside apps, and installs the caller's clients.
 */
package com.elsavel.cm.busihall.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.v3.home.DemoJavaScriptInterface;

public class WebViewConfigurer {

	@SuppressWarnings("deprecation")
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	public void configure(Context context, WebView webView,
			HandlerManager.CallbackHandler callbackHandler, int type,
			WebChromeClient webChromeClient, WebViewClient webViewClient) {
		// 设置支持js
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");// 防止网页数据乱码
		settings.setDomStorageEnabled(true);// 允许H5使用localStorage属性
		// 给WebView动态添加javascript方法
		DemoJavaScriptInterface djsi = new DemoJavaScriptInterface(context,
				callbackHandler, type);
		djsi.setWebView(webView);

		// Page scripts reach the interface as a global object named stub.
		webView.addJavascriptInterface(djsi, "stub");

		settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放,
		settings.setLoadWithOverviewMode(true);

		String userAgent = settings.getUserAgentString();
		// Appends a space, the token shsjyyt/ and the result of CommonUtils.getAppVersion, so each
		// request's user agent carries the app version.
		settings.setUserAgentString(userAgent + " shsjyyt/"
				+ CommonUtils.getAppVersion(context));

		webView.setDownloadListener(new DownloadStarter(context));

		settings.setDatabaseEnabled(true);
		// getDir creates the private "database" directory if it is absent, and geolocation data is
		// kept there.
		settings.setGeolocationDatabasePath(context
				.getApplicationContext().getDir("database", Context.MODE_PRIVATE)
				.getPath());
		settings.setGeolocationEnabled(true);
		// The caller's clients are set last and replace any the WebView already had.
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(webViewClient);
	}

	private class DownloadStarter implements DownloadListener {
		private Context context;

		public DownloadStarter(Context context) {
			this.context = context;
		}

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Every download link is opened with ACTION_VIEW, so the system picks an app such as a
			// browser to fetch it; the WebView itself downloads nothing.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
	}
}
