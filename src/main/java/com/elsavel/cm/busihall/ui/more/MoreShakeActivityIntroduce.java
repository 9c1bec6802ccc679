/*
 * Shows a web page in a WebView, with an optional bottom bar and share button. onCreate sets up
 * the title bar first, because onInitPage writes the title from the intent extras. onRefresh then
 * finds the WebView, configures it and loads pageUrl. The url extra replaces the default page,
 * with token appended as a query parameter when present. Page finish and a non-network URL come
 * back through the handler as messages 0 and 2456, and both dismiss the loading indicator.
 */
package com.elsavel.cm.busihall.ui.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

/**
 * @describe [摇一摇的说明页面]
 */
public class MoreShakeActivityIntroduce extends BaseActivity {

	private TitleBar titleBar;
	WebView webView;
	private HandlerManager.CallbackHandler handler;
	private LinearLayout bottomController;
	/**
	 * A non-empty value turns on the bottom bar and the share button in onRefresh.
	 */
	private String shareContent;
	/**
	 * Along with the next* fields below, filled from matching extras only when no value extra is
	 * given.
	 */
	private String nextSuccess;
	private String nextSubTitle;
	private String nextTitle;
	private String nextTips;
	private String nextCategory;
	private String nextType;
	private String nextController;
	/**
	 * Default page, replaced in onInitPage whenever a url extra exists.
	 */
	private String pageUrl = "https://hall.example:1443/cmbh3/html/active/yylgz.html";
	/**
	 * Posted by setupWebView when pageUrl is not a network URL; onMessage matches it by the
	 * literal 2456.
	 */
	private final int pageErrorCode = 2456;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_shake_result_introduce);
		handler = handlerManager.getHandler(this);
		this.initTitleBar();
		onInitPage();
		onRefresh();
	}

	/**
	 * @describe [页面数据初始化]
	 */
	private void onInitPage() {
		// Nothing is read unless the extras contain url, so without it the default page and no
		// title are used.
		Bundle extras = this.getIntent().getExtras();
		String token = null;
		if (extras != null && extras.containsKey("url")) {
			if (extras.containsKey("token"))
				token = extras.getString("token");

			// token is joined with ?token=, so url "a" and token "t" give "a?token=t"; an empty or
			// missing token leaves url as is.
			if (TextUtils.isEmpty(token))
				pageUrl = extras.getString("url");
			else
				pageUrl = extras.getString("url") + "?token=" + token;

			if (extras.containsKey("shareContent")) {
				shareContent = extras.getString("shareContent");
				extras.remove(shareContent);
			}
			// A value extra sets the title directly. Without it a fixed payment title is shown and
			// the next* extras are copied.
			if (extras.containsKey("value")) {
				String value = extras.getString("value");
				titleBar.setTitle(value);
				dismissLoading();
			} else {
				titleBar.setTitle("支付宝支付");
				dismissLoading();
				if (extras.containsKey("nextSuccess")) {
					nextSuccess = extras.getString("nextSuccess");
					extras.remove(nextSuccess);
				}
				if (extras.containsKey("nextSubTitle")) {
					nextSubTitle = extras.getString("nextSubTitle");
					extras.remove(nextSubTitle);
				}
				if (extras.containsKey("nextTitle")) {
					nextTitle = extras.getString("nextTitle");
					extras.remove(nextTitle);
				}
				if (extras.containsKey("nextTips")) {
					nextTips = extras.getString("nextTips");
					extras.remove(nextTips);
				}
				if (extras.containsKey("nextCategory")) {
					nextCategory = extras.getString("nextCategory");
					extras.remove(nextCategory);
				}
				if (extras.containsKey("nextType")) {
					nextType = extras.getString("nextType");
					extras.remove(nextType);
				}
				if (extras.containsKey("nextController")) {
					nextController = extras.getString("nextController");
					extras.remove(nextController);
				}
			}

		}
	}

	/**
	 * @describe [初始化网页和底部控制栏]
	 */
	private void onRefresh() {
		// Must run after onInitPage, since it reads shareContent to decide whether the bottom bar
		// and share button appear.
		webView = (WebView) this.findViewById(R.id.more_shake_webview);
		bottomController = (LinearLayout) this
				.findViewById(R.id.more_introduce_bottom_controller);
		setupWebView();
		if (TextUtils.isEmpty(shareContent)) {
			titleBar.hideRightButton();
			bottomController.setVisibility(View.GONE);
		} else {
			bottomController.setVisibility(View.VISIBLE);
			ImageView backBtn = (ImageView) this
					.findViewById(R.id.more_introduce_bottom_controller_back);
			ImageView refreshBtn = (ImageView) this
					.findViewById(R.id.more_introduce_bottom_controller_refresh);

			backBtn.setOnClickListener(new ShakeIntroBackListener(this));
			refreshBtn.setOnClickListener(new ShakeIntroReloadListener(this));

			titleBar.showRightButton();
			titleBar.setRightButText("分享");
			titleBar.setRightButtonLinstener(new ShakeIntroShareListener(this));
		}

	}

	/**
	 * Shows loading before the load starts. PageWebViewClient.onPageFinished posts message 0 to
	 * dismiss it; a non-network pageUrl posts pageErrorCode instead.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void setupWebView() {
		showRandomLoading();
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.requestFocus();
		// Passing true also deletes the disk cache, so each open fetches the page again.
		webView.clearCache(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级

		webView.setWebViewClient(new PageWebViewClient());
		webView.setWebChromeClient(new JsWebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true); // 支持js
		// Exposes this activity to page scripts under the name given here, with JavaScript enabled
		// just above.
		webView.addJavascriptInterface(this, "rechargeByAlipay");

		if (URLUtil.isNetworkUrl(pageUrl))
			webView.loadUrl(pageUrl);
		else {
			handler.sendEmptyMessage(pageErrorCode);
		}
	}

	private void initTitleBar() {
		titleBar = (TitleBar) this
				.findViewById(R.id.more_shake_result_introduce_titlebar);
		titleBar.setArrowBackButtonListener(new ShakeIntroCloseListener(this));
	}

	/**
	 * @describe [handler消息监听]
	 */
	@Override
	public void onMessage(Message msg) {
		// Handles its two codes, then passes every message on to the base class as well.
		switch (msg.what) {
		case 2456:
			MessageUtil.showToast(this, "对不起，找不到对应的页面",
					2);
			dismissLoading();
			break;
		case 0:
			dismissLoading();
			break;
		default:
			break;
		}
		super.onMessage(msg);
	}

	/**
	 * Returning true from onJsAlert keeps the WebView from showing its own alert. The message goes
	 * to the app's warning dialog, and JsDialogConfirmListener gets the JsResult.
	 */
	class JsWebChromeClient extends WebChromeClient {
		final MoreShakeActivityIntroduce introduce = MoreShakeActivityIntroduce.this;
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) // 显示js弹框
		{
			showWarningWithListener(message, new JsDialogConfirmListener(this,
					result));
			return true;
		}

		@Override
		public void onReceivedTitle(WebView webview, String title) {
			// Every page title is replaced by the fixed text before reaching the base class.
			super.onReceivedTitle(webview, "温馨提示");
		}
	}

	/**
	 * @describe [WebViewClient]
	 */
	class PageWebViewClient extends WebViewClient {

		/**
		 * Every link is loaded inside this same WebView, and returning true stops the default
		 * handling.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			handler.sendEmptyMessage(0);
			super.onPageFinished(view, url);
		}

	}

}
