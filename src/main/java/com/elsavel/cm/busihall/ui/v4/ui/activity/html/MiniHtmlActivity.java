/*
 * Shows a web page for the FloorItemBean passed in the launch intent, in a WebView with a title
 * bar, a progress bar and an optional header block. onCreate reads the extras and sends several
 * server requests through the shared handler. Their replies come back to onMessage by numeric
 * code; they set the share items, the header name and, in most cases, the URL the WebView loads.
 * WebClient and ChromeClient send page events back into the activity: call and text links, load
 * errors, alerts, location prompts, fullscreen video, file upload and load progress. The field
 * progress is shared by onMessage, onResume and ChromeClient as the base the progress bar starts
 * from.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.html;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ProgressAnimator;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.WebViewConfigurer;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MiniHtmlActivity extends BaseActivity {
	
	/**
	 * 进度
	 */
	private ProgressAnimator progressBar;
	private TextView progressLabel;
	
	/**
	 * WEBVIEW
	 */
	WebView webView;
	
	/**
	 * IMPORTANT UI COMPONENTS
	 */
	private RelativeLayout containLayout;
	private TitleBar titleBar;
	private TextView branchText;
	private ImageView headImage; 
	private TextView provinceText;
	private LinearLayout errorLayout;
	/**
	 * MANAGER
	 */
	protected HandlerManager handlerManager;
	CallbackHandler handler;
	
	private ElsaVelApplication app96;
	private RequestHelper requestHelper;
	
	/**
	 * Base offset of the progress bar, in percent. initViews and onResume reset it to 10, each
	 * main-data reply adds 10, and ChromeClient scales page progress into the range above it.
	 */
	private int progress = 10;
	
	/**
	 * COMMON DATA
	 */
	private String itemCode;
	/**
	 * Passed on to the title bar's right-hand items and share action; it stays "3" unless the
	 * intent carries a "type" string.
	 */
	private String openType = "3";
	private String extraParam = null;
	/**
	 * While true, a bean webUrl is not loaded directly unless shareDesc is "007"; the URL is
	 * fetched through the main-data request instead. The "fFreeLogin" extra overrides it.
	 */
	private boolean freeLogin = true;
	/**
	 * Becomes true once the page has set the title through code 16387. While it is false, stepping
	 * back in history also reveals the close button.
	 */
	boolean titleSet = false;
	/**
	 * MAIN DATA MODEL INSTACE
	 */
	FloorItemBean floorItem;
	
	/**
	 * VIDEO SUPPORT
	 */
	private FrameLayout videoContainer;
	/**
	 * The fullscreen video view now shown in videoContainer, or null. While it is set,
	 * onShowCustomView refuses a second view.
	 */
	private View customView;
	private ChromeClient chromeClient;
	private WebChromeClient.CustomViewCallback customViewCallback;
	
	/**
	 * 加载外部URL
	 */
	JSONObject detailJson;
	private JSONObject shareJson;
	/**
	 * The latest main-data reply, kept from code 16385.
	 */
	private JSONObject responseJson;
	
	 /**
     * WEBVIEW FILE UPLOAD 
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * File Uri that camera apps are told to write to. It becomes the upload result when the picker
     * returns OK with no Intent data.
     */
    private Uri cameraImageUri;
	
    /**
     * 请求加载页面所需相关参数
     */
    String path = "";
    
	/**
	 * ON CREATE
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mini_html);
		
		// Extras may be absent. Each key is read only when present, so a missing key keeps the
		// field's default.
		Bundle argumentsBundle = getIntent().getExtras();
		if(argumentsBundle != null){
			if(argumentsBundle.containsKey("floorItemBean")){
				floorItem = (FloorItemBean)argumentsBundle.get("floorItemBean");
			}
		}
		if(floorItem != null){
			// itemCode takes the bean's controller value, and loadShareData sends it with the
			// share request.
			itemCode = floorItem.getController();
		}
		if(argumentsBundle != null){
			if(argumentsBundle.containsKey("fFreeLogin")){
				freeLogin = argumentsBundle.getBoolean("fFreeLogin");
			}
		}
		if(argumentsBundle != null){
			if(argumentsBundle.containsKey("type")){
				openType =	argumentsBundle.getString("type");
			}
		}
		
		// Without a bean, no view is bound and no request is sent; only the layout is shown.
		if(floorItem != null){
			resolveActionUrl(""+floorItem.getId());
			initManagers();
			// initManagers must run before initViews, because setupWebView hands handler to the
			// configurer. initViews must run before loadShareData, because the 16386 reply binds
			// items onto titleBar. resolveActionUrl must run before loadContent, because
			// loadMainData posts to path.
			initViews();//由于控件的需要必须现在下面loadShareData之前实例化
			/**
			 * 1分享数据提前加载
			 */
			loadShareData();
			/**
			 * 2给头部加载集团信息
			 */
			loadJtInfo();
			
			/**
			 * 加载网页内容
			 */
			 loadContent();
		}
	}

	private void loadContent(){
		// Controller "8003" with category "10008" asks the server for a link, answered by code
		// 1863, and stops here.
		if(null != floorItem){
			if("8003".equals(floorItem.getController())&&"10008".equals(floorItem.getCategory())){
				requestLinkUrl();
				return;
			}
			if("8003".equals(floorItem.getController())&&"201702001".equals(floorItem.getCategory())){
				// For the bag category, the URL cached on HomeActivity is copied into the bean. If
				// neither exists, the bag data is requested; its 8450 reply runs this method
				// again. Because controller "8003" never passes the direct-load test below, the
				// main-data request also goes out in that case.
				if(!TextUtils.isEmpty(HomeActivity.myBagUrl)){
					floorItem.setWebUrl(HomeActivity.myBagUrl);
				}else if(TextUtils.isEmpty(floorItem.getWebUrl())){
					loadMyBagData();
				}
			}
			// A bean URL is loaded directly only if it is non-empty, the controller is not "8003",
			// and either free login is off or shareDesc is "007". Every other case asks for main
			// data, answered by code 16385.
			if(!TextUtils.isEmpty(floorItem.getWebUrl()) && (!freeLogin||"007".equals(floorItem.getShareDesc()))&&!("8003".equals(floorItem.getController()))){
				loadUrl(floorItem.getWebUrl());
			}else{
				//url有可能在此处加载 还有可能在onMessage
				loadMainData();
			}
		}
	}
	
	//加载外部链接
	private void requestLinkUrl(){
		// Reply code 1863 sends the answer to the onMessage branch that loads data.webUrl.
		sendRequest(getResources().getString(R.string.getLink),1863);
	}
	
	private void initViews(){
		/**
		 * 初始化UI控件
		 */
		progressLabel = (TextView)this.findViewById(R.id.p);
		// The bar spans the full screen width, is 3dp high and starts at 10 percent.
		progressBar = new ProgressAnimator(progressLabel,ScreenUtils.getScreenWidth(this)).setHeight(ScreenUtils.dpToPx(this,3f));
		progressBar.setProgress(progress=10);
		videoContainer = (FrameLayout)findViewById(R.id.video_fullView);
		titleBar = (TitleBar)findViewById(R.id.activity_mini_html_titlebar);
		webView = (WebView)findViewById(R.id.activity_mini_html_webview);
		errorLayout = (LinearLayout)this.findViewById(R.id.ll_webview_error);
		provinceText = (TextView)this.findViewById(R.id.tv_guishu);
		branchText = (TextView)this.findViewById(R.id.tv_fenhang);
		headImage = (ImageView)this.findViewById(R.id.iv_head);
		containLayout = (RelativeLayout)this.findViewById(R.id.rl_contain);
		errorLayout.setVisibility(View.GONE);
		
		titleBar.setTitle(floorItem.getTitle());//加载标题
		titleBar.setOnBackClickListener(new MiniHtmlBackClickListener(this));
		
		// Needs webView to be bound first; the clients created there call back into this activity.
		setupWebView(webView);//配置WebView
		// Only these two categories show the header block.
		if ("20160312222".equals(floorItem.getCategory())|| "201605011".equals(floorItem.getCategory())) {
			if (!TextUtils.isEmpty(AppConfig.defaultTabIndex)) {
				String weidAutoValue = AppConfig.defaultTabIndex;
				// "2" selects the girl image and any other non-empty value the boy image. An empty
				// AppConfig.defaultTabIndex leaves the image from the layout.
				if ("1".equals(weidAutoValue)) {
					headImage.setImageResource(R.drawable.mine_boy_show);
				} else if ("2".equals(weidAutoValue)) {
					headImage.setImageResource(R.drawable.mine_girl_show);
				} else {
					headImage.setImageResource(R.drawable.mine_boy_show);
				}
			}
			branchText.setText(floorItem.getName());
			titleBar.setTitle(floorItem.getTitle());
			containLayout.setVisibility(View.VISIBLE);
		}else{
			containLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示WEBVIEW的叉叉按钮，并添加监听器
	 */
	final void showCloseButton(){
		// Called by the back handler and by title-bar modes 2 and 3.
		titleBar.setCloseVisible(View.VISIBLE);
		titleBar.setOnCloseClickListener(new MiniHtmlCloseClickListener(this));
	}
	
	/**
	 * 头部加载集团信息
	 */
	private void loadJtInfo(){
		// The header name is requested only for a logged-in user in one of the two header
		// categories; its reply is code 29815.
		if(isLoggedIn()){
			if ("20160312222".equals(floorItem.getCategory())|| "201605011".equals(floorItem.getCategory())) {
				sendRequest(getString(R.string.getJtUrl), 29815);
			}
		}
	}
	
	
	private void sendRequest(String url,int handleCode){
		// RequestHelper is a shared instance, so every call re-initialises it with this activity,
		// sets sync and gives it a fresh listener before posting. The reply goes to
		// MiniHtmlJsonResponseHandler with handleCode.
		requestHelper.init(this);
		requestHelper.setSync(true);
		requestHelper.setListener(new MiniHtmlReloadCallback(this));
		requestHelper.post(url, buildRequestBody(), new MiniHtmlJsonResponseHandler(this,handleCode));
	}
	private String buildRequestBody(){
		// The body is wrapped as {"body":{...}}. A logged-in user's number is taken from the
		// application's global data and put under "mobileNo".
		JSONObject body = new JSONObject();
		JSONObject container = new JSONObject();
		try {
			if(isLoggedIn()){
				body.put("mobileNo", (String)app96.getGlobalData().get("currentLoginNumber"));
			}else{
				body.put("", "");
			}
			container.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return container.toString();
	}
	
	private void initManagers(){
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		// Every server reply, and the configurer's exit signal, reaches onMessage through this
		// handler.
		handler = handlerManager.getHandler(this);
		app96 = (ElsaVelApplication)getApplication();
	}
	String offerId;
	private String message;
	private void setupWebView(WebView webView){
		WebViewConfigurer configurer = new WebViewConfigurer();
		chromeClient = new ChromeClient();
		// 8961 is the code handed to the configurer; onMessage finishes the activity when that
		// code arrives.
		configurer.configure(this, webView, handler, 8961,
				 chromeClient, new WebClient());
	}


	/**
	 * Loads a URL taken from a server reply. For "post" on KitKat and later, the cache mode is
	 * first set to prefer cached content. A post with a non-empty param sends it as the request
	 * body through postUrl; every other combination is a plain load.
	 */
	private void loadPage (String url,String method,String protocol,String param) {
		// If the field is null, the view is looked up again from the layout.
		if(webView==null){
			try {
				webView = (WebView)findViewById(R.id.activity_mini_html_webview);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(webView != null){
			if("post".equals(method)){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {                                         
					webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				}
			}
			// A URL that is not http or https, including an empty one, only dismisses the loading
			// indicator and shows a toast.
			if(!URLUtil.isNetworkUrl(url)){
				dismissLoading();
				MessageUtil.showToast(this, "对不起，找不到对应的页面", 2);
			}else{
				if("post".equals(method)){
					if(TextUtils.isEmpty(param)){
						webView.loadUrl(url);
					}else{
						webView.postUrl(url, EncodingUtils.getBytes(param, "BASE64"));
					}
				}else if("get".equals(method)){
					webView.loadUrl(url);
				}else{
					webView.loadUrl(url);
				}
			}
		}
	}
	
	public void loadUrl(String url) {
		
		// Same network-URL check as loadPage. Anything else dismisses loading and shows the
		// not-found toast instead of loading.
		if(URLUtil.isNetworkUrl(url)){
			if(webView==null){
				try {
					webView = (WebView)findViewById(R.id.activity_mini_html_webview);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(webView != null){
				webView.loadUrl(url);
			}
		}else{
			dismissLoading();
			MessageUtil.showToast(this, "对不起，找不到对应的页面", 2);
		}
	
	}
	
	/**
	 * Each case handles either a server reply, keyed by the code its request was sent with, or an
	 * event from the page or configurer.
	 */
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
			case 1863:
				if(null != detailJson){
					// Only data.webUrl is used; an empty value or a missing view loads nothing.
					JSONObject dataJson = detailJson.optJSONObject("data");
					if(null != dataJson){
						String url = dataJson.optString("webUrl");
						if(null != webView&&!TextUtils.isEmpty(url)){
							webView.loadUrl(url);
						}
					}
				}else{
					MessageUtil.showToast(this, detailJson.optJSONObject("status").optString("msg"), 2);
				}
				break;
			case 8450:
				JSONObject	jsonObj = (JSONObject)msg.obj;
				if(jsonObj != null){
					JSONObject jsData = jsonObj.optJSONObject("data");
					if(jsData != null){
						// Both values are stored in HomeActivity's static fields. loadContent then
						// reruns and finds myBagUrl there.
						HomeActivity.badgeCount =  jsData.optInt("notConvertNum");
						HomeActivity.myBagUrl = jsData.optString("webUrl");
						loadContent();
					}
				}
				break;
			case 8961://WEBVIEW退出关联
				// finishRequested is set before finishing, as in onBackPressed.
				if(this != null &&!this.isFinishing()){
					finishRequested = true;
					this.finish();
				}
				break;
			case 16385://主内容获取并加载URL
				// The first reply moves the bar from 10 to 20, so page progress is later scaled
				// into the range above 20.
				progress +=10;
				progressBar.setProgress(progress);
				responseJson = (JSONObject)msg.obj;
				if(responseJson != null){
					JSONObject dataJson = responseJson.optJSONObject("data");
					JSONObject statusJson = responseJson.optJSONObject("status");
					if(statusJson != null){
						int code = statusJson.optInt("code");
						// Only status code 0 reads data. Any other code shows the server's msg, or
						// a default text when msg is missing.
						if(code == 0){
							if(dataJson != null){
								String url = dataJson.optString("webUrl");
								dataJson.optString("token");
								dataJson.optString("chanId");
								String method =  dataJson.optString("method");
								String protocol = dataJson.optString("protocol");
								String param = dataJson.optString("param");
								
								// For bean id 20000065, a returned URL is loaded. Without one, a
								// dialog appears only if offerId is non-empty or result is "2" or
								// "3"; otherwise the message is toasted.
								if(floorItem != null && "20000065".equals(floorItem.getId()+"")){
									offerId = dataJson.optString("offerId");
									message = dataJson.optString("message");
									String button1 = dataJson.optString("button1");
									String button2 = dataJson.optString("button2");
									String buttonType = dataJson.optString("buttonType");
									String result = dataJson.optString("result");
									if(!TextUtils.isEmpty(url)){
										loadPage(url, method, protocol, param);
									}else{
										if(!TextUtils.isEmpty(offerId)||"2".equals(result)||"3".equals(result) ){
											if("1".equals(buttonType)){
												// buttonType "1" shows a single button, defaulting
												// to 确认 when button1 is empty.
												button1 = TextUtils.isEmpty(button1)?"确认":button1;
												showContextDialogDeprecated(this, "温馨提示", message, new String[]{button1}, new MiniHtmlCloseAfterRefreshClickListener(this));
											}else if("2".equals(buttonType)){
												// Only one default is filled per reply. An empty
												// button1 becomes 取消 and button2 is left as sent;
												// otherwise an empty button2 becomes 确认. The dialog
												// lists button2 first.
												if(TextUtils.isEmpty(button1)){
													button1 = "取消";
												}else if(TextUtils.isEmpty(button2)){
													button2 = "确认";
												}
												showContextDialogDeprecated(this, "温馨提示", message, new String[]{button2,button1},
														new MiniHtmlServiceLinkClickListener(this), new MiniHtmlExitClickListener(this));
											}
										}else{
											MessageUtil.showToast(this, dataJson.optString("message"), 2);
										}
									}
								}else if(floorItem != null && "20000066".equals(floorItem.getId()+"")){
									// For bean id 20000066, the "code" field, not webUrl, is the
									// address passed to loadPage.
									String activityCode = dataJson.optString("code");
									loadPage(activityCode, method, protocol, param);
								}else{
									// A reply URL that starts with "?" is only a query, so a fixed
									// portal base is put in front. For example, "?a=1" becomes
									// that base followed by "?a=1".
									if(url != null && url.startsWith("?")){
										url = "https://service.example:1443/portal" + url;
									}
									loadPage(url, method, protocol, param);
								}
							}
						}else{
							MessageUtil.showToast(this, statusJson.optString("msg","数据获取失败"), 2);
						}
					}
				}
				break;
			case 16386://分享数据获取并配置组件
				shareJson = (JSONObject)msg.obj;
				// Uses titleBar, which is why initViews runs before loadShareData.
				titleBar.bindRightItems(shareJson,floorItem.getActivityMark(),floorItem.getItemsId(),""+floorItem.getId(),floorItem.getCategory(),openType,extraParam);
				break;
			case 16387://h5填充分享内容例子
				String title = (String)msg.obj;
				// arg1 carries title-bar mode 1, 2 or 3. The current title is kept when obj is
				// empty.
				int titlebarModel = msg.arg1;
				titleSet = true;
				if(!TextUtils.isEmpty(title)){
					titleBar.setTitle(title);
				}
				updateTitleBarMode(titlebarModel);
				break;
			//重新加载页面
			case 16388 :
				// Reloads the current page if there is one; otherwise loadContent starts over.
				onInitPage();
				break;
			case 16389:
				String result = (String)msg.obj;
				JSONObject resultJson = null;
				try {
					// obj is a JSON string, and "icon" falls back to "pic". A string that fails to
					// parse adds no share action.
					resultJson = new JSONObject(result);
					String contentTitle= resultJson.optString("title");
					String sharingTitle = resultJson.optString("content");
					String jsNucleic = resultJson.optString("webUrl");
					String imgSrc = resultJson.optString("icon");
					if(TextUtils.isEmpty(imgSrc)){
						imgSrc = resultJson.optString("pic");
					}
					
					String itemCodes = resultJson.optString("shareItems");
					String shareType = resultJson.optString("shareType");
					String musicUrl = resultJson.optString("musicDataUrl");
					titleBar.addShareAction(sharingTitle,imgSrc,itemCodes,contentTitle,jsNucleic, floorItem.getActivityMark(),""+floorItem.getId(),floorItem.getItemsId(),floorItem.getCategory(),openType,extraParam,shareType,musicUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 16390 :
				// Loads the given URL as it is, without the network-URL check that loadUrl makes.
				String url = (String)msg.obj;
				if(webView != null){
					webView.loadUrl(url);
				}
				break;
			case 29815://头部加载集团信息
				// Puts data.name from the header reply into branchText.
				if(null !=detailJson){
					JSONObject dataJson = detailJson.optJSONObject("data");
					if(null != dataJson){
						String  name = dataJson.optString("name");
						branchText.setText(name);
					}
				}
				break;
		}
	}
	
	/**
	 * titlebarModel用来控制标题栏返回按钮和关闭按钮的显示
	 * 1.只显示返回按钮
	 * 2.只显示关闭按钮
	 * 3.显示两者
	 * 
	 * @param titlebarModel
	 */
	private void updateTitleBarMode(int titlebarModel) {
		// Any value other than 1, 2 or 3 leaves both buttons as they are.
		switch (titlebarModel) {
		//无关闭按钮 有返回按钮
		case 1:
			titleBar.setCloseVisible(View.GONE);
			titleBar.setBackVisible(View.VISIBLE);
			break;
		//只有关闭按钮，无返回按钮
		case 2:
			showCloseButton();
			titleBar.setBackVisible(View.GONE);
			break;
		//显示两个按钮
		case 3:
			showCloseButton();
			titleBar.setBackVisible(View.VISIBLE);
			break;
		}
	}
	/**
	 * Sets path as a side effect and also returns it; onCreate ignores the return value. Ids
	 * 20000063 and 20000064 give the card path, 20000065 the status path, 20000066 a path from
	 * resources, and any other id the free-login path.
	 */
	private String resolveActionUrl(String categoryId) {
		if(categoryId.equals("20000063")||categoryId.equals("20000064")){
			path = "/ui/prepareCardUrl";
		}else if(categoryId.equals("20000065")){
			path = "/servicedeal/checkBusiStatus";
		}else if(categoryId.equals("20000066")){
			path = getResources().getString(R.string.myOrder);
		}else{
			path = "/ui/freeLoginUrl";
		}
		return path;
	}
	
	private void loadMainData(){
		// Uses path from resolveActionUrl, so that must run first; the reply is code 16385.
		CommonRequester.getInstance().sendPlainRequest(path, buildUserBody(),16385,this, handler);
	}

	/**
	 * 加载我的红包数据
	 */
	private void loadMyBagData(){
		// The reply is code 8450, which stores the bag URL and reruns loadContent.
		CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.my_bag), buildUserBody(),8450,this, handler);
	}
	
	/**
	 * 构建主内容请求参数
	 * @return
	 */
	private String buildUserBody(){
		JSONObject body = new JSONObject();
		JSONObject container = new JSONObject();
		// The id stays "" when there is no bean; that is not one of the three excluded ids, so id,
		// activityMark and yjbl are still sent.
		String id = "";
		if(null != floorItem){
			id = floorItem.getId() + "";
		}
		try {
			// Ids 20000063, 20000064 and 0 send only webUrl and mobileNo. Every other id also
			// sends id, activityMark and yjbl.
			if(!id.equals("20000063")&&!id.equals("20000064")&&!id.equals("0")){
				body.put("id", id);
				if (floorItem != null) {
					body.put("activityMark", floorItem.getActivityMarkCode());
					// A bean yjbl of "-1" is sent as "1"; any other value, including null, is sent
					// as "0".
					if ("-1".equals(floorItem.getYjbl())) {
						body.put("yjbl", "1");
					}else{
						body.put("yjbl", "0");
					}
				}
			}
			
			if(floorItem != null){
				body.put("webUrl", floorItem.getWebUrl());
			}
			// Put without a login check. If the global data holds no number, org.json's put with a
			// null value leaves the key out.
			body.put("mobileNo", app96.getGlobalData().get("currentLoginNumber"));
			container.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return container.toString();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(webView != null){
			// pauseTimers pauses timers for every WebView in the process; the resumeTimers call in
			// onResume matches it.
			webView.onPause();
			webView.pauseTimers();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resets the bar's base so progress after returning starts again from 10.
		progress = 10;
		if(webView != null){			
			webView.onResume();
			webView.resumeTimers();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The video container is emptied, the page is replaced with about:blank and stopped, and
		// both clients are detached so no callback reaches the finished activity. Then the view is
		// destroyed and the field cleared.
		if(webView != null){
			videoContainer.removeAllViews();
			webView.loadUrl("about:blank");
			webView.stopLoading();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.destroy();
			webView = null;
		}
		// The on-disk WebView caches are deleted every time the activity is destroyed.
		onRefresh();
	}
	
	/**
	 * 加载分享数据
	 */
	private void loadShareData(){
		// The reply, code 16386, binds the title bar's right-hand items.
		String params = CommonRequester.getInstance().buildSimpleRequestBody(itemCode,"",""+floorItem.getId(),floorItem.getCategory());
		CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.getShareAndMore), params,16386,this,handler);
	}
	
	/******************Webview相关方法******************/
	class WebClient extends WebViewClient {
		
		/**
		 * Returning true means the app took the link. tel: and sms links open through system
		 * intents; every other URL loads in the view.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = true;
			if(url.startsWith("tel:")){
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}else if(url.startsWith("smsto")){
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
				startActivity(it);
			}else if(url.startsWith("sms")){
				Uri uri = Uri.parse(url);
				Intent stisIntent = new Intent(Intent.ACTION_SENDTO, uri);
				startActivity(stisIntent);
			}else{
				result = false;
			}
			return result;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		public void onPageFinished(WebView view, String url) {
			dismissLoading();
			super.onPageFinished(view, url);
			// Only when the bean's title matches this value is a tracking event sent after each
			// page finishes.
			if(floorItem != null){
				if("流量专区".equals(floorItem.getTitle())){
					//上报统计数据
					WebtrendsUtil.trackBizTrans("IQ_LLCX", "99", "");
				}
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			// On a load error, the page is stopped and the WebView is hidden in favour of
			// errorLayout.
			view.stopLoading();
			view.clearView();
			webView.setVisibility(View.GONE);
    		errorLayout.setVisibility(View.VISIBLE);

		}
		
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  

			// Cancelling makes any certificate error abort the load.
			handler.cancel();  
		}
	
	}
	class ChromeClient extends WebChromeClient{
		final MiniHtmlActivity activity = MiniHtmlActivity.this;

		/**
		 * Returning true tells the WebView the app will answer the callback later. It is stored on
		 * the activity and answered in onActivityResult for request code 1.
		 */
		public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			MiniHtmlActivity.this.filePathCallback = filePathCallback;
			openImageChooser();
			return true;					
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Returning true means the WebView shows no alert of its own; the JsResult goes to the
			// listener of the warning dialog.
			showWarningWithListener(message, new JsConfirmClickListener(this, result));
			return true;
		}

		public void onReceivedTitle(WebView view, String title) {
			// The page's own title is not passed on; a fixed text goes to super, and the title bar
			// is not touched here.
			super.onReceivedTitle(view, "温馨提示");
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String location,final  GeolocationPermissions.Callback callback) {

			AlertDialog.Builder builder = new AlertDialog.Builder(MiniHtmlActivity.this);
			builder.setMessage("\"" + location +"\"" + "想使用您当前的位置");
			// One listener serves both buttons and holds the callback and the origin.
			GeolocationDialogClickListener listener=new GeolocationDialogClickListener(this,callback,location);
			builder.setPositiveButton("好", listener);
			builder.setNegativeButton("不允许", listener);
			builder.show();
			super.onGeolocationPermissionsShowPrompt(location, callback);
		}
	

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Fullscreen and landscape are applied before the duplicate check, so they are set
			// even when a second view is refused.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置成全屏模式
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置屏幕为横屏模式
			
			webView.setVisibility(View.INVISIBLE);
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			videoContainer.addView(view);
            customView = view;
            customViewCallback = callback;
            videoContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView() {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//恢复横竖屏，注意清楚FLAG_FULLSCREEN 否则 oritentation就不起作用
			
			// With no custom view shown, only the fullscreen flag is cleared and the orientation
			// stays as it is.
			if (customView == null) {
				return;
			}
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
			customView.setVisibility(View.GONE);
			videoContainer.removeView(customView);
			customView = null;
			videoContainer.setVisibility(View.GONE);
			customViewCallback.onCustomViewHidden();
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public View getVideoLoadingProgressView() {
			return super.getVideoLoadingProgressView();
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Page progress is scaled into the range above the base. For example, with base 20 and
			// newProgress 50 the bar shows 20 + 50*80/100 = 60. A base of 100 or more is reset to
			// 10 first, and newProgress 100 fills the bar.
			if(progress >= 100){
				progress = 10;
			}
			if(newProgress >= 100){
				progressBar.setProgress(100);
			}else{
				progressBar.setProgress(progress + newProgress * (100-progress) / 100);
			}
			super.onProgressChanged(view, newProgress);
		}
		 
	}
	
	public void onInitPage(){
		// An empty URL means nothing has loaded yet, so the URL lookup starts over instead of
		// reloading.
		if(webView != null&&!TextUtils.isEmpty(webView.getUrl())){
			webView.reload();
		}else{
			loadContent();
		}
	}
	
	boolean finishRequested = false;
	
	String logoutUrl = "";
	String sessionId = "";
	String cguid = "";
	@Override
	public void onBackPressed() {
		// Back first walks the WebView history. Only when there is none does the activity close.
		if(webView!=null && webView.canGoBack()){
			webView.goBack();
			// Until the page sets a title through 16387, stepping back also reveals the close
			// button, so the user can leave without walking the whole history.
			if(!titleSet){
				showCloseButton();
			}
		}else{
			//退出邮箱登录
			if(webView!=null && floorItem != null&& "10008".equals(floorItem.getCategory())){
				logoutUrl = webView.getUrl();
				sessionId = extractSid(logoutUrl);
				cguid = "21587123456789";
				logoutUrl = "http://mail.10086.cn/login/Logout.aspx?sid="+sessionId+"&cguid="+cguid;
				webView.loadUrl(logoutUrl);
			}
			finishRequested = true;
			finish();
		}
	}
	/**
	 * 邮箱退出登录代码
	 */
	final String extractSid(String url){
		// Returns the text between the first "sid=" and the first "&". For example,
		// "p?sid=ab12&x=1" gives "ab12". If "&" is missing or comes before that start, or url is
		// null, the exception is caught and "" is returned.
		String sid = "";
		try {
			sid = url.substring(url.indexOf("sid=")+4,url.indexOf("&"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sid;
	}
	
	
	/**
	 * WEBVIEW FILE UPLOAD
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one openImageChooser starts with.
		if (requestCode == 1) {
			if (null == filePathCallback) {
				return;
			}
			Uri[] result = null;
			if(resultCode == RESULT_OK) {
				// RESULT_OK with no Intent is taken as a camera capture written to cameraImageUri.
				if(data == null) {
					result = new Uri[]{cameraImageUri};
				} else {
					String dataString = data.getDataString();
					ClipData clipData = data.getClipData();
					// Clip data gives one Uri per selected item. A non-null data string then
					// replaces that array with its single Uri.
					if (clipData != null) {
						result = new Uri[clipData.getItemCount()];
						for (int i = 0; i < clipData.getItemCount(); i++) {
							ClipData.Item item = clipData.getItemAt(i);
							result[i] = item.getUri();
						}
					}
					if (dataString != null)
						result = new Uri[]{Uri.parse(dataString)};
				}
			}
			// A cancelled or empty result is answered with null. The callback is always cleared,
			// so the next chooser request can be accepted.
			if(result != null) {
				filePathCallback.onReceiveValue(result);
				this.filePathCallback = null;
			} else {
				filePathCallback.onReceiveValue(null);
				this.filePathCallback = null;
			}
		}
	}

	private void openImageChooser() {
		try {
			// The camera output goes to a "MyApp" folder under the public Pictures directory,
			// created if absent, in a file named IMG_ plus the current time in milliseconds plus
			// ".jpg".
			File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
			if(!imageStorageDir.exists()) {
				imageStorageDir.mkdirs();
			}
			File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
			cameraImageUri = Uri.fromFile(file);

			final List<Intent> cameraIntents = new ArrayList<>();
			final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			final PackageManager packageManager = getPackageManager();
			final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
			// One capture Intent per camera activity, each pinned to that component and told to
			// write to cameraImageUri.
			for(ResolveInfo res : listCam) {
				final String packageName = res.activityInfo.packageName;
				final Intent intent = new Intent(captureIntent);
				intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
				intent.setPackage(packageName);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
				cameraIntents.add(intent);
			}

			final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
			galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
			galleryIntent.setType("image/*");

			// The chooser offers the gallery image picker, with the camera intents as extra
			// choices; its result comes back under request code 1.
			final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

			startActivityForResult(chooserIntent, 1);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, the pending page callback is answered with null and cleared.
			if(filePathCallback != null){
				filePathCallback.onReceiveValue(null);
				filePathCallback = null;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	 /**
     * 清除本地webview的缓存
     */
    public void onRefresh() {
    	try {
    		// Deletes two WebView database files, then two cache directories under the files and
    		// cache folders, if they exist.
    		deleteDatabase("webview.db");
    		deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
    	File appCacheDir = new File(getFilesDir().getAbsolutePath()+"/webcache");
    	Log.e("webview", "appCacheDir path="+appCacheDir.getAbsolutePath());
    	
    	File webviewCacheDir = new File(getCacheDir().getAbsolutePath()+"/webviewCache");
    	Log.e("webview", "webviewCacheDir path="+webviewCacheDir.getAbsolutePath());
    	
    	//删除webview 缓存目录
    	if(webviewCacheDir.exists()){
    		deleteRecursive(webviewCacheDir);
    	}    	
    	//删除webview 应用缓存目录
    	if(appCacheDir.exists()){
    		deleteRecursive(appCacheDir);
    	}
    }

	/**
     * 递归删除 文件/文件夹
     * 
     * @param fileOrDirectory
     */
	public void deleteRecursive(File fileOrDirectory) {
    	Log.i("webview", "delete file path="+fileOrDirectory.getAbsolutePath());
    	
    	// Depth first: a directory's children are deleted before the directory itself, because
    	// File.delete fails on a non-empty directory. A path that does not exist is only logged.
    	if(fileOrDirectory.exists()){    		
	    	if (fileOrDirectory.isFile()) {
	    		fileOrDirectory.delete();
	    	} else if (fileOrDirectory.isDirectory()) {
	    		File[] childFile = fileOrDirectory.listFiles();
	    		for (int i = 0; i < childFile.length; i++) {
	    			deleteRecursive(childFile[i]);
	    		}
	    	}
	    	fileOrDirectory.delete();
    	}else{
    		Log.e("webview", "delete file no exists "+fileOrDirectory.getAbsolutePath());
    	}
    }
}
