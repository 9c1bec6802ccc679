/*
 * Shows "my activities" details for one sub number of the account in the session. The constructor
 * posts a "zhu" query for the session's current login number and fills a spinner with the sub
 * numbers it returns. Each spinner selection then posts a "fu" query for that number. Both queries
 * go through reqService, whose callback stores the parsed reply in the shared jsonObject field and
 * posts an empty message code, so obtainMsg reads the reply from that field on the handler side.
 * getServiceView binds every widget and must run before a reply is handled.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.ActivitiesActivity;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceMyActivityListAdapter;
import com.elsavel.cm.busihall.ui.custom.PopWindows;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.ui.more.Satisfaction;
import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.RightUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的活动主页
 */
public class ServiceMyActivityFuService extends BaseServiceView implements
		NetConnectionExcptionCallBack, View.OnClickListener {
	/**
	 * Holds the last parsed reply. The request callback and case 201 write it and obtainMsg reads
	 * it; the success messages carry no data of their own, so a newer reply replaces what a
	 * pending message will read.
	 */
	private JSONObject jsonObject;
	private ElsaVelApplication riApp = null;
	/**
	 * Sub numbers from the ZHU_SUCCESS reply, in spinner order; numFu indexes into this array when
	 * getParams builds a "fu" request.
	 */
	private String[] subNumbers;
	private Context context;
	/**
	 * Network callbacks post message codes to this handler, so all widget updates happen in
	 * obtainMsg.
	 */
	private RIHandlerManager.RIHandler rHandler;

	public ServiceMyActivityFuService(Context context) {
		super(context);
		this.context = context;
		// Holds the single inflated page; getServiceView returns views[0].
		views = new View[] { LayoutInflater.from(context).inflate(layout, null) };
		// The cast requires the context to be a BaseActivity. The app supplies the request URL
		// string and the session that holds the login number.
		riApp = (ElsaVelApplication) ((BaseActivity) context).getApplication();
		rHandler = getHandler();
		/** 请求主号数据 */
		reqService("zhu", ZHU_SUCCESS);
	}

	@Override
	public void obtainMsg(Message msg) {
		switch (msg.what) {
		/** 获取 所有附用户数据 */
		case ZHU_SUCCESS: {
			JSONObject data = jsonObject.optJSONObject("data");
			// Without a subNumbers array the spinner stays empty, and no "fu" query is ever sent,
			// because the spinner listener is the only thing that sends one.
			if (data.optJSONArray("subNumbers") != null) {
				subNumbers = new String[data.optJSONArray("subNumbers").length()];
				for (int i = 0; i < subNumbers.length; i++) {
					subNumbers[i] = data.optJSONArray("subNumbers").optString(i);
				}
				setDataSpinnerPhone(subNumbers);
			}
			break;
		}
		/** 获取我的活动数据 */
		case FU_SUCCESS: {
			JSONObject data = jsonObject.optJSONObject("data");
			setdataList1(data.optJSONArray("myActivtiiesTitles"), data.optJSONArray("myActivtiies"));
			my_activity_fu_title1.setText(Html.fromHtml("家庭月最低承诺消费" + "<font color=\"#ffa956\">" + data.optString("familyMMCommitentConsumption") + "</font>" + "元"));
			// hasActivities equal to "0" shows the server's msg text. Any other value, including a
			// missing key (optString gives ""), shows the sentence with the activity count.
			if (data.optString("hasActivities").equals("0")) {
				my_activity_fu_title2.setText(data.optString("msg"));
			} else {
				my_activity_fu_title2.setText("您已参加" + data.optString("mmCommitentConsumptionCount") + "个话费返还活动,以上金额为累计返还金额,");
			}
			// Both arrays are kept in fields because setdataList2 reads them again each time the
			// month popup is used.
			monthlyReturnedCallsTitleArray = data.optJSONArray("monthlyReturnedCallsTitle");
			returnedCallsDataArray = data.optJSONArray("returnedCallsData");
			returnedCallsMonths = new String[data.optJSONArray("returnedCallsMonths").length()];
			for (int i = 0; i < returnedCallsMonths.length; i++) {
				// Inserts a dash after the fourth character, for example "123456" becomes "1234" +
				// "-" + "56" = "1234-56". Each entry needs at least four characters, or substring
				// throws.
				returnedCallsMonths[i] = data.optJSONArray("returnedCallsMonths").optString(i).substring(0, 4) + "-" + data.optJSONArray("returnedCallsMonths").optString(i).substring(4);
			}
			// Shows entry 0 first; a popup position later selects the same index in
			// returnedCallsDataArray.
			setdataList2(0);
			break;
		}

		case 201:
			try {
				// For code 201 the reply text comes in msg.obj rather than through the callback,
				// and only its status.msg is shown.
				jsonObject = new JSONObject((String) msg.obj);
				RiToast.showToast(context, jsonObject.optJSONObject("status").optString("msg"), 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 20000:
			RiToast.showToast(context, "查询失败!", 0);
			break;
		case 10006:
			RiToast.showToast(context, "数据解析失败!", 0);
			break;
		}
	}

	/**
	 * Set before reqService is called, so getParams reads the newly chosen number.
	 */
	private int numFu = 0;

	public void setDataSpinnerPhone(String[] strs) {
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, strs);
		my_activity_fu_phone_btn.setAdapter(arr_adapter);
		arr_adapter.setDropDownViewResource(R.layout.drop_down_item);
		my_activity_fu_phone_btn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				numFu = pos;
				// Each selection posts a new query, and its FU_SUCCESS rebuilds both lists and
				// replaces the month labels.
				reqService("fu", FU_SUCCESS);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void showWindows() {
		final PopWindows popWindows = new PopWindows(context, my_activity_select);
		// returnedCallsMonths is assigned only in FU_SUCCESS. A clicked position is used both as
		// an index into this array and into returnedCallsDataArray.
		popWindows.setListData(returnedCallsMonths);
		popWindows.setOnClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setdataList2(position);
				popWindows.dismiss();
			}
		});
		popWindows.createPopWindows();
	}

	/**
	 * The column titles are always reset. The rows are rebuilt only when the data array is
	 * non-empty; otherwise the previous adapter stays. position must be inside the data array,
	 * because optJSONArray gives null past its end.
	 */
	public void setdataList2(int position) {
		nameList = new ArrayList<String>();
		xiaoFeiList = new ArrayList<String>();
		huaFieList = new ArrayList<String>();
		yueShuList = new ArrayList<String>();
		nameList.clear();
		xiaoFeiList.clear();
		huaFieList.clear();
		yueShuList.clear();
		my_activity_fu_list2_title_1.setText(monthlyReturnedCallsTitleArray.optString(0));
		my_activity_fu_list2_title_2.setText(monthlyReturnedCallsTitleArray.optString(1));
		my_activity_fu_list2_title_3.setText(monthlyReturnedCallsTitleArray.optString(2));
		my_activity_fu_list2_title_4.setText(monthlyReturnedCallsTitleArray.optString(3));
		if (returnedCallsDataArray.length() != 0) {
			JSONArray arr = returnedCallsDataArray.optJSONArray(position);
			for (int j = 0; j < arr.length(); j++) {
				nameList.add(arr.optJSONObject(j).optString("activityName"));
				xiaoFeiList.add(arr.optJSONObject(j).optString("monthlyReturnCalls"));
				yueShuList.add(arr.optJSONObject(j).optString("returnDate"));
				huaFieList.add(arr.optJSONObject(j).optString("remainderCalls"));
			}
			// The argument order differs from setdataList1: the third list holds returnDate and
			// the fourth holds remainderCalls, and no date list is passed.
			adapter = new ServiceMyActivityListAdapter(context, nameList, xiaoFeiList, yueShuList, huaFieList, false);
			my_activity_fu_list2.setAdapter(adapter);
			// Called after setAdapter so that it measures the new rows.
			ElsaVelUtil.setListViewHeightBasedOnChildren(my_activity_fu_list2);
		}
	}

	@Override
	public View getServiceView() {
		currentView = views[0];
		my_activity_fu_title1 = (TextView) currentView.findViewById(R.id.my_activity_fu_title1);
		my_activity_fu_title2 = (TextView) currentView.findViewById(R.id.my_activity_fu_title2);
		my_activity_fu_phone_btn = (Spinner) currentView.findViewById(R.id.my_activity_fu_phone_btn);
		my_activity_fu_list1_title_1 = (TextView) currentView.findViewById(R.id.my_activity_fu_list1_title_1);
		my_activity_fu_list1_title_2 = (TextView) currentView.findViewById(R.id.my_activity_fu_list1_title_2);
		my_activity_fu_list1_title_3 = (TextView) currentView.findViewById(R.id.my_activity_fu_list1_title_3);
		my_activity_fu_list1_title_4 = (TextView) currentView.findViewById(R.id.my_activity_fu_list1_title_4);
		my_activity_select = (TextView) currentView.findViewById(R.id.my_activity_select);
		// Opens the month popup that switches the second list between months.
		my_activity_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showWindows();
			}
		});
		my_activity_fu_list1 = (ListView) currentView.findViewById(R.id.my_activity_fu_list1);
		my_activity_fu_list2 = (ListView) currentView.findViewById(R.id.my_activity_fu_list2);
		my_activity_fu_list2_title_1 = (TextView) currentView.findViewById(R.id.my_activity_fu_list2_title_1);
		my_activity_fu_list2_title_2 = (TextView) currentView.findViewById(R.id.my_activity_fu_list2_title_2);
		my_activity_fu_list2_title_3 = (TextView) currentView.findViewById(R.id.my_activity_fu_list2_title_3);
		my_activity_fu_list2_title_4 = (TextView) currentView.findViewById(R.id.my_activity_fu_list2_title_4);
		/** 我要满意 */
		my_activity_fu_btn_satisfaction = (Button) currentView.findViewById(R.id.my_activity_fu_btn_satisfaction);
		// Both buttons share onClick, which dispatches on the view id.
		my_activity_fu_btn_satisfaction.setOnClickListener(this);
		/** 参加活动 */
		my_activity_fu_btn_activity = (Button) currentView.findViewById(R.id.my_activity_fu_btn_activity);
		my_activity_fu_btn_activity.setOnClickListener(this);
		return currentView;
	}

	/**
	 * The first list always gets a new adapter, so an empty data array clears its old rows. Title
	 * index 4 is passed to the adapter in addition to the four column headers.
	 */
	public void setdataList1(JSONArray jsonArray_Title, JSONArray jsonArray_Data) {
		nameList = new ArrayList<String>();
		xiaoFeiList = new ArrayList<String>();
		huaFieList = new ArrayList<String>();
		yueShuList = new ArrayList<String>();
		dateList = new ArrayList<String>();
		nameList.clear();
		xiaoFeiList.clear();
		huaFieList.clear();
		yueShuList.clear();
		dateList.clear();
		my_activity_fu_list1_title_1.setText(jsonArray_Title.optString(0));
		my_activity_fu_list1_title_2.setText(jsonArray_Title.optString(1));
		my_activity_fu_list1_title_3.setText(jsonArray_Title.optString(2));
		my_activity_fu_list1_title_4.setText(jsonArray_Title.optString(3));
		if (jsonArray_Data.length() != 0) {
			for (int i = 0; i < jsonArray_Data.length(); i++) {
				nameList.add(jsonArray_Data.optJSONObject(i).optString("activityName"));
				xiaoFeiList.add(jsonArray_Data.optJSONObject(i).optString("commitentConsumption"));
				huaFieList.add(jsonArray_Data.optJSONObject(i).optString("monthlyReturnCalls"));
				yueShuList.add(jsonArray_Data.optJSONObject(i).optString("joinMonths"));
				// The date column joins effectiveDate and expiryDate with a dash, so "a" and "b"
				// give "a-b".
				dateList.add(jsonArray_Data.optJSONObject(i).optString("effectiveDate") + "-" + jsonArray_Data.optJSONObject(i).optString("expiryDate"));
			}
		}
		adapter = new ServiceMyActivityListAdapter(context, nameList, xiaoFeiList, huaFieList, yueShuList, dateList, true, jsonArray_Title.optString(4));
		my_activity_fu_list1.setAdapter(adapter);
		ElsaVelUtil.setListViewHeightBasedOnChildren(my_activity_fu_list1);
	}

	@Override
	public void prohibitEvent() {

	}

	/** 查询 主/附 记录 */
	private void reqService(String fuZhu, final int what) {
		RequestHelper requestHelper = RequestHelper.getHelperInstance();
		// Registers this view as the network-exception callback, which is routed to
		// handleNetException.
		requestHelper.setHandleNet(this);
		requestHelper.setPost(true);
		// The URL comes from the getMyActivities string resource. getParams builds the body and
		// also calls show().
		requestHelper.clientSendRequest(riApp.getString(R.string.getMyActivities), getParams(fuZhu), new LoadCallback(){

			@Override
			public void callback(Result result) {
				// dismiss pairs with the show() in getParams. It runs before any result check so
				// that the indicator closes on failure too.
				dismiss();
				if (result.resultCode == 0) {
					try {
						// If parsing fails, jsonObject keeps its previous value and the same
						// message code is still posted.
						jsonObject = new JSONObject(result.data.toString());
						// Returns true when RightUtil takes over the reply and sends the user to
						// login; no message is posted then.
						if(chechRight(context,jsonObject))
							return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					rHandler.sendEmptyMessage(what);
				} else {
					// A non-zero result code carries no response JSON, so it is reported through
					// case 20000.
					rHandler.sendEmptyMessage(20000);
				}
			}
			
			@Override
			public boolean chechRight(Context context,JSONObject jsonObject){
				RightUtil rightUtil = new RightUtil(context);
				return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
			}
		});
	}

	private String getParams(String fuZhu) {
		show();
		JSONObject body = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		try {
			// "zhu" sends the session's currentLoginNumber with numType "1"; any other value sends
			// the selected sub number with numType "0". The result looks like
			// {"body":{"serviceNum":…,"numType":"1"}}.
			if (fuZhu.equals("zhu")) {
				jsonObject.put("serviceNum", riApp.getSession().get("currentLoginNumber"));
				jsonObject.put("numType", "1");
			} else {
				// Needs subNumbers to be filled, so a "fu" request can only follow a ZHU_SUCCESS.
				jsonObject.put("serviceNum", subNumbers[numFu]);
				jsonObject.put("numType", "0");
			}
			body.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}

	@Override
	public void handleNetException() {
		Message msg = rHandler.obtainMessage();
		// Message code 1 carries the exception text in obj.
		msg.what = 1;
		msg.obj = context.getString(R.string.exception_data_is_null);
		rHandler.sendMessage(msg);
	}

	/** 附所有变量定义 */
	private TextView my_activity_fu_title1, my_activity_fu_title2, my_activity_fu_list1_title_1, my_activity_fu_list1_title_2, my_activity_fu_list1_title_3, my_activity_fu_list1_title_4, my_activity_fu_list2_title_1, my_activity_fu_list2_title_2, my_activity_fu_list2_title_3, my_activity_fu_list2_title_4, my_activity_select;
	private Spinner my_activity_fu_phone_btn;
	private ListView my_activity_fu_list1, my_activity_fu_list2;
	private View currentView;
	private Button my_activity_fu_btn_satisfaction, my_activity_fu_btn_activity;

	private View[] views;
	/**
	 * The single layout inflated in the constructor; every widget id in getServiceView is looked
	 * up in it.
	 */
	private static final int layout = R.layout.service_my_activity_service_fu;
	private JSONArray returnedCallsDataArray, monthlyReturnedCallsTitleArray;
	private String[] returnedCallsMonths;
	private List<String> nameList, xiaoFeiList, huaFieList, yueShuList, dateList;
	private ServiceMyActivityListAdapter adapter;
	/**
	 * Message codes that stay apart from the other codes obtainMsg handles (201, 20000, 10006) and
	 * from the code 1 sent by handleNetException.
	 */
	private final int ZHU_SUCCESS = 1000, FU_SUCCESS = 1001;

	/** 页面跳转 */
	@Override
	public void onClick(View v) {
		Map<String, String> infoMap = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.my_activity_fu_btn_satisfaction:
			// Opens the Satisfaction screen through the activity group with no parameters.
			getActivityGroup().startActivityById(Satisfaction.THIS_KEY, null);
			break;
		case R.id.my_activity_fu_btn_activity:
			// Passes place "2" to ActivitiesActivity, selects the radio_four tab, then shows the
			// menu.
			infoMap.put("place", "2");
			getActivityGroup().startAcitivityByClassAndPara(ActivitiesActivity.THIS_KEY, infoMap, R.id.radio_four);
			getActivityGroup().showMenu();
			break;
		}

	}
}
