/*
 * Shows the grade (tier) lists for one business or package item, chosen by serviceId and iosLink,
 * and lets the user order a tier, like or collect the item, and open follow-up pages. Data flows
 * in one loop: requestData posts a body from buildRequestBody under a request code, and onMessage
 * dispatches on the same code. Most cases read the shared response field; the cases fed by
 * adapters, dialogs or CommonRequester read msg.obj. onCreate must read the extras before
 * onInitPage, and onResume reloads the list each time. The first list result also triggers
 * onRefresh, which loads the share data.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.ButtonListDialog;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.packages.PhonePackageContrastActivity;
import com.elsavel.cm.busihall.ui.v3.adapter.BusinessGradeAdapter;
import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request codes double as the Message.what values handled in onMessage, so a new request needs
 * both a constant here and a matching case there.
 */
public class ServiceBusinessGradeActivity extends BaseActivity implements OnClickListener {

	/**
	 * Static, so it holds the handler of the most recently created instance. It is handed to each
	 * BusinessGradeAdapter and to CommonRequester, and it also reposts POPUP_ITEM from the
	 * ORDER_CONFIRM failure path.
	 */
	public static HandlerManager.CallbackHandler messageHandler;

	public static final String TAG = ServiceBusinessGradeActivity.class.getName();
	public static final String ACTIVITY_KEY = TAG, CLASS_NAME = TAG, THIS_KEY = TAG;
	/**
	 * The static fields below are shared by every instance. title keeps its previous value when a
	 * launch carries no "title" extra.
	 */
	public static String title ="";
	/**
	 * Reset to 20 in onCreate and passed to the tracking call as a string, for example "20".
	 */
	public static int pageSize = 20;
	/**
	 * Reassigned on each successful list response. It is read after the list is handled, and a
	 * true value pops the login dialog with notApplyTip as its text.
	 */
	public static boolean smsLogin =false;
	public static String notApplyTip ="";
	public static boolean enabled = false;

	private RequestHelper helper;
	ElsaVelApplication application;
	
	/**
	 * Assigned in onResume and passed only to titleBar.bindRightItems in the share case.
	 */
	private String businessType;// 1:业务；2:套餐；
	/**
	 * Copied once when the page opens, so onRefresh always uses the id from the entry intent.
	 */
	private String  originalServiceId;//用于分享点击更多时用
	//分享的对象
	private JSONObject shareInfo;
	
	// 套餐档次的适配器
	private ListView notAppliedListView, alreadyListView;
	private RelativeLayout alreadyLayout,notAppliedLayout;
	public ScrollView scrollView;
	private BusinessGradeAdapter adapter;

	//套餐详情布局
	private TextView goodTextView, favouriteTextView, detailsTextView;
	ImageView businessIcon,businessHandIcon;
	private View divider; 
	private TextView nameTextView, introduceTextView,inspectTextView,pointTextView;
	
	// 已执行的套餐
	private JSONArray dredgedOffers;
	// 未执行的套餐
	private JSONArray undredgedOffers;
	// 单个套餐
	private JSONObject offer;
	private String loginNumber;//当前登陆号码
	
	/**
	 * These flags keep onClick from sending a second like or collect request. They are set by the
	 * ADD_GOOD, ADD_COLLECT and 1006 results.
	 */
	private boolean isCollected = false;
	private boolean isGood = false;
	/**
	 * Created in onCreate; the methods below do not use it.
	 */
	HomeFloorRenderer floorRenderer = null;
	
	private TitleBar titleBar;  

	/**
	 * Stays null in this class; the popup buttons build their own FloorItemBean values instead.
	 */
	private FloorItemBean floorItem =null;
	
	// 第一次数据访问标记
	private boolean firstLoadFlag = true;
	//请求的标记
	public final int SELECT_P_ASSISS_CONTENT = 1000;
	public final int GET_TWICE_CONFIRM = 1001;
	public final int ORDER_CONFIRM = 1002;
	private static final int FOR_YOUR_FRAME = 1003;
	private static final int ADD_GOOD = 1004;//点赞
	private static final int ADD_COLLECT = 1005;//收藏
	private static final int MESSAGE_DETAIL = 1008;
	private static final int ORDER_DETAIL = 1009;
	private static final int COMMON_REQUEST = 4112;
	static final int REFRESH_CLICK = 8194;
	private static final int REFRESH_PAGE = 8195;
	/***是否有弹窗内容**/
	private static final int POPUP_ITEM = 8197;
	static final int DILOG_KAIHU = 8208;
	
	/**
	 * Compared with "6002" in onResume, buildRequestBody and onMessage, so it must be set from the
	 * extras before the first resume.
	 */
	String iosLink;//6002为业务，否则为套餐
	
	// serviceId为活动入口传过来的参数
	String businessName="", serviceId;
	/**
	 * Taken from BusiInfo in the business branch and sent only with the ADD_COLLECT request body.
	 */
	private String modelType;//modleType
	
	//问卷调查
	private String questionnaireTitle="";
	private String button1Text="",button2Text="",button3Text="";
	private String questionnaireStatus;//调查问卷标记
	private String questionnaireUrl;//调研问卷url
	
	MessageDialog promptDialog;
	private ImageLoader2 imageLoader;
	
	/**
	 * Overridden by the "controller" extra when present, and sent as the first argument of the
	 * share request built in onRefresh.
	 */
	private String firstLoad = "8005";//该活动第一次加载时,传递的标记,默认是8005
	ButtonListDialog myDialog;//问卷调查的弹窗
	
	/**
	 * Read by most onMessage cases as the result of the request whose code matches msg.what.
	 */
	JSONObject response;//公共请求的json

	@Override  
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_business_grade_activity);
		helper = RequestHelper.getInstance();
		
		messageHandler = handlerManager.getHandler(this);
		application = (ElsaVelApplication) getApplication();
		imageLoader = new ImageLoader2();
		floorRenderer = new HomeFloorRenderer(this);
		
		Bundle bundle = getIntent().getExtras();
		// Each extra is removed from the bundle after it is copied into a field.
		if(bundle.containsKey("title")){
			title = bundle.getString("title");
			bundle.remove("title");
		}
		
		if(bundle.containsKey("serviceId")){
			serviceId = bundle.getString("serviceId");
			originalServiceId = serviceId;//刚进入界面就要拿到该串码
			bundle.remove("serviceId");
		}
		
		if(bundle.containsKey("iosLink")){
			iosLink = bundle.getString("iosLink");
			bundle.remove("iosLink");
		}

		if (bundle.containsKey("controller")) {
			firstLoad = bundle.getString("controller");
			bundle.remove("controller");
		}
		onInitPage();
		pageSize =20;
		WebtrendsUtil.trackCodeEvent("/BizTrans",
				WebtrendsUtil.placeholderK + title, null, String.valueOf(pageSize),null); // 点击监测
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		loginNumber = (String) application.getSessionMap().get("currentLoginNumber");
		// For "6002" the business query URL is used and businessType becomes "1"; any other value
		// uses the package query and "2".
		if(iosLink.equals("6002")){	
			requestData(getResources().getString(R.string.select),SELECT_P_ASSISS_CONTENT);
			businessType = "1";
		}else{
			requestData(getResources().getString(R.string.packageSelect),SELECT_P_ASSISS_CONTENT);
			businessType = "2";
		}
	}

	//初始化控件
	public void onInitPage() {
		detailsTextView = (TextView) findViewById(R.id.service_business_detalis_tv);
		if (!CommonUtils.isLoggedIn(this)){
			detailsTextView.setText("业务档次");
		}
		if(serviceId.equals("1000010_34_177")) {
			detailsTextView.setText("业务档次");
		}
		pointTextView = (TextView)findViewById(R.id.point_tv);
		
		titleBar = (TitleBar) findViewById(R.id.service_business_grade_activity_titlebar);
		titleBar.setTitle(title);
		// The back button gets a listener built with this activity, and the inspect link gets a
		// DetailsOpenListener in the same way.
		titleBar.setOnBackClickListener(new BackReportClickListener(this));
		
		goodTextView = (TextView) findViewById(R.id.service_business_detalis_good_tv);
		favouriteTextView = (TextView) findViewById(R.id.service_business_detalis_favourite_tv);
		goodTextView.setOnClickListener(this);
		favouriteTextView.setOnClickListener(this);
			
		businessIcon = (ImageView) findViewById(R.id.business_icon);
		businessHandIcon = (ImageView) findViewById(R.id.business_hand_icon);
		divider = findViewById(R.id.view_view);
		nameTextView = (TextView) findViewById(R.id.business_name);
		introduceTextView = (TextView) findViewById(R.id.business_introduce);
		inspectTextView = (TextView)findViewById(R.id.business_inspect);
		inspectTextView.setOnClickListener(new DetailsOpenListener(this));
		
		alreadyLayout = (RelativeLayout)findViewById(R.id.service_business_detalis_already_rl);
		notAppliedLayout = (RelativeLayout) findViewById(R.id.service_business_detalis_not_rl);
		alreadyListView = (ListView) findViewById(R.id.service_business_detalis_already_listview);
		notAppliedListView = (ListView) findViewById(R.id.service_business_detalis_not_listview);
		scrollView = (ScrollView) findViewById(R.id.service_business_sv);
	}
	
	/**
	 * RequestHelper is a singleton, so sync mode, context and listener are reset on every call.
	 * The GradeResponseHandler is given the code, so the result is routed back to the matching
	 * onMessage case.
	 */
	public void requestData(String url,int code){
		// Any loading indicator is dismissed first, because buildRequestBody shows a new one as it
		// builds the body.
		dismissLoading();
		helper.setSync(true); 
		
		helper.init(this);
		helper.setListener(new ServiceCallbackListener(this));  
		helper.post(url, buildRequestBody(code),new GradeResponseHandler(this, code));
	}
	
	/**
	 * Builds {"body":{...}}. For example, a GET_TWICE_CONFIRM on a package page carries period,
	 * operType, offerId, an optional count, newOfferId, pkgCode, retrieveAll "true", code,
	 * serviceId and mobileNo.
	 */
	private String buildRequestBody(int code){
		 showRandomLoadingWithContext(this, null);
			
			JSONObject jo = new JSONObject();
			
			JSONObject body = new JSONObject();
			try {
				// These codes need offer, which only the FOR_YOUR_FRAME and 1007 cases assign. A
				// confirm request sent before a tier is chosen would dereference null.
				if(code == GET_TWICE_CONFIRM || code == ORDER_CONFIRM){
					jo.put("period", offer.optString("period"));
					jo.put("operType", offer.optString("operType"));
					jo.put("offerId", offer.optString("offerId"));
					if(offer.has("count")){
						jo.put("count", offer.optString("count"));
					}
					// newOfferId repeats offerId from the same offer.
					jo.put("newOfferId", offer.optString("offerId"));
				}
				if(code == ADD_COLLECT){
					jo.put("modleType", modelType);
				}
				if(!iosLink.equals("6002")){
					jo.put("pkgCode", serviceId);
					jo.put("retrieveAll", "true");
				}
				jo.put("code", serviceId);
				jo.put("serviceId", serviceId);
				jo.put("mobileNo", loginNumber);
				body.put("body", jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return body.toString();
	}
	
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 1:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_data_is_null), 1);
			break;		
		// Handles the grade list result. Its early returns also skip the first-load refresh and
		// the login prompt at the end of the case.
		case SELECT_P_ASSISS_CONTENT:	
			if ( response != null && response.optBoolean("success")) {
				if(response.optJSONObject("data")!=null){
					JSONObject pkgAssistantItem = response.optJSONObject("data").optJSONObject("pkgAssistantItem");
					// An empty pkgAssistantItem object counts as absent. With data the hand icon
					// and divider are shown and the inspect link sits left; without data they are
					// hidden and the link moves right.
					if (pkgAssistantItem != null && pkgAssistantItem.keys().hasNext()) {

						businessHandIcon.setVisibility(View.VISIBLE);
						divider.setVisibility(View.VISIBLE);
						inspectTextView.setGravity(Gravity.LEFT);

						// 设置手绘图标
						Drawable icon = imageLoader.loadDrawable(pkgAssistantItem.optString("icon"),  new GradeImageLoadListener(this));
						// A null drawable from the loader falls back to the default image. The
						// listener is passed along with this activity.
						if(icon!=null){
							businessHandIcon.setImageDrawable(icon);
						}else{
							businessHandIcon.setImageResource(R.drawable.activities_default);
						}


						businessHandIcon.setOnClickListener(new GradeFloorItemListener(this,pkgAssistantItem));
					}else{
						businessHandIcon.setVisibility(View.GONE);
						divider.setVisibility(View.GONE);
						inspectTextView.setGravity(Gravity.RIGHT);

					}
				}
				if(response.optJSONObject("data")==null){
					return;
				}
				// Both branches store the same boolean value, so smsLogin always mirrors the
				// "smsLogin" field of this response.
				if(response.optJSONObject("data").optBoolean("smsLogin")){
					smsLogin = response.optJSONObject("data").optBoolean("smsLogin");
				}else{
					smsLogin = false;
				}
				if(response.optJSONObject("data").optString("notApplyTip")!=null){
					notApplyTip = response.optJSONObject("data").optString("notApplyTip");
				}else{
					notApplyTip = "";
				}
				JSONObject pkg = null;
				// Business pages read BusiInfo and render "point" as HTML. Package pages read
				// PackageInfo and set "point" as plain text.
				if(iosLink.equals("6002")){
					pkg = response.optJSONObject("data").optJSONObject("BusiInfo");
						if(response.optJSONObject("data").optString("point")!=null){
							pointTextView.setText(Html.fromHtml(response.optJSONObject("data").optString("point")));
						}
					if(pkg != null){
						modelType = pkg.optString("modleType");
					}
					
					notAppliedLayout.setVisibility(View.VISIBLE);
					alreadyLayout.setVisibility(View.VISIBLE);
					// Logged-in users get two lists, "undredged" as not applied and "dredged" as
					// already applied. Guests get "offers" in the applied list, and the
					// not-applied section is hidden.
					if (isLoggedIn()) {// 已登录
						dredgedOffers = response.optJSONObject("data").optJSONArray("dredged");
						if (response.optJSONObject("data").optJSONArray("undredged") != null) {
							undredgedOffers = response.optJSONObject("data").optJSONArray("undredged");
							if (undredgedOffers.length() > 0) {
								// adapter is reassigned for each list, so afterward it refers to
								// the adapter built last. Each list is measured right after its
								// adapter is set.
								adapter = new BusinessGradeAdapter(this,undredgedOffers, messageHandler,iosLink);
								notAppliedListView.setAdapter(adapter);
								CommonUtils.measureListHeight(notAppliedListView);
							} else {
								notAppliedLayout.setVisibility(View.GONE);
							}
						} else {
							notAppliedLayout.setVisibility(View.GONE);
						}
						if (dredgedOffers != null && dredgedOffers.length() > 0) {
							adapter = new BusinessGradeAdapter(this, dredgedOffers,
									messageHandler,iosLink);
							alreadyListView.setAdapter(adapter);
							CommonUtils.measureListHeight(alreadyListView);
						} else {
							alreadyLayout.setVisibility(View.GONE);
						}
					} else {
						dredgedOffers = response.optJSONObject("data").optJSONArray("offers");
						notAppliedLayout.setVisibility(View.GONE);
						if (dredgedOffers != null && dredgedOffers.length() > 0) {
							adapter = new BusinessGradeAdapter(this, dredgedOffers,
									messageHandler,iosLink);
							alreadyListView.setAdapter(adapter);
							CommonUtils.measureListHeight(alreadyListView);
						} else {
							alreadyLayout.setVisibility(View.GONE);
						}
					}
					
				}else{
					if(response==null){
						return;
					}
					if(response.optJSONObject("data")!=null){
						if(response.optJSONObject("data").optString("point")!=null){
							pointTextView.setText(response.optJSONObject("data").optString("point"));
						}
					}
					pkg = response.optJSONObject("data").optJSONObject("PackageInfo");
					
					undredgedOffers = response.optJSONObject("data").optJSONArray("offers");
					if (undredgedOffers != null && undredgedOffers.length() > 0) {
						adapter = new BusinessGradeAdapter(this, undredgedOffers,
								messageHandler,iosLink);
						notAppliedListView.setAdapter(adapter);
						CommonUtils.measureListHeight(notAppliedListView);
					}else{
						notAppliedLayout.setVisibility(View.GONE);
					}
					alreadyLayout.setVisibility(View.GONE);
				}
				
				// With no header info the method returns here, so onRefresh and the login dialog
				// below do not run for this response.
				if(pkg == null){
					return;
				}
				nameTextView.setText(pkg.optString("name"));
				String isContent = pkg.optString("introduce");
				// The introduction is cut to at most 37 characters, and newlines are removed after
				// that. For example, 50 characters become 37, and a 40-character text that has two
				// newlines in its first 37 becomes 35.
				if(isContent!=null&&isContent.length()>=38){
					isContent = isContent.substring(0, 37);
				}
				// 去掉换行符
				if(isContent.contains("\n")){
					isContent = isContent.replace("\n", "");
				}
				introduceTextView.setText(isContent);
				
				// 1.设置套餐图标
				Drawable icon = imageLoader.loadDrawable(pkg.optString("icon"), new GradeSecondImageListener(this)); 
				if(icon!=null){
					businessIcon.setImageDrawable(icon);
				}else{
					businessIcon.setImageResource(R.drawable.activities_default);
				}

				scrollView.smoothScrollBy(0,0);
			}else{
				// On failure the status message is shown and a "-99" event is logged. businessName
				// is first replaced by the adapter's current price when priceValid is set.
				if(response != null){
					MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"),1);
					if(BusinessGradeAdapter.priceValid){
						businessName = BusinessGradeAdapter.currentPrice;
					}
					WebtrendsUtil.logEventWithTag(WebtrendsUtil.placeholderK + title, "-99", businessName);
				}
			}	
			// firstLoadFlag makes the share and like data load only once per instance, even though
			// every resume reloads the list.
			if(firstLoadFlag){
				onRefresh();
				firstLoadFlag = false;
			}
			if(smsLogin){
				showLoginDialog(notApplyTip);
			}	
			break;
		// OK sends the user through ApplyClickListener and cancel through RefreshGradeListener;
		// both are built with this activity.
		case GET_TWICE_CONFIRM:// 二次确认
			if (response.optBoolean("success")) {
				String tip = response.optJSONObject("data").optString("twiceConfirm");
				showOkCancelDialog(
						this, 
						tip,
						new ApplyClickListener(this),
						new RefreshGradeListener(this));
				
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			
			break;
		// On success a "99" order event is logged and the questionnaire fields are stored. Status
		// "1" shows a three-button dialog that cannot be cancelled; other values open the success
		// page. On failure the code and message are logged, and the whole response is posted as
		// POPUP_ITEM for a later pass of the loop.
		case ORDER_CONFIRM:// 订购请求返回
			if(response != null){
				if (response.optBoolean("success")) {// 订购成功
					if(BusinessGradeAdapter.priceValid){
						businessName = BusinessGradeAdapter.currentPrice;
					}
					WebtrendsUtil.trackCodeEvent("/BizTrans",
							WebtrendsUtil.placeholderK + title, businessName, "99",null);
					questionnaireStatus = response.optJSONObject("data").optString("questionnaireStatus");
					questionnaireUrl = response.optJSONObject("data").optString("url");
					
					questionnaireTitle = response.optJSONObject("data").optString("title");
					button1Text = response.optJSONObject("data").optString("button1");
					button2Text = response.optJSONObject("data").optString("button2");
					button3Text = response.optJSONObject("data").optString("button3");
					// 问卷调查的标记为1的时候显示
					if ("1".equals(questionnaireStatus)) {
						myDialog = new ButtonListDialog(
								this,
								questionnaireTitle,
								new String[] { button1Text, button2Text,button3Text},
								new OnClickListener[]{
										new TipsDialogListener(this),
										new DialogConfirmListener(this),
										new DialogRetryListener(this)
								});
						myDialog.setCancelable(false);
						if (!myDialog.isShowing()) {
							myDialog.show();
						}
					} else {
						openBusinessDetail(response);
					}
					
				} else {
					if(BusinessGradeAdapter.priceValid){
						businessName = BusinessGradeAdapter.currentPrice;
					}
					WebtrendsUtil.trackCodeEvent("/BizTrans",WebtrendsUtil.placeholderK + title, businessName, "-99", 
							response.optJSONObject("status").optString("code") + "  " + response.optJSONObject("status").optString("msg"));
					Message msg1 = messageHandler.obtainMessage(POPUP_ITEM, response);
					messageHandler.sendMessage(msg1);
				}
			}
			break;
		// Stores the chosen offer for buildRequestBody. businessName changes only when the offer
		// carries a non-empty name, then the double-confirm request is sent.
		case FOR_YOUR_FRAME:// 选中套餐后请求二次确认
			offer = (JSONObject) msg.obj;
			if(offer.optString("businessName") != null && !"".equals(offer.optString("businessName"))){
				businessName = offer.optString("businessName");
			}
			requestData(getResources().getString(R.string.getTwice),GET_TWICE_CONFIRM);
			break;
		case ADD_GOOD:// 点赞
			if (response.optBoolean("success")) {
				MessageUtil.showToast(this, "点赞成功！", 1);
				isGood = true;
				goodTextView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.service_business_detalis_good, 0, 0);
				goodTextView.setText("赞(" + response.optJSONObject("data").optString("goodNum") + ")");
				goodTextView.setTextColor(getResources().getColor(R.color.text_8ec31f));

			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 2);
			}

			break;
		case ADD_COLLECT:// 添加收藏
			if (response.optBoolean("success")) {
				isCollected = true;
				favouriteTextView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.service_business_detalisfavourite, 0, 0);
				favouriteTextView.setTextColor(getResources().getColor(R.color.text_8ec31f));
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 2);
			}

			break;
		// 初始化解析其中的是否收藏过、点过赞。
		case 1006:
			if (response.optBoolean("success")) {
				isCollected = response.optJSONObject("data").optBoolean("collect");
				isGood = response.optJSONObject("data").optBoolean("good");
				if (isCollected) {
					favouriteTextView.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.service_business_detalisfavourite, 0, 0);
					favouriteTextView.setTextColor(getResources().getColor(R.color.text_8ec31f));
				}
				if (isGood) {
					goodTextView.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.service_business_detalis_good, 0, 0);
					goodTextView.setText("赞(" + response.optJSONObject("data").optString("goodNum") + ")");
					goodTextView.setTextColor(getResources().getColor(R.color.text_8ec31f));
				} else {
					goodTextView.setText("点赞(" + response.optJSONObject("data").optString("goodNum") + ")");
				}
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;
		// Opens the comparison page with the selected offer's "id" as newOfferId and the page
		// title as newName.
		case 1007: {// 套餐对比
			offer = (JSONObject) msg.obj;
			Map<String,String> map = new HashMap<String,String>();
			map.put("newOfferId", offer.optString("id"));
			map.put("newName", title);
			
			FloorNavigator.startActivityByClassName(this, map, PhonePackageContrastActivity.className);
			break;
		}
		case MESSAGE_DETAIL:// 点击弹框处理
			requestData(getResources().getString(R.string.message),ORDER_DETAIL);
			break;
		// Type "1" opens card activation, and any other type opens the not-registered page. A
		// failed response shows nothing.
		case ORDER_DETAIL:// 点击弹层详情
			if (response.optBoolean("success")) {
				if("1".equals(response.optJSONObject("data").optString("type"))){//1-待激活的卡       其他-未登记实名制
					FloorNavigator.startActivityByClassName(this, null, ServiceCardActivationActivity.TAG);
				}else{
					FloorNavigator.startActivityByClassName(this, null, ServiceCardNotRegisteredActivity.TAG);
				}
			}

			break;
		// Both adapters are refreshed, then both lists are re-measured with each adapter's
		// expanded-row states so their heights follow expanded rows. The casts to
		// BusinessGradeAdapter sit in the try, so a mismatch is only logged.
		case COMMON_REQUEST:
			if (notAppliedListView.getAdapter() != null) {
				((BaseAdapter) notAppliedListView.getAdapter()).notifyDataSetChanged();
			}

			if (alreadyListView.getAdapter() != null) {
				((BaseAdapter) alreadyListView.getAdapter()).notifyDataSetChanged();
			}
			try {
				if (notAppliedListView.getAdapter() != null) {
					CommonUtils
							.measureListHeightWithFlags(notAppliedListView,
									((BusinessGradeAdapter) notAppliedListView
											.getAdapter()).getExpandedStates(),
									this);
				}

				if (alreadyListView.getAdapter() != null) {
					CommonUtils
							.measureListHeightWithFlags(alreadyListView,
									((BusinessGradeAdapter) alreadyListView
											.getAdapter()).getExpandedStates(),
									this);
				}
				scrollView.smoothScrollBy(0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Opens the details page with a fixed serviceId and offerId, plus the current iosLink and
		// title.
		case 4113: {
			Map<String, String> params = new HashMap<String, String>();
			params.put("serviceId", "1000006_20_1");
			params.put("iosLink", iosLink);
			params.put("title", title);
			params.put("offerId", "380000184751");
			FloorNavigator.startActivityByClassName(this, params,ServiceBusinessDetailsActivity.CLASS_NAME);
			break;
		}
		// Builds the web page address by prefixing a fixed base to the questionnaire url stored
		// from the last ORDER_CONFIRM success.
		case 8193: {// 打开推荐度调研问卷
			Map<String, String> params = new HashMap<String, String>();
			String webUrl = "https://portal.example:1443/cmbh3/" + questionnaireUrl;
			params.put("title", "推荐度调研");
			params.put("webUrl", webUrl);
			FloorNavigator.startActivityByClassName(this, params, HTMLActivity.TAG);
			break;
		}
		case REFRESH_CLICK:// 点击弹框按钮触发
			requestData(getResources().getString(R.string.shieldingUsers),REFRESH_PAGE);
			break;
		// Success and failure both toast the status message, with level 0 and level 1
		// respectively.
		case REFRESH_PAGE:
			if (response.optBoolean("success")) {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"),0);
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;
		case 8196:
			if (this != null) {
				finish();
			}
			break;
		// 点击解析单个弹窗
		case POPUP_ITEM:
			try {
				JSONObject obj = (JSONObject) msg.obj;
				JSONObject status = obj.optJSONObject("status");
				JSONObject data = obj.optJSONObject("data");
				String alertMessage = "";
				if (status != null) {
					alertMessage = status.optString("msg");
				}
				if (data != null) {
					JSONArray btInfo = data.optJSONArray("btInfo");
					if (btInfo == null || btInfo.length() == 0) {// 如果按钮列表为0
						showContextWarning(this, alertMessage,new DateRefreshListener(this));
						return ;
					}
					String[] name = new String[btInfo.length()];
					for (int i = 0; i < btInfo.length(); i++) {
						name[i] = btInfo.optJSONObject(i).optString("btName");
					}
					OnClickListener[] listener = new OnClickListener[btInfo
							.length()];

					for (int i = 0; i < btInfo.length(); i++) {
						
						FloorItemBean floorItemBean = HomeFloorRenderer.parseFloorItemJson(btInfo.optJSONObject(i));
						listener[i] = new FloorItemClickListener(this, floorItemBean);
					}

					promptDialog = new MessageDialog(true,
							this, "温馨提示",alertMessage, name,
							listener);

					promptDialog.show();
				} else {
					if (!TextUtils.isEmpty(alertMessage)) {
						showContextWarning(this, alertMessage,new DateRefreshAltListener(this));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		// msg.obj must be a String; it becomes the dialog text above the cancel and confirm
		// buttons.
		case DILOG_KAIHU:
			promptDialog = new MessageDialog(
					this, "温馨提示",(String) msg.obj,
					new String[] { "取消", "确定" },
					new OnClickListener[] {new PopupExitListener(this),new GradeDialogLoginListener(this) });
			promptDialog.show();
			break;
		case 12289:
			if (this != null && !isFinishing()) {
				finish();
			}
			break;
		// Receives the result of onRefresh and binds the share items to the title bar with
		// serviceId and businessType.
		case 16386:// 分享
			shareInfo = (JSONObject)msg.obj;
			titleBar.bindRightItems(shareInfo, "", "", "", serviceId, businessType, "");

			break;
		case 20010:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_json_parse), 1);
			break;
		default:
			break;
		}
	}
	
	//点赞，收藏点击
	@Override
	public void onClick(View v) {
		// Each click is logged first. A guest gets the login prompt, and an already collected or
		// liked item gets a toast instead of a request.
		switch (v.getId()) {

		case R.id.service_business_detalis_favourite_tv:// 收藏
			WebtrendsUtil.logError(WebtrendsUtil.placeholderK+title, "收藏");
			if (!isCollected) {// 未收藏
				if (isLoggedIn()) {
					requestData(getResources().getString(R.string.addcollect),ADD_COLLECT);
				} else {
					showLoginPrompt();
				}
			} else {
				MessageUtil.showToast(this, "已经收藏过啦！", 1);
			}
			break;
		case R.id.service_business_detalis_good_tv:// 点赞
			WebtrendsUtil.logError(WebtrendsUtil.placeholderK+title, "点赞");
			if (!isGood) {// 未点赞
				if (isLoggedIn()) {
							requestData(getResources().getString(R.string.good),ADD_GOOD);
				} else {
					showLoginPrompt();
				}
			} else {
				MessageUtil.showToast(this, "已经点过赞啦！", 1);
			}
			break;
		default:
			break;
		}
	};
	//订购成功后跳转结果页
	void openBusinessDetail(JSONObject response) {
		FloorNavigator.launchSuccessPage(ServiceBusinessGradeActivity.this, response);
	}
	
	//刷新点赞和收藏,分享等
	private void onRefresh() {
		String requestTaskData = CommonRequester.getInstance()
				.buildSimpleRequestBody(firstLoad, "1", null,
						originalServiceId);
		CommonRequester.getInstance()
				.sendPlainRequest(
						getResources().getString(R.string.getShareAndMore),
						requestTaskData, 16386,
						ServiceBusinessGradeActivity.this, messageHandler);
	}
	
	/***
	 * 弹出登录弹窗
	 **/
	private void showLoginDialog(String msg) {
		showDialog(true, this, "", msg, new String[] { "取消", "登录" }, new GradeExitListener(this),
				new LoginRedirectListener(ServiceBusinessGradeActivity.this));
	}
}
