/*
 * Shows one month's fee bill for the phone number passed in the launching intent, as a pie chart,
 * a short colour legend and an item list. onCreate reads the number and bill date, initViews sends
 * the bill query, and each reply arrives in onMessage. A successful BillDetails reply fills the
 * list through updateBillList and buildItemLabels. A non-zero status draws only the pie and legend
 * from the returned bills. Message 10004 carries another number and re-queries the same month for
 * it, keeping month navigation hidden.
 */
package com.elsavel.cm.busihall.ui.service;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.java4less.rchart.FillStyle;
import com.java4less.rchart.gc.GraphicsProvider;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.FeeBillAdapter;
import com.elsavel.cm.busihall.ui.bean.ChartData;
import com.elsavel.cm.busihall.ui.bean.service.BillDetails;
import com.elsavel.cm.busihall.ui.custom.InnerListView;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.PieChartBuilder;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MessageCallback so the handler that onInitPage obtains with this activity can deliver
 * query results and list events to onMessage.
 */
public class ServiceFeeBillForAffiliatedNum extends BaseActivity implements
		MessageCallback {

	/**
	 * Copied from billDate only when a BillDetails reply succeeds, and read by showBillItems to
	 * build the title, so it is null until then.
	 */
	private String currentMonth;// 目前查询到的月份
	private InnerListView billListView;
	private TitleBar titleBar;
	private TextView titleText;

	public static final String className = ServiceFeeBillForAffiliatedNum.class
			.getName();
	HandlerManager.CallbackHandler uiHandler;
	private TextView detailButton;
	private String billDate;
	private TextView totalFeeText;
	private TextView floorItemText;
	private TextView leftMonthText;// 上月信息
	private TextView rightMonthText;// 下月信息
	/**
	 * Rebuilt by buildItemLabels on every successful reply and handed by reference to the list
	 * adapter as its display list.
	 */
	private List<String> displayItems = new ArrayList<String>(); // 显示在界面上的 item
	/**
	 * Holds the display entries plus second-level charges and tagged numbers, so it is always at
	 * least as long as displayItems.
	 */
	private List<String> selectableItems = new ArrayList<String>();// 所有显示项目，包括副号
	String[] monthList;// 最近月份列表
	private String[] navigationItems;
	private LinearLayout pieChartContainer;// 饼图容器
	private LinearLayout billContainer;
	private LinearLayout topLineRoot; // 顶部 title 的线
	private ChartData pieChart;
	/**
	 * Index into monthList: the left label shows monthList[monthIndex + 1] and the right label
	 * shows monthList[monthIndex - 1].
	 */
	int monthIndex = 0;
	/**
	 * Cap on legend rows under the pie; the pie itself still shows every item with a positive
	 * ratio.
	 */
	private final int maxVisibleItems = 3;
	/**
	 * Holds the same seven colours as colors, in the same order, as raw RGB triples for the
	 * chart's FillStyle, while colors holds Android colour ints for the legend dots, so the i-th
	 * positive item gets the same colour in both.
	 */
	private List<int[]> colorTable = new ArrayList<int[]>();
	private int[] colors = {// 计费项饼图的颜色
	Color.rgb(229, 65, 65), Color.rgb(229, 185, 65), Color.rgb(155, 211, 66),
			Color.rgb(111, 65, 229), Color.rgb(00, 173, 239),
			Color.rgb(255, 218, 00), Color.rgb(171, 76, 211) };

	ScrollView scrollView;
	String phoneNum = "";// 请求参数使用
	int pageMode = 0; // 为 1 时隐藏 billContainer
	MessageDialog warningDialog;
	/**
	 * Starts true and is set true again for message 10004; while true, case 0 hides both month
	 * labels after the index logic has run.
	 */
	private boolean disableMonthNav = true;
	/**
	 * Passed as the result callback to every bill post made by queryBill.
	 */
	private ResultCallback billCallback = new AffiliatedNumBillHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_fee_bill_layout);
		// Filled in onCreate, so every draw after this reads a seven-entry table.
		colorTable.add(new int[] { 229, 65, 65 });
		colorTable.add(new int[] { 229, 185, 65 });
		colorTable.add(new int[] { 155, 211, 66 });
		colorTable.add(new int[] { 111, 65, 229 });
		colorTable.add(new int[] { 00, 173, 239 });
		colorTable.add(new int[] { 255, 218, 00 });
		colorTable.add(new int[] { 171, 76, 211 });

		Bundle bundle = getIntent().getExtras();
		// The incoming number is also stored as affiliatedNum, which makes showBillItems add the
		// number to the title; without this extra both stay at their defaults.
		if (bundle.containsKey("phoneNum")) {
			phoneNum = bundle.getString("phoneNum");
			affiliatedNum = phoneNum;
			bundle.remove("phoneNum");
		}
		if (bundle.containsKey("dateSign")) {
			billDate = bundle.getString("dateSign");
			bundle.remove("dateSign");

		}
		// Order matters: initViews reads navigationItems set by onInitPage, and onRefresh uses
		// titleBar, which is only assigned inside initViews.
		onInitPage();
		initViews();
		onRefresh();
	}

	private void onInitPage() {
		handlerManager = HandlerManager.getInstance();
		uiHandler = handlerManager.getHandler(this);
		// Filled only when still null, so a later call keeps the month list already loaded.
		if(navigationItems == null){
			navigationItems = CommonUtils.getRecentMonths();
		}
		
	}

	private void onRefresh() {
		titleBar.setRightButText("");
		titleBar.setArrowBackButtonListener(new AffiliatedNumReloadListener(this));
	}

	/*************** below code is for bill item *********/
	/** This Method is used for build bill information */
	private List<String> buildItemLabels(BillDetails billItem) {
		// Returns a separate list with the same content as selectableItems, so the next call's
		// clear() does not empty the titles already given to the adapter.
		List<String> chargeIterms = new ArrayList<String>(); // 需要展开的计费项
		displayItems.clear();
		selectableItems.clear();

		// The bill's title field is shown as the total amount, wrapped in the currency sign and
		// unit.
		totalFeeText.setText("¥" + billItem.title + "元");

		/* display items */
		for (int i = 0; i < billItem.items.size(); i++) {
			// Example: an item named A with amount 10 and two details x (3) and y (7) adds "A&10"
			// to both lists, then "x@3" and "y@7" to selectableItems only; an item without an
			// amount is added by name alone.
			if (!TextUtils.isEmpty(billItem.items.get(i).totalAmount)) {
				displayItems.add(billItem.items.get(i).itemName + "&"
						+ billItem.items.get(i).totalAmount);
				selectableItems.add(billItem.items.get(i).itemName + "&"
						+ billItem.items.get(i).totalAmount);
			} else {
				displayItems.add(billItem.items.get(i).itemName);
				selectableItems.add(billItem.items.get(i).itemName);
			}
			/* selectableItems : 存放的是所有的计费项，包括二级计费项 */
			for (int j = 0; j < billItem.items.get(i).details.size(); j++) {
				// 二级计费项
				selectableItems.add(billItem.items.get(i).details.get(j).item + "@"
						+ billItem.items.get(i).details.get(j).fee);
			}
		}

		/* then display Sub CallAccounting item */
		if (billItem.tags != null && billItem.tags.size() != 0) {// 如果含有 副卡
			// The entry for tagged numbers goes into both lists, but each tag's "name@查看" goes
			// only into selectableItems, separated from the displayed rows.
			displayItems.add("查看副号账单");
			selectableItems.add("查看副号账单");
			for (int j = 0; j < billItem.tags.size(); j++) {
				selectableItems.add(billItem.tags.get(j).name + "@查看");// 将副号与标记合并在一个字段里
			}
		}
		chargeIterms.addAll(selectableItems);
		return chargeIterms;
	}

	private void initViews() {
		// Set to 1 so the first successful reply hides billContainer in onMessage.
		pageMode = 1 ;//直接进去 ，这个地方需要请求。
		queryBill(billDate, phoneNum);
		
		floorItemText = (TextView) findViewById(R.id.tv_customer);
		floorItemText.setVisibility(View.GONE);
		totalFeeText = (TextView) findViewById(R.id.service_fee_bill_top_text);
		detailButton = (TextView) findViewById(R.id.service_fee_bill_xiangdan);
		billContainer = (LinearLayout) findViewById(R.id.service_fee_bill_ll);
		detailButton.setOnClickListener(new AffiliatedNumChargeDetailListener(this));
		leftMonthText = (TextView) findViewById(R.id.service_fee_bill_top_left);
		// Requires at least two recent months, each at least five characters long, since the label
		// is the text from index 5 on plus "月".
		leftMonthText.setText(navigationItems[1].substring(5)+"月");
		leftMonthText.setOnClickListener(new AffiliatedNumNextMonthListener(this));
		rightMonthText = (TextView) findViewById(R.id.service_fee_bill_top_right);
		rightMonthText.setOnClickListener(new AffiliatedNumPrevMonthListener(this));
		/*** fetch bill items **/
		titleBar = (TitleBar) findViewById(R.id.service_fee_bill_layout_titlebar);
		billListView = (InnerListView) findViewById(R.id.service_fee_bill_list);
		pieChartContainer = (LinearLayout) findViewById(R.id.service_fee_bill_top_view_pie);
		scrollView = (ScrollView) findViewById(R.id.bill_title_bar_scrollview);
		titleText = (TextView) findViewById(R.id.service_fee_tag_title);
		topLineRoot = (LinearLayout) findViewById(R.id.fee_bill_top_line_root);
		// Runs last because it writes to floorItemText, found earlier in this method.
		initFloorItems();
	}

	private void initFloorItems() {
		// Reads the response cached statically on ServiceFeeBill; with no cache, or no data
		// object, the label keeps the GONE state set in initViews.
		if (ServiceFeeBill.cache != null) {
			JSONObject response;
			try {
				response = ServiceFeeBill.cache.optJSONObject("data");
				if (response != null) {
					List<FloorItemBean> mfloorItems = new ArrayList<FloorItemBean>();
					// getJSONArray throws when btInfo is absent, which the catch below turns into
					// message 20010.
					JSONArray mList = response.getJSONArray("btInfo");
					if (mList != null && mList.length() > 0) {
						for (int i = 0; i < mList.length(); i++) {
							JSONObject object = mList.getJSONObject(i);
							if (object != null) {
								FloorItemBean mfloorItem = new FloorItemBean();
								mfloorItem.setTitle(object.optString("title"));
								mfloorItem.setCategory(object
										.optString("category"));
								mfloorItem.setController(object
										.optString("controller"));
								mfloorItem.setId(object.optInt("id"));
								mfloorItem.setNeedLogin(object
										.optString("needLogin"));
								mfloorItem.setWebUrl(object.optString("webUrl"));
								mfloorItem.setActivityMark(object
										.optString("activityMark"));
								mfloorItem.setName(object.optString("btName"));
								mfloorItems.add(mfloorItem);
								
							}
							
						}
						// Only the first bean's name is shown, but the click listener gets the
						// whole list.
						if(mfloorItems != null && mfloorItems.size() > 0){
							floorItemText.setText(mfloorItems.get(0).getName());
							floorItemText
									.setOnClickListener(new AffiliatedNumFloorItemListener(this ,mfloorItems));
						}
						floorItemText.setVisibility(View.VISIBLE);
					} else {
						floorItemText.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				// Any failure while parsing the cached floor items is reported as message 20010 on
				// uiHandler.
				uiHandler.sendEmptyMessage(20010);
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	int dataLoaded = 0;

	@Override
	public void onMessage(Message msg) {
		// Codes: 0 bill parsed, 1 raw reply, 3 empty data, 8193 prompt dialog, 10003 error text,
		// 10004 number tapped.
		switch (msg.what) {
		case 0:
			if (pageMode == 1) {
				billContainer.setVisibility(View.GONE);
			}else{
				billContainer.setVisibility(View.VISIBLE);
			}
			// Example with six months: index 0 hides the right label and shows monthList[1] on the
			// left; index 5 hides the left label and shows monthList[4] on the right; index 2
			// shows monthList[3] left and monthList[1] right.
			if (monthIndex - 1 < 0) {
				rightMonthText.setVisibility(View.INVISIBLE);
				leftMonthText.setVisibility(View.VISIBLE);
				leftMonthText.setText(monthList[monthIndex+1].substring(5)+"月");
			}else if(monthIndex + 1 == monthList.length){
				leftMonthText.setVisibility(View.INVISIBLE);
				rightMonthText.setVisibility(View.VISIBLE);
				rightMonthText.setText(monthList[monthIndex-1].substring(5)+"月");
				
			}

			else {
				leftMonthText.setVisibility(View.VISIBLE);
				leftMonthText.setText(monthList[monthIndex + 1].substring(5) + "月");
				rightMonthText.setVisibility(View.VISIBLE);
				rightMonthText.setText(monthList[monthIndex - 1].substring(5)
						+ "月");
			}
			if (disableMonthNav ) {
				leftMonthText.setVisibility(View.INVISIBLE);
				rightMonthText.setVisibility(View.INVISIBLE);
			}
			// Must be set before updateBillList, because showBillItems builds the title from
			// currentMonth.
			currentMonth = billDate;
			billListView.setVisibility(View.VISIBLE);
			BillDetails billItem = (BillDetails) msg.obj;
			updateBillList(billItem);
			dismissLoading();
			break;
		case 1:
			JSONObject response = (JSONObject) msg.obj;
			// A status code other than "0" shows the status message and stops here, leaving the
			// current bill on screen.
			String resultCode = response.optJSONObject("status").optString("code");
			if (!resultCode.equals("0")) {
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), 0);
				dismissLoading();
				return;
			}

			if ( monthIndex - 1 < 0) {
				rightMonthText.setVisibility(View.INVISIBLE);
				leftMonthText.setVisibility(View.VISIBLE);
				leftMonthText.setText(monthList[monthIndex+1].substring(5)+"月");
			} else if(monthIndex + 1 == monthList.length){
				leftMonthText.setVisibility(View.INVISIBLE);
				rightMonthText.setVisibility(View.VISIBLE);
				rightMonthText.setText(monthList[monthIndex-1].substring(5)+"月");
			}
			else{
				leftMonthText.setVisibility(View.VISIBLE);
				leftMonthText.setText(monthList[monthIndex + 1].substring(5) + "月");
				rightMonthText.setVisibility(View.VISIBLE);
				rightMonthText.setText(monthList[monthIndex - 1].substring(5)
						+ "月");
			}
			// Otherwise the total is reset to zero and the list hidden, while the pie and legend
			// are still drawn from data.bills.
			totalFeeText.setText("¥ 0 元");
			billListView.setVisibility(View.GONE);
			response = (JSONObject) msg.obj;
			String errorMessage = response.optJSONObject("status").optString(
					"msg");
			JSONObject dataBean = response.optJSONObject("data");
			JSONArray billObj = dataBean.optJSONArray("bills");
			BillDetails billBean = new BillDetails();
			BillDetails.BillItem billDetails = billBean.new BillItem();
			List<BillDetails.BillItem> billItems = billDetails
					.parseItems(billObj);
			showBillItems(billItems);
			// Overwrites the title showBillItems just set, so this branch never shows the number.
			titleText.setText(billDate + "月" + "账单");
			dismissLoading();
			MessageUtil.showToast(
					this,
					errorMessage == null ? getString(R.string.exception_data_is_null)
							: errorMessage, 2);
			break;
		case 3:
			dismissLoading();

			MessageUtil.showToast(this,
					getString(R.string.exception_data_is_null),
					2);
			break;
		case 8193:
			// The button labels and listeners are paired by position: the first closes the dialog,
			// the second gets AffiliatedNumLoginRedirectListener.
			warningDialog = new MessageDialog(
					ServiceFeeBillForAffiliatedNum.this,
					"温馨提示",
					(String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new AffiliatedNumDialogCloseListener(this),
							new AffiliatedNumLoginRedirectListener(this)});
			warningDialog.show();

			break;
		case 10003:
			// The adapter is null until the first successful reply, so only a list already shown
			// is cleared.
			FeeBillAdapter adapter = (FeeBillAdapter) billListView.getAdapter();
			if (adapter != null) {
				adapter.clear();
			}
			String mErrorMsg = (String) msg.obj;
			MessageUtil.showToast(
					this,
					mErrorMsg == null ? getString(R.string.exception_data_is_null)
							: mErrorMsg, 2);
			dismissLoading();
			break;
		/* Sub item clicked */
		case 10004:
			// msg.obj holds the tapped number, which also becomes affiliatedNum so the title shows
			// it; billDate is kept so the same month is queried again.
			phoneNum = msg.obj.toString();
			affiliatedNum = phoneNum;// 存储变化后的号码
			if (billDate == null) {
				billDate = monthList[monthIndex];
			}
			pageMode  = 1;
			queryBill(billDate,  phoneNum);
			disableMonthNav = true;//查看副号账单的时候Disable 月份的切换
			 
		}
	}

	/**
	 * This Method is used to update bills information
	 */
	private void updateBillList(BillDetails details) {
		List<String> titles = buildItemLabels(details);
		// The adapter is created on the first reply; later replies reuse it through updateData, so
		// the list keeps its handler and date from that first reply.
		ListAdapter listAdapter = billListView.getAdapter();
		if (listAdapter == null) {
			FeeBillAdapter adapter = new FeeBillAdapter(
					ServiceFeeBillForAffiliatedNum.this, titles, displayItems,
					billDate, uiHandler);
			billListView.setAdapter(adapter);
		} else {
			FeeBillAdapter adapter = (FeeBillAdapter) listAdapter;
			adapter.updateData(titles, displayItems);
		}
		this.billListView.setParentScrollView(scrollView);
		// Scrolls to the top now and again from a runnable posted behind messages already queued
		// on uiHandler.
		this.scrollView.scrollTo(0, 0);
		this.uiHandler.post(new AffiliatedNumScrollTopRunnable(this));
		// Draws the pie and legend from the same items the list was built from.
		showBillItems(details.items);

		billListView.setMaxHeight(9000);
	}

	/*************** upper code is for bill item *********/

	final void queryBill(String date, String phoneNum) {
		/* 账单请求接口 */
		this.showRandomLoading();
		// Sync mode, context and retry listener are set on the shared instance before every post,
		// so each query carries this activity's settings.
		RequestHelper helper = RequestHelper.getInstance();
		helper.setSync(true);
		helper.init(this);
		helper.setListener(new AffiliatedNumRetryCallback(this));
		helper.post(getResources().getString(R.string.billQuery),
				buildBillRequest(date, phoneNum), billCallback);
	}

	private String buildBillRequest(String date, String phoneNum) {
		// Example output: {"body":{"mobileNo":"<number>","date":"<billDate>"}}; with org.json, a
		// null value removes its key instead of adding it.
		JSONObject request = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", phoneNum);
			body.put("date", date);
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

	/**
	 * 此方法用来显示当月费用以及百分比 ; 饼图必须在主线程中执行
	 */
	private void showBillItems(List<BillDetails.BillItem> data) {
		// Draws the pie before the legend; the legend takes its colour order from the same ratio
		// filter.
		drawPieChart(data);
		LinearLayout textContainer = (LinearLayout) findViewById(R.id.bill_fee_pite_row);// 计费项容器
		textContainer.removeAllViews();
		int colorIndex = 0;
		// Both branches add min(size, 3) rows; a row whose ratio is not positive is added blank
		// and uses no colour, so colorIndex stays aligned with the pie's filtered slices and never
		// passes 3.
		if (data.size() <= maxVisibleItems) {
			for (int i = 0; i < data.size(); i++) {
				LayoutInflater inflater = LayoutInflater
						.from(ServiceFeeBillForAffiliatedNum.this);
				LinearLayout layout = (LinearLayout) inflater.inflate(
						R.layout.feebill_item, null);
				layout = (LinearLayout) layout
						.findViewById(R.id.fee_bill_item_layout);
				TextView dotStr = (TextView) layout.findViewById(R.id.dos_icon);
				TextView txtStr = (TextView) layout
						.findViewById(R.id.dos_item);
				TextView percentStr = (TextView) layout
						.findViewById(R.id.fee_bill_title);
				if (data.get(i).ratio > 0) {
					dotStr.setText("●\n");
					dotStr.setTextSize(20);
					dotStr.setTextColor(colors[colorIndex++]);
					txtStr.setText(data.get(i).itemName);
					percentStr.setText("("
							+ CommonUtils.formatPercent(String
									.valueOf(data.get(i).ratio)) + ")");
					percentStr.setTextColor(Color.GRAY);
				}
				textContainer.addView(layout);
			}
		} else if (data.size() > maxVisibleItems) {
			for (int i = 0; i < maxVisibleItems; i++) {
				LayoutInflater inflater = LayoutInflater
						.from(ServiceFeeBillForAffiliatedNum.this);
				LinearLayout layout = (LinearLayout) inflater.inflate(
						R.layout.feebill_item, null);
				layout = (LinearLayout) layout
						.findViewById(R.id.fee_bill_item_layout);
				TextView dotStr = (TextView) layout
						.findViewById(R.id.dos_icon);
				TextView txtStr = (TextView) layout
						.findViewById(R.id.dos_item);
				TextView percentStr = (TextView) layout
						.findViewById(R.id.fee_bill_title);
				if (data.get(i).ratio > 0) {
					dotStr.setText("●\n");
					dotStr.setTextSize(20);
					dotStr.setTextColor(colors[colorIndex++]);
					txtStr.setText(data.get(i).itemName);
					percentStr.setText("("
							+ CommonUtils.formatPercent(String
									.valueOf(data.get(i).ratio)) + ")");
					percentStr.setTextColor(Color.GRAY);
				}
				textContainer.addView(layout);
			}

		}

		// A non-null affiliatedNum puts the number on a second title line; in every case the month
		// comes from currentMonth.
		if (affiliatedNum != null) {
			titleText.setText(currentMonth + "月" + "账单\n(副号 " + affiliatedNum + ")");
		} else {
			titleText.setText(currentMonth + "月" + "账单");
		}
		topLineRoot.setVisibility(View.VISIBLE);
	}

	/** This Method is used for show bill */
	private void drawPieChart(List<BillDetails.BillItem> data) {
		pieChart = null;
		// A new ChartData is built on each call, so nothing carries over from an earlier bill.
		pieChart = new ChartData();
		List<BillDetails.BillItem> filteredData = new ArrayList<BillDetails.BillItem>();
		// Only items with a positive ratio become slices, which keeps dataList, list and flags the
		// same length.
		for (int i = 0; i < data.size(); i++) {// 去除不要的item
			if (data.get(i).ratio > 0) {
				filteredData.add(data.get(i));
			}
		}
		double[] dataList = new double[filteredData.size()];
		FillStyle[] list = new FillStyle[filteredData.size()];
		boolean[] flags = new boolean[filteredData.size()];

		for (int i = 0; i < filteredData.size(); i++) {
			dataList[i] = filteredData.get(i).ratio;
			// colorTable has seven entries, so the colours repeat from the eighth item with a
			// positive ratio on.
			int[] colorRgb = colorTable.get(i % colorTable.size());
			list[i] = new FillStyle(GraphicsProvider.getColor(colorRgb[0],
					colorRgb[1], colorRgb[2]));
			flags[i] = false;
		}
		// Gap and width are both set to 180 before the arrays are handed to the chart.
		pieChart.setGap(180);
		pieChart.setWidth(180);
		pieChart.setFlags(flags);
		pieChart.setFillStyles(list);
		pieChart.setLabels(null);
		pieChart.setValues(dataList);
		PieChartBuilder builder = new PieChartBuilder(this);
		builder.setData(pieChart);
		// Removes the previous chart view so each call leaves exactly one pie in the container.
		pieChartContainer.removeAllViewsInLayout();
		pieChartContainer.addView(builder.buildView());
		// Set to 1 after the first pie is drawn and never reset here.
		dataLoaded = 1;
	}
	
	/**
	 * Null unless the intent carried a number or message 10004 arrived; once set, showBillItems
	 * includes it in the title.
	 */
	private String affiliatedNum;

}
