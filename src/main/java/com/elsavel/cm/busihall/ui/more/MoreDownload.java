/*
 * Shows a download page in a WebView, with loading started through the activity's message handler
 * rather than directly. onCreate looks up the views and posts message 101 with a 500 ms delay.
 * onMessage turns 101 into loadPage, which shows a loading indicator, configures the WebView and
 * loads a signed URL. PageWebViewClient posts message 0 when a page finishes, and onMessage then
 * dismisses the indicator. The back action steps through the WebView's history before leaving the
 * screen.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

public class MoreDownload extends BaseActivity {

	public static final String CLASS_NAME = MoreDownload.class.getName();
	public static final String ACTIVITY_KEY = CLASS_NAME;
	private RequestHelper requestHelper;
	private HandlerManager handlerManager;
	private HandlerManager.CallbackHandler messageHandler;
	private WebView webView;
	private RelativeLayout failLayout;
	private ImageView failImage;
	private TitleBar titleBar;
	private List<String> urlList = new ArrayList<String>();
	/**
	 * Posted when the built URL fails the network-URL check; onMessage shows a toast and dismisses
	 * the loading indicator.
	 */
	private final int MSG_PAGE_NOT_FOUND = 2456;
	private DownloadListener downloadListener = new MoreDownloadListener(this);
	private View.OnClickListener clickListener = new MoreDownloadBackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_download);
		handlerManager = HandlerManager.getInstance();
		messageHandler = handlerManager.getHandler(this);
		requestHelper = RequestHelper.getInstance();
		onInitPage();
		onRefresh();
		// Loading is deferred: after 500 ms, case 101 in onMessage calls loadPage on the handler's
		// thread.
		messageHandler.sendEmptyMessageDelayed(101, 500);
	}

	public void onRefresh() {
	}

	public void onInitPage() {
		webView = (WebView) findViewById(R.id.webview);
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl_dow);
		failImage = (ImageView) findViewById(R.id.fail_iv_dow);
		titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setArrowBackButtonListener(new MoreDownloadCloseClickListener(this));
	}

	private void loadPage() {
		showRandomLoading();
		// The SecureCode value comes from CommonUtils.buildSignedParams, and posId is sent empty.
		String url = "http://apps.example/mm/sh/index.shtml?SecureCode=" + CommonUtils.buildSignedParams(this) + "&posId=";
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setDownloadListener(downloadListener);
		webView.requestFocus();
		webView.getSettings().setSupportZoom(true);
		webView.setWebViewClient(new PageWebViewClient());
		// URLUtil.isNetworkUrl accepts only http and https URLs; anything else is reported through
		// MSG_PAGE_NOT_FOUND instead of being loaded.
		if (URLUtil.isNetworkUrl(url)) {
			webView.loadUrl(url);
		} else {
			messageHandler.sendEmptyMessage(MSG_PAGE_NOT_FOUND);
		}
	}

	class PageWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded in this same WebView, and returning true marks the navigation
			// as handled here.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Message 0 dismisses the loading indicator. It is sent for every finished page, not
			// only the first.
			messageHandler.sendEmptyMessage(0);
			super.onPageFinished(view, url);
		}
	}

	@Override
	public void finishWithRedirect() {
		// The back arrow first walks back through the WebView history and leaves the screen only
		// when there is none.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.finishWithRedirect();
		}

	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			dismissLoading();
			break;
		case 101:
			loadPage();
			break;
		case MSG_PAGE_NOT_FOUND:
			MessageUtil.showToast(this, "对不起，找不到对应的页面", 2);
			dismissLoading();
			break;
		}
		// Every message reaches the base class after local handling, including codes this switch
		// ignores.
		super.onMessage(msg);
	}
}
