/*
 * Shows the activity commitments and monthly returned calls of a main number's sub numbers, with a
 * banner pager and up to two picture buttons. The constructor stores the presenter's handler in a
 * static field, then starts the main-number query (code 1000), a survey load (0x101) and a floor
 * load. Replies come back as handler codes to onMessage; for queries, ActivityQueryCallback first
 * leaves the parsed JSON in the response field. Code 1000 fills the sub numbers and chains a
 * sub-number query (1001), which fills both lists and the month picker. onMessage uses views bound
 * in createView, so createView must run first.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ActivityAdapter;
import com.elsavel.cm.busihall.ui.adapter.ActivityHideEmptyAdapter;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.FloorLoader;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.SurveyLoader;
import com.sh.cm.busihall.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyActivityServiceView extends ServiceBasePage implements View.OnClickListener,ErrorCallback{
	/**
	 * Holds the single inflated layout; createView returns its first element as the page root.
	 */
	private View[] views;
    MessageDialog progressDialog;
    private Spinner phoneSpinner;
	private ActivityAdapter subAdapter;
	/**
	 * Request code for the main-number query, and also the handler code its reply arrives under.
	 */
	private final int REQUEST_SUB_NUMBERS=1000;
	/**
	 * Request code for a sub-number query; SubNumberSelectListener passes the same value as the
	 * literal 1001.
	 */
	private final int REQUEST_MY_ACTIVITIES=1001;
	private ElsaVelApplication application2 = null;
	private ActivityHideEmptyAdapter subNumberAdapter;
	TextView selectText;
	TextView subNumberText;
	private List<String> listItems5;
	/**
	 * Holds the same values as subNumberList; subNumberIndex picks the entry sent in a sub-number
	 * request.
	 */
	private String[] subNumbers;//子号
	/**
	 * Four header texts for the bottom list, and its rows as an array of arrays with one inner
	 * array per entry of returnedCallsMonths, in the same order.
	 */
	private JSONArray monthlyTitles,returnedCallsData;
	private String[] returnedCallsMonths;
	private TextView title2,title1;
	private ListView topListView,bottomListView;
	private LinearLayout emptyLayout;
	private ImageView activityButton,satisfactionButton;
	private View rootView;
	private RelativeLayout pagerContainer;
	private LinearLayout pagerHolder,dotsLayout;
	/**
	 * Static so callbacks can post to it without holding the page; each newly constructed page
	 * replaces the value.
	 */
	public static HandlerManager.CallbackHandler handler;
	private FloorLoader surfaceLoader;
	private TextView listTitle1,listTitle2Top,listTitle3Top,listTitle4Top,listTitle1Bottom,listTitle2,listTitle3,listTitle4;
	private List<String> listItems1,listItems2,listItems3,listItems4;
	OptionPickerPopup subNumberPopup;
	/**
	 * Index into subNumbers for the next sub-number request; stays 0 until a choice in the
	 * sub-number picker changes it.
	 */
	int subNumberIndex=0;
	ArrayList<String> subNumberList = new ArrayList<>();
	ArrayList<String> activityTitles = new ArrayList<>();
	/**
	 * Created lazily by PagerItemClickListener and then reused for every banner tap.
	 */
	HomeFloorRenderer rollPagerHandler;
	/**
	 * Icon, title and web address of each banner item, filled in parallel so the same index
	 * describes one floor item.
	 */
	private List<String> pagerImages1 = new ArrayList<>();
	private List<String> pagerImages2 = new ArrayList<>();
	private List<String> pagerImages3 = new ArrayList<>();
	private List<View> dotViews = new ArrayList<>();
	/**
	 * Items of the last floor of type M_2_5 seen; not reset when a later load finds no such floor.
	 */
	private List<FloorItemBean> floorItems;
	Context pageContext;

    public MyActivityServiceView(Activity activity) {
		super(activity);
		this.pageContext = activity;
		views = new View[]{LayoutInflater.from(activity).inflate(R.layout.service_my_activity_service_fu_20160705, null)};
		application2 = (ElsaVelApplication)((BaseActivity)activity).getApplication();
		// Must precede the loads below, since the query callback, the survey loader and the floor
		// loader all report back through this handler.
		handler = getPresenter();
		// The main-number query comes first because its reply is what triggers the sub-number
		// query.
		requestMyActivities("zhu", REQUEST_SUB_NUMBERS);
        SurveyLoader.getInstance().loadSurvey(activity, 0x101, handler);
        initSurfaceLoader();
	}
    
    /**
     * Creates the loader once and reuses it; each call starts a new load from the surface address
     * resource.
     */
    private void initSurfaceLoader() {
		if (surfaceLoader == null) {
			surfaceLoader = new FloorLoader((Activity) pageContext, "SF014", handler);
		}
		surfaceLoader.load(pageContext.getResources().getString(R.string.getSurface));
	}    
    
    /**
     * Last reply parsed by ActivityQueryCallback; onMessage reads it instead of the message, so it
     * always belongs to whichever query answered last.
     */
    JSONObject response ; 
	@Override
	public void onMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_SUB_NUMBERS://获取子号列表
				// Reply to the main-number query: copies the sub numbers into both the array and
				// the list, then asks for the activities of subNumbers[subNumberIndex]. With an
				// empty array the follow-up request is still sent, only without serviceNum.
				JSONObject body = response.optJSONObject("data");
				if(body != null && body.optJSONArray("subNumbers")!=null) {
				subNumberList.clear();
				// 添加子号列表
			    subNumbers = new String[body.optJSONArray("subNumbers").length()];
			    for (int i = 0; i < subNumbers.length; i++) {
			    	subNumbers[i] = body.optJSONArray("subNumbers").optString(i);
			    	subNumberList.add(body.optJSONArray("subNumbers").optString(i));
				} 
				// 主号登录查询，子号查询默认显示第一条子号数据
				requestMyActivities("fu", REQUEST_MY_ACTIVITIES);
				if (subNumberList != null &&subNumberList.size()>0) {
				    subNumberText.setText(subNumberList.get(0));
				}
				}
				break;
			case REQUEST_MY_ACTIVITIES://获取我的活动
				// Reply to a sub-number query; the month labels are cleared first so a new query
				// replaces rather than appends to the previous labels.
				activityTitles.clear();// 清空待选择的活动列表
				JSONObject obj = response.optJSONObject("data");
				if (null!=obj) {
					JSONArray myActivtiiesTitles = obj.optJSONArray("myActivtiiesTitles");
					JSONArray myActivtiies = obj.optJSONArray("myActivtiies");
					// 绑定当月数据
					showMyActivities(myActivtiiesTitles, myActivtiies);
                    // Html.fromHtml renders the font tag, so only the family minimum commitment
                    // amount appears in orange.
                    title1.setText(Html.fromHtml("家庭月最低承诺消费<font color=\"#ffa956\">"+obj.optString("familyMMCommitentConsumption")+"</font>元"));
                    // optString yields an empty string for a missing field, so any value other
                    // than "0", including a missing one, takes the joined-activities branch.
                    if (obj.optString("hasActivities").equals("0")) {//没有参与过则显示后台的msg
						title2.setText(obj.optString("msg"));
					}else {
						title2.setText("您已参加"+obj.optString("mmCommitentConsumptionCount")+"个话费返还活动,以上金额为累计返还金额,");
					}
					monthlyTitles = obj.optJSONArray("monthlyReturnedCallsTitle");
					returnedCallsData = obj.optJSONArray("returnedCallsData");
					// Months arrive as yyyyMM text and are shown as yyyy-MM: "201604" gives
					// substring(0, 4) = "2016" and substring(4) = "04", hence "2016-04". A value
					// shorter than four characters throws StringIndexOutOfBoundsException.
					returnedCallsMonths = new String[obj.optJSONArray("returnedCallsMonths").length()];
					//时间格式转换 2016-04
					for (int i = 0; i < returnedCallsMonths.length; i++) {
						returnedCallsMonths[i] = obj.optJSONArray("returnedCallsMonths").optString(i).substring(0, 4)+"-"+obj.optJSONArray("returnedCallsMonths").optString(i).substring(4);
						activityTitles.add(obj.optJSONArray("returnedCallsMonths").optString(i).substring(0, 4)+"-"+obj.optJSONArray("returnedCallsMonths").optString(i).substring(4));
					}
					if (activityTitles != null && activityTitles.size()>0) {
						selectText.setText(activityTitles.get(0));
					}
					showMonth(0);//默认第一个月的数据
				}
				break;
			case 201:
				MessageUtil.showToast(pageContext, pageContext.getResources().getString(R.string.exception_data_is_null), 2);
				break;
			//获取滚播图
			case 0x666:
				//设置滚播图可见
				pagerContainer.setVisibility(View.VISIBLE);
				// The three banner lists are rebuilt from scratch on every banner load.
				pagerImages1.clear();
				pagerImages2.clear();
				pagerImages3.clear();
				// Reads the floors held statically by FloorLoader; when several floors have type
				// M_2_5, the last one in the list wins.
				List<FloorBean> floors = FloorLoader.floors.getFloors();
				if(floors != null){
					for(int i = 0; i < floors.size(); i++){
						if("M_2_5".equals(floors.get(i).getType())){
							floorItems = floors.get(i).getItems();
						}
					}
				}
				if(floorItems != null && floorItems.size() != 0){
					for(FloorItemBean floorItem : floorItems){
						pagerImages1.add(floorItem.getIcon());
						pagerImages2.add(floorItem.getTitle());
						pagerImages3.add(floorItem.getWebUrl());
					}
					// Dots are built from pagerImages1, so there is one dot per banner item, and
					// the pager receives the same dot list.
					buildDots(dotsLayout);
					RollViewPager rollPager = new RollViewPager(pageContext, dotViews, new PagerItemClickListener(this));
					rollPager.setImageUrls(pagerImages1);
					rollPager.setImageLinks(pagerImages2);
					rollPager.setImageTitles(pagerImages3);
					rollPager.setFloorItems(floorItems);
					rollPager.refreshPages();
					pagerHolder.removeAllViews();
					pagerHolder.addView(rollPager);
					rollPager.setCurrentItem(dotViews.size() * 100);
				} else {
					//设置滚播图隐藏
					pagerContainer.setVisibility(View.GONE);
				}
				break;
			case 8208:
				// The dialog text is the server's status message; the two button labels map in
				// order to the two listeners in the array.
				progressDialog = new MessageDialog(pageContext, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, 
						new View.OnClickListener[] {
								new DismissAndFinishClickListener(this),
								new LoginRedirectClickListener(this) });
				progressDialog.show();
				break;
			case 10006://解析错误
				MessageUtil.showToast(pageContext, "数据解析失败!", 0);
				break;
			case 20000:
				MessageUtil.showToast(pageContext, "查询失败!", 0);
				break;
			case 0x101:
				//显示按钮
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(pageContext));
				List<FloorItemBean> items = (List<FloorItemBean>)msg.obj;
				// A local renderer, separate from the rollPagerHandler field, is handed to the
				// button listeners.
				HomeFloorRenderer rollPagerHandler = new HomeFloorRenderer(pageContext);
				// One item shows only the activity button and leaves the second invisible but
				// still taking space; two or more show both, using items 0 and 1 and ignoring the
				// rest; none hides both. The empty layout is hidden in every branch.
				if(items != null && items.size() > 0){
					emptyLayout.setVisibility(View.GONE);
					if(items.size() == 1){
						activityButton.setVisibility(View.VISIBLE);
						satisfactionButton.setVisibility(View.INVISIBLE); 
						ImageLoader.getInstance().displayImage(items.get(0).getIcon(), activityButton);
						activityButton.setOnClickListener(new FirstFloorItemClickListener(this, rollPagerHandler, items));
					} else {
						activityButton.setVisibility(View.VISIBLE);
						satisfactionButton.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(items.get(0).getIcon(), activityButton);
						ImageLoader.getInstance().displayImage(items.get(1).getIcon(), satisfactionButton);
						activityButton.setOnClickListener(new FirstFloorItemRepeatClickListener(this, rollPagerHandler, items));// 热门活动
						satisfactionButton.setOnClickListener(new SecondFloorItemClickListener(this, rollPagerHandler, items));// 满意度调查
					}
				} else {
					activityButton.setVisibility(View.GONE);
					satisfactionButton.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
	}
	
	/**
	 * 创建滚播Dots容器
	 */
	private void buildDots(LinearLayout advertisementDotsGroup) {
		// Old dots are cleared so repeated banner loads do not stack them; the first dot starts
		// selected and each dot gets a 7 dp right margin converted to pixels.
		advertisementDotsGroup.removeAllViews();
		dotViews.clear();
		for (int i = 0; i < pagerImages1.size(); i++) {
			ImageView imageView = new ImageView(pageContext);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.banner_select);
			} else {
				imageView.setBackgroundResource(R.drawable.banner_default);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, ScreenUtils.dpToPx(pageContext, 7.0F), 0);
			advertisementDotsGroup.addView(imageView, params);
			dotViews.add(imageView);
		}
	}
    
    /** 显示选择的分月设置 */
    public void showMonth(int position) {
    	// Rebuilds the bottom list for one month; position indexes returnedCallsData and must be
    	// below its length. listItems4 holds return dates and listItems3 remainders, and the
    	// adapter receives the lists in the order 1, 2, 4, 3.
    	listItems1= new ArrayList<>();
    	listItems1.clear();
    	listItems2= new ArrayList<>();
    	listItems2.clear();
    	listItems3= new ArrayList<>();
    	listItems3.clear();
    	listItems4= new ArrayList<>();
    	listItems4.clear();
    	// Headers are set even when there is no row data; missing header entries show as empty
    	// text because optString returns an empty string.
    	listTitle1Bottom.setText(monthlyTitles.optString(0));
    	listTitle2.setText(monthlyTitles.optString(1));
    	listTitle3.setText(monthlyTitles.optString(2));
    	listTitle4.setText(monthlyTitles.optString(3));
    	// With no month data at all the list keeps its previous adapter and rows.
    	if (returnedCallsData.length()!=0) {//如果请求数据不为空，初始化ListView
    		JSONArray returnedCallsDate = returnedCallsData.optJSONArray(position);
			for (int i = 0; i < returnedCallsDate.length(); i++) {
				listItems1.add(returnedCallsDate.optJSONObject(i).optString("activityName"));
				listItems2.add(returnedCallsDate.optJSONObject(i).optString("monthlyReturnCalls"));
				listItems4.add(returnedCallsDate.optJSONObject(i).optString("returnDate"));
				listItems3.add(returnedCallsDate.optJSONObject(i).optString("remainderCalls"));
			}
			//声明适配器、绑定数据、视图
			subAdapter = new ActivityAdapter(pageContext, listItems1, listItems2, listItems4, listItems3,null,false,null);
			bottomListView.setAdapter(subAdapter);
			CommonUtils.measureListHeight(bottomListView);
		}
    }

	@Override
	public View createView() {
		// Each view is looked up once here; onMessage, showMonth and showMyActivities rely on
		// these references being set.
		rootView = views[0];
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_activity);
		title1 = (TextView) rootView.findViewById(R.id.my_activity_fu_title1);
		title2 = (TextView) rootView.findViewById(R.id.my_activity_fu_title2);
		phoneSpinner =(Spinner) rootView.findViewById(R.id.my_activity_fu_phone_btn);
		listTitle1 = (TextView) rootView.findViewById(R.id.my_activity_fu_list1_title_1);
		listTitle2Top = (TextView) rootView.findViewById(R.id.my_activity_fu_list1_title_2);
		listTitle3Top = (TextView) rootView.findViewById(R.id.my_activity_fu_list1_title_3);
		listTitle4Top = (TextView) rootView.findViewById(R.id.my_activity_fu_list1_title_4);
		selectText = (TextView) rootView.findViewById(R.id.my_activity_select);
		subNumberText = (TextView) rootView.findViewById(R.id.tv_select_fu);
		// Each label gets its own click listener; SelectListClickListener opens the sub-number
		// picker from subNumberList.
		selectText.setOnClickListener(new PageActionClickListener(this));
		subNumberText.setOnClickListener(new SelectListClickListener(this));
		topListView = (ListView) rootView.findViewById(R.id.my_activity_fu_list1);
		bottomListView = (ListView) rootView.findViewById(R.id.my_activity_fu_list2);
		listTitle1Bottom = (TextView) rootView.findViewById(R.id.my_activity_fu_list2_title_1);
		listTitle2 = (TextView) rootView.findViewById(R.id.my_activity_fu_list2_title_2);
		listTitle3 = (TextView) rootView.findViewById(R.id.my_activity_fu_list2_title_3);
		listTitle4 = (TextView) rootView.findViewById(R.id.my_activity_fu_list2_title_4);
		satisfactionButton = (ImageView)rootView.findViewById(R.id.my_activity_fu_btn_satisfaction);
		activityButton = (ImageView)rootView.findViewById(R.id.my_activity_fu_btn_activity);
		pagerContainer = (RelativeLayout)rootView.findViewById(R.id.rl_pager_contain);
		pagerHolder = (LinearLayout)rootView.findViewById(R.id.top_news_viewpager);
		dotsLayout = (LinearLayout)rootView.findViewById(R.id.dots_ll);
		ScreenUtils.setHeightToScreenRatio(pagerHolder,(Activity)pageContext);
		return rootView;
	}
	
	
	/**
	 * 初始化分月选择菜单
	 */
	protected void initSubNumberPopup() {
		// Rebuilt on each call from the current month labels; the selection listener closes it
		// through this field after a choice.
		subNumberPopup = new OptionPickerPopup(pageContext, activityTitles, 0, 24);
		subNumberPopup.setOnItemSelectedListener(new PopupItemSelectListener2(this));
		subNumberPopup.toggle(selectText);
	}
	
	/**
	 * 初始化副卡选择列表
	 */
	protected void showSubNumberList(ArrayList<String> subNumbers){
		// A new picker each time; its listener keeps the same list, so a picked position maps back
		// to the number shown.
		OptionPickerPopup subNumberSelector = new OptionPickerPopup(pageContext, subNumbers, 0, 22);
		subNumberSelector.setOnItemSelectedListener(new SubNumberSelectListener(this, subNumbers));
		subNumberSelector.toggle(subNumberText);
	}
	
	/** 绑定当前数据 */
	public void showMyActivities(JSONArray myActivtiiesTitles,JSONArray myActivtiies) {
		// Rebuilds the top list. A title array of five entries shows four headers and hands the
		// fifth to the adapter; four entries hide the fourth header and hand over the fourth. Any
		// other length leaves the headers alone and reuses the previous adapter, which may still
		// be null; the title array itself must not be null.
		listItems1= new ArrayList<>();
		listItems2= new ArrayList<>();
		listItems3= new ArrayList<>();
		listItems4= new ArrayList<>();
		listItems5= new ArrayList<>();
		listItems1.clear();
		listItems2.clear();
		listItems3.clear();
		listItems4.clear();
		listItems5.clear();
		if (myActivtiiesTitles.length() == 5) {
			listTitle4Top.setVisibility(View.VISIBLE);
			listTitle1.setText(myActivtiiesTitles.optString(0));
			listTitle2Top.setText(myActivtiiesTitles.optString(1));
			listTitle3Top.setText(myActivtiiesTitles.optString(2));
			listTitle4Top.setText(myActivtiiesTitles.optString(3));	
		}else if (myActivtiiesTitles.length() == 4) {//此处隐藏
			listTitle1.setText(myActivtiiesTitles.optString(0));
			listTitle2Top.setText(myActivtiiesTitles.optString(1));
			listTitle3Top.setText(myActivtiiesTitles.optString(2));
	        listTitle4Top.setVisibility(View.GONE);
		}
		if(myActivtiies!=null&&myActivtiies.length()!=0){
			for(int i=0;i<myActivtiies.length();i++) { //添加不同的字段
				listItems1.add(myActivtiies.optJSONObject(i).optString("activityName"));	
				listItems2.add(myActivtiies.optJSONObject(i).optString("commitentConsumption"));	
				listItems3.add(myActivtiies.optJSONObject(i).optString("monthlyReturnCalls"));
				listItems4.add(myActivtiies.optJSONObject(i).optString("joinMonths"));
				// Validity is shown as the two dates joined by a hyphen, so "20160101" and
				// "20161231" give "20160101-20161231".
				listItems5.add(myActivtiies.optJSONObject(i).optString("effectiveDate")+"-"+myActivtiies.optJSONObject(i).optString("expiryDate"));
			}
		}
		//初始化adapter
		if (myActivtiiesTitles.length() == 5) {
			subNumberAdapter = new ActivityHideEmptyAdapter(pageContext, listItems1, listItems2, listItems3, listItems4, listItems5,true,myActivtiiesTitles.optString(4));
		}else if (myActivtiiesTitles.length() == 4) {
			subNumberAdapter = new ActivityHideEmptyAdapter(pageContext, listItems1, listItems2, listItems3, listItems4, listItems5,true,myActivtiiesTitles.optString(3));
		}
		topListView.setAdapter(subNumberAdapter);
		CommonUtils.measureListHeight(topListView);
	 }
	

	/**
	 * Posts one activity query through the shared RequestHelper instance, with this page as its
	 * error listener; ActivityQueryCallback routes the reply to the handler under ACTION.
	 */
	void requestMyActivities(String str, int ACTION) {
		// 声明posthttp请求
		RequestHelper rh = RequestHelper.getInstance();
		rh.setListener(this);
		rh.setSync(true);
		// Building the body also shows the loading indicator, which ActivityQueryCallback hides
		// when the reply arrives.
		rh.post(application2.getString(R.string.getMyActivities), buildRequestBody(str), new ActivityQueryCallback(this, ACTION));
	}

	// post请求body
	private String buildRequestBody(String flag) {
		//显示进度框
		showLoading();
		// For "zhu" the body is {"body":{"serviceNum":<login number>,"numType":"1"}}; any other
		// flag sends subNumbers[subNumberIndex] with numType "0", leaving out serviceNum when no
		// sub numbers are known or the index is out of range.
		JSONObject body = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			if (flag.equals("zhu")) {
				data.put("serviceNum", application2.getGlobalData().get("currentLoginNumber"));
				data.put("numType", "1");
			} else {
				if(subNumbers!=null&&subNumberIndex<subNumbers.length) {
					data.put("serviceNum", subNumbers[subNumberIndex]);
			   }
				data.put("numType", "0");
			}
			body.put("body", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	
	}

	@Override
	public void onError() {
		// Reports a transport error to the handler as code 1 carrying the no-data text.
		Message msg = handler.obtainMessage();
	    msg.what = 1;
	    msg.obj = pageContext.getString(R.string.exception_data_is_null);
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_activity_fu_btn_satisfaction:
			FloorNavigator.startActivityByClassName(pageContext, null, Satisfaction.TAG);
			break;
		case R.id.my_activity_fu_btn_activity:
			Map<String, String> params = new HashMap<>();
			params.put("place", 2 + "");
			// Assembles the promo page address from a fixed base, the promo path resource, and the
			// URL-encoded token, OS name and app version as query parameters.
			String param = "https://service.example:1443/cmbh3"
					+ pageContext.getResources().getString(R.string.getPromo)
					+ "?token="
					+ getEncodedToken()
					+ "&os="
					+ "android"
					+ "&appVersion="
					+ CommonUtils.getAppVersion(pageContext);
			// The page opens in the HTML activity with fFreeLogin false and its title and address
			// carried by a new floor item bean.
			Intent intent = new Intent(pageContext, MiniHtmlActivity.class);
			FloorItemBean floorItemBean = new FloorItemBean();
			floorItemBean.setTitle("热门活动");
			floorItemBean.setWebUrl(param);
			intent.putExtra("fFreeLogin", false);
			intent.putExtra("floorItemBean", floorItemBean);
			pageContext.startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Looked up lazily by getEncodedToken on first use.
	 */
	private ElsaVelApplication elsaVelApplication;
	/**
	 * 获取token，并进行UTF-8编码
	 */
	private String getEncodedToken(){
		// Returns an empty string when no home data is stored; otherwise the token URL-encoded as
		// UTF-8, so "a b=c" becomes "a+b%3Dc". If encoding throws, the unencoded token is
		// returned.
		if (elsaVelApplication == null) {
			elsaVelApplication = (ElsaVelApplication) pageContext.getApplicationContext();
		}
		MenuItem2 homeData = (MenuItem2) elsaVelApplication.getGlobalData().get("homeData");
		String encoderToken;
		if(homeData == null){
			encoderToken = "";
		} else {
			encoderToken = homeData.detail.token;
			try {
				encoderToken = URLEncoder.encode(encoderToken, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return encoderToken;
	}
	
}
