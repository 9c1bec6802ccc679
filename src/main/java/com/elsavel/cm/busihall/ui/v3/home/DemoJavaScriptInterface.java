/*
 * Bridge object exposed to a WebView's JavaScript. Page scripts call its annotated methods to
 * navigate, share, set the title bar, and read login, token and device data. Navigation and title
 * requests become Message objects sent to rHandler, and the owning screen interprets their codes.
 * Sharing tasks run on the UI thread of context, which these calls cast to Activity. Methods that
 * answer through a JavaScript callback need setWebView first; without a WebView the callback is
 * skipped.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.FloorState;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.NetworkTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoJavaScriptInterface {

	/**
	 * setShare casts this to Activity, so share calls need an Activity context.
	 */
	Context context;
	WebView webView;

	private CallbackHandler rHandler;

	/**
	 * Code of the empty message sent when the page asks to exit with option "-1".
	 */
	private int EXIT;

	public DemoJavaScriptInterface(Context context, CallbackHandler handler,
			int exit) {
		this.context = context;
		this.rHandler = handler;
		this.EXIT = exit;
	}

	/**
	 * 按 option 向 rHandler 分发跳转消息。
	 */
	@JavascriptInterface
	public void jumpToApp(String option, String code, String title,
			String modleType) {
		// Without a handler, the whole call is ignored.
		if (rHandler != null) {
			Message message = new Message();
			// Option mapping: "share" becomes what 1, "feedback" 2, "10007" 5 with code, "6002" 4
			// with a JSON string, "20150804" 6 with modleType, and "-1" sends EXIT. Any other
			// option becomes what 3 with the option itself, so "abc" gives what 3 and obj "abc".
			if (option.equals("share")) {
				message.what = 1;
				message.obj = option;
				rHandler.sendMessage(message);
			} else if (option.equals("feedback")) {
				message.what = 2;
				message.obj = option;
				rHandler.sendMessage(message);
			} else if (option.equals("10007")) {
				message.what = 5;
				message.obj = code;
				rHandler.sendMessage(message);
			} else if (option.equals("6002")) {
				// All four arguments are packed under fixed keys. A JSONException leaves a partial
				// object that is still sent.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("iosLink", option);
					jsonObject.put("code", code);
					jsonObject.put("title", title);
					jsonObject.put("modleType", modleType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				message.what = 4;
				message.obj = jsonObject.toString();
				rHandler.sendMessage(message);
			} else if (option.equals("20150804")) {
				message.what = 6;
				message.obj = modleType;
				rHandler.sendMessage(message);
			} else if (option.equals("-1")) { // 退出
				rHandler.sendEmptyMessage(EXIT);
			} else {
				message.what = 3;
				message.obj = option;
				rHandler.sendMessage(message);
			}
		}
	}

	/**
	 * 分层模板点击controller
	 */
	@JavascriptInterface
	public void floorTransController(String option) {
		try {
			JSONObject jsonObject = new JSONObject(option);
			FloorItemBean floorItemBean = HomeFloorRenderer.parseFloorItemJson(jsonObject);
			// needLogin "1" always takes the login-aware launch. "2" and "3" behave the same:
			// launch when logged in, otherwise open the SMS login screen. Any other value,
			// including null, launches without a login check.
			if ("1".equals(floorItemBean.getNeedLogin())) {
				FloorNavigator.launchFloorItemWithLogin(context, floorItemBean);
			} else if ("2".equals(floorItemBean.getNeedLogin())) {
				if (CommonUtils.isLoggedIn(context)) {
					FloorNavigator.launchFloorItemWithLogin(context, floorItemBean);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, LoginActivityWithShortMessage.class);
					context.startActivity(intent);
				}
			} else if ("3".equals(floorItemBean.getNeedLogin())) {
				if (CommonUtils.isLoggedIn(context)) {
					FloorNavigator.launchFloorItemWithLogin(context, floorItemBean);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, LoginActivityWithShortMessage.class);
					context.startActivity(intent);
				}
			} else {
				FloorNavigator.launchFloorItem(context, floorItemBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON from the page only produces a toast.
			MessageUtil.showToast(context, "数据格式不匹配", 2);
		}
	}

	@JavascriptInterface
	public String getLoginState() {

		// Returns FloorState.selectedIndex as text; for example, 2 becomes "2".
		return FloorState.selectedIndex + "";
	}

	@JavascriptInterface
	public void setShare(final String shareTitle, final String shareInfo,
			final String shareLink, final String shareLinkImg) {

		((Activity) context).runOnUiThread(new DemoShareTextTask(this, shareTitle,
				shareInfo, shareLink, shareLinkImg));

	}

	@Deprecated
	@JavascriptInterface
	public void setShare(final String shareTitle, final String shareInfo,
			final String shareLink, final String shareLinkImg, final String shareImage) {

		((Activity) context).runOnUiThread(new DemoShareTextWithChannelTask(this, shareTitle,
				shareInfo, shareLink, shareLinkImg, shareImage));

	}


	@JavascriptInterface
	public void setShare(final String jsonArg) {
		// Empty or invalid JSON is ignored without telling the page.
		if (!TextUtils.isEmpty(jsonArg)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonArg);
				//调用分享
				((Activity) context).runOnUiThread(new DemoShareJsonTask(this, jsonObject));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public String getVerificationCode(String arg) {

		return null;
	}

	@JavascriptInterface
	public String getLoginPhoneNumber() {

		return (String) ((ElsaVelApplication) context.getApplicationContext())
				.getDataMap().get("currentLoginNumber");
	}

	@JavascriptInterface
	public String getToken() {
		// Prefers the token of the "homeData" item in global data, then the static login result,
		// and otherwise returns "".
		MenuItem2 homeBean = (MenuItem2) ((ElsaVelApplication) context
				.getApplicationContext()).getGlobalData().get("homeData");
		if (homeBean != null) {
			return homeBean.detail.token;
		} else {
			if (LoginActivityWithShortMessage.loginResult != null) {
				return LoginActivityWithShortMessage.loginResult.detail.token;
			} else {
				return "";
			}
		}
	}

	@JavascriptInterface
	public void getToken(String jsonArg) {
		// Reads the function name from "callback" and posts a javascript: URL to the WebView's
		// thread. For example, {"callback":"onTok"} with token abc loads javascript:onTok('abc').
		// A missing callback returns early.
		if (!TextUtils.isEmpty(jsonArg)) {
			try {
				JSONObject json = new JSONObject(jsonArg);
				if (json != null) {
					String bark = json.optString("callback");
					if (TextUtils.isEmpty(bark)) {
						return;
					}
					String result = getToken();
					final String script = "javascript:" + bark + "('" + result
							+ "')";
					if (webView != null) {
						webView.post(new DemoLoadUrlTask(this, script));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public void setShareContent(final String contentLink) {
		if (rHandler != null && !TextUtils.isEmpty(contentLink)) {
			if (this.context instanceof MiniHtmlActivity) {
				final MiniHtmlActivity html = (MiniHtmlActivity) this.context;
			}
			// Code 16389 carries the link as obj.
			Message msg = rHandler.obtainMessage(16389, contentLink);
			rHandler.sendMessage(msg);
		}
	}

	@JavascriptInterface
	public void setTitleBar(String title, int model) {
		if (rHandler != null) {
			// Code 16387 carries the title as obj and the model in arg1.
			Message msg = rHandler.obtainMessage(16387, title);
			msg.arg1 = model;
			rHandler.sendMessage(msg);
		}
	}

	@JavascriptInterface
	public void setTitleBar(String jsonArg) {
		if (rHandler != null) {
			try {
				// Missing fields give "" and 0 through optString and optInt. Invalid JSON sends
				// nothing.
				JSONObject json = new JSONObject(jsonArg);
				String title = null;
				int model = 0;
				if (json != null) {
					title = json.optString("title");
					model = json.optInt("model");
				}
				Message msg = rHandler.obtainMessage(16387, title);
				msg.arg1 = model;
				rHandler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@JavascriptInterface
	public String getDeviceInformation() {
		// Returns {"device":{...}}. On a JSONException, only the fields put so far are included.
		JSONObject body = new JSONObject();
		JSONObject device = new JSONObject();
		try {
			device.put("os", "android").put("model", CommonUtils.getDeviceModel())
					.put("osVersion", CommonUtils.getSdkVersion())
					.put("density", CommonUtils.getDensity(context))
					.put("token", CommonUtils.getHomeDataEncoded(context))
					.put("appVersion", CommonUtils.getAppVersion(context))
					.put("c_id", NetworkTypeUtil.getDeviceId(context));

			body.put("device", device);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}

	@JavascriptInterface
	public void getDeviceInformation(String jsonArg) {
		// Unlike getToken(String), the argument itself is the callback name. For example, "cb"
		// loads javascript:cb('{"device":...}').
		if (!TextUtils.isEmpty(jsonArg)) {
			String result = getDeviceInformation();
			final String script = "javascript:" + jsonArg + "('" + result
					+ "')";
			if (webView != null) {
				webView.post(new DemoLoadPageTask(this, script));
			}
		}
	}

	public void setWebView(WebView webView) {

		this.webView = webView;
	}

	@JavascriptInterface
	public void downFile(String url) {
		if (!TextUtils.isEmpty(url) && context != null) {
			// The URL is handed to an ACTION_VIEW intent, so a matching app opens it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
	}

	@JavascriptInterface
	public void downFile(String url, String bark) {
		if (!TextUtils.isEmpty(url) && context != null) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
		// The callback receives '1' whether or not a URL was opened, as long as a WebView is set.
		if (!TextUtils.isEmpty(bark)) {
			final String script = "javascript:" + bark + "('" + "1" + "')";
			if (webView != null) {
				webView.post(new DemoLoadPageRetryTask(this, script));
			}
		}
	}
}
