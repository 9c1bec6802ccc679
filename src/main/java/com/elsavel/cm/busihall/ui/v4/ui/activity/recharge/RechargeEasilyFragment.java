/*
 * Easy-recharge tab fragment that chains up to three requests on each resume while logged in. The
 * 8193 reply gives a page address, loaded into the WebView, and a bind status that labels the pay
 * button. Only a bound card leads to the 8194 request, which decides whether the auto-pay button
 * shows. Only a shown button leads to the 8195 request, which labels it by auto-pay state. The pay
 * button either opens card binding or switches a RechargeActivity host to its phone recharge tab.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.service.recharge.AutoPayActivity;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易充值
 * 
 * 
 */
public class RechargeEasilyFragment extends BaseFragment implements View.OnClickListener, MessageCallback {

	protected HandlerManager handlerManager;

	private RelativeLayout unloginLayout;//未登录界面

	private Button payUnloginButton;//登录

	private LinearLayout loginLayout;// 登录界面

	private WebView webView;

	private Button payButton;//立即绑定按钮

	private Button autoPayButton;//自动充值设置

	private HandlerManager.CallbackHandler handler;// 请求回调

	private RequestHelper requestHelper;

	private ElsaVelApplication application;// 全局使用类

	/**
	 * Set only through the one-argument constructor and null with the no-argument one.
	 */
	JSONObject rechargeInfo;

	public RechargeEasilyFragment() {
		
	}
	
	public RechargeEasilyFragment(JSONObject rechargeInfo) {
		this.rechargeInfo = rechargeInfo;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.tab_recharge_easily;
	}

	@Override
	public void initViews(View view) {
		unloginLayout = (RelativeLayout)view.findViewById(R.id.tab_recharge_easily_unlogin);
		payUnloginButton = (Button)view.findViewById(R.id.rechgare_yi_pay_unlogin_btn);
		loginLayout = (LinearLayout)view.findViewById(R.id.tab_recharge_easily_login);
		webView = (WebView)view.findViewById(R.id.service_recharge_yi_webview);
		payButton = (Button) view.findViewById(R.id.rechgare_yi_pay_pay);
		autoPayButton = (Button) view.findViewById(R.id.rechgare_yi_pay_custom_made);
		initManagers();
}

	@Override
	public void onHidden() {

	}
	
	//other onClickListener
	private void bindClickListeners() {
		payUnloginButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		autoPayButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isLoggedIn()) {//登录
			unloginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			//other click listener
			bindClickListeners();
			// Starts the 8193, 8194, 8195 chain again on every resume, so each step's reply can
			// arrive more than once over the fragment's life.
			requestPayInfo();
		}else{
			unloginLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			bindClickListeners();
		}
	}
	private void initManagers() {
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		application = (ElsaVelApplication) activity.getApplication();
	}

	@Override
	public void onPageSelected() {

	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 8193:
			payInfoResponse = (JSONObject) msg.obj;
			// A reply that is null, has success false or lacks a data object is ignored, and the
			// buttons keep their current state.
			if (payInfoResponse != null && payInfoResponse.optBoolean("success") ) {
				JSONObject data = payInfoResponse.optJSONObject("data");
				if (data != null) {
					String webUrl = data.optString("webUrl");
					// A webUrl that is missing or not http/https shows a not-found toast instead
					// of loading.
					loadWebPage(webView, webUrl);
					JSONObject bindStatus = data.optJSONObject("bindStatus");
					// Only the string "1" under bindSatus counts as bound. A missing status object
					// or any other value leads to the bind-card label.
					if (bindStatus != null && "1".equals(bindStatus.optString("bindSatus"))) {//1：有绑定的银行卡
						payButton.setVisibility(View.VISIBLE);
						payButton.setText("去充值");
						requestBindStatus();
					}else {//没有绑定的银行卡
						payButton.setVisibility(View.VISIBLE);
						payButton.setText("立即绑定银行卡");
					}
					
				}
			}
			break;
		case 8194:
			autoPayStatusResponse = (JSONObject) msg.obj;
			if (autoPayStatusResponse != null && autoPayStatusResponse.optBoolean("success") ) {
				JSONObject data = autoPayStatusResponse.optJSONObject("data");
				if (data != null) {
					String isOpenAuto = data.optString("isOpenAuto");
					// "0" hides the auto-pay button and ends the chain. Any other value, including
					// a missing one, shows it and asks for the auto-pay state.
					if ("0".equals(isOpenAuto)) {
						autoPayButton.setVisibility(View.GONE);
					}else {
						autoPayButton.setVisibility(View.VISIBLE);
						requestAutoPayStatus();
					}
				}
			}
			break;
		case 8195:
			autoPayConfigResponse = (JSONObject) msg.obj;
			if (autoPayConfigResponse != null && autoPayConfigResponse.optBoolean("success") ) {
				JSONObject data = autoPayConfigResponse.optJSONObject("data");
				if (data != null) {
					String isAuto = data.optString("isAuto");
					// "0" labels the button as opening auto-pay; any other value labels it as
					// auto-pay settings.
					if ("0".equals(isAuto)) {
						autoPayButton.setText("开通自动充值");
					}else {
						autoPayButton.setText("自动充值设置");
					}
				}
			}
			break;

		default:
			break;
		}
	}
	private JSONObject payInfoResponse;

	private JSONObject autoPayStatusResponse;
	
	private JSONObject autoPayConfigResponse;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rechgare_yi_pay_unlogin_btn:
			Intent intent = new Intent(activity, LoginActivityWithShortMessage.class);
			activity.startActivity(intent);
			break;
		case R.id.rechgare_yi_pay_pay:
			// The action depends on the label onMessage last gave the button, which reflects the
			// bind status reply.
			if (payButton.getText().toString().equals("立即绑定银行卡")) {
				FloorNavigator.startActivityByClassName(activity, null, RechargeBindBankCardActivity.class.getName());
			}else{
				// With a bound card the tap switches tabs only when the host is a
				// RechargeActivity; otherwise it does nothing.
				if (activity instanceof RechargeActivity) {
					((RechargeActivity) activity).selectTab(RechargeActivity.phoneRechargeTabIndex);
				}
			}
			break;
		case R.id.rechgare_yi_pay_custom_made:
			FloorNavigator.startActivityByClassName(activity,null, AutoPayActivity.CLASS_NAME);
			// Records the auto-pay tap through WebtrendsUtil.logError under the easy-recharge tag.
			WebtrendsUtil.logError(WebtrendsUtil.easyRecharge, "自动充值设置");
			break;
		default:
			break;
		}
	}

	/**
	 * 加载网页
	 * 
	 * @param webView
	 * @param url
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadWebPage(WebView webView, String url) {
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 允许js自动打开窗口
		// 界面相关的设置
		webView.requestFocus();// 调用方法使得该控件获取相应的按键或触屏事件。
		// Clears the WebView cache, disk files included, every time a page is loaded.
		webView.clearCache(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebViewClient(new RechargeWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, "rechargeByAlipay");
		// isNetworkUrl accepts only http and https addresses; anything else gets the toast.
		if (URLUtil.isNetworkUrl(url)) {
			webView.loadUrl(url);
		} else {
			com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(activity, "对不起，找不到对应的页面", 2);
		}
	}

	/**
	 * 查询充值页面地址及银行卡绑定状态
	 */
	private void requestPayInfo() {
		// Does nothing once the fragment has no activity or its activity is finishing. The two
		// follow-up requests use the same guard.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		CommonRequester.getInstance().sendCategoryRequest(activity, handler,
				getResources().getString(R.string.cckBdg),
				buildRequestBody(8193), 8193);
	}

	/**
	 * 查询是否显示自动充值按钮
	 */
	private void requestBindStatus() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Code 8194 routes the reply to the case in onMessage that decides the auto-pay button's
		// visibility.
		CommonRequester.getInstance().sendCategoryRequest(activity,
                handler,
                getResources().getString(R.string.isOpenAutoPayButton),
                buildRequestBody(8194), 8194);

	}

	/**
	 * 查询自动充值状态
	 */
	private void requestAutoPayStatus() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		CommonRequester.getInstance().sendCategoryRequest(activity, handler,
				getResources().getString(R.string.isOpenAutoPay),
				buildRequestBody(8195), 8195);

	}

	/**
	 * Wraps the current login number as {"body":{...}}, under payNo for 8193 and serviceNum for
	 * any other type. For example, type 8194 gives body.serviceNum. A JSONException is only
	 * printed.
	 */
	private String buildRequestBody(int type) {
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			if (type == 8193) {//payNo
				body.put("payNo", application.getUserInfo().get("currentLoginNumber"));
			}else {//serviceNum
				body.put("serviceNum", application.getUserInfo().get("currentLoginNumber"));
			}
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	/**
	 * 页面内链接在当前WebView中加载
	 */
	class RechargeWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the URL here and returns true, so the WebView treats it as handled and does
			// not load it a second time itself.
			view.loadUrl(url);
			return true;
		}
	}

}
