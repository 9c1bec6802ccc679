/*
 * Shows a broadband booking page: onCreate reads code, serviceId and controller from the launching
 * Intent's extras, binds the views, then sends two requests through the shared RequestHelper (web
 * config, then service info) and a share-info request through CommonRequester. Results come back
 * as messages to onMessage, keyed by msg.what. 8560 fills the title and button text and loads the
 * rules web page, and 21792 fills the name, introduction and icon. 16386 binds share items into
 * the title bar, 10 reports a failure and repeats the service-info request once, and 8449 closes
 * the page. The static handler is registered with HandlerManager in onCreate, passed to the share
 * request, and cleared in onDestroy.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import org.json.JSONObject;

/**
 * 宽带预约页面
 */
public class BroadBandActivity extends BaseActivity {
	private String code;
	// 标题
	private TitleBar titleBar;

	// 标题
	private TextView titleView;

	// 宽带预约按钮
	private TextView agreeButton;
	// web
	private WebView webView;

	/**
	 * Path posted by requestWebConfig; its body always asks for type BERP.
	 */
	private String servicePath = "/servicedeal/electronicAgt";

	// 分享信息请求参数
	private String controller = "8004";

	// 图片
	ImageView iconView;

	// 商品名称
	private TextView nameView;
	// 商品介绍
	private TextView introView;

	private ImageLoader2 imageLoader;

	// 分享信息
	private JSONObject shareData;

	// 服务id
	private String serviceId;

	private RequestHelper requestHelper;

	private HandlerManager handlerManager;
	/**
	 * Assigned in each onCreate, so it refers to the most recently created instance until
	 * onDestroy sets it to null.
	 */
	public static HandlerManager.CallbackHandler handler;
	// 业务信息请求失败后是否已重新请求
	private boolean busiInfoRetried;
	// webview请求返回数据
	JSONObject webResponse;
	// 业务信息数据
	JSONObject infoResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broad_activity);
		requestHelper = RequestHelper.getInstance();
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		// Each key is optional; a missing key leaves the field at its default, so controller stays
		// 8004 and serviceId stays null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("code")) {
				code = bundle.getString("code");
				bundle.remove("code");
			}
			if (bundle.containsKey("serviceId")) {
				serviceId = bundle.getString("serviceId");
				bundle.remove("serviceId");
			}
			if (bundle.containsKey("controller")) {
				controller = bundle.getString("controller");
				bundle.remove("controller");
			}
		}
		// View fields are bound before any request is sent, because onMessage writes into
		// titleView, agreeButton, nameView, introView and iconView.
		onInitPage();
		onRefresh();
		loadShareInfo();
	}
	
	private void onInitPage() {
		if (imageLoader == null) {
			imageLoader = new ImageLoader2();
		}
		agreeButton = (TextView) findViewById(R.id.tv_tiao);
		agreeButton.setOnClickListener(new BroadBandFamilyClickListener(BroadBandActivity.this));
		nameView = (TextView) findViewById(R.id.tv_1);
		introView = (TextView) findViewById(R.id.tv_2);
		webView = (WebView) findViewById(R.id.wv);
		titleView = (TextView) findViewById(R.id.tv_title);
		iconView = (ImageView) findViewById(R.id.iv_img);
		titleBar = (TitleBar) findViewById(R.id.broad_activity_titlebar);
		titleBar.setTitle("宽带预约");
		titleBar.setOnBackClickListener(new BroadBandCloseListener(BroadBandActivity.this));
	}

	private void onRefresh() {
		requestWebConfig();
		requestBusiInfo();
	}

	/**
	 * 请求业务信息
	 */
	private void requestBusiInfo() {
		showRandomLoading();
		// RequestHelper is a shared instance that requestWebConfig configures with a different
		// listener, so it is re-initialised and given this request's listener before each post.
		requestHelper.setSync(true);
		requestHelper.init(BroadBandActivity.this);
		requestHelper.setListener(new BroadBandEmptyCallback(BroadBandActivity.this));
		// Posts to the path held in the select string resource; the 21792 passed to
		// buildServiceBody does not change the body.
		requestHelper.post(getResources().getString(R.string.select), buildServiceBody(21792), new BroadBandStatusCallback(BroadBandActivity.this));
	}

	/**
	 * 构建请求业务信息body
	 * 
	 * @param type
	 *            请求类型
	 * */
	private String buildServiceBody(int type) {
		// Produces {"body":{"serviceId":...}}; with serviceId null, JSONObject.put removes the
		// key, giving {"body":{}}.
		JSONObject param = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		// A JSONException is swallowed and the partly built object is still serialised and
		// returned.
		try {
			param.put("serviceId", serviceId);
			jsonObject.put("body", param);
		} catch (Exception e) {

		}
		return jsonObject.toString();
	}

	private void requestWebConfig() {
		showRandomLoading();
		// Without a network connection only a toast is shown and no request is sent.
		if (!CommonUtils.isNetworkConnected(BroadBandActivity.this)) {
			MessageUtil.showToast(BroadBandActivity.this, "网络异常", 2);
		} else {
			requestHelper.setSync(true);
			requestHelper.init(BroadBandActivity.this);
			requestHelper.setListener(
					new BroadBandIdleCallback(BroadBandActivity.this));
			requestHelper.post(servicePath, buildTypeBody(8560),
					new BroadBandQueryCallback(BroadBandActivity.this));
		}
	}

	/**
	 * 构建请求body信息
	 * 
	 * @param type
	 *            请求类型
	 * */
	private String buildTypeBody(int type) {
		// Always produces {"body":{"type":"BERP"}}, whatever type is passed.
		JSONObject param = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		try {
			param.put("type","BERP");
			jsonObject.put("body", param);
		} catch (Exception e) {

		}
		return jsonObject.toString();
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Close request; finish is skipped when the activity is already finishing.
		case 8449:// 关闭
			if (!isFinishing()) {
				finish();
			}

			break;
		case 16386:
			// msg.obj carries the share JSON from loadShareInfo's request, and it is bound to the
			// title bar's right items together with serviceId.
			shareData = (JSONObject) msg.obj;
			titleBar.bindRightItems(shareData, "", "", "", serviceId, "1", "");
			break;
		case 10:
			// The first failure message sends requestBusiInfo again; later failures only show
			// the toast.
			dismissLoading();
			MessageUtil.showToast(BroadBandActivity.this, "获取数据失败", 2);
			if (!busiInfoRetried) {
				busiInfoRetried = true;
				requestBusiInfo();
			}
			break;
		case 21792: {
			dismissLoading();
			// Reads data.BusiInfo from infoResponse; optString gives an empty string for any
			// missing icon, name or introduce field.
			JSONObject dataJsonObject = infoResponse.optJSONObject("data");
			JSONObject BusiInfo = dataJsonObject.optJSONObject("BusiInfo");
			if (BusiInfo != null) {
				// 图片地址
				String icon = BusiInfo.optString("icon");
				// 名称
				String name = BusiInfo.optString("name");
				// 介绍
				String introduce = BusiInfo.optString("introduce");
				nameView.setText(name);
				introView.setText(introduce);
				loadIcon(icon);
			}
		}
			break;
		case 8560: {
			dismissLoading();
			// Reads data from webResponse; an empty name or btnTitle falls back to the built-in
			// title and button text.
			JSONObject dataJsonObject = webResponse.optJSONObject("data");
			String webUrl = dataJsonObject.optString("webUrl");
			String name = dataJsonObject.optString("name");
			String btnTitle = dataJsonObject.optString("btnTitle");
			if (!TextUtils.isEmpty(name)) {
				titleView.setText(name);
			} else {
				titleView.setText("宽带业务在线预约手机营业厅受理规则");
			}
			if (!TextUtils.isEmpty(btnTitle)) {
				agreeButton.setText(btnTitle);
			} else {
				agreeButton.setText("同意上述规则并继续");
			}
			loadWebPage(webUrl);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The reply callbacks drop a reply that comes after handler is cleared.
		handler = null;
		// The static reference is cleared before the handler is unregistered from HandlerManager.
		handlerManager.removeHandler(this);
		super.onDestroy();
	}

	private void loadWebPage(String url) {
		// The client is set again on every load; JavaScript and DOM storage are enabled because
		// the loaded page may need them.
		webView.setWebViewClient(new BroadBandWebClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setDomStorageEnabled(true);
		webView.loadUrl(url);
	}

	/**
	 * 加载图标
	 * 
	 * @param url
	 */
	private void loadIcon(String url) {
		// A drawable returned at once is shown directly; otherwise the default picture is shown,
		// and BroadBandImageCallback is the callback handed to the loader.
		Drawable drawable = imageLoader.loadDrawable(url, new BroadBandImageCallback(BroadBandActivity.this));
		if (drawable != null) {
			iconView.setImageDrawable(drawable);
		} else {
			iconView.setImageResource(R.drawable.activities_default);
		}
	}

	/**
	 * 加载分享信息
	 */
	private void loadShareInfo() {
		// The body carries controller, "1", an empty value and serviceId; the reply is sent to
		// handler with what = 16386, which onMessage turns into title-bar share items.
		String body = CommonRequester.getInstance().buildSimpleRequestBody(controller, "1", "", serviceId);
		CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.getShareAndMore), body, 16386, BroadBandActivity.this, handler);
	}

	/**
	 * Ties the loading indicator to page loads: each page start shows it and each finish dismisses
	 * it.
	 */
	class BroadBandWebClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			dismissLoading();
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false keeps every link navigation inside this WebView.
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showRandomLoading();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();// 证书无效时不继续加载
		}
	}
}
