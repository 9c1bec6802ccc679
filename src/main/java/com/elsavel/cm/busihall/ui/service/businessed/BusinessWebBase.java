/*
 * Shared base for the business web pages. It owns a WebView found in whatever view attachView
 * receives, configures it, and renders HTML strings into it. attachView must be called before
 * loadHtml, because webView stays null until initWebView runs. WebPageClient keeps link navigation
 * inside the same WebView and posts message 0 when a page finishes.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.sh.cm.busihall.R;

public abstract class BusinessWebBase extends ServiceBasePage {
	private WebView webView;
	private View view;
	private DownloadListener downloadListener = new BusinessDownloadListener(
			this);// 下载事件监听器

	Context pageContext;
	
	public BusinessWebBase(Context context) {
		super(context);
		this.pageContext=context;
	}

	/**
	 * 将View添加到该Page中并初始化其中的WebView
	 * @param view 页面视图
	 */
	public void attachView(View view) {
		this.view = view;
		initWebView();
	}

	private void initWebView() {
		webView = (WebView) view.findViewById(R.id.service_busi_detail_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		// JavaScript, DOM storage and automatic window opening are switched on; wide viewport plus
		// overview mode fit wide pages to the screen width.
		webSettings.setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setDownloadListener(downloadListener);
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebViewClient(new WebPageClient());
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			hideLoading();
			break;
		default:
			break;
		}
	}

	public void loadHtml(String html) {
		// The argument is rendered as markup, not fetched; subclasses pass their url field here.
		webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
	}

	class WebPageClient extends WebViewClient {
		/**
		 * Message 0 goes back through pageHandler so onMessage hides the loading indicator once the
		 * page is done.
		 */
		public void onPageFinished(WebView arg0, String arg1) {
			pageHandler.sendEmptyMessage(0);
			super.onPageFinished(arg0, arg1);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps links inside this WebView instead of
			// handing them to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
