/*
 * Sends one request for the logged-in number to /bill/shareNew as soon as the screen is created,
 * tagged with request code 12801, and takes the reply in onMessage. A reply whose status code is
 * anything but "0" opens a one-button tip dialog showing the server's msg, and
 * ShareConfirmClickListener only dismisses it. A successful reply shows nothing more.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

import android.os.Bundle;
import android.os.Message;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ManyTerminalsSharingActivity extends BaseActivity {
	private HandlerManager.CallbackHandler handler;
	private ElsaVelApplication app;
	private JSONObject response ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_information);
		app = (ElsaVelApplication) getApplication();
		onInitPage();
		onRefresh();
	}

	/**
	 * 初始化界面
	 */
	private void onInitPage() {
		
	}
	
	/**
	 * 刷新界面
	 */
	private void onRefresh(){
		sendShareRequest();
	}
	
	
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 12801:
			// The reply is kept in the response field as well as passed on for checking.
			response = (JSONObject)msg.obj;
			if (response != null) {
				showErrorDialog(response);
			}
			break;
			
		}
	}
	
    private void showErrorDialog(JSONObject json) {
		if (json != null) {
			JSONObject status = json.optJSONObject("status");
			json.optJSONObject("data");
			if (status != null) {
				String code = status.optString("code");
				// A missing code reads as an empty string, which also counts as a failure here.
				if (!"0".equals(code)) {
					// 查询失败
					showDialog(true, this, "温馨提示",status.optString("msg"), new String[] { "确定" }, new ShareConfirmClickListener(this));
				} 
			}
		}
    }
	
    
	/**发送请求*/
	private void sendShareRequest(){
		CommonRequester.getInstance().sendOfferRequest(this,"/bill/shareNew", handler, buildRequestBody(12801),12801);
	}
	
	/**组装请求包体*/
	private String buildRequestBody(int requestCode){
		JSONObject body = new JSONObject();
		JSONObject bodyBean = new JSONObject();
		try {
			// The body has the form {"body":{"mobileNo":...}}. If the session holds no number, put
			// with a null value removes the key and the result is {"body":{}}.
			bodyBean.put("mobileNo", app.getSessionMap().get("currentLoginNumber"));
			body.put("body", bodyBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}
}
