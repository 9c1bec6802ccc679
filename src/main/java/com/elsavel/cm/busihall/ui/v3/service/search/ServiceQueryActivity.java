/*
 * Account query screen for the logged-in user's data usage, phone bill and points, with a web-page
 * fallback for guests. onResume either loads a service index page into indexWebView or starts a
 * request chain: flow info, then fee, then points, then exchangeable points. Each call goes
 * through sendRequest, and its code comes back as msg.what in onMessage, which reads the shared
 * responseJson field and fires the next request. The flow, bill and points views reuse the same
 * three title/value rows, the two tabs and the top-right button, and the tab text decides which
 * view a click opens. loadFlowPage shows a page under a fixed portal base address for the current
 * view.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.activity.MyActivity20160706;
import com.elsavel.cm.busihall.ui.service.activity.ServiceMyActivity20160701;
import com.elsavel.cm.busihall.ui.v3.adapter.HomeGridAdapter;
import com.elsavel.cm.busihall.ui.v3.home.SearchActivity20170411;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户查询
 */
public class ServiceQueryActivity extends BaseActivity implements View.OnClickListener {

	public static final String className = ServiceQueryActivity.class.getName();

	/**
	 * Request codes passed to sendRequest and returned as msg.what in onMessage; they must not
	 * collide with the other codes onMessage handles (1, 2000, 8208, 20010).
	 */
	private final int correctRequestCode = 1000;
	private final int flowRequestCode = 1001;
	private final int feeRequestCode = 1002;
	private final int queryRequestCode = 1003;
	private final int myActivityRequestCode = 1004;
	private final int exchangeRequestCode = 1005;
	
	/**
	 * Values cached from the fee and points responses and shown only when the user switches tabs;
	 * until a response arrives they are null and the rows show empty text.
	 */
	private String realFee;		//实时话费
	private String usableBalance; //可用余额
	private String billUrl;	//话费url
	private String score;		//积分
	private String exchangeScore;	//可兑换积分
	private String noEffectiveScore;//未生效积分
	private String pointsUrl;	//积分url
	 
	private int pageState = 0;
	private int lastState = 0;

	private RequestHelper requestHelper;
	private ElsaVelApplication app;
	/**
	 * Body of the latest response; onMessage reads it for each request code but does not assign it
	 * itself.
	 */
	JSONObject responseJson;
	private RelativeLayout indexLayout;
	private WebView indexWebView;
	private WebView flowWebView;
	private RelativeLayout failLayout;
	
	private GridView gridView;
	List<String> items;
	private HomeGridAdapter gridAdapter;
	private int[] iconResIds;
	private TextView backButton;
	private TextView iconText;
	private LinearLayout iconLayout;
	private ImageButton searchButton;
	private Button serviceButton;
	private Button queryButton;
	private Button topRightButton;
	private TextView topText;	//流量页面顶部文字
	private ImageView failImage;
	
	private TextView leftTab;	//选择查看哪个状态
	private TextView rightTab;
	private TextView flowTitle;	//显示流量/可兑换积分
	private TextView flowContent;	//显示流量值
	private TextView chargeTitle;	//显示已用/话费余额
	private TextView chargeContent;	//话费
	private TextView pointsTitle;	//共/本月剩余
	private TextView pointsContent;	//本月剩余
	private LinearLayout flowLayout;	//流量/已用/共
	private LinearLayout chargeLayout;	//可兑换流量/话费/可用
	private LinearLayout pointsLayout;	//本月剩余
	/**
	 * Entries from moniFlowList, each read for total_value, used_value, remain_value and arcUrl;
	 * flowIndex picks the entry showFlowView displays and is not reset when a new list arrives.
	 */
	private JSONArray flowList;	//流量列表
	private int flowIndex = 0;	//当前查看流量
	
	private HomeConfig splashData;
	
	/**
	 * Static, so it holds the handler obtained by the most recent onCreate.
	 */
	public static HandlerManager.CallbackHandler handler;
	MessageDialog dialog;
	/**
	 * Relative path for the no-data page; loadFlowPage compares against it to choose the top text.
	 */
	private String blankUrl = "/html5/service/arc/blank";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_query_activity);
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) getApplication();

		// Home configuration is taken from the application's global map first and from BeanHolder
		// when absent; onRefresh uses its tabTitle to decide the unactivated-points row.
		splashData = (HomeConfig) app.getGlobalMap().get("splash_data");
		if (splashData == null) {
			splashData = BeanHolder.getBean();
		}
		onInitPage();
		WebtrendsUtil.logPageView(WebtrendsUtil.serviceQueryPath, "20");
	}

	@Override
	public void showLoginPrompt() {
		// The first button's listener handles logging in and the second the "browse more" choice.
		showDialogDeprecated("温馨提示", "亲，请您先登录", new String[] { "立即登录", "再逛逛" }, new ServiceQueryLoginClickListener(this), new ServiceQueryRetryClickListener(this));
	}
	//界面初始化
	private void onInitPage() {
		backButton = (TextView) findViewById(R.id.query_back);
		backButton.setOnClickListener(this);
		iconText = (TextView) findViewById(R.id.query_icon);
		iconText.setOnClickListener(this);
		iconLayout = (LinearLayout) findViewById(R.id.query_icon_ll);
		searchButton = (ImageButton) findViewById(R.id.query_search);
		searchButton.setOnClickListener(this);
		serviceButton = (Button) findViewById(R.id.service_btn);
		serviceButton.setOnClickListener(new ServiceQueryLoginListener(this));
		queryButton = (Button) findViewById(R.id.service_query_btn);
		queryButton.setOnClickListener(this);
		topText = (TextView) findViewById(R.id.service_query_top_text);
		flowWebView = (WebView) findViewById(R.id.service_query_webView);
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
		failImage = (ImageView) findViewById(R.id.fail_iv);
		failImage.setOnClickListener(new ServiceQueryReloadClickListener(this));
		topRightButton = (Button) findViewById(R.id.service_query_top_right_btn);
		topRightButton.setOnClickListener(this);
		leftTab = (TextView) findViewById(R.id.service_query_left_tv);
		leftTab.setOnClickListener(this);
		rightTab = (TextView) findViewById(R.id.service_query_right_tv);
		rightTab.setOnClickListener(this);
		flowTitle = (TextView) findViewById(R.id.service_query_liuliang_title);
		flowContent = (TextView) findViewById(R.id.service_query_liuliang_content);
		chargeTitle = (TextView) findViewById(R.id.service_query_huafei_title);
		chargeContent = (TextView) findViewById(R.id.service_query_huafei_content);
		pointsTitle = (TextView) findViewById(R.id.service_query_jifen_title);
		pointsContent = (TextView) findViewById(R.id.service_query_jifen_content);
		flowLayout = (LinearLayout) findViewById(R.id.service_query_liuliang_ll);
		chargeLayout = (LinearLayout) findViewById(R.id.service_query_huafei_ll);
		pointsLayout = (LinearLayout) findViewById(R.id.service_query_jifen_ll);
		gridView = (GridView) findViewById(R.id.service_query_gridview);
		// The grid takes the items and icon arrays as the fields hold them at this point.
		gridAdapter = new HomeGridAdapter(this, items, iconResIds);
		gridView.setAdapter(gridAdapter);
		CommonUtils.measureGridWithOffset4(gridView);
		gridView.setOnItemClickListener(new ServiceQueryItemClickListener(this));
		indexLayout = (RelativeLayout) findViewById(R.id.service_index);
		indexWebView = (WebView) findViewById(R.id.service_webview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 未登录时显示服务首页，已登录时查询流量
		if (!isLoggedIn()) {
			indexLayout.setVisibility(View.VISIBLE);
			loadIndexPage(getResources().getString(R.string.service_index));
		} else {
			indexLayout.setVisibility(View.GONE);
			sendRequest(getResources().getString(R.string.mntGprsInfo), flowRequestCode);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.query_back:// 返回
			finish();
			break;
		case R.id.query_search:// 搜索
			FloorNavigator.startActivityByClassName(this, null, SearchActivity20170411.class.getName());
			WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "搜索");
			break;
		case R.id.service_query_right_tv:
			// Tabs are matched by their current text, which the show methods set padded with
			// spaces, so it is trimmed first; "积分" opens the points view through onRefresh and any
			// other text opens the flow view.
			if (rightTab.getText().toString().trim().equals("话费")) {
				showBillView();
			} else if (rightTab.getText().toString().trim().equals("积分")) {
				onRefresh();
			} else {
				showFlowView();
			}
			WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, rightTab.getText().toString());
			break;
		case R.id.service_query_left_tv://左侧标签
			if (leftTab.getText().toString().trim().equals("话费")) {
				showBillView();
			} else if (leftTab.getText().toString().trim().equals("积分")) {
				onRefresh();
			} else {
				showFlowView();
			}
			WebtrendsUtil.logClickEvent(WebtrendsUtil.serviceQueryPath, leftTab.getText().toString());
			break;
		case R.id.service_query_btn:
			// Cycles through the flow entries; with three entries flowIndex goes 0, 1, 2, then
			// back to 0. Nothing happens before a list has arrived.
			if (flowList != null) {
				if (flowIndex == flowList.length() - 1) {
					flowIndex = 0;
				} else {
					flowIndex++;
				}
				showFlowView();
			}
			break;
		case R.id.service_query_top_right_btn:
			// The button's action follows its text, set by each view: correction in the flow view,
			// recharge in the bill view, exchange in the points view.
			if (topRightButton.getText().toString().trim().equals("校正")) {
				sendRequest(getResources().getString(R.string.dlyGprs), correctRequestCode);
			} else if (topRightButton.getText().toString().trim().equals("充值")) {
				FloorNavigator.startActivityByClassName(this, null, RechargeActivity.TAG);
			} else if (topRightButton.getText().toString().trim().equals("兑换")) {
				FloorNavigator.startActivityByClassName(this, null, SerivceMarkConvert20170608Activity.TAG);
			}
			WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, topRightButton.getText().toString());
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the points view: exchangeable points in the first row, tabs switched to flow and bill,
	 * and the page from pointsUrl.
	 */
	private void onRefresh() {
		queryButton.setVisibility(View.GONE);
		loadFlowPage(pointsUrl);
		leftTab.setText(" 流量 ");
		rightTab.setText(" 话费 ");
		flowLayout.setVisibility(View.VISIBLE);
		if (splashData!=null) {
			// The unactivated-points row appears only when tabTitle is "1" and the value is not
			// "0". A null value also shows the row. If splashData is null, the row keeps its
			// previous visibility.
			if (splashData.tabTitle!=null&&splashData.tabTitle.equals("1")&&!"0".equals(noEffectiveScore)) {
				chargeLayout.setVisibility(View.VISIBLE);
				chargeTitle.setText("未生效积分");
				chargeContent.setText(noEffectiveScore);
			}else {
				chargeLayout.setVisibility(View.GONE);
			}
		}
		// exchangeScore is filled only by the last request of the chain, so it stays empty if that
		// response failed.
		flowTitle.setText("可兑换积分");
		topText.setVisibility(View.GONE);
		pointsLayout.setVisibility(View.GONE);
		flowContent.setText(exchangeScore);
		topRightButton.setText(" 兑换 ");
	}
	
	/**
	 * Shows the bill view: real-time fee and usable balance from the fee response, tabs switched
	 * to points and flow, and the page from billUrl.
	 */
	private void showBillView() {
		queryButton.setVisibility(View.GONE);
		loadFlowPage(billUrl);
		leftTab.setText(" 积分 ");
		rightTab.setText(" 流量 ");
		flowLayout.setVisibility(View.VISIBLE);
		chargeLayout.setVisibility(View.VISIBLE);
		pointsLayout.setVisibility(View.GONE);
		topText.setVisibility(View.GONE);
		flowTitle.setText("实时话费");
		chargeTitle.setText("话费余额");
		flowContent.setText(realFee);
		chargeContent.setText(usableBalance);
		topRightButton.setText(" 充值 ");
	}

	/**
	 * Shows the flow view for the entry at flowIndex; it is the only view that shows the cycle
	 * button and the third row.
	 */
	private void showFlowView() {
		queryButton.setVisibility(View.VISIBLE);
		leftTab.setText(" 话费 ");
		rightTab.setText(" 积分 ");
		flowLayout.setVisibility(View.VISIBLE);
		chargeLayout.setVisibility(View.VISIBLE);
		pointsLayout.setVisibility(View.VISIBLE);
		topText.setVisibility(View.VISIBLE);
		flowTitle.setText("本月总量");
		chargeTitle.setText("本月已用");
		pointsTitle.setText("本月剩余");
		topRightButton.setText(" 校正 ");
		// An empty or missing list shows "--" in every row and the blank page.
		if (flowList != null && flowList.length() > 0) {
			// 显示数据
			flowContent.setText(flowList.optJSONObject(flowIndex).optString("total_value"));
			chargeContent.setText(flowList.optJSONObject(flowIndex).optString("used_value"));
			pointsContent.setText(flowList.optJSONObject(flowIndex).optString("remain_value"));

			loadFlowPage(flowList.optJSONObject(flowIndex).optString("arcUrl"));
			// For the third entry only the used value is kept; total and remaining are replaced by
			// "--".
			if (flowIndex == 2) {// 第三项不显示总量和剩余
				flowContent.setText("--");
				pointsContent.setText("--");
			}
		} else {
			loadFlowPage(blankUrl);
			flowContent.setText("--");
			chargeContent.setText("--");
			pointsContent.setText("--");
		}
	}

	public void loadIndexPage(String url) {
		// The path is appended to the base with no separator, so it must begin with a slash.
		url = "https://portal.example:1443/cmbh3" + url;
		this.indexWebView.setHorizontalScrollBarEnabled(false); // 去掉水平滚动条
		this.indexWebView.setVerticalScrollBarEnabled(false); // 去掉垂直滚动条
		this.indexWebView.setWebChromeClient(new JsChromeClient()); // 加入对JS的支持
		WebSettings webSettings = indexWebView.getSettings(); // 打开js支持
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		this.indexWebView.setWebViewClient(new WebPageClient()); // 加入对页面事件进行处理
		if (URLUtil.isNetworkUrl(url)) {
			indexWebView.loadUrl(url);
		} else {
			// A non-network address is not loaded; the loading indicator is closed and a "page not
			// found" toast is shown.
			dismissLoading();
			MessageUtil.showToast(this, "对不起，找不到对应的页面", 2);
		}
	}
	
	/**
	 * Loads the flow view's page; null falls back to blankUrl, and the top text says "no data"
	 * only for exactly blankUrl.
	 */
	public void loadFlowPage(String url) {
		if (url == null) {
			url = blankUrl;
		}
		if (blankUrl.equals(url)) {
			topText.setText("暂无数据");
		}else {
			topText.setText("点击查看其他流量信息");
		}
		// A leading slash is removed before adding one, so "/html5/x" and "html5/x" both become
		// base + "/html5/x". An empty arcUrl from optString is not blankUrl and loads the bare
		// base.
		url = "https://portal.example:1443/cmbh3/" + (url.startsWith("/") ? url.substring(1) : url);
		// The WebView is set up again on every load, with new client objects each time.
		this.flowWebView.setHorizontalScrollBarEnabled(false); // 去掉水平滚动条
		this.flowWebView.setVerticalScrollBarEnabled(false); // 去掉垂直滚动条
		this.flowWebView.setWebChromeClient(new JsChromeClient()); // 加入对JS的支持
		WebSettings webSettings = flowWebView.getSettings(); // 打开js支持
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		this.flowWebView.setWebViewClient(new WebPageClient()); // 加入对页面事件进行处理
		if (URLUtil.isNetworkUrl(url)) {
			flowWebView.loadUrl(url);
		} else {
			dismissLoading();
			MessageUtil.showToast(this, "对不起，找不到对应的页面", 2);
		}
	}

	/** 发送请求 */
	public void sendRequest(String url, int type) {
		// Sync mode, init, listener and post are set on the shared RequestHelper instance before
		// each call, so each request in the chain is sent only after the previous response is
		// handled.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new ServiceQueryCallback(this));
		requestHelper.post(url, buildRequestBody(type), new ServiceQueryResponseHandler(this, type));
	}

	/** 构造请求数据 */
	private String buildRequestBody(int type) {
		// Opens the loading indicator as a side effect; onMessage closes it when any message
		// arrives. The body has the form {"body":{"mobileNo","serviceNum","numType":"1"}}, with
		// both numbers taken from currentLoginNumber.
		showRandomLoading();
		JSONObject bodyJson = new JSONObject();
		JSONObject requestBody = new JSONObject();
		try {
			bodyJson.put("mobileNo", app.getGlobalMap().get("currentLoginNumber"));
			bodyJson.put("serviceNum", app.getGlobalMap().get("currentLoginNumber"));
			bodyJson.put("numType", "1");
			requestBody.put("body", bodyJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestBody.toString();
	}
	/** 消息处理 */
	@Override
	public void onMessage(Message msg) {
		// The loading indicator is closed before dispatch, so every reply, including errors, ends
		// the indicator that buildRequestBody opened.
		Map<String, String> eventMap = new HashMap<String, String>();
		this.dismissLoading();
		super.onMessage(msg);

		switch (msg.what) {
		// First step of the chain: on success it shows the entry at flowIndex and its page,
		// otherwise the blank page and the server's status message.
		case flowRequestCode:
			if (responseJson != null && responseJson.optBoolean("success")) {
				flowList = responseJson.optJSONObject("data").optJSONArray("moniFlowList");
				try {
					if (flowList == null || flowList.length() == 0) {
						loadFlowPage(blankUrl);
					} else {
						// 显示数据
						flowContent.setText(flowList.optJSONObject(flowIndex).optString("total_value"));
						chargeContent.setText(flowList.optJSONObject(flowIndex).optString("used_value"));
						pointsContent.setText(flowList.optJSONObject(flowIndex).optString("remain_value"));
						
						loadFlowPage(flowList.optJSONObject(flowIndex).optString("arcUrl"));
					}
				} catch (Exception e) {
				}
				
			} else {
				loadFlowPage(blankUrl);
				if (responseJson != null) {
					MessageUtil.showToast(this, responseJson.optJSONObject("status").optString("msg"), 2);
				}
			}
			// 请求话费数据
			sendRequest(getResources().getString(R.string.usrFee), feeRequestCode);
			break;
		case correctRequestCode:// 流量校正
			if (responseJson.optBoolean("success")) {
				MessageUtil.showToast(this, "校正成功!", 1);
			} else {
				MessageUtil.showToast(this, responseJson.optJSONObject("status").optString("msg"), 2);
			}
			break;
		case feeRequestCode:// 话费
			if (responseJson.optBoolean("success")) {
				realFee = responseJson.optJSONObject("data").optString("realFee");
				usableBalance = responseJson.optJSONObject("data").optString("usableBalance");
			}else {
				loadFlowPage(blankUrl);
				MessageUtil.showToast(this, responseJson.optJSONObject("status").optString("msg"), 2);
			}
			// billUrl is kept whenever a data object is present, even when success is false.
			if (responseJson.optJSONObject("data")!=null) {
				billUrl = responseJson.optJSONObject("data").optString("arcUrl");
			}
			// 请求积分数据
			sendRequest(getResources().getString(R.string.query), queryRequestCode);
			break;
		case queryRequestCode:		//积分
			if (responseJson.optBoolean("success")) {
				score = responseJson.optJSONObject("data").optString("score");
			}else {
				loadFlowPage(blankUrl);
				MessageUtil.showToast(this, responseJson.optJSONObject("status").optString("msg"), 2);
			}
			if (responseJson.optJSONObject("data") != null) {
				pointsUrl = responseJson.optJSONObject("data").optString("arcUrl");
			}
			// Chain step after points; its result is handled by the exchangeRequestCode case,
			// which ends the chain.
			sendRequest(getResources().getString(R.string.exchangeScore), exchangeRequestCode);
			break;
		case myActivityRequestCode:
			// hasSubNum "0" opens the secondary-number activity page, any other value the
			// primary-number page.
			if (responseJson.optJSONObject("data").optString("hasSubNum").equals("0")) {
				eventMap.put("data", responseJson.toString());
				FloorNavigator.startActivityByClassName(this, null, MyActivity20160706.className);
				WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "我的活动(副号码)");
			} else {
				FloorNavigator.startActivityByClassName(this, null, ServiceMyActivity20160701.className);
				WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, "我的活动(主号码)");
			}
			break;
		case exchangeRequestCode:
			// Last step of the chain: it only stores the values, which appear once the points view
			// is opened.
			if (responseJson.optBoolean("success")) {
				exchangeScore = responseJson.optJSONObject("data").optString("exchangeScore");
				noEffectiveScore = responseJson.optJSONObject("data").optString("noEffectiveScore");
			}
			break;
		// Codes 1 and 20010 show the fail layout, whose image reloads through
		// ServiceQueryReloadClickListener.
		case 1:// 接受到无效数据
			failLayout.setVisibility(View.VISIBLE);
			MessageUtil.showToast(this, this.getResources().getString(R.string.exception_data_is_null), 2);
			break;
		case 20010:// JSON解析失败
			failLayout.setVisibility(View.VISIBLE);
			MessageUtil.showToast(this, this.getResources().getString(R.string.exception_json_parse), 2);
			break;
		// Repeats the onResume choice between the index page and the request chain.
		case 2000:
			if (!isLoggedIn()) {
				indexLayout.setVisibility(View.VISIBLE);
				loadIndexPage(getResources().getString(R.string.service_index));
			} else {
				indexLayout.setVisibility(View.GONE);
				sendRequest(getResources().getString(R.string.mntGprsInfo), flowRequestCode);
			}
			break;
		case 8208:// 提示对话框
			// msg.obj carries the dialog text; the buttons are cancel, which dismisses, and
			// confirm, which goes to login.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new View.OnClickListener[] { new ServiceQueryDialogDismissListener(this), new ServiceQueryLoginDialogListener(this)});
			dialog.show();
			break;
		default:
			break;
		}
	}
/**
 * Turns page JavaScript alerts into the app's own warning dialog; returning true tells the WebView
 * the app handles the alert, and the listener receives the JsResult to finish it. Every page title
 * is replaced by a fixed prompt text.
 */
class JsChromeClient extends WebChromeClient {
		final ServiceQueryActivity queryActivity = ServiceQueryActivity.this;

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			showWarningWithListener(message, new ServiceQueryJsAlertListener(this, result));
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, "温馨提示");
		}
	}

	/**
	 * Returning false keeps link navigation inside the WebView; each finished page load closes the
	 * loading indicator.
	 */
	class WebPageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			dismissLoading();
			super.onPageFinished(view, url);
		}
	}
	
}
