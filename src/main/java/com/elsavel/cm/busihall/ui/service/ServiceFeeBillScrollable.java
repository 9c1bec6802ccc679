/*
 * Shows the bill of the logged-in number, or of a chosen sub number, for one month at a time: the
 * total and a pie chart sit on a ViewPager page per month, and the bill items with their detail
 * rows go in a list below. queryBill posts a JSON request through the shared RequestHelper.
 * Results come back as Messages to onMessage, where what 0 carries a BillDetails that flows
 * through updateBillList into buildListItems, showBillItems and drawPieChart. The static
 * currentPage picks the month label, the page view and the request month, and pageViews is the
 * same list the pager adapter reads. initViews must run before onRefresh, because titleBar is only
 * assigned in initViews.
 */
package com.elsavel.cm.busihall.ui.service;

import com.elsavel.cm.busihall.ElsaVelApplication;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.java4less.rchart.FillStyle;
import com.java4less.rchart.gc.GraphicsProvider;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.FeeBillAdapter;
import com.elsavel.cm.busihall.ui.bean.ChartData;
import com.elsavel.cm.busihall.ui.bean.service.BillDetails;
import com.elsavel.cm.busihall.ui.custom.InnerListView;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.PieChartBuilder;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 账单查询
public class ServiceFeeBillScrollable extends BaseActivity implements MessageCallback {
	public static final String TAG = ServiceFeeBillScrollable.class.getName();
	
	private LinearLayout topLineRoot;
	private InnerListView billListView;
	private TextView nextMonthText;
	private TextView prevMonthText;
	/**
	 * Filled once from CommonUtils.getRecentMonths and indexed by currentPage. initViews reads
	 * months[1].substring(5), so it needs at least two entries, with the month starting at
	 * character 5 as in "yyyy-MM".
	 */
	private String[] months;
	private TextView titleText;
	private TitleBar titleBar;
	private TextView detailButton;
	
	ViewPager viewPager;
	private PagerViewAdapter pagerAdapter;
	/**
	 * Same list object that PagerViewAdapter holds, so adding a view here and calling
	 * notifyDataSetChanged is how pages appear.
	 */
	private ArrayList<View> pageViews;
	
	private ChartData pieChartData;
	CallbackHandler handler;
	/**
	 * Gets one header per bill item, plus a sub-number header when tags exist; it is handed to
	 * FeeBillAdapter beside the full list from buildListItems.
	 */
	private List<String> itemLabels = new ArrayList<String>();
	/**
	 * Holds the same headers as itemLabels, each followed by its detail rows as "item@fee". This
	 * is the full row list the bill list shows.
	 */
	private List<String> itemKeys = new ArrayList<String>();
	
	/**
	 * Static, so its value is shared by every instance of this activity and outlives one. It
	 * indexes monthLabels, months and pageViews, and PageChangeListener sets it.
	 */
	protected static int currentPage = 0;
	/**
	 * Read with currentPage ±1 and substring(5), so entries need the month at character 5. The
	 * arrow logic treats index 0 and length-1 as the two ends.
	 */
	String[] monthLabels;
	private String currentMonthLabel;
	private final int pageCount = 3;
	
	/**
	 * Holds the same seven colours, in the same order, as colorCodes. Pie slice i takes its colour
	 * from here and legend row i from colorCodes, so edit both together. From the eighth item
	 * with a positive ratio on, drawPieChart repeats the colours.
	 */
	private List<int[]> colorPalette = new ArrayList<int[]>();
	/**
	 * Legend dot colours, used through showBillItems' colorIndex, which only counts items with a
	 * positive ratio. At most three legend rows are built, so only the first three entries are
	 * reached there.
	 */
	private int[] colorCodes = new int[] { Color.rgb(229, 65, 65), Color.rgb(229, 185, 65), Color.rgb(155, 211, 66), Color.rgb(111, 65, 229), Color.rgb(0, 173, 239), Color.rgb(0xff, 0xda, 0), Color.rgb(171, 76, 211) };
	private String phoneNumber = "";
	private String selectedMonth;	
	private LinearLayout billContainer;
	private String subNumber;
	private boolean subNumberQueried;
	/**
	 * Set to 1 once a sub-number query has been made; every later success response then hides
	 * billContainer.
	 */
	int queryState = 0;
	MessageDialog tipDialog;
	ScrollView scrollView;
	int pieDrawn = 0;
	/**
	 * 账村查询请求回调
	 */
	private ResultCallback requestCallback = new ScrollableBillHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_fee_bill_layout_scrollable);
		colorPalette.add(new int[] { 229, 65,  65  });
		colorPalette.add(new int[] { 229, 185, 65  });
		colorPalette.add(new int[] { 155, 211, 66  });
		colorPalette.add(new int[] { 111, 65,  229 });
		colorPalette.add(new int[] { 0,   173, 239 });
		colorPalette.add(new int[] { 0xff, 0xda, 0 });
		colorPalette.add(new int[] { 171, 76,  211 });
		// onInitPage goes first because initViews calls queryBill with phoneNumber and
		// months[currentPage], which it sets up.
		onInitPage();
		initViews();
		onRefresh();
	}

	/**
	 * 初始化页面数据
	 */
	private void onInitPage() {
		// The login number stored in the application session; message 10004 later replaces it with
		// a sub number.
		phoneNumber = (String) ((ElsaVelApplication) getApplication()).getSession().get("currentLoginNumber");
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		if (months == null)
			months = CommonUtils.getRecentMonths();
	}
	
	/**
	 * 设置标题栏监听
	 */
	private void onRefresh() {
		// Sets the right button's share listener and clears its text. titleBar must already be
		// assigned by initViews.
		titleBar.setRightButtonLinstener(new ScrollableShareListener(this));
		titleBar.setRightButText("");
		titleBar.setArrowBackButtonListener(new ScrollableReloadListener(this));
	}
	
	/**
	 * 处理账单数据 构造成功每条账单的显示方式
	 * 
	 * @param billDetails
	 *            账单数据
	 * @return 账单每一条
	 */
	private List<String> buildListItems(BillDetails billDetails) {
		// Builds the rows in itemKeys and returns them in a new list, leaving itemLabels in the
		// field. Example: items A (total "10", detail x fee "3") and B (no total, no details) give
		// itemLabels ["A&10","B"] and rows ["A&10","x@3","B"].
		List<String> dataList = new ArrayList<String>();
		itemLabels.clear();
		itemKeys.clear();
		
		// The page at currentPage must already be inflated; the success branch of onMessage
		// inflates pages before it calls updateBillList.
		TextView totalFee = (TextView) pageViews.get(currentPage).findViewById(R.id.service_fee_bill_top_text);
		totalFee.setText("¥" + billDetails.title + "元");
		for (int i = 0; i < billDetails.items.size(); i++) { // 总列表个数，也就是消费的费用种类
			if (!TextUtils.isEmpty(billDetails.items.get(i).totalAmount)) { //费用种类有总额的
				itemLabels.add(billDetails.items.get(i).itemName + "&" + billDetails.items.get(i).totalAmount);
				itemKeys.add(billDetails.items.get(i).itemName + "&" + billDetails.items.get(i).totalAmount);
			} else { //费用种类无总额的
				itemLabels.add(billDetails.items.get(i).itemName);
				itemKeys.add(billDetails.items.get(i).itemName);
			}
			for (int j = 0; j < billDetails.items.get(i).details.size(); j++) { //详细费用
				itemKeys.add(billDetails.items.get(i).details.get(j).item + "@" + billDetails.items.get(i).details.get(j).fee);				
			}
		}
		// Each tag (sub number) adds a row "name@查看" under one shared header, and the header is
		// also added to itemLabels.
		if (billDetails.tags != null && billDetails.tags.size() != 0) {
			itemLabels.add("查看副号账单");
			itemKeys.add("查看副号账单");
			for (int i = 0; i < billDetails.tags.size(); i++)
				itemKeys.add(billDetails.tags.get(i).name + "@" + "查看");
		}
		dataList.addAll(itemKeys);
		return dataList;
	}

	/**
	 * 初始化各控件显示 设置各监听
	 */
	private void initViews() {
		queryBill(months[currentPage], phoneNumber);
		detailButton = (TextView) findViewById(R.id.service_fee_bill_xiangdan);
		billContainer = (LinearLayout) findViewById(R.id.service_fee_bill_ll);
		detailButton.setOnClickListener(new ScrollableChargeDetailListener(this));
		prevMonthText = (TextView) findViewById(R.id.service_fee_bill_top_left);
		// substring(5) keeps the part after "yyyy-", for example the "MM" of a "yyyy-MM" entry.
		prevMonthText.setText(months[1].substring(5) + "月");
		// The left text shows the label at currentPage+1 and the right text the one at
		// currentPage-1, as onMessage sets them.
		prevMonthText.setOnClickListener(new ScrollableNextPageListener(this));
		nextMonthText = (TextView) findViewById(R.id.service_fee_bill_top_right);
		nextMonthText.setOnClickListener(new ScrollablePrevPageListener(this));
		viewPager = (ViewPager) findViewById(R.id.service_fee_bill_top_view_root);
		// Starts empty; pages are only inflated when a response to show arrives.
		pageViews = new ArrayList<View>();
		pagerAdapter = new PagerViewAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// Selecting a page sets currentPage and starts a new query for that month.
		viewPager.setOnPageChangeListener(new PageChangeListener());
		titleBar = (TitleBar) findViewById(R.id.service_fee_bill_layout_titlebar);
		billListView = (InnerListView) findViewById(R.id.service_fee_bill_list);
		scrollView = (ScrollView) findViewById(R.id.bill_title_bar_scrollview);
		titleText = (TextView) findViewById(R.id.service_fee_tag_title);
		topLineRoot = (LinearLayout) findViewById(R.id.fee_bill_top_line_root);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handlerManager.clear();
	}

	@Override
	public void onMessage(Message msg) {
		// what 0 is a successful bill, 1 is a status response (code "0" is drawn as an empty
		// bill), 10003 and 3 are failures, 8193 shows a prompt dialog, and 10004 switches to a sub
		// number.
		switch (msg.what) {
		case 1: // 请求账单失败
			JSONObject errorData = (JSONObject) msg.obj;
			String state = errorData.optJSONObject("status").optString("code");
			String errorInfo = errorData.optJSONObject("status").optString("msg");
			// Status code "0" is drawn like an empty bill. The total is set to zero, the list is
			// hidden and any items under data.bills are still charted. Other codes only show the
			// message.
			if (state.equals("0")) {
				// Arrow rule: page 0 shows only the left text, the last page only the right, and
				// pages in between show both. With three labels and currentPage 1, the left shows
				// labels[2] and the right labels[0].
				if (currentPage - 1 < 0) {
					nextMonthText.setVisibility(View.INVISIBLE);
					prevMonthText.setVisibility(View.VISIBLE);
					prevMonthText.setText(monthLabels[currentPage + 1].substring(5) + "月");
				} else {
					if (currentPage + 1 == monthLabels.length) {
						prevMonthText.setVisibility(View.INVISIBLE);
						nextMonthText.setVisibility(View.VISIBLE);
						nextMonthText.setText(monthLabels[currentPage - 1].substring(5) + "月");
					} else {
						prevMonthText.setVisibility(View.VISIBLE);
						prevMonthText.setText(monthLabels[currentPage + 1].substring(5) + "月");
						nextMonthText.setVisibility(View.VISIBLE);
						nextMonthText.setText(monthLabels[currentPage - 1].substring(5) + "月");
					}
				}
				// Inflates the missing pages up to monthLabels.length. Once every page exists the
				// loop does nothing, so later responses reuse the same page views.
				for (int i = pageViews.size(); i < monthLabels.length; i++) {
					View pageView = LayoutInflater.from(this).inflate(R.layout.service_fee_bill_list_top_part_gravity_center_pagerview_item, null);
					pageViews.add(pageView); // pagerAdapter
					viewPager.getAdapter().notifyDataSetChanged();
				}
				TextView totalFee = (TextView) pageViews.get(currentPage).findViewById(R.id.service_fee_bill_top_text);
				totalFee.setText("¥ 0 元");
				billListView.setVisibility(View.GONE);
				JSONObject bill = (JSONObject) msg.obj;
				errorInfo = bill.optJSONObject("status").optString("msg");
				JSONArray billItems = bill.optJSONObject("data").optJSONArray("bills");
				BillDetails billDetails = new BillDetails();
				// Parses data.bills through an inner BillItem made from a fresh BillDetails.
				showBillItems(billDetails.new BillItem().parseItems(billItems));
				titleText.setText(monthLabels[currentPage] + "月" + "账单");
				dismissLoading();
				MessageUtil.showToast(ServiceFeeBillScrollable.this, errorInfo == null ? getString(R.string.exception_data_is_null) : errorInfo, 2);
			} else {
				errorInfo = errorData.optJSONObject("status").optString("msg");
				MessageUtil.showToast(this, errorInfo, 0);
				dismissLoading();
			}
			break;
		case 10003: // 请求账单失败
			// The bill list adapter may still be null if no successful response has come yet,
			// hence the check.
			FeeBillAdapter adapter = (FeeBillAdapter) billListView.getAdapter();
			if (adapter != null)
				adapter.clear();
			String info = (String) msg.obj;
			MessageUtil.showToast(this, info == null ? getString(R.string.exception_data_is_null) : info, 2);
			dismissLoading();
			break;
		case 0: // 请求账单成功 更新列表
			// After a sub-number query the container is hidden; otherwise it is shown.
			if (queryState == 1)
				billContainer.setVisibility(View.GONE);
			else
				billContainer.setVisibility(View.VISIBLE);
			if (currentPage - 1 < 0) {
				nextMonthText.setVisibility(View.INVISIBLE);
				prevMonthText.setVisibility(View.VISIBLE);
				prevMonthText.setText(monthLabels[currentPage + 1].substring(5) + "月");
			} else {
				if (currentPage + 1 == monthLabels.length) {
					prevMonthText.setVisibility(View.INVISIBLE);
					nextMonthText.setVisibility(View.VISIBLE);
					nextMonthText.setText(monthLabels[currentPage - 1].substring(5) + "月");
				} else {
					prevMonthText.setVisibility(View.VISIBLE);
					prevMonthText.setText(monthLabels[currentPage + 1].substring(5) + "月");
					nextMonthText.setVisibility(View.VISIBLE);
					nextMonthText.setText(monthLabels[currentPage - 1].substring(5) + "月");
				}
			}
			// Once a sub number has been queried, both month texts stay hidden whatever page is
			// current.
			if (subNumberQueried) {
				prevMonthText.setVisibility(View.INVISIBLE);
				nextMonthText.setVisibility(View.INVISIBLE);
			}
			for (int i = pageViews.size(); i < monthLabels.length; i++) {
				View pageView = LayoutInflater.from(this).inflate(R.layout.service_fee_bill_list_top_part_gravity_center_pagerview_item, null);
				pageViews.add(pageView); // pagerAdapter
				viewPager.getAdapter().notifyDataSetChanged();
			}
			// Set before updateBillList, because showBillItems builds the title from it.
			currentMonthLabel = monthLabels[currentPage];
			billListView.setVisibility(View.VISIBLE);
			updateBillList((BillDetails) msg.obj);
			dismissLoading();
			break;
		case 8193: // 显示提示对话框
			tipDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new android.view.View.OnClickListener[] { new ScrollableDialogCloseListener(this), new ScrollableLoginRedirectListener(this) });
			tipDialog.show();
			break;
		case 3:
			dismissLoading();
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;
		// msg.obj is the sub number. The query reuses selectedMonth if set, otherwise the current
		// page's label, and the flags set here change how later success responses are shown.
		case 10004: // 副账号账单
			phoneNumber = msg.obj.toString();
			subNumber = phoneNumber;
			selectedMonth = selectedMonth == null ? monthLabels[currentPage] : selectedMonth;
			queryState = 1;
			queryBill(selectedMonth, phoneNumber);
			subNumberQueried = true;
			break; 
		default:
			break;
		}
	}
	
	/**
	 * 请求账单成功时调用 更新账单列表
	 * 
	 * @param data 账单数据
	 */
	private void updateBillList(BillDetails data) {
		// The first call creates FeeBillAdapter with selectedMonth and the handler, and later
		// calls only swap its data.
		List<String> headerPartList = buildListItems(data);
		ListAdapter adapter = (ListAdapter) billListView.getAdapter();
		if (adapter == null) {
			FeeBillAdapter feeBillAdapter = new FeeBillAdapter(this, headerPartList, itemLabels, selectedMonth, handler);
			billListView.setAdapter(feeBillAdapter);
		} else {
			((FeeBillAdapter) adapter).updateData(headerPartList, itemLabels);
		}
		billListView.setParentScrollView(scrollView);
		// Scrolls to the top now and once more from a runnable posted on handler, which runs
		// after the current message.
		scrollView.scrollTo(0,0);
		// Repeats the scroll to the top from a runnable posted on handler, so it runs after the
		// current message is done.
		handler.post(new ScrollableScrollTopRunnable(this));
		showBillItems(data.items);
		billListView.setMaxHeight(9000);
	}

	/**
	 * 请求账单
	 * 
	 * @param month
	 *            月份 yyyy-MM
	 */
	public void queryBill(String month, String phoneNumber) {
		showRandomLoading();
		RequestHelper requestHelper = RequestHelper.getInstance();
		// RequestHelper is a single shared instance, so sync mode, context and listener are set
		// again before every post.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new ScrollableRetryCallback(this));
		requestHelper.post(getResources().getString(R.string.billQuery), buildRequestBody(month,phoneNumber), requestCallback);
	}

	/**
	 * 构造请求数据
	 */
	private String buildRequestBody(String month, String phoneNumber) {
		// Produces {"body":{"mobileNo":…,"date":…}}. On a JSONException the partly built object is
		// still sent.
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", phoneNumber);
			body.put("date", month); // yyyy-MM
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	/**
	 * 构造每个账单项 包括饼图 颜色 比例 名称
	 * 
	 * @param billItems 账单项
	 */
	private void showBillItems(List<BillDetails.BillItem> billItems) {
		// Only the first three items get legend rows. A row whose ratio is not positive is still
		// added but keeps the layout's default text and does not move colorIndex. With ratios
		// [0.5, 0, 0.3], the legend has a dot of colour 0, a blank row, and a dot of colour 1,
		// matching the two pie slices.
		drawPieChart(billItems); // 画饼图
		LinearLayout layout = (LinearLayout) pageViews.get(currentPage).findViewById(R.id.bill_fee_pite_row);
		layout.removeAllViews();
		int colorIndex = 0;
		if (billItems.size() <= 3) {
			for (int i = 0; i < billItems.size(); i++) {
				View pageItem = LayoutInflater.from(this).inflate(R.layout.feebill_item, null);
				LinearLayout billItemLayout = (LinearLayout) pageItem.findViewById(R.id.fee_bill_item_layout);
				TextView icon = (TextView) billItemLayout.findViewById(R.id.dos_icon);
				TextView item = (TextView) billItemLayout.findViewById(R.id.dos_item);
				TextView title = (TextView) billItemLayout.findViewById(R.id.fee_bill_title);
				if (billItems.get(i).ratio > 0) {
					icon.setText("●\n");
					icon.setTextSize(20);
					icon.setTextColor(colorCodes[colorIndex++]);
					item.setText(billItems.get(i).itemName);
					title.setText("(" + CommonUtils.formatPercent(String.valueOf(billItems.get(i).ratio)) + ")");
					title.setTextColor(Color.GRAY);
				}
				layout.addView(billItemLayout);
			}
		} else {
			if (billItems.size() > 3) {
				for (int i = 0; i < 3; i++) {
					View pageItem = LayoutInflater.from(this).inflate(R.layout.feebill_item, null);
					LinearLayout billItemLayout = (LinearLayout) pageItem.findViewById(R.id.fee_bill_item_layout);
					TextView icon = (TextView) billItemLayout.findViewById(R.id.dos_icon);
					TextView item = (TextView) billItemLayout.findViewById(R.id.dos_item);
					TextView title = (TextView) billItemLayout.findViewById(R.id.fee_bill_title);
					if (billItems.get(i).ratio > 0) {
						icon.setText("●\n");
						icon.setTextSize(20);
						icon.setTextColor(colorCodes[colorIndex++]);
						item.setText(billItems.get(i).itemName);
						title.setText("(" + CommonUtils.formatPercent(String.valueOf(billItems.get(i).ratio)) + ")");
						title.setTextColor(Color.GRAY);
					}
					layout.addView(billItemLayout);
				}
			}
		}
		// subNumber stays set once a sub number was chosen, so later titles keep its suffix.
		if (subNumber != null) {
			titleText.setText(currentMonthLabel + "月" + "账单" + "\n(副号 " + subNumber + ")");
		} else {
			titleText.setText(currentMonthLabel + "月" + "账单");
		}
		topLineRoot.setVisibility(View.VISIBLE);
	}

	/**
	 * 画饼图
	 * 
	 * @param billItems 账单项
	 */
	private void drawPieChart(List<BillDetails.BillItem> billItems) {
		pieChartData = null;
		pieChartData = new ChartData();
		// Only items with a positive ratio become slices; slice i takes colorPalette entry i mod
		// 7.
		List<BillDetails.BillItem> chartItems = new ArrayList<BillDetails.BillItem>();
		for (int i = 0; i < billItems.size(); i++) {
			if (billItems.get(i).ratio > 0) {
				chartItems.add(billItems.get(i));
			}
		}
		double[] values = new double[chartItems.size()];
		FillStyle[] fillStyles = new FillStyle[chartItems.size()];
		boolean[] flags = new boolean[chartItems.size()];
		for (int i = 0; i < chartItems.size(); i++) {
			values[i] = chartItems.get(i).ratio;
			int[] colorItems = colorPalette.get(i % colorPalette.size());
			fillStyles[i] = new FillStyle(GraphicsProvider.getColor(colorItems[0], colorItems[1], colorItems[2]));
			flags[i] = false;
		}
		pieChartData.setGap(180);
		pieChartData.setWidth(180);
		pieChartData.setFlags(flags);
		pieChartData.setFillStyles(fillStyles);
		pieChartData.setLabels((String[]) null); // 不需要饼图的名字
		pieChartData.setValues(values);
		PieChartBuilder pieChartBuilder = new PieChartBuilder(this);
		pieChartBuilder.setData(pieChartData);
		((LinearLayout) pageViews.get(currentPage).findViewById(R.id.service_fee_bill_top_view_pie)).removeAllViewsInLayout();
		((LinearLayout) pageViews.get(currentPage).findViewById(R.id.service_fee_bill_top_view_pie)).addView(pieChartBuilder.buildView());
		pieDrawn = 1;
	}
	
	/**
	 * ViewPager改变页面操作类
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * These shadow the outer fields, so onPageSelected names the activity's fields explicitly.
		 */
		private String phoneNumber = "";
		private String[] monthLabels;
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			currentPage = arg0;
			queryBill(ServiceFeeBillScrollable.this.monthLabels[currentPage], ServiceFeeBillScrollable.this.phoneNumber);
			pagerAdapter.notifyDataSetChanged();
		}
	}

	
	/**
	 * Pages are inflated in onMessage, not here. instantiateItem attaches the stored view and
	 * returns it as the page key, and destroyItem detaches it.
	 */
	class PagerViewAdapter extends PagerAdapter {
		private ArrayList<View> pageViews;

		public PagerViewAdapter(ArrayList<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// Keeps PagerAdapter's default of POSITION_UNCHANGED, so notifyDataSetChanged keeps
			// pages that exist and only adds new ones.
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			ViewPager viewPager = (ViewPager) container;
			viewPager.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager viewPager = (ViewPager) container;
			viewPager.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returns null, so the pager saves no adapter state.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

}
