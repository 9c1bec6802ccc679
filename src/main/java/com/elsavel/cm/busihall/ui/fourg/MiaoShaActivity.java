/*
 * Shows a web page for a flash-sale event. onCreate reads the page address and title from the
 * extras, sets up the title bar and WebView, then posts the login number to the miaosha_1120
 * address. When the reply succeeds, onMessage appends the returned "forwardapp" and "forwarduid"
 * values to the address and loads it in the WebView with JavaScript on. JsChromeClient turns page
 * alerts into the activity's warning dialog, and PageWebViewClient keeps link clicks inside the
 * same view and hides the loading indicator when a page finishes. Message 8193 shows a login
 * prompt instead.
 */
package com.elsavel.cm.busihall.ui.fourg;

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
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀活动
 * 
 */
public class MiaoShaActivity extends BaseActivity {
	/** 类名 */
	public static final String CLASS_NAME = MiaoShaActivity.class.getName();
	/** 标识码 */
	private final int REQUEST_CODE = 1000;
	/** title标题 */
	private TitleBar titleBar;
	/** 数据请求 */
	private RequestHelper requestHelper;
	/** handler */
	CallbackHandler handler;
	/** 应用实例 */
	private ElsaVelApplication application;
	/** 手机号码 */
	private String loginNumber;
	/** json */
	JSONObject response;

	/** 秒杀活动页面 */
	private WebView webView;
	/** 秒杀活动title */
	private String title;
	/** 秒杀活动url */
	private String url;
	/** forwardApp */
	private String forwardApp;
	/** forwardUid */
	private String forwardUid;
	/** messageBox */
	MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.miao_sha_activity);

		// A missing "webUrl" leaves url null; that case is caught after the reply, which then
		// shows the read-error toast.
		Bundle b = this.getIntent().getExtras();
		if (b != null && b.containsKey("webUrl")) {
			url = b.getString("webUrl");
			b.remove("webUrl");
		}
		if (b != null && b.containsKey("title")) {
			title = b.getString("title");
			b.remove("title");
		}

		requestHelper = RequestHelper.getInstance();
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);

		// 全局变量
		application = (ElsaVelApplication) getApplication();
		loginNumber = (String) application.getLoginInfo().get("currentLoginNumber");

		// The views must exist before the request is sent, because the reply handling uses
		// webView.
		onInitPage();
		requestData(getResources().getString(R.string.miaosha_1120),
				REQUEST_CODE);
	}

	/**
	 * 初始化页面
	 */
	private void onInitPage() {

		titleBar = (TitleBar) findViewById(R.id.miao_sha_title);
		// Shows the "title" extra, which is null when it was not passed.
		titleBar.setTitle(title);
		titleBar.setArrowBackButtonListener(new MiaoShaBackClickListener(this));
		webView = (WebView) findViewById(R.id.miao_shao_wv);
	}

	/**
	 * 请求服务器
	 */
	public void requestData(String url, int what) {
		// Same request sequence as the other screens: sync mode, init, listener, then post with
		// the message code so the reply comes back as REQUEST_CODE.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new MiaoShaRefreshCallback(this));
		requestHelper.post(url, buildRequestBody(what),
				new MiaoShaRequestCallback(this, what));
	}

	/**
	 * 请求参数
	 * 
	 * @param what
	 *            消息标识码
	 * @return 请求参数
	 */
	private String buildRequestBody(int what) {
		showRandomLoading();
		JSONObject bodyJson = new JSONObject();
		JSONObject requestJson = new JSONObject();
		try {
			bodyJson.put("mobileNo", loginNumber);
			requestJson.put("body", bodyJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJson.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 1:
			MessageUtil.showToast(this,
					getResources().getString(R.string.exception_data_is_null),
					1);
			break;
		case 20010:
			MessageUtil.showToast(this,
					getResources().getString(R.string.exception_json_parse),
					1);
			break;
		// Reads response, which must already hold this request's reply.
		case REQUEST_CODE:
			if (response.optBoolean("success")) {

				forwardApp = response.optJSONObject("data").optString(
						"forwardapp");
				forwardUid = response.optJSONObject("data").optString(
						"forwarduid");

				if (!TextUtils.isEmpty(url)) {
					// The values are appended with "&", so url is expected to already carry a
					// query part. For example, "page?id=5" becomes
					// "page?id=5&forwardapp=A&forwarduid=U".
					String urlString = url + "&forwardapp=" + forwardApp
							+ "&forwarduid=" + forwardUid;
					// The loading indicator shown here is hidden by onPageFinished, or directly
					// below when the address is rejected.
					showRandomLoading();
					webView.setWebChromeClient(new JsChromeClient());
					webView.getSettings().setJavaScriptEnabled(true);
					webView.getSettings().setDefaultTextEncodingName("UTF-8");
					webView.setWebViewClient(new PageWebViewClient());
					// URLUtil.isNetworkUrl accepts only http and https addresses; anything else
					// gets the not-found toast and no page load.
					if (URLUtil.isNetworkUrl(urlString)) {
						webView.loadUrl(urlString);
					} else {
						dismissLoading();
						MessageUtil.showToast(MiaoShaActivity.this,
								"对不起，找不到对应的页面", 2);
					}
				} else {
					MessageUtil.showToast(MiaoShaActivity.this,
							"很抱歉，页面读取错误", 2);
				}

			} else {
				MessageUtil.showToast(this,
						response.optJSONObject("status").optString("msg"),
						1);
			}
			break;
		case 8193:
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new MiaoShaDismissClickListener(this),
							new MiaoShaLoginClickListener(this) });
			dialog.show();
			break;
		}
	}

	/**
	 * JSChromeclient
	 */
	class JsChromeClient extends WebChromeClient {
		final MiaoShaActivity host = MiaoShaActivity.this;
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Returning true tells the WebView the alert is handled here. The page script waits
			// until result is completed, so the listener is handed result.
			showWarningWithListener(message, new MiaoShaJsConfirmListener(this, result));
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Passes a fixed title to the base class in place of the page's own title.
			super.onReceivedTitle(view, "温馨提示");
		}
	}

	/**
	 * WebViewClient
	 * 
	 */
	class PageWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			dismissLoading();
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this same WebView; returning true keeps the system from handing
			// the link to another app.
			view.loadUrl(url);
			return true;
		}
	}

}
