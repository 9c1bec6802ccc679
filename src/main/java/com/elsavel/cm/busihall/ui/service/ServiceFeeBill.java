/*
 * Shows one month's phone bill as a pie chart, a legend of up to three items and an expandable
 * list of fee lines. onCreate reads the number and extras, builds the views, posts the bill query
 * for months[position] and a second request for category 2002. Network results arrive as Messages
 * in onMessage through the handler from HandlerManager: what 0 carries a BillDetails that fills
 * the list, pie and legend, while 1, 3, 10003 and 8449 are failure paths. 10004 opens a linked
 * number's bill, and 84 builds a shortcut from the static cache. The fields position and needMonth
 * drive the month arrows, and onResume re-queries on every resume except the first.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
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
import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.FeeBillAdapter;
import com.elsavel.cm.busihall.ui.bean.ChartData;
import com.elsavel.cm.busihall.ui.bean.service.BillDetails;
import com.elsavel.cm.busihall.ui.bean.service.BillDetails.BillItem;
import com.elsavel.cm.busihall.ui.custom.InnerListView;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.PieChartBuilder;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.BusinessRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单详情
 * 
 */
public class ServiceFeeBill extends BaseActivity implements MessageCallback {
	public static final String className = ServiceFeeBill.class.getName();
	/**
	 * Same value as className; both hold the fully qualified class name.
	 */
	public static final String THIS_KEY = className;
	private ChartData pie;
	private LinearLayout view_pie;
	private TextView top_left, top_right;
	private TextView top_text;
	private TitleBar titleBar;
	private InnerListView listView;
	private String name;
	private String code;
	HandlerManager.CallbackHandler handler;
	String loginNumber = "";
	String[] months;
	/**
	 * Request timing: start is taken when the first query is posted, and end when a result is
	 * handled; both are reported through businessRequester.
	 */
	private long start, end;
	private LinearLayout ll;
	ScrollView scrollView;
	private TextView xiangdan;
	private TextView tag_title;
	private String currentDate;
	private String date;
	private LinearLayout fee_bill_top_line_root;

	int affiliatedState=0;//0非亲友号码  1亲友号码
	private BusinessRequester businessRequester = null;
	/**
	 * 是否跳过 onResume, 由于最初进入的时候要执行initData(); 为了避免执行两次 ,所以在onCreate()里设置成true,执行一次之后恢复为false
	 */
	private boolean isSkipInitData = false;
	
	private TextView tv_customer;
	/**
	 * Receives the bill query responses posted by queryBill; the resulting Messages come back to
	 * onMessage.
	 */
	private ResultCallback requestHandler = new FeeBillResponseHandler(this);
	

	private List<String> datas = new ArrayList<String>();
	/**
	 * Static, so a single value is shared by every instance of this activity; case 84 of onMessage
	 * reads its "data"."btInfo" array.
	 */
	public static JSONObject cache = null;
	private List<String> queryListDatas = new ArrayList<String>();
	/**
	 * Month strings that the arrow labels and tag_title index by position in onMessage; position 0
	 * is the edge where the right arrow is hidden.
	 */
	String[] needMonth;
	/**
	 * Index into months for queries and into needMonth for labels; it starts at 0.
	 */
	int position = 0;
	MessageDialog dialog;
	private String phoneNum;
	/**
	 * When true, case 0 hides both month arrows whatever position is.
	 */
	private boolean isMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_fee_bill_layout);
		// The seven pie colors must be added before any drawPie call, because drawPie takes an
		// index modulo rgbs.size(), which would divide by zero on an empty list. They hold the
		// same RGB values, in the same order, as the colors array used by the legend.
		rgbs.add(new int[] { 229, 65, 65 });
		rgbs.add(new int[] { 229, 185, 65 });
		rgbs.add(new int[] { 155, 211, 66 });
		rgbs.add(new int[] { 111, 65, 229 });
		rgbs.add(new int[] { 0, 173, 239 });
		rgbs.add(new int[] { 255, 218, 0 });
		rgbs.add(new int[] { 171, 76, 211 });
		// Set before the first resume so that onResume, which runs right after onCreate, does not
		// repeat initData and the query; onResume resets it to false.
		isSkipInitData = true;
		initData();
		// initViews also posts the first bill query, so initData must run first to supply months
		// and loginNumber.
		initViews();
		initTitleBar();
		init();
	}
	
	/**
	 * Posts the request for category 2002; its result is handled by
	 * FeeBillOptionalResponseHandler, not by requestHandler.
	 */
	private void init() {
		RequestHelper instance = RequestHelper.getInstance(); 
		instance.setListener(new FeeBillRetryCallback(this));
		instance.setSync(true);
		instance.setListener(new FeeBillEmptyRetryCallback(this));
		instance.post(this.getResources().getString(R.string.getCustomerSurvey), getOptionalPackRequest(), new FeeBillOptionalResponseHandler(this));
	}
	
	/**
	 * Builds {"body":{"categoryCode":"2002"}}; a JSONException is only printed, and the root,
	 * possibly without a body, is still returned.
	 */
	private String getOptionalPackRequest() {
		JSONObject body = new JSONObject();
		JSONObject root = new JSONObject();

		try {
			body.put("categoryCode", "2002");

			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	private void initData() {
		Intent intent = getIntent();
		code = intent.getStringExtra("code");
		name = intent.getStringExtra("title");

		// The login number comes from the app session, not from the intent, so it can change
		// between resumes.
		loginNumber = (String) app.getSession().get("currentLoginNumber");
		
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		
		// Months are computed only once per instance; later initData calls from onResume keep the
		// existing array.
		if (months == null) {
			months = CommonUtils.getRecentMonths();
		}
	}

	private void initTitleBar() {
		titleBar.showRightButton();
		titleBar.setRightButText("历史");
		titleBar.setRightButtonLinstener(new FeeBillHistoryClickListener(
                this));
		titleBar
				.setArrowBackButtonListener(new FeeBillRefreshClickListener(
						this));
	}

	/**
	 * Fills two parallel lists: this.datas gets one header per bill item ("name&amount", or just
	 * the name when the amount is empty), and queryListDatas gets each header followed by its
	 * "item@fee" detail lines. For example, an item A with amount 10 and details x=1 and y=2 gives
	 * datas ["A&10"] and ["A&10","x@1","y@2"]. When tags exist, the header "查看副号账单" is added to
	 * both, followed by one "name@查看" line per tag in queryListDatas.
	 */
	private List<String> resolveItem(BillDetails data) {
		List<String> datas = new ArrayList<String>();
		this.datas.clear();
		this.queryListDatas.clear();
		// Sets the total shown at the top to "¥" + title + "元".
		top_text.setText("¥" + data.title + "元");

		for (int i = 0; i < data.items.size(); i++) {
			if (!TextUtils.isEmpty(data.items.get(i).totalAmount)) {
				this.datas.add(data.items.get(i).itemName + "&"
						+ data.items.get(i).totalAmount);
				queryListDatas.add(data.items.get(i).itemName + "&"
						+ data.items.get(i).totalAmount);
			} else {
				this.datas.add(data.items.get(i).itemName);
				queryListDatas.add(data.items.get(i).itemName);
			}
			for (int j = 0; j < data.items.get(i).details.size(); j++) {
				queryListDatas.add(data.items.get(i).details.get(j).item
						+ "@" + data.items.get(i).details.get(j).fee);
			}
		}

		if (data.tags != null && data.tags.size() != 0) {
			this.datas.add("查看副号账单");
			queryListDatas.add("查看副号账单");
			for (int i = 0; i < data.tags.size(); i++) {
				queryListDatas.add(data.tags.get(i).name + "@" + "查看");
			}
		}
		// The returned list is a new list holding the same strings as queryListDatas, so the
		// adapter does not share the field's list object.
		datas.addAll(queryListDatas);
		return datas;
	}

	private void initViews() {
		businessRequester = new BusinessRequester(this);
		start = System.currentTimeMillis();
		// Posts the query before the views below are looked up, so the response handling in
		// onMessage relies on the lookups finishing first.
		queryBill(months[position], loginNumber);
		top_text = (TextView) findViewById(R.id.service_fee_bill_top_text);
		xiangdan = (TextView) findViewById(R.id.service_fee_bill_xiangdan);
		ll = (LinearLayout) findViewById(R.id.service_fee_bill_ll);
		tv_customer = (TextView) findViewById(R.id.tv_customer);
		tv_customer.setVisibility(View.GONE);
		xiangdan.setOnClickListener(new FeeBillChargeDetailClickListener(this));
		top_left = (TextView) findViewById(R.id.service_fee_bill_top_left);
		// The left arrow starts with the label for months[1]; substring(5) drops the first five
		// characters before "月" is appended. This needs at least two entries in months.
		top_left.setText(months[1].substring(5) + "月");
		top_left.setOnClickListener(new FeeBillNextMonthClickListener(this));
		top_right = (TextView) findViewById(R.id.service_fee_bill_top_right);
		top_right.setOnClickListener(new FeeBillPrevMonthClickListener(this));
		titleBar = (TitleBar) findViewById(R.id.service_fee_bill_layout_titlebar);
		listView = (InnerListView) findViewById(R.id.service_fee_bill_list);
		view_pie = (LinearLayout) findViewById(R.id.service_fee_bill_top_view_pie);
		scrollView = (ScrollView) findViewById(R.id.bill_title_bar_scrollview);
		tag_title = (TextView) findViewById(R.id.service_fee_tag_title);
		fee_bill_top_line_root = (LinearLayout) findViewById(R.id.fee_bill_top_line_root);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onMessage(Message msg) {
		// Each case ends its loading indicator itself, except 10004, 84 and 8449, which do not
		// call dismissLoading.
		switch (msg.what) {
		// Empty result: shows a toast, tracks a failure, and reports the timing with status "2".
		case 3:
			dismissLoading();
			MessageUtil.showToast(this,
					ServiceFeeBill.this
							.getString(R.string.exception_data_is_null),
					2);
			WebtrendsUtil
					.trackBizTrans(
							"IQ_ZDCX",
							"-99",
							ServiceFeeBill.this
									.getString(R.string.exception_data_is_null));
			end = System.currentTimeMillis();
			businessRequester.sendRequest(this.getClass().getName(),
					AppConfig.userPhone, start + "", end + "", "2",AppConfig.userToken,handler);
			break;
		// Failure with a JSON body: msg.obj may be null, so status stays null unless the object is
		// present.
		case 1: {
			JSONObject object = ((JSONObject) msg.obj);
			JSONObject status=null;
			if (object!=null) {
				status = object.optJSONObject("status");
			}
			// With no month list the result cannot be placed on the month navigation, so only a
			// dialog is shown, or a toast when no status came back. The dialog uses the server
			// message, or a default text when that message is empty.
			if (needMonth == null || needMonth.length == 0) {
				dismissLoading();
				if (status != null) {
					String info = status.optString("msg");
					if (TextUtils.isEmpty(info)) {
						info = "系统繁忙，请稍后再试";
					}
					
					if(dialog!=null)dialog.dismiss();
					dialog = new MessageDialog(this,"温馨提示" , info,
							new String[] { "取消", "确定" }, new View.OnClickListener[] {
									new FeeBillDialogDismissListener(this),
									new FeeBillDialogLoginListener(this)});
					dialog.show();
				} else {
					MessageUtil.showToast(this, ServiceFeeBill.this
							.getString(R.string.exception_data_is_null), 2);
				}
				
			} else {
				
				// Arrow labels for three months: at position 0 the right arrow is hidden and the
				// left arrow shows needMonth[1]. At position 2 (length minus one) the left arrow
				// is hidden and the right arrow shows needMonth[1]. At position 1 both are shown,
				// with needMonth[2] on the left and needMonth[0] on the right.
				if (position - 1 < 0) {
					top_right.setVisibility(View.INVISIBLE);
					top_left.setVisibility(View.VISIBLE);
					top_left.setText(needMonth[position + 1].substring(5) + "月");
				} else if (position + 1 == needMonth.length) {
					top_left.setVisibility(View.INVISIBLE);
					top_right.setVisibility(View.VISIBLE);
					top_right.setText(needMonth[position - 1].substring(5) + "月");
				} else {
					top_left.setVisibility(View.VISIBLE);
					top_left.setText(needMonth[position + 1].substring(5) + "月");
					top_right.setVisibility(View.VISIBLE);
					top_right.setText(needMonth[position - 1].substring(5) + "月");
				}
				// The total is reset to zero and the list hidden, but any "bills" in the data
				// still redraw the pie and legend below.
				top_text.setText("¥ 0 元");
				listView.setVisibility(View.GONE);

				JSONObject root = (JSONObject) msg.obj;
				String msgStr = status == null ? null : status.optString("msg");
				// An empty server message is treated as absent, so the toast and tracking fall
				// back to the generic empty-data text.
				if (TextUtils.isEmpty(msgStr)) {
					msgStr = null;
				}
				JSONObject data = root == null ? null : root.optJSONObject("data");
				if (data != null) {
					JSONArray billJsonArray = data.optJSONArray("bills");
					List<BillItem> items = new BillDetails().new BillItem()
							.parseItems(billJsonArray);
					showFeeSummary(items);
				}
				tag_title.setText(needMonth[position] + "月" + "账单");
				dismissLoading();
				MessageUtil.showToast(this, msgStr == null ? ServiceFeeBill.this
						.getString(R.string.exception_data_is_null) : msgStr,
						2);
				WebtrendsUtil
						.trackBizTrans(
								"IQ_ZDCX",
								"-99",
								msgStr == null ? ServiceFeeBill.this
										.getString(R.string.exception_data_is_null)
										: msgStr);
				// 业务请求上报
				end = System.currentTimeMillis();
				businessRequester.sendRequest(this.getClass().getName(),
						AppConfig.userPhone, start + "", end + "", "2",AppConfig.userToken,handler);
			}
		}
			break;
		case 0: {
			// affiliatedState is set to 1 by case 10004; after that, section ll stays hidden on
			// later successful results.
			if (affiliatedState == 1) {
				ll.setVisibility(View.GONE);
			} else {
				ll.setVisibility(View.VISIBLE);
			}

			if (position - 1 < 0) {
				top_right.setVisibility(View.INVISIBLE);

				top_left.setVisibility(View.VISIBLE);
				top_left.setText(needMonth[position + 1].substring(5) + "月");
			} else if (position + 1 == needMonth.length) {
				top_left.setVisibility(View.INVISIBLE);

				top_right.setVisibility(View.VISIBLE);
				top_right.setText(needMonth[position - 1].substring(5) + "月");
			} else {
				top_left.setVisibility(View.VISIBLE);
				top_left.setText(needMonth[position + 1].substring(5) + "月");

				top_right.setVisibility(View.VISIBLE);
				top_right.setText(needMonth[position - 1].substring(5) + "月");
			}
			// This overrides the arrow visibility chosen just above it; the labels are still set.
			if(isMonth){
				top_left.setVisibility(View.INVISIBLE);
				top_right.setVisibility(View.INVISIBLE);
			}	
			// Must be set before refreshList, because showFeeSummary writes currentDate into
			// tag_title.
			currentDate = needMonth[position];
			listView.setVisibility(View.VISIBLE);
			BillDetails billDetails = (BillDetails) msg.obj;
			refreshList(billDetails);
			dismissLoading();
			WebtrendsUtil.trackBizTrans("IQ_ZDCX", "99","");
			// 业务请求上报
			end = System.currentTimeMillis();
			
			businessRequester.sendRequest(this.getClass().getName(),
					AppConfig.userPhone, start + "", end + "", "1",AppConfig.userToken,handler);
			break;
		}
		case 10003: {
			String mString = ((String) msg.obj);
			mString = mString == null ? ServiceFeeBill.this
					.getString(R.string.exception_data_is_null) : mString;
			// Clears the current list so rows from the previous month are not left under the error
			// toast.
			FeeBillAdapter adapter = (FeeBillAdapter) listView.getAdapter();
			if(adapter!=null){
				adapter.clear();
			}
			MessageUtil.showToast(this, mString, 2);
			dismissLoading();

			WebtrendsUtil.trackBizTrans("IQ_ZDCX", "-99", mString);
		}
			break;

		case 10004: { 
			
			// msg.obj carries the linked number. The month sent as dateSign is the one currently
			// shown, and affiliatedState is switched so ll is hidden on later results.
			phoneNum = msg.obj.toString();
			date = needMonth[position];
			affiliatedState=1;
			Map<String, String> resultMap = new HashMap<String, String>();	
			resultMap.put("phoneNum", phoneNum);
			resultMap.put("dateSign",date);
			FloorNavigator.startActivityByClassName(this, resultMap, ServiceFeeBillForAffiliatedNum.className);
		}
			break;

		// 经常用到的业务列表 根节点如果有数据
		case 84: {
				// Nothing changes when cache is null or has no "data". getJSONArray throws when
				// "btInfo" is missing or is not an array; the catch then sends message 20010
				// instead of changing the view.
				if (cache != null) {
					try {
						JSONObject data = cache.optJSONObject("data");
						if (data != null) {
							List<FloorItemBean> floorItems = new ArrayList<FloorItemBean>();
							final JSONArray tempArray = data.getJSONArray("btInfo");
							if (tempArray != null && tempArray.length() > 0) {
								for (int i = 0; i < tempArray.length(); i++) {
									JSONObject floor = tempArray.getJSONObject(i);
									if (floor != null) {
										FloorItemBean floorItem = new FloorItemBean();
										floorItem.setTitle(floor.optString("title"));
										floorItem.setCategory(floor
												.optString("category"));
										floorItem.setController(floor
												.optString("controller"));
										floorItem.setId(floor.optInt("id"));
										floorItem.setNeedLogin(floor
												.optString("needLogin"));
										floorItem.setWebUrl(floor.optString("webUrl"));
										floorItem.setActivityMark(floor
												.optString("activityMark"));
										floorItem.setName(floor.optString("btName"));
										floorItems.add(floorItem);
									}
								}
								if (floorItems != null && floorItems.size() > 0) {
									// Only the first entry's name is shown, but the click listener
									// receives the whole list.
									tv_customer.setText(floorItems.get(0).getName());
									tv_customer .setOnClickListener(new FeeBillFloorClickListener(this, floorItems));
								}
								// The shortcut is shown even if every array element was null and
								// the label was left unchanged.
								tv_customer.setVisibility(View.VISIBLE);
							} else {
								tv_customer.setVisibility(View.GONE);
							}
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(20010);
					}
				}
			}
			break;
		case 8449:
			if (dialog != null)
				dialog.dismiss();
			// Unlike the dialog in case 1, this one uses the listeners whose names end in Finish
			// and NoFinish, and it takes its text directly from msg.obj.
			dialog = new MessageDialog(this,"温馨提示", (String)msg.obj, new String[] {
					"取消",
					"确定" }, new View.OnClickListener[] {
					new FeeBillDialogDismissFinishListener(this),new FeeBillDialogLoginNoFinishListener(this)});
			dialog.show();
			WebtrendsUtil
			.trackBizTrans(
					"IQ_ZDCX",
					"-99",
					"加载数据失败");
			break;
			
		default:
			break;
		}
	}

	/**
	 * The first result creates the adapter with the header list, the full list, date and the
	 * handler; later results only swap the data through updateData, so date is passed once.
	 */
	private void refreshList(BillDetails billDetails) {
		List<String> items = resolveItem(billDetails);
	
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			FeeBillAdapter billAdapter = new FeeBillAdapter(this, items,
					datas,date,handler);
			
			listView.setAdapter(billAdapter);
		} else {
			((FeeBillAdapter)adapter).updateData(items, datas);
		}
	
		listView.setParentScrollView(scrollView);
		// Scrolls to the top now, and again through a runnable posted to the handler, which runs
		// after the current message is handled.
		scrollView.scrollTo(0, 0);
		handler.post(new FeeBillScrollTopRunnable(this));

		showFeeSummary(billDetails.items);
		listView.setMaxHeight(9000);
	}

	/**
	 * Shows a loading indicator that one of the onMessage branches dismisses. Network errors go to
	 * FeeBillNetworkErrorCallback, and the response goes to requestHandler.
	 */
	final void queryBill(String month, String mobileNo) {
		showRandomLoading();
		RequestHelper instance = RequestHelper.getInstance();
		instance.setSync(true);
		instance.setListener(new FeeBillNetworkErrorCallback(this));
		instance.post(this.getResources().getString(R.string.billQuery),
				getBillRequest(month, mobileNo), requestHandler);
	}

	/**
	 * Builds {"body":{"mobileNo":...,"date":...}}; on a JSONException it still returns whatever
	 * was built.
	 */
	private String getBillRequest(String month, String mobileNo) {
		JSONObject body = new JSONObject();
		JSONObject root = new JSONObject();

		try {
			body.put("mobileNo", mobileNo);
			body.put("date", month);

			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return root.toString();
	}

	/**
	 * Largest number of legend rows; items beyond the first three appear only in the pie.
	 */
	private final int maxVisible = 3;

	/**
	 * Both branches add min(size, 3) rows. A row whose ratio is not positive is added with no
	 * text, and it takes no color. colorIndex advances only on positive ratios, and drawPie also
	 * keeps only positive ratios, so each legend dot matches its slice. For example, with ratios
	 * 0.5, 0, 0.3 the rows get colors[0], a blank row and colors[1], and the slices use rgbs[0]
	 * and rgbs[1].
	 */
	private void showFeeSummary(List<BillItem> items) {
		drawPie(items);
		LinearLayout fee_bill_pite_row = (LinearLayout) findViewById(R.id.bill_fee_pite_row);
		fee_bill_pite_row.removeAllViews();
		int colorIndex = 0;
		if (items.size() <= maxVisible) {
			for (int i = 0; i < items.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.feebill_item, null);
				LinearLayout item = (LinearLayout) view
						.findViewById(R.id.fee_bill_item_layout);// 条目

				TextView dosIcon = (TextView) item.findViewById(R.id.dos_icon);
				TextView dosItem = (TextView) item.findViewById(R.id.dos_item);
				TextView feeBillTitle = (TextView) item
						.findViewById(R.id.fee_bill_title);
				if (items.get(i).ratio > 0) {
					dosIcon.setText("●\n");
					dosIcon.setTextSize(20.0F);
					// The color is picked by the row's index among the positive items, the same
					// index its pie slice has.
					dosIcon.setTextColor(colors[colorIndex++]);

					dosItem.setText(items.get(i).itemName);
					feeBillTitle.setText("("
							+ CommonUtils.formatPercent(String
									.valueOf(items.get(i).ratio)) + ")");
					feeBillTitle.setTextColor(Color.GRAY);
				}
				fee_bill_pite_row.addView(item);
			}
		} else if (items.size() > maxVisible) {
			for (int i = 0; i < maxVisible; i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.feebill_item, null);
				LinearLayout item = (LinearLayout) view
						.findViewById(R.id.fee_bill_item_layout);// 条目

				TextView dosIcon = (TextView) item.findViewById(R.id.dos_icon);
				TextView dosItem = (TextView) item.findViewById(R.id.dos_item);
				TextView feeBillTitle = (TextView) item
						.findViewById(R.id.fee_bill_title);
				if (items.get(i).ratio > 0) {
					dosIcon.setText("●\n");
					dosIcon.setTextSize(20.0F);
					dosIcon.setTextColor(colors[colorIndex++]);

					dosItem.setText(items.get(i).itemName);
					feeBillTitle.setText("("
							+ CommonUtils.formatPercent(String
									.valueOf(items.get(i).ratio)) + ")");
					feeBillTitle.setTextColor(Color.GRAY);
				}
				fee_bill_pite_row.addView(item);
			}
		}
		// currentDate is set only by case 0; the case 1 path writes its own title after this call.
		tag_title.setText(currentDate + "月" + "账单");
		fee_bill_top_line_root.setVisibility(View.VISIBLE);
	}

	private int[] colors = {
			Color.rgb(229, 65, 65), 
			Color.rgb(229, 185, 65), 
			Color.rgb(155, 211, 66), 
			Color.rgb(111, 65, 229), 
			Color.rgb(0, 173, 239), 
			Color.rgb(255, 218, 0), 
			Color.rgb(171, 76, 211) };
	private List<int[]> rgbs = new ArrayList<int[]>();

	@Override
	protected void onResume() {
		super.onResume();
		// On later resumes the data is reloaded and the bill re-queried only when a user is logged
		// in.
		if (!isSkipInitData) {
			initData();
			if (isLoggedIn()) {
				queryBill(months[position], loginNumber);
			}
		}
		isSkipInitData = false;
	}

	/**
	 * Each call builds a new chart and replaces the earlier chart view in view_pie. Only items
	 * with a positive ratio become slices, so the slices and their fill styles stay index-aligned.
	 */
	private void drawPie(List<BillItem> items) {

		pie = null;
		pie = new ChartData();
		
		List<BillItem> arrayList = new ArrayList<BillItem>();
		for (int j = 0; j < items.size(); j++) {
			if (items.get(j).ratio > 0) {
				arrayList.add(items.get(j));
			}
		}
		
		double[] values = new double[arrayList.size()];
		FillStyle[] fill_styles = new FillStyle[arrayList.size()];
		boolean[] fill_flags = new boolean[arrayList.size()];

		for (int i = 0; i < arrayList.size(); i++) {
			values[i] = arrayList.get(i).ratio;
			// The color index wraps with modulo, so slice 8 reuses rgbs[1]. The legend reads
			// colors without wrapping, but it never asks for more than three colors.
			int[] rgb = rgbs.get(i % rgbs.size());
			fill_styles[i] = new FillStyle(GraphicsProvider.getColor(rgb[0],
					rgb[1], rgb[2]));
			fill_flags[i] = false;
		}
		pie.setGap(180);
		pie.setWidth(180);
		pie.setFlags(fill_flags);
		pie.setFillStyles(fill_styles);
		pie.setLabels((String[])null);
		pie.setValues(values);
		PieChartBuilder aBuilder = new PieChartBuilder(this);
		aBuilder.setData(pie);
		view_pie.removeAllViewsInLayout();
		view_pie.addView(aBuilder.buildView());
		// Set to 1 after the first chart is drawn.
		isDrawed = 1;
	}

	int isDrawed = 0;
}
