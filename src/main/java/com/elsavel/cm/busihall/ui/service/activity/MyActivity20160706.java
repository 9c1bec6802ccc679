/*
 * Shows the logged-in number's activity summary: its commitment amounts, the list of joined
 * activities, a per-month table of returned call credit, a top banner carousel and up to two entry
 * buttons. Startup sends several loads that all reply through the shared static handler into
 * onMessage. The 8224 reply decides the path: with no sub number it posts the activities request
 * (8193), and otherwise it hands over to ServiceMyActivity20160701 and closes. A successful 8193
 * reply is bound by bindActivityResponse, and picking a month later redraws the second table
 * through showReturnedCalls. The 1169 branch sets up the entry buttons and the 1638 branch builds
 * the banner from FloorLoader.floors.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ActivityAdapter;
import com.elsavel.cm.busihall.ui.adapter.ActivityHideEmptyAdapter;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.FloorLoader;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorDataLoader;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.SurveyLoader;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：我的活动
 */
public class MyActivity20160706 extends BaseActivity implements View.OnClickListener,ErrorCallback {
	
	private ImageView activityButton;                                            //热门活动按钮
	private ImageView satisfactionButton;                                          //满意度调查按钮
	
	private ActivityAdapter returnedCallsAdapter;                                  //返还话单适配器
	
	/**
	 * Static and shared by SurveyLoader, FloorLoader, the error listener and onError. It is only
	 * assigned in initHelpers, so every load that passes it must run after initData.
	 */
	public static CallbackHandler handler;                                                  //handler
	
	MessageDialog tipDialog;                                                       //弹框
	
	/**
	 * Read by the 8193 branch of onMessage. The 8224 branch declares a local of the same name that
	 * hides this field.
	 */
	JSONObject response;

	private RequestHelper requestHelper;                                           //请求帮助类
	private ElsaVelApplication richenApp;                                      //singleton
	
	private ScrollView scrollView;                                                 //主布局
	private TextView titleView;                                                    //标题栏标题
	private LinearLayout backView;
	
	/**标题栏以下的内容*/
	//选择要查询的月份
	TextView subNumberText;                                                        
	private TextView familyCommitmentText;                                         //家庭承诺消费
	private TextView personalCommitmentText;                                       //个人承诺消费
	private TextView activityCountText;                                            //已参加的活动
	
	//线上返还活动四列
	private TextView list1Title1;                                                 
	private TextView list1Title2;
	private TextView list1Title3;
	private TextView list1Title4;
	
	//线上返还活动四列列表
	private ListView list1View;
	private ActivityHideEmptyAdapter list1Adapter;
	
	//月返还话费四列
	private TextView list2Title1;
	private TextView list2Title2;
	private TextView list2Title3;
	private TextView list2Title4;
	
	//月返还话费列表
	private ListView list2View;
	
	//选择菜单
	OptionPickerPopup subNumberPopup;                                               
	/**
	 * Month labels for the picker. Entry i matches entry i of returnedCallsData, so a picker
	 * position can be used directly as the showReturnedCalls index.
	 */
	ArrayList<String> subNumbers = new ArrayList<String>();                        //返还月份
	
	/**
	 * Column lists shared by both tables. Each show method assigns new lists before filling them,
	 * so building one table never changes the lists already given to the other table's adapter.
	 */
	private List<String> names;                                                    
	private List<String> consumptions;
	private List<String> returnCalls;
	private List<String> joinMonths;
	private List<String> effectiveDates;
	
	private JSONArray monthlyTitles;
	private JSONArray returnedCallsData;
	
	/**
	 * Holds the same month labels as subNumbers, in array form.
	 */
	private String[] returnedMonths;
	
	public static final String TAG = MyActivity20160706.class.getName();
	public static final String CLASS_NAME = TAG, className = TAG;
	
	/**
	 * The 8193 reply saved for bindActivityResponse. It is set only when the account has no sub
	 * number.
	 */
	private JSONObject activityResponse;
	
	/**
	 * Sent to tracking on every onResume.
	 */
	public static String pageTitle = "我的活动"; 
	
	/**标题栏以上的内容*/
	private LinearLayout activityLayout;                                            //热门活动栏目
    private RelativeLayout pagerContainer;                                          //顶部滚动图片布局
	
	private LinearLayout topNewsPagerLayout;                                        //顶部滚动图片布局
	private LinearLayout dotsLayout;                                                //顶部小圆点
	
	private FloorLoader floorLoader;                                                //楼层加载器
	
	HomeFloorRenderer floorRenderer;
	
	private FloorItemBean floorItem;                                                //楼层信息
	
	/**
	 * Items of the banner floor. The field is not cleared between 1638 messages, so if a later
	 * floor set has no matching floor, the earlier items are shown again.
	 */
	private List<FloorItemBean> floorItems;                                         //子楼层信息
	
	/**顶部轮播所使用的集合*/
	private List<FloorItemBean> floorItemList = new ArrayList<FloorItemBean>();
	/**
	 * The three carousel lists are parallel, one entry per banner item, and are cleared at the
	 * start of each 1638 message.
	 */
	private List<String> imageUrls = new ArrayList<String>();                        //放置广告图片链接
	private List<String> imageLinks = new ArrayList<String>();                       //广告语链接
	private List<String> imageTitles = new ArrayList<String>();					     //广告语
	private List<View> dotViews = new ArrayList<View>();                            //放置小圆点
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_my_activity_service_20160704);
		
		// initData must run before the two loads below, because it calls initHelpers, which
		// assigns the handler they are given.
		initViews();
		initData();
		
		SurveyLoader.getInstance().loadSurvey(MyActivity20160706.this, 1169, handler);
		
		loadSurface();
	}
	
	
	/**
     * 函数功能说明<br>
     * 加载顶部广告图
     */
    private void loadSurface() {
    	// The loader is created only once, so later calls reuse the same loader with the same
    	// floor code.
    	if (floorLoader == null) {
			floorLoader = new FloorLoader(this, "SF014", handler);
		}
		floorLoader.load(getResources().getString(R.string.getSurface));
	}
	
    /**
     * 函数功能说明<br>
     * 请求活动列表接口
     */
    private void requestActivities() {
		// The request code 8193 selects the body fields in buildRequestBody and is also the
		// onMessage case that handles the reply.
		requestData(getResources().getString(R.string.getMyActivities), 8193);
	}

	private void initData() {
		// The floor item may be null if the caller sent no extra; it is passed to the loader
		// unchanged.
		floorItem = (FloorItemBean) getIntent().getSerializableExtra("floorItemBean");
		
		initHelpers();
		showRandomLoading();
		// The reply comes back as message 8224, which decides whether the activities request is
		// sent.
		FloorDataLoader.getInstance().requestFloorData(getResources().getString(
				R.string.getMyActivities), 8224, this, floorItem);
	}
	
	private void initViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
	    activityLayout = (LinearLayout) findViewById(R.id.ll_activity);
		titleView = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		backView = (LinearLayout) findViewById(R.id.title_bar_layout_style3_11_left_back);
		
		String title = "我的活动";
		titleView.setText(title);
		backView.setOnClickListener(new BackClickListener(this));
		
		familyCommitmentText = (TextView) findViewById(R.id.my_activity_title1);
		activityCountText = (TextView) findViewById(R.id.my_activity_title2);
		personalCommitmentText = (TextView) findViewById(R.id.my_activity_title3);
		
		list1Title1 = (TextView) findViewById(R.id.my_activity_list1_title_1);
		list1Title2 = (TextView) findViewById(R.id.my_activity_list1_title_2);
		list1Title3 = (TextView) findViewById(R.id.my_activity_list1_title_3);
		list1Title4 = (TextView) findViewById(R.id.my_activity_list1_title_4);
		list1View = (ListView) findViewById(R.id.my_activity_list1);
		
		list2Title1 = (TextView) findViewById(R.id.my_activity_list2_title_1);
		list2Title2 = (TextView) findViewById(R.id.my_activity_list2_title_2);
		list2Title3 = (TextView) findViewById(R.id.my_activity_list2_title_3);
		list2Title4 = (TextView) findViewById(R.id.my_activity_list2_title_4);
		list2View = (ListView) findViewById(R.id.my_activity_list2);
		
		activityButton = (ImageView) findViewById(R.id.my_activity_btn_activity);
		satisfactionButton = (ImageView) findViewById(R.id.my_activity_btn_satisfaction);
		
		subNumberText = (TextView) findViewById(R.id.my_activity_select);
		subNumberText.setOnClickListener(new MyActivity20160706RetryClickListener(this));
		
		pagerContainer = (RelativeLayout) findViewById(R.id.rl_pager_contain);
		topNewsPagerLayout = (LinearLayout) findViewById(R.id.top_news_viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.dots_ll);
		
		//设置滚动图片高度
		ScreenUtils.setHeightToScreenRatio(topNewsPagerLayout, this);
	}

	/**
	 * Opens the month picker under subNumberText. With no network it shows a toast; with no months
	 * loaded yet it does nothing.
	 */
	protected void onInitPage() {
		if (!CommonUtils.isNetworkConnected(this)) {
			MessageUtil.showToast(MyActivity20160706.this, "网络连接异常", 0);
		} else {
			if (subNumbers != null && subNumbers.size() > 0) {
				subNumberPopup = new OptionPickerPopup(this, subNumbers, 0, 24);
				subNumberPopup.setOnItemSelectedListener(new MyActivity20160706PopupSelectListener(this));
				subNumberPopup.toggle(subNumberText);
			}
		}
	}
	
	private void bindActivityResponse() {
		subNumbers.clear();
		JSONObject data = new JSONObject();
		// Expects the reply to contain a data object; optJSONObject returns null when it is
		// missing, and the next line would then throw.
		data = activityResponse.optJSONObject("data");
		
		//已参加的活动
		if (data.optString("hasActivities").equals("0")) {
			activityCountText.setText(data.optString("msg"));
		} else {
			activityCountText.setText("您已参加"+data.optString("mmCommitentConsumptionCount")+"个话费返还活动,以上金额为累计返还金额,") ;
		}
		
		//重置家庭和个人承诺消费和活动信息
		familyCommitmentText.setText(Html.fromHtml("家庭月最低承诺消费<font color=\"#ffa956\">"+data.optString("familyMMCommitentConsumption")+"</font>元"));
		personalCommitmentText.setText(Html.fromHtml("个人月最低承诺消费<font color=\"#ffa956\">"+data.optString("personalMMCommitentConsumption")+"</font>元"));
				
		//显示活动列表
		showActivityList(data.optJSONArray("myActivtiiesTitles"),  data.optJSONArray("myActivtiies"));
				
		//重置月返还话费信息
		returnedMonths = new String[data.optJSONArray("returnedCallsMonths").length()];
		for (int i = 0; i < returnedMonths.length; i++) {
			// Puts a dash after the first four characters: "201607" becomes "2016-07". A month
			// string shorter than four characters makes substring throw.
			returnedMonths[i] = data.optJSONArray("returnedCallsMonths").optString(i).substring(0, 4)+"-"+data.optJSONArray("returnedCallsMonths").optString(i).substring(4);
			subNumbers.add(data.optJSONArray("returnedCallsMonths").optString(i).substring(0, 4)+"-"+data.optJSONArray("returnedCallsMonths").optString(i).substring(4));
		}
		
		monthlyTitles = data.optJSONArray("monthlyReturnedCallsTitle");
		returnedCallsData = data.optJSONArray("returnedCallsData");
		
		//显示月返还话费信息
		showReturnedCalls(0);
		
		//设置月份选择初始值
		if (subNumbers!=null && subNumbers.size() > 0) {
			subNumberText.setText(subNumbers.get(0));
		}
	}
	
	
	/**
	 * 函数功能说明<br>
	 * 显示活动列表
	 */
	public void showActivityList(JSONArray titles,JSONArray activities) {
		names = new ArrayList<String>();
		consumptions = new ArrayList<String>();
		returnCalls = new ArrayList<String>();
		joinMonths = new ArrayList<String>();
		effectiveDates = new ArrayList<String>();
			
		names.clear();
		consumptions.clear();
		returnCalls.clear();
		joinMonths.clear();
		effectiveDates.clear();
		
		//显示标题
		if (titles.length() == 5) {
			list1Title1.setText(titles.optString(0));
			list1Title2.setText(titles.optString(1));
			list1Title3.setText(titles.optString(2));
			list1Title4.setText(titles.optString(3));
		} else if (titles.length() == 4){
			list1Title1.setText(titles.optString(0));
			list1Title2.setText(titles.optString(1));
			list1Title3.setText(titles.optString(2));
			list1Title4.setVisibility(View.GONE);
		}
		// Each entry must be an object; optJSONObject gives null for a non-object entry, and the
		// optString call would then throw.
		for (int i=0; i<activities.length(); i++) {
			names.add(activities.optJSONObject(i).optString("activityName"));
			consumptions.add(activities.optJSONObject(i).optString("commitentConsumption"));
			returnCalls.add(activities.optJSONObject(i).optString("monthlyReturnCalls"));
			joinMonths.add(activities.optJSONObject(i).optString("joinMonths"));
			// Shows the validity range as "effective-expiry", for example "20160101-20161231".
			effectiveDates.add(activities.optJSONObject(i).optString("effectiveDate") + "-" + activities.optJSONObject(i).optString("expiryDate"));
		}
				
		// When there are neither four nor five titles, no adapter is built and list1Adapter keeps
		// its previous value, which is null on the first bind.
		if (titles.length() == 5) {
			list1Adapter = new ActivityHideEmptyAdapter(MyActivity20160706.this,names,consumptions,returnCalls,joinMonths, effectiveDates, true, titles.optString(4));
		} else if (titles.length() == 4){
			list1Adapter = new ActivityHideEmptyAdapter(MyActivity20160706.this,names,consumptions,returnCalls,joinMonths, effectiveDates, true, titles.optString(3));
		}
		list1View.setAdapter(list1Adapter);;
		// Runs after setAdapter, so the measurement uses the new rows.
		CommonUtils.measureListHeight(list1View);
	}
	
	/**
	 * 函数功能说明<br>
	 * 显示月返还话费
	 * @param index
	 */
	public void showReturnedCalls(int index) {
		// The index picks one month's entry from returnedCallsData. An index with no array there
		// leaves the lists empty, because of the null check in the loop.
		names = new ArrayList<String>();
		consumptions = new ArrayList<String>();
		returnCalls = new ArrayList<String>();
		joinMonths = new ArrayList<String>();
		
		//显示标题
		list2Title1.setText(monthlyTitles.optString(0));
		list2Title2.setText(monthlyTitles.optString(1));
		list2Title3.setText(monthlyTitles.optString(2));
		list2Title4.setText(monthlyTitles.optString(3));
		
		JSONArray array = returnedCallsData.optJSONArray(index);
		for (int i=0; array != null && i<array.length(); i++) {
			// The four columns are filled from activityName, monthlyReturnCalls, returnDate and
			// remainderCalls, reusing the field lists in that order.
			names.add(array.optJSONObject(i).optString("activityName"));
			consumptions.add(array.optJSONObject(i).optString("monthlyReturnCalls"));
			returnCalls.add(array.optJSONObject(i).optString("returnDate"));
			joinMonths.add(array.optJSONObject(i).optString("remainderCalls"));
		}
		
		// No date column and no extra title are passed, and the flag is false, unlike the
		// activities table.
		returnedCallsAdapter = new ActivityAdapter(MyActivity20160706.this,names,consumptions,returnCalls,joinMonths,null,false,null);
		list2View.setAdapter(returnedCallsAdapter);;
		CommonUtils.measureListHeight(list2View);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		    case R.id.my_activity_btn_activity:
		    	//热门活动
		    	HashMap<String, String> map = new HashMap<String, String>();
				map.put("place", "2");
				
		    	Intent intent = new Intent(this,MiniHtmlActivity.class);
		    	
		    	FloorItemBean bean = new FloorItemBean();
				
				// The URL adds the URL-encoded token, the platform and the app version as query
				// parameters.
				String url = "https://portal.example:1443/app3" + getResources().getString(R.string.getPromo) + "?token="+ getEncodedToken() +"&os=android&appVersion=" + CommonUtils.getAppVersion(MyActivity20160706.this);
				intent.putExtra("fFreeLogin", false);
				
				bean.setTitle("热门活动");
				bean.setWebUrl(url);
				
				intent.putExtra("floorItemBean", bean);
				
				startActivity(intent);
		    	
		    	break;
		    case R.id.my_activity_btn_satisfaction:
		    	//满意度调查
		    	FloorNavigator.startActivityByClassName(MyActivity20160706.this, null, Satisfaction.TAG);
		    	break;
		    default:
			break;
		}
	}
	
	/**
     * 函数功能说明<br>
     * 初始化一些东西
     */
    private void initHelpers() {
		requestHelper = RequestHelper.getInstance();
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);
		richenApp = (ElsaVelApplication) getApplication();
	}
    
    /**
     * 函数功能说明<br>
     * 请求数据
     * @param action
     * @param requestCode
     */
  	public void requestData(String action, int requestCode) {
  		// Any current loading indicator is dismissed here, and buildRequestBody shows a new one,
  		// so only one is on screen while the request runs.
  		dismissLoading();
  		requestHelper.setSync(true);
  		requestHelper.init(this);
  		
  		requestHelper.setListener(new MyActivity20160706ErrorListener(this));
  		// The reply listener is given the request code along with the request.
  		requestHelper.post(action, buildRequestBody(requestCode), new ServiceResponseListener(this, requestCode));
  	}
  	
  	/**
     * 函数功能说明<br>
     * 构造请求body
     * @param requestCode
     * @return
     */
    private String buildRequestBody(int requestCode) {
    	showRandomLoading();
    	JSONObject bodyJson = new JSONObject();
    	JSONObject requestJson = new JSONObject();
    	try {
    		String number = (String) richenApp.getDataMap().get("currentLoginNumber");
    		
    		// Only 8193 fills the body, sending the login number as both mobileNo and serviceNum.
    		// Any other code sends {"body":{}}.
    		if (requestCode == 8193) {
        		bodyJson.put("mobileNo", number);
    			bodyJson.put("serviceNum", number);
    			bodyJson.put("numType", "1");
    		}
    		
    		requestJson.put("body", bodyJson);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return requestJson.toString();
    }
    
    @Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		    case 1:
		    	MessageUtil.showToast(this, "获取数据失败", 2);
		    	dismissLoading();
		    	break;
		    case 1169:
				//设置顶部广告
		    	
		    	//初始化imageLoader
		    	ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(MyActivity20160706.this));
		    	
		    	List<FloorItemBean> items = (List<FloorItemBean>) msg.obj;
		    	
		    	floorRenderer = new HomeFloorRenderer(this);
		    	
		    	// No items hides both buttons and the whole section. One item shows only the first
		    	// button; the second becomes INVISIBLE, so it still takes up its space. Two or
		    	// more items show both buttons, using items 0 and 1.
		    	if (items == null || items.size() <= 0) {
		    		activityButton.setVisibility(View.GONE);
		    		satisfactionButton.setVisibility(View.GONE);
		    		activityLayout.setVisibility(View.GONE);
		    	} else if (items.size() == 1){
		    		activityLayout.setVisibility(View.VISIBLE);
		    		//仅显示热门活动
		    		activityButton.setVisibility(View.VISIBLE);
		    		satisfactionButton.setVisibility(View.INVISIBLE);
		    		
		    		ImageLoader.getInstance().displayImage(items.get(0).getIcon(), activityButton);
		    		activityButton.setOnClickListener(new FloorItemClickListener2(MyActivity20160706.this, items));
		    	} else {
		    		activityLayout.setVisibility(View.VISIBLE);
		    		//热门活动与满意度调查均显示
		    		activityButton.setVisibility(View.VISIBLE);
		    		satisfactionButton.setVisibility(View.VISIBLE);
		    		
		    		ImageLoader.getInstance().displayImage(items.get(0).getIcon(), activityButton);
		    		ImageLoader.getInstance().displayImage(items.get(1).getIcon(), satisfactionButton);
		    		
		    		activityButton.setOnClickListener(new FloorFirstClickListener(MyActivity20160706.this, items));
		    		satisfactionButton.setOnClickListener(new FloorSecondClickListener(MyActivity20160706.this, items));
		    	}
				break;
		    	
		    case 1638:
	        	pagerContainer.setVisibility(View.VISIBLE);
	        	imageUrls.clear();
	        	imageLinks.clear();
	        	imageTitles.clear();
	        	
	        	List<FloorBean> floorBeans = FloorLoader.floors.getFloors();
	        	
	        	if (floorBeans != null) {
	        		for (int j = 0; j < floorBeans.size(); j++) {
	        			// If several floors have this type, the last one wins.
	        			if ("M_2_5".equals(floorBeans.get(j).getType())) {
	        				floorItems = floorBeans.get(j).getItems();
	        			}
	        		}
	        	}
	        	
	        	if (floorItems != null && floorItems.size() != 0) {
	    			for (FloorItemBean item : floorItems) {
	    				imageUrls.add(item.getIcon());
	    				imageLinks.add(item.getTitle());
	    				// imageLinks receives each item's title and imageTitles its web URL, in
	    				// the same order as the icons.
	    				imageTitles.add(item.getWebUrl());
	    			}
	    			
	    			addDots(dotsLayout);
	    			
	    			RollViewPager pagerLayout = new RollViewPager(MyActivity20160706.this, dotViews, new FloorBannerListener(MyActivity20160706.this));
	    			
	    			pagerLayout.setImageUrls(imageUrls);
	    			pagerLayout.setImageLinks(imageLinks);
	    			pagerLayout.setImageTitles(imageTitles);
	    			pagerLayout.setFloorItems(floorItems);
	    			pagerLayout.refreshPages();
	    			topNewsPagerLayout.removeAllViews();
					topNewsPagerLayout.addView(pagerLayout);
	    			
	    			//初始化为 dotViews.size() * 100，从中间部位开始滚动
			        pagerLayout.setCurrentItem(dotViews.size() * 100); 
	    		} else {
	    			pagerContainer.setVisibility(View.GONE);
	    		}
	        	
	        	break;
	        	
		    case 8193:
		    	// A status code of 0 means success; any other code, or no response, shows a
		    	// warning whose listener is set up for a retry.
		    	if (response != null && response.optJSONObject("status").optInt("code") == 0) {
		    		scrollView.setVisibility(View.VISIBLE);
		    		HashMap<String, String> subNos = new HashMap<String, String>();
		    		// A hasSubNum of "0" binds the reply here; any other value moves to
		    		// ServiceMyActivity and closes this screen with a fade.
		    		if (response.optJSONObject("data").optString("hasSubNum").equals("0")) {
		    			
		    			activityResponse = response;
			    		
			    		bindActivityResponse();
		    		} else {
			    		//跳转到主副号活动界面
			    		FloorNavigator.startActivityByClassName(this, null, ServiceMyActivity.className);
			    		overridePendingTransition(android.R.anim.fade_in,  
			                    android.R.anim.fade_out);  
			    		finish();
		    		}
		    	} else {
	    			showWarningWithListener(response != null ? response.optJSONObject("status").optString("msg","数据获取失败") : "数据获取失败",new MyActivity20160706RefreshClickListener(MyActivity20160706.this));
	    		}
		    	break;
		    case 8208:
		    	// msg.obj must be a String. The two buttons are wired to cancel and login
		    	// listeners, in that order.
		    	tipDialog = new MessageDialog(this, "温馨提示", (String)msg.obj,
						new String[] { "取消", "确定" }, new View.OnClickListener[] {
								new MyActivity20160706CancelDialogListener(MyActivity20160706.this),
								new MyActivity20160706LoginDialogListener(MyActivity20160706.this) });
				tipDialog.show();
		    	break;
		    case 8224: {
		    	dismissLoading();
		    	JSONObject response = (JSONObject) msg.obj;
		    	// On success, a hasSubNum of "0" sends the activities request; otherwise the
		    	// screen moves to ServiceMyActivity20160701 and closes. On failure the server's
		    	// message is shown as a toast.
		    	if (response.optJSONObject("status").optInt("code") == 0) {
		    		HashMap<String, String> subNos = new HashMap<String, String>();
		        	if (response.optJSONObject("data").optString("hasSubNum").equals("0")) {
		        		//直接请求接口
		        		requestActivities();
		        	} else {
		        		//跳转到主副号活动界面
		        		FloorNavigator.startActivityByClassName(this, null, ServiceMyActivity20160701.class.getName());
		        		overridePendingTransition(android.R.anim.fade_in,  
		                        android.R.anim.fade_out);  
			    		finish();
		        	}
		    	} else {
		    		MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 2);
		    	}
		    	break;
		    }
		    case 20010:
		    	dismissLoading();
		    	MessageUtil.showToast(this, "获取数据失败", 2);
		    	break;
		    default:
			break;
		}
	}
    
    /**
	 * 函数功能说明<br>
	 * viewpager的圆点
	 * @param dotsLayout
	 */
	private void addDots(LinearLayout dotsLayout) {
		// Clears the old dots first, so calling this again does not add extra dots. It adds one
		// dot per image URL, marks the first as selected and sets a 7 dp right margin.
		dotsLayout.removeAllViews();
		dotViews.clear();
		for (int i=0; i<imageUrls.size(); i++) {
			ImageView imageView = new ImageView(this);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.banner_select);
			} else {
				imageView.setBackgroundResource(R.drawable.banner_default);
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, ScreenUtils.dpToPx(this, 7.0F), 0);
			dotsLayout.addView(imageView, params);
			dotViews.add(imageView);
		}
	}
	
    
	/**
	 * 函数功能说明<br>
	 * 获取加密后的token，用于登陆
	 * @return
	 */
	private String getEncodedToken() {
		// Falls back to the application context when initHelpers has not run yet.
		if (richenApp == null) {
			richenApp = (ElsaVelApplication) getApplicationContext();
		}
		MenuItem2 itemHome = (MenuItem2) richenApp.getDataMap().get("homeData");
		
		String tk = "";
		
		// With no home data stored, no token is put into the URL. Otherwise the token is
		// URL-encoded as UTF-8, and if encoding fails the raw token is returned.
		if (itemHome == null) {
			tk = "";
		} else {
			tk = itemHome.detail.token;
			try {
				tk = URLEncoder.encode(tk, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		return tk;
	}
	
	@Override
	public void onError() {
		// Goes through the handler so that message 1 shows the failure toast and dismisses
		// loading.
		handler.sendEmptyMessage(1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		WebtrendsUtil.trackPageTitle(pageTitle);
	}
    
}
