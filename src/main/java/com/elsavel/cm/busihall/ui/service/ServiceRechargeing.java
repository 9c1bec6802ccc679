/*
 * Card recharge screen. It reads the number to recharge from the launching intent and collects a
 * card password through an edit field. The next button is wired to ServiceRechargingSubmitClick.
 * buildRequestBody and parseResponse are package-visible helpers that build the payment body and
 * turn a response into an error text. onMessage reacts to 1 with a failure dialog, to 0 by opening
 * the recharge result screen by class name, and to 8193 with a login prompt offering cancel and
 * login.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.service.recharge.ServiceRechargeResult;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

public class ServiceRechargeing extends BaseActivity {

	public static final String TAG = ServiceRechargeing.class.getName();

	EditText pwdEdit;

	/**
	 * Relative path of the card payment endpoint.
	 */
	String chargeUrl = "/charge/cardPay";

	private Button nextButton;

	/* 下一步 */
	private View.OnClickListener nextClickListener = new ServiceRechargingSubmitClick(
			this);

	private String cellNum;

	CallbackHandler uiHandler;

	MessageDialog tipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_rechargeing_layout);

		uiHandler = HandlerManager.getInstance().getHandler(this);
		
		// The launching intent must carry extras containing cellNum. That one value fills both
		// mobileNo and chargeNo in the request body.
		cellNum = getIntent().getExtras().getString("cellNum");

		// 初始化控件对象
		initViews();
		// initViews must run first, because onInitPage sets the listener on nextButton, which
		// stays null until it is looked up.
		onInitPage();
	}

	private void onInitPage() {
		nextButton.setOnClickListener(nextClickListener);

	}

	private void initViews() {
		pwdEdit = (EditText) findViewById(R.id.service_rechargeing_edit);
		nextButton = (Button) findViewById(R.id.service_rechargeing_next_btn);

	}

	/**
	 * 拼排查询条件
	 * 
	 * @return
	 */
	final String buildRequestBody() {
		// Builds {"body":{"mobileNo":..,"chargeNo":..,"cardPassword":..}}. The inner map is
		// converted with JSON.toJSON before the map is cleared and reused for the wrapper. For
		// example, cellNum "123" and password " ab " give mobileNo "123", chargeNo "123" and
		// cardPassword "ab"; key order may vary.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobileNo", cellNum);
		map.put("chargeNo", cellNum);
		map.put("cardPassword", pwdEdit.getText().toString().trim());
		Object data = JSON.toJSON(map);
		map.clear();
		map.put("body", data);
		return JSON.toJSON(map).toString();
	}

	/**
	 * response校验
	 * 
	 * @param response
	 */
	String parseResponse(Object response) {
		// Result cases: invalid JSON gives the exception_json_parse text. No status gives null. A
		// non-zero code gives the status msg. Code 0 with success false gives the msg. Code 0 with
		// success true gives "". Code 0 with no success key gives null.
		String errorMsg = null;
		// json格式检查
		if (!JsonValidator.isValidJson((String) response)) {
			errorMsg = getResources().getString(R.string.exception_json_parse);
		} else {

			JSONObject jsonObject = JSON.parseObject(response.toString());
			// 检查是否失败标志
			if (jsonObject.containsKey("status")) {
				JSONObject statusObj = (JSONObject) jsonObject.get("status");
				// The code is compared as text, so both numeric 0 and the string "0" count as
				// success. For example, code 1 returns the msg immediately.
				if (!statusObj.get("code").toString().equals("0")) {
					return statusObj.get("msg").toString();
				} else {
					if (jsonObject.containsKey("success")) {
						boolean success = jsonObject.getBoolean("success");
						if (!success) {
							errorMsg = statusObj.get("msg").toString();
						} else {
							// An empty string rather than null marks a confirmed success. Callers
							// can tell it apart from the null returned when status or success is
							// missing.
							errorMsg = "";
						}
					}
				}
			}

		}
		return errorMsg;
	}

	@Override
	public void onMessage(Message msg) {

		switch (msg.what) {
		// obj carries the failure text. The single button is handled by
		// ServiceRechargingReloadClick.
		case 1:

			dismissLoading();
			String[] btnArr = { "确定" };
			showDialogDeprecated("充值失败", msg.obj.toString(), btnArr,
					new ServiceRechargingReloadClick(this));

			break;
		case 0:
			dismissLoading();
			// On success, the result screen is opened by class name with no extras.
			FloorNavigator.startActivityByClassName(this, null, ServiceRechargeResult.className);
			break;
		case 8193:
			// obj carries the prompt text. Buttons and listeners match by array position: cancel
			// maps to the dismiss handler and confirm to the login handler.
			tipDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new ServiceRechargingDismissClick(this),
							new ServiceRechargingLoginClick(this) });
			tipDialog.show();
			break;
		default:
			break;
		}

		// The base class still receives every message after this switch, including the ones
		// handled above.
		super.onMessage(msg);
	}

}
