/*
 * Shows the banks available for card binding in two lists. onCreate finds the views, then sends a
 * "/pay/info" request for the logged-in number under code 8193. The reply arrives in onMessage,
 * which splits the returned bankList by codeType: entries with codeType 1 go to the upper list and
 * all others go to the lower one. Item clicks on the two lists go to different listeners. initData
 * must run before the request is built, because the request body reads the login number through
 * app.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.ScrollView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BankList;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankInformationActivity extends BaseActivity {
	
	private ScrollView scrollView;
	private TitleBar titleBar;
	
	private ListView  bankListView,otherBankListView;
	
	/**
	 * Rebuilt on every 8193 reply. otherBanks holds every entry whose codeType is not 1, and
	 * codeOneBanks holds the entries whose codeType is exactly 1.
	 */
	List<BankList> otherBanks; 
	List<BankList> codeOneBanks;
	private BankListAdapter codeOneAdapter,otherAdapter;
	
	private HandlerManager handlerManager;
	private CallbackHandler handler;
	int position, typeCard, selectedPosition, cardType;
	private RequestHelper requestHelper;
	private ElsaVelApplication app;
	
	private JSONObject response;
	private final	int requestType = 1;
	int startIndex = 0;
	int endIndex = 2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_information);
		
		// The views must exist before the request goes out, because the reply handler writes into
		// both lists and the scroll view.
		initViews();
		requestBankInfo();
	}
	
	private void initViews(){
		scrollView = (ScrollView) findViewById(R.id.activity_information_scrollview);
		titleBar = (TitleBar) findViewById(R.id.activity_information_titlebar);
		titleBar.setTitle("银行卡绑定");
		titleBar.setOnBackClickListener(new BankInformationFinishListener(this));
		bankListView = (ListView) findViewById(R.id.activity_bank_information_lv1);
		otherBankListView = (ListView) findViewById(R.id.activity_bank_information_lv2);
		
		bankListView.setOnItemClickListener(new BankListItemClickListener(this));
		otherBankListView.setOnItemClickListener(new BankSelectItemListener(this));
	}
	
	private void initData(){
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		// This handler is passed with the request, and the reply is matched in onMessage by
		// msg.what.
		handler = handlerManager.getHandler(this);
		app = (ElsaVelApplication) getApplication();
	}
	
	
	private void requestBankInfo(){
		getIntent().getExtras();
		// Runs before buildRequestJson, which dereferences app; until initData sets it, app is
		// null.
		initData();
		// The loading indicator is dismissed at the start of onMessage for any reply.
		showRandomLoadingWithContext(this, "");
		// 8193 is the code that onMessage switches on; the type argument does not change the JSON
		// body.
		CommonRequester.getInstance().sendCategoryRequest(BankInformationActivity.this, handler, "/pay/info", buildRequestJson(8193), 8193);
	}

	/**
	 * Produces {"body":{"mobileNo":<currentLoginNumber>}}. If a JSONException is thrown, the stack
	 * trace is printed and whatever was built so far is returned, for example "{}".
	 */
	private String buildRequestJson(int type){
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", app.getSession().get("currentLoginNumber"));
			json.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}
	
	
	@Override
	public void onMessage(Message msg) {
		// Dismissed before parsing so the indicator goes away even when the reply is null or
		// malformed.
		dismissLoading();
		super.onMessage(msg);
		switch (msg.what) {
		case 8193:
			response = (JSONObject) msg.obj;
			// If the response or its "data" object is null, the lists and adapters are left
			// exactly as they were.
			if (response != null) {
				JSONObject data = response.optJSONObject("data");
				if(data!=null){
					JSONArray items = data.optJSONArray("bankList");
					
					otherBanks = new ArrayList<BankList>();		
					codeOneBanks = new ArrayList<BankList>();
					
					if (items != null) {
						try {
							for (int i = 0; i < items.length(); i++) {
								BankList bankItem = new BankList();
								// getString and getInt throw if a field is missing. One bad entry
								// therefore ends the loop, and neither adapter is replaced.
								bankItem.bankId = items.optJSONObject(i).getString("bankId");
								bankItem.bankName = items.optJSONObject(i).getString("bankName");
								bankItem.codeType = items.optJSONObject(i).getInt("codeType");
								bankItem.externCode = items.optJSONObject(i).getInt("externCode");
								// Example: a bank with codeType 1 lands in the upper list, while
								// codeType 0 or 2 lands in the lower list.
								if(bankItem.codeType == 1){
									codeOneBanks.add(bankItem);
								}else{
									otherBanks.add(bankItem);
								}
								
							}
							
							codeOneAdapter = new BankListAdapter(this, codeOneBanks);
							otherAdapter = new BankListAdapter(this, otherBanks);
							bankListView.setAdapter(codeOneAdapter);
							// Called after setAdapter so it works on the new rows; each list is
							// handled separately.
							CommonUtils.measureListHeight(bankListView);
							otherBankListView.setAdapter(otherAdapter);
							CommonUtils.measureListHeight(otherBankListView);
							// Returns to the top once both lists have been refilled.
							scrollView.scrollTo(0, 0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			
			break;

		}
	}

}
