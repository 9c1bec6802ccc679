/*
 * Shows the user's committed-consumption activities and the call minutes returned to them month by
 * month, with buttons that open a promotions web page and a satisfaction screen. onCreate takes
 * one of two paths: it parses a ready response passed in the intent extra "data" and binds it at
 * once, or it calls initRequest and requestService to post to the getMyActivities endpoint. The
 * network callback keeps the parsed reply in response and sends DEFAULT_REQUEST_SUCCESS, which
 * onMessage turns into bindData, or into a jump to ServiceMyActivity when hasSubNum is anything
 * but "0". bindData fills the headings, calls bindActivities for the activity table and
 * bindReturnedCalls for the first month, and picking a month from the dropdown rebinds only the
 * returned-calls table.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.data.ResultListener;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ActivityAdapter;
import com.elsavel.cm.busihall.ui.adapter.ActivityHideEmptyAdapter;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.DropDownPopup;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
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
 * 我的活动页面
 * 
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = MyActivity.class.getName();
	/**
	 * Both keys hold the same value as TAG, the fully qualified class name.
	 */
	public static final String ACTIVITY_KEY = TAG, THIS_KEY = TAG;
	// 返回请求成功的消息标识
	static final int DEFAULT_REQUEST_SUCCESS = 8193;

	static final int MSG_LOGIN = 8208;

	private TitleBar mTitle;
	/**
	 * Holds the whole response wrapper, not its inner object; bindData reads the "data" child from
	 * it, whether it came from the intent or from onMessage.
	 */
	private JSONObject data;
	/**
	 * Written in the network callback before the message is sent, then read by onMessage.
	 */
	JSONObject response;
	/**
	 * Month labels in the same order as returnedData, so a dropdown position is also the index
	 * into returnedData.
	 */
	private String[] months;
	/**
	 * Both are set by bindData and must be set before bindReturnedCalls runs, including when it
	 * runs from the dropdown.
	 */
	private JSONArray monthlyTitles, returnedData;
	private TextView summaryText, familyText, personalText, listTitle1, listTitle2, listTitle3, listTitle4, returnTitle1,
			returnTitle2, returnTitle3, returnTitle4, selectView;
	private Button activityButton, satisfactionButton;
	private ActivityHideEmptyAdapter activityAdapter;
	// 显示我的活动的ListView
	private ListView activityList;
	private ActivityAdapter returnAdapter;
	// 显示返还通话分钟数的ListView
	private ListView returnList;
	/**
	 * Both bind methods assign new lists to these fields before filling them; bindReturnedCalls
	 * puts return amounts, return dates and remainders into the fields named consumptions,
	 * returnCalls and joinMonths.
	 */
	private List<String> activityNames, consumptions, returnCalls, joinMonths, validDates;
	private ElsaVelApplication application;
	private RequestHelper requestHelper;
	CallbackHandler messageHandler;
	MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_my_activity_service);

		// Views must be looked up before either path reaches bindData, which writes into them.
		initViews();

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			if (bundle.containsKey("data")) {
				try {
					// The extra must be a JSON string of the full response; if parsing fails the
					// trace is printed and the page stays empty.
					data = new JSONObject(bundle.getString("data"));
					bindData();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				initRequest();

				// The same int selects the body fields in buildRequestBody and is the message what
				// that onMessage switches on.
				requestService(getResources().getString(R.string.getMyActivities), DEFAULT_REQUEST_SUCCESS);
			}
		} else {
			initRequest();
			requestService(getResources().getString(R.string.getMyActivities), DEFAULT_REQUEST_SUCCESS);
		}

	}

	private void initViews() {
		mTitle = (TitleBar) findViewById(R.id.my_activity_titlebar);
		mTitle.setArrowBackButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow closes the page without any result.
				finish();
			}
		});

		familyText = (TextView) findViewById(R.id.my_activity_title1);
		summaryText = (TextView) findViewById(R.id.my_activity_title2);
		personalText = (TextView) findViewById(R.id.my_activity_title3);
		listTitle1 = (TextView) findViewById(R.id.my_activity_list1_title_1);
		listTitle2 = (TextView) findViewById(R.id.my_activity_list1_title_2);
		listTitle3 = (TextView) findViewById(R.id.my_activity_list1_title_3);
		listTitle4 = (TextView) findViewById(R.id.my_activity_list1_title_4);
		activityList = (ListView) findViewById(R.id.my_activity_list1);
		returnTitle1 = (TextView) findViewById(R.id.my_activity_list2_title_1);
		returnTitle2 = (TextView) findViewById(R.id.my_activity_list2_title_2);
		returnTitle3 = (TextView) findViewById(R.id.my_activity_list2_title_3);
		returnTitle4 = (TextView) findViewById(R.id.my_activity_list2_title_4);
		returnList = (ListView) findViewById(R.id.my_activity_list2);
		activityButton = (Button) findViewById(R.id.my_activity_btn_activity);
		activityButton.setOnClickListener(this);
		satisfactionButton = (Button) findViewById(R.id.my_activity_btn_satisfaction);
		satisfactionButton.setOnClickListener(this);
		selectView = (TextView) findViewById(R.id.my_activity_select);
		selectView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the month selector opens the month dropdown through onInitPage.
				onInitPage();
			}
		});
	}

	/**
	 * 绑定数据到界面。
	 */
	private void bindData() {
		JSONObject nowHasActivity = new JSONObject();

		// Every later step assumes this inner object and its arrays are present.
		nowHasActivity = data.optJSONObject("data");

		// A value of "0" shows the server's own msg; any other value builds a summary from the
		// commitment count.
		if (nowHasActivity.optString("hasActivities").equals(new String("0"))) {
			// 你没参加
			summaryText.setText(nowHasActivity.optString("msg"));
		} else {
			summaryText.setText("您已参加" + nowHasActivity.optString("mmCommitentConsumptionCount")
					+ "个话费返还活动," + "以上金额为累计返还金额,");
		}

		// Html.fromHtml renders the font tag, so only the amount is shown in the accent colour.
		familyText.setText(Html.fromHtml("家庭月最低承诺消费" + "<font color=\"#ffa956\">"
				+ nowHasActivity.optString("familyMMCommitentConsumption") + "</font>元"));
		personalText.setText(Html.fromHtml("个人月最低承诺消费" + "<font color=\"#ffa956\">"
				+ nowHasActivity.optString("personalMMCommitentConsumption") + "</font>元"));

		bindActivities(nowHasActivity.optJSONArray("myActivtiiesTitles"),
				nowHasActivity.optJSONArray("myActivtiies"));

		// Each raw month must have at least four characters; for example "201503" becomes
		// "2015-03" (first four characters, a dash, then the rest).
		months = new String[nowHasActivity.optJSONArray("returnedCallsMonths").length()];
		for (int i = 0; i < months.length; i++) {
			months[i] = nowHasActivity.optJSONArray("returnedCallsMonths").optString(i).substring(0, 4) + "-"
					+ nowHasActivity.optJSONArray("returnedCallsMonths").optString(i).substring(4);
		}
		monthlyTitles = nowHasActivity.optJSONArray("monthlyReturnedCallsTitle");
		returnedData = nowHasActivity.optJSONArray("returnedCallsData");

		// Starts on the first month; the dropdown switches to other indexes later.
		bindReturnedCalls(0);
	}

	/**
	 * The dropdown opens only when the network is connected, otherwise a toast is shown instead.
	 * If months is null or empty the popup still opens, but with no items. A click passes the item
	 * position straight to bindReturnedCalls.
	 */
	public void onInitPage() {
		if (CommonUtils.isNetworkConnected(this)) {
			DropDownPopup popup = new DropDownPopup(this, selectView);
			if (null != months && months.length > 0) {
				popup.setItems(months);
			}
			popup.setItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(android.widget.AdapterView<?> parent, View view, int tag, long id) {
					bindReturnedCalls(tag);
				}
			});
			popup.show();
		} else {
			MessageUtil.showToast(this, "网络连接异常", 0);
			return;
		}
	}

	/**
	 * 绑定我的活动到界面，如果标题数组的长度为4，就少一列。
	 */
	public void bindActivities(JSONArray activitiyJson, JSONArray valuesJson) {

		// With five titles, four fill the header cells and the fifth goes to the adapter. With
		// four titles, three fill the headers, the fourth cell is hidden and the fourth title goes
		// to the adapter. For any other length the headers keep their layout text, and
		// activityAdapter keeps its previous value, which is null on the first call.
		activityNames = new ArrayList<String>();
		consumptions = new ArrayList<String>();
		returnCalls = new ArrayList<String>();
		joinMonths = new ArrayList<String>();
		validDates = new ArrayList<String>();
		activityNames.clear();
		consumptions.clear();
		returnCalls.clear();
		joinMonths.clear();
		validDates.clear();

		if (activitiyJson.length() == 5) {
			listTitle1.setText(activitiyJson.optString(0));
			listTitle2.setText(activitiyJson.optString(1));
			listTitle3.setText(activitiyJson.optString(2));
			listTitle4.setText(activitiyJson.optString(3));
		} else if (activitiyJson.length() == 4) {
			listTitle1.setText(activitiyJson.optString(0));
			listTitle2.setText(activitiyJson.optString(1));
			listTitle3.setText(activitiyJson.optString(2));
			listTitle4.setVisibility(View.GONE);
		}

		// Each row becomes one entry per list at the same index; for example effectiveDate
		// "20150101" and expiryDate "20151231" give the period "20150101-20151231".
		for (int i = 0; i < valuesJson.length(); i++) {
			activityNames.add(valuesJson.optJSONObject(i).optString("activityName"));
			consumptions.add(valuesJson.optJSONObject(i).optString("commitentConsumption"));
			returnCalls.add(valuesJson.optJSONObject(i).optString("monthlyReturnCalls"));
			joinMonths.add(valuesJson.optJSONObject(i).optString("joinMonths"));
			validDates.add(valuesJson.optJSONObject(i).optString("effectiveDate") + "-"
					+ valuesJson.optJSONObject(i).optString("expiryDate"));
		}

		// The last title is handed to the adapter separately from the header cells.
		if (activitiyJson.length() == 5) {
			activityAdapter = new ActivityHideEmptyAdapter(this, activityNames, consumptions, returnCalls, joinMonths,
					validDates, true, activitiyJson.optString(4));
		} else if (activitiyJson.length() == 4) {
			activityAdapter = new ActivityHideEmptyAdapter(this, activityNames, consumptions, returnCalls, joinMonths,
					validDates, true, activitiyJson.optString(3));
		}

		activityList.setAdapter(activityAdapter);
		CommonUtils.measureListHeight(activityList);
	}

	/**
	 * 绑定特定月份的返还情况到界面。
	 * 
	 * @param index
	 *            月份索引
	 */
	public void bindReturnedCalls(int index) {
		// The index selects one month's array in returnedData. optJSONArray gives null for an
		// index out of range, and the loop guard then leaves the lists empty, so the table shows
		// no rows rather than failing.
		activityNames = new ArrayList<String>();
		consumptions = new ArrayList<String>();
		returnCalls = new ArrayList<String>();
		joinMonths = new ArrayList<String>();

		// All four headers come from monthlyTitles, so this table always has four columns.
		returnTitle1.setText(monthlyTitles.optString(0));
		returnTitle2.setText(monthlyTitles.optString(1));
		returnTitle3.setText(monthlyTitles.optString(2));
		returnTitle4.setText(monthlyTitles.optString(3));

		JSONArray wData = returnedData.optJSONArray(index);
		for (int i = 0; wData != null && i < wData.length(); i++) {
			activityNames.add(wData.optJSONObject(i).optString("activityName"));
			consumptions.add(wData.optJSONObject(i).optString("monthlyReturnCalls"));
			returnCalls.add(wData.optJSONObject(i).optString("returnDate"));
			joinMonths.add(wData.optJSONObject(i).optString("remainderCalls"));
		}

		// No validity list and no extra title are passed, and the flag is false, unlike the
		// adapter in bindActivities.
		returnAdapter = new ActivityAdapter(this, activityNames, consumptions, returnCalls, joinMonths, null, false, null);
		returnList.setAdapter(returnAdapter);
		CommonUtils.measureListHeight(returnList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens HTMLActivity with a URL built from the getPromo resource, the URL-encoded token,
		// the os flag and the app version.
		case R.id.my_activity_btn_activity:
			// 直接跳转WebView
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("place", "2");

			Intent intent = new Intent();
			intent.setClass(MyActivity.this, HTMLActivity.class);
			intent.putExtra("title", "热门活动");
			intent.putExtra("webUrl", "https://portal.example:1443/app"
					+ getResources().getString(R.string.getPromo) + "?token=" + getEncodedToken() + "&os=android&"
					+ "appVersion=" + CommonUtils.getAppVersion(MyActivity.this));
			startActivity(intent);
			break;
		case R.id.my_activity_btn_satisfaction:
			// Opens the satisfaction screen by its class-name tag, with no extra data.
			FloorNavigator.startActivityByClassName(this, null, Satisfaction.TAG);
			break;
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// 以下为数据请求部分
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * 初始化请求数据
	 */
	private void initRequest() {
		// Must run before requestService. When data came from the intent it never runs, and application
		// stays null until getEncodedToken sets it.
		requestHelper = RequestHelper.getInstance();
		messageHandler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);
		application = (ElsaVelApplication) getApplication();
	}

	/**
	 * 请求数据
	 */
	public void requestService(String endpoint, int serviceIdint) {
		// Any earlier loading indicator is closed first, because buildRequestBody shows a new one
		// while the arguments to post are evaluated.
		dismissLoading();
		requestHelper.setSync(true);
		requestHelper.init(this);
		// On a request error the loading indicator closes, and the warning's button closes this
		// page.
		requestHelper.setListener(new ResultListener() {
			@Override
			public void onError(int errorCode, String errorMsg) {
				dismissLoading();

				showWarningWithListener(errorMsg, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		});
		// Only a non-null result with code 0 and non-null data is parsed; any other result gets no
		// handling in this callback, and a reply that is not valid JSON only prints a trace.
		requestHelper.post(endpoint, buildRequestBody(serviceIdint), new ResultCallback() {
			@Override
			public void onResult(Result2 result) {
				if (result != null && result.data != null && result.code == 0) {
					try {
						response = new JSONObject(result.data.toString());
						messageHandler.sendEmptyMessage(serviceIdint);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Needs application to be set, so initRequest must have run first. Only
	 * DEFAULT_REQUEST_SUCCESS fills the inner object, with the logged-in number as both mobileNo
	 * and serviceNum and numType "1"; any other id sends {"body":{}}.
	 */
	private String buildRequestBody(int serviceIdint) {
		showRandomLoading();

		JSONObject params = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			String currentLoginNumber = (String) application.getGlobalMap().get("currentLoginNumber");

			if (serviceIdint == DEFAULT_REQUEST_SUCCESS) {
				params.put("mobileNo", currentLoginNumber);
				params.put("serviceNum", currentLoginNumber);
				params.put("numType", "1");
			}
			json.put("body", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);

		switch (msg.what) {
		case DEFAULT_REQUEST_SUCCESS:
			// A status code of 0 means success; otherwise the server's msg, or a default text, is
			// shown in a warning whose button does nothing.
			if (response.optJSONObject("status").optInt("code") == 0) {
				HashMap<String, String> map = new HashMap<String, String>();
				// Users with no sub-numbers ("0") see this page; any other value hands over to
				// ServiceMyActivity and closes this page.
				if (response.optJSONObject("data").optString("hasSubNum").equals("0")) {
					data = response;
					bindData();
				} else {
					FloorNavigator.startActivityByClassName(this, null, ServiceMyActivity.TAG);
					finish();
				}
			} else {
				showWarningWithListener(response.optJSONObject("status").optString("msg", "数据获取失败"), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}

			break;

		case MSG_LOGIN:
			// Shows the text in msg.obj with two buttons: cancel closes the dialog and the page,
			// and confirm does nothing.
			dialog = new MessageDialog(MyActivity.this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							finish();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					} });

			dialog.show();
			break;
		}
	}

	private String getEncodedToken() {
		// The intent-data path never runs initRequest, so the application is fetched here when
		// still null.
		if (null == application) {
			application = (ElsaVelApplication) getApplicationContext();
		}
		String encodedToken = "";
		MenuItem2 data = (MenuItem2) application.getGlobalMap().get("homeData");
		// Returns an empty token when no home data is stored.
		if (null == data) {
			return encodedToken;
		}

		encodedToken = data.detail.token;
		try {
			// The token is UTF-8 URL-encoded for the query string; for example "a b+c" becomes
			// "a+b%2Bc".
			encodedToken = URLEncoder.encode(encodedToken, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return encodedToken;
	}
}
