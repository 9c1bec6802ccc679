/*
 * Shows the points history for the logged-in number and offers a filter dialog. onCreate binds the
 * title bar, list and empty view, then posts the history query with an empty screen value.
 * onMessage reads responseJson and either builds or updates a HistoryAdapter, shows the empty
 * layout, or shows a toast or login dialog. filterMode decides whether a new result replaces the
 * adapter or updates it.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.SubmitDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.adapter.HistoryAdapter;
import com.sh.cm.busihall.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicePointHistory extends BaseActivity {

	public static final String TAG = ServicePointHistory.class.getName();
	public static final String ACTIVITY_KEY = TAG, THIS_KEY = TAG;
	private TitleBar titleBar;
	private RequestHelper requestHelper;
	/**
	 * handlerManager must already be set when onCreate reaches getHandler.
	 */
	HandlerManager.CallbackHandler handler;
	JSONObject responseJson;
	private ElsaVelApplication application;
	JSONArray historyData;
	private ListView historyList;
	private HistoryAdapter historyAdapter;
	/**
	 * These labels are passed to each new HistoryAdapter, one per field shown in a history row.
	 */
	private String[] itemLabels = { "项目说明：", "积分变化：", "剩余积分：" };
	private final int historyWhat = 1000;
	private String[] filterNames;
	private View.OnClickListener[] filterListeners;
	private SubmitDialog filterDialog;
	String queryScreen;
	/**
	 * Starts at -1, so the first successful load always builds a fresh adapter.
	 */
	int filterMode = -1;
	MessageDialog errorDialog;
	private RelativeLayout emptyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_point_history);
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(ServicePointHistory.this);
		application = (ElsaVelApplication) getApplication();
		// Views must be bound before the request goes out, because the historyWhat case writes to
		// emptyLayout and historyList.
		onInitPage();
		queryScreen = getResources().getString(R.string.getHistory);
		// An empty screen value is the unfiltered first query, keyed by the R.string.getHistory
		// endpoint.
		requestHistory(queryScreen, historyWhat, "");
	}

	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.service_point_history_titlebar);
		titleBar.setArrowBackButtonListener(new ServicePointHistoryRefreshClick(this));
		titleBar.getRightTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.recharge_filtrate2, 0, 0, 0);
		titleBar.setRightButtonLinstener(new ServicePointHistoryTitleBarClick(this));

		historyList = (ListView) findViewById(R.id.service_point_history_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.service_point_history_rl); 
	}

	/**
	 * Fills two parallel four-slot arrays, so label i pairs with listener i: one month, two
	 * months, all, and close. It then opens them as one SubmitDialog.
	 */
	final void initFilters() {
		filterNames = new String[4];
		filterListeners = new View.OnClickListener[4];
		for (int index = 0; index <= 3; index++) {
			if (index == 0) {
				filterNames[index] = "最近一个月";
				filterListeners[index] = new ServicePointHistoryFirstQueryClick(this);
			} else if (index == 1) {
				filterNames[index] = "最近两个月";
				filterListeners[index] = new ServicePointHistorySecondQueryClick(this);
			} else if (index == 2) {
				filterNames[index] = "全部";
				filterListeners[index] = new ServicePointHistoryBlankQueryClick(this);
			}else if(index == 3){
				filterNames[index] = "关闭";
				filterListeners[index] = new ServicePointHistoryReloadClick(this);
			}
		}
		showFilterDialog(filterNames, filterListeners);
	}

	/**
	 * Expects showFilterDialog to have run first, since filterDialog is only created there.
	 */
	public void onRefresh() {
		if (filterDialog.isShowing()) {
			filterDialog.dismiss();
		}

	}

	/**
	 * A new dialog is created on each call, and the field keeps only the latest one.
	 */
	public void showFilterDialog(String[] names, View.OnClickListener... listeners) {
		filterDialog = new SubmitDialog(this, names, listeners);
		filterDialog.show();
	}

	/**
	 * what is handed to ServicePointHistoryResponse. onMessage renders the list only for
	 * historyWhat, which is 1000. Errors go to ServicePointHistoryEmptyCallback.
	 */
	public void requestHistory(String screen, int what, String message) {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new ServicePointHistoryEmptyCallback(this));
		requestHelper.post(screen, buildHistoryJson(message), new ServicePointHistoryResponse(this, what));
	}

	private String buildHistoryJson(String message) {
		// Because the loading indicator starts inside the body builder, each requestHistory call
		// shows it before posting.
		showRandomLoading();
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonObject.put("mobileNo", application.getGlobalMap().get("currentLoginNumber"));
			jsonObject.put("screen", message);
			jsonRequest.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonRequest.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		// 历史记录
		case historyWhat:
			// responseJson must already hold the reply when this message arrives. A status code of
			// "0" hides the empty view, and any other code shows it and leaves the list unchanged.
			if (responseJson.optJSONObject("status").optString("code").equals("0")) {
				emptyLayout.setVisibility(View.GONE);
				if (responseJson.optBoolean("success")) {
					historyData = responseJson.optJSONObject("data").optJSONArray("history");
					// -1, or no adapter yet (the first load failed), builds a fresh adapter and 1
					// updates the existing one. Any other mode leaves the list unchanged.
					if (filterMode == -1 || historyAdapter == null) {
						historyAdapter = new HistoryAdapter(this, historyData, itemLabels);
						historyList.setAdapter(historyAdapter);
					} else if (filterMode == 1) {
						historyAdapter.updateItems(historyData, filterMode);
						historyAdapter.notifyDataSetChanged();
					}
				} else {
					// Status "0" but success false: the adapter is left as is and the server's
					// status msg is shown instead.
					MessageUtil.showToast(this, responseJson.optJSONObject("status").optString("msg"),
							2);
				}
			}else{
				emptyLayout.setVisibility(View.VISIBLE);
			}
			break;
			// 登录
			case 8193:
				errorDialog = new MessageDialog(ServicePointHistory.this, "温馨提示", (String) msg.obj,
						new String[] { "取消", "确定" }, new View.OnClickListener[] {
						new ServicePointHistoryDismissClick(ServicePointHistory.this),
								new ServicePointHistoryLoginClick(ServicePointHistory.this) });
				errorDialog.show();
				break;
			case 1:
				MessageUtil.showToast(this, getResources().getString(R.string.exception_data_is_null), 1);
				break;
		case 20010:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_json_parse), 1);
			break;
		default:
			break;
		}
	}
}
