/*
 * Confirmation step of the broadband renewal. It shows the offer name, fee and period passed in as
 * extras, and requestData posts the renewal for the logged-in number. Results return as handler
 * messages. Message 1 with success opens the success page and finishes; 0, or 1 without success,
 * shows a toast; both also send a tracking event coded 99 or -99. Message 8193 offers a new login.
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
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class familyBroadbandProceedActivity2 extends BaseActivity {
	public static final String className = familyBroadbandProceedActivity2.class.getName();
	private TextView offerNameView;
	private TextView offerFeeView;
	private TextView periodView;
	private String mobileNumber;
	private ElsaVelApplication application;
	private RequestHelper requestHelper;
	JSONObject response;
	HandlerManager.CallbackHandler handler;
	private Button confirmButton;
	private TitleBar titleBar;
	MessageDialog confirmDialog;
	/**
	 * Filled from the extras "name", "zf", "startTime" and "endTime"; a field stays null if its
	 * key is absent.
	 */
	private String offerName;
	private String offerFee;
	private String startTime;
	private String endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broadband_proceed2);
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		application = (ElsaVelApplication) getApplication();
		mobileNumber = (String) application.getSession().get(
				"currentLoginNumber");
		// Extras must be read before onInitPage, because that method copies these fields into the
		// views.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("name")) {
				offerName = bundle.getString("name");
				bundle.remove("name");
			}
			if (bundle.containsKey("zf")) {
				offerFee = bundle.getString("zf");
				bundle.remove("zf");
			}
			if (bundle.containsKey("startTime")) {
				startTime = bundle.getString("startTime");
				bundle.remove("startTime");
			}
			if (bundle.containsKey("endTime")) {
				endTime = bundle.getString("endTime");
				bundle.remove("endTime");
			}
		}
		// Called only after the extras loop, so the views receive the passed values.
		onInitPage();
	}

	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.broadband_procceed_2_layout_titlebar);
		titleBar.setArrowBackButtonListener(new FamilyBroadbandProceedBackClickListener(
				this));

		confirmButton = (Button) findViewById(R.id.broadband_procceed_2_yes);
		offerNameView = (TextView) findViewById(R.id.broadband_procceed_2_name);
		offerFeeView = (TextView) findViewById(R.id.broadband_procceed_2_zf);
		periodView = (TextView) findViewById(R.id.broadband_procceed_2_zq);
		
		offerNameView.setText(offerName);
		offerFeeView.setText(offerFee);
		// Joined with "至" between the dates; a missing start or end shows as the text "null".
		periodView.setText(startTime+"至"+endTime);

		confirmButton.setOnClickListener(new FamilyBroadbandProceedOrderClickListener(this));
	}

	/**
	 * Also shows the loading indicator. It returns {"body":{"mobileNo":...}} built from the
	 * session number.
	 */
	public String onRefresh() {
		showRandomLoading();

		JSONObject body = new JSONObject();
		JSONObject root = new JSONObject();
		try {
			body.put("mobileNo", mobileNumber);
			root.put("body", body);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return root.toString();
	}

	/**
	 * Resolves the endpoint from R.string.kdxfApp. The body is built, and loading is shown, as an
	 * argument to post. Errors and results go to the second-step callbacks.
	 */
	public void requestData() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new FamilyBroadbandProceedSecondErrorCallback(this));
		requestHelper.post(getResources().getString(R.string.kdxfApp),
				onRefresh(), new FamilyBroadbandProceedSecondResponseHandler(this));
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MessageUtil.showToast(this, "获取数据失败!", 2);
			// Failure events carry code -99 and the toast text; success events carry 99.
			WebtrendsUtil.trackSiEvent("/ContentView", "宽带续费", "宽带续费", null,"-99", "获取数据失败!");
			break;
		case 1:
			if (response.optBoolean("success")) {
				showResult(response.toString());
				WebtrendsUtil.trackSiEvent("/ContentView", "宽带续费", "宽带续费", null,"99","");
			} else {
				// Tracks the server's status.msg, then shows that same text in a toast.
				WebtrendsUtil.trackSiEvent("/ContentView", "宽带续费", "宽带续费", null,"-99", response.optJSONObject("status").optString("msg"));
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), 2);
			}
			break;
		// session expired: offer to log in again
		case 8193:
			// msg.obj carries the status message string. "取消" maps to the dismiss listener and
			// "确定" to the login listener.
			confirmDialog = new MessageDialog(this, "温馨提示",
					(String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new FamilyBroadbandProceedDismissClickListener(this),
							new FamilyBroadbandProceedLoginListener(this) });
			confirmDialog.show();
			break;

		default:
			break;
		}
	}

	/**
	 * Hides loading first, then parses the response text again into a new JSONObject for the
	 * success page.
	 */
	private void showResult(String result) {
		dismissLoading();

		try {
			FloorNavigator.launchSuccessPage(familyBroadbandProceedActivity2.this, new JSONObject(result));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even if parsing fails, so the activity closes either way.
		finish();
	}
    
}
