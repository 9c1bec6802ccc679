/*
 * Shows the billing-refund activities of a main number's sub-numbers as a page with two lists: a
 * summary of joined activities and a per-month list of returned amounts. The constructor posts a
 * request for the logged-in main number; when its reply names sub-numbers, a second request
 * fetches the details for the selected sub-number. Replies go through ActivityRequestCallback,
 * which stores the parsed JSON in responseData and sends a code to the handler, and onMessage then
 * reads responseData and fills the views built in createView. The month picker and the sub-number
 * picker later re-render the month list or request details for another sub-number.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.adapter.ActivityAdapter;
import com.elsavel.cm.busihall.ui.adapter.ActivityHideEmptyAdapter;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.DropDownPopup;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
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

/*
 * 我的活动：副号话费返还活动页面
 */
public class MyActivityFuView extends ServiceBasePage implements View.OnClickListener,ErrorCallback {
	/**
	 * Taken from getPresenter; the request callback sends its codes through it, and onMessage
	 * switches on those codes.
	 */
	CallbackHandler handler;
	private Spinner phoneSpinner;
	private ListView list1View;
	private ListView list2View;
	private TextView title1;
	private TextView title2;
	private TextView list1Title1;
	private TextView list1Title2;
	private TextView list1Title3;
	private TextView list1Title4;
	private TextView list2Title1;
	private TextView list2Title2;
	private TextView list2Title3;
	private TextView list2Title4;
	private TextView selectButton;
	private ActivityHideEmptyAdapter list1Adapter;
	private ActivityAdapter list2Adapter;
	private ImageView satisfactionButton;
	private ImageView activityButton;
	/**
	 * Holds the one inflated layout, created in the constructor so that createView can return it.
	 */
	private View[] views;
	/**
	 * Filled lazily by getUrlEncodedToken; kept apart from app, which the constructor sets.
	 */
	private ElsaVelApplication richenApp;
	/**
	 * Last parsed reply, shared by both requests and overwritten by each one.
	 */
	JSONObject responseData;
	private String[] months;
	/**
	 * Column titles and per-month rows for the second list, kept so that showMonthDetail can
	 * re-render any month without a new request.
	 */
	private JSONArray monthlyTitles;
	private JSONArray returnedCallsData;
	private List<String> names;
	/**
	 * These lists are shared by both lists' builders, and their meaning shifts: in the summary,
	 * monthlyCalls holds the committed consumption and remainderCalls the monthly return.
	 */
	private List<String> monthlyCalls;
	private List<String> remainderCalls;
	private List<String> returnDates;
	private List<String> expiryRanges;
	/**
	 * Filled in parallel with subNumberList, so a picker index taken from the list also indexes
	 * this array.
	 */
	private String[] subNumbers;
	private View contentView;
	/**
	 * Final ints with constant initializers, so they can serve as case labels in onMessage's
	 * switch.
	 */
	private final int loadSubNumbersWhat = 1000;
	private final int loadDetailWhat = 1001;
	TextView selectFuView;
	ArrayList<String> subNumberList = new ArrayList<String>();
	/**
	 * Index into subNumbers of the sub-number to query; starts at 0, so the first detail request
	 * uses the first sub-number.
	 */
	int selectedIndex = 0;


	/**
	 * The context must be a BaseActivity, because it is cast to one to reach the application.
	 */
	public MyActivityFuView(Context context) {
		super(context);
		this.context = context;
		views = new View[] {LayoutInflater.from(context).inflate(
				R.layout.service_my_activity_service_fu_20160705,null)};
		app = (ElsaVelApplication) ((BaseActivity) context)
				.getApplication();
		handler = this.getPresenter();
		// Starts the chain: the main-number query returns the sub-numbers, and its handler then
		// asks for the details.
		requestActivities("zhu",loadSubNumbersWhat);
		
	}

	/**
	 * Each code comes from ActivityRequestCallback or onError; the data cases read responseData as
	 * it is when the message is handled.
	 */
	@Override
	public void onMessage(Message msg) {
		JSONObject obj = null;
		switch (msg.what) {
			case loadSubNumbersWhat:
				 // With no data object or no subNumbers array, the chain stops here and no detail
				 // request is sent.
				 obj = responseData.optJSONObject("data");
				 if (obj != null && obj.optJSONArray("subNumbers") != null){
					subNumberList.clear();
					JSONArray array = obj.optJSONArray("subNumbers");
					subNumbers = new String[array.length()];
					for (int i = 0; i < subNumbers.length; i++) {
						// Fills the array and the picker list from the same index, so both stay
						// the same length and order.
						subNumbers[i] = obj.optJSONArray("subNumbers").optString(
								i);
						subNumberList.add(obj.optJSONArray("subNumbers").optString(
								i));
					}
					// Requests details for subNumbers[selectedIndex], which the array filled just
					// above provides.
					requestActivities("fu",loadDetailWhat);
				 }
				break;
			case loadDetailWhat:
				JSONObject detailData = responseData.optJSONObject("data");
				if(detailData != null){ 
					// The key strings must match the server's reply exactly as written here.
					JSONArray list1Titles = detailData
							.optJSONArray("myActivtiiesTitles");
					JSONArray list1Data = detailData.optJSONArray("myActivtiies");
					showActivitySummary(list1Titles, list1Data);
					
					title1.setText(Html.fromHtml("家庭月最低承诺消费<font color=\"#ffa956\">"
							+ detailData.optString("familyMMCommitentConsumption")
							+ "</font>元"));
					
					// A hasActivities value of "0" shows the server's own message; any other value
					// shows the count of joined activities.
					if (detailData.optString("hasActivities").equals("0")) {
						title2.setText(detailData.optString("msg"));
					} else {
						title2.setText("您已参加"+detailData.optString("mmCommitentConsumptionCount")+"个话费返还活动,以上金额为累计返还金额,");
					}
					
					
					monthlyTitles = detailData.optJSONArray("monthlyReturnedCallsTitle");
					// Missing arrays become empty ones, so showMonthDetail can call length and
					// optString without a null check.
					if (monthlyTitles == null) {
						monthlyTitles = new JSONArray();
					}
					returnedCallsData = detailData.optJSONArray("returnedCallsData");
					if (returnedCallsData == null) {
						returnedCallsData = new JSONArray();
					}
					JSONArray returnedMonths = detailData.optJSONArray("returnedCallsMonths");
					// With no returnedCallsMonths the array has length 0 and the month picker gets
					// no items.
					months = new String[returnedMonths == null ? 0 : returnedMonths.length()];
					for (int i = 0; i < months.length; i++) {
						// Splits after the fourth character to form the label, e.g. "201607"
						// becomes "2016-07".
						months[i] = detailData.optJSONArray("returnedCallsMonths")
								.optString(i).substring(0, 4)
								+ "-"
								+ detailData.optJSONArray("returnedCallsMonths")
										.optString(i).substring(4);
					}
					// Shows the first month at once; the picker can change it later.
					showMonthDetail(0);
				}
				
				break;
			// Sent when the session checker flags the reply; the two buttons either close the page
			// or go to the SMS login screen.
			case 8208:
				confirmDialog2 = new MessageDialog(context, "温馨提示",
						(String) msg.obj, new String[] { "取消", "确定" },
						new View.OnClickListener[] { new ExitOnDismissListener(),
								new LoginRedirectListener() });
				confirmDialog2.show();
				break;
			case 10006:
				MessageUtil.showToast(context, "数据解析失败!",0);
				break;
			case 20000:
				MessageUtil.showToast(context, "查询失败!",0);
				break;
			case 201:
				MessageUtil.showToast(
						context,
						context.getResources().getString(
								R.string.exception_data_is_null),2);
				break;
			default:
				break;
		}

	}

	/**
	 * With no months loaded the popup is shown without items set; a clicked row goes to
	 * showMonthDetail.
	 */
	public void showSelectDialog() {
		DropDownPopup dialog = new DropDownPopup(context, selectButton);
		if (months != null && months.length > 0) {
			dialog.setItems(months);
		}
		dialog.setItemClickListener(new MonthItemClickListener(dialog));
		dialog.show();
	}

	/**
	 * Rebuilds the second list for one month: position selects an inner array of
	 * returnedCallsData, and each object in it gives one row.
	 */
	public void showMonthDetail(int position) {
		names = new ArrayList<String>();
		monthlyCalls = new ArrayList<String>();
		remainderCalls = new ArrayList<String>();
		returnDates = new ArrayList<String>();
		// These clear calls act on the new empty lists, so lists already handed to an earlier
		// adapter are left as they were.
		names.clear();
		monthlyCalls.clear();
		remainderCalls.clear();
		returnDates.clear();
		// optString gives an empty string for a missing index, so fewer than four titles leave
		// blank headers.
		list2Title1.setText(monthlyTitles.optString(0));
		list2Title2.setText(monthlyTitles.optString(1));
		list2Title3.setText(monthlyTitles.optString(2));
		list2Title4.setText(monthlyTitles.optString(3));
		// With no returned-call data, the column titles are set and the list is emptied.
		if (returnedCallsData.length() == 0) {
			list2Adapter = new ActivityAdapter(context, names, monthlyCalls,
					returnDates, remainderCalls, null, false, null);
			list2View.setAdapter(list2Adapter);
			CommonUtils.measureListHeight(list2View);
			return;
		}
		// The month picker passes its clicked row, so months[i] and returnedCallsData[i] are
		// assumed to describe the same month.
		JSONArray data = returnedCallsData.optJSONArray(position);
		for (int i = 0; i < data.length(); i++) {
			names.add(data.optJSONObject(i)
					.optString("activityName"));
			monthlyCalls.add(data.optJSONObject(i).optString(
					"monthlyReturnCalls"));
			returnDates.add(data.optJSONObject(i).optString("returnDate"));
			remainderCalls.add(data.optJSONObject(i).optString(
					"remainderCalls"));
		}
		// Passes returnDates before remainderCalls, an order unlike the summary adapter's;
		// ActivityAdapter receives them in this order.
		list2Adapter = new ActivityAdapter(context, names, monthlyCalls,
				returnDates, remainderCalls, null, false, null);
		list2View.setAdapter(list2Adapter);
		CommonUtils.measureListHeight(list2View);
	}

	/**
	 * Binds the views of the inflated layout and sets their listeners; onMessage writes to these
	 * fields, so they must be bound before a data message is handled.
	 */
	@Override
	public View createView() {
		contentView = views[0];
		title1 =  (TextView) contentView.findViewById(R.id.my_activity_fu_title1);
		title2 =  (TextView) contentView.findViewById(R.id.my_activity_fu_title2);
		phoneSpinner = (Spinner) contentView.findViewById(R.id.my_activity_fu_phone_btn);
		list1Title1 = (TextView) contentView.findViewById(R.id.my_activity_fu_list1_title_1);
		list1Title2 = (TextView) contentView.findViewById(R.id.my_activity_fu_list1_title_2);
		list1Title3 = (TextView) contentView.findViewById(R.id.my_activity_fu_list1_title_3);
		list1Title4 = (TextView) contentView.findViewById(R.id.my_activity_fu_list1_title_4);
		selectButton = (TextView) contentView.findViewById(R.id.my_activity_select);
		selectFuView = (TextView) contentView.findViewById(R.id.tv_select_fu);
		// The month button opens the month popup; the sub-number label opens the sub-number
		// picker.
		selectButton.setOnClickListener(new ShowPickerClickListener());
		selectFuView.setOnClickListener(new ShowNumberListClickListener());
		list1View = (ListView) contentView.findViewById(R.id.my_activity_fu_list1);
		list2View = (ListView) contentView.findViewById(R.id.my_activity_fu_list2);
		list2Title1 = (TextView) contentView.findViewById(R.id.my_activity_fu_list2_title_1);
		list2Title2 = (TextView) contentView.findViewById(R.id.my_activity_fu_list2_title_2);
		list2Title3 = (TextView) contentView.findViewById(R.id.my_activity_fu_list2_title_3);
		list2Title4 = (TextView) contentView.findViewById(R.id.my_activity_fu_list2_title_4);
		satisfactionButton = (ImageView) contentView
				.findViewById(R.id.my_activity_fu_btn_satisfaction);
		satisfactionButton.setOnClickListener(this);
		activityButton = (ImageView) contentView
				.findViewById(R.id.my_activity_fu_btn_activity);
		activityButton.setOnClickListener(this);
		return contentView;
	}
	 /**
	  * Anchors the picker to the sub-number label; a choice goes to NumberSelectListener along
	  * with the same list.
	  */
	 protected void showNumberPicker(ArrayList<String> list) {
		final ArrayList names = list;
		OptionPickerPopup dlg = new OptionPickerPopup(context, names, -1, 15);
		dlg.setOnItemSelectedListener(new NumberSelectListener(names));
		dlg.toggle(selectFuView);
	}

	/**
	 * The count of titles sets the layout: with 5, four header columns show and the fifth title
	 * goes to the adapter; with 4, three show, the fourth header is hidden and the fourth title
	 * goes to the adapter.
	 */
	public void showActivitySummary(JSONArray list1Titles, JSONArray list1Data) {
		names = new ArrayList<String>();
		monthlyCalls = new ArrayList<String>();
		remainderCalls = new ArrayList<String>();
		returnDates = new ArrayList<String>();
		expiryRanges = new ArrayList<String>();
		names.clear();
		monthlyCalls.clear();
		remainderCalls.clear();
		returnDates.clear();
		expiryRanges.clear();
		if (list1Titles.length() == 5) {
			list1Title1.setText(list1Titles.optString(0));
			list1Title2.setText(list1Titles.optString(1));
			list1Title3.setText(list1Titles.optString(2));
			list1Title4.setText(list1Titles.optString(3));
			list1Title4.setVisibility(View.VISIBLE);
		} else if (list1Titles.length() == 4) {
			list1Title1.setText(list1Titles.optString(0));
			list1Title2.setText( list1Titles.optString(1));
			list1Title3.setText( list1Titles.optString(2));
			list1Title4.setVisibility(View.GONE);
		}
		// With null or empty data the lists stay empty, and the adapter shows no rows.
		if (list1Data == null || list1Data.length() == 0) {

		} else {
			for (int i = 0; i < list1Data.length(); i++) {
				names.add(list1Data.optJSONObject(i).optString("activityName"));
				// Rows combine the activity fields, e.g. effectiveDate and expiryDate joined with
				// "-" give the range column.
				monthlyCalls.add(list1Data.optJSONObject(i).optString("commitentConsumption"));  
				remainderCalls.add(list1Data.optJSONObject(i).optString("monthlyReturnCalls")); 
				returnDates.add(list1Data.optJSONObject(i).optString("joinMonths"));  
				expiryRanges.add(list1Data.optJSONObject(i).optString("effectiveDate")
						+ "-"
						+ list1Data.optJSONObject(i).optString("expiryDate")); 
			}
		}
		if (list1Titles.length() == 5) {
			list1Adapter = new ActivityHideEmptyAdapter(context, names,
					monthlyCalls, remainderCalls, returnDates, expiryRanges,
					true, list1Titles.optString(4)); 
		} else if (list1Titles.length() == 4) {
			list1Adapter = new ActivityHideEmptyAdapter(context, names,
					monthlyCalls, remainderCalls, returnDates, expiryRanges,
					true, list1Titles.optString(3));
		}
		list1View.setAdapter(list1Adapter);    
		CommonUtils.measureListHeight(list1View);
	}


	/**
	 * Posts to the activities endpoint; what is the code the callback sends once the reply parses
	 * and passes the session check.
	 */
	private void requestActivities(String chose,int what) {
		RequestHelper helper = RequestHelper.getInstance();
		helper.setListener(this);
		helper.setSync(true);
		helper.post(app.getString(R.string.getMyActivities),
				buildRequestBody(chose),
				new ActivityRequestCallback(what));
	}

	// 主号查询当前登录号码，否则查询所选副号
	private String buildRequestBody(String choose) {
		// Shows the loading state; ActivityRequestCallback hides it when the reply arrives,
		// whether it succeeds or fails.
		showLoading();
		JSONObject result = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			if (choose.equals("zhu")) {
				body.put("serviceNum",app.getGlobalData().get("currentLoginNumber"));
				body.put("numType","1");
			}else {
				// A sub-number query needs subNumbers filled and selectedIndex in range; "1" marks
				// a main-number query and "0" a sub-number one.
				body.put("serviceNum",subNumbers[selectedIndex]);
				body.put("numType","0");
			}
			result.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}



	/**
	 * Turns a reply into one handler code: the requested what, 8208 when the session check fails,
	 * 10006 on a parse error, or 201 on a nonzero result code.
	 */
	private class ActivityRequestCallback implements ResultCallback {
		private final int what;

		public ActivityRequestCallback(int what) {
			this.what = what;
		}

		@Override
		public void onResult(Result2 result) {
			hideLoading();
			if (result.code == 0) {
				try {
					// responseData is shared by both requests. onMessage reads it when the message
					// arrives, not when it was sent. If parsing fails, a parse-failure message is
					// sent instead of the requested one.
					responseData = new JSONObject(result.data.toString());
					// Checked before what is sent, so a flagged reply never reaches the data cases
					// in onMessage.
					if (isErrorResponse(context, responseData)) {
						Message msg = handler.obtainMessage();
						msg.obj = responseData.optJSONObject("status").optString("msg");
						msg.what = 8208;
						handler.sendMessage(msg);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(10006);
					return;
				}
				handler.sendEmptyMessage(what);
			} else {
				handler.sendEmptyMessage(201);
			}
		}

		/**
		 * Delegates to SessionExpiryChecker on the full parsed reply.
		 */
		public boolean isErrorResponse(Context context, JSONObject obj) {
			return new SessionExpiryChecker(context).isSessionExpired(obj);
		}
	}

	/**
	 * Set in the constructor and used for the global login number and the endpoint strings.
	 */
	private ElsaVelApplication app = null;

	/**
	 * The satisfaction button goes through FloorNavigator; the activity button opens HTMLActivity
	 * on a promotion page whose query carries the encoded token, the platform and the app version.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.my_activity_fu_btn_satisfaction:
				FloorNavigator.startActivityByClassName(context,null,Satisfaction.TAG);
	
				break;
			case R.id.my_activity_fu_btn_activity:
				Map<String,String> paramsMap = new HashMap<String,String>();
				paramsMap.put("place","2");
				Intent intent = new Intent();
				intent.setClass(context, HTMLActivity.class);
				intent.putExtra("title", "热门活动");   //设置 Intent 对象的数据
				String url = "https://portal.example:1443/cmbh3" + 
						context.getResources().getString(R.string.getPromo)+"?token="+getUrlEncodedToken()+"&os=android&appVersion="+CommonUtils.getAppVersion(context); 
				intent.putExtra("webUrl", url);
				context.startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the clicked month's rows, then closes the popup it belongs to.
	 */
	class MonthItemClickListener implements AdapterView.OnItemClickListener {
		private final DropDownPopup dialog;

		public MonthItemClickListener(DropDownPopup dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterview, View view, int i,
				long l) {
			showMonthDetail(i);
			dialog.dismiss();
		}
	}

	/**
	 * Created by the 8208 case; both button listeners check it before dismissing.
	 */
	MessageDialog confirmDialog2;

	class ExitOnDismissListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// The page is closed only if the dialog is still showing at the moment of the click.
			if (confirmDialog2 != null && confirmDialog2.isShowing()) {
				confirmDialog2.dismiss();
				((Activity) context).finish();
			}
		}
	}

	/**
	 * Always opens the SMS login screen and closes this page, whether or not the dialog was
	 * showing.
	 */
	class LoginRedirectListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (confirmDialog2 != null && confirmDialog2.isShowing()) {
				confirmDialog2.dismiss();
			}
			Intent intent = new Intent();
			intent.setClass(context, LoginActivityWithShortMessage.class);
			context.startActivity(intent);
			((Activity) context).finish();
		}
	}

	/**
	 * Must be an Activity as well, since the dialog listeners cast it to finish the page.
	 */
	Context context;
	
	/**
	 * Reads the token from the homeData menu in the global data and URL-encodes it as UTF-8; with
	 * no homeData it returns an empty string.
	 */
	private String getUrlEncodedToken() {
		String token = "";
		if (richenApp == null) {
			richenApp = (ElsaVelApplication) context
					.getApplicationContext();
		}
		MenuItem2 menu = (MenuItem2) richenApp.getGlobalData().get("homeData");
		if (menu == null) {
			token = "";
		} else {
			token = menu.detail.token;
			try {
				token = URLEncoder.encode(token, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return token;
	}


	/**
	 * Opens the month popup from the month button.
	 */
	class ShowPickerClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			showSelectDialog();
		}
	}
	
	/**
	 * Opens the sub-number picker with the list filled by the main-number reply.
	 */
	class ShowNumberListClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			showNumberPicker(subNumberList);
		}
	}

	class NumberSelectListener implements OptionPickerPopup.OnItemSelectedListener {
		private final ArrayList names;

		NumberSelectListener(ArrayList names) {
			this.names = names;
		}

		@Override
		public void onItemSelected(int selection) {
			// selectedIndex must be set before the request, because buildRequestBody reads
			// subNumbers[selectedIndex] while building it.
			selectedIndex = selection;
			requestActivities("fu",loadDetailWhat);
			selectFuView.setText((CharSequence) names.get(selection));
		}

		}
	
	/**
	 * Reached through the RequestHelper listener set in requestActivities; sends a message with
	 * code 1 that carries the data-null string.
	 */
	@Override
	public void onError() {		
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.obj = context.getString(R.string.exception_data_is_null);
		handler.sendMessage(msg);		
	}
}
