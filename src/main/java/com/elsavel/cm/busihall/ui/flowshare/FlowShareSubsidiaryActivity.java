/*
 * Shows the main number's remaining shared traffic to a subsidiary number through one query (code
 * 8193, isMainNumber "false"). onMessage reads queryResponse, fills resourceItems and decides
 * whether the list or the empty-tip text is visible. Message 8194 opens a tip dialog with two
 * buttons.
 */
package com.elsavel.cm.busihall.ui.flowshare;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.elsavel.cm.busihall.ui.flowshare.adapter.FlowShareRemainAdapter;
import com.elsavel.cm.busihall.ui.flowshare.model.ShareLinkInfo;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 副号共享剩余流量
 */
public class FlowShareSubsidiaryActivity extends BaseActivity{

	public static final String TAG = FlowShareSubsidiaryActivity.class.getName();
	private RequestHelper requestHelper;
	HandlerManager.CallbackHandler handler;
	
	/**
	 * Reply read by onMessage for code 8193; it must be set before that message arrives.
	 */
	JSONObject queryResponse;
	private TitleBar titleBar;
	private ListView resourceListView;
	private FlowShareRemainAdapter resourceAdapter;
	private TextView tipText;
	private TextView emptyTipView;
	MessageDialog tipDialog;
	
	private List<ShareLinkInfo> resourceItems = new ArrayList<ShareLinkInfo>();
	private String queryUrl = "/servicedeal/queryFlowShareInfo";//查询主副号共享流量信息接口
	/**
	 * True once any row has a positive remain_value; it decides between the list and the empty-tip
	 * view.
	 */
	private boolean hasRemainValue = false;
	private ElsaVelApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_share_subsidiary);
		
		onInitPage();
		onRefresh();
		bindClickListeners();
		requestData(queryUrl, 8193);
	}
	
	private void onInitPage() {
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) getApplication();
	}
	
	private void onRefresh() {
		titleBar = (TitleBar) findViewById(R.id.activity_flow_share_subsidiary_titlebar);
		titleBar.setArrowBackButtonListener(new SubsidiaryBackListener(this));
		titleBar.setTitle("主号剩余流量");
		
		resourceListView = (ListView) findViewById(R.id.activity_flow_share_subsidiary_listview_1);
		resourceAdapter = new FlowShareRemainAdapter(this, resourceItems);
		resourceListView.setAdapter(resourceAdapter);
		
		emptyTipView = (TextView) findViewById(R.id.activity_flow_share_subsidiary_textview_1);
		tipText = (TextView) findViewById(R.id.activity_flow_share_subsidiary_tip_text);
	}
	
	private void bindClickListeners() {
	}
	
	public void requestData(String url, int code){
		dismissLoading();
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new SubsidiaryErrorCallback(this));
		requestHelper.post(url, buildRequestBody(code), new FlowShareResponseHandler(this, code));
	}
	
	/**
	 * Every request carries mobileNo, and only 8193 adds isMainNumber "false", giving
	 * {"body":{"mobileNo":login number,"isMainNumber":"false"}}. The main page sends the same
	 * query with "true".
	 */
	private String buildRequestBody(int code) {
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject root = new JSONObject();
		try {
			String loginNumber = (String) app.getSessionData().get("currentLoginNumber");
			body.put("mobileNo", loginNumber);
			if(code == 8193){//查询共享流量
				body.put("isMainNumber", "false");
			}
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}
	
	
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 8193:
			if(queryResponse.optJSONObject("status").optInt("code") == 0) {
				JSONObject data = queryResponse.optJSONObject("data");
				JSONArray details = data.optJSONArray("UsedResourceData");
				if(data.optString("smsTips") != null) {
					tipText.setText(data.optString("smsTips"));
				}
				// A non-empty tips string shows the empty-tip view with that text; when
				// UsedResourceData is present, showResourceList below decides visibility in the
				// end.
				String tips = data.optString("tips");
				if(tips != null && !TextUtils.isEmpty(tips)) {
					emptyTipView.setVisibility(View.VISIBLE);
					emptyTipView.setText(tips);
					hasRemainValue = false;
				}
				
				if(details != null) {
					resourceItems.clear();
					// Reset for each reply so that an earlier positive row cannot keep the list
					// visible.
					hasRemainValue = false;
					for(int i = 0; i < details.length(); i++) {
						ShareLinkInfo item = new ShareLinkInfo();
						// amount, remain_value and resource_name fill the label, summary and link
						// of ShareLinkInfo.
						item.setLabel(details.optJSONObject(i).optString("amount"));
						item.setSummary(details.optJSONObject(i).optString("remain_value"));
						// A row counts only when remain_value reads as an integer above 0. For
						// example, "0" or a missing value gives false, and "15" gives true.
						if(details.optJSONObject(i).optInt("remain_value", 0) > 0) {
							hasRemainValue = true;
						}
						item.setLink(details.optJSONObject(i).optString("resource_name"));
						resourceItems.add(item);
					}
					resourceAdapter.notifyDataSetChanged();
					CommonUtils.measureListHeight(resourceListView);
					
					// If every row is zero, the list is hidden and emptyTipView is shown with
					// whatever text it holds.
					showResourceList(hasRemainValue);
				}
			}else{
				MessageUtil.showToast(this, queryResponse.optJSONObject("status").optString("msg", 
						"数据获取失败"), 2);
			}
			break;
		case 8194:
			// Tip dialog for message 8194 with msg.obj as its text; the buttons use
			// CloseDialogListener and LoginRedirectListener2.
			tipDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[]{"取消", "确定"}, 
					new View.OnClickListener[]{new CloseDialogListener(this), new LoginRedirectListener2(this)});
			tipDialog.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * After this call exactly one of the list and emptyTipView is visible.
	 */
	private void showResourceList(boolean hasRemainValue) {
		if(hasRemainValue) {
			resourceListView.setVisibility(View.VISIBLE);
			emptyTipView.setVisibility(View.GONE);
		}else {
			resourceListView.setVisibility(View.GONE);
			emptyTipView.setVisibility(View.VISIBLE);
		}
	}
}
