/*
 * Shows the logged-in user's activities and their monthly returned amounts. The constructor builds
 * the page and sends the request at once, callback sorts the reply into handler messages, and
 * obtainMsg turns codes 0, 1, 10006 and 20000 into screen updates or toasts. getServiceView must
 * have run before a code-0 message is handled, because it is the only place the TextView, ListView
 * and Button fields are assigned. The second table shows one month at a time, and a position
 * picked in showWindows indexes returnedCallsMonths and returnedCallsDataArray together.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.ActivitiesActivity;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.MainFrame;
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
 * Acts as its own load callback, network-exception callback and click listener, so the request
 * helper and both buttons report back to this one object.
 */
public class ServiceMyActivityZhuService extends BaseServiceView implements
		LoadCallback, NetConnectionExcptionCallBack, View.OnClickListener {
	private static final int layout = R.layout.service_my_activity_service_zhu;
	private ElsaVelApplication riApp = null;
	/**
	 * Holds exactly one inflated view, which getServiceView returns as views[0].
	 */
	private View[] views;
	/**
	 * Handler from the base view; callback and handleNetException post messages to it rather than
	 * writing to widgets themselves.
	 */
	private RIHandlerManager.RIHandler rHandler;
	private Context context;
	private View currentView;
	private TextView my_activity_zhu_title1, my_activity_zhu_title2,
			my_activity_zhu_title3,my_activity_zhu_list1_title_1,
			my_activity_zhu_list1_title_2, my_activity_zhu_list1_title_3,
			my_activity_zhu_list1_title_4, my_activity_zhu_list2_title_1,
			my_activity_zhu_list2_title_2, my_activity_zhu_list2_title_3,
			my_activity_zhu_list2_title_4,my_activity_select;
	private Button my_activity_zhu_btn_activity,
			my_activity_zhu_btn_satisfaction;

	private ListView my_activity_zhu_list1;
	private ListView my_activity_zhu_list2;

	/**
	 * Column lists shared by setdataList1 and setdataList2. Each call replaces them with new
	 * ArrayLists, so they reflect only the table filled last.
	 */
	private List<String> nameList;
	private List<String> xiaoFeiList;
	private List<String> huaFieList;
	private List<String> yueShuList;
	private List<String> dateList;

	private ServiceMyActivityListAdapter adapter;
	
	/**
	 * Month labels in YYYY-MM form. Label i belongs to returnedCallsDataArray entry i, which lets
	 * a picker position select that month's data.
	 */
	private String[] returnedCallsMonths;
	/**
	 * Kept from the last code-0 reply so setdataList2 can redraw the second table when another
	 * month is picked.
	 */
	private JSONArray returnedCallsDataArray,monthlyReturnedCallsTitleArray;
	
	public MainFrame mf;

	/**
	 * The context must be a BaseActivity, or the cast used to reach the application throws
	 * ClassCastException.
	 */
	public ServiceMyActivityZhuService(Context context) {
		super(context);
		this.context = context;
		views = new View[] { LayoutInflater.from(context).inflate(layout, null) };
		riApp = (ElsaVelApplication) ((BaseActivity) context)
				.getApplication();
		rHandler = getHandler();
		mf = getActivityGroup();
		// Runs last because getParams reads the login number from riApp's session, which is set
		// above.
		reqService();
	}

	@Override
	public void obtainMsg(Message msg) {
		// 0 carries the full success reply and 1 a failure reply or plain text, both set by
		// callback or handleNetException; 10006 and 20000 carry no object.
		switch (msg.what) {
		case 0:
			try {
				JSONObject jsonObject = new JSONObject((String)msg.obj);
				JSONObject dataJSONObject = new JSONObject();
				dataJSONObject = jsonObject.optJSONObject("data");
				// A hasActivities of "0" shows the server's own msg text. Any other value,
				// including a missing field (which reads as an empty string), shows the
				// joined-activities count sentence.
				if(dataJSONObject.optString("hasActivities").equals("0")){
					my_activity_zhu_title2.setText(dataJSONObject.optString("msg"));
				}else{
					my_activity_zhu_title2.setText("您已参加"+dataJSONObject.optString("mmCommitentConsumptionCount")+"个话费返还活动,以上金额为累计返还金额");
				}
				// Html.fromHtml renders the amount in a colored font tag inside the fixed label
				// text.
				my_activity_zhu_title1.setText(Html.fromHtml("家庭月最低承诺消费<font color=\"#ffa956"+"\">"+dataJSONObject.optString("familyMMCommitentConsumption")+"</font>元"));
				my_activity_zhu_title3.setText(Html.fromHtml("个人月最低承诺消费<font color=\"#ffa956"+"\">"+dataJSONObject.optString("personalMMCommitentConsumption")+"</font>元"));
				
				setdataList1(dataJSONObject.optJSONArray("myActivtiiesTitles"),dataJSONObject.optJSONArray("myActivtiies"));
				
				monthlyReturnedCallsTitleArray = dataJSONObject.optJSONArray("monthlyReturnedCallsTitle");
				
				returnedCallsDataArray = dataJSONObject.optJSONArray("returnedCallsData");
				// Each month string needs at least four characters: the first four and the rest
				// are joined with a dash, so a six-character YYYYMM value becomes YYYY-MM.
				if(dataJSONObject.optJSONArray("returnedCallsMonths")!=null){
					returnedCallsMonths = new String[dataJSONObject.optJSONArray("returnedCallsMonths").length()];
					for (int i = 0; i < returnedCallsMonths.length; i++) {
						returnedCallsMonths[i] = dataJSONObject.optJSONArray("returnedCallsMonths").optString(i).substring(0, 4)+"-"+dataJSONObject.optJSONArray("returnedCallsMonths").optString(i).substring(4);
					}
				}
				// Shows the first month's returns by default, when returnedCallsDataArray
				// and monthlyReturnedCallsTitleArray are present in the response.
				if (monthlyReturnedCallsTitleArray != null && returnedCallsDataArray != null && returnedCallsDataArray.optJSONArray(0) != null) {
					setdataList2(0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 1:
			try {
				JSONObject jsonObject = new JSONObject((String)msg.obj);
				// Case 1 expects msg.obj to be JSON carrying status.msg, or plain text shown as is.
				RiToast.showToast(context,jsonObject.optJSONObject("status").optString("msg"),0);
			} catch (JSONException e) {
				e.printStackTrace();
				RiToast.showToast(context, (String) msg.obj, 0);
			}
			break;
		// Sent by callback when the reply text is not a valid JSON object.
		case 10006:
			RiToast.showToast(context, "数据解析失败!",0);
			break;
		// Sent by callback when result.resultCode is not 0.
		case 20000:
			RiToast.showToast(context, "查询失败!",0);
			break;
		}
	}
	
	/**
	 * Opens a month picker anchored on the select label. If no reply has supplied month labels, no
	 * list data is set on the popup. The chosen position is used directly as the month index, and
	 * the popup is dismissed afterwards.
	 */
	public void showWindows(){
		final PopWindows popWindows = new PopWindows(context, my_activity_select);
		if (returnedCallsMonths != null && returnedCallsMonths.length > 0) {
			popWindows.setListData(returnedCallsMonths);
		}
		popWindows.setOnClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				setdataList2(position);
				popWindows.dismiss();
			}
		});
		popWindows.createPopWindows();
	}
	
	/**
	 * Title entries 0 to 3 become the column headers, and entry 4 goes to the adapter together
	 * with the true flag. Each row's date joins effectiveDate and expiryDate with a dash, so start
	 * S and end E give S-E. Both arrays must be non-null, because length and optString are called
	 * on them directly.
	 */
	public void setdataList1(JSONArray jsonArrayTitle,JSONArray jsonArrayData){
		nameList = new ArrayList<String>();
		xiaoFeiList = new ArrayList<String>();
		huaFieList = new ArrayList<String>();
		yueShuList = new ArrayList<String>();
		dateList = new ArrayList<String>();
		my_activity_zhu_list1_title_1.setText(jsonArrayTitle.optString(0));
		my_activity_zhu_list1_title_2.setText(jsonArrayTitle.optString(1));
		my_activity_zhu_list1_title_3.setText(jsonArrayTitle.optString(2));
		my_activity_zhu_list1_title_4.setText(jsonArrayTitle.optString(3));
		for (int i = 0; i < jsonArrayData.length(); i++) {
			nameList.add(jsonArrayData.optJSONObject(i).optString("activityName"));
			xiaoFeiList.add(jsonArrayData.optJSONObject(i).optString("commitentConsumption"));
			huaFieList.add(jsonArrayData.optJSONObject(i).optString("monthlyReturnCalls"));
			yueShuList.add(jsonArrayData.optJSONObject(i).optString("joinMonths"));
			dateList.add(jsonArrayData.optJSONObject(i).optString("effectiveDate")+"-"+jsonArrayData.optJSONObject(i).optString("expiryDate"));
		}
		adapter = new ServiceMyActivityListAdapter(context, nameList, xiaoFeiList,huaFieList, yueShuList, dateList,true,jsonArrayTitle.optString(4));
		my_activity_zhu_list1.setAdapter(adapter);
		// Called after setAdapter so it works on the rows just set.
		ElsaVelUtil.setListViewHeightBasedOnChildren(my_activity_zhu_list1);
	}
	/**
	 * Needs monthlyReturnedCallsTitleArray and returnedCallsDataArray from a code-0 reply, plus an
	 * entry at index num.
	 */
	public void setdataList2(int num){
		// Creating fresh lists instead of calling clear() leaves the lists already handed to the
		// first table's adapter unchanged.
		nameList = new ArrayList<String>();
		xiaoFeiList = new ArrayList<String>();
		huaFieList = new ArrayList<String>();
		yueShuList = new ArrayList<String>();
		my_activity_zhu_list2_title_1.setText(monthlyReturnedCallsTitleArray.optString(0));
		my_activity_zhu_list2_title_2.setText(monthlyReturnedCallsTitleArray.optString(1));
		my_activity_zhu_list2_title_3.setText(monthlyReturnedCallsTitleArray.optString(2));
		my_activity_zhu_list2_title_4.setText(monthlyReturnedCallsTitleArray.optString(3));
		JSONArray jsonArray = returnedCallsDataArray.optJSONArray(num);
		for (int j = 0; j < jsonArray.length(); j++) {
			nameList.add(jsonArray.optJSONObject(j).optString("activityName"));
			xiaoFeiList.add(jsonArray.optJSONObject(j).optString("monthlyReturnCalls"));
			// Here yueShuList holds returnDate and huaFieList holds remainderCalls. They go to the
			// adapter in the opposite order from setdataList1, so the third list argument is
			// returnDate and the fourth is remainderCalls.
			yueShuList.add(jsonArray.optJSONObject(j).optString("returnDate"));
			huaFieList.add(jsonArray.optJSONObject(j).optString("remainderCalls"));
		}
		adapter = new ServiceMyActivityListAdapter(context, nameList,xiaoFeiList,  yueShuList, huaFieList,false);
		my_activity_zhu_list2.setAdapter(adapter);
		ElsaVelUtil.setListViewHeightBasedOnChildren(my_activity_zhu_list2);
	}

	@Override
	public void prohibitEvent() {
		return;
	}

	/**
	 * 设置view
	 */
	@Override
	public View getServiceView() {
		// Binds every widget field that obtainMsg, setdataList1 and setdataList2 write to. It also
		// wires the month label to showWindows and both buttons to onClick.
		currentView = views[0];
		my_activity_zhu_title1 = (TextView) currentView.findViewById(R.id.my_activity_zhu_title1);
		my_activity_zhu_title2 = (TextView) currentView.findViewById(R.id.my_activity_zhu_title2);
		my_activity_zhu_title3 = (TextView) currentView.findViewById(R.id.my_activity_zhu_title3);
		my_activity_zhu_list1_title_1 = (TextView) currentView.findViewById(R.id.my_activity_zhu_list1_title_1);
		my_activity_select = (TextView) currentView.findViewById(R.id.my_activity_select);
		my_activity_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWindows();
			}
		});
		
		my_activity_zhu_list1_title_2 = (TextView) currentView.findViewById(R.id.my_activity_zhu_list1_title_2);
		my_activity_zhu_list1_title_3 = (TextView) currentView.findViewById(R.id.my_activity_zhu_list1_title_3);
		my_activity_zhu_list1_title_4 = (TextView) currentView.findViewById(R.id.my_activity_zhu_list1_title_4);
		my_activity_zhu_list2_title_1 = (TextView) currentView.findViewById(R.id.my_activity_zhu_list2_title_1);
		my_activity_zhu_list2_title_2 = (TextView) currentView.findViewById(R.id.my_activity_zhu_list2_title_2);
		my_activity_zhu_list2_title_3 = (TextView) currentView.findViewById(R.id.my_activity_zhu_list2_title_3);
		my_activity_zhu_list2_title_4 = (TextView) currentView.findViewById(R.id.my_activity_zhu_list2_title_4);
		my_activity_zhu_list1 = (ListView) currentView.findViewById(R.id.my_activity_zhu_list1);
		my_activity_zhu_list2 = (ListView) currentView.findViewById(R.id.my_activity_zhu_list2);

		my_activity_zhu_btn_satisfaction = (Button) currentView.findViewById(R.id.my_activity_zhu_btn_satisfaction);
		my_activity_zhu_btn_satisfaction.setOnClickListener(ServiceMyActivityZhuService.this);
		my_activity_zhu_btn_activity = (Button) currentView.findViewById(R.id.my_activity_zhu_btn_activity);
		my_activity_zhu_btn_activity.setOnClickListener(ServiceMyActivityZhuService.this);
		
		return currentView;
	}
	
	/**
	 * 请求方法
	 */
	private void reqService() {
		// The helper is a shared instance, so setHandleNet and setPost configure it just before
		// this request.
		RequestHelper requestHelper = RequestHelper.getHelperInstance();
		requestHelper.setHandleNet(this);
		requestHelper.setPost(true);
		// The URL comes from the getMyActivities string resource, and the result comes back to
		// this object through callback.
		requestHelper.clientSendRequest(riApp.getString(R.string.getMyActivities), getParams(), this);
	}

	/** 设定参数 **/
	private String getParams() {
		// Paired with the dismiss() at the start of callback.
		show();
		JSONObject rootJsonObject = new JSONObject();
		JSONObject bodyJsonObject = new JSONObject();
		try {
			// The request body is nested under a body key and carries the session's
			// currentLoginNumber as serviceNum.
			bodyJsonObject.put("serviceNum",riApp.getSession().get("currentLoginNumber"));
			bodyJsonObject.put("numType", "1");
			rootJsonObject.put("body", bodyJsonObject);
		} catch (JSONException e) {
			// If a put fails, the partly built object is still returned as a string.
			e.printStackTrace();
		}
		return rootJsonObject.toString();
	}

	@Override
	public void handleNetException() {
		// Reports a network failure as message 1 with a string resource as its text, which
		// obtainMsg then shows as a toast.
		Message msg = rHandler.obtainMessage();
		msg.what = 1;
		msg.obj = context.getString(R.string.exception_data_is_null);
		rHandler.sendMessage(msg);
	}

	@Override
	public void callback(Result result) {
		// Runs first so that every outcome, including a non-zero result code, closes what
		// getParams opened with show().
		dismiss();
		if (result.resultCode == 0) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result.data.toString());
				// When chechRight returns true, no message is sent. Otherwise the success flag
				// chooses between message 0 and message 1, and both carry the raw reply text.
				if(!chechRight(context, jsonObject)){
					if (jsonObject.optBoolean("success")) {
						Message msg = rHandler.obtainMessage();
						msg.obj = result.data.toString();
						msg.what = 0;
						rHandler.sendMessage(msg);
					} else {
						Message msg = rHandler.obtainMessage();
						msg.what = 1;
						msg.obj = result.data.toString();
						rHandler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				rHandler.sendEmptyMessage(10006);
			}
		} else {
			rHandler.sendEmptyMessage(20000);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_activity_zhu_btn_satisfaction:
			// Opens the satisfaction screen through the activity group, with no parameters.
			getActivityGroup().startActivityById(Satisfaction.THIS_KEY, null);
			break;
		case R.id.my_activity_zhu_btn_activity:
			// Starts the activities screen with place set to "2" and the radio_four id, then shows
			// the menu.
			Map<String, String> map = new HashMap<String, String>();
			map.put("place", "2");
			mf.startAcitivityByClassAndPara(ActivitiesActivity.THIS_KEY, map, R.id.radio_four);
			mf.showMenu();
			break;
		}
	}

	@Override
	public boolean chechRight(Context context, JSONObject jsonObject) {
		// A true result here makes callback drop the reply without posting any message.
		RightUtil rightUtil=new RightUtil(context);
		return rightUtil.goToLoginActivityWithShortMessage(jsonObject);
	}

}
