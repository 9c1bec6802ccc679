/*
 * Builds the page listing the user's activities. The constructor inflates the layout, posts a
 * request for the user's activities, and starts the survey and floor loaders, handing them the
 * shared handler. onResult and onError turn the request outcome into handler messages, and
 * onMessage fills the titles, two lists, two image buttons and a rolling image pager from them.
 * createView must have run before those messages are handled, because onMessage and the setup
 * methods write to the views it looks up. The month popup and the lower list share monthLabels and
 * returnedCallsData, indexed by the same position.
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
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.adapter.ActivityAdapter;
import com.elsavel.cm.busihall.ui.adapter.ActivityHideEmptyAdapter;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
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
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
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

/**  
 * 我的活动.  
 */
public class ServiceActivityPanel extends
	ServiceBasePage implements View.OnClickListener, ResultCallback, ErrorCallback {
	/**
	 * Holds the single inflated layout; createView uses element 0 as the root view.
	 */
	private View[] layoutViews;
	private View rootView;
	private LinearLayout activityLayout;
	private TextView titleView1, titleView2, titleView3;
	/**
	 * Package-private so PopupItemSelectListener can show the picked month label here.
	 */
	TextView monthSelector;
	private List<String> activityNames, activityFees, monthlyCalls, activityDates, activityPeriods;
	private TextView listTitle1, listTitle2, listTitle3, listTitle4,
			returnedCallsTitle1, returnedCallsTitle2, returnedCallsTitle3, returnedCallsTitle4;
	private ListView activityList1, activityList2;
	private ActivityAdapter adapter2;
	private ActivityHideEmptyAdapter activityAdapter;
	private ImageView activityButton, satisfactionButton;
	/**
	 * Assigned when a session-expiry message arrives. Package-private because the cancel and login
	 * dialog listeners read it to dismiss it.
	 */
	MessageDialog messageDialog;
	private ElsaVelApplication application;
	/**
	 * Both are set from each successful response. returnedCallsData holds one array per month, in
	 * the same order as monthLabels.
	 */
	private JSONArray returnedCallsData, monthlyReturnedCallsTitles;
	private RelativeLayout pagerContainer;
	private String[] returnedCallsMonths;
	private LinearLayout topNewsPagerLayout;//平移图片布局(放置 RollViewPager的布局)
	private LinearLayout dotsLayout; //显示圆点的布局
	private List<FloorItemBean> floorItems;//平移图片的集合
	private List<String> floorImageUrls = new ArrayList<String>(); // 轮换图片的路径集合
	private List<String> floorTitles = new ArrayList<String>(); // 轮换图片的标题集合
	private List<String> floorSubtitles = new ArrayList<String>(); // 轮换图片的链接集合
	private List<View> dotViews = new ArrayList<View>();  //存放圆点View的集合
	private ElsaVelApplication mainApplication = null;
	/**
	 * Rebuilt on every showMonthPopup call. PopupItemSelectListener dismisses it after a pick.
	 */
	OptionPickerPopup activityPopup;
	/**
	 * This field is static and reassigned by every new panel, so onResult and onError post to the
	 * handler the most recently constructed panel stored.
	 */
	public static HandlerManager.CallbackHandler handler;
	/**
	 * Month labels are built from the response. Each label is the first four characters of a
	 * month, a dash, then the rest. The list is cleared and refilled on each successful response
	 * and read by the popup and its selection listener.
	 */
	ArrayList<String> monthLabels = new ArrayList<String>();
	private FloorLoader activityPresenter;
	/**
	 * Created lazily by FloorItemClickListener on its first pager click.
	 */
	HomeFloorRenderer floorClickHelper;
	/**
	 * The hosting activity. The dialog listeners cast it to Activity to finish it.
	 */
	Context context;
	public MainFrame mainFrame ;

	public ServiceActivityPanel(Activity activity) {
		super(activity);
		context = activity;
		// Inflated without a parent; createView later looks up child views in this root.
		layoutViews = new View[] { LayoutInflater.from(activity).inflate(
				R.layout.service_my_activity_service_zhu_20160705, null) };
		mainApplication = ((ElsaVelApplication) ((BaseActivity) activity)
				.getApplication());
		// The handler must be set before requestActivities and the survey load below, because the
		// request callbacks post to it and the survey loader is given it.
		handler = getPresenter();
		mainFrame = getMainFrame();
		requestActivities();
		
		// 加载广告
		SurveyLoader.getInstance().loadSurvey(activity,
				258, handler);
		initPresenter();  
	}

	private void initPresenter() {
		// The floor loader is created only once. Each call then asks it to load again with the
		// getSurface resource string.
		if (activityPresenter == null) {
			activityPresenter = new FloorLoader((Activity)context, "SF014",
					handler);
		}  
	  activityPresenter.load(context.getResources().getString(R.string.getSurface));
	}
	@Override
	public void onMessage(Message msg) {
		JSONObject json;
		JSONObject jsonData;
		int i;
		// Each message code maps to one update. Codes 0, 1, 8193, 10006 and 20000 come from
		// onResult and onError; 258 matches the code passed to the survey loader.
		switch (msg.what) {
		case 20000:
			 MessageUtil.showToast(context, "查询失败!", Toast.LENGTH_SHORT);
			break;
		case 10006:
			 MessageUtil.showToast(context, "数据解析失败!", Toast.LENGTH_SHORT);
			break;
		case 0:
			// Cleared before parsing so a repeated response does not append its months twice.
			monthLabels.clear();
			try {
				json = new JSONObject((String) msg.obj); 
				jsonData = new JSONObject();
				jsonData = json.optJSONObject("data");
				if (jsonData != null) {		
					// A hasActivities value of "0" shows the server's msg instead of the count
					// sentence.
					if(jsonData.optString("hasActivities").equals("0")){
						titleView2.setText(jsonData.optString("msg"));
					}else{
						titleView2.setText("您已参加" + jsonData.optString("mmCommitentConsumptionCount")
							+ "个话费返还活动,以上金额为累计返还金额");
					}
					titleView1
							.setText(Html
									.fromHtml("家庭月最低承诺消费<font color=\"#ffa956\">"
											+ jsonData
													.optString("familyMMCommitentConsumption")
											+ "</font>元"));
					titleView3
							.setText(Html
									.fromHtml("个人月最低承诺消费<font color=\"#ffa956\">"
											+ jsonData
													.optString("personalMMCommitentConsumption")
											+ "</font>元"));

					// The upper list takes its titles from myActivtiiesTitles, not from the
					// monthly titles stored below.
					setupActivityList(jsonData.optJSONArray("myActivtiiesTitles"), jsonData.optJSONArray("myActivtiies"));
					// Stored before setupReturnedCalls(0) below, which reads both this and
					// returnedCallsData.
					monthlyReturnedCallsTitles = jsonData.optJSONArray("monthlyReturnedCallsTitle");
					returnedCallsData = jsonData.optJSONArray("returnedCallsData");
					
					if(jsonData.optJSONArray("returnedCallsMonths") != null){
					returnedCallsMonths = new String[jsonData.optJSONArray("returnedCallsMonths").length()]; 
						for(i=0; i<returnedCallsMonths.length; i++){
							// Each month string is split after its fourth character, so "201607"
							// becomes "2016-07". A string shorter than four characters throws
							// StringIndexOutOfBoundsException, which this JSONException catch does
							// not handle.
							returnedCallsMonths[i] = jsonData.optJSONArray("returnedCallsMonths").optString(i).substring(0,4) + "-" + jsonData.optJSONArray("returnedCallsMonths").optString(i).substring(4);
						    monthLabels.add(jsonData.optJSONArray("returnedCallsMonths").optString(i).substring(0,4) + "-" + jsonData.optJSONArray("returnedCallsMonths").optString(i).substring(4));
						}
					} 
					
					// Shows the first month by default, matching the setupReturnedCalls(0) call.
					// With no months, the selector text is left unchanged.
					if (monthLabels != null && monthLabels.size() > 0) {
						monthSelector.setText(monthLabels.get(0));
					}
					setupReturnedCalls(0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 1:
			try {
				// Error payloads carry status.msg. A plain string, such as the one onError sends,
				// is not valid JSON, so the catch toasts it unchanged.
				json = new JSONObject((String) msg.obj);
				JSONObject jsonObject = json.optJSONObject("status");
				MessageUtil.showToast(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT);
			} catch (JSONException e) {
				e.printStackTrace();
				MessageUtil.showToast(context, (String) msg.obj, Toast.LENGTH_SHORT);
			}
			break;
		case 8193:
			// Cancel finishes the page and confirm opens the login screen. messageDialog is
			// assigned before show() because both listeners read it.
			messageDialog = new MessageDialog(context, "温馨提示",
					(String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] { new CancelDialogClickListener(this),
							new LoginDialogClickListener(this) });
			messageDialog.show();
			break;
		case 258:
		{
			// 初始化图片加载库
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
			@SuppressWarnings("unchecked")
			List<FloorItemBean> js = (List<FloorItemBean>) msg.obj;
			HomeFloorRenderer hfr = new HomeFloorRenderer(context);
			// A null or empty list hides both buttons and the whole activity area. One item shows
			// only the first button and leaves the second INVISIBLE, so it still takes its space.
			// With two or more, items 0 and 1 fill the two buttons and any further items are not
			// shown.
			if (js == null || js.size() <= 0) {
				activityButton.setVisibility(View.GONE);
				satisfactionButton.setVisibility(View.GONE);
				activityLayout.setVisibility(View.GONE);
			} else {
				activityLayout.setVisibility(View.VISIBLE);
				if(js.size() == 1){
					activityButton.setVisibility(View.VISIBLE);
					satisfactionButton.setVisibility(View.INVISIBLE);
					ImageLoader.getInstance().displayImage(js.get(0).getIcon(), activityButton);
					activityButton.setOnClickListener(new FirstFloorClickListener(this, hfr, js));
				} else {
					activityButton.setVisibility(View.VISIBLE);
					satisfactionButton.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(js.get(0).getIcon(), activityButton);
					ImageLoader.getInstance().displayImage(js.get(1).getIcon(), satisfactionButton);
					activityButton.setOnClickListener(new SingleFloorClickListener(this, hfr, js));
					satisfactionButton.setOnClickListener(new SecondFloorClickListener(this, hfr, js));
				}
			}
		}
			break;
			case 1638:
				pagerContainer.setVisibility(View.VISIBLE);
				// The lists are cleared first so a repeated message does not append duplicate
				// entries.
				floorImageUrls.clear();
				floorTitles.clear();
				floorSubtitles.clear();
				List<FloorBean> floorBeans = FloorLoader.floors.getFloors();
				// If several floors have type M_2_5, the last one wins. floorItems keeps its
				// previous value when none match.
				for (i = 0; floorBeans != null && i < floorBeans.size(); i++) {
					if ("M_2_5".equals(floorBeans.get(i).getType())) { //根据类型区分
						floorItems = floorBeans.get(i).getItems();
					} 
				}
				if (floorItems != null && floorItems.size() != 0) {
					for (FloorItemBean item : floorItems) {  
						floorImageUrls.add(item.getIcon());
						floorTitles.add(item.getTitle());
						floorSubtitles.add(item.getWebUrl());
					}
					// The dots are built before the pager because the pager is handed dotViews.
					addDots(dotsLayout); 
					RollViewPager pager = new RollViewPager(context, dotViews, new FloorItemClickListener(this));
					pager.setImageUrls(floorImageUrls);
					pager.setImageLinks(floorTitles);
					pager.setImageTitles(floorSubtitles);
					pager.setFloorItems(floorItems);
					pager.refreshPages();
					topNewsPagerLayout.removeAllViews();
					topNewsPagerLayout.addView(pager);
					// The start index is the dot count times 100; for example, three images give
					// 300.
					pager.setCurrentItem(dotViews.size() * 100);			
				} else {
					pagerContainer.setVisibility(View.GONE);
				}
				break;	
		default:
			break;
		}
	}

	/**
	 * 添加文字下的圆点集合
	 */
	private void addDots(LinearLayout dotsLayout) {
		// Old dots are cleared so the dot count always equals floorImageUrls.size(). The first dot
		// uses the selected drawable, and every dot gets a 7dp right margin.
		dotsLayout.removeAllViews();
		dotViews.clear();
		for (int i = 0; i < floorImageUrls.size(); i++) {//有多少个图片，就有多少个圆点
			ImageView dotView = new ImageView(context);
			if (i == 0) {
				dotView.setBackgroundResource(R.drawable.banner_select);
			} else {
				dotView.setBackgroundResource(R.drawable.banner_default);
			}					
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 0, ScreenUtils.dpToPx(context, 7.0F), 0);
			dotsLayout.addView(dotView, ll);
			dotViews.add(dotView);
		}		
		
	}

	/**
	 * Fills the upper list. A title array of length 5 sets four headers and passes the fifth title
	 * to the adapter. Length 4 sets three headers, hides the fourth and passes the fourth title;
	 * for example, ["A","B","C","D"] shows A, B and C and gives D to the adapter. Other lengths
	 * leave the headers and the adapter field unchanged.
	 */
	public void setupActivityList(JSONArray monthlyReturnedCallsTitles, JSONArray activityNews) {
		// Fresh lists replace the fields, so lists already handed to an earlier adapter are not
		// emptied.
		activityNames = new ArrayList<String>();
		activityFees = new ArrayList<String>();
		monthlyCalls = new ArrayList<String>();
		activityDates = new ArrayList<String>();
		activityPeriods = new ArrayList<String>();
		activityNames.clear();
		activityFees.clear();
		monthlyCalls.clear();
		activityDates.clear();
		activityPeriods.clear();
		if(monthlyReturnedCallsTitles.length() == 5){
			listTitle1.setText(monthlyReturnedCallsTitles.optString(0));
			listTitle2.setText(monthlyReturnedCallsTitles.optString(1));
			listTitle3.setText(monthlyReturnedCallsTitles.optString(2));
			listTitle4.setText(monthlyReturnedCallsTitles.optString(3));
		} else if(monthlyReturnedCallsTitles.length() == 4) {
			listTitle1.setText(monthlyReturnedCallsTitles.optString(0));
			listTitle2.setText(monthlyReturnedCallsTitles.optString(1));
			listTitle3.setText(monthlyReturnedCallsTitles.optString(2));
			listTitle4.setVisibility(View.GONE);
		}
		// Each row adds one entry to five parallel lists. The period joins effectiveDate and
		// expiryDate with a dash.
		for(int i=0; i<activityNews.length(); i++){
			activityNames.add(activityNews.optJSONObject(i).optString("activityName")); 
			activityFees.add(activityNews.optJSONObject(i).optString("commitentConsumption"));
			monthlyCalls.add(activityNews.optJSONObject(i).optString("monthlyReturnCalls"));
			activityDates.add(activityNews.optJSONObject(i).optString("joinMonths"));
			activityPeriods.add(activityNews.optJSONObject(i).optString("effectiveDate") + "-" + activityNews.optJSONObject(i).optString("expiryDate"));
		}
		if(monthlyReturnedCallsTitles.length() == 5){
			activityAdapter = new ActivityHideEmptyAdapter(context,
					activityNames, activityFees, monthlyCalls, activityDates, activityPeriods, true, monthlyReturnedCallsTitles.optString(4));
		} else if(monthlyReturnedCallsTitles.length() == 4){
			activityAdapter = new ActivityHideEmptyAdapter(context,
					activityNames, activityFees, monthlyCalls, activityDates, activityPeriods, true, monthlyReturnedCallsTitles.optString(3));
		}
		// The list is measured after setAdapter so the helper works on the new adapter.
		activityList1.setAdapter(activityAdapter);
		CommonUtils.measureListHeight(activityList1);

	}
	
	/**
	 * Fills the lower list from the month at position in returnedCallsData. The columns are
	 * activityName, monthlyReturnCalls, returnDate and remainderCalls, in the adapter's argument
	 * order. A missing entry at that position gives an empty list. The headers come from the first
	 * four monthly titles.
	 */
	public void setupReturnedCalls(int position) {
		// activityPeriods is not reset here because this adapter receives null for that column.
		activityNames = new ArrayList<String>();
		activityFees = new ArrayList<String>();
		monthlyCalls = new ArrayList<String>();
		activityDates = new ArrayList<String>();
		
		returnedCallsTitle1.setText(monthlyReturnedCallsTitles.optString(0));
		returnedCallsTitle2.setText(monthlyReturnedCallsTitles.optString(1));
		returnedCallsTitle3.setText(monthlyReturnedCallsTitles.optString(2));
		returnedCallsTitle4.setText(monthlyReturnedCallsTitles.optString(3));
		
		JSONArray nodes = returnedCallsData.optJSONArray(position);
		for(int i=0; nodes != null && i<nodes.length(); i++){
			activityNames.add(nodes.optJSONObject(i).optString("activityName")); 
			activityFees.add(nodes.optJSONObject(i).optString("monthlyReturnCalls"));
			activityDates.add(nodes.optJSONObject(i).optString("returnDate"));
			monthlyCalls.add(nodes.optJSONObject(i).optString("remainderCalls"));
		}
		// The list arguments are passed names, fees, dates, then remaining calls, so each field's
		// content lands in the column order described above.
		adapter2 = new ActivityAdapter(context,
				activityNames, activityFees, activityDates, monthlyCalls, null, false, null);
		activityList2.setAdapter(adapter2);
		CommonUtils.measureListHeight(activityList2);
	}
	
	@Override
	public View createView() {
		// Looks up every view the panel writes to, so it must run before onMessage handles data.
		// Only the month selector gets its click listener here; the two image buttons get theirs
		// when the 258 message arrives.
		rootView = layoutViews[0];
		activityLayout = (LinearLayout)rootView.findViewById(R.id.ll_activity);
		
		titleView1 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_title1);
		titleView2 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_title2);
		titleView3 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_title3);

		listTitle1 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list1_title_1);
		monthSelector = (TextView) rootView
				.findViewById(R.id.my_activity_select); 
		monthSelector.setOnClickListener(new OpenPopupClickListener(this));
		listTitle2 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list1_title_2);
		listTitle3 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list1_title_3);
		listTitle4 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list1_title_4);

		returnedCallsTitle1 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list2_title_1);
		returnedCallsTitle2 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list2_title_2);
		returnedCallsTitle3 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list2_title_3);
		returnedCallsTitle4 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list2_title_4);

		activityList1 = (ListView) rootView
				.findViewById(R.id.my_activity_zhu_list1);
		activityList2 = (ListView) rootView
				.findViewById(R.id.my_activity_zhu_list2);
		satisfactionButton = (ImageView) rootView
				.findViewById(R.id.my_activity_zhu_btn_satisfaction);
		activityButton = (ImageView) rootView
				.findViewById(R.id.my_activity_zhu_btn_activity);
		
		pagerContainer = (RelativeLayout)rootView.findViewById(R.id.rl_pager_contain);
		topNewsPagerLayout = (LinearLayout)rootView.findViewById(R.id.top_news_viewpager);
		dotsLayout = (LinearLayout) rootView.findViewById(R.id.dots_ll);  
		ScreenUtils.setHeightToScreenRatio(topNewsPagerLayout, (Activity)context);

		return rootView;
	}
	
	/**
	 * 加载月选框
	 */
	protected void showMonthPopup() {
			// A new popup is built on each call so it reflects the current monthLabels. It is then
			// toggled against the selector.
			activityPopup = new OptionPickerPopup(context,monthLabels, 0, 24);
			activityPopup.setOnItemSelectedListener(new PopupItemSelectListener(this));
		activityPopup.toggle(monthSelector);
	}


	private void requestActivities() {
		// The shared RequestHelper gets this panel as listener and as result callback, so the
		// response lands in onResult here.
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setListener(this);
		requestHelper.setSync(true);
		requestHelper.post(
				mainApplication.getString(R.string.getMyActivities), buildRequestBody(), this);
	}

	private String buildRequestBody() {
		// Also shows the loading indicator, which onResult hides. The body is
		// {"body":{"serviceNum":current login number,"numType":"1"}}. A JSONException leaves
		// whatever was already put and still returns it.
		showLoading();
		JSONObject json = new JSONObject();
		JSONObject jsBody = new JSONObject();
		try {
			jsBody.put("serviceNum",
					mainApplication.getGlobalData().get("currentLoginNumber"));
			jsBody.put("numType", "1");
			json.put("body", jsBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	public void onError() {
		// Routes through code 1; that case toasts this plain string because it does not parse as
		// JSON.
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.obj = context.getString(R.string.exception_data_is_null);
		handler.sendMessage(msg);
	}

	@Override
	public void onResult(Result2 result) {
		// Loading is hidden first on every path. A code of 0 is parsed: session expiry posts 8193,
		// success true posts 0 with the raw text, and anything else posts 1. A body that is not
		// JSON posts 10006, and a non-zero code posts 20000.
		hideLoading();
		JSONObject json;
		if (result.code == 0) {
			try {
				json = new JSONObject(result.data.toString());
				// Session expiry is checked before success, so an expired session always leads to
				// the login dialog.
				if (checkResponse(context, json)) {
	    			Message message = handler.obtainMessage();
	    			message.obj = json.optJSONObject("status").optString("msg");
	    			message.what = 8193;
	    			handler.sendMessage(message);
	    		} else if (json.optBoolean("success") == true) {
					Message msg = handler.obtainMessage();
					msg.obj = result.data.toString();
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = result.data.toString();
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(10006);
			}

		} else {
			handler.sendEmptyMessage(20000);
		}
	} 

	@Override
	public void onClick(View v) {
		// Handles the two button ids; any other id does nothing.
		switch (v.getId()) {
		case R.id.my_activity_zhu_btn_activity:
			Map<String, String> params = new HashMap<String, String>();
			params.put("place", "2"); 
			// The promotion page URL appends the encoded token, os=android and the app version as
			// query parameters.
			String promoteActivityUrl = "https://service-hall.example:1443/hall3" + context.getResources().getString(R.string.getPromo) + "?token="
							+ getEncodedToken()
							+ "&os=android&appVersion="
							+ CommonUtils
									.getAppVersion(context);
			Intent intent = new Intent(context,
					MiniHtmlActivity.class);
			// The page to open is described by a FloorItemBean carrying a title and the URL built
			// above.
			FloorItemBean fib = new FloorItemBean();
			fib.setTitle("热门活动");
			fib.setWebUrl(promoteActivityUrl);
			intent.putExtra("fFreeLogin", false);
			intent.putExtra("floorItemBean", fib);
			context.startActivity(intent);
			break;
		case R.id.my_activity_zhu_btn_satisfaction:
			FloorNavigator.startActivityByClassName(context, null,
					Satisfaction.TAG);
			break;
		}
	}

	/**
	 * 返回true代表Session过期
	 * */
	public boolean checkResponse(Context context, JSONObject response) {
		// A new checker is created on each call, using the context argument rather than the field.
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(response);
	}

	/**
	 * 返回URL编码后的token，没有首页数据时返回空串
	 * */
	private String getEncodedToken() {
		// The application is looked up once and then cached in this field.
		if (application == null) {
			application = (ElsaVelApplication) context
					.getApplicationContext();
		}

		MenuItem2 userInfo = (MenuItem2) application.getGlobalData().get(
				"homeData");
		String token = (userInfo == null) ? "" : userInfo.detail.token;
		try {
			// UTF-8 support is required on every Java platform, so the catch is not expected to
			// run. If it did, the unencoded token would be returned.
			token = URLEncoder.encode(token, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return token;
	}
}
