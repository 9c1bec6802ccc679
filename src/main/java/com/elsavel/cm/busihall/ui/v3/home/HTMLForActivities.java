/*
 * Shows an activity or campaign web page in a WebView, under a title bar whose right-hand button
 * triggers an action. For one fixed category it also shows a header panel with a profile image and
 * branch name. onCreate copies many intent extras into fields and also puts title, webUrl,
 * serviceId, iosLink, code and content into extraParams. onInitPage then wires the title bar
 * listeners, configures and loads the WebView, and chooses which header elements are visible.
 * onMessage turns message codes into sharing, rating, page navigation, business handling,
 * login-gated shopping, closing and a confirmation dialog. After each page load,
 * ActivityWebViewClient switches the title bar's web back control on or off depending on WebView
 * history.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.TogetherShoppingActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.share.ShareData;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 涉及到各种活动等的网页跳转时页面
 */
public class HTMLForActivities extends BaseActivity implements MessageCallback{

	private String webUrl;
	private TitleBar titleBar;

	WebView webView;

	String title;

	public static CallbackHandler handler;

	public static final String TAG = HTMLForActivities.class.getName();
	String activityId;
	String control2;

	String webUrl2;
	private String serviceId;
	String iosLink;
	String code;
	String activityMark;

	private RelativeLayout containerLayout;

	MessageDialog tipDialog;
	String content;
	private String proportion;//佣金比例
	private String proportionTitle;//佣金比例标题，用作右侧按钮文字
	/**
	 * Gathers a subset of the intent extras, keyed by their original names. Keys absent from the
	 * intent are never put, so lookups for them return null.
	 */
	Map<String,String> extraParams=new HashMap<String,String>();
	private String category;
	private ImageView headImage;
	private TextView branchText;
	private String displayName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html_for_activities);

		// Every extra is read only when its key is present, so missing keys leave the matching
		// field null. Keys are used as spelled: "controll2" fills control2, "yjbl" fills
		// proportion and "name" fills displayName.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("title")) {
			title = bundle.getString("title");
			extraParams.put("title", title);
			bundle.remove("title");
		}

		if (bundle != null && bundle.containsKey("webUrl")) {
			webUrl = bundle.getString("webUrl");
			extraParams.put("webUrl", webUrl);
			bundle.remove("webUrl");
		}
		if(bundle!=null&&bundle.containsKey("webUrl2")){
			webUrl2=bundle.getString("webUrl2");
			bundle.remove("webUrl2");
		}
		if(bundle!=null&&bundle.containsKey("controll2")){
			control2=bundle.getString("controll2");
			bundle.remove("controll2");
		}
		if(bundle!=null&&bundle.containsKey("id")){
			activityId=bundle.getString("id");
			bundle.remove("id");
		}
		if(bundle != null && bundle.containsKey("serviceId")){
			serviceId = bundle.getString("serviceId");
			extraParams.put("serviceId", serviceId);
			bundle.remove("serviceId");
		}
		if(bundle != null && bundle.containsKey("iosLink")){
			iosLink = bundle.getString("iosLink");
			extraParams.put("iosLink", iosLink);
			bundle.remove("iosLink");

		}
		if(bundle != null && bundle.containsKey("code")){
			code = bundle.getString("code");
			extraParams.put("code", code);
			bundle.remove("code");

		}

		if(bundle!=null&&bundle.containsKey("activityMark")){
			activityMark=bundle.getString("activityMark");
			bundle.remove("activityMark");
		}
		if(bundle!=null&&bundle.containsKey("yjbl")){
			proportion=bundle.getString("yjbl");
			bundle.remove("yjbl");
		}
		if(bundle!=null&&bundle.containsKey("yjblTitle")){
			proportionTitle=bundle.getString("yjblTitle");
			bundle.remove("yjblTitle");
		}
		if(bundle!=null&&bundle.containsKey("content")){
			content=bundle.getString("content");
			extraParams.put("content", content);
			bundle.remove("content");
		}

		if(bundle!=null&&bundle.containsKey("category")){
			category=bundle.getString("category");
			bundle.remove("category");
		}

		if(bundle!=null&&bundle.containsKey("name")){
			displayName=bundle.getString("name");
			bundle.remove("name");
		}

		onInitPage();
	}

	public void onInitPage() {

		containerLayout = (RelativeLayout) findViewById(R.id.rl_contain);
		branchText = (TextView) findViewById(R.id.tv_fenhang);
		headImage = (ImageView) findViewById(R.id.iv_head);
		containerLayout = (RelativeLayout) findViewById(R.id.rl_contain);

		titleBar = (TitleBar) findViewById(R.id.activity_html_activities_title);
		titleBar.setArrowBackButtonListener(new HtmlActivitiesBackListener(this));
		titleBar.setTitle(title);
		// This close listener is only the initial one; ActivityWebViewClient replaces it with a
		// reload listener once a page with history finishes loading.
		titleBar.setHtmlBackListener(new HtmlActivitiesCloseListener(this));

		// A missing or empty proportionTitle falls back to the default label; any other value
		// becomes the right button's text as passed.
		if(TextUtils.isEmpty(proportionTitle)){
			titleBar.setRightButText("一键办理");
		}else{
			titleBar.setRightButText(proportionTitle);

		}


		titleBar.setRightButtonLinstener(new HtmlActivitiesActionListener(this));

		webView = (WebView) this.findViewById(R.id.activity_html_activities_webview);

		if(!TextUtils.isEmpty(webUrl)){
			showRandomLoading();
			webView.setWebChromeClient(new ActivityChromeClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.setWebViewClient(new ActivityWebViewClient());
			// Exposes the bridge object to the page's JavaScript under the name stub, constructed
			// with this activity, handler and 2001.
			webView.addJavascriptInterface(new DemoJavaScriptInterface(this,handler,2001),"stub");
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);

			String userAgentStr = webView.getSettings().getUserAgentString();
			webView.getSettings().setUserAgentString(userAgentStr + " shsjyyt/"
					+ CommonUtils.getAppVersion(this));  // UA添加应用标识
			// Only http and https addresses are loaded. Anything else dismisses the loading
			// indicator and shows the not-found toast.
			if(URLUtil.isNetworkUrl(webUrl)){
				webView.loadUrl(webUrl);

			}else{
				dismissLoading();
				MessageUtil.showToast(this, "对不起，找不到对应的页面", 2);
			}
		}else{

			MessageUtil.showToast(this, "很抱歉，页面读取错误", 2);
		}

		// Only this category code shows the header panel and hides the right button. Any other
		// category, including null, hides the panel and shows the button.
		if("20160312222".equals(category)){

			// The image is set only when defaultTabIndex is non-empty. "2" selects the girl
			// drawable; "1" or any other value selects the boy drawable. An empty value leaves the
			// layout's image unchanged.
			if(!TextUtils.isEmpty(AppConfig.defaultTabIndex)){
				String defaultType =AppConfig.defaultTabIndex;
				if("1".equals(defaultType)){
					headImage.setImageResource(R.drawable.mine_boy_show);
				}else if("2".equals(defaultType)){
					headImage.setImageResource(R.drawable.mine_girl_show);
				}else{
					headImage.setImageResource(R.drawable.mine_boy_show);
				}
			}
			branchText.setText(displayName);
			titleBar.setTitle(title);
			containerLayout.setVisibility(View.VISIBLE);
			titleBar.getRightTextView().setVisibility(View.GONE);

		}else{
			containerLayout.setVisibility(View.GONE);
			titleBar.getRightTextView().setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		case 1:
			//点击分享
			new ShareData().shareWithDefaults(this, "90008", title, null, null);

			break;

		case 2:

			//点击评价
			FloorNavigator.startActivityByClassName(HTMLForActivities.this, null, Satisfaction.TAG);
			break;
		case 3:
			//按编码打开对应页面
			FloorNavigator.startActivityByClassName(HTMLForActivities.this, null, CommonUtils.getActivityNameByCode(Integer.parseInt(message.obj.toString())));
			break;

		case 4:
			// 办理业务
			try {
				JSONObject json = new JSONObject((String) message.obj);
				Map<String, String> extra = new HashMap<String, String>();

				// A missing or "0" modleType opens ServiceBusinessGradeActivity with the code as
				// serviceId, e.g. {"code":"B2","title":"T"} gives serviceId B2. Any other value,
				// such as "3", opens ServiceBusinessDetail with the code as pkgCode. Malformed
				// JSON is only printed and no page opens.
				if (json.optString("modleType").equals("0")
						|| json.optString("modleType").equals("")) {// modleType为0或空
					extra.put("serviceId", json.optString("code"));
					extra.put("title", json.optString("title"));
					extra.put("iosLink", json.optString("iosLink"));
					FloorNavigator.startActivityByClassName(this, extra, ServiceBusinessGradeActivity.TAG);
				} else {// 其他modleType，跳转详情页
					extra.put("title", json.optString("title"));
					extra.put("pkgCode", json.optString("code"));
					FloorNavigator.startActivityByClassName(this, extra, ServiceBusinessDetail.CLASS_NAME);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			// Without a signed-in user there is no navigation; the login prompt is shown instead,
			// with its action key and request code.
			if(isLoggedIn()){
				Map<String,String> extra=new HashMap<String, String>();
				extra.put("categoryCode",(String) message.obj);
				FloorNavigator.startActivityByClassName(this, extra, TogetherShoppingActivity.CLASS_NAME);
			}else{
				showLoginPromptForAction("return_befor_login",214);
			}
			break;
		case 8193:
			finishWithRedirect();
			break;
			
		case 8208:
			//显示确认框
			tipDialog = new MessageDialog(HTMLForActivities.this, "温馨提示", (String) message.obj, new String[] { "取消", "确定" }, new View.OnClickListener[] { new HtmlActivitiesDialogCloseListener(this), new HtmlActivitiesLoginListener(this) });
			tipDialog.show();
			break;

		default:
			break;
		}
	}


	class ActivityChromeClient extends WebChromeClient{
		final HTMLForActivities activity = HTMLForActivities.this;
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {

			// Returning true marks the alert as handled here. The JsResult goes to the listener,
			// and the page's script waits until that result is confirmed or cancelled.
			showWarningWithListener(message,new HtmlActivitiesJsConfirmListener(this, result));
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Hands a fixed prompt text to the base class in place of the page's title, leaving
			// the title bar unchanged.
			super.onReceivedTitle(view, "温馨提示");
		}
	}

	class ActivityWebViewClient extends WebViewClient{
		final HTMLForActivities activity = HTMLForActivities.this;

		@Override
		public void onPageFinished(WebView view, String url) {
			dismissLoading();
			super.onPageFinished(view, url);

			// History exists after navigating within the view, so following one link shows the web
			// back control, while the first page hides it. Each time history exists, a new reload
			// listener replaces whatever listener was set before.
			if(webView.canGoBack()){
				titleBar.setHtmlBackVisible(true);
				titleBar.setHtmlBackListener(new HtmlActivitiesReloadListener(this));
			}else{
				titleBar.setHtmlBackVisible(false);

			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false keeps every link navigation inside this WebView, which builds the
			// history checked in onPageFinished.
			return false;
		}


	}
}
