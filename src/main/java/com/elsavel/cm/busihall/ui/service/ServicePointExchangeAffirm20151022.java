/*
 * Shows the confirmation screen for exchanging points for one gift. onCreate takes the product at
 * the static exchangeCount index of the cached "exchangeList". It copies the gift's fields from
 * the intent extras, builds the views and registers a broadcast receiver, which onDestroy
 * unregisters. affirmExchange posts "/user/loginType" and hands dialogMessageWhat to its callback,
 * or it asks the user to log in first. Replies reach onMessage, where the success codes lead to
 * goToNextStep: it compares currentScore with product.needScore and then either warns the user or
 * opens step one with the gift fields in a map.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.FloorInfo;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.WebViewConfigurer;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePointExchangeAffirm20151022 extends BaseActivity {

	/**
	 * 类名
	 */
	public static final String CLASS_NAME = ServicePointExchangeAffirm20151022.class
			.getName();

	/** 标题栏 */
	private TitleBar titleBar;

	/** 当前积分 */
	private TextView currentScoreView;

	/** 规则 */
	private TextView ruleContentView;

	/** 名称 */
	private TextView nameView;

	/** 礼品号 */
	private TextView giftNumberView;

	/** 积分 */
	private TextView needScoreView;

	/** 图片 */
	ImageView commodityImage;

	/** 确定兑换 */
	private Button confirmButton;

	/**
	 * Comes from the "currentScore" extra and stays null when the extras lack that key, which
	 * isScoreSufficient then treats as not enough.
	 */
	private String currentScore = null;

	/** 礼品详情 */
	private FloorInfo.ExchangeProduct product;

	/** 回调管理器 */
	HandlerManager.CallbackHandler callbackHandler;

	/**
	 * Read from the application cache under "exchangeList"; its items list is indexed with the
	 * static exchangeCount to pick the product.
	 */
	private FloorInfo exchangeList;

	/** 图片加载器 */
	private ImageLoader2 imageLoader;

	/**
	 * These fields are filled only when the extras contain "currentScore"; otherwise they stay
	 * null, the text views show nothing, and neither the image nor the web page is loaded.
	 */
	private String iconUrl;
	String commodityName;
	private String giftNumber;
	private String needScore;
	private String altCommodityName;
	private BroadcastReceiver receiver;

	private String contentUrl;
	private WebView webView;

	/** 对话框 */
	MessageDialog dialog;

	/** 跳入下一步 */
	private final int successMessageWhat = 2;
	/** 获取积分失败 */
	private final int failMessageWhat = 4;

	/**
	 * Works out to 8193 (8 * 1024 + 1); in this class that code leads straight to goToNextStep.
	 */
	private final int dialogMessageWhat = 8 * 1024 + 1;
	ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is tied to this activity and is also passed to WebViewConfigurer below.
		callbackHandler = handlerManager.getHandler(ServicePointExchangeAffirm20151022.this);
		exchangeList = (FloorInfo) app.getCache().get("exchangeList");

		setContentView(R.layout.service_point_exchange_affirm_layout_20151022);

		// exchangeCount is a static index set by the list screen; it must be a valid position in
		// exchangeList.items.
		product = exchangeList.items.get(SerivceMarkConvert20170608Activity.exchangeCount);

		Bundle bundle = getIntent().getExtras();
		// Every extra is read only when "currentScore" is present; each read key is then removed
		// from the bundle, except "content1".
		if (bundle != null && bundle.containsKey("currentScore")) {
			this.currentScore = bundle.getString("currentScore");
			bundle.remove("currentScore");

			this.iconUrl = bundle.getString("icon");
			this.commodityName = bundle.getString("currentName");
			this.altCommodityName = bundle.getString("currentName2");
			this.giftNumber = bundle.getString("current_number_gift");
			this.needScore = bundle.getString("current_number_M");
			this.contentUrl = bundle.getString("content1");

			bundle.remove("icon");
			bundle.remove("currentName");
			bundle.remove("currentName2");
			bundle.remove("current_number_gift");
			bundle.remove("current_number_M");
		}
		imageLoader = new ImageLoader2();

		// initPage runs before initViews, and initViews reads product.detail through setRuleText,
		// so product must already be set.
		initPage();
		initViews();

		// Despite the name, this only registers the receiver for the score broadcast; it sends no
		// request.
		onRefresh();
	}

	private void initPage() {
		titleBar = (TitleBar) this
				.findViewById(R.id.service_point_exchange_affirm_titlebar);
		titleBar.setArrowBackButtonListener(new ServicePointAffirmConfirmListener20151022(this));
		// When the product has no name, the title keeps whatever the layout or TitleBar already
		// shows.
		if (product != null && !TextUtils.isEmpty(product.name)) {
			titleBar.setTitle(product.name);
		}
		titleBar.setOnClickListener(new ServicePointAffirmScrollToTopListener(this));

	}

	private void onRefresh() {
		// An existing receiver is reused, but it is registered again on every call; onCreate calls
		// this once, and onDestroy unregisters it.
		if (receiver == null) {
			receiver = new ServicePointAffirmRefreshReceiver(this);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.elsavel.cm.login.success.query.score");
		registerReceiver(receiver, intentFilter);
	
	}

	private void initViews() {
		ruleContentView = (TextView) this
				.findViewById(R.id.service_point_exchange_affimr_rule_content);
		currentScoreView = (TextView) this
				.findViewById(R.id.current_layout_must_score);
		scrollView = (ScrollView) findViewById(R.id.mark_scroll);
		// 得到当前积分
		currentScoreView.setText(currentScore);
		// 限制规则
		initRuleText();

		// 选中礼品
		nameView = (TextView) this.findViewById(R.id.name_commodity);
		giftNumberView = (TextView) this.findViewById(R.id.number_gift);
		needScoreView = (TextView) this.findViewById(R.id.number_M);

		// The second name, from "currentName2", wins when it is not empty.
		if (TextUtils.isEmpty(altCommodityName)) {
			nameView.setText(commodityName);
		} else {
			nameView.setText(altCommodityName);
		}

		giftNumberView.setText(giftNumber);
		needScoreView.setText(needScore);

		commodityImage = (ImageView) this
				.findViewById(R.id.service_point_exchange_affirm_img);
		if (!TextUtils.isEmpty(iconUrl)) {
			loadCommodityImage();
		}

		confirmButton = (Button) this
				.findViewById(R.id.service_point_exchange_affirm_btn);
		confirmButton.setOnClickListener(new ServicePointAffirmExchangeClickListener(this));
		webView = (WebView) this.findViewById(R.id.service_point_exchange_affirm_webview);
		new WebViewConfigurer().configure(this, webView, callbackHandler, 0,
				new WebChromeClient(), new ExchangeWebViewClient());
		// Only http and https URLs are loaded; an empty or other URL hides the web view entirely.
		if (!TextUtils.isEmpty(contentUrl) && URLUtil.isNetworkUrl(contentUrl)) {
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(contentUrl);
		} else {
			webView.setVisibility(View.GONE);
		}
	}

	private void initRuleText() {
		setRuleText();
	}

	
	private void setRuleText() {
		
		ruleContentView.setText(product.detail);
	}



	public void affirmExchange(View v) {
		if (isLoggedIn()) {
			// Sends the body {"body":{"adcode":"1"}} and passes dialogMessageWhat to the response
			// callback.
			requestData("/user/loginType", dialogMessageWhat);
		} else {
			showDialogDeprecated("温馨提示", "亲，请您先登录", new String[] { "立即登录",
					"再逛逛" }, new ServicePointAffirmLoginClickListener(this),
					new ServicePointAffirmDismissDialogListener(this));
		}

	}


	/**
	 * Posts the logged-in mobile number to the queryScore endpoint;
	 * ServicePointAffirmScoreCallback receives the reply.
	 */
	final void queryScore() {
		RequestHelper rh = RequestHelper.getInstance();
		rh.init(this);
		rh.setSync(true);
		rh.post(this.getResources().getString(R.string.queryScore),
				buildScoreRequest(), new ServicePointAffirmScoreCallback(this));
	}

	private String buildScoreRequest() {
		JSONObject jobj = new JSONObject();
		JSONObject jbody = new JSONObject();
		try {

			// With org.json, a null number from the cache leaves the key out, so the body becomes
			// {"body":{}}.
			jbody.put("mobileNo", app.getCache().get("currentLoginNumber"));
			jobj.put("body", jbody);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobj.toString();
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// The score is kept in a static field, with "0" when the reply carried none; step one
		// shows it. goToNextStep itself still checks currentScore.
		case successMessageWhat:
			SerivceMarkConvert20170608Activity.exchangeScore = msg.obj == null ? "0"
					: (String) msg.obj;
			goToNextStep();
			break;
		case failMessageWhat:
			// A failed query resets the score field shared with PointExchangeFragment to "0"
			// before the toast is shown.
			PointExchangeFragment.currentScore = "0";
			String message = (String) msg.obj;
			MessageUtil.showToast(this, message == null ? "获取积分失败" : message,
					2);
			break;
		case dialogMessageWhat:
			goToNextStep();
			break;
		// The reply's text becomes the dialog message, with cancel and confirm buttons wired to
		// this activity's listeners.
		case 8208:
			String callbackHandler = (String) msg.obj;
			dialog = new MessageDialog(true,this, "温馨提示", callbackHandler,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new ServicePointAffirmCancelListener(this),
							new ServicePointAffirmConfirmListener(this) });

			dialog.show();
			break;

		}
	}

	/** 积分是否足够 */
	private boolean isScoreSufficient() {
		
		// A null currentScore is not enough. Otherwise it has to parse as a decimal int, or
		// Integer.valueOf throws. For example, "1200" against needScore 1000 is enough, and "999"
		// is not.
		return currentScore != null
				&& Integer.valueOf(currentScore) >= product.needScore;
	}

	/** 兑换 */
	private void goToNextStep() {
		// For example, with currentScore "800" and needScore 1000 the user gets the warning dialog
		// and stays on this screen.
		if (!isScoreSufficient()) {
			showDialogDeprecated("温馨提示",
					"尊敬的用户，您的当前积分不足，请选择其他兑换商品", new String[] { "确定" },
					new AffirmDialogConfirmListener20151022(this));
		} else {
			// "name" is taken only from altCommodityName, without the fallback to commodityName
			// used for the label, so it can be null.
			Map<String, String> maps=new HashMap<String, String>();
			maps.put("name", altCommodityName);
			maps.put("exChange",giftNumber);
			maps.put("needScore", needScore);
			maps.put("icon", iconUrl);
			FloorNavigator.startActivityByClassName(this, maps, ServicePointExchangeStepOne20151022.TAG);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the single registration made in onCreate.
		unregisterReceiver(receiver);

	}

	/**
	 * Each call configures the shared RequestHelper again; type is handed to the callback so the
	 * reply can be routed.
	 */
	public void requestData(String url, final int type) {
		RequestHelper rh = RequestHelper.getInstance();
		rh.setSync(true);
		rh.init(this);
		rh.setListener(new AffirmTimeoutListener20151022(this));
		rh.post(url, buildAdcodeRequest(), new AffirmResponseCallbackWithCode20151022(this, type));
	}

	private String buildAdcodeRequest() {
		JSONObject jdata = new JSONObject();
		JSONObject jbody = new JSONObject();
		try {
			jbody.put("adcode", "1");
			jdata.put("body", jbody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jdata.toString();
	}


	private void loadCommodityImage() {
		// When load returns null, the default drawable is shown; the listener is passed to the
		// loader along with the URL.
		Drawable icon = imageLoader.load(iconUrl,new AffirmImageLoadListener20151022(this));
		if (icon == null) {
			commodityImage.setImageResource(R.drawable.activities_default);
		} else {
			commodityImage.setImageDrawable(icon);
		}
	}

	/**
	 * Handles page events for the gift detail page shown under the form.
	 */
	class ExchangeWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// Hides the loading indicator once the page has finished.
			dismissLoading();
			super.onPageFinished(view, url);
		}

		/** 电话和短信链接交给系统处理，其他链接在本页面打开 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView not to load the URL itself; only tel, smsto and sms
			// links are sent to the system, and any other URL returns false and opens in place.
			boolean flag = true;
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else if (url.startsWith("smsto")) {
				Uri parse = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_SENDTO, parse);
				startActivity(intent);
			} else if (url.startsWith("sms")) {
				Uri parse = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_SENDTO, parse);
				startActivity(intent);
			} else {
				flag = false;
			}
			return flag;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// On a load error the page is stopped, cleared and hidden, so no broken page stays on
			// screen.
			view.stopLoading();
			view.clearView();
			view.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书无效时停止加载
			handler.cancel();
		}

	}
}
