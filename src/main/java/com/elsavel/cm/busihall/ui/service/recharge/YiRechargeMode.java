/*
 * Shows a recharge screen with one of two layouts, chosen by login state. When the user is logged
 * in, it runs a chain of POST requests: bind status, then (if bound) whether auto-pay is offered,
 * then (if offered) the auto-pay state. Each response replaces jsonObject and comes back as a
 * message code through the static handler, so obtainMsg updates the buttons and the WebView from
 * the latest response. getServiceView must run before message 101 triggers findView, because
 * findView looks up widgets in currentView.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.elsavel.cm.busihall.ui.v3.service.recharge.ServiceRechargeActivity;
import com.elsavel.cm.busihall.util.RightUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易充模式
 */
public class YiRechargeMode extends BaseServiceView implements View.OnClickListener {
	
	private WebView webView;
	private Button payBtn;
	private Button customMadeBtn;
	private Button unloginBtn;
	public final static int RENOVATE = 1111;
	/**
	 * Posted when the page URL is not a network URL; its handler case shows a "page not found"
	 * toast.
	 */
	private final int NOT_FIND_PAGE = 2456;
	/**
	 * Every constructor overwrites this, so the last instance built receives all messages from
	 * request callbacks and the web client.
	 */
	public static RIHandlerManager.RIHandler rHandler;
	private ElsaVelApplication riApp = null;
	/**
	 * Message codes for the three request steps; getParams also uses CCKBDGSUCCESS to choose the
	 * parameter name.
	 */
	private final int CCKBDGSUCCESS = 1000;
	private final int ISOPENAUTOPAYBUTTONSUCCESS = 1001;
	private final int ISOPENAUTOPAYSUCCESS = 1002;
	/**
	 * Starts as the constructor argument; each successful, parsable response replaces it before
	 * its message is posted.
	 */
	private JSONObject jsonObject;
	private Context context;
	/**
	 * Host of the loaded page; MyViewClient keeps links on this host inside the WebView.
	 */
	private String pageHost;
	
	public YiRechargeMode(Context context, JSONObject jsonObject) {
		super(context);
		this.jsonObject = jsonObject;
		this.context = context;
		// The context must be a BaseActivity or this cast throws ClassCastException.
		riApp = (ElsaVelApplication) ((BaseActivity) context).getApplication();
		// views[0] is the logged-in layout and views[1] the logged-out one; getServiceView relies
		// on this order.
		views= new View[] { layoutInflater.inflate(R.layout.service_recharge_yi_login2, null),
				layoutInflater.inflate(R.layout.service_recharge_yi_unlogin, null) };
		rHandler = getHandler();
	}

	private final View[] views;
	/**
	 * Set only by getServiceView, and read by findView.
	 */
	private View currentView;
	
	@Override
	public void obtainMsg(Message msg) {
		switch (msg.what) {
		case CCKBDGSUCCESS:{
			if(jsonObject.optBoolean("success")){
				String url = jsonObject.optJSONObject("data").optString("webUrl");
				initWebview(url);
				// Bind status "1" means a card is bound; only then is the auto-pay query sent. The
				// key is read as "bindSatus".
				if(jsonObject.optJSONObject("data").optJSONObject("bindStatus").optString("bindSatus").equals("1")){
					//已绑定银行卡，就查询是否开通自动充值
					sendRequest(riApp.getString(R.string.isOpenAutoPayButton), ISOPENAUTOPAYBUTTONSUCCESS);
					payBtn.setVisibility(View.VISIBLE);
					payBtn.setText("去充值");
				}else{
					//未绑定银行卡
					payBtn.setVisibility(View.VISIBLE);
					payBtn.setText("立即绑定银行卡");
				}
			}else{
				RiToast.showToast(riApp, jsonObject.optJSONObject("status").optString("msg"), 2);
			}
		}break;
		case ISOPENAUTOPAYBUTTONSUCCESS:{
			// A response without a data object counts as auto-pay not opened.
			if(jsonObject.optJSONObject("data") == null || jsonObject.optJSONObject("data").optString("isOpenAuto").equals("0")){
				//未开通自动充值
				customMadeBtn.setVisibility(View.GONE);
			}else{
				//已开通
				sendRequest(riApp.getString(R.string.isOpenAutoPay), ISOPENAUTOPAYSUCCESS);
				customMadeBtn.setVisibility(View.VISIBLE);
			}
		}break;
		case ISOPENAUTOPAYSUCCESS:{
			// Dismisses the progress shown by findView and initWebview.
			dismiss();
			customMadeBtn.setVisibility(View.VISIBLE);
			// "0" offers to open auto-pay; any other value offers its settings.
			if(jsonObject.optJSONObject("data").optString("isAuto").equals("0")){
				customMadeBtn.setText("开通自动充值");
			}else{
				customMadeBtn.setText("自动充值设置");
			}
		}break;
		case NOT_FIND_PAGE:
			RiToast.showToast(context,"对不起，找不到对应的页面",2);
			break;

		// Posted by onPageFinished when the page is done loading.
		case 0:
			dismiss();
			break;
		case 1:
			String str = (String) msg.obj;
			// The shown senders post code 1 with no obj, so the generic "data is null" text is
			// shown.
			RiToast.showToast(context,(str == null)?context.getString(R.string.exception_data_is_null):str ,2);
			break;
		case 101:
			findView();
			break;
		// Posted when a response body fails to parse as JSON.
		case 20010:
			dismiss();
			RiToast.showToast(context, context.getString(R.string.exception_data_is_null), 2);
			break;
		}
	}
	/**
	 * 新易充模式厂页面方法
	 */
	private void sendRequest(String path, final int success){
		RequestHelper requestHelper = RequestHelper.getHelperInstance();
		requestHelper.setPost(true);
		requestHelper.setContext(context);
		requestHelper.setHandleNet(new NetConnectionExcptionCallBack() {
			@Override
			public void handleNetException() {
				rHandler.sendEmptyMessage(1);
			}
		});
		requestHelper.clientSendRequest(path, getParams(success), new LoadCallback() {
			@Override
			public void callback(Result result) {
				// resultCode 0 is success; anything else posts error code 1.
				if(result.resultCode==0){
					try {
						YiRechargeMode.this.jsonObject = new JSONObject(result.data.toString());
						// When RightUtil handles the response (returns true), no message is
						// posted, so the buttons and progress stay as they were.
						if(!chechRight(YiRechargeMode.this.context, YiRechargeMode.this.jsonObject)){
							rHandler.sendEmptyMessage(success);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						rHandler.sendEmptyMessage(20010);
					}
				}else{
					rHandler.sendEmptyMessage(1);
				}
			}
			@Override
			public boolean chechRight(Context context,JSONObject json) {
				RightUtil rightUtil=new RightUtil(context);
				return rightUtil.goToLoginActivityWithShortMessage(json);
			}
		});
	}
	/**
	 * Builds {"body":{"payNo":N}} for the bind-status call and {"body":{"serviceNum":N}} for the
	 * others, where N is the session's "currentLoginNumber".
	 */
	private String getParams(int success){
		JSONObject body = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			if(success == CCKBDGSUCCESS){
				data.put("payNo", riApp.getSession().get("currentLoginNumber"));
			}else{
				data.put("serviceNum", riApp.getSession().get("currentLoginNumber"));
			}
			body.put("body", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initWebview(final String url) {
		show();
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.requestFocus();
		webView.clearCache(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebViewClient(new MyViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, "rechargeByAlipay");
		// Only http/https URLs load; an empty or other URL posts NOT_FIND_PAGE instead.
		if (URLUtil.isNetworkUrl(url)) {
			pageHost = Uri.parse(url).getHost();
			webView.loadUrl(url);
		}
		else {
			rHandler.sendEmptyMessage(NOT_FIND_PAGE);
		}
	}
	
	class MyViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String host = Uri.parse(url).getHost();
			// Hosts are compared case-insensitively. A URL with no host, or with a different host,
			// is handed to another app through ACTION_VIEW.
			if (host != null && host.equalsIgnoreCase(pageHost)) {
				view.loadUrl(url);
			} else {
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Returns true so the WebView does not load the URL itself; same-host loading is
			// already done above.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			rHandler.sendEmptyMessage(0);
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Logged in: binds the buttons, shows progress and starts the request chain with the
	 * bind-status call. Logged out: only wires the login button. Both paths record the "20" page
	 * event.
	 */
	private void findView() {
		if (getLoginState()) {
			webView = (WebView) currentView
					.findViewById(R.id.service_recharge_yi_webview);
			payBtn = (Button) currentView.findViewById(R.id.rechgare_yi_pay_pay);
			customMadeBtn = (Button) currentView.findViewById(R.id.rechgare_yi_pay_custom_made);
			payBtn.setOnClickListener(this);
			customMadeBtn.setOnClickListener(this);
			show();
			sendRequest(riApp.getString(R.string.cckBdg), CCKBDGSUCCESS);
			WebtrendsUtil.webtrendsPage(WebtrendsUtil.easyRecharge, "20");
		} else {
			unloginBtn = (Button) currentView.findViewById(R.id.rechgare_yi_pay_unlogin_btn);
			unloginBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoLoginActivity();
					WebtrendsUtil.webtrendsPage(WebtrendsUtil.easyRecharge, "登录");
				}
			});
			WebtrendsUtil.webtrendsPage(WebtrendsUtil.easyRecharge, "20");
		}
	}

	@Override
	public View getServiceView() {
		if (getLoginState()) {
			currentView = views[0];
			currentView.setVisibility(View.VISIBLE);
			views[1].setVisibility(View.GONE);
		} else {
			currentView = views[1];
			currentView.setVisibility(View.VISIBLE);
			views[0].setVisibility(View.GONE);
		}
		return currentView;
	}

	@Override
	public void prohibitEvent() {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rechgare_yi_pay_pay:
			// The button label set in obtainMsg carries the bound state: the bind label opens card
			// binding, and any other label reuses the recharge listener with index 0.
			if(payBtn.getText().toString().equals("立即绑定银行卡")){
				//未绑定
				getActivityGroup().startActivityById(RechargeBindBankCard.class.getName(), null);
				WebtrendsUtil.webtrendsPage(WebtrendsUtil.easyRecharge, payBtn.getText().toString());
			}else{
				//已绑定
				new ServiceRechargeActivity.MyOnClickListener(0).onClick(v);
				WebtrendsUtil.webtrendsPage(WebtrendsUtil.easyRecharge, payBtn.getText().toString());
			}
			break;
		case R.id.rechgare_yi_pay_custom_made:
			// Opens the auto-pay screen through the activity group.
			getActivityGroup().startActivityById(AutoPayActivity.THIS_KEY, null);
			WebtrendsUtil.webtrendsPage(WebtrendsUtil.easyRecharge, "自动充值设置");
			break;
		}
	}
}
