/*
 * Shows a recharge-promotions screen. Its buttons either finish with a redirect, open a promotion
 * page through FloorNavigator with a fixed six-entry parameter map, or query the bank-binding
 * status of the logged-in number. The layout stays hidden behind a loading indicator until message
 * 101 arrives 800 ms after creation. onResult turns the query response into handler messages, and
 * onMessage shows a toast, a session dialog or a warning, or opens the bind-card screen. The
 * bindSuccess flag is shared between the two and must be set before BIND_BANK_MSG is posted.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeApi;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeBindBankCard;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheatsRecharge extends BaseActivity implements ResultCallback,
		ErrorCallback {

	public static final String CLASS_NAME = CheatsRecharge.class.getName();
	public static final String ACTIVITY_KEY = CLASS_NAME;

	private LinearLayout rootLayout;

	/**
	 * Message code posted once a bindStatus object has been read from the response; onMessage
	 * checks bindSuccess when it arrives.
	 */
	private final int BIND_BANK_MSG = 0x8810;
	private CallbackHandler handler;
	
	MessageDialog dialog;
	/**
	 * Set only when the response reports a non-zero bindSatus; nothing in this class sets it back
	 * to false.
	 */
	private boolean bindSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chears_recharge);
		showRandomLoading();
		handler = handlerManager.getHandler(this);
		rootLayout = (LinearLayout) findViewById(R.id.chears_recharge_root_layout);
		// After 800 ms, message 101 dismisses the loading indicator and makes the root layout
		// visible.
		handler.sendEmptyMessageDelayed(101, 800);

	}

	/**
	 * Click handler shared by the screen's buttons, dispatched on view id; ids not listed do
	 * nothing.
	 */
	public void chearsRechargeAction(View view) {
		switch (view.getId()) {
		case R.id.chears_recharge_recharge_btn:
			finishWithRedirect();

			break;
		case R.id.chears_recharge_xirecharge_btn:
			openPage(buildParams(
					"10005", "8000004",
					"幸福好礼送之岁末喜“充充”",
					"幸福好礼送之岁末喜“充充”",
					"https://portal.example:1443/hall",
					"幸福好礼送之岁末喜“充充”"));
			break;
		case R.id.chears_recharge_yi_openrecharge_btn:
			openPage(buildParams(
					"", "",
					"易充值开通有礼100送30", "易充值开通有礼100送30",
					"https://portal.example:1443/hall/html/active/20131106.html",
					"易充值开通有礼100送30"));
			break;
		case R.id.chears_recharge_yirecharge_btn:
			// The loading indicator shown here also acts as a gate in onResult, which ignores any
			// response that arrives after it has been dismissed.
			showRandomLoading();
			// 判断是否是易充值客户
			RechargeApi.getInstance().queryStatusByPhone(getLoginNumber(), this);
			break;
		case R.id.chears_recharge_electronic_channels_open_btn:
			finishWithRedirect();
			break;
		case R.id.chears_recharge_xi_channels_open_btn:
			openPage(buildParams(
					"10005", "8000004",
					"幸福好礼送之岁末喜“充充”",
					"幸福好礼送之岁末喜“充充”",
					"https://portal.example:1443/hall/sumDrk/xcc.html",
					"幸福好礼送之岁末喜“充充”"));
			break;

		default:
			break;
		}
	}

	private void openPage(Map<String, String> params) {
		FloorNavigator.startActivityByClassName(this, params,
				ActivitiesIntroActivity.TAG);
	}

	/**
	 * Positional varargs: the first six values go, in order, to path, id, aName, aDetail, url and
	 * top, so callers must pass at least six.
	 */
	private Map<String, String> buildParams(String... param) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("path", param[0]);
		params.put("id", param[1]);
		params.put("aName", param[2]);
		params.put("aDetail", param[3]);
		params.put("url", param[4]);
		params.put("top", param[5]);
		return params;
	}

	/**
	 * Returns true exactly when SessionExpiryChecker reports the response as an expired session;
	 * onResult takes the true branch to the login dialog.
	 */
	public boolean isSuccess(Context context, JSONObject rootDatas) {
		if (new SessionExpiryChecker(context).isSessionExpired(rootDatas)) {
			return true;
		}

		return false;
	}

	@Override
	public void onError() {
		// A network failure reuses message 1, the generic data-error toast.
		handler.sendEmptyMessage(1);

	}

	@Override
	public void onResult(Result2 result) {
		// Results are handled only while the loading dialog is still showing.
		if(progressDialog.isShowing()){
			if (result.code == 0) {
				try {
					JSONObject json = new JSONObject(result.data.toString());
					if (!isSuccess(CheatsRecharge.this, json)) {
						final JSONObject data = json.optJSONObject("data");
						final JSONObject status = json.optJSONObject("status");
						Message msg = handler.obtainMessage();
						if (status.optInt("code") == 0) {
							// Example: bindStatus {bindSatus: 1} sets bindSuccess, so onMessage
							// warns that the service is already open; bindSatus 0 leaves the flag
							// false and the bind-card screen opens instead.
							if (data.has("bindStatus")) {
								JSONObject bindStatus = data.optJSONObject("bindStatus");
								int bindSatus = bindStatus.optInt("bindSatus");
								if (bindSatus != 0) {
									bindSuccess = true;
								}
								
								handler.sendEmptyMessage(BIND_BANK_MSG);
							}
						} else {
							handler.sendEmptyMessage(1);
						}

					} else {
						Message msg = handler.obtainMessage();
						// The server's status message becomes the body text of the dialog shown
						// for message 8193.
						msg.obj = json.optJSONObject("status").optString("msg");
						msg.what = 8193;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed JSON body ends the same way as a failed request: message 1 and
					// the generic toast.
					handler.sendEmptyMessage(1);
				}
			} else {
				handler.sendEmptyMessage(1);
			}
		}

	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 1:
			dismissLoading();
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			return;
		case 101:
			dismissLoading();
			rootLayout.setVisibility(LinearLayout.VISIBLE);
			break;
		case 8193:
			// Button labels and listeners are matched by position: cancel goes to the close
			// listener, confirm to the login listener.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消","确定" }, new View.OnClickListener[] {
					new CheatsRechargeCloseListener(this), 
					new CheatsRechargeLoginListener(this)});
			dialog.show();
			break;
		case BIND_BANK_MSG:
			if (bindSuccess) {
				showWarning("您已开通易充值");
			} else {
				// Not yet bound: the bind-card screen opens with no extra parameters.
				FloorNavigator.startActivityByClassName(this, null, RechargeBindBankCard.CLASS_NAME);
				dismissLoading();
			}
			break;
		default:
			break;
		}
	}
}
