/*
 * Shows shared traffic for the logged-in main number and lets the user remove up to four shared
 * numbers. Requests go out through requestData. FlowShareResponseCallback stores each reply in one
 * of four response fields, then posts the request code to the handler, and onMessage reads that
 * field. The chain is fixed: startup posts the show request (8194), whose success triggers the
 * query (8193) that fills both lists and the cancel buttons. A cancel button asks for tips (8195),
 * the dialog's confirm button sends the cancel (8196), and a successful cancel shows a dialog and
 * queries again.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.flowshare.adapter.FlowShareItemAdapter;
import com.elsavel.cm.busihall.ui.flowshare.adapter.FlowShareSimpleAdapter;
import com.elsavel.cm.busihall.ui.flowshare.model.ShareDetail;
import com.elsavel.cm.busihall.ui.flowshare.model.ShareItemList;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 副号共享流量页面
 */
public class FlowShareActivity extends BaseActivity{

	public static final String TAG = FlowShareActivity.class.getName();
	private RequestHelper requestHelper;
	/**
	 * Handler that the callbacks post request codes to; it is package-visible so the listener and
	 * callback classes can reach it.
	 */
	HandlerManager.CallbackHandler handler;
	
	private FlowShareItemAdapter shareAdapter;
	private FlowShareSimpleAdapter resourceAdapter;
	
	/**
	 * Last JSON reply for each request code. FlowShareResponseCallback writes it before posting
	 * the code, and onMessage reads it.
	 */
	JSONObject queryResponse;
	JSONObject showResponse;
	JSONObject cancelResponse;
	JSONObject cancelTipsResponse;
	
	/**
	 * Dialog built for message 8208; its two button listeners check it and dismiss it.
	 */
	MessageDialog tipDialog;
	
	private TitleBar titleBar;
	private TextView tipText;
	private ListView listView, resourceListView;
	private TextView operateTable1, operateTable2, operateTable2No, operateTable3, operateTable3No, operateTable4
			, operateTable4No, operateTable5, operateTable5No;
	
	/**
	 * Cancel buttons for table slots 2 to 5, in slot order; index i belongs to
	 * shareNumbers.get(i).
	 */
	private List<TextView> operateTables = new ArrayList<TextView>();
	/**
	 * Number labels paired one to one with operateTables; updateOperateButtons indexes both lists
	 * with the same i.
	 */
	private List<TextView> operateTableNos = new ArrayList<TextView>();
	/**
	 * Shared numbers in the order each mobileNo first appears in the query reply; the cancel
	 * listeners read indexes 0 to 3.
	 */
	List<ShareItemList> shareNumbers = new ArrayList<ShareItemList>();
	/**
	 * Used as a set of distinct resource names, since each key maps to itself; it is never
	 * cleared, so names from earlier queries stay.
	 */
	private Map<String, String> resourceNames = new HashMap<String, String>();
	/**
	 * Column names handed to the item adapter; names are only appended, so positions that already
	 * exist keep their place.
	 */
	private List<String> resourceNameList = new ArrayList<String>();
	private List<ShareDetail> resourceItems = new ArrayList<ShareDetail>();
	
	private String showUrl = "/servicedeal/flowShareShow";//流量共享展示接口
	private String queryUrl = "/servicedeal/queryFlowShareInfo";//查询主副号共享流量信息接口
	String cancelTipsUrl = "/servicedeal/cancelFlowShareTips";//退出共享提示接口
	String cancelUrl = "/servicedeal/cancelFlowShare";//退出共享生效接口
	/**
	 * Number picked by a cancel button and sent as cancleNo in both the tips (8195) and cancel
	 * (8196) bodies, so it must be set before either request.
	 */
	String cancelledNumber = "";
	
	/**
	 * Scratch flag for the duplicate-number check in onMessage; it is reset for each reply entry.
	 */
	private boolean numberExists = false;
	private ElsaVelApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_share);
		
		// bindClickListeners needs the views found by onRefresh, and requestData needs the helper
		// and app set by onInitPage, so this order must hold.
		onInitPage();
		onRefresh();
		bindClickListeners();
		// Startup request; when its reply (8194) succeeds, onMessage starts the query.
		requestData(showUrl, 8194);
	}
	
	private void onInitPage() {
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) getApplication();
	}
	
	private void onRefresh() {
		titleBar = (TitleBar) findViewById(R.id.activity_flow_share_titlebar);
		titleBar.setArrowBackButtonListener(new ActivityBackListener(this));
		titleBar.setTitle("副号共享流量");
		
		operateTable1 = (TextView) findViewById(R.id.activity_flow_share_operate_table1);
		operateTable2 = (TextView) findViewById(R.id.activity_flow_share_operate_table2);
		operateTable3 = (TextView) findViewById(R.id.activity_flow_share_operate_table3);
		operateTable4 = (TextView) findViewById(R.id.activity_flow_share_operate_table4);
		operateTable5 = (TextView) findViewById(R.id.activity_flow_share_operate_table5);
		operateTable1.setText("操作");
		// Cleared first so that a repeated call does not add the slots twice.
		operateTables.clear();
		operateTables.add(operateTable2);
		operateTables.add(operateTable3);
		operateTables.add(operateTable4);
		operateTables.add(operateTable5);
		
		listView = (ListView) findViewById(R.id.activity_flow_share_listview);
		// The adapter gets the live lists, so onMessage changes them in place and calls
		// notifyDataSetChanged rather than replacing them.
		shareAdapter = new FlowShareItemAdapter(this, shareNumbers, resourceNameList);
		listView.setAdapter(shareAdapter);
		
		operateTable2No = (TextView) findViewById(R.id.activity_flow_share_operate_table2_no);
		operateTable3No = (TextView) findViewById(R.id.activity_flow_share_operate_table3_no);
		operateTable4No = (TextView) findViewById(R.id.activity_flow_share_operate_table4_no);
		operateTable5No = (TextView) findViewById(R.id.activity_flow_share_operate_table5_no);
		operateTableNos.clear();
		operateTableNos.add(operateTable2No);
		operateTableNos.add(operateTable3No);
		operateTableNos.add(operateTable4No);
		operateTableNos.add(operateTable5No);
		
		resourceListView = (ListView) findViewById(R.id.activity_flow_share_listview_1);
		resourceAdapter = new FlowShareSimpleAdapter(this, resourceItems);
		CommonUtils.measureListHeight(resourceListView);
		resourceListView.setAdapter(resourceAdapter);
		
		tipText = (TextView) findViewById(R.id.activity_flow_share_tip_text);
		
	}
	
	private void bindClickListeners() {
		operateTable1.setOnClickListener(new NoOpClickListener(this));
		operateTable2.setOnClickListener(new CancelFirstNumberListener(this));
		operateTable3.setOnClickListener(new CancelSecondNumberListener(this));
		operateTable4.setOnClickListener(new CancelThirdNumberListener(this));
		operateTable5.setOnClickListener(new CancelFourthNumberListener(this));
	}
	
	/**
	 * Sets up the helper from RequestHelper.getInstance() again before every post: sync mode,
	 * context and error listener. The response callback carries the code, so the reply lands in
	 * the matching field. buildRequestBody shows the loading indicator, and the callback dismisses
	 * it.
	 */
	public void requestData(String url, int code){
		dismissLoading();
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new FlowShareErrorCallback(this));
		requestHelper.post(url, buildRequestBody(code), new FlowShareResponseCallback(this, code));
	}
	
	/**
	 * Wraps the fields for each code in a body object. For example, code 8195 gives
	 * {"body":{"mobileNo":login number,"cancleNo":cancelledNumber}}, and any other code gets an
	 * empty body. A JSONException is only printed, and whatever root holds, possibly {}, is still
	 * returned.
	 */
	private String buildRequestBody(int code) {
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject root = new JSONObject();
		try {
			// The login number comes from the application's session data under currentLoginNumber.
			String loginNumber = (String) app.getSessionData().get("currentLoginNumber");
			if(code == 8194){//共享展示
				body.put("mobileNo", loginNumber);
			}else if(code == 8193){//查询共享流量
				body.put("isMainNumber", "true");
				body.put("mobileNo", loginNumber);
			}else if(code == 8196){//退出成员生效
				body.put("cancleNo", cancelledNumber);
				body.put("mobileNo", loginNumber);
			}else if(code == 8195){//退出共享提示
				body.put("mobileNo", loginNumber);
				body.put("cancleNo", cancelledNumber);
			}
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}
	
	
	/**
	 * Runs for each code posted to the handler; the matching response field must already be set,
	 * which the response callback does before posting. A status.code of 0 means success; otherwise
	 * status.msg, or a default text, is shown as a toast.
	 */
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 8194:
			// Show succeeded, so the query follows; the page content comes only from the query
			// reply.
			if (showResponse.optJSONObject("status").optInt("code") == 0) {
				requestData(queryUrl, 8193);
			}else{
				MessageUtil.showToast(this, showResponse.optJSONObject("status").optString("msg", 
						"数据获取失败"), 2);
			}
			break;
		case 8193:
			if(queryResponse.optJSONObject("status").optInt("code") == 0) {
				JSONObject data = queryResponse.optJSONObject("data");
				// UsedResourceData holds per-number entries with their shareLogs, and
				// UsedResourceInfo holds the rows for the lower list.
				JSONArray usedFlows = data.optJSONArray("UsedResourceData"); 
				JSONArray details = data.optJSONArray("UsedResourceInfo");
				
				if(data.optString("smsTips") != null) {
					tipText.setText(data.optString("smsTips"));
				}
				
				if(usedFlows != null) {
					// The list is rebuilt on every query, including the one after a cancel, so a
					// removed number drops out.
					shareNumbers.clear();
					for(int i = 0; i < usedFlows.length(); i++) {
						numberExists = false;
						int matchIndex = 0;
						// Linear search for an item with the same mobileNo; if several matched,
						// the last index would win.
						for(int j = 0; j < shareNumbers.size(); j++) {
							if(shareNumbers.get(j).getTitle().equals(usedFlows.optJSONObject(i).optString("mobileNo"))) {
								numberExists = true;
								matchIndex = j;
							}
						}
						// A repeated mobileNo merges its logs into the existing item. Example:
						// entries for A, B, A give two items, and A's item holds the logs of
						// entries 0 and 2.
						if(numberExists) {
							ShareItemList item = shareNumbers.get(matchIndex);
							JSONArray logs = usedFlows.optJSONObject(i).optJSONArray("shareLogs");
							if(logs != null) {
								List<Map<String, String>> maps = item.getItems();
								for(int k = 0; k < logs.length(); k++) {
									Map<String, String> map = new HashMap<String, String>();
									resourceNames.put(logs.optJSONObject(k).optString("resource_name"), 
											logs.optJSONObject(k).optString("resource_name"));
									// Each log becomes a map of resource_name and used_value, with
									// empty strings as defaults.
									map.put("resource_name", logs.optJSONObject(k).optString("resource_name", ""));
									map.put("used_value", logs.optJSONObject(k).optString("used_value", ""));
									maps.add(map);
								}
							}
						}else {
							ShareItemList item = new ShareItemList();
							item.setTitle(usedFlows.optJSONObject(i).optString("mobileNo"));
							JSONArray logs = usedFlows.optJSONObject(i).optJSONArray("shareLogs");
							if(logs != null) {
								List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
								for(int k = 0; k < logs.length(); k++) {
									Map<String, String> map = new HashMap<String, String>();
									resourceNames.put(logs.optJSONObject(k).optString("resource_name"), 
											logs.optJSONObject(k).optString("resource_name"));
									map.put("resource_name", logs.optJSONObject(k).optString("resource_name", ""));
									map.put("used_value", logs.optJSONObject(k).optString("used_value", ""));
									maps.add(map);
								}
								// Items are set only when shareLogs is present.
								item.setItems(maps);
							}
							shareNumbers.add(item);
						}
					}
					// Adds each distinct name not yet in resourceNameList. Example: logs naming X
					// and Y for one number and Y and Z for another add X, Y and Z once each, in
					// the map's iteration order.
					for(String key : resourceNames.keySet()) {
						boolean isExist = false;
						for(int k = 0; k < resourceNameList.size(); k++) {
							if(resourceNameList.get(k).equals(key)) {
								isExist = true;
							}
						}
						
						if(!isExist) {
							resourceNameList.add(key);
						}
						
					}
					
					shareAdapter.notifyDataSetChanged();
					// Buttons follow the rebuilt list size, so each visible button matches
					// shareNumbers at its index.
					updateOperateButtons(this.shareNumbers.size());
					CommonUtils.measureListHeight(listView);
				}
				
				// Lower list: amount, remain_value and resource_name go into the ShareDetail code,
				// description and time fields respectively.
				if(details != null) {
					resourceItems.clear();
					for(int i = 0; i < details.length(); i++) {
						ShareDetail item = new ShareDetail();
						item.setCode(details.optJSONObject(i).optString("amount"));
						item.setDescription(details.optJSONObject(i).optString("remain_value"));
						item.setTime(details.optJSONObject(i).optString("resource_name"));
						resourceItems.add(item);
					}
					resourceAdapter.notifyDataSetChanged();
					CommonUtils.measureListHeight(resourceListView);
				}
			}else{
				MessageUtil.showToast(this, queryResponse.optJSONObject("status").optString("msg", 
						"数据获取失败"), 2);
			}
			break;
		case 8196:
			// Cancel succeeded: show the reply's tips with one OK button, and query again so the
			// table drops the removed number.
			if(cancelResponse.optJSONObject("status").optInt("code") == 0) {
				showDialogDeprecated("", cancelResponse.optJSONObject("data").optString("tips"), new String[]{"确定"},
						new ConfirmDialogListener(this));
				requestData(queryUrl, 8193);
			}else{
				MessageUtil.showToast(this, cancelResponse.optJSONObject("status").optString("msg", 
						"数据获取失败"), 2);
			}
			break;
		case 8195:
			// Tips received: the dialog's confirm button sends the cancel (8196), and its cancel
			// button only closes the dialog.
			if(cancelTipsResponse.optJSONObject("status").optInt("code") == 0) {
				showDialogDeprecated("", cancelTipsResponse.optJSONObject("data").optString("tips"), 
						new String[]{"确定", "取消"}, new ConfirmCancelListener(this), new CancelDialogListener(this));
			}else{
				MessageUtil.showToast(this, cancelTipsResponse.optJSONObject("status").optString("msg", 
						"数据获取失败"), 2);
			}
			break;
		// Posted by the response callback when its validate check is true, with status.msg in
		// msg.obj. Its cancel button dismisses the dialog and finishes the page; its confirm
		// button opens the login page.
		case 8208:
			tipDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[]{"取消", "确定"}, 
					new View.OnClickListener[]{new DismissAndExitListener(this), new LoginRedirectListener(this)});
			tipDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 更新操作按钮
	 * @param sum
	 */
	private void updateOperateButtons(int sum) {
		// Limits the count to the four slots. Example: 6 numbers give a sum of 4 and every slot is
		// shown; 2 numbers show slots 0 and 1 and hide slots 2 and 3.
		if(sum > operateTables.size()) {
			sum = operateTables.size();
		}
		for(int i = 0; i < sum; i++) {
			operateTables.get(i).setClickable(true);
			operateTableNos.get(i).setText(this.shareNumbers.get(i).getTitle());
			operateTableNos.get(i).setVisibility(View.VISIBLE);
			operateTables.get(i).setVisibility(View.VISIBLE);
		}
		// Unused slots become non-clickable and GONE, with their labels cleared, so no shown
		// button points past the list.
		for(int i = sum; i < operateTables.size(); i++) {
			operateTables.get(i).setClickable(false);
			operateTableNos.get(i).setText("");
			operateTableNos.get(i).setVisibility(View.GONE);
			operateTables.get(i).setVisibility(View.GONE);
		}
	}
	
}
