/*
 * Loads a rules text from the server and lets the user accept or decline it. On create it posts a
 * request to the URL held in the kdGz string resource, and onMessage shows the returned text or
 * the server's error message. Accepting opens familyBroadbandActivity2, and declining leaves with
 * finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NegotiateActivity extends BaseActivity implements View.OnClickListener {
	public static final String className = NegotiateActivity.class.getName();
	private TextView gzView;
	private Button yesButton;
	private Button noButton;
	private RequestHelper requestHelper;
	JSONObject responseJson;
	CallbackHandler handler;
	MessageDialog tipDialog;
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_negotiate);
		// The RequestHelper and the handler are both set before onRefresh posts the request at the
		// end of onCreate.
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		gzView = (TextView) findViewById(R.id.negotiate_tv);
		yesButton = (Button) findViewById(R.id.negotiate_bt_yes);
		noButton = (Button) findViewById(R.id.negotiate_bt_no);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		titleBar = (TitleBar) findViewById(R.id.negotiate_layout_titlebar);
		titleBar.setArrowBackButtonListener(new NegotiateClickListener(this));
		onRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.negotiate_bt_yes:
			// Opens the next page by its TAG, with no parameters.
			FloorNavigator.startActivityByClassName(this, null, familyBroadbandActivity2.TAG);
			break;
		case R.id.negotiate_bt_no:
			finishWithRedirect();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the loading indicator as a side effect and returns the request body, a "body" object
	 * holding a single empty key with an empty value. A JSONException leaves root without "body".
	 */
	public String onInitPage() {
		showRandomLoading();
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("", "");
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	public void onRefresh() {
		requestHelper.setSync(true);
		requestHelper.init(NegotiateActivity.this);
		requestHelper.setListener(new NegotiateRefreshCallback(this));
		// onInitPage is called as an argument, so the loading indicator appears just before the
		// post.
		requestHelper.post(getResources().getString(R.string.kdGz), onInitPage(), new NegotiateResponseCallback(
				this));
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 8193:
			tipDialog = new MessageDialog(NegotiateActivity.this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new View.OnClickListener[] { new NegotiateDismissDialogClickListener(this),
					new NegotiateLoginClickListener(this) });
			tipDialog.show();
			break;
		case 1:
			// Case 1 reads responseJson, which must already be set when this message arrives. On
			// success the "Gz" field of "data" is shown in gzView; otherwise the "msg" field of
			// "status" is toasted.
			if (responseJson.optBoolean("success")) {
				gzView.setText(responseJson.optJSONObject("data").optString("Gz"));
			} else {
				MessageUtil.showToast(NegotiateActivity.this,
						responseJson.optJSONObject("status").optString("msg"), 2);
			}
			break;
		default:
			break;
		}
	}
}
