/*
 * Shows the screen where the user enters a one-time SMS password to confirm a points exchange.
 * onCreate binds the views, reads the chosen exchange item from the application's global map,
 * shows the current score and posts a send request for the password straight away. The confirm
 * button checks the entered code, then posts a verify request. Both requests go through the shared
 * RequestHelper singleton. Results come back as Messages to onMessage, which closes the loading
 * indicator after every one of them.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.FloorInfo;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePointExchangeTrendPWD extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so each new instance's onCreate replaces the value left by an earlier instance.
	 */
	public static HandlerManager.CallbackHandler handler;
	public static final String TAG = ServicePointExchangeTrendPWD.class.getName();
	private FloorInfo exchangeList;
	private FloorInfo.ExchangeProduct exchangeItem;
	private Button confirmButton;
	private RequestHelper requestHelper;
	private TitleBar titleBar;
	private TextView scoreText;
	private String verifyCode;
	EditText codeEdit;
	String smsCode;
	private ElsaVelApplication application;
	/**
	 * These two values are the same numbers that onMessage matches as the literal cases 137 and
	 * 144.
	 */
	private final int successWhat = 137;
	private final int failWhat = 144;
	private Button sendAgainButton;
	MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_point_exchange_trend_pwd_layout);
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(ServicePointExchangeTrendPWD.this);
		application = (ElsaVelApplication) getApplication();
		// This lookup must run before bindViews, because bindViews attaches a focus listener to
		// codeEdit.
		codeEdit = (EditText) findViewById(R.id.service_recharge_edit);
	
		requestHelper = RequestHelper.getInstance();
		sendAgainButton = (Button) findViewById(R.id.btn_send_again);
		scoreText = (TextView) findViewById(R.id.current_layout_score_value);
		sendAgainButton.setOnClickListener(new TrendPwdClickListener(this));

		// Order matters here: bindViews sets titleBar before initData uses it. onRefresh then
		// sends the password request as soon as the screen opens.
		bindViews();
		initData();
		showPoints();
		onRefresh();
	}

	private void initData() {
		// Precondition: the global map must hold a FloorInfo under "exchangeList".
		// SerivceMarkConvert20170608Activity.exchangeCount must be a valid index into its items,
		// or this throws.
		exchangeList = (FloorInfo) app.getGlobalMap().get("exchangeList");
		exchangeItem = exchangeList.items.get(SerivceMarkConvert20170608Activity.exchangeCount);

		titleBar.setArrowBackButtonListener(new TrendPwdCloseClickListener(this));
		titleBar.setTitle(exchangeItem.name);
	}

	private void showPoints() {
		scoreText.setVisibility(View.VISIBLE);
		scoreText.setText("您当前可用积分为:"+SerivceMarkConvert20170608Activity.exchangeScore);
	}

	private void bindViews() {
		titleBar = (TitleBar) findViewById(R.id.service_point_exchange_randomcode_titlebar);
		confirmButton = (Button) findViewById(R.id.service_point_exchange_trend_pwd_btn);
		confirmButton.setOnClickListener(this);
		codeEdit.setOnFocusChangeListener(new ServicePointPwdFocusListener(this));
	}

	@Override
	public void onClick(View v) {
		// The check is on length only, not on digits, after trimming. Example: "12345" fails the
		// six-character check, while "12a456" passes it.
		verifyCode = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			MessageUtil.showToast(this, "动态密码不可为空", 2);
		} else if (verifyCode.length() != 6) {
			MessageUtil.showToast(this, "动态密码位数不正确", 2);
		} else if (smsCode != null) {
			onInitPage();
		}
	}

	/**
	 * Re-initialises the shared RequestHelper for this activity before each call. Errors go to
	 * ServicePointExchangeErrorCallback, and the reply goes to
	 * ServicePointExchangeTrendPwdResponse.
	 */
	public void onInitPage() {
		showRandomLoading();
		requestHelper.init(this);
		requestHelper.setSync(true);
		requestHelper.setListener(new ServicePointExchangeErrorCallback(ServicePointExchangeTrendPWD.this));
		requestHelper.post(getResources().getString(R.string.verify), buildVerifyJson(),
				new ServicePointExchangeTrendPwdResponse(ServicePointExchangeTrendPWD.this));
	}

	/**
	 * This is the same setup as onInitPage, but it posts the send request with
	 * ServicePointExchangeRetryCallback as the error listener.
	 */
	public void onRefresh() {
		showRandomLoading();
		requestHelper.init(this);
		requestHelper.setSync(true);
		requestHelper.setListener(new ServicePointExchangeRetryCallback(ServicePointExchangeTrendPWD.this));
		requestHelper.post(getResources().getString(R.string.send), buildSendJson(),
				new ServicePointExchangeSmsResponse(ServicePointExchangeTrendPWD.this));
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// 动态密码已下发
		case 0:
			String showMessage = "动态密码已下发,请注意查收.";
			if (msg.obj != null) {
				showMessage = msg.obj.toString();
			}
			showWarning(showMessage);
			break;
		// 验证失败
		case 1:
			String message = (String) msg.obj;
			if (TextUtils.isEmpty(message)) {
				MessageUtil.showToast(ServicePointExchangeTrendPWD.this,
						getResources().getString(R.string.trend_pwd_opt_fail), 2);
			} else {
				MessageUtil.showToast(ServicePointExchangeTrendPWD.this, message, 2);
			}
			break;
		// On success, this clears smsCode to "" and empties the input so a stale code is not
		// reused. It then opens ServicePointExchangeStep1.
		case 137:
			smsCode = "";
			codeEdit.setText("");
			FloorNavigator.startActivityByClassName(this, null, ServicePointExchangeStep1.CLASS_NAME);
			break;
		case 144:
			MessageUtil.showToast(this, getResources().getString(R.string.trend_pwd_check_fail), 2);
			break;
		// 登录
		case 8193:
			dialog = new MessageDialog(ServicePointExchangeTrendPWD.this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new ServicePointExchangeDismissClick(ServicePointExchangeTrendPWD.this),
							new ServicePointExchangeLoginClick(ServicePointExchangeTrendPWD.this) });
			dialog.show();
			break;
		// 关闭进度条,并且关闭当前activity
		case 8194:
			if (ServicePointExchangeTrendPWD.this != null && !ServicePointExchangeTrendPWD.this.isFinishing()) {
				finish();
			}
			break;
		case 10006:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_json_parse), 2);
			break;
		default:
			break;
		}
		// Runs for every message, including unmatched ones, so the loading indicator started by
		// either request is always closed here.
		dismissLoading();
	}

	private String buildSendJson() {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonRequest = new JSONObject();

		try {
			// With org.json, putting a null value removes the key. If "currentLoginNumber" is
			// absent, the body becomes {} instead of carrying a null mobileNo.
			jsonObject.put("mobileNo", application.getGlobalMap().get("currentLoginNumber"));
			jsonRequest.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonRequest.toString();
	}

	private String buildVerifyJson() {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonRequest = new JSONObject();

		try {
			// Produces {"body":{"verifyCode":...,"smsCode":...}}. verifyCode is the trimmed
			// six-character input that onClick stored.
			jsonObject.put("verifyCode", verifyCode);
			jsonObject.put("smsCode", smsCode);
			jsonRequest.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonRequest.toString();
	}
}
