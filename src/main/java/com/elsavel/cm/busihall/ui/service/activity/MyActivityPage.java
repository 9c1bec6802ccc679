/*
 * Service page that shows the logged-in number's activities and their returned calls. The
 * constructor inflates the layout and posts a request built from currentLoginNumber. onResult and
 * onError turn the outcome into handler messages, and onMessage fills the headers and both lists
 * from the JSON. The month picker and showReturnedCalls share returnedMonths and
 * returnedCallsData, which message 0 fills and the same position indexes. Two image buttons open a
 * promo web page or the satisfaction screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.MainFrame;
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

public class MyActivityPage extends ServiceBasePage implements
		View.OnClickListener, ResultCallback, ErrorCallback {

	/**
	 * Holds the single layout inflated in the constructor; createView returns views[0].
	 */
	private View[] views;
	/**
	 * Base-page handler that carries every result code onMessage switches on.
	 */
	private HandlerManager.CallbackHandler handler;
	/**
	 * Taken from the host activity; supplies the request URL string and the logged-in number.
	 */
	private ElsaVelApplication application = null;
	private ElsaVelApplication richenApp;

	private View rootView;
	private TextView headerTitle1, headerTitle2, headerTitle3, list1Title1,
			list1Title2, list1Title3, list1Title4, list2Title1, list2Title2,
			list2Title3, list2Title4;
	private ListView activityList, returnedCallsList;
	private ImageView satisfactionButton, activityButton;
	private TextView selectButton;

	/**
	 * Host for toasts, popups, adapters and started activities; the constructor casts it to
	 * BaseActivity.
	 */
	Context pageContext;

	public MainFrame mainFrame;
	/**
	 * Display labels for returnedCallsData, one per month, shown by the month picker; null until
	 * message 0 brings returnedCallsMonths.
	 */
	private String[] returnedMonths;
	/**
	 * Per-month rows and the column headers of the returned-calls table; returnedCallsData is
	 * indexed by month position.
	 */
	private JSONArray returnedCallsData, monthlyCallsTitles;

	public MyActivityPage(Context context) {
		super(context);
		pageContext = context;
		views = new View[] { LayoutInflater.from(context).inflate(
				R.layout.service_my_activity_service_zhu, null) };
		application = (ElsaVelApplication) ((BaseActivity) context)
				.getApplication();
		handler = getPresenter();
		mainFrame = getMainFrame();
		// The request starts here, but its reply writes into views bound in createView, so
		// createView must run before message 0 is handled.
		requestActivities();
	}

	private ActivityHideEmptyAdapter activityAdapter;
	private ActivityAdapter returnedCallsAdapter;
	/**
	 * Session-expiry dialog built anew by message 8193; its button handlers read this field to see
	 * whether it is still showing.
	 */
	MessageDialog tipDialog;
	/**
	 * Column lists for the adapters; fillActivityList and showReturnedCalls each assign new lists
	 * and give the fields different meanings.
	 */
	private List<String> activityNames, commitmentConsumptions,
			monthlyReturnCalls, joinMonths, effectiveDates;

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Success: msg.obj is the full response text, and its data object drives every view below.
		case 0:
			try {
				JSONObject result = new JSONObject((String) msg.obj);
				JSONObject myActivities = new JSONObject();
				myActivities = result.optJSONObject("data");

				// hasActivities "0" shows the server's msg in place of the joined-activity count
				// text.
				if(myActivities.optString("hasActivities").equals("0")){
					headerTitle2.setText(myActivities.optString("msg"));
				}else{
					headerTitle2.setText("您已参加"+ myActivities.optString("mmCommitentConsumptionCount")+ "个话费返还活动,以上金额为累计返还金额");
				}
				// Html.fromHtml shows the amount in the highlight colour inside the fixed text
				// around it.
				headerTitle1.setText(Html
						.fromHtml("家庭月最低承诺消费<font color=\"#ffa956\">"
								+ myActivities
										.optString("familyMMCommitentConsumption")
								+ "</font>元"));
				headerTitle3.setText(Html
						.fromHtml("个人月最低承诺消费<font color=\"#ffa956\">"
								+ myActivities
										.optString("personalMMCommitentConsumption")
								+ "</font>元"));

				fillActivityList(myActivities
						.optJSONArray("myActivtiiesTitles"), myActivities
						.optJSONArray("myActivtiies"));
				monthlyCallsTitles = myActivities
						.optJSONArray("monthlyReturnedCallsTitle");
				returnedCallsData = myActivities
						.optJSONArray("returnedCallsData");
				// Month labels are rebuilt only when the array is present; otherwise
				// returnedMonths keeps its previous value.
				if (myActivities.optJSONArray("returnedCallsMonths") != null) {
					returnedMonths = new String[myActivities.optJSONArray(
							"returnedCallsMonths").length()];
					for (int i = 0; i < returnedMonths.length; i++) {
						// Inserts a dash after the fourth character, so 123456 becomes 1234-56;
						// each entry needs at least four characters or substring throws.
						returnedMonths[i] = myActivities.optJSONArray(
								"returnedCallsMonths").optString(i).substring(
								0, 4)
								+ "-"
								+ myActivities
										.optJSONArray("returnedCallsMonths")
										.optString(i).substring(4);
					}
				}
				showReturnedCalls(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Failure text: a JSON reply shows status.msg, while the plain string from onError fails
		// to parse and is shown as it is.
		case 1:
			try {
				JSONObject result = new JSONObject((String) msg.obj);
				MessageUtil.showToast(pageContext, result.optJSONObject("status")
						.optString("msg"), Toast.LENGTH_SHORT);
			} catch (JSONException e) {
				e.printStackTrace();
				MessageUtil.showToast(pageContext, (String) msg.obj, Toast.LENGTH_SHORT);
			}
			break;
		case 20000:
			MessageUtil.showToast(pageContext, "查询失败!", Toast.LENGTH_SHORT);
			break;
		case 10006:
			MessageUtil.showToast(pageContext, "数据解析失败!", Toast.LENGTH_SHORT);
			break;
		case 8193:
			// Cancel finishes the host only while the dialog is still showing. Confirm always
			// opens SMS login and finishes. pageContext must be an Activity.
			tipDialog = new MessageDialog(
					pageContext,
					"温馨提示",
					(String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] { new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (tipDialog != null && tipDialog.isShowing()) {
								tipDialog.dismiss();
								((Activity) pageContext).finish();
							}
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (tipDialog != null && tipDialog.isShowing()) {
								tipDialog.dismiss();
							}
							Intent intent = new Intent();
							intent.setClass(pageContext,
									LoginActivityWithShortMessage.class);
							pageContext.startActivity(intent);
							((Activity) pageContext).finish();
						}
					} });
			tipDialog.show();
			break;

		}
	}

	/**
	 * Builds a new drop-down anchored at selectButton on each call; with no months the popup is
	 * shown with no items set.
	 */
	public void showMonthPicker() {
		final DropDownPopup popup = new DropDownPopup(pageContext, selectButton);
		if (returnedMonths != null && returnedMonths.length > 0) {
			popup.setItems(returnedMonths);
		}
		popup.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The chosen position is the index into returnedCallsData, so the month labels and
				// the data array must be in the same order.
				showReturnedCalls(position);
				popup.dismiss();
			}
		});
		popup.show();
	}

	/**
	 * titles should hold 4 or 5 entries. With 5, the first four fill the headers and the fifth
	 * goes to the adapter; with 4, the fourth header is hidden and the fourth title goes to the
	 * adapter. For any other count the headers stay unchanged and activityAdapter keeps its
	 * previous value, null on the first call.
	 */
	public void fillActivityList(JSONArray titles, JSONArray contents) {
		activityNames = new ArrayList<String>();
		commitmentConsumptions = new ArrayList<String>();
		monthlyReturnCalls = new ArrayList<String>();
		joinMonths = new ArrayList<String>();
		effectiveDates = new ArrayList<String>();
		activityNames.clear();
		commitmentConsumptions.clear();
		monthlyReturnCalls.clear();
		joinMonths.clear();
		effectiveDates.clear();

		if (titles.length() == 5) {
			list1Title1.setText(titles.optString(0));
			list1Title2.setText(titles.optString(1));
			list1Title3.setText(titles.optString(2));
			list1Title4.setText(titles.optString(3));
		} else if (titles.length() == 4) {
			list1Title1.setText(titles.optString(0));
			list1Title2.setText(titles.optString(1));
			list1Title3.setText(titles.optString(2));
			list1Title4.setVisibility(View.GONE);
		}

		for (int i = 0; i < contents.length(); i++) {
			activityNames
					.add(contents.optJSONObject(i).optString("activityName"));
			commitmentConsumptions.add(contents.optJSONObject(i).optString(
					"commitentConsumption"));
			monthlyReturnCalls.add(contents.optJSONObject(i).optString(
					"monthlyReturnCalls"));
			joinMonths.add(contents.optJSONObject(i).optString("joinMonths"));
			// The validity column joins the two dates with a dash, so effectiveDate a and
			// expiryDate b give a-b.
			effectiveDates.add(contents.optJSONObject(i).optString(
					"effectiveDate")
					+ "-"
					+ contents.optJSONObject(i).optString("expiryDate"));
		}
		if (titles.length() == 5) {
			activityAdapter = new ActivityHideEmptyAdapter(pageContext,
					activityNames, commitmentConsumptions, monthlyReturnCalls,
					joinMonths, effectiveDates, true, titles.optString(4));
		} else if (titles.length() == 4) {
			activityAdapter = new ActivityHideEmptyAdapter(pageContext,
					activityNames, commitmentConsumptions, monthlyReturnCalls,
					joinMonths, effectiveDates, true, titles.optString(3));
		}
		activityList.setAdapter(activityAdapter);
		CommonUtils.measureListHeight(activityList);
	}

	/**
	 * Fills the returned-calls table for one month. monthlyCallsTitles must be non-null. A missing
	 * data array or an index past its end gives an empty table, e.g. index 3 with two months.
	 */
	public void showReturnedCalls(int index) {
		// New lists are assigned instead of clearing the old ones, so the lists given to the
		// activity adapter in fillActivityList are not touched.
		activityNames = new ArrayList<String>();
		commitmentConsumptions = new ArrayList<String>();
		monthlyReturnCalls = new ArrayList<String>();
		joinMonths = new ArrayList<String>();
		list2Title1.setText(monthlyCallsTitles.optString(0));
		list2Title2.setText(monthlyCallsTitles.optString(1));
		list2Title3.setText(monthlyCallsTitles.optString(2));
		list2Title4.setText(monthlyCallsTitles.optString(3));

		JSONArray contents = returnedCallsData == null ? null : returnedCallsData.optJSONArray(index);
		if (contents == null) {
			contents = new JSONArray();
		}
		for (int j = 0; j < contents.length(); j++) {
			activityNames
					.add(contents.optJSONObject(j).optString("activityName"));
			// The fields are reused with other meanings: commitmentConsumptions holds the monthly
			// return, joinMonths the return date and monthlyReturnCalls the remainder.
			commitmentConsumptions.add(contents.optJSONObject(j).optString(
					"monthlyReturnCalls"));
			joinMonths
					.add(contents.optJSONObject(j).optString("returnDate"));
			monthlyReturnCalls.add(contents.optJSONObject(j).optString(
					"remainderCalls"));
		}
		// Columns reach the adapter as name, monthly return, return date and remainder, with null
		// and false for the remaining arguments.
		returnedCallsAdapter = new ActivityAdapter(pageContext, activityNames,
				commitmentConsumptions, joinMonths, monthlyReturnCalls, null, false, null);
		returnedCallsList.setAdapter(returnedCallsAdapter);
		CommonUtils.measureListHeight(returnedCallsList);
	}

	/**
	 * Binds every view from the inflated layout and wires the buttons; the month picker and both
	 * image buttons work only after this.
	 */
	@Override
	public View createView() {
		rootView = views[0];
		headerTitle1 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_title1);
		headerTitle2 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_title2);
		headerTitle3 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_title3);
		list1Title1 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list1_title_1);
		selectButton = (TextView) rootView
				.findViewById(R.id.my_activity_select);
		selectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMonthPicker();
			}
		});
		list1Title2 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list1_title_2);
		list1Title3 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list1_title_3);
		list1Title4 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list1_title_4);
		list2Title1 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list2_title_1);
		list2Title2 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list2_title_2);
		list2Title3 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list2_title_3);
		list2Title4 = (TextView) rootView
				.findViewById(R.id.my_activity_zhu_list2_title_4);
		activityList = (ListView) rootView
				.findViewById(R.id.my_activity_zhu_list1);
		returnedCallsList = (ListView) rootView
				.findViewById(R.id.my_activity_zhu_list2);

		satisfactionButton = (ImageView) rootView
				.findViewById(R.id.my_activity_zhu_btn_satisfaction);
		satisfactionButton.setOnClickListener(MyActivityPage.this);
		activityButton = (ImageView) rootView
				.findViewById(R.id.my_activity_zhu_btn_activity);
		activityButton.setOnClickListener(MyActivityPage.this);

		return rootView;
	}

	/**
	 * Registers this page as listener and as result callback, so the reply comes back through
	 * onResult or onError.
	 */
	private void requestActivities() {
		RequestHelper helper = RequestHelper.getInstance();
		helper.setListener(MyActivityPage.this);
		helper.setSync(true);
		helper.post(application.getString(R.string.getMyActivities),
				buildRequestBody(), MyActivityPage.this);
	}

	/**
	 * Also shows the loading indicator, so building the body starts it; onResult and onError hide
	 * it.
	 */
	private String buildRequestBody() {
		showLoading();
		JSONObject body = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			// Body shape is {"body":{"serviceNum":<currentLoginNumber>,"numType":"1"}}; on a
			// JSONException, whatever was put so far is still returned.
			data.put("serviceNum",
					application.getDataMap().get("currentLoginNumber"));
			data.put("numType", "1");
			body.put("body", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}

	/**
	 * Posts code 1 with a local plain-text message, which case 1 cannot parse as JSON and so shows
	 * directly.
	 */
	@Override
	public void onError() {
		hideLoading();
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.obj = pageContext.getString(R.string.exception_data_is_null);
		handler.sendMessage(msg);
	}

	/**
	 * With code 0 and parseable data, an expired session gives 8193, else 0 when success is true
	 * or 1 with the full text. Unparseable data gives 10006, and any other code 20000.
	 */
	@Override
	public void onResult(Result2 result) {
		hideLoading();
		if (result.code == 0) {
			try {

				JSONObject response = new JSONObject(result.data.toString());
				// Session expiry is checked before the success flag, so an expired reply always
				// opens the login dialog.
				if (checkResponse(pageContext, response)) {
					Message msg = handler.obtainMessage();
					msg.obj = response.optJSONObject("status").optString("msg");
					msg.what = 8193;
					handler.sendMessage(msg);
				} else {
					if (response.optBoolean("success")) {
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
				}
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(10006);
			}
		} else {
			handler.sendEmptyMessage(20000);
		}
	}

	/**
	 * The promo button opens an HTMLActivity whose URL carries the encoded home token, os=android
	 * and the app version; the satisfaction button starts the screen registered under
	 * Satisfaction.TAG.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_activity_zhu_btn_activity:
			Map<String, String> param = new HashMap<String, String>();
			param.put("place", "2");
			Intent intent2 = new Intent();
			intent2.setClass(pageContext, HTMLActivity.class);
			intent2.putExtra("title", "热门活动");
			intent2.putExtra("webUrl",
					"https://service.example:1443/portal"
							+ pageContext.getResources().getString(R.string.getPromo)
							+ "?token="+ getEncodedHomeToken()+ "&os=android&appVersion="+ CommonUtils.getAppVersion(pageContext)
							);
			pageContext.startActivity(intent2);
			break;
		case R.id.my_activity_zhu_btn_satisfaction:
			FloorNavigator.startActivityByClassName(pageContext, null,
			 Satisfaction.TAG);
			break;
		}
	}

	public boolean checkResponse(Context context, JSONObject response) {
		SessionExpiryChecker checker = new SessionExpiryChecker(context);
		return checker.isSessionExpired(response);
	}
	/**
	 * Returns the URL-encoded token of the cached homeData menu item, or an empty string when that
	 * item is missing; e.g. a b+c becomes a+b%2Bc.
	 */
	private String getEncodedHomeToken(){
    	if (null == richenApp){
    		richenApp = (ElsaVelApplication)pageContext.getApplicationContext();
    	}
    	MenuItem2 menuItem = (MenuItem2) richenApp.getDataMap().get("homeData");
    	String token = "";
    	if (menuItem == null){
    		return token;
    	}else{
    		token=menuItem.detail.token;
    	}
    	try {
			token = URLEncoder.encode(token, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	return token;
    }
}
