/*
 * Shows a mail page inside a WebView after asking the server for its address. onCreate configures
 * the WebView, wires the title bar and posts a request; the request body carries the session's
 * login number when the user is logged in. Message 1 in onMessage validates the response field and
 * loads data.webUrl. Message 8193 opens a cancel/confirm dialog. The WebView client dismisses
 * loading after each finished page and shows the in-page back button only while history exists.
 */
package com.elsavel.cm.busihall.ui.more;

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

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MailboxActivity extends BaseActivity {

	public static String CLASS_NAME = MailboxActivity.class.getName();// 类名

	private TitleBar titleBar;
	private RequestHelper requestHelper;
	WebView webView;
	JSONObject response;
	private ElsaVelApplication application;
	String loadingTag = "";
	String currentUrl = "";
	String lastUrl = "";

	MessageDialog dialog;
	CallbackHandler handler;

	private String currentNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mailbox);
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		application = (ElsaVelApplication) getApplication();

		// 初始化 标题栏
		titleBar = (TitleBar) findViewById(R.id.mailbox_layout_titlebar);
		// 初始化控件
		webView = (WebView) findViewById(R.id.mailbox_wv);

		// initWebView must run before onInitPage, so the clients and settings are in place when
		// message 1 starts loading a page.
		initWebView(webView);

		// 设置返回页面
		titleBar.setArrowBackButtonListener(new MailboxLogoutClickListener(this));
		titleBar.setHtmlBackListener(new MailboxRetryListener(this));

		// 初始化页面数据
		onInitPage();

	}

	/**
	 * Returns the text between the first "sid=" and the first "&", so "...?sid=abc123&t=1" gives
	 * "abc123". A null url, a missing "&", or an "&" before "sid=" makes substring throw; the
	 * exception is caught and the empty string is returned.
	 */
	final String extractSid(String url) {
		String sid = "";
		try {
			sid = url.substring(url.indexOf("sid=") + 4, url.indexOf("&"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sid;
	}

	/**
	 * 初始化界面，请求数据
	 */
	public void onInitPage() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new MailboxDoneCallback(this));
		requestHelper.post(getResources().getString(R.string.getLink),
				buildRequestBody(), new MailboxResponseHandler(this));
	}

	/**
	 * 组装请求参数 邮箱地址 getLink
	 */
	private String buildRequestBody() {
		showRandomLoading();
		JSONObject data = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// The mobile number is read from the application session's "currentLoginNumber" entry
			// and kept in currentNumber.
			if (isLoggedIn()) {
				currentNumber = (String) application.getSession().get("currentLoginNumber");
				body.put("mobileNo", currentNumber);
			} else {
				body.put("", "");
			}
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data.toString();
	}

	/**
	 * 初始化webView
	 */
	private void initWebView(WebView v) {
		v.setWebChromeClient(new MailboxChromeClient());
		v.getSettings().setJavaScriptEnabled(true);
		v.getSettings().setDefaultTextEncodingName("UTF-8");
		v.getSettings().setDomStorageEnabled(true);
		v.setWebViewClient(new MailboxWebViewClient());
		v.getSettings().setUseWideViewPort(true);
		v.getSettings().setLoadWithOverviewMode(true);

		// Appends a space, the token shsjyyt/ and the app version to the existing user agent, so
		// every request from this WebView carries the version.
		String oldagent = v.getSettings().getUserAgentString();
		String newagent = oldagent + " shsjyyt/"
				+ CommonUtils.getAppVersion((Context) MailboxActivity.this);
		v.getSettings().setUserAgentString(newagent);
	}

	@Override
	public void onMessage(Message msg) {
		// Base handling runs before the switch, for every message code.
		super.onMessage(msg);
		switch (msg.what) {
		// 跳转登录
		case 8193:
			dialog = new MessageDialog(
					com.elsavel.cm.busihall.ui.more.MailboxActivity.this,
					"温馨提示",
					(String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new MailboxDismissFinishListener(this),
							new MailboxLoginClickListener(this) });
			dialog.show();
			break;

		case 1:
			// There are three outcomes. Success with an http or https webUrl loads it. Success
			// with an empty or non-network webUrl shows an error toast. Failure shows status.msg
			// from the response, or a generic toast when response is null.
			if (response != null && response.optBoolean("success")) {
				if (!TextUtils.isEmpty(response.optJSONObject("data").optString(
						"webUrl"))) {
					showRandomLoading();
					if (URLUtil.isNetworkUrl(response.optJSONObject("data")
							.optString("webUrl"))) {
						webView.loadUrl(response.optJSONObject("data").optString(
								"webUrl"));
						lastUrl = webView.getUrl();
					} else {
						MessageUtil
						.showToast(this, "对不起，找不到对应的页面", 2);
					}
				} else {
					MessageUtil.showToast(this, "很抱歉，页面读取错误", 2);
				}
			} else if (response != null) {
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), 2);
			} else {
				MessageUtil.showToast(this, "很抱歉，页面读取错误", 2);
			}
			break;

		}
	}

	/**
	 * webView的辅助类
	 */
	class MailboxWebViewClient extends WebViewClient {
		final MailboxActivity activity = MailboxActivity.this;

		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after every finished page, so the back button follows the history after each
			// navigation.
			dismissLoading();
			super.onPageFinished(view, url);
			if (view.canGoBack()) {
				titleBar.setHtmlBackVisible(true);
				titleBar.setHtmlBackListener(new MailboxErrorRetryListener(this));
			} else {
				titleBar.setHtmlBackVisible(false);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load the link itself, in this same view.
			return false;
		}

	}

	/**
	 * WebChromeClient的辅助类
	 */
	class MailboxChromeClient extends WebChromeClient {
		final MailboxActivity activity = MailboxActivity.this;

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Returning true claims the alert; the JsResult goes to the listener, so the page
			// resumes once the dialog is answered.
			showWarningWithListener(message, new MailboxJsConfirmListener(this, result));
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Every page title is replaced with the fixed prompt text before it reaches the base
			// class.
			super.onReceivedTitle(view, "温馨提示");
		}

	}
}
