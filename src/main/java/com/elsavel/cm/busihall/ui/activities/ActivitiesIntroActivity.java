/*
 * Shows an activity's introduction and sends the skip button to a target chosen by a path code
 * taken from the intent extras. onCreate reads the extras, picks the title text, and loads the
 * page in a JavaScript-enabled, uncached WebView when a url is present. onPageFinished then sends
 * message 0 to hide the loading view. onClick compares path against fixed codes: it dials or
 * texts, opens a browser, or starts other screens through FloorNavigator, and many codes first
 * check login. Code 5016 calls onRefresh, which posts a token body to a check-status endpoint, and
 * onMessage handles the resulting codes 0, 273, 4370 and 8193.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestBodyBuilder;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.more.MoreDownload;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness.AlreadyBusinessActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动-介绍界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class ActivitiesIntroActivity extends BaseActivity implements View.OnClickListener, MessageCallback {

	public static final String TAG = ActivitiesIntroActivity.class.getName();
	/** 活动内容 */
	private TextView introText;
	/** 标题栏 */
	private TitleBar titleBar;
	/** 前往或参加 */
	private Button skipButton;

	private WebView webView;

	/** 活动ID */
	private String activityId;
	/** 活动兑换码 */
	private String categoryCode;
	/** 跳转类型 */
	private String path;
	/** 网页地址 */
	private String url;
	/** 活动内容 */
	private String content;
	/** 标题 */
	private String title;
	/** 条目名称 */
	private String appName;
	/** 权益模块类型 */
	private String moduleType;
	/** 是否需要登录,0为不需要登录 */
	private String needLogin;
	/**
	 * Passed on unchanged to the shopping screen for path 10007.
	 */
	private String bole;
	/** 首页缓存数据 */
	private MenuItem2 homeData;
	/** 活动详情地址 */
	private String detailPath = "/activity/detail";
	/**
	 * Attached to the WebView only when a url extra is loaded.
	 */
	private DownloadListener downloadListener = new DownloadHandler(this);

	HandlerManager.CallbackHandler messageHandler;
	/**
	 * Receives the check-status response started by onRefresh.
	 */
	private ResultCallback callback = new ActivitiesIntroResponseHandler(this);
	MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities_intro);
		webView = (WebView) findViewById(R.id.aa_wv_detail);
		// Reads the cached home data; it may still be null here, and later code reads it again
		// before using the token.
		onInitPage();
		// Each recognised key is copied into a field and then removed from the extras bundle; a
		// key that is absent leaves its field null.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("id")) {
				activityId = bundle.getString("id");
				bundle.remove("id");
			}
			if (bundle.containsKey("bole")) {
				bole = bundle.getString("bole");
				bundle.remove("bole");
			}
			if (bundle.containsKey("categoryCode")) {
				categoryCode = bundle.getString("categoryCode");
				bundle.remove("categoryCode");
			}
			if (bundle.containsKey("path")) {
				path = bundle.getString("path");
				bundle.remove("path");
			}
			if (bundle.containsKey("url")) {
				url = bundle.getString("url");
				bundle.remove("url");
			}
			if (bundle.containsKey("content")) {
				content = bundle.getString("content");
				bundle.remove("content");
			}
			if (bundle.containsKey("title")) {
				title = bundle.getString("title").trim();
				bundle.remove("title");
			}
			if (bundle.containsKey("aName")) {
				appName = bundle.getString("aName");
				bundle.remove("aName");
			}
			if (bundle.containsKey("modleType")) {
				moduleType = bundle.getString("modleType");
				bundle.remove("modleType");
			}
			if (bundle.containsKey("needLogin")) {
				needLogin = bundle.getString("needLogin");
				bundle.remove("needLogin");
			}
		}
		messageHandler = HandlerManager.getInstance().getHandler(this);
		titleBar = (TitleBar) this.findViewById(R.id.rl_title);
		titleBar.setArrowBackButtonListener(new ActivitiesIntroButtonListener(this));
		// The intro text view is filled only when a title extra exists.
		if (title != null) {
			introText = (TextView) this.findViewById(R.id.tv_intro);
			introText.setText(title);
		}
		// appName is set first and then replaced by a non-empty title; for example, title "" with
		// appName "X" leaves "X" in the title bar.
		if (appName != null) {
			titleBar.setTitle(appName);
		}
		if (!TextUtils.isEmpty(title)) {
			titleBar.setTitle(title);
		}
		skipButton = (Button) this.findViewById(R.id.aa_btn_skip);
		skipButton.setOnClickListener(this);
		// The loading view shown here is hidden by message 0, which PageLoadWebViewClient sends
		// when the page finishes.
		if (!TextUtils.isEmpty(url)) {
			showRandomLoading();
			webView.getSettings().setJavaScriptEnabled(true);
			webView.requestFocus();
			webView.setDownloadListener(downloadListener);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置不使用缓存
			webView.getSettings().setSupportZoom(true); // 是否支持zoom的方式
			webView.setWebChromeClient(new JsAlertWebChromeClient());
			webView.setWebViewClient(new PageLoadWebViewClient());
			webView.requestFocus();
			webView.loadUrl(url);
		}
		// Code 8001 hides the button and any other non-empty path shows it; a null or empty path
		// keeps the layout's own visibility.
		if (path != null && path.equals("8001")) {
			skipButton.setVisibility(View.GONE);
		} else if (path != null && !path.equals("")) {
			skipButton.setVisibility(View.VISIBLE);
		}
	}

	private void onInitPage() {
		homeData = (MenuItem2) app.getCache().get("homeData");
	}

	@Override
	public void onClick(View v) {
		// A fresh parameter map for each click; only the branches that need extras fill it.
		Map<String, String> params = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.aa_btn_skip:
			// path is compared with equals, so it must have been supplied by the intent for the
			// skip button to work; codes 10000 and 10001 use activityId as the phone number.
			if (path.equals("10000")) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activityId)));
			} else if (path.equals("10001")) {
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
				sendIntent.setData(Uri.parse("smsto:" + activityId));
				sendIntent.putExtra("sms_body", content);
				startActivity(sendIntent);
			} else if (path.equals("10002") || path.equals("10005")) {
				// Without login a two-button dialog is shown and the method returns, so no screen
				// is started.
				if (!isLoggedIn()) {
					showDialogDeprecated("温馨提示", "亲，请您先登录", new String[] { "立即登录", "再逛逛" }, new ActivitiesIntroLoginListener(this),
							new ActivitiesIntroHideListener(this));
					return;
				}
				params.put("id", activityId);
				params.put("categoryCode", categoryCode);
				// 10002 and 10005 send the same id and categoryCode but open different recharge
				// screens.
				if (path.equals("10002")) {
					FloorNavigator.startActivityByClassName(this, params, RechargeActivitiesActivity.TAG);
				} else {
					FloorNavigator.startActivityByClassName(this, params, RechargeActivities.TAG);
				}
			} else if (path.equals("10006")) {
				if (!isLoggedIn()) {
					showDialogDeprecated("温馨提示", "亲，请您先登录", new String[] { "立即登录", "再逛逛" }, new ActivitiesIntroLoginSourceListener(this),
							new ActivitiesIntroDismissListener(this));
					return;
				}
				params.put("url", categoryCode);
				params.put("value", title);
				// Reads the cache again in case home data arrived after onCreate; if it is still
				// missing, the token is left out of params.
				if (homeData == null || homeData.detail == null) {
					onInitPage();
				}
				if (homeData != null && homeData.detail != null) {
					params.put("token", homeData.detail.token);
				}
				FloorNavigator.startActivityByClassName(this, params, MoreShakeActivityIntroduce.class.getName()); // 摇一摇
			} else if (path.equals("10004")) {
				// content is treated as a URL. The stock browser component is tried first, and if
				// it does not exist the component is cleared and a chooser is shown.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
				intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					intent.setComponent(null);
					startActivity(Intent.createChooser(intent, null));
				}
			} else if (path.equals("7001")) { // 已办业务
				FloorNavigator.startActivityByClassName(this, null, AlreadyBusinessActivity.activityClassName);
			} else if (path.equals("7002")) {
				FloorNavigator.startActivityByClassName(this, null, RechargeActivity.TAG);
				WebtrendsUtil.logError(WebtrendsUtil.discountTab, "充值");
			} else if (path.equals("7003")) {
				FloorNavigator.startActivityByClassName(this, null, SerivceMarkConvert20170608Activity.TAG);
			} else if (path.equals("2001")) { // 充值页面
				FloorNavigator.startActivityByClassName(this, null, RechargeActivity.TAG);
				WebtrendsUtil.logError(WebtrendsUtil.discountTab, "充值");
			} else if (path.equals("5014")) {
				if (!CommonUtils.isLoggedIn(this)) {
					showLoginPrompt();
					return;
				}
				FloorNavigator.startActivityByClassName(this, null, HappyLifeActivities.className);
			} else if (path.equals("5016")) {
				if (!CommonUtils.isLoggedIn(this)) {
					showLoginPrompt();
					return;
				}
				onRefresh();// 获取活动状态
			} else if (path.equals("5017")) {
				// For 5017 a logged-out user only sees the login prompt; a logged-in user gets no
				// action.
				if (!CommonUtils.isLoggedIn(this)) {
					showLoginPrompt();
				}
			} else if (path.equals("5018")) {
				if (!CommonUtils.isLoggedIn(this)) {
					showLoginPrompt();
					return;
				}
				FloorNavigator.startActivityByClassName(this, null, SecondKillActivity.CLASS_NAME);
			} else if (path.equals("5020")) {
				// 充值中心
				FloorNavigator.startActivityByClassName(this, null, RechargeActivity.TAG);
			} else if (path.equals("5021")) {
				if (!CommonUtils.isLoggedIn(this)) {
					showLoginPrompt();
					return;
				}
				params.put("bole", "1");
				FloorNavigator.startActivityByClassName(this, params, TogetherShoppingActivity.CLASS_NAME);
			} else if (path.equals("10007")) {
				if (!CommonUtils.isLoggedIn(this)) {
					showLoginPrompt();
					return;
				}
				params.put("categoryCode", categoryCode);
				params.put("bole", bole);
				FloorNavigator.startActivityByClassName(this, params, TogetherShoppingActivity.CLASS_NAME);
			} else {
				// Fallback for every other code: the service id, a title (title if set, else
				// appName), the raw path and skip "0" go to the target screen.
				params.put("serviceId", categoryCode);
				params.put("title", TextUtils.isEmpty(title) ? appName : title);
				params.put("iosLink", path);
				params.put("skip", "0");
				// The catch covers failures such as a non-numeric path in Integer.parseInt, or a
				// missing moduleType or needLogin; the stack trace is printed and nothing opens.
				try {
					if (path.equals("6002")) {
						// For 6002, moduleType "0" maps the code to a screen name, and any other
						// value opens the business detail screen with categoryCode as the package
						// code.
						if (moduleType.equals("0")) {
							FloorNavigator.startActivityByClassName(this, params,
									CommonUtils.getActivityNameByCode(Integer.parseInt(path)));
						} else {
							params.put("title", TextUtils.isEmpty(title) ? appName : title);
							params.put("pkgCode", categoryCode);
							FloorNavigator.startActivityByClassName(this, params, ServiceBusinessDetail.CLASS_NAME);
						}
					} else if (isLoggedIn() || needLogin.equals("0")) {
						FloorNavigator.startActivityByClassName(this, params,
								CommonUtils.getActivityNameByCode(Integer.parseInt(path)));
					} else {
						showLoginPromptForCode(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// Matches a view whose id is the literal 10006 and opens the download screen.
		case 10006:
			FloorNavigator.startActivityByClassName(ActivitiesIntroActivity.this, null, MoreDownload.CLASS_NAME);
			break;
		}
	}

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		case 0:
			this.dismissLoading();
			break;
		// Code 273 opens the follow-up activity screen and then hides the loading view.
		case 273:
			FloorNavigator.startActivityByClassName(this, null, HappyGodActivte.class.getName());
			this.dismissLoading();
			break;
		case 4370: {
			String m = (String) message.obj;
			// TextUtils.isEmpty also treats a null obj as empty; an empty message shows the
			// default "data is null" toast, and anything else shows a warning dialog.
			if (TextUtils.isEmpty(m)) {
				m = getString(R.string.exception_data_is_null);
				MessageUtil.showToast(this, m, 2);
			} else {
				this.showWarning(message.obj.toString());
			}
			this.dismissLoading();
			break;
		}
		case 8193:
			// Both buttons finish the screen, so the dialog cannot be dismissed while staying on
			// this page.
			dialog = new MessageDialog(ActivitiesIntroActivity.this, "温馨提示", (String) message.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new View.OnClickListener() {
						public void onClick(View v) {
							ActivitiesIntroActivity.this.finish();
						}
					}, new View.OnClickListener() {
						public void onClick(View v) {
							ActivitiesIntroActivity.this.finish();
						}
					} });
			dialog.show();
			break;
		}
	}

	/**
	 * 获取活动状态
	 */
	private void onRefresh() {
		showRandomLoading();
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		helper.setListener(new ActivitiesIntroErrorCallback(this));
		helper.setSync(true);
		// The splash config comes from the app cache, with BeanHolder as a fallback when the cache
		// has none.
		HomeConfig homeConfig = (HomeConfig) app.getCache().get("splash_data");
		if (homeConfig == null) {
			homeConfig = BeanHolder.getBean();
		}
		if (homeConfig != null) {
			Map<String, String> addresses = homeConfig.addresses;
			// When the config has an "activeAddr" entry, the request goes encrypted to that
			// address and the method returns; otherwise it falls through to the plain post.
			if (addresses != null && addresses.size() != 0 && addresses.containsKey("activeAddr")) {
				helper.postEncrypted(addresses.get("activeAddr"), "/sactivity/checkStatus", buildCheckStatusParams(), callback);
				return;
			}
		}
		helper.post("/sactivity/checkStatus", buildCheckStatusParams(), callback);
	}

	private String buildCheckStatusParams() {
		RequestBodyBuilder bodyBuilder = new RequestBodyBuilder(this);
		if (homeData == null || homeData.detail == null) {
			onInitPage();
		}
		// The token is null when home data cannot be read even after a reload; the login number is
		// always included.
		return bodyBuilder.buildTokenBody(homeData == null || homeData.detail == null ? null : homeData.detail.token, getLoginNumber());
	}

	/**
	 * Shows JavaScript alerts as a native warning. The JsResult is passed to the listener so the
	 * page's alert call can be completed, and returning true tells the WebView the alert was
	 * handled.
	 */
	class JsAlertWebChromeClient extends WebChromeClient {
		final ActivitiesIntroActivity activity = ActivitiesIntroActivity.this;
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			ActivitiesIntroActivity.this.showWarningWithListener(message, new ActivitiesIntroJsConfirmListener(this, result));
			return true;
		}
	}

	/**
	 * Every navigation is loaded in this same WebView instead of an outside app, and returning
	 * true stops the default handling.
	 */
	class PageLoadWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Sent on each finished page, including pages reached by following links, so the
			// loading view is hidden every time.
			messageHandler.sendEmptyMessage(0);
			super.onPageFinished(view, url);
		}

	}
}
