/*
 * Shows a phone number's data-usage bill for a chosen month, with a promotional image carousel
 * above it. onCreate posts a bill request through the shared RequestHelper, and results arrive as
 * handler messages in onMessage. The first successful reply only relabels the month radio buttons
 * and triggers a second request for the first returned month; later replies fill the fee and
 * detail sections. Each request sends {"body":{"month","mobileNo"}}, and the month tabs clear the
 * views with resetViews before asking for their month. The carousel is built when the
 * FloorLoader's message arrives.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.c.ServiceInfo2;
import com.elsavel.cm.busihall.ui.c.ServiceLabel;
import com.elsavel.cm.busihall.ui.custom.BaseListAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.FloorLoader;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量账单活动
 */
public class FlowBillActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Its checked-change listener is attached in onRefresh, which runs at the end of onCreate, so
	 * changes made before then are not reported.
	 */
	private RadioGroup monthRadioGroup;
	/**
	 * Year and month captions for the five bill tabs, set once in findViews from months[1] through
	 * months[5].
	 */
	private TextView yearTv1;
	private TextView yearTv2;
	private TextView yearTv3;
	private TextView yearTv4;
	private TextView yearTv5;
	private TextView monthTv1;
	private TextView monthTv2;
	private TextView monthTv3;
	private TextView monthTv4;
	private TextView monthTv5;

	/**
	 * Labelled from the server's returnedMonths array in reverse: element 0 goes to monthRb6 and
	 * element 5 to monthRb1.
	 */
	private RadioButton monthRb1;
	private RadioButton monthRb2;
	private RadioButton monthRb3;
	private RadioButton monthRb4;
	private RadioButton monthRb5;
	private RadioButton monthRb6;
	/**
	 * Filled by CommonUtils.getRecentMonths before findViews runs; indexes 1 to 5 are read, so it
	 * needs at least six entries. Each entry's first four characters are used as the year and the
	 * text from index 5 as the month, and hyphens are stripped before an entry is sent as a
	 * request month.
	 */
	private String[] months;

	private TextView feeTv;
	private TextView totalFeeTv;

	private TextView feeItem1Tv;
	private ListView feeList1;

	private TextView feeItem2Tv;
	private ListView feeList2;

	private TextView detailTitleTv;

	private TextView detailName1Tv;
	private TextView detailUse1Tv;
	private TextView detailCount1Tv;
	private TextView detailPercent1Tv;
	private ListView detailList1;

	private TextView detailName2Tv;
	private TextView detailCount2Tv;
	private TextView detailFee2Tv;
	private ListView detailList2;
	private LinearLayout feeLayout;
	private LinearLayout detailLayout;

	/**
	 * The five clickable month tabs; onClick maps bill_TV1..bill_TV5 to months[1]..months[5].
	 */
	private RelativeLayout billItem1;
	private RelativeLayout billItem2;
	private RelativeLayout billItem3;
	private RelativeLayout billItem4;
	private RelativeLayout billItem5;

	private TextView detailName3Tv;

	private TextView detailUse3Tv;
	private TextView detailCount3Tv;
	private TextView detailPercent3Tv;
	private ListView detailList3;
	private LinearLayout throughAllLayout;
	private TextView throughTitleTv;
	/**
	 * Scratch holders overwritten for each row built by the bind methods; every row gets a fresh
	 * object, so earlier rows are not changed.
	 */
	private ServiceLabel feeItem;
	private ServiceInfo2 detailItem;
	private BaseListAdapter<ServiceLabel> feeAdapter;
	private BaseListAdapter<ServiceInfo2> detailAdapter;
	private BaseListAdapter<ServiceInfo2> detailAdapter3;

	private RequestHelper requestHelper;
	private ElsaVelApplication app;

	public static String CLASS_NAME = FlowBillActivity.class.getName();
	/**
	 * Keyed to the class name, so it equals CLASS_NAME as long as CLASS_NAME is not reassigned
	 * before class initialisation finishes.
	 */
	public static final String ACTIVITY_KEY = CLASS_NAME;
	/**
	 * Reported through WebtrendsUtil on every onResume.
	 */
	public static String PAGE_TITLE = "流量账单";

	/**
	 * Read from the application session under "currentLoginNumber" and sent as "mobileNo" in every
	 * bill request.
	 */
	private String loginNumber;

	private TitleBar titleBar;
	private LinearLayout topPagerLayout;

	private RelativeLayout pagerContainer;
	private LinearLayout dotsLayout;

	// 轮播图楼层
	private FloorLoader floorLoader;
	/**
	 * Parallel lists rebuilt on each carousel message: index i in each list comes from the same
	 * FloorItemBean.
	 */
	private List<String> floorTitles = new ArrayList<String>();
	private List<String> floorImages = new ArrayList<String>();
	private List<String> floorLinks = new ArrayList<String>();
	private List<FloorItemBean> floorItems;
	/**
	 * One indicator per carousel title, rebuilt by buildDots and handed to RollViewPager.
	 */
	private List<View> dotViews = new ArrayList<View>();

	MessageDialog messageDialog;
	HandlerManager.CallbackHandler handler;
	com.elsavel.cm.busihall.util.HomeFloorRenderer viewUtil;
	CommonUtils appUtils;
	/**
	 * Months returned by the server, in server order; element 0 is the month requested after the
	 * first reply.
	 */
	List<String> monthList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_bill);
		checkNetwork();
		// Must run before findViews, which reads months[1..5] to build the tab captions.
		months = CommonUtils.getRecentMonths();
		requestHelper = RequestHelper.getInstance();
		// The handler is obtained before initFloorView, because the FloorLoader is given this
		// handler to post its result back.
		handler = handlerManager.getHandler(this);
		app = (ElsaVelApplication) getApplication();
		loginNumber = (String) app.getSession().get("currentLoginNumber");
		findViews();
		ScreenUtils.setHeightToScreenRatio(topPagerLayout, this);
		if (CommonUtils.isNetworkConnected(this)) {
			// The first request uses months[1] with hyphens removed; its reply is used for the
			// month labels, not shown as a bill (see firstLoad).
			requestFlowBill(months[1].replaceAll("-", ""));
		} else {
			// Reached when offline. checkNetwork has already shown its own dialog in that case, so
			// two prompts appear.
			showWarningWithListener("数据获取失败",
					new FlowBillRefreshListener(this));
		}
		
		initFloorView();
		onInitPage();
		
	}

	/**
	 * 初始化页面监听
	 */
	private void onInitPage() {
		// Only registers the month listener; no data is fetched here.
		onRefresh();
	}
	
	private void onRefresh() {
		monthRadioGroup.setOnCheckedChangeListener(new FlowBillCheckedListener(this));
	}

	// 加载轮播图楼层
	private void initFloorView() {
		// Created lazily and reused, so repeated calls only issue another load with the same floor
		// code and handler.
		if (floorLoader == null) {
			floorLoader = new FloorLoader(FlowBillActivity.this, "SF010",
					handler);
		}
		floorLoader.load(getResources().getString(R.string.getSurface));
	}

	private void checkNetwork() {
		if (!CommonUtils.isNetworkConnected(FlowBillActivity.this)) {
			// The dialog's single button is wired to FlowBillFinishListener; the check does not
			// stop onCreate from continuing.
			showDialogDeprecated("温馨提示", "网络连接异常",
					new String[] { "确定" }, new FlowBillFinishListener(this));
		}
	}

	private void findViews() {

		monthRadioGroup = (RadioGroup) findViewById(R.id.rg_layout);
		monthRb1 = (RadioButton) findViewById(R.id.rb1);
		monthRb2 = (RadioButton) findViewById(R.id.rb2);
		monthRb3 = (RadioButton) findViewById(R.id.rb3);
		monthRb4 = (RadioButton) findViewById(R.id.rb4);
		monthRb5 = (RadioButton) findViewById(R.id.rb5);
		monthRb6 = (RadioButton) findViewById(R.id.rb6);

		topPagerLayout = (LinearLayout) findViewById(R.id.top_news_viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.dots_ll);
		pagerContainer = (RelativeLayout) findViewById(R.id.rl_pager_contain);
		titleBar = (TitleBar) findViewById(R.id.flow_bill_titlebar);
		titleBar.setArrowBackButtonListener(new FlowBillBackListener(this));
		billItem1 = (RelativeLayout) this.findViewById(R.id.bill_TV1);
		billItem1.setOnClickListener(this);
		billItem2 = (RelativeLayout) this.findViewById(R.id.bill_TV2);
		billItem2.setOnClickListener(this);
		billItem3 = (RelativeLayout) this.findViewById(R.id.bill_TV3);
		billItem3.setOnClickListener(this);
		billItem4 = (RelativeLayout) this.findViewById(R.id.bill_TV4);
		billItem4.setOnClickListener(this);
		billItem5 = (RelativeLayout) this.findViewById(R.id.bill_TV5);
		billItem5.setOnClickListener(this);

		yearTv1 = (TextView) findViewById(R.id.year_flow_bill_tv1);
		// subSequence(0, 4) takes the year part of each entry; the month captions below take
		// everything from index 5 on.
		yearTv1.setText(months[1].subSequence(0, 4) + "年");
		yearTv2 = (TextView) findViewById(R.id.year_flow_bill_tv2);
		yearTv2.setText(months[2].subSequence(0, 4) + "年");
		yearTv3 = (TextView) findViewById(R.id.year_flow_bill_tv3);
		yearTv3.setText(months[3].subSequence(0, 4) + "年");
		yearTv4 = (TextView) findViewById(R.id.year_flow_bill_tv4);
		yearTv4.setText(months[4].subSequence(0, 4) + "年");
		yearTv5 = (TextView) findViewById(R.id.year_flow_bill_tv5);
		yearTv5.setText(months[5].subSequence(0, 4) + "年");

		monthTv1 = (TextView) findViewById(R.id.month_flow_bill_tv1);
		monthTv1.setText(months[1].subSequence(5, months[1].length()) + "月");
		monthTv2 = (TextView) findViewById(R.id.month_flow_bill_tv2);
		monthTv2.setText(months[2].subSequence(5, months[2].length()) + "月");
		monthTv3 = (TextView) findViewById(R.id.month_flow_bill_tv3);
		monthTv3.setText(months[3].subSequence(5, months[3].length()) + "月");
		monthTv4 = (TextView) findViewById(R.id.month_flow_bill_tv4);
		monthTv4.setText(months[4].subSequence(5, months[4].length()) + "月");
		monthTv5 = (TextView) findViewById(R.id.month_flow_bill_tv5);
		monthTv5.setText(months[5].subSequence(5, months[5].length()) + "月");

		feeTv = (TextView) findViewById(R.id.flow_bill_fee_tv);
		totalFeeTv = (TextView) findViewById(R.id.flow_bill_fee_total_fee_tv);
		feeItem1Tv = (TextView) findViewById(R.id.flow_bill_fee_item1_tv);
		feeItem2Tv = (TextView) findViewById(R.id.flow_bill_fee_item2_tv);
		feeList1 = (ListView) findViewById(R.id.flow_bill_list1);
		feeList2 = (ListView) findViewById(R.id.flow_bill_list2);

		detailTitleTv = (TextView) findViewById(R.id.flow_bill_detail_title);

		detailName1Tv = (TextView) findViewById(R.id.flow_bill_detail_name1);
		detailUse1Tv = (TextView) findViewById(R.id.flow_bill_detail_use1);
		detailCount1Tv = (TextView) findViewById(R.id.flow_bill_detail_count1);
		detailPercent1Tv = (TextView) findViewById(R.id.flow_bill_detail_percent1);
		detailList1 = (ListView) findViewById(R.id.flow_bill_detail_list_1);
		detailList2 = (ListView) findViewById(R.id.flow_bill_detail_list_2);
		feeLayout = (LinearLayout) findViewById(R.id.flow_bill_fee_ll);
		detailLayout = (LinearLayout) findViewById(R.id.flow_bill_detail_ll);

		detailName2Tv = (TextView) findViewById(R.id.flow_bill_detail_name2);
		detailCount2Tv = (TextView) findViewById(R.id.flow_bill_detail_count2);
		detailFee2Tv = (TextView) findViewById(R.id.flow_bill_detail_fee2);

		detailName3Tv = (TextView) findViewById(R.id.flow_bill_detail_name3);
		detailUse3Tv = (TextView) findViewById(R.id.flow_bill_detail_use3);
		detailCount3Tv = (TextView) findViewById(R.id.flow_bill_detail_count3);
		detailPercent3Tv = (TextView) findViewById(R.id.flow_bill_detail_percent3);
		detailList3 = (ListView) findViewById(R.id.flow_bill_detail_list_3);
		throughAllLayout = (LinearLayout) findViewById(R.id.flow_bill_rl_though_all);
		throughTitleTv = (TextView) findViewById(R.id.flow_bill_detail_title_through_connection);

	}

	private List<Double> feeValues1 = new ArrayList<Double>();
	private List<Double> feeValues2 = new ArrayList<Double>();
	private List<String> feeNames = new ArrayList<String>();

	@Override
	public void onClick(View view) {
		// Views are cleared before the new request, so the previous month's data never stays on
		// screen while the next one loads.
		resetViews();
		switch (view.getId()) {
		case R.id.bill_TV1:
			selectMonth1();
			break;
		case R.id.bill_TV2:
			selectMonth2();
			break;
		case R.id.bill_TV3:
			selectMonth3();
			break;
		case R.id.bill_TV4:
			selectMonth4();
			break;
		case R.id.bill_TV5:
			selectMonth5();
			break;

		}

	}

	/**
	 * True until the first successful reply is handled; that reply is used only for month labels
	 * and the follow-up request.
	 */
	private boolean firstLoad = true;
	/**
	 * The latest parsed reply, read by every message case below; the cases tolerate null except
	 * the non-first success path.
	 */
	JSONObject response;
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		// Error path: prefers the server's status.msg when present, otherwise uses the default
		// text, then reports it with code "-99".
		case 2:
			dismissLoading();
			String errorMsg = "获取数据失败";
			if (response != null) {
				JSONObject status = response.optJSONObject("status");
				if (status != null
						&& !TextUtils.isEmpty(status.optString("msg"))) {
					errorMsg = status.optString("msg");
				}
			}
			WebtrendsUtil.trackBizTrans("IQ_LLCX", "-99", errorMsg);
			break;
		// Shows a network error toast with no retry.
		case 1280:
			dismissLoading();
			MessageUtil.showToast(this, "网络发生异常", 2);
			break;

		case 8193:
			// Two-button prompt whose text comes from msg.obj: the first button dismisses it, the
			// second goes through FlowBillLoginListener.
			messageDialog = new MessageDialog(
					this, 
					"温馨提示", 
					(String) msg.obj, 
					new String[] { "取消" , "确定"}, 
					new View.OnClickListener[] {
							new FlowBillDismissListener(this), 
							new FlowBillLoginListener(this),
					});
			messageDialog.show();
			break;
		case 1:
			// Month labels are refreshed on every successful reply, not only the first.
			if (response != null && response.optJSONObject("data") != null) {
				showMonthLabels(response.optJSONObject("data").optJSONArray("returnedMonths"));
			}
			if (firstLoad) {
				firstLoad = false;
				// If returnedMonths was empty or missing, no second request is sent and the bill
				// section stays empty.
				if (monthList != null && monthList.size() > 0) {
					requestFlowBill(monthList.get(0).replaceAll("-", ""));
				}
			} else {
				// Success fills the fee block from data.flowBill_fee and the detail block from
				// data.flowBillDetail, then reports "99".
				if (response.optBoolean("success")) {
					showFeeSummary(response.optJSONObject("data").optJSONObject("flowBill_fee"));
					showDetailSummary(response.optJSONObject("data").optJSONObject("flowBillDetail"));
					WebtrendsUtil.trackBizTrans("IQ_LLCX", "99", "");
				} else {
					// On failure the server's status.msg is shown when present, the views are
					// cleared, and the same text (or the default) is reported with "-99".
					String errMsg = response.optJSONObject("status") != null ? response.optJSONObject("status").optString("msg") : "";
					if (!TextUtils.isEmpty(errMsg)) {
						MessageUtil.showToast(this, errMsg, Toast.LENGTH_SHORT);
					} else {
						MessageUtil.showToast(this, "数据获取失败", Toast.LENGTH_SHORT);
					}
					resetViews();
					WebtrendsUtil.trackBizTrans("IQ_LLCX", "-99", TextUtils.isEmpty(errMsg) ? "数据获取失败" : errMsg);
				}
			}
			break;
		case 1638:
			// Shown first and hidden again below if no floor of type "M_2_5" has items.
			pagerContainer.setVisibility(View.VISIBLE);
			floorTitles.clear();
			floorImages.clear();
			floorLinks.clear();
			// Each matching floor overwrites floorItems, so when several have type "M_2_5" the
			// last one wins.
			for (FloorBean bean : FloorLoader.floors.getFloors()) {
				if ("M_2_5".equals(bean.getType()))
					floorItems = bean.getItems();
			}
			if (floorItems == null || floorItems.size() == 0) { // 如果无匹配楼层则隐藏对应的view
				pagerContainer.setVisibility(View.GONE);
			} else {
				for (FloorItemBean item : floorItems) {
					floorTitles.add(item.getTitle());
					floorImages.add(item.getIcon());
					floorLinks.add(item.getWebUrl());
				}
				// Dots are built before the pager because the pager is constructed with dotViews.
				buildDots(dotsLayout);
				// After being added to topPagerLayout, the pager starts at dot count × 100, e.g. 4
				// dots gives 400, a multiple of the dot count.
				final RollViewPager rollViewPager = new RollViewPager(
						FlowBillActivity.this, dotViews,
						new FlowBillRollListener(this));
				rollViewPager.setImageUrls(floorImages);
				rollViewPager.setImageLinks(floorTitles);
				rollViewPager.setImageTitles(floorLinks);
				rollViewPager.setFloorItems(floorItems);

				// 刷新pager
				rollViewPager.refreshPages();

				// 添加pager到容器中
				topPagerLayout.removeAllViews();
				topPagerLayout.addView(rollViewPager);
				// 设置初始位置为较大值，使其可以向左滑动
				rollViewPager.setCurrentItem(dotViews.size() * 100);
			}
			break;
			
		}
	};

	/** 加载圆点视图 */
	private void buildDots(LinearLayout dotsLayout) {
		// Clears old dots and views so repeated carousel messages do not stack indicators.
		dotsLayout.removeAllViews();
		dotViews.clear();
		for (int i = 0; i < floorTitles.size(); i++) {
			ImageView dot = new ImageView(this);
			// Only the first dot starts as selected, matching the pager's starting item.
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.banner_select);
			} else {
				dot.setBackgroundResource(R.drawable.banner_default);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The 7 dp gap is on the right side only, so the last dot also carries a trailing gap.
			layoutParams.setMargins(0, 0, ScreenUtils.dpToPx(this, 7.0F), 0);
			dotsLayout.addView(dot, layoutParams);
			dotViews.add(dot);
		}
	}

	/**
	 * Rebuilds monthList from the array and relabels up to six radio buttons. Extra entries beyond
	 * six are still added to monthList but label nothing. Each label is the text from index 5
	 * onward plus "月". A null or empty array leaves monthList empty and the labels unchanged.
	 */
	private void showMonthLabels(JSONArray array) {
		monthList.clear();
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				String month = array.optString(i);
				monthList.add(month);
				switch (i) {
				case 0:
					monthRb6.setText(month.substring(5, month.length()) + "月");
					break;
				case 1:
					monthRb5.setText(month.substring(5, month.length()) + "月");
					break;
				case 2:
					monthRb4.setText(month.substring(5, month.length()) + "月");
					break;
				case 3:
					monthRb3.setText(month.substring(5, month.length()) + "月");
					break;
				case 4:
					monthRb2.setText(month.substring(5, month.length()) + "月");
					break;
				case 5:
					monthRb1.setText(month.substring(5, month.length()) + "月");
					break;
				default:
					break;
				}
			}
		} else {
			// An empty or missing array still clears monthList first, so the follow-up request in
			// onMessage is skipped.
			return;
		}
	}

	/**
	 * Returns every bill view to its empty state. The list views are rebound to a single
	 * placeholder row by passing null to each bind method. The fee, detail and through-connection
	 * blocks are hidden.
	 */
	final void resetViews() {
		feeTv.setText("");
		totalFeeTv.setText("");
		feeItem1Tv.setText("");
		// Passing null makes bindFeeItemList show one "暂无费用" row instead of leaving old rows.
		bindFeeItemList(feeList1, null);
		feeItem2Tv.setVisibility(View.INVISIBLE);
		feeList2.setVisibility(View.INVISIBLE);
		// GONE overrides the INVISIBLE set just above, so the second fee group takes no space.
		feeItem2Tv.setVisibility(View.GONE);
		feeList2.setVisibility(View.GONE);
		feeLayout.setVisibility(View.GONE);

		throughAllLayout.setVisibility(View.GONE);
		detailLayout.setVisibility(View.GONE);

		detailName3Tv.setText("");
		detailUse3Tv.setText("");
		detailCount3Tv.setText("");
		detailPercent3Tv.setText("");
		throughTitleTv.setText("");
		bindPercentList(detailList3, null);

		detailName2Tv.setText("");
		detailCount2Tv.setText("");
		detailFee2Tv.setText("");
		bindFeeDetailList(detailList2, null);

		detailName1Tv.setText("");
		detailUse1Tv.setText("");
		detailCount1Tv.setText("");
		detailPercent1Tv.setText("");
		bindUsageList(detailList1, null);

	}

	/**
	 * 取得流量账单
	 * 
	 * @param month
	 */
	public void requestFlowBill(String month) {
		// The singleton helper is reconfigured on every call: sync mode, context and listener are
		// set before post, so each request uses this activity's callbacks.
		requestHelper.setSync(true);
		requestHelper.init(FlowBillActivity.this);
		requestHelper.setListener(new FlowBillCallbackListener(this));
		requestHelper.post(getResources().getString(R.string.getFlowBill),
				buildRequestBody(month), new FlowBillResultCallback(this));
	}

	private String buildRequestBody(String month) {
		// The loading indicator starts while the body is built. Error replies dismiss it in
		// onMessage cases 2 and 1280.
		showRandomLoading();
		JSONObject object = new JSONObject();
		JSONObject root = new JSONObject();
		try {
			object.put("month", month);
			object.put("mobileNo", loginNumber);
			// The server expects the fields nested under "body". If put fails, the exception is
			// printed and the partly built JSON is still returned.
			root.put("body", object);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return root.toString();
	}

	/**
	 * 显示流量账单明细
	 * 
	 * @param jObject
	 */
	private void showDetailSummary(JSONObject jObject) {

		// The block is shown only when an "items" array exists. items[0] fills the usage block
		// with name/use/count/percent. items[1] fills the fee-detail block with name/count/fee. A
		// separate "items1" object fills the through-connection block.
		detailTitleTv.setText(jObject.optString("itemName"));
		if (jObject.optJSONArray("items") != null) {
			detailLayout.setVisibility(View.VISIBLE);
			// optJSONObject returns null for a missing index, so an items array with one entry
			// simply skips the second block.
			JSONObject detailObject = jObject.optJSONArray("items").optJSONObject(0);
			if (detailObject != null) {
				detailName1Tv.setText(formatItemName(detailObject.optJSONObject("itemName").optString("item_name")));
				detailUse1Tv.setText(formatItemName(detailObject.optJSONObject("itemName").optString("item_use")));
				detailCount1Tv.setText(formatItemName(detailObject.optJSONObject("itemName").optString("item_count")));
				detailPercent1Tv.setText(formatItemName(detailObject.optJSONObject("itemName").optString("item_percent")));
				// 绑定使用量明细列表
				bindUsageList(detailList1, detailObject.optJSONArray("items"));
			}
			

			detailObject = jObject.optJSONArray("items").optJSONObject(1);
			if (detailObject != null) {
				detailName2Tv.setText(formatItemName(detailObject.optJSONObject("itemName").optString("item_name")));
				detailCount2Tv.setText(formatItemName(detailObject.optJSONObject("itemName").optString("item_count")));
				detailFee2Tv.setText(formatItemName(detailObject.optJSONObject("itemName").optString("item_fee")));
				bindFeeDetailList(detailList2, detailObject.optJSONArray("items"));
			}
			
			
			// 显示流量贯通
			detailObject = jObject.optJSONObject("items1");
			// detailObject now holds "items1". The visibility test below reuses it, so the
			// through-connection layout is shown only when items1 has a non-empty items array.
			if (detailObject != null) {
				detailName3Tv.setText(formatItemName(detailObject.optJSONObject("itemName").optString("item_name")));
				detailUse3Tv.setText(formatItemName(detailObject.optJSONObject("itemName").optString("item_use")));
				detailCount3Tv.setText(formatItemName(detailObject.optJSONObject("itemName").optString("item_count")));
				detailPercent3Tv.setText(formatItemName(detailObject.optJSONObject("itemName").optString("item_percent")));
				throughTitleTv.setText(formatItemName(detailObject.optJSONObject("itemName").optString("name")));
				bindPercentList(detailList3, detailObject.optJSONArray("items"));
				
			}
			if (detailObject == null
					|| detailObject.optJSONArray("items") == null
					|| detailObject.optJSONArray("items").length() == 0) {
				throughAllLayout.setVisibility(View.GONE);
			} else {
				throughAllLayout.setVisibility(View.VISIBLE);
			}

		} else {
			detailLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示流量费用明细
	 * 
	 * @param view
	 * @param jArray
	 */
	private void bindFeeDetailList(ListView view,
			JSONArray jArray) {
		// Maps item_name, item_count and item_fee onto ServiceInfo2's title, subtitle and
		// detailUrl fields, which FlowBillDetailItem2Adapter reads as row text.
		List<ServiceInfo2> feeList = new ArrayList<ServiceInfo2>();
		feeList.clear();
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0; i < jArray.length(); i++) {
				detailItem = new ServiceInfo2();
				detailItem.title = jArray.optJSONObject(i).optString("item_name");
				detailItem.subtitle = jArray.optJSONObject(i).optString("item_count");
				detailItem.detailUrl = jArray.optJSONObject(i).optString("item_fee");
				feeList.add(detailItem);
			}
		} else {
			// Null or empty input yields exactly one placeholder row, so the list never renders
			// blank.
			detailItem = new ServiceInfo2();
			detailItem.title = "暂无费用";
			detailItem.subtitle = "无";
			detailItem.detailUrl = "无";
			feeList.add(detailItem);
		}

		detailAdapter = new FlowBillDetailItem2Adapter(
				FlowBillActivity.this, FlowBillActivity.this, feeList,
				R.layout.flow_bill_detail_list_item2);
		view.setAdapter(detailAdapter);
		// Runs after setAdapter so the new rows are the ones measured.
		CommonUtils.measureListHeight(view);
	}

	/**
	 * 绑定使用量清单
	 * 
	 * @param view
	 * @param jArray
	 */
	private void bindUsageList(ListView view,
			JSONArray jArray) {
		// Maps item_name→title, item_count→iconUrl, item_percent→price and item_use→subtitle for
		// FlowBillDetailItemAdapter; the field names are reused as text slots.
		List<ServiceInfo2> feeList = new ArrayList<ServiceInfo2>();
		feeList.clear();
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0; i < jArray.length(); i++) {
				detailItem = new ServiceInfo2();
				detailItem.title = jArray.optJSONObject(i).optString("item_name");
				detailItem.iconUrl = jArray.optJSONObject(i).optString("item_count");
				detailItem.price = jArray.optJSONObject(i).optString("item_percent");
				detailItem.subtitle = jArray.optJSONObject(i).optString("item_use");
				feeList.add(detailItem);
			}
		} else {
			detailItem = new ServiceInfo2();
			detailItem.title = "暂无费用";
			detailItem.iconUrl = "无";
			detailItem.price = "无";
			detailItem.subtitle = "无";
			feeList.add(detailItem);
		}

		detailAdapter = new FlowBillDetailItemAdapter(
				FlowBillActivity.this, FlowBillActivity.this, feeList,
				R.layout.flow_bill_detail_list_item);
		view.setAdapter(detailAdapter);
		CommonUtils.measureListHeight(view);
	}
	
	
	/**
	 * 绑定流量贯通清单
	 * @param view
	 * @param jArray
	 */
	private void bindPercentList(ListView view,
			JSONArray jArray) {
		// Same field mapping as bindUsageList, but rendered with FlowBillDetailAdapter and kept in
		// detailAdapter3, so the usage list's adapter field is not overwritten.
		List<ServiceInfo2> feeList = new ArrayList<ServiceInfo2>();
		feeList.clear();
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0; i < jArray.length(); i++) {
				detailItem = new ServiceInfo2();
				detailItem.title = jArray.optJSONObject(i).optString("item_name");
				detailItem.iconUrl = jArray.optJSONObject(i).optString("item_count");
				detailItem.price = jArray.optJSONObject(i).optString("item_percent");
				detailItem.subtitle = jArray.optJSONObject(i).optString("item_use");
				feeList.add(detailItem);
			}
		} else {
			detailItem = new ServiceInfo2();
			detailItem.title = "暂无费用";
			detailItem.iconUrl = "无";
			detailItem.price = "无";
			detailItem.subtitle = "无";
			feeList.add(detailItem);
		}

		detailAdapter3 = new FlowBillDetailAdapter(
				FlowBillActivity.this, FlowBillActivity.this, feeList,
				R.layout.flow_bill_detail_list_item);
		view.setAdapter(detailAdapter3);
		CommonUtils.measureListHeight(view);
	}

	/**
	 * 显示流量费用
	 * 
	 * @param jObject
	 */
	private void showFeeSummary(JSONObject jObject) {

		// Fills the title, then the total fee, then up to two fee groups from "items". The second
		// group's views are shown only when items[1] exists.
		feeTv.setText(jObject.optString("itemName"));
		
		if (jObject.optString("totalFee") != null &&jObject.optString("totalFee").length() > 0) {
			// Drops the last character of totalFee, e.g. "12.50X" becomes "12.50". A one-character
			// value becomes empty; an empty value leaves the old text.
			totalFeeTv.setText(jObject.optString("totalFee").substring(0,jObject.optString("totalFee").length() - 1));
		}
		
		if (jObject.optJSONArray("items") != null && jObject.optJSONArray("items").length() > 0) {
			feeLayout.setVisibility(View.VISIBLE);
			// The first group uses bindFeeItemList and its nested "items" array for the rows.
			JSONObject subObject = jObject.optJSONArray("items").optJSONObject(0);
			feeItem1Tv.setText(subObject.optString("item_name"));
			bindFeeItemList(feeList1, subObject.optJSONArray("items"));

			subObject = jObject.optJSONArray("items").optJSONObject(1);
			if (subObject != null) {
				feeItem2Tv.setVisibility(View.VISIBLE);
				feeList2.setVisibility(View.VISIBLE);
				feeItem2Tv.setText(subObject.optString("item_name"));
				// The second group uses the divided-row adapter; row content is built the same way
				// as in the first group.
				bindFeeItemList2(feeList2, subObject.optJSONArray("items"));
			} else {
				feeItem2Tv.setVisibility(View.GONE);
				feeList2.setVisibility(View.GONE);
			}

		} else {
			feeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps item_name to value and item_fee to key for each row. Null or empty input gives one
	 * "暂无费用"/"无" row.
	 */
	private void bindFeeItemList(ListView view, JSONArray jArray) {
		List<ServiceLabel> feeList = new ArrayList<ServiceLabel>();
		feeList.clear();
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0; i < jArray.length(); i++) {
				feeItem = new ServiceLabel();
				feeItem.value = jArray.optJSONObject(i).optString("item_name");
				feeItem.key = jArray.optJSONObject(i).optString("item_fee");
				feeList.add(feeItem);
			}

		} else {
			feeItem = new ServiceLabel();
			feeItem.value = "暂无费用";
			feeItem.key = "无";
			feeList.add(feeItem);

		}
		feeAdapter = new FlowBillListAdapter(
				FlowBillActivity.this, FlowBillActivity.this, feeList,
				R.layout.flow_bill_fee_list_item);
		view.setAdapter(feeAdapter);
		CommonUtils.measureListHeight(view);
	}

	private void bindFeeItemList2(ListView view,
			JSONArray jArray) {
		List<ServiceLabel> feeList = new ArrayList<ServiceLabel>();
		feeList.clear();
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0; i < jArray.length(); i++) {
				feeItem = new ServiceLabel();
				feeItem.value = jArray.optJSONObject(i).optString("item_name");
				feeItem.key = jArray.optJSONObject(i).optString("item_fee");
				feeList.add(feeItem);
			}
		} else {
			feeItem = new ServiceLabel();
			feeItem.value = "暂无费用";
			feeItem.key = "无";
			feeList.add(feeItem);
		}
		// Differs from bindFeeItemList only in using FlowBillDividedListAdapter.
		feeAdapter = new FlowBillDividedListAdapter(
				FlowBillActivity.this, FlowBillActivity.this, feeList,
				R.layout.flow_bill_fee_list_item);
		view.setAdapter(feeAdapter);
		CommonUtils.measureListHeight(view);
	}

	/**
	 * 选中第1个月份并查询流量账单
	 */
	private void selectMonth1() {

		// Only the clicked tab gets the selected background and black month text; the other four
		// are reset to unselected and gray.
		billItem1.setBackgroundResource(R.drawable.bill_xuanzhong);
		billItem2.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem3.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem4.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem5.setBackgroundResource(R.drawable.bill_weixuanzhong);

		monthTv1.setTextColor(getResources().getColor(R.color.black));
		monthTv2.setTextColor(getResources().getColor(R.color.gray));
		monthTv3.setTextColor(getResources().getColor(R.color.gray));
		monthTv4.setTextColor(getResources().getColor(R.color.gray));
		monthTv5.setTextColor(getResources().getColor(R.color.gray));
		// Each selectMonthN method requests months[N]; the tab order and the months array order
		// must stay aligned.
		requestFlowBill(months[1].replaceAll("-", ""));
	}

	/**
	 * 选中第2个月份并查询流量账单
	 */
	private void selectMonth2() {
		billItem1.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem2.setBackgroundResource(R.drawable.bill_xuanzhong);
		billItem3.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem4.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem5.setBackgroundResource(R.drawable.bill_weixuanzhong);

		monthTv1.setTextColor(getResources().getColor(R.color.gray));
		monthTv2.setTextColor(getResources().getColor(R.color.black));
		monthTv3.setTextColor(getResources().getColor(R.color.gray));
		monthTv4.setTextColor(getResources().getColor(R.color.gray));
		monthTv5.setTextColor(getResources().getColor(R.color.gray));
		requestFlowBill(months[2].replaceAll("-", ""));

	}

	/**
	 * 选中第3个月份并查询流量账单
	 */
	private void selectMonth3() {
		billItem1.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem2.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem3.setBackgroundResource(R.drawable.bill_xuanzhong);
		billItem4.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem5.setBackgroundResource(R.drawable.bill_weixuanzhong);

		monthTv1.setTextColor(getResources().getColor(R.color.gray));
		monthTv2.setTextColor(getResources().getColor(R.color.gray));
		monthTv3.setTextColor(getResources().getColor(R.color.black));
		monthTv4.setTextColor(getResources().getColor(R.color.gray));
		monthTv5.setTextColor(getResources().getColor(R.color.gray));
		requestFlowBill(months[3].replaceAll("-", ""));
	}

	/**
	 * 选中第4个月份并查询流量账单
	 */
	private void selectMonth4() {
		billItem1.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem2.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem3.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem4.setBackgroundResource(R.drawable.bill_xuanzhong);
		billItem5.setBackgroundResource(R.drawable.bill_weixuanzhong);

		monthTv1.setTextColor(getResources().getColor(R.color.gray));
		monthTv2.setTextColor(getResources().getColor(R.color.gray));
		monthTv3.setTextColor(getResources().getColor(R.color.gray));
		monthTv4.setTextColor(getResources().getColor(R.color.black));
		monthTv5.setTextColor(getResources().getColor(R.color.gray));
		requestFlowBill(months[4].replaceAll("-", ""));

	}

	/**
	 * 选中第5个月份并查询流量账单
	 */
	private void selectMonth5() {
		billItem1.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem2.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem3.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem4.setBackgroundResource(R.drawable.bill_weixuanzhong);
		billItem5.setBackgroundResource(R.drawable.bill_xuanzhong);

		monthTv1.setTextColor(getResources().getColor(R.color.gray));
		monthTv2.setTextColor(getResources().getColor(R.color.gray));
		monthTv3.setTextColor(getResources().getColor(R.color.gray));
		monthTv4.setTextColor(getResources().getColor(R.color.gray));
		monthTv5.setTextColor(getResources().getColor(R.color.black));
		requestFlowBill(months[5].replaceAll("-", ""));

	}

	// 在括号前换行；解析失败时返回原文
	private String formatItemName(String name){
		// Puts a line break before the first bracket. Full-width brackets are first turned into
		// ASCII, e.g. "国内流量（省内）" becomes "国内流量\n(省内)".
		try {
			if (TextUtils.isEmpty(name))
				return "";
			if (name.contains("(") == false && name.contains("（") == false) {
				return name;
			}
			String replaced = name.replaceAll("（", "(");
			replaced = replaced.replace("）", ")");
			if (replaced.contains("(")) {
				// A name ending in "(" splits into one element, so nameArr[1] throws; the catch
				// then returns the original text.
				String[] nameArr = replaced.split("\\(");
				String nameStart = nameArr[0];	//名字开头
				String nameEnd = nameArr[1];	//名字结尾
				name = nameStart + "\n(" + nameEnd;
				return name.trim();
			}
		} catch (Exception e) {
			
		}
		// Reached for names that were returned unchanged or that failed above.
		return name;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the screen, not only on creation.
		WebtrendsUtil.trackPageTitle(PAGE_TITLE);
	}
}
