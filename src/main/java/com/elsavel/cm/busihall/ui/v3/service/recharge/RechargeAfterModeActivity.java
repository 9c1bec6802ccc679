/*
 * Screen where the user enters a pay number and submits it to query post-paid bills. onCreate gets
 * the shared RequestHelper, a handler from HandlerManager and the session's current login number,
 * then wires up the views. queryBills posts the pay number and login number to /pay/lstBll. Reply
 * outcomes arrive as messages, which onMessage turns into toasts or a prompt dialog.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@类名：话费后付费账期充值
 */
public class RechargeAfterModeActivity extends BaseActivity {

	public static final String TAG = RechargeAfterModeActivity.class.getName();
	
	private RequestHelper requestHelper;
	
	CallbackHandler handler;
	
	private TitleBar titleBar;
	
	private ElsaVelApplication application;
	
	private String loginNumber;
	
	private Button submitButton;
	
	EditText payNoInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_after_mode);
		
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
		
		application = (ElsaVelApplication) getApplication();
		// Read once at creation, so a login number changed in the session later is not picked up
		// by this screen.
		loginNumber = (String) application.getSession().get("currentLoginNumber");
		
		this.onInitPage();
	}
	
	public void onInitPage(){
		titleBar = (TitleBar) findViewById(R.id.activity_recharge_after_mode_titlebar);
		titleBar.setArrowBackButtonListener(new RechargeAfterModeClickListener(this));
		
		payNoInput = (EditText) findViewById(R.id.activity_recharge_after_mode_et);
		
		submitButton = (Button) findViewById(R.id.activity_recharge_after_mode_btn);
		submitButton.setOnClickListener(new RechargeAfterModeBillClickListener(this));
	}
	
	public void queryBills(String payNo){
		// The helper is a shared instance, so its sync mode, context and listener are set again on
		// every query before posting.
		this.requestHelper.setSync(true);
		this.requestHelper.init(this);
		this.requestHelper.setListener(new RechargeAfterModeCallback(this));
		this.requestHelper.post("/pay/lstBll", this.buildRequestBody(payNo), new RechargeAfterModeResponseHandler(this));
	}
	
	private String buildRequestBody(String payNo){
		// Shows the loading indicator as a side effect; queryBills builds the body inside the post
		// call, so the indicator appears just before the request goes out.
		showRandomLoading();
		JSONObject body  = new JSONObject();
		JSONObject data =  new JSONObject();
		
		try {
			body.put("mobileNo", loginNumber);
			body.put("payNo", payNo);
			
			// Example: login number L and pay number 123 give
			// {"body":{"mobileNo":"L","payNo":"123"}}; on a JSON error, whatever was built so far
			// is sent.
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return data.toString();
	}
	
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch(msg.what){
		case 1:
			MessageUtil.showToast(this, this.getResources().getString(R.string.exception_data_is_null), 1);
			break;
			
		case 20010:
			MessageUtil.showToast(this, this.getResources().getString(R.string.exception_json_parse), 1);
			break;
			
		case successMessageCode:
			// Only a reply whose success flag is false or missing shows a toast, using the
			// server's status.msg; a successful reply shows nothing here.
			if(!responseJson.optBoolean("success")){
				MessageUtil.showToast(this, responseJson.optJSONObject("status").optString("msg"), 1);
			}
			break;
			
		case 8208:{
			// Buttons and listeners pair by index: the dismiss listener goes with 取消 and the login
			// listener with 确定.
			dialog = new MessageDialog(this,  "温馨提示",  (String) msg.obj,
					new String[] {"取消","确定"}, 
					new View.OnClickListener[]{ new RechargeAfterModeDialogDismissListener(this), new RechargeAfterModeLoginClickListener(this)} );
			
			dialog.show();
			break;
		}
		}
	}

	JSONObject responseJson;
	
	MessageDialog dialog;
	
	/**
	 * The message code of the bill list reply that onMessage handles.
	 */
	public final int successMessageCode = 1000;
	
}
