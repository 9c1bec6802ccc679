/*
 * Loads the user's flow-data figures and shows them in up to two tables plus a hint line. onCreate
 * gets the shared helpers, binds the views and posts one request of type 0. FlowResponseHandler
 * stores the reply in response and posts 0, and onMessage reads data.freerestType to pick which
 * tables to fill. Each table is a header row built from a column-name object, followed by one row
 * per resource entry. Session expiry arrives as 8193 and shows a two-button dialog.
 */
package com.elsavel.cm.busihall.ui.v3.flow;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.flow.adapter.FlowResourceAdapter;
import com.elsavel.cm.busihall.ui.v3.flow.bean.FlowResourceItem;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowThroughConnectionActivity extends BaseActivity {
	public static final String TAG = FlowThroughConnectionActivity.class.getName();

	private TextView firstTitle;
	private TextView secondTitle;
	private TextView firstSubTitle;
	private TextView secondSubTitle;
	private ListView firstListView;
	private ListView secondListView;
	private LinearLayout firstListLayout;
	private LinearLayout secondListLayout;
	private LinearLayout hintLayout;
	private TextView hintText;

	private TitleBar titleBar;

	private RequestHelper requestHelper;
	/**
	 * Package-visible, with response and dialog, so the Flow helper classes can post to it and set
	 * or read those fields.
	 */
	HandlerManager.CallbackHandler handler;
	private ElsaVelApplication app;
	FlowResourceAdapter firstAdapter;
	FlowResourceAdapter secondAdapter;
	/**
	 * FlowResponseHandler sets this only for request type 0, just before it posts message 0.
	 */
	JSONObject response;
	MessageDialog dialog;

	/**
	 * firstItems backs the first list, filled from resourcesData1 and columnName1; secondItems
	 * backs the second list, filled from resourcesData and columnName.
	 */
	private List<FlowResourceItem> firstItems = new ArrayList<FlowResourceItem>();
	private List<FlowResourceItem> secondItems = new ArrayList<FlowResourceItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_through_connection);

		// Must run before loadFlowData, because buildRequestBody reads app and the request uses
		// requestHelper and handler.
		onInitPage();
		// Binds the views that onMessage writes to, so it also has to come before the request.
		onRefresh();
		setupListeners();

		// Type 0 makes FlowResponseHandler store the reply and post 0, the case onMessage parses.
		loadFlowData(getString(R.string.flowNotCleared), 0);

	}
	private void onInitPage() {
		// Takes the shared RequestHelper singleton and the handler that HandlerManager gives this
		// activity.
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) getApplication();
	}

	private void onRefresh() {

		// Binds the title bar with its back handler and fixed title, then looks up the title, list
		// and hint views; no data is loaded here.
		titleBar = (TitleBar) findViewById(R.id.activity_flow_through_connection_titlebar);
		titleBar.setArrowBackButtonListener(new FlowBackListener(this));
		titleBar.setTitle("结转情况");


		firstTitle = (TextView) findViewById(R.id.activity_flow_through_connection_tv_title_0);
		secondTitle = (TextView) findViewById(R.id.activity_flow_through_connection_tv_title_1);
		firstSubTitle = (TextView) findViewById(R.id.activity_flow_through_connection_tv_title_0_sub);
		secondSubTitle = (TextView) findViewById(R.id.activity_flow_through_connection_tv_title_1_sub);
		firstListView = (ListView) findViewById(R.id.activity_flow_through_connection_listview_0);
		secondListView = (ListView) findViewById(R.id.activity_flow_through_connection_listview_1);
		firstListLayout = (LinearLayout) findViewById(R.id.activity_flow_through_connection_list0);
		secondListLayout = (LinearLayout) findViewById(R.id.activity_flow_through_connection_list1);
		hintLayout = (LinearLayout) findViewById(R.id.activity_flow_through_connection_hint);
		hintText = (TextView) findViewById(R.id.activity_flow_through_connection_tv_hint);

	}
	/**
	 * Hides any loading indicator already shown, then configures the shared RequestHelper and
	 * posts. buildRequestBody shows a new indicator, which FlowResponseHandler hides when the
	 * reply arrives.
	 */
	public void loadFlowData(String url, int requsetType) {
		dismissLoading();
		requestHelper.setSync(true);
		requestHelper.init(this);
		// Request errors post message 1 through FlowRefreshCallback.
		requestHelper.setListener(new FlowRefreshCallback(this));
		requestHelper.post(url, buildRequestBody(requsetType),
				new FlowResponseHandler(this, requsetType));
	}

	/**
	 * Returns {"body": {"mobileNo": current login number}}. A null number removes the key under
	 * org.json, and a JSONException is only logged.
	 */
	private String buildRequestBody(int requsetType) {
		showRandomLoading();
		JSONObject jsonObject = new JSONObject();
		JSONObject requestJson = new JSONObject();
		try {
			jsonObject.put("mobileNo", (String) app.getSessionData().get(
					"currentLoginNumber"));
			requestJson.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJson.toString();
	}

	private void setupListeners() {
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// Every message reaches the base class first; this switch then handles only 0 and 8193, so
		// the 1 posted on failures is seen only by super.onMessage.
		switch (msg.what) {
		case 0:
			// optInt returns 0 when code is absent, so a status without a code is treated the same
			// as code 0.
			if (0 == response.optJSONObject("status").optInt("code")) {
				JSONObject data = response.optJSONObject("data");
				// Without a data object, the lists and the hint stay as they were.
				if (null != data) {
					// freerestType picks the layout: 0 fills only the second list, 1 only the
					// first, 3 both, and 2 hides both. Any other value changes neither list, and a
					// missing value reads as 0.
					int freerestType = data.optInt("freerestType");
					if (0 == freerestType) {
						firstListLayout.setVisibility(View.GONE);
						JSONArray resourcesData = data.optJSONArray("resourcesData");
						JSONObject columnName = data.optJSONObject("columnName");
						secondItems.clear();
						// Row 0 is a header built from columnName's *_column labels, and the loop
						// adds one row per resourcesData entry, so two entries give three rows.
						FlowResourceItem item = new FlowResourceItem();
						item.setAmount(columnName.optString("amount_column"));
						item.setProductName(columnName.optString("product_column"));
						item.setRemainValue(columnName.optString("remain_column"));
						item.setResourceName(columnName.optString("res_column"));
						item.setUsedValue(columnName.optString("used_column"));
						// knotType and proInfo from the column object become the section title and
						// subtitle.
						secondTitle.setText(columnName.optString("knotType"));
						secondSubTitle.setText(columnName.optString("proInfo"));
						secondItems.add(item);
						for (int i = 0; i < resourcesData.length(); i++) {
							item = new FlowResourceItem();
							item.setAmount(resourcesData.optJSONObject(i).optString("amount"));
							item.setProductName(resourcesData.optJSONObject(i).optString("product_name"));
							item.setRemainValue(resourcesData.optJSONObject(i).optString("remain_value"));
							item.setResourceName(resourcesData.optJSONObject(i).optString("resource_name"));
							item.setUsedValue(resourcesData.optJSONObject(i).optString("used_value"));
							secondItems.add(item);
						}
						secondAdapter = new FlowResourceAdapter(this, secondItems, true);
						secondListView.setAdapter(secondAdapter);
						// Called after setAdapter, so the new rows are included in the
						// measurement.
						CommonUtils.measureListHeight(secondListView);
					} else if (1 == freerestType) {
						// Type 1 mirrors type 0, using the first list and the keys ending in 1.
						secondListLayout.setVisibility(View.GONE);
						JSONArray resourcesData = data.optJSONArray("resourcesData1");
						JSONObject columnName = data.optJSONObject("columnName1");
						firstItems.clear();
						FlowResourceItem item = new FlowResourceItem();
						item.setAmount(columnName.optString("amount_column"));
						item.setProductName(columnName.optString("product_column"));
						item.setRemainValue(columnName.optString("remain_column"));
						item.setResourceName(columnName.optString("res_column"));
						item.setUsedValue(columnName.optString("used_column"));
						firstTitle.setText(columnName.optString("knotType"));
						firstSubTitle.setText(columnName.optString("proInfo"));
						firstItems.add(item);
						for (int i = 0; i < resourcesData.length(); i++) {
							item = new FlowResourceItem();
							item.setAmount(resourcesData.optJSONObject(i).optString("amount"));
							item.setProductName(resourcesData.optJSONObject(i).optString("product_name"));
							item.setRemainValue(resourcesData.optJSONObject(i).optString("remain_value"));
							item.setResourceName(resourcesData.optJSONObject(i).optString("resource_name"));
							item.setUsedValue(resourcesData.optJSONObject(i).optString("used_value"));
							firstItems.add(item);
						}
						firstAdapter = new FlowResourceAdapter(this, firstItems, true);
						firstListView.setAdapter(firstAdapter);
						CommonUtils.measureListHeight(firstListView);
					} else if (3 == freerestType) {
						// 第一个
						JSONArray resourcesData = data.optJSONArray("resourcesData1");
						JSONObject columnName = data.optJSONObject("columnName1");
						// Type 3 fills the first list exactly as type 1 does, then the second as
						// type 0 does, and hides neither layout.
						firstItems.clear();
						FlowResourceItem item = new FlowResourceItem();
						item.setAmount(columnName.optString("amount_column"));
						item.setProductName(columnName.optString("product_column"));
						item.setRemainValue(columnName.optString("remain_column"));
						item.setResourceName(columnName.optString("res_column"));
						item.setUsedValue(columnName.optString("used_column"));
						firstTitle.setText(columnName.optString("knotType"));
						firstSubTitle.setText(columnName.optString("proInfo"));
						firstItems.add(item);
						for (int i = 0; i < resourcesData.length(); i++) {
							item = new FlowResourceItem();
							item.setAmount(resourcesData.optJSONObject(i).optString("amount"));
							item.setProductName(resourcesData.optJSONObject(i).optString("product_name"));
							item.setRemainValue(resourcesData.optJSONObject(i).optString("remain_value"));
							item.setResourceName(resourcesData.optJSONObject(i).optString("resource_name"));
							item.setUsedValue(resourcesData.optJSONObject(i).optString("used_value"));
							firstItems.add(item);
						}
						firstAdapter = new FlowResourceAdapter(this, firstItems, true);
						firstListView.setAdapter(firstAdapter);
						CommonUtils.measureListHeight(firstListView);
						// 第二个
						resourcesData = data.optJSONArray("resourcesData");
						columnName = data.optJSONObject("columnName");
						secondItems.clear();
						item = new FlowResourceItem();
						item.setAmount(columnName.optString("amount_column"));
						item.setProductName(columnName.optString("product_column"));
						item.setRemainValue(columnName.optString("remain_column"));
						item.setResourceName(columnName.optString("res_column"));
						item.setUsedValue(columnName.optString("used_column"));
						secondTitle.setText(columnName.optString("knotType"));
						secondSubTitle.setText(columnName.optString("proInfo"));
						secondItems.add(item);
						for (int i = 0; i < resourcesData.length(); i++) {
							item = new FlowResourceItem();
							item.setAmount(resourcesData.optJSONObject(i).optString("amount"));
							item.setProductName(resourcesData.optJSONObject(i).optString("product_name"));
							item.setRemainValue(resourcesData.optJSONObject(i).optString("remain_value"));
							item.setResourceName(resourcesData.optJSONObject(i).optString("resource_name"));
							item.setUsedValue(resourcesData.optJSONObject(i).optString("used_value"));
							secondItems.add(item);
						}
						secondAdapter = new FlowResourceAdapter(this, secondItems, true);
						secondListView.setAdapter(secondAdapter);
						CommonUtils.measureListHeight(secondListView);
					} else if (2 == freerestType) {
						// Type 2 hides both lists, leaving only the hint to show.
						firstListLayout.setVisibility(View.GONE);
						secondListLayout.setVisibility(View.GONE);
					}

					// The hint is handled for every type: shown with its text when non-empty,
					// hidden otherwise.
					String hint = data.optString("hint");
					if (TextUtils.isEmpty(hint)) {
						hintLayout.setVisibility(View.GONE);
					} else {
						hintLayout.setVisibility(View.VISIBLE);
						hintText.setText(hint);
					}
				}
				break;
			} else {
				// A failing status shows the server msg, or the fixed fallback text when msg is
				// absent, and leaves the views unchanged.
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg", "数据获取失败"), 2);
			}
			break;
		case 8193:
			// Session expired: the status msg posted by FlowResponseHandler is shown with cancel
			// and confirm buttons.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[]{"取消", "确定"}, new View.OnClickListener[] {new FlowDialogCancelListener(this),new FlowDialogConfirmListener(this)});
			dialog.show();
		}
	}


}
