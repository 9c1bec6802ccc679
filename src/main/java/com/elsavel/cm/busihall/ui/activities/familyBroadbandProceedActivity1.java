/*
 * Shows the broadband renewal details for the logged-in number. onCreate reads the number from the
 * application session, finds the views, logs a page view and posts a detail request. Results
 * return as handler messages to onMessage. Message 1 either fills the offer fields from
 * response.data or shows a warning, 8193 offers a new login, and 16386 binds title bar items using
 * serviceId.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class familyBroadbandProceedActivity1 extends BaseActivity {
	public static final String className = familyBroadbandProceedActivity1.class.getName();
	TextView offerNameView;
	TextView oldFeeView;
	Button startDateButton;
	Button endDateButton;
	private TextView offerFeeView;
	private TextView expireDateView;
	private String mobileNumber;
	private JSONObject detailData;
	private ElsaVelApplication application;
	private RequestHelper requestHelper;
	JSONObject response;
	HandlerManager.CallbackHandler handler;
	private Button tipButton;
	private Button nextButton;
	/**
	 * Defaults used unless the intent extras carry "controller" or "serviceId".
	 */
	private String controllerId = "8004";
	private String serviceId = "1000006_19_02";
	private TitleBar titleBar;
	/**
	 * Static and shared by every instance. Each onCreate sends the current value, then increments
	 * it, so the first page view sends "20" and the next sends "21".
	 */
	public static int trackingCount = 20;
	MessageDialog confirmDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broadband_proceed1);
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		application = (ElsaVelApplication) getApplication();
		mobileNumber = (String) application.getSession().get(
				"currentLoginNumber");
		onInitPage();
		WebtrendsUtil.trackSiEvent("/ContentView", "宽带续费", "宽带续费", null,(trackingCount++)+"", null);
		// The request is posted before the extras are read. serviceId is only used later, when
		// message 16386 arrives, so an override from the extras still reaches the title bar.
		requestData(R.string.kdxfDtl,1);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("controller")) {
				controllerId = bundle.getString("controller");
				// Each key is removed from the bundle returned by getExtras once it has been read.
				bundle.remove("controller");
			}

			if (bundle.containsKey("serviceId")) {
				serviceId = bundle.getString("serviceId");
				bundle.remove("serviceId");
			}
		}
	}

	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.activity_broadband_proceed_titlebar);
		titleBar.setTitle("宽带续费");
		titleBar.setOnBackClickListener(new FamilyBroadbandProceedCloseClickListener(this));

		offerNameView = (TextView) findViewById(R.id.broadband_procceed_name);
		offerFeeView = (TextView) findViewById(R.id.broadband_procceed_zf);
		expireDateView = (TextView) findViewById(R.id.broadband_procceed_data);
		startDateButton = (Button)findViewById(R.id.broadband_procceed_qssj);
		endDateButton = (Button)findViewById(R.id.broadband_procceed_jssj);
		oldFeeView = (TextView) findViewById(R.id.broadband_procceed_tczf);
		nextButton = (Button)findViewById(R.id.broadband_procceed_next);
		tipButton = (Button)findViewById(R.id.broadband_procceed_tishi);
		nextButton.setOnClickListener(new FamilyBroadbandProceedSubmitClickListener(this));
	}

	/**
	 * Also shows the loading indicator as a side effect. Only type 1 adds mobileNo, giving
	 * {"body":{"mobileNo":...}}; any other type gives {"body":{}}.
	 */
	public String buildRequestBody(int type) {
		showRandomLoading();

		JSONObject body = new JSONObject();
		JSONObject root = new JSONObject();
		try {
			if(type==1){
				body.put("mobileNo", mobileNumber);
			}
			root.put("body", body);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return root.toString();
	}

	/**
	 * url is a string resource id that is resolved to the endpoint. requestHelper comes from
	 * getInstance, so its sync flag, context and error listener are set again before each post.
	 * type goes both to the body builder and to the response handler.
	 */
	public void requestData(int url,final int type) {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new FamilyBroadbandProceedErrorCallback(this));
		requestHelper.post(getResources().getString(url),
				buildRequestBody(type), new FamilyBroadbandProceedResponseHandler(this,type));
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MessageUtil.showToast(this, "获取数据失败!", 2);
			break;
		case 1:
			// A response without success true skips the fields and shows status.msg in a toast.
			if (response.optBoolean("success")) {
				// isShowNextButton is compared as a string here: "-1" shows data.msg in a warning
				// with a refresh listener instead of filling any field.
				if(response.optJSONObject("data").optString("isShowNextButton").equals("-1")){
					showWarningWithListener(response.optJSONObject("data").optString("msg"), new FamilyBroadbandProceedRefreshClickListener(this));
				}
				else{
					offerNameView.setText(response.optJSONObject("data").optString("offerName"));
					offerFeeView.setText(response.optJSONObject("data").optString("offerFee"));
					expireDateView.setText(response.optJSONObject("data").optString("expireDate"));
					startDateButton.setText(response.optJSONObject("data").optString("extendExpireStartDate"));
					endDateButton.setText(response.optJSONObject("data").optString("extendExpireEndDate"));
					 oldFeeView.setText(response.optJSONObject("data").optString("oldFee"));
					// Read here as an int: 1 shows the next button. Any other value, including a
					// missing field, which optInt reads as 0, shows the tip button with data.msg.
					if(response.optJSONObject("data").optInt("isShowNextButton")==1){
						tipButton.setVisibility(View.GONE);
						nextButton.setVisibility(View.VISIBLE);
					}
					else{
						tipButton.setVisibility(View.VISIBLE);
						nextButton.setVisibility(View.GONE);
						tipButton.setText(response.optJSONObject("data").optString("msg"));
					}
				}
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), 2);
			}
			break;
		// session expired: offer to log in again
		case 8193:
			// msg.obj carries the status message string. Buttons map in order: "取消" to the exit
			// listener and "确定" to the login listener.
			confirmDialog = new MessageDialog(this, "温馨提示",
					(String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new FamilyBroadbandProceedExitDialogClickListener(this),
							new FamilyBroadbandProceedLoginDialogClickListener(this) });
			confirmDialog.show();
			break;
		case 16386:
			// msg.obj is a JSONObject here. It is kept in detailData and passed to the title bar
			// together with the current serviceId.
			detailData = (JSONObject) msg.obj;
			titleBar.bindRightItems(detailData, "", "", "", serviceId, "1",
					"");
			break;

		default:
			break;
		}
	}

}
