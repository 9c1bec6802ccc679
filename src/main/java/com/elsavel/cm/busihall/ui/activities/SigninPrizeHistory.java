/*
 * Shows the sign-in lottery award records for the logged-in number. onCreate resolves the login
 * number and activeAddr from the data map or BeanHolder, puts the number in the phone view and
 * posts an encrypted records request whose body onRefresh builds. onMessage reads the reply held
 * in response. A success with records fills PrizeHistoryAdapter, an empty list shows a notice, a
 * failure shows status.msg, and 8193 shows a login prompt taken from msg.obj.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.activity.PrizeHistoryAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补充流量活动-签到抽奖->历史记录
 * 
 */
public class SigninPrizeHistory extends BaseActivity {

	public final static String CLASS_NAME = SigninPrizeHistory.class.getName();
	
	private TitleBar titleBar;
	private ListView prizeList;
	private TextView phoneView;
	private String loginNumber;
	/**
	 * Null when no HomeConfig is found; the request is then posted with a null address.
	 */
	private String activeAddr;
	private RequestHelper requestHelper;
	private ElsaVelApplication app;
	private HomeConfig splashData;
	CallbackHandler handler;
	JSONObject response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin_prize_history);
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		app = (ElsaVelApplication) getApplication();
		loginNumber = (String) app.getDataMap().get("currentLoginNumber");
		splashData = (HomeConfig) app.getDataMap().get("splash_data");
		if (splashData == null) {
			splashData = BeanHolder.getBean();
		}
		if (splashData != null) {
			activeAddr = splashData.addresses.get("activeAddr");
		}
		onInitPage();
		requestHistory();
	}

	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.signin_history_layout_titlebar);
		titleBar.setArrowBackButtonListener(new SigninPrizeHistoryBackListener(this));
		phoneView = (TextView) findViewById(R.id.signin_prize_phone);
		
		// onInitPage runs after loginNumber is read in onCreate, so the phone view shows the
		// number held at creation.
		phoneView.setText(loginNumber);
		prizeList = (ListView) findViewById(R.id.signin_prize_list);
	}

	/**
	 * Builds {"body":{"actId":"1006","mobileNo":...}} and shows the loading indicator as a side
	 * effect. A JSONException is only printed.
	 */
	public String onRefresh() {
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject object = new JSONObject();
		try {
			body.put("actId", "1006");
			body.put("mobileNo", loginNumber);

			object.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	public void requestHistory() {
		// The helper's sync mode, context and listener are set right before the post, and
		// onRefresh is evaluated as the body argument.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new SigninPrizeHistoryRetryCallback(this));
		requestHelper.postEncrypted(activeAddr,
				getResources().getString(R.string.getAwardRecords), onRefresh(),
				new SigninPrizeHistoryResponseHandler(this));
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MessageUtil.showToast(this, "获取数据失败!", 2);
			break;
		case 1:
			if (response.optBoolean("success")) {
				// awardRecords must be present on success, because length() is called on it
				// without a null check.
				if (response.optJSONObject("data").optJSONArray("awardRecords")
						.length() != 0) {
					PrizeHistoryAdapter adapter = new PrizeHistoryAdapter(this,
							response.optJSONObject("data").optJSONArray("awardRecords"));
					prizeList.setAdapter(adapter);
				} else {
					// Zero records show a warning with a refresh listener instead of setting an
					// adapter.
					showWarningWithListener("您还未中奖，赶紧去抽奖吧!", new SigninPrizeHistoryRefreshListener(this));
				}
			} else {
				MessageUtil.showToast(SigninPrizeHistory.this,
						response.optJSONObject("status").optString("msg"),
						2);
			}
			break;
		case 8193:
			// msg.obj must be a String. Cancel and confirm get the dismiss and login listeners, in
			// that order.
			noticeDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new SigninPrizeHistoryDismissListener(this),
							new SigninPrizeHistoryLoginListener(SigninPrizeHistory.this) });
			noticeDialog.show();
			break;
		}
	}
	MessageDialog noticeDialog;
}
