/*
 * Asks the server for the web address tied to a clicked floor item, then shows that address in a
 * WebView. initViews looks up the WebView, creates the handler, and configures the view with a
 * client that handles page loads and one that turns JavaScript alerts into dialogs. loadData then
 * posts the item fields and the current login number to loginUrlPath, and the reply arrives in
 * onMessage as 8193. On a status code of 0, webUrl is loaded: a value starting with "?" is
 * appended to a fixed H5 base, and anything else must be a network URL or a toast is shown.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.WebViewConfigurer;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5页面
 */
public class HtmlFragment extends BaseFragment implements MessageCallback
{
	protected HandlerManager handlerManager;// handler管理
	private WebView webView;// 页面的webview
	private HandlerManager.CallbackHandler uiHandler;// 页面ui的handler
	private RequestHelper requestHelper;// 请求
	private ElsaVelApplication app;
	private JSONObject response;
	
	private FloorItemBean floorItem;//楼层点击的item
	
	/**
	 * This is the server path for the request that returns the page address.
	 */
	private String loginUrlPath = "/ui/freeLoginUrl";// 无登录页面地址

	public HtmlFragment() {
		super();
	}

	/**
	 * With the no-argument constructor floorItem stays null, and the request body then carries
	 * only mobileNo.
	 */
	public HtmlFragment(FloorItemBean floorItem) {
		super();
		this.floorItem = floorItem;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.tab_html;
	}

	@Override
	public void initViews(View view)
	{
		webView = (WebView) view.findViewById(R.id.tab_html_webview);

		// 处理javascript中的alert
		WebChromeClient wvcc = new AlertChromeClient();
		WebViewClient wvc = new PageLoadClient();
		// initServices must run before configure, which receives uiHandler; that field is null
		// until this call.
		initServices();
		//配置webview
		new WebViewConfigurer().configure(activity, webView,uiHandler, 0,wvcc,wvc);
		
	}

	@Override
	public void loadData()
	{
		requestData();
	}

	private void initServices()
	{
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		uiHandler = handlerManager.getHandler(this);
		app = (ElsaVelApplication) activity.getApplication();
	}

	/**
	 * 请求
	 */
	private void requestData()
	{
		// Skips the request when the host activity is gone or finishing, since its reply would go
		// to a closing screen.
		if(activity != null && !activity.isFinishing()){
			CommonRequester.getInstance().sendPlainRequest(loginUrlPath,buildRequestParams(), 
					8193, activity, uiHandler);
		}
	}
	
	/**
	 * 拼接请求参数
	 * 
	 * @return
	 */
	private String buildRequestParams() {
		// Builds a body shaped as {"body":{"webUrl","id","activityMark","mobileNo"}}; for example,
		// item id 12 becomes the string "12".
		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();
		
		//参数
		String id = "";
		if(floorItem != null){
			id = floorItem.getId() + "";
		}
		try {
			//楼层点击的item数据
			if(floorItem != null){
				body.put("webUrl", floorItem.getWebUrl());
				body.put("id", id);
				body.put("activityMark", floorItem.getActivityMark());
			}
			
			//手机号码
			body.put("mobileNo", app.getSessionMap().get("currentLoginNumber"));
			
			// If any put throws, this line is skipped and the method returns "{}".
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

	/**
	 * 加载具体的webView
	 */
	public void loadUrl(String url){
		// Only http and https URLs are loaded. Otherwise loading is dismissed here, because no
		// onPageFinished will ever arrive to do it.
		if(URLUtil.isNetworkUrl(url)){
			webView.loadUrl(url);
		}else{
			dismissLoading();
			MessageUtil.showToast(activity, "对不起，找不到对应的页面", 2);
		}
	}
	
	@Override
	public void onMessage(Message msg)
	{

		switch (msg.what)
		{
			case 8193: // 无登录URL回复响应
				response = (JSONObject)msg.obj;
				if(response != null){
					
					JSONObject data = response.optJSONObject("data");
					JSONObject status = response.optJSONObject("status");
					if(status != null){
						//成功
						if(status.optInt("code") == 0){
							//html具体链接
							if(data != null){
								String webUrl = data.optString("webUrl");
								// optString gives "" rather than null for a missing key, so an
								// empty webUrl goes to loadUrl and ends in the not-found toast.
								// Example: "?a=1" loads the base URL followed by "?a=1".
								if(webUrl != null && webUrl.startsWith("?")){
									loadUrl("https://service.example:1443/h5" + webUrl);
								}else{
									loadUrl(webUrl);
								}
							}
						}else{//失败
							// Falls back to 数据获取失败 when the status has no msg.
							String msgStr = status.optString("msg", "数据获取失败");
							MessageUtil.showToast(activity, msgStr, 2);
						}
					}
					
					
					
				}
				
				break;
		}

	}

	void onAlertConfirmed() {
		activity.dismissDialog();
	}

	// webview的业务处理
	class PageLoadClient extends WebViewClient
	{
		@Override
		public void onPageFinished(WebView view, String url)
		{
			// The loading indicator shown for the request stays up until the page finishes.
			dismissLoading();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			// 忽略加载错误
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url)
		{
			// Returning false lets the WebView load every link itself, inside this fragment.
			return false;
		}
	}

	class AlertChromeClient extends WebChromeClient
	{
		final HtmlFragment htmlFragment = HtmlFragment.this;

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result)
		{
			// Returning true stops the WebView's own alert, and the dialog's button listener
			// receives the JsResult to answer it.
			showDialog(true, "温馨提示", message, new String[] { "确定" }, new View.OnClickListener[]
				{new WebConfirmClickListener(this, result)});
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			// Replaces whatever title the page reports with fixed text.
			super.onReceivedTitle(view, "温馨提示");
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
		{
			// 地理位置请求权限
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("\"" + origin + "\"想使用您当前的位置");

			// 设置监听事件
			android.content.DialogInterface.OnClickListener listener = new HtmlGeolocationPermissionListener(this,callback, origin);
			// Both buttons share one listener, which is given the callback and the origin to
			// answer the request.
			builder.setPositiveButton("好", listener);
			builder.setNegativeButton("不允许", listener);

			builder.show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

	}
	

	@Override
	public void onPause()
	{
		super.onPause();
		// Pausing and resuming the WebView with the fragment keeps its page work in step with
		// visibility.
		webView.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		webView.onResume();
	}

	public void onLazyLoad()
	{

	}


}
