/*
 * Shows one message's detail from the launching intent's extras and runs the action it links to.
 * onCreate copies each extra into a field and into paramMap, posts the message id under the
 * getMessageStatus endpoint, then fills the views from the extras. onMessage chains a second post
 * for the message count once the first succeeds. onDestroy stores that count in the session map
 * and pings other screens. The button runs onInitPage, which adds more launch keys to paramMap,
 * and dispatchAction then chooses between SMS, dial, an H5 page and a screen resolved by code.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.ActivitiesActivity;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginedHomeActivity;
import com.elsavel.cm.busihall.ui.MoreActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.market.MarketActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 消息详情
 */
public class NewsCentreDetailActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = NewsCentreDetailActivity.class.getName();
	/*----------------------------------容器类声明--------------------------------*/
	/* 请求参数容器 */
	private Map<String,String> paramMap = new HashMap<String,String>();	
	/*----------------------------------变量声明----------------------------------*/
	private String newsId;	// 消息ID
	private String newsTitle;// 消息标题
	private String newsDate; // 消息日期
	private String newsMessage;// 消息
	/**
	 * Only the string "1" shows the button layout in onRefresh; any other value, or no "isButton"
	 * extra, hides it.
	 */
	private String showButton;
	private String serviceCode;
	private String webUrl; // 用于直接跳转 html 的 url
	/**
	 * Parsed as an int in onInitPage to choose the action; when null or empty the code "8001" is
	 * used instead.
	 */
	private String iosLink;//用于记录跳转 的类型
	
	/**
	 * Set from the count reply and written to the session map under "msgNum" in onDestroy; it
	 * stays 0 if that reply never arrives.
	 */
	private int msgCount = 0;
	private String sealType;
	/**
	 * The value "1" routes the button to the H5 page in dispatchAction, unless the link code is
	 * 10000 or 10001, which are checked first.
	 */
	private String showInfo;
	 
	/*------------------------------布局组件声明----------------------------------*/
	private TitleBar titleBar;				//顶部
	private TextView titleView;				//主题
	private TextView dateView;				//日期
	private TextView detailView;			//内容
	private Button nextButton;				//办理
	private ImageView kindImage;			//标签
	private LinearLayout buttonLayout;
	/*------------------------------工具类声明------------------------------------*/
	private RequestHelper requestHelper;
	HandlerManager.CallbackHandler handler;
	/**
	 * Read by onMessage for both request codes without a null check, so it must already hold the
	 * parsed reply when the message for either code arrives.
	 */
	JSONObject responseJson;
	MessageDialog dialog;							// 弹出框
	private ElsaVelApplication application;
	/* -----------------------------请求码 ------------------------------------*/
	private final int detailRequestCode=1000;//消息详细请求码
	private final int msgCountRequestCode=1001; //消息个数请求码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_news_centre_detail);
		
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		application = (ElsaVelApplication) getApplication();
		
		titleBar=(TitleBar)findViewById(R.id.activity_news_centre_detail_title);
		
		kindImage=(ImageView) findViewById(R.id.news_detail_kind);

		titleBar.setArrowBackButtonListener(new NewsCentreDetailRefreshListener(this));
		
		// getExtras() is null when the intent carries no extras, which is why every block below
		// checks bundle first.
		Bundle bundle = this.getIntent().getExtras();
		
		if ((bundle != null )  && (bundle.containsKey("id")) ) {
			this.newsId = bundle.getString("id");
			bundle.remove("id");
			paramMap.put("id", newsId);
		}
		
		if ((bundle != null ) && (bundle.containsKey("title")) ) {
			this.newsTitle = bundle.getString("title");
			bundle.remove("title");
			paramMap.put("title", newsTitle);
		}
		
		if ( (bundle != null) && (bundle.containsKey("date")) ) {
			this.newsDate = bundle.getString("date");
			bundle.remove("date");
			paramMap.put("date", newsDate);
		}
		
		if ( (bundle != null) && (bundle.containsKey("message")) ) {
			this.newsMessage = bundle.getString("message");
			bundle.remove("message");
			paramMap.put("message", newsMessage);
		}
		
		// Unlike the other extras, isButton is not copied into paramMap; it only drives button
		// visibility.
		if ( (bundle != null) && (bundle.containsKey("isButton")) ) {
			this.showButton = bundle.getString("isButton");
			bundle.remove("isButton");
		}
		if ( (bundle != null) && (bundle.containsKey("code")) ) {
			this.serviceCode = bundle.getString("code");
			bundle.remove("code");
			paramMap.put("code", serviceCode);
		}
		
		if ( (bundle != null) && (bundle.containsKey("iosLink")) ) {
			this.iosLink = bundle.getString("iosLink");
			bundle.remove("iosLink");
			paramMap.put("iosLink", iosLink);
		}
		
		if ( (bundle != null) && (bundle.containsKey("webUrl")) ) {
			this.webUrl = bundle.getString("webUrl");
			bundle.remove("webUrl");
			paramMap.put("webUrl", webUrl);
		}
		
		// For example, sealType "2" shows the activities image; "3", or any value other than "1"
		// or "2", falls to the discount image.
		if ( (bundle != null) && (bundle.containsKey("sealType")) ) {
			this.sealType = bundle.getString("sealType");
			if ("1".equals(sealType)) {
				kindImage.setImageResource(R.drawable.news_notice);
			} else if ("2".equals(sealType)) {
				kindImage.setImageResource(R.drawable.news_activities);
			} else {
				kindImage.setImageResource(R.drawable.news_discount);
			}
			
			bundle.remove("sealType");
			paramMap.put("sealType", sealType);
		}
		
		
		
		if ( (bundle != null) && (bundle.containsKey("showInfo")) ) {
			this.showInfo = bundle.getString("showInfo");
			bundle.remove("showInfo");
			paramMap.put("showInfo", showInfo);
		}

		// The reply comes back through onMessage with what 1000, and only a successful one
		// triggers the count request.
		sendDetailRequest(getResources().getString(R.string.getMessageStatus), detailRequestCode);
		
		// The views are filled from the intent extras, not from the server reply, so the page
		// shows even if the request fails.
		onRefresh();
	}

	
	/**
	 * 刷新页面
	 */
	private void onRefresh() {
		titleView = (TextView) findViewById(R.id.news_title_top);
		dateView = (TextView) findViewById(R.id.news_date_center);
		detailView = (TextView) findViewById(R.id.news_detail);
		buttonLayout = (LinearLayout) findViewById(R.id.new_detail_bt_layout);
		nextButton = (Button) findViewById(R.id.news_detail_next);
		
		nextButton.setOnClickListener(this);
		
		if ( "1".equals(showButton) ) {
			buttonLayout.setVisibility(View.VISIBLE);
		} else {
			buttonLayout.setVisibility(View.GONE);
		}
		
			titleView.setText(newsTitle);
			dateView.setText(newsDate);
			detailView.setText(newsMessage);
	}
	
	/**
	 * 发送消息相关请求，结果按请求码回调
	 *
	 * @param message
	 * @param requestCode
	 */
	public void sendDetailRequest(String message,int requestCode){
		
		// The same RequestHelper.getInstance() helper serves both requests, so sync mode, context
		// and retry listener are set again before every post.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new NewsCentreDetailRetryListener(this));
		requestHelper.post(message, buildDetailRequestBody(), new NewsCentreDetailResultHandler(this,requestCode));
	}
	/**
	 * Both requests send {"body":{"mobileNo":...,"id":newsId}}; with org.json a null value removes
	 * the key, so a missing id or login number is simply left out.
	 */
	private String buildDetailRequestBody() {
		JSONObject requestJson=new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", application.getSessionMap().get("currentLoginNumber"));
			body.put("id",newsId);
			requestJson.put("body",body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJson.toString();
	}


	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// The loading indicator is dismissed for every message code before the switch.
		dismissLoading();
		
		switch (msg.what) {
		case detailRequestCode:
			if(responseJson.optBoolean("success")){
				sendDetailRequest(getResources().getString(R.string.getmsgcount), msgCountRequestCode);
			}else{
				// When success is false, the reply is expected to hold a status object; its msg is
				// shown and the page is closed, so the count is never fetched.
				MessageUtil.showToast(this,responseJson.optJSONObject("status").optString("msg"), 1);
				finishWithRedirect();
			}
			break;
		case 20010:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_json_parse), 1);
			break;	
		case 8193:
			// The first button ("取消") closes the dialog and the second ("确定") goes to the login
			// listener; msg.obj must be a String.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" },new View.OnClickListener[] {
							new NewsCentreDetailDialogCloseListener(this), new NewsCentreDetailLoginClickListener(this) });
			dialog.show();
			break;
		case 1:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_data_is_null), 1);
			break;
		case msgCountRequestCode:
			if(responseJson.optBoolean("success")){
				// The count is read from data.data; a failed reply resets it to 0 rather than
				// keeping an earlier value.
				msgCount=responseJson.optJSONObject("data").optInt("data");
			}else{
				msgCount=0;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * msgCount is put in the session map before code 1010 is sent, so receivers handling 1010 find
	 * the new value; each handler is static and is skipped when null.
	 */
	protected void onDestroy() {
		super.onDestroy();
		application.getSessionMap().put("msgNum", msgCount);
		
		if (MarketActivity.handler != null) {
			MarketActivity.handler.sendEmptyMessage(1010);
		}
		if (LoginedHomeActivity.secondaryHandler != null) {
			LoginedHomeActivity.secondaryHandler.sendEmptyMessage(1010);
		}
		if (ActivitiesActivity.handler!= null) {
			ActivitiesActivity.handler.sendEmptyMessage(1010);
		}
		if ( MoreActivity.handler != null ) {
			MoreActivity.handler.sendEmptyMessage(1010);
		}
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* 办理按钮 */
		case R.id.news_detail_next:
			// Logged-out users get the login prompt instead, and paramMap is left unchanged.
			if (this.isLoggedIn()) {
				onInitPage();
			} else {
				this.showLoginPrompt();
			}
			break;
		}
	}
	
	/**
	 * 组装跳转参数并进入办理页面
	 */
	public void onInitPage() {
		// paramMap is created at declaration and never reassigned, so this check always passes.
		if (paramMap != null) {
			// For example, iosLink "3005" sets path and iosLink to "3005" plus bole "0"; with no
			// link, both become "8001" and bole is not set.
			if (iosLink != null && !iosLink.equals("") ) {		// 判断两个参数
				paramMap.put("path", iosLink);
				paramMap.put("iosLink", iosLink);
				paramMap.put("bole", "0");
			}  else {
				paramMap.put("path", "8001");
				paramMap.put("iosLink", "8001");
			}
			if ( webUrl != null ) {
				paramMap.put("url", webUrl);
			}
			paramMap.put("content", newsMessage);
			paramMap.put("top", newsTitle);
			paramMap.put("aName", newsTitle);
			// The one serviceCode goes under three keys; pkgCode is the one dispatchAction uses as
			// the SMS or dial number.
			paramMap.put("categoryCode", serviceCode);
			paramMap.put("serviceId", serviceCode);
			paramMap.put("pkgCode", serviceCode);
			paramMap.put("aDetail", newsMessage);
			paramMap.put("activityMark", "1");
			paramMap.put("showInfo", showInfo);
			// iosLink must be numeric here, or Integer.parseInt throws NumberFormatException.
			dispatchAction(Integer.parseInt(paramMap.get("iosLink")), paramMap);
		}
	}



	/**
	 * 按跳转类型发短信、拨号、打开 H5 页面或进入对应页面
	 */
	private void dispatchAction(int swtichValue, Map<String, String> paramMap) {

		// The order matters: the SMS and dial codes win over showInfo, and only after all three
		// checks does the code go to FloorNavigator.
		if (swtichValue == 10001) {
			Intent sms_intent = new Intent(Intent.ACTION_SENDTO, Uri
					.parse("smsto:" + paramMap.get("pkgCode")));
			sms_intent.putExtra("sms_body", paramMap.get("content"));
			sms_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(sms_intent);
		} else if (swtichValue == 10000) {
			this.startActivity(new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + paramMap.get("pkgCode"))));
		} else if (  "1".equals(paramMap.get("showInfo")) ) {	// 为 1 时通过 webUrl 直接打开 H5 页面
			Intent intent = new Intent(this,MiniHtmlActivity.class);
			intent.putExtra("fFreeLogin", false);
			FloorItemBean floorItemBean = new FloorItemBean();
			floorItemBean.setWebUrl(webUrl);
			floorItemBean.setTitle(newsTitle);
			floorItemBean.setCategory(serviceCode);
			intent.putExtra("floorItemBean",floorItemBean);
			startActivity(intent);
		} else {
			// Any other code, including the fallback 8001, is mapped to an activity class name,
			// which is started with the whole paramMap.
			FloorNavigator.startActivityByClassName(NewsCentreDetailActivity.this, paramMap, FloorNavigator.resolveClassNameByCode(swtichValue));
		}
	}
}
