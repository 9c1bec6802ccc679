/*
 * Shows the user's points exchange records in a list. onCreate finds the views and calls
 * onInitPage, which shows a loading indicator and posts the mobile number to the exchangeScore
 * endpoint, with a listener and a response callback. onMessage code 10005 reads the scoreResponse
 * field and either fills the list or shows the empty hint. Code 8193 opens a login dialog.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ExchangeQueryAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePointExchangeQuiry extends BaseActivity {

	public static final String CLASS_NAME = ServicePointExchangeQuiry.class.getName();
	/**
	 * Both keys hold the fully qualified class name.
	 */
	public static final String THIS_KEY = CLASS_NAME;

	/** 标题栏 */
	private TitleBar titleBar;

	/** 列表 */
	private ListView listView;

	private ExchangeQueryAdapter adapter;

	/**
	 * Package-private and never assigned inside this class; case 10005 reads it.
	 */
	JSONObject scoreResponse;

	/** 空内容的提示 */
	private TextView emptyText;

	HandlerManager.CallbackHandler handler;

	private ElsaVelApplication application;

	private RequestHelper requestHelper;
	/** 对话框 */
	MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_point_exchange_quiry);
		handler = HandlerManager.getInstance().getHandler(ServicePointExchangeQuiry.this);
		application = ((ElsaVelApplication) ServicePointExchangeQuiry.this.getApplication());
		requestHelper = RequestHelper.getInstance();
		titleBar = (TitleBar) this.findViewById(R.id.mark_quiry_titile);
		titleBar.setArrowBackButtonListener(new ServicePointQuiryRefreshListener(this));
		listView = (ListView) this.findViewById(R.id.mark_quiry_switch);
		emptyText = (TextView) this.findViewById(R.id.mark_quiry_text);

		onInitPage();

	}

	public void onInitPage() {
		// No code in this class dismisses the loading indicator again.
		showRandomLoading();
		requestHelper.setSync(true);
		requestHelper.init(ServicePointExchangeQuiry.this);
		requestHelper.setListener(new ServicePointQuiryCallbackListener(this));
		requestHelper.post(ServicePointExchangeQuiry.this.getResources().getString(
				R.string.exchangeScore), buildScoreRequest(), new ServicePointQuiryResponseCallback(this));
	}

	private String buildScoreRequest() {
		JSONObject jbody = new JSONObject();
		JSONObject jobj = new JSONObject();
		try {
			// The body is {"body":{"mobileNo":...}}, with the number taken from the cache key
			// "currentLoginNumber".
			jbody.put("mobileNo",
					ServicePointExchangeQuiry.this.application.getCache().get("currentLoginNumber"));
			jobj.put("body", jbody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobj.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		/** 显示所有数据 */
		case 10005:
			// A success reply with a non-empty "exchangeScore" array fills the list; a success
			// reply with no "data" or an empty array shows "no points to query"; a failure with a
			// "status" object toasts its "msg"; any other failure shows nothing.
			if (scoreResponse.optBoolean("success")) {
				if (scoreResponse.optJSONObject("data") == null) {
					emptyText.setText("没有可查询积分!");
					emptyText.setVisibility(View.VISIBLE);
				} else {
					if (scoreResponse.optJSONObject("data").optJSONArray("exchangeScore") != null
							&& scoreResponse.optJSONObject("data").optJSONArray("exchangeScore").length() > 0) {
						listView.setVisibility(View.VISIBLE);
						adapter = new ExchangeQueryAdapter(this, scoreResponse.optJSONObject("data")
								.optJSONArray("exchangeScore"));
						listView.setAdapter(adapter);
					} else {
						/** 后台没有返回数据即为请求成功 没有数据 */
						emptyText.setText("没有可查询积分!");
						emptyText.setVisibility(View.VISIBLE);

					}
				}
			} else if (scoreResponse.optJSONObject("status") != null) {
				MessageUtil.showToast(this, scoreResponse.optJSONObject("status").optString("msg"),
						0);
			}

			break;
		case 8193:
			// The message text comes from msg.obj; the confirm button goes to
			// ServicePointQuiryLoginListener.
			String callbackHandler = (String) msg.obj;
			dialog = new MessageDialog(this, "温馨提示", callbackHandler, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new ServicePointQuiryDismissListener(this),
							new ServicePointQuiryLoginListener(this) });

			dialog.show();
			break;
		}

	}

}
