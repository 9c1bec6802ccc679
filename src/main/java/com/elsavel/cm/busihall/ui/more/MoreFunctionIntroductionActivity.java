/*
 * Loads the function-introduction page into a WebView and carries out actions delivered as handler
 * messages. Code 1 shares, 2 opens rating, and 3 jumps to a floor by numeric code. Code 4 opens a
 * service or package detail from a JSON string, and code 5 opens group buying only for a logged-in
 * user. The handler comes from the inherited handlerManager. A JavaScript object named "stub" is
 * also registered on the WebView.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.TogetherShoppingActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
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

public class MoreFunctionIntroductionActivity extends BaseActivity {
	public static final String CLASS_NAME = MoreFunctionIntroductionActivity.class.getName();
	private TitleBar titleBar;
	private WebView webView;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_function_introduction);
		handler = handlerManager.getHandler(this);
		onInitPage();
		onRefresh();
	}

	private void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.function_title);
		webView = (WebView) findViewById(R.id.function_webView);
		titleBar.setArrowBackButtonListener(new MoreFunctionIntroductionBackClickListener(this));
	}

	private void onRefresh() {
		webView.requestFocus();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new MoreFunctionIntroductionWebChromeClient(this));
		// The URL joins a fixed host, a path from the aboutGnjs string resource and the app
		// version as a query parameter.
		String url = "https://portal.example:1443/cmbh3" + getResources().getString(R.string.aboutGnjs) + "?version=" + CommonUtils.getAppVersion(this);
		webView.loadUrl(url);
		// The object is exposed to page scripts as "stub"; JsStub declares no methods.
		webView.addJavascriptInterface(new JsStub(), "stub");

	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// One params map is built per message and used by cases 4 and 5.
		Map<String, String> params = new HashMap<String, String>();
		switch (msg.what) {
		case 1:
			// 分享
			ShareData shareData = new ShareData();
			shareData.shareWithDefaults(this, "10002", "功能介绍", null, null);
			break;
		case 2:
			// 评分
			FloorNavigator.startActivityByClassName(this, null, Satisfaction.TAG);
			break;
		case 3:
			// 跳转楼层
			FloorNavigator.startActivityByClassName(this, null, FloorNavigator.resolveClassNameByCode(Integer.parseInt(msg.obj.toString())));
			break;
		case 4:
			JSONObject json;
			try {
				json = new JSONObject((String) msg.obj);
				// optString returns "" for a missing key, so an absent modleType counts like "0".
				// For example, {"modleType":"1","code":"X","title":"T"} opens
				// ServiceBusinessDetail with pkgCode X. {"code":"X"} opens
				// ServiceBusinessGradeActivity with serviceId X.
				if (json.optString("modleType").equals("0") || json.optString("modleType").equals("")) {
					params.put("serviceId", json.optString("code"));
					params.put("title", json.optString("title"));
					params.put("iosLink", json.optString("iosLink"));
					FloorNavigator.startActivityByClassName(this, params, ServiceBusinessGradeActivity.TAG);
				} else {
					params.put("title", json.optString("title"));
					params.put("pkgCode", json.optString("code"));
					FloorNavigator.startActivityByClassName(this, params, ServiceBusinessDetail.CLASS_NAME);
				}
			}
			catch (JSONException e) {
				// A malformed JSON string only prints the stack trace, and nothing is opened.
				e.printStackTrace();
			}
			break;
		case 5:
			// 团购
			if (isLoggedIn()) {
				params.put("categoryCode", (String) msg.obj);
				FloorNavigator.startActivityByClassName(this, params, TogetherShoppingActivity.CLASS_NAME);
			} else {
				// A logged-out user gets the login prompt with "return_befor_login" and code 214
				// instead of the group-buying screen.
				showLoginPromptForAction("return_befor_login", 214);
				break;
			}
			break;
		}
	}

	class JsStub {
		
	}

}
