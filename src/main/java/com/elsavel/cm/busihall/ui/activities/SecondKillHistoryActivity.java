/*
 * Lists the flash-sale awards recorded for the logged-in number. onCreate resolves the data-map
 * entries, creates a ProgressDialog, finds the views and sends one encrypted records request
 * through onInitPage, whose body onRefresh builds while showing the dialog. onMessage reads the
 * reply held in response. Code 0 fills three parallel lists (name, time, mobile number) into
 * SecondKillHistoryAdapter and sets the tips and introduce texts, code 1 dismisses the dialog with
 * a network toast, and 8193 shows a login prompt.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.activity.SecondKillHistoryAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补充流量活动-秒杀->历史记录
 * 
 */
public class SecondKillHistoryActivity extends BaseActivity {

	public final static String CLASS_NAME = SecondKillHistoryActivity.class.getName();
	
	private ElsaVelApplication app;
	private ListView historyList;
	/**
	 * Three lists kept index-aligned: entry i of each comes from awardRecords[i], and the adapter
	 * receives all three together.
	 */
	private List<String> ActivityName ;
	private List<String> ActivityTime ;
	private List<String> ActivityNumber; 
	private String loginNumber;
	private TextView backButton;
	private TextView tVtishi;
	private TextView tVtishi_tv;
	private RequestHelper requestHelper;
	CallbackHandler handler;
	/**
	 * Obtained from HandlerManager.getInstance() in onCreate, before getHandler is called on it.
	 */
	private HandlerManager handlerManager;  
	private HomeConfig splashData;

	JSONObject response;
	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities_second_kill_history);
		requestHelper = RequestHelper.getInstance();
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		app = (ElsaVelApplication) getApplication();
		loginNumber = (String) app.getDataMap().get("currentLoginNumber");
		splashData = (HomeConfig) app.getDataMap().get("splash_data");
		if(splashData == null){
			splashData = BeanHolder.getBean();
		}
		
		// Created before onInitPage, because onRefresh, evaluated while the request is built,
		// shows it.
		loadingDialog = new ProgressDialog(this);
		historyList = (ListView) findViewById(R.id.second_kill_history_list);
		tVtishi = (TextView) findViewById(R.id.second_kill_history_tishi);
		tVtishi_tv = (TextView) findViewById(R.id.second_kill_history_tv);
		backButton = (TextView)findViewById(R.id.second_kill_title_history_left_button);
		backButton.setOnClickListener(new SecondKillHistoryRefreshClickListener(this));
		onInitPage();
	}

	public void onInitPage() {
		// Falls back to an empty address when no HomeConfig is available.
		String activeAddr = "";
		if (splashData != null) {
			activeAddr = splashData.addresses.get("activeAddr");
		}
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new SecondKillHistoryCallback(this));
		requestHelper.postEncrypted(activeAddr,
				getResources().getString(R.string.getAwardRecords), onRefresh(),
				new SecondKillHistoryResponseHandler(this));
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (response.optBoolean("success")) {
				JSONObject data = response.optJSONObject("data");
				JSONArray array = data.optJSONArray("awardRecords");
				// The null test comes first in the ||, so array.length() is never reached on a
				// null array. Both a null and an empty array show the no-award toast and set no
				// adapter.
				if (response.optJSONObject("data").optJSONArray("awardRecords") == null || array.length() == 0) {
					MessageUtil.showToast(this, "还没有中奖，赶紧去秒杀吧.", 1);
				} else {
					ActivityName = new ArrayList<String>();
					ActivityTime = new ArrayList<String>();
					ActivityNumber = new ArrayList<String>(); 
					for (int i = 0; i < array.length(); i++) {
						ActivityName.add(array.optJSONObject(i).optString("awardName"));
						ActivityTime.add(array.optJSONObject(i).optString("awardTime"));
						ActivityNumber.add(array.optJSONObject(i).optString("mobileNo"));
						
					}
					final SecondKillHistoryAdapter mHistoryAdapter = new SecondKillHistoryAdapter(SecondKillHistoryActivity.this, ActivityName, ActivityTime, ActivityNumber);
					historyList.setAdapter(mHistoryAdapter);
				}
				
				// tips and introduce are set on every successful reply, whether or not any record
				// was listed.
				tVtishi.setText(response.optJSONObject("data").optString("tips"));
				tVtishi_tv.setText(response.optJSONObject("data").optString("introduce"));
			} else {
				// On failure, status.msg is shown with a SecondKillHistoryRefreshListener.
				showWarningWithListener(response.optJSONObject("status").optString("msg"), new SecondKillHistoryRefreshListener(this));
			}
			break;
		case 8193:
			noticeDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new SecondKillHistoryCloseListener(this),
							new SecondKillHistoryLoginListener(SecondKillHistoryActivity.this) });
			noticeDialog.show();
			break;
		case 1:
			// This is the only branch in this class that dismisses loadingDialog.
			loadingDialog.dismiss();
			MessageUtil.showToast(this, "网络异常，请稍后再试.", 1);
			break;
		}
	}
	MessageDialog noticeDialog;
	private String onRefresh() {
		JSONObject body = new JSONObject();
		JSONObject object = new JSONObject();
		loadingDialog.show();
		// Re-reads the login number when the body is built rather than reusing the value read in
		// onCreate.
		loginNumber = (String) app.getDataMap().get("currentLoginNumber");
		try {
			body.put("actId", "1005");
			body.put("mobileNo", loginNumber);

			object.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
	
}
