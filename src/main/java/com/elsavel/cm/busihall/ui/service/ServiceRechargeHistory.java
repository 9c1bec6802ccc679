/*
 * Loads the recharge records for a phone number and draws one inflated row per record into a
 * LinearLayout. onCreate picks the number from the intent's "cellNum" extra, or else from the
 * logged-in number. It then sends message 3 to itself, and onMessage turns that into the request.
 * parseResponse fills allRecords and filteredRecords from the reply. onRefresh rebuilds
 * filteredRecords from allRecords by day range, and message 0 posts a RechargeRowLoader to draw
 * them.
 */
package com.elsavel.cm.busihall.ui.service;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.HistoryAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.sh.cm.busihall.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值记录查询
 * 
 * @see android.app.Activity
 */

public class ServiceRechargeHistory extends BaseActivity implements View.OnClickListener {
	public static final String TAG = ServiceRechargeHistory.class.getName();
	public static final String THIS_KEY = TAG;
	protected LinearLayout rootLayout;
	protected LayoutInflater inflater;
	protected HandlerManager.CallbackHandler handler;
	protected String cellNumber;
	protected ElsaVelApplication application;
	private TitleBar titleBar;
	MessageDialog errorDialog;

	/**
	 * allRecords keeps every parsed record. filteredRecords is the subset currently drawn, and
	 * onRefresh rebuilds it from allRecords.
	 */
	protected List<HashMap<String, String>> allRecords = new ArrayList<HashMap<String, String>>();// 所有记录
	protected List<HashMap<String, String>> filteredRecords = new ArrayList<HashMap<String, String>>();//筛选出来的记录
	/**
	 * This is the maximum age in whole days kept by onRefresh. The default 0 keeps only records
	 * dated today or later.
	 */
	protected int dayRange = 0 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_recharge_history_layout);
		titleBar = (TitleBar) findViewById(R.id.service_recharge_histoey_titlebar);
		titleBar.setRightButtonLinstener(this);
		application = (ElsaVelApplication) getApplication();
		titleBar.setArrowBackButtonListener(new ServiceRechargeHistoryRefreshClick(this));
		titleBar.setRightButtonLinstener(this);
		handler = HandlerManager.getInstance().getHandler(ServiceRechargeHistory.this);
		try {
			// A missing extras Bundle throws here and is ignored. cellNumber then stays null and
			// falls back to the global login number below.
			cellNumber = getIntent().getExtras().getString("cellNum");
		} catch (Exception e) {
		}
		if (null == cellNumber) {
			cellNumber = (String) application.getGlobalMap().get("currentLoginNumber");
		}

		inflater = LayoutInflater.from(this);
		rootLayout = (LinearLayout) findViewById(R.id.service_recharge_history_view_root);

		// The first load is started through the handler instead of directly, so it runs from
		// onMessage case 3 after onCreate has returned.
		handler.sendEmptyMessage(3);// 触发加载充值记录
	}

	protected void onInitPage() {
		requestRecords("/charge/history2", "");
	}

	// 请求充值记录
	protected void requestRecords(String urlSuffix, String message) {
		showRandomLoading();
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.post(urlSuffix, buildQueryJson(message), new ServiceRechargeHistoryResponse(this));
	}

	// 解析json
	protected String parseResponse(Object obj) {
		// Returns "" on success, or otherwise the text to show: a parse-error string for invalid
		// JSON, the server's status msg for a non-"0" code, or a fixed message when status is
		// missing.
		String info = "";
		if (!JsonValidator.isValidJson((String) obj)) {
			info = getResources().getString(R.string.exception_json_parse);
			return info;
		}
		
		JSONObject json = JSON.parseObject(obj.toString());
		if (json.containsKey("status")) {
			JSONObject status = (JSONObject) json.get("status");
			if (!status.get("code").toString().equals("0")) {
				info = status.get("msg").toString();
				return info;
			}
		} else {
			info = "json解析错误";
			return info;
		}
		// Expects data.items to be an array of objects. Each object must carry money, payDate,
		// payType and payService, or toString on a missing key throws.
		JSONArray jsonArray = JSON.parseArray(JSON.parseObject(json.get("data").toString()).get("items").toString());
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject temp = JSON.parseObject(jsonArray.get(i).toString());
			HashMap<String, String> record = new HashMap<String, String>();
			record.put("money", temp.get("money").toString());
			record.put("payDate", temp.get("payDate").toString());
			record.put("payType", temp.get("payType").toString());
			record.put("payService", temp.get("payService").toString());
			// Neither list is cleared first, so each call appends its records after any already
			// held.
			filteredRecords.add(record);
			allRecords.add(record);
		}
		info = "";
		return info;
	}

	// 生成请求json
	protected String buildQueryJson(String message) {
		Map<String, Object> bodyObject = new HashMap<String, Object>();
		bodyObject.put("mobileNo", cellNumber);
		bodyObject.put("screen", message);
		Object bodyJson = JSON.toJSON(bodyObject);
		Map<String, Object> requestObject = new HashMap<String, Object>();
		requestObject.put("body", bodyJson);
		Object requestJson = JSON.toJSON(requestObject);
		return requestJson.toString();
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// 更新
		case 0:
			dismissLoading();
			// The row count is taken now. The loader runs later on the layout's message queue,
			// after the loading indicator is closed.
			rootLayout.post(new RechargeRowLoader(filteredRecords.size()));
			break;
		case 1:
			dismissLoading();
			String[] labels = { "确定" };
			showDialogDeprecated("温馨提示", msg.obj.toString(), labels, new ServiceRechargeHistoryReloadClick(this));
			break;
		// 登录
		case 8193:
			errorDialog = new MessageDialog(ServiceRechargeHistory.this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
					new ServiceRechargeHistoryDismissClick(ServiceRechargeHistory.this),
							new ServiceRechargeHistoryLoginClick(ServiceRechargeHistory.this) });
			errorDialog.show();
			break;
		case 3:
			onInitPage();
			break;
		default:
			break;
		}

	}

	// 刷新列表
	protected void onRefresh() {
		filteredRecords.clear();
		try {
			SimpleDateFormat todayFormat = new SimpleDateFormat("yyyyMMdd");
			// Formatting today as yyyyMMdd and parsing it back drops the time of day, giving local
			// midnight.
			long  today = todayFormat.parse(todayFormat.format(new Date(System.currentTimeMillis()))).getTime();
			StringBuilder sb = new StringBuilder();
			SimpleDateFormat payDateFormat = new SimpleDateFormat("yyyyMMdd");
			for(int i = 0 ; i < allRecords.size();i++){
				sb.delete(0, sb.length());
				String date = allRecords.get(i).get("payDate");
				// Keeps digits only, so "2017-06-08" becomes "20170608" before parsing.
				for(int j = 0 ; j< date.length() ; j++){
					if(CommonUtils.isDigitsOnly(String.valueOf(date.charAt(j))))
						sb.append(date.charAt(j));
				}
				long target = payDateFormat.parse(sb.toString()).getTime();
				// Integer division by one day. Example: with dayRange 30, a record paid 30 days
				// before today gives day 30 and is kept, and one paid 31 days before is dropped.
				// Future dates give negative values and are always kept.
				long day = (today - target)/(DateUtils.DAY_IN_MILLIS);
				if(day<=dayRange)
					filteredRecords.add(allRecords.get(i));//左闭右闭
			}
		} catch (Exception e) {
			// Any unparsable date stops the loop. filteredRecords then holds only the records
			// checked before it.
			MessageUtil.showToast(application, getString(R.string.exception_data_is_null), 2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 右侧筛选图标触发
		case R.id.title_bar_right_button:
			// The items come from R.array.service_charge_history, and
			// ServiceRechargeHistoryMonthListener handles the choice.
			new AlertDialog.Builder(this).setTitle("选择筛选条件").setItems(R.array.service_charge_history, new ServiceRechargeHistoryMonthListener(this))
					.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the UI thread through rootLayout.post. For each of the first count filtered records,
	 * it inflates a template row holding a ListView, attaches an adapter for that record, and
	 * appends the row. Rows already in rootLayout are not removed.
	 */
	class RechargeRowLoader implements Runnable {
		// 请求返回数据总行数
		private int count;

		// 每行的根view
		private View rowView;

		private ListView telList;

		/**
		 * Never assigned in this class, so every adapter receives 0.
		 */
		private int mode;

		public RechargeRowLoader(int count) {
			this.count = count;
		}

		@Override
		public void run() {
			for (int index = 0; index < count; index++) {
				rowView = inflater.inflate(R.layout.service_recharge_history_template, null);
				telList = (ListView) rowView.findViewById(R.id.service_recharge_history_tel_listview);
				// filteredRecords must still hold at least count entries when run executes, or
				// get(index) throws.
				telList.setAdapter(new HistoryAdapter(ServiceRechargeHistory.this, filteredRecords.get(index), mode));
				rootLayout.addView(rowView);
				// Called after the row is attached and the adapter is set, so the list's items can
				// be measured.
				CommonUtils.measureListHeight(telList);
			}
		}
	}
}
