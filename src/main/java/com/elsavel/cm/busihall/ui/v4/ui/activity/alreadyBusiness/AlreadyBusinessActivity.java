/*
 * Shows the logged-in number's handled services. Each onResume requests the service status and
 * parses the reply into three list sections: next-month effective, next-month expiring and in use.
 * The list sits beside the latest operation, a banner pager and title-bar share items. Replies and
 * internal steps arrive as Messages on callbackHandler, and onMessage dispatches them by what
 * code. Cancelling takes two requests: a tip request (1002), then a cancel request (1003) that
 * reloads the status. The listener classes in this package read and set its package-private
 * fields.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceBusinessAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.SubmitDialog;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.FloorLoader;
import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlreadyBusinessActivity extends BaseActivity {
	public static String activityClassName= AlreadyBusinessActivity.class.getName();
	public static final String ACTIVITY_KEY = activityClassName;

	/**
	 * This field is static, so a floor title assigned in initViews stays for later instances in
	 * the same process. It is also the page name sent to WebtrendsUtil.
	 */
	public static String defaultTitle="已办业务";
	/** 标题栏*/
	private TitleBar titleBar;
	/** 下拉刷新*/
	private PullToRefreshView refreshView;
	/** 在用业务数量*/
	private TextView sunText;
	private Button actionButton;
	/** 最近办理业务名称*/
	private TextView activityNameText;
	/** 最近操作时间及操作*/
	private TextView dataText;
	private ListView listView;
	private ScrollView scrollView;
	/** 图片容器*/
	private RelativeLayout pagerContainer;
	/** 图片*/
	private LinearLayout topNewsLayout;
	private LinearLayout dotsLayout;
	/** 楼层items*/
	private List<FloorItemBean> floorItems;
	
	HomeFloorRenderer floorItemParser;
	/**
	 * The status and share requests post their replies here. parseBusinessList and
	 * BusinessRequestCallback also send follow-up messages through it.
	 */
	HandlerManager.CallbackHandler callbackHandler;
	private RequestHelper requestHelper;
	private ElsaVelApplication application;
	/** 取消方式选择Dialog*/
	private SubmitDialog choiceDialog;
	/** 通用Dialog*/
	MessageDialog messageDialog;
	/** 已办业务列表项*/
	private List<String> displayItems;
	/**
	 * This is stored in case 12289. The tip and cancel cases read this field, not msg.obj, so they
	 * see whatever reply was stored here last.
	 */
	JSONObject responseJson;
	/**
	 * This is data.lastOperBusi from the latest status reply. parseBusinessList sets it and case
	 * 1001 reads it.
	 */
	private com.alibaba.fastjson.JSONObject lastOperJson;
	/** 轮播图*/
	private List<String> bannerTitles = new ArrayList<String>();
	/**
	 * Case 1638 fills these three lists in parallel. bannerTitles gets icons, bannerSubtitles gets
	 * titles and bannerExtras gets web URLs.
	 */
	private List<String> bannerSubtitles = new ArrayList<String>();
	private List<String> bannerExtras = new ArrayList<String>();
	private List<View> bannerDots = new ArrayList<View>();
	private List<String> categoryNames;
	/**
	 * The choice listeners set this to "0" (this month) or "1" (next month) before the tip
	 * request. The tip case reuses it for the cancel request.
	 */
	String period;
	/**
	 * showCancelOptions sets this from the clicked row's JSON.
	 */
	String offerId;
	private FloorItemBean floorItemBean;
	/** 楼层数据保持类*/
	private FloorLoader floorDataHolder;
	/**
	 * Both are relative paths for RequestHelper.post. cancelPath is posted only after a successful
	 * tip reply whose tipType is neither "1" nor "2".
	 */
	String tipPath="/servicedeal/getTip";
	String cancelPath="/servicedeal/cancelBusi";
	private final int loadListWhat=1001;
	private final int tipWhat=1002;
	private final int cancelWhat=1003;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_already_business);
		// initServices must run before initViews, because loadSurface hands callbackHandler to
		// FloorLoader. readIntentData must also run first so the title can use floorItemBean.
		initServices();
		readIntentData();
		initViews();
		loadShareData();
	}

	private void readIntentData() {
		// With no extras or no key, floorItemBean stays null. That keeps the default title and
		// skips share loading and title-bar binding.
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("floorItemBean")){
				floorItemBean=(FloorItemBean)bundle.getSerializable("floorItemBean");
			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleBar=(TitleBar) findViewById(R.id.activity_already_business_titlebar);
		refreshView=(PullToRefreshView) findViewById(R.id.activity_already_business_pulltorefresh);
		sunText=(TextView) findViewById(R.id.activity_already_business_activity_sun_tv);
		actionButton=(Button) findViewById(R.id.already_business_activity_btn);
		activityNameText=(TextView) findViewById(R.id.activity_already_business_activity_name_tc);
		dataText=(TextView) findViewById(R.id.already_business_activity_data_tv);
		listView=(ListView) findViewById(R.id.activity_already_business_list);
		scrollView=(ScrollView) findViewById(R.id.activity_already_business_scroll);
		pagerContainer = (RelativeLayout) findViewById(R.id.rl_pager_contain);
		topNewsLayout = (LinearLayout) findViewById(R.id.top_news_viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.dots_ll);
		ScreenUtils.setHeightToScreenRatio(topNewsLayout, this);
		if (floorItemBean != null && !TextUtils.isEmpty(floorItemBean.getTitle())) {
			defaultTitle=floorItemBean.getTitle();
		}
		titleBar.setTitle(defaultTitle);
		
		titleBar.setOnBackClickListener(new BackClickListener(this));
		actionButton.setOnClickListener(new HistoryClickListener(this));
		refreshView.setOnHeaderRefreshListener(new RefreshListener(this));
		refreshView.setOnFooterRefreshListener(new LoadMoreListener(this));
		
		loadSurface();
	}

	/**
	 * The FloorLoader is created only on first use, with surface code SF013 and callbackHandler;
	 * every call reloads it.
	 */
	private void loadSurface() {
		if (floorDataHolder == null) {
			floorDataHolder = new FloorLoader(this, "SF013",callbackHandler);
		}
		floorDataHolder.load(getResources().getString(R.string.getSurface));
	}

	private void initServices() {
		this.handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		callbackHandler=handlerManager.getHandler(this);
		application=(ElsaVelApplication) this.getApplication();
	}

	/**
	 * 查询已办业务
	 */
	final void requestBusinessStatus() {
		// The reply comes back as what 12289, and onMessage parses it.
		CommonRequester.getInstance().sendFormRequest(
				this, getResources().getString(R.string.newStatus),
				buildStatusRequestBody(),
				12289, callbackHandler);
	}

	/**
	 * Builds {"body":{"mobileNo":<session login number>}}. On a JSONException the error is printed
	 * and the partial body is still returned.
	 */
	private String buildStatusRequestBody() {
		JSONObject requestJson = new JSONObject();
		JSONObject paramsJson = new JSONObject();

		try {
			requestJson.put("mobileNo", application.getSession().get("currentLoginNumber"));// 获取登录手机号码

			paramsJson.put("body", requestJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramsJson.toString();
	}
	
	// 刷新已办业务
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on first start and on every return to the page, so the list is reloaded each
		// time. Whichever message onMessage handles next clears the loading indicator.
		showRandomLoading();
		requestBusinessStatus();
		WebtrendsUtil.trackPageTitle(defaultTitle);
	}

	@Override
	public void onMessage(Message msg){
		super.onMessage(msg);
		// Every message, including internal ones such as 12290, dismisses the loading indicator.
		this.dismissLoading();
		switch(msg.what){
		case 20010:// 数据格式错误
			MessageUtil.showToast(this, getResources().getString(R.string.exception_json_parse), 1);
			break;
		case 1:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_data_is_null), 1);
			break;
		// parseBusinessList sends this message after rebuilding lastOperJson, displayItems,
		// categoryNames and sectionItems. arg1 carries the in-use count.
		case 1001:
			
			//活动名称(办理业务名称)
			activityNameText.setText(lastOperJson.getString("dealService"));
			//时间(最近操作日期+操作)
			if (TextUtils.isEmpty(lastOperJson.getString("dealDate")) || TextUtils.isEmpty(lastOperJson.getString("operName"))) {
				dataText.setText("");
			} else {
				dataText.setText(lastOperJson.getString("dealDate")+lastOperJson.getString("operName"));
			}
			// 在用业务数量
			sunText.setText(String.valueOf(msg.arg1));
			// 加载已办业务的子项列表
			ServiceBusinessAdapter serviceBusinessAdapter=new ServiceBusinessAdapter(this, this.displayItems, categoryNames, sectionItems);
			listView.setAdapter(serviceBusinessAdapter);
			serviceBusinessAdapter.setListener(callbackHandler);
			listView.setDividerHeight(0);
			// The scroll to the top is not done here. It is posted as 12290 with a 10 ms delay, so
			// it runs after the adapter and height changes in this message.
			CommonUtils.measureListHeight(listView);
			callbackHandler.sendEmptyMessageDelayed(12290,10);
			
			break;
		case 12290:
			scrollView.smoothScrollTo(0, 0);
			break;
		case 12289:
			responseJson=(JSONObject) msg.obj;
			// On success the list is parsed. On failure only status code 2100 shows a dialog;
			// other failures just end the refresh.
			if (responseJson.optBoolean("success")) {
				parseBusinessList(responseJson.toString());
			} else {
				JSONObject statusObj=responseJson.optJSONObject("status");
				if(statusObj!=null){
					if(statusObj.optInt("code")==2100){
						showDialog(true, this, "温馨提示",
								statusObj.optString("msg"), new String[] {"确认"},
								new LoginClickListener(this));
					}
				}
			}
			// The refresh is completed for both outcomes, and any exception it throws is ignored.
			try{
				refreshView.completeRefresh();
			}catch(Exception e){
				
			}
			break;
		case 10008:
			JSONObject obj = null;
			try {
				// msg.obj is re-parsed from its string form. Its two button flags decide which
				// cancel dialog appears.
				obj = new JSONObject(msg.obj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			boolean currentMonthEnabled = obj.optBoolean("currBottonStatus");
			boolean nextMonthEnabled = obj.optBoolean("nextBottonStatus");
			showCancelOptions(currentMonthEnabled, nextMonthEnabled, obj);
			break;
		case tipWhat:
			// tipType "1" asks for confirmation with two buttons and "2" shows one button. Any
			// other value posts the cancel request with the stored offerId and period. An
			// unsuccessful reply does nothing.
			boolean successTip=responseJson.optBoolean("success");
			if(successTip){
				String tipType=responseJson.optJSONObject("data").optString("tipType");
				if(tipType.equals("1")){
					showMessageDialog("温馨提示",
							responseJson.optJSONObject("data").optString("tip"),
							new String[] { "确认", "取消" },
							new RetryClickListener(this),
							new CancelClickListener(this));
					return;
				}else if(tipType.equals("2")){
					showMessageDialog("温馨提示",
							responseJson.optJSONObject("data").optString("tip"),
							new String[] { "确认" },new ReloadClickListener(this));
					return;
				}else{
					postBusinessRequest(cancelPath,offerId, period,cancelWhat);
				}
			}
			break;
		case cancelWhat:
			boolean successCancel=responseJson.optBoolean("success");
			// A successful cancel toasts data.tips and reloads the status list. A failure toasts
			// status.msg.
			if(successCancel){
				MessageUtil.showToast(this, responseJson.optJSONObject("data").optString("tips"), 0);
			    /**
			     * 取消完成后 刷新一下页面数据
			     */
			    requestBusinessStatus();
			}else{
				MessageUtil.showToast(this, responseJson.optJSONObject("status").optString("msg"), 1);
				return;
			}
			break;
		case 16386:
			
			JSONObject response = (JSONObject) msg.obj;
			// This is the reply to loadShareData. It is bound to the title bar only when the page
			// was opened with a floorItemBean.
			if (floorItemBean != null) {
				titleBar.bindRightItems(response, floorItemBean.getSurfaceCode(),
						floorItemBean.getItemsId(), floorItemBean.getId()+"",
						floorItemBean.getCategory(), "","");
			}
			break;
		case 1638:
			this.pagerContainer.setVisibility(View.VISIBLE);
			bannerTitles.clear();
			bannerSubtitles.clear();
			bannerExtras.clear();
			List<FloorBean> floors=FloorLoader.floors.getFloors();
			// The loop does not stop at a match, so the last floor of type M_2_5 supplies the
			// items. If no floor matches, floorItems keeps its earlier value.
			for (int i = 0; floors!=null && i < floors.size(); i++) {
				if ("M_2_5".equals(floors.get(i).getType())) {
					floorItems=floors.get(i).getItems();
				}
			}

			// Here the banner area, made visible above, is hidden again.
			if (floorItems == null || floorItems.size() == 0) {
				this.pagerContainer.setVisibility(View.GONE);
				return;
			}

			for (FloorItemBean bean : floorItems) {
				bannerTitles.add(bean.getIcon());
				bannerSubtitles.add(bean.getTitle());
				bannerExtras.add(bean.getWebUrl());
			}
			// The dots must exist before the pager, whose constructor takes bannerDots.
			createBannerDots(dotsLayout);
			
			RollViewPager rollViewPager = new RollViewPager(this, bannerDots, new BannerClickListener(this));
	        // Icons are passed as image URLs, titles as image links and web URLs as image titles.
	        rollViewPager.setImageUrls(bannerTitles);
	        rollViewPager.setImageLinks(bannerSubtitles);
	        rollViewPager.setImageTitles(bannerExtras);
	        rollViewPager.setFloorItems(floorItems);
			rollViewPager.refreshPages();
	        topNewsLayout.removeAllViews();
	        topNewsLayout.addView(rollViewPager);
	        // The start index is a multiple of the banner count, and the count is at least 1
	        // because an empty list returned above. For example, three banners give 300.
	        rollViewPager.setCurrentItem(100*bannerDots.size());
			break;
		case 8193:
			// The dialog shows msg.obj as its text. Cancel finishes the page and confirm opens the
			// login screen.
			messageDialog = new MessageDialog(true, this, "温馨提示",
					(String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new DialogCancelListener(this), new LoginRedirectListener(this) });
			messageDialog.show();
			break;
		default:break;
		}
	}

	/**
	 * 创建横幅标志小红点
	 * @param linearLayout
	 */
	private void createBannerDots(LinearLayout linearLayout) {
		// Both the layout and bannerDots are cleared first. Then one dot is added per bannerTitles
		// entry, the first one selected, each with a 7 dp right margin.
		linearLayout.removeAllViews();
		bannerDots.clear();
		for (int i = 0; i < bannerTitles.size(); i++) {
			ImageView image = new ImageView(this);
			if (i == 0){
				image.setBackgroundResource(R.drawable.banner_select);
			} else {
				image.setBackgroundResource(R.drawable.banner_default);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, ScreenUtils.dpToPx(this, 7.0F),0);
			linearLayout.addView(image, layoutParams);
			bannerDots.add(image);
		 }
	}

	/**
	 * This list is index-aligned with rawItems and displayItems. It holds null for headers and
	 * placeholder rows, and otherwise the row's parsed item or null.
	 */
	private List<FloorItemBean> sectionItems=new ArrayList<FloorItemBean>(); 
	private List<String> rawItems; 
    /**
     * 解析已办业务返回数据
     * @param result
     * @return
     */
    private String parseBusinessList(String result) {
    	// Expects data to hold lastOperBusi and the arrays incoming, cancel and unchanged. Each
    	// section adds a header row, then one row per item or a placeholder, and every rawItems
    	// add has a matching sectionItems add. Returns "" after posting 1001. Invalid JSON returns
    	// the error text without sending a message, and a fastjson failure returns null after
    	// posting 1.
    	sectionItems.clear();
    	displayItems=new ArrayList<String>();
		if (JsonValidator.isValidJson(result)) {
			com.alibaba.fastjson.JSONObject jsonObject;
			try {
				jsonObject= JSON.parseObject(result.toString());
			} catch (Exception e) {
				callbackHandler.sendEmptyMessage(1);
				return null;
			}
			categoryNames=new ArrayList<String>();
			rawItems=new ArrayList<String>();
			// 2、订购明细信息(详情)
			com.alibaba.fastjson.JSONObject dataObject = (com.alibaba.fastjson.JSONObject)jsonObject.get("data");
			//活动
			lastOperJson=(com.alibaba.fastjson.JSONObject)dataObject.get("lastOperBusi");
			com.alibaba.fastjson.JSONObject object;
			categoryNames.add("下月生效业务");
			categoryNames.add("下月失效业务");
			categoryNames.add("在用业务");
			// 2.1、下月生效业务明细
			JSONArray goodsIncomingArray ;
			goodsIncomingArray = (JSONArray) dataObject.get("incoming");
			rawItems.add("下月生效业务");
			sectionItems.add(null);
			if (goodsIncomingArray.size() == 0) {
				// An empty section gets the row "无" padded with blanks to seven "@"-separated
				// fields.
				rawItems.add("无@ @ @ @ @ @ ");
				sectionItems.add(null);
			} else {
				for (int j = 0; j < goodsIncomingArray.size(); j++) {
					object = (com.alibaba.fastjson.JSONObject)goodsIncomingArray.get(j);
					addFloorItem(object.getJSONObject("item"));
					// A row is nine "@"-joined fields: name, a second field, offerId, price, the
					// two button flags, buttonType, id and serviceId. Here the second field
					// repeats the price, so name "A", price "5" and offerId "X" give "A@5@X@5@…".
					rawItems.add(object.getString("name") + "@"
							+ object.getString("price") + "@"
							+ object.getString("offerId") + "@"
							+ object.getString("price") + "@"
							+object.getBoolean("currBottonStatus") + "@"
							+ object.getBoolean("nextBottonStatus") + "@"
							+object.getString("buttonType") + "@"
							+ object.getString("id") + "@"
							+object.getString("serviceId"));
				}
			}

			// 2.2、下月失效业务明细
			JSONArray goodsCancelArray ;
			
			goodsCancelArray = (JSONArray) dataObject.get("cancel");
			rawItems.add("下月失效业务");
			sectionItems.add(null);
			if (goodsCancelArray.size() == 0) {
				sectionItems.add(null);
				rawItems.add("无@ @ @ @ @ @ ");
			} else {
				for (int j = 0; j < goodsCancelArray.size(); j++) {
					object = (com.alibaba.fastjson.JSONObject)goodsCancelArray.get(j);
					addFloorItem(object.getJSONObject("item"));
					// Cancel rows put the literal "1" in the second field.
					rawItems.add(object.getString("name") +"@"+ "1"+"@"+ object.getString("offerId") + "@" + object.getString("price") + "@"+object.getBoolean("currBottonStatus") + "@" + object.getBoolean("nextBottonStatus") + "@"+object.getString("buttonType") + "@" + object.getString("id") + "@"+object.getString("serviceId"));
				}
			}
			
			// 2.3未变更业务信息(当前生效业务)
			rawItems.add("在用业务");
			sectionItems.add(null);
			JSONArray unchangedArray ;
			unchangedArray = (JSONArray) dataObject.get("unchanged");
			if (unchangedArray.size() != 0) {
				for (int j = 0; j < unchangedArray.size(); j++) {
					object = (com.alibaba.fastjson.JSONObject)unchangedArray.get(j);
					addFloorItem(object.getJSONObject("item"));
					// In-use rows put isBasePkgs in the second field.
					rawItems.add(object.getString("name") + "@"
							+ object.getString("isBasePkgs") + "@"
							+ object.getString("offerId") + "@"
							+ object.getString("price") + "@"
							+object.getBoolean("currBottonStatus") + "@"
							+ object.getBoolean("nextBottonStatus") + "@"
							+object.getString("buttonType") + "@"
							+ object.getString("id") + "@"
							+object.getString("serviceId"));
				}
			}else{
				sectionItems.add(null);
				// This placeholder has eight fields, and each null is concatenated as the text
				// "null": "无@无@null@无@无@null@无@无".
				rawItems.add("无" +"@"+ "无"+"@"+null+"@无" + "@"+"无" + "@" + null + "@"+"无"+"@"+"无");
						
			}
			displayItems.addAll(rawItems);
			Message message= callbackHandler.obtainMessage();
			message.what=1001;
			// The placeholder row is not counted, so an empty unchanged array gives 0.
			message.arg1=unchangedArray.size();
			callbackHandler.sendMessage(message);
		} else {
			return "数据格式错误";
		}
		return "";
	}
    
    private void addFloorItem(com.alibaba.fastjson.JSONObject item){
    	// Exactly one entry is added per item, null when the item has no "item" object, so
    	// sectionItems stays aligned with rawItems.
    	if (item!=null) {
    		FloorItemBean floorItemBean=HomeFloorRenderer.parseFloorItem(item.toString());
			sectionItems.add(floorItemBean);
		}else {
			sectionItems.add(null);
		}
    }
    /**
	 * 显示已办业务子项是否可取消
	 * @param currentMonthEnabled
	 * @param nextMonthEnabled
	 * @param obj
	 */
	public void showCancelOptions(boolean currentMonthEnabled, boolean nextMonthEnabled, JSONObject obj) {
		// offerId is stored even when both flags are false; in that case no dialog is shown.
		offerId = obj.optString("offerId");
		if (currentMonthEnabled && nextMonthEnabled) {
			showChoiceDialog(new String[] { "本月取消","下月取消", "取消" ,},
					new ThisMonthCancelChoiceListener(this),
					new NextMonthCancelChoiceListener(this),
					new ThreeChoiceDismissListener(this));
		} else if (currentMonthEnabled) {
			showChoiceDialog(new String[] { "本月取消", "取消" },
					new ThisMonthCancelDialogListener(this),
					new TwoChoiceDismissListener(this));
		} else if (nextMonthEnabled) {
			showChoiceDialog(new String[] { "下月取消", "取消" },
					new NextMonthCancelDialogListener(this),
					new NextMonthDismissListener(this));
		}
	}
	/**
	 * 封装Dialog
	 * @param buttonNames   数组
	 * @param onClicks 下月取消本月取消等的点击事件
	 */
	public void showChoiceDialog(String[] buttonNames,View.OnClickListener... onClicks) {
		// Replaces choiceDialog without dismissing an earlier one, so onInitPage can only close
		// the latest.
		choiceDialog = new SubmitDialog(this, buttonNames, onClicks);
		choiceDialog.show();
	}
	
	public void onInitPage() {
		if (choiceDialog != null && choiceDialog.isShowing()){
			choiceDialog.dismiss();
		}
	}
	
	public void postBusinessRequest(String url,String offerId,String revTimesId1,int what) {
		// The shared RequestHelper instance is reconfigured on every call before posting. Errors
		// post message 1 through BusinessRequestCallback.
		RequestHelper instance = RequestHelper.getInstance();
		instance.setSync(true);
		instance.init(this);
		instance.setListener(new BusinessRequestCallback(this));
		// Building the body also shows the loading indicator, so the indicator appears before the
		// post starts.
		instance.post(url, buildCancelRequestBody(offerId, revTimesId1), new BusinessQueryCallback(this, what));
	}
	
	
	/**
	 * Builds {"body":{"mobileNo","offerId","period"}}, used for both the tip and the cancel path.
	 * revTimesId becomes the period value.
	 */
	public String buildCancelRequestBody(String offerId, String revTimesId) {
		showRandomLoading();
		JSONObject requestJson = new JSONObject();
		JSONObject paramsJson = new JSONObject();
		try {
			requestJson.put("mobileNo", application.getSession().get("currentLoginNumber"));
			requestJson.put("offerId", offerId);
			requestJson.put("period", revTimesId);

			paramsJson.put("body", requestJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramsJson.toString();
	}
	
	public void showMessageDialog(String title,String message,String[] buttonNames,View.OnClickListener... onClicks) {
		// Any showing message dialog is dismissed first, so only one is on screen.
		if (messageDialog != null && messageDialog.isShowing()){
			messageDialog.dismiss();
		}
		messageDialog = new MessageDialog(true, this, title, message,buttonNames,onClicks);
		messageDialog.show();
	}
	
	public void onRefresh(){
		if (messageDialog != null && messageDialog.isShowing()){
			messageDialog.dismiss();
		}
	}
	
	/**加载分享数据*/
	private void loadShareData() {
		// Only pages opened with a floorItemBean request share data. The reply arrives as 16386.
		if (floorItemBean != null) {
			String body = CommonRequester.getInstance()
					.buildSimpleRequestBody(floorItemBean.getController(), "1",
							floorItemBean.getId()+"", floorItemBean.getCategory());
			CommonRequester
					.getInstance()
					.sendPlainRequest(
							getResources().getString(R.string.getShareAndMore), body,
							16386,
							this, callbackHandler);
		}
	}
}
