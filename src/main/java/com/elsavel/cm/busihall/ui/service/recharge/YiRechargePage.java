/*
 * Recharge tab page that shows a login prompt to guests and, for logged-in users, chains requests
 * that decide which buttons appear beside an embedded web page. createView picks one of two
 * prebuilt layouts, and message 101 runs initViews. On the logged-in path, initViews sends a
 * bank-card query. Its answer loads the web URL and may start the auto-pay binding query, which
 * may in turn start the auto-pay status query. Each answer arrives through
 * RequestResponseCallback, which stores it in the shared responseJson and posts the matching what
 * code, so each handler case reads the response stored last.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.v3.service.recharge.ServiceRechargeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 翼支付-->充值首页
 * 
 */
public class YiRechargePage extends ServiceBasePage implements View.OnClickListener { 

	private View contentView;// 页面视图
	/**
	 * Index 0 is the logged-in layout and index 1 the guest layout; the constructor inflates both,
	 * and createView shows one and hides the other.
	 */
	private final View [] tabViews;// 登陆或未登陆两套视图
	private WebView webView;// 充值WebView
	private Button payButton;// 缴费按钮
	private Button unloginButton;// 未登录缴费按钮
	private Button customButton;// 自动充值设置

	/**
	 * Static so the request callbacks can post to it without holding the page; each new page
	 * reassigns it in its constructor, so callbacks from an older page post to the newest handler.
	 */
	public static CallbackHandler uiHandler;//UI异步处理器
	private final int bankPayWhat = 1000;//查询用户绑定银行卡
	private final int bindCheckWhat = 1001;//查询自动充值绑定状态
	private final int autoPayCheckWhat=1002;//查询自动充值开通状态
	private ElsaVelApplication app=null;
	/**
	 * Starts as the JSON passed to the constructor and is replaced by RequestResponseCallback
	 * before each success code is posted.
	 */
	JSONObject responseJson;// 请求结果JSON
	private final int pageNotFoundWhat = 2456;//页面404
	Context context;//上下文
	/**
	 * Set from the loaded URL; WebPageClient keeps links to this host inside the WebView.
	 */
	private String pageHost;// 充值页面的主机
	
	public YiRechargePage(Context context,JSONObject jsonObject) {
		super(context);
		this.responseJson=jsonObject;
		this.context=context;
		app=(ElsaVelApplication) ((BaseActivity)context).getApplication();
		View contentView1 = layoutInflater.inflate(R.layout.tab_recharge_yi_login, null);//登陆后视图
		View contentView2 = layoutInflater.inflate(R.layout.tab_recharge_yi_unlogin, null);//为登陆视图
		tabViews=new View []{contentView1,contentView2};
		uiHandler = getPresenter();
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:// 隐藏loading
			hideLoading();
			break;
		case 1:// 请求出错
			String errorMsg = (String) msg.obj;
			MessageUtil.showToast(context,errorMsg == null ? context.getString(R.string.exception_data_is_null) : errorMsg, 
					2);
			break;
		case 101:// 创建视图
			initViews();
			break;
		case bankPayWhat:// 查询用户绑定银行卡状态
		  // A false or missing success flag shows status.msg as a toast. On success the web page
		  // loads first, then bindStatus.bindSatus sets the button text.
		  if(responseJson.optBoolean("success")){//请求成功
                String webUrl=responseJson.optJSONObject("data").optString("webUrl");
                loadWebPage(webUrl);
                JSONObject bindJson=responseJson.optJSONObject("data").optJSONObject("bindStatus");
                String status=bindJson.optString("bindSatus");
                // The value "1" also starts the auto-pay binding query; any other value, or a
                // missing key, offers bank-card binding instead.
                if(status.equals("1")){//已经绑定，显示去充值
                    postRequest(app.getString(R.string.isOpenAutoPayButton), 
                            bindCheckWhat);
                    payButton.setVisibility(View.VISIBLE);
                    payButton.setText("去充值");
                }else{//未绑定，显示立即绑定银行卡
                    payButton.setVisibility(View.VISIBLE);
                    payButton.setText("立即绑定银行卡");
                }
            } else {//请求失败，提示原因
                MessageUtil.showToast(app,responseJson.optJSONObject("status").optString("msg"), 2);
            }
		  break;
		case bindCheckWhat://查询自动充值绑定状态
		    JSONObject object = responseJson.optJSONObject("status");
           // With status code 0, an isOpenAuto of "0" hides the auto-pay button, and any other
           // value shows it and starts the status query. Other codes toast status.msg, or a
           // busy-system text when msg is empty.
           if(object.optInt("code") == 0){//请求成功
               String isOpenAuto = responseJson.optJSONObject("data").optString("isOpenAuto");
               if(isOpenAuto.equals("0")){//未开通自动充值，隐藏自动充值设置模块
                  customButton.setVisibility(View.GONE);
               }else{//开通自动充值，查询自动充值开通状态
                 postRequest(app.getString(R.string.isOpenAutoPay), 
                         autoPayCheckWhat);
                customButton.setVisibility(View.VISIBLE);
               }
           } else {//请求失败，提示原因
               String tipMsg = object.optString("msg");
               if(TextUtils.isEmpty(tipMsg)){//无msg,默认提示
                   tipMsg="系统繁忙，请稍后再试";
               }
               MessageUtil.showToast(context,tipMsg,2);
            }
		    break;
		case autoPayCheckWhat://查询自动充值开通状态
		    // This is the last step of the chain, so loading is hidden here. An isAuto of "0"
		    // offers to enable auto-pay, and any other value offers its settings.
		    hideLoading();
		    customButton.setVisibility(View.VISIBLE);
		    String isAuto=responseJson.optJSONObject("data").optString("isAuto");
            if(isAuto.equals("0")){//未开通自动充值，显示开通自动充值按钮
               customButton.setText("开通自动充值");
            }else{//已开通自动充值，显示自动充值设置
               customButton.setText("自动充值设置");
            }
		    break;

        case 20010:// 返回数据无法解析
            hideLoading();
            MessageUtil.showToast(context,context.getString(R.string.exception_data_is_null),2);
            break;
        case pageNotFoundWhat://404页面
            MessageUtil.showToast(context,"对不起，找不到对应的页面",2);
            break;
		// Each 8193 builds a new dialog and keeps it in tipDialog, which TipDismissListener and
		// TipLoginListener read to close it.
		case 8193://弹出错误dialog
			tipDialog = new MessageDialog(context, 
					"温馨提示", 
					(String) msg.obj, 
					new String[]{"取消","确定"}, 
					new View.OnClickListener[]{new TipDismissListener(this), new TipLoginListener(this)});
			tipDialog.show();
		    break;
		default:
			break;
		}
	}

	/**
	 * 发送请求
	 * 
	 * @param requestName
	 *            请求路径
	 */
	private void postRequest(String requestName, final int successWhat) {
		// The RequestHelper singleton is shared, so the sync flag, context and error listener are
		// set again on every call before posting.
		RequestHelper request = RequestHelper.getInstance();
		request.setSync(true);
		request.init(context);
		request.setListener(new RequestFailCallback(this));
		// successWhat chooses the body field here and travels with the callback to select the
		// onMessage case for the answer.
		String body = buildRequestBody(successWhat);
		request.post(requestName, body, new RequestResponseCallback(this, successWhat));
	}
	
	MessageDialog tipDialog;

	/**
	 * 构建请求BODY
	 * 
	 * @return 请求BODY
	 */
	private String buildRequestBody(int successWhat) {
		JSONObject jsonBodyo = new JSONObject();
		JSONObject jsonBody = new JSONObject();
		try {
		    // The bank-card query sends the login number as payNo and every other query as
		    // serviceNum. For successWhat 1000 the result is {"body":{"payNo":<login number>}}.
		    if(successWhat==bankPayWhat){
		        jsonBody.put("payNo",app.getSessionMap().get("currentLoginNumber"));
		    }else{
		        jsonBody.put("serviceNum",app.getSessionMap().get("currentLoginNumber"));//获取当前登陆号码
		    }
			jsonBodyo.put("body", jsonBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonBodyo.toString();
	}
	
	/**
	 * 加载WebView
	 * @param url:webView请求地址
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    private void loadWebPage(String url){
	    // Loading is shown here and hidden when WebPageClient reports the page finished.
	    showLoading();
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.requestFocus();
		webView.clearCache(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebViewClient(new WebPageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// Exposes this page object to the page's scripts under the name rechargeByAlipay.
		webView.addJavascriptInterface(this, "rechargeByAlipay");// 支付宝页面客户端支付
		// Only network URLs such as http or https are loaded and their host recorded; anything
		// else posts the page-not-found code instead.
		if (URLUtil.isNetworkUrl(url)) {
			pageHost = Uri.parse(url).getHost();
			webView.loadUrl(url);
		} else {
			uiHandler.sendEmptyMessage(pageNotFoundWhat);// 页面404
		}
	}

	// 页面加载完成后隐藏loading，本页主机的链接在当前WebView中打开，其他链接交给系统打开
	class WebPageClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			uiHandler.sendEmptyMessage(0);// 隐藏loading
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String host = Uri.parse(url).getHost();
			// Links to the same host, compared case-insensitively, stay in this WebView. Links
			// with another host or none are handed to the system with ACTION_VIEW, and a missing
			// handler is only logged.
			if (host != null && host.equalsIgnoreCase(pageHost)) {
				view.loadUrl(url);
			} else {
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Returning true tells the WebView the URL was handled here in both branches.
			return true;
		}
	}
	
	/**
	 * 创建视图
	 */
	private void initViews() {
		// Webview初始化
		if (isLogin()) {
            // These ids belong to the logged-in layout, so this branch requires createView to have
            // set contentView to tabViews[0].
            webView  =(WebView) contentView.findViewById(R.id.service_recharge_yi_webview);
            payButton = (Button) contentView.findViewById(R.id.rechgare_yi_pay_pay);
            customButton = (Button) contentView.findViewById(R.id.rechgare_yi_pay_custom_made);
            payButton.setOnClickListener(this);
            customButton.setOnClickListener(this);
            showLoading();
            // Starts the request chain; its answer comes back as bankPayWhat.
            postRequest(app.getString(R.string.cckBdg), bankPayWhat);// 查询用户绑定银行卡状态
            WebtrendsUtil.logError(WebtrendsUtil.easyRecharge, "20");
		} else {
		    unloginButton = (Button) contentView.findViewById(R.id.rechgare_yi_pay_unlogin_btn);
		    unloginButton.setOnClickListener(new LoginButtonListener2(this));
		    WebtrendsUtil.logError(WebtrendsUtil.easyRecharge, "20");
		}
	}

	/**
	 * 返回父类标题栏视图
	 */
	@Override
	public View createView() {
		// The login state is read on each call, and the chosen layout becomes contentView, which
		// initViews later searches for its widgets.
		if (isLogin()) {
			contentView=tabViews[0];//登陆视图
			contentView.setVisibility(View.VISIBLE);
			tabViews[1].setVisibility(View.GONE);
		}else{
			contentView=tabViews[1];//为登陆视图
			contentView.setVisibility(View.VISIBLE);
			tabViews[0].setVisibility(View.GONE);
		}
		return contentView;
	}


	/**
	 * 页面点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rechgare_yi_pay_pay: // 去充值
			// The button's own text, set in the bankPayWhat case, picks the action. The bind-card
			// text opens RechargeBindBankCard, and any other text runs ServiceRechargeActivity's
			// tab listener for index 0.
			if(payButton.getText().toString().equals("立即绑定银行卡")){
			    FloorNavigator.startActivityByClassName(context, null,RechargeBindBankCard.class.getName());//绑定银行卡页面
			    WebtrendsUtil.logError(WebtrendsUtil.easyRecharge, payButton.getText().toString());
			}else{
			    new ServiceRechargeActivity.PageTabClickListener(0).onClick(v);//跳转缴费首页
			    WebtrendsUtil.logError(WebtrendsUtil.easyRecharge, payButton.getText().toString());
			}
			break;
		case R.id.rechgare_yi_pay_custom_made:
			// Opens AutoPayActivity whether the button currently offers enabling auto-pay or its
			// settings.
			FloorNavigator.startActivityByClassName(context, null,AutoPayActivity.CLASS_NAME);//自动充值设置页面
			WebtrendsUtil.logError(WebtrendsUtil.easyRecharge,"自动充值设置");
			break;
		default:
			break;
		}
	}
}
