/*
 * Opens a web page whose address comes from a server lookup. onCreate posts the request, then
 * wires the title bar and finds the WebView. Message 1 in onMessage reads the response field and
 * hands skipUrl to loadPage. loadPage shows a loading indicator, which message 0 from
 * onPageFinished clears, or message 2456 clears when the address is not http or https. The inner
 * clients keep navigation inside the WebView, route JavaScript alerts to the activity's warning
 * dialog and toggle the in-page back button.
 */
package com.elsavel.cm.busihall.ui.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CostShoppingActivity extends BaseActivity {

	public static String CLASS_NAME = CostShoppingActivity.class.getName();
	private TitleBar titleBar;
	private RequestHelper requestHelper;
	private String skipUrl;// 话费购物跳转的url

	WebView webView;
	JSONObject response;

	com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler handler;
	MessageDialog dialog;

	private final int pageNotFoundCode;

	public CostShoppingActivity() {
		pageNotFoundCode = 2456;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cost_shopping);
		requestHelper=RequestHelper.getInstance();
		// loadPage and the WebView client post their messages to this handler, so it must be set
		// before any page loads.
		handler=handlerManager.getHandler(this);
		onInitPage();
		// 初始化
		initTitleBar();
		// 初始化webView
		initWebView();
	}

	public void onInitPage() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new CostShoppingCallback(this));
		// The post is made before initWebView runs; loadPage relies on webView, which is assigned
		// later in onCreate.
		requestHelper.post(getResources().getString(R.string.moreSkipInfo),
				buildRequestBody(), new CostShoppingResponseHandler(this));
	}

	/**
	 * 组装请求参数 moreSkipInfo
	 */
	private String buildRequestBody() {
		showRandomLoading();
		JSONObject data = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// Produces the body {"body":{"name":"hfGouWu"}}; a JSONException only prints a trace,
			// and the partly filled object is still sent.
			body.put("name", "hfGouWu");
			data.put("body", body);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data.toString();
	}

	/**
	 * 初始化控件
	 */
	private void initWebView() {
		webView = (WebView) findViewById(R.id.mailbox_wv);
	}

	/**
	 * 加载WebView
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadPage(String url) {
		showRandomLoading();
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setBlockNetworkImage(false);
		webView.setWebViewClient(new CostShoppingWebViewClient());
		webView.setWebChromeClient(new CostShoppingChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// URLUtil.isNetworkUrl accepts only http and https addresses. An empty skipUrl, which
		// optString returns when the key is missing, takes the 2456 branch and shows the not-found
		// toast.
		if (URLUtil.isNetworkUrl(url)) {
			webView.loadUrl(url);
		} else {
			handler.sendEmptyMessage(2456);
		}

	}

	/**
	 * 初始化TitleBar
	 */
	private void initTitleBar() {
		// 标题
		titleBar = (TitleBar) findViewById(R.id.mailbox_layout_titlebar);
		// 返回
		titleBar.setArrowBackButtonListener(new CostShoppingBackListener(this));
		// 快速回退
		titleBar.setHtmlBackVisible(false);
		titleBar.setHtmlBackListener(new CostShoppingClickListener(this));
	}

	@Override
	public void onMessage(Message msg) {
		// super.onMessage runs after the switch for every code, including codes not listed here.
		switch (msg.what) {

		case 8193:
			// The listeners are paired with the button labels by position: the first with cancel,
			// the second with confirm.
			dialog = new MessageDialog(CostShoppingActivity.this, "温馨提示",
					(String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new CostShoppingCloseListener(this),
							new CostShoppingLoginClickListener(this) });
			dialog.show();
			break;

		case 2456:
			// 加载URL错误
			MessageUtil.showToast(this, "对不起，找不到对应的页面", 2);
			dismissLoading();
			break;

		case 0:
			dismissLoading();
			break;

		case 1:
			// Reads the response field, which may still be empty when message 1 arrives.
			if (response != null && response.optBoolean("success")) {
				skipUrl = response.optJSONObject("data").optString("skipUrl");
				loadPage(skipUrl);
			} else {
				MessageUtil.showToast(this, "请求失败，请重新请求!", 2);
			}
			break;

		}
		super.onMessage(msg);
	}

	class CostShoppingChromeClient extends WebChromeClient {
		final CostShoppingActivity activity = CostShoppingActivity.this;

		/**
		 * 加载网页时的弹窗
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			showWarningWithListener(message,
					new CostShoppingJsConfirmListener(this, result));
			// Returning true tells the WebView that the alert is handled here. The page waits
			// until the JsResult passed to the listener is confirmed or cancelled.
			return true;
		}

		/**
		 * 更改网页窗口标题
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, "温馨提示");
		}
	}

	class CostShoppingWebViewClient extends WebViewClient {
		final CostShoppingActivity activity = CostShoppingActivity.this;

		/**
		 * 加载完成后的操作
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// Message 0 clears the loading indicator. The back button is then refreshed from the
			// WebView's history, and a new retry listener is installed whenever history exists.
			handler.sendEmptyMessage(0);
			super.onPageFinished(view, url);
			if (webView.canGoBack()) {
				titleBar.setHtmlBackVisible(true);
				titleBar.setHtmlBackListener(new CostShoppingRetryListener(this));
			} else {
				titleBar.setHtmlBackVisible(false);
			}
		}

		/**
		 * 跳转url在当前WebView中加载
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads each clicked link into this same WebView and returns true, so no other app
			// handles the navigation.
			view.loadUrl(url);
			return true;
		}
	}

}
