/*
 * Shows a flash-sale activity screen. onCreate reads the login number and the activeAddr endpoint
 * from the application data map, falling back to BeanHolder, then wires the buttons and posts an
 * encrypted config request. onMessage reads the reply held in response and switches on msg.what. A
 * config-shaped reply fills the title, webUrl and a list of ActivityInfo rows for
 * SecondKillListAdapter, while an operate-shaped reply becomes a result dialog. requestOperate
 * posts the purchase attempt with an islast flag, and clicks go to the history screen, to the
 * introduction page with webUrl, or close the screen.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.activity.SecondKillListAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补充流量活动-秒杀
 * 
 */
public class SecondKillActivity extends BaseActivity implements View.OnClickListener {

	public final static String CLASS_NAME = SecondKillActivity.class.getName();

	private Button rightButton;
	private ImageButton centerButton;
	private TextView leftButton;
	private TextView titleText;

	/**
	 * Set only from the first entry of the config reply's configs array. While it is empty, the
	 * centre button shows the data-null toast instead of opening the introduction page.
	 */
	private String webUrl;
	CallbackHandler handler;
	private ElsaVelApplication app;
	private String loginNumber;

	/**
	 * Stays null when neither the data map nor BeanHolder supplies a HomeConfig; the requests are
	 * then posted with a null address.
	 */
	private String activeAddr;
	private ListView listView;
	private SecondKillListAdapter adapter;
	private RequestHelper requestHelper;
	private HomeConfig splashData;

	/**
	 * Read by onMessage as the reply for the message being handled. This class never assigns it,
	 * so it must already hold the matching JSON before a message with that code is dispatched.
	 */
	JSONObject response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities_second_kill);
		requestHelper = RequestHelper.getInstance();

		handler = handlerManager.getHandler(this);
		app = (ElsaVelApplication) getApplication();
		loginNumber = (String) app.getDataMap().get("currentLoginNumber");

		splashData = (HomeConfig) app.getDataMap().get("splash_data");
		if (splashData == null) {
			splashData = BeanHolder.getBean();
		}
		if (splashData != null) {
			// addresses is dereferenced without a check, so a HomeConfig without an addresses map
			// throws here.
			activeAddr = splashData.addresses.get("activeAddr");
		}

		// Views are looked up before the request is sent, so titleText and listView exist when a
		// reply is handled.
		onInitPage();
		requestActConfig();
	}

	public void onInitPage() {
		leftButton = (TextView) findViewById(R.id.second_kill_title_left_button);
		rightButton = (Button) findViewById(R.id.second_kill_title_right_button);
		centerButton = (ImageButton) findViewById(R.id.second_kill_button);

		rightButton.setOnClickListener(this);
		centerButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.second_kill_list_view);
		titleText = (TextView) findViewById(R.id.second_kill_title_text);
	}

	/**
	 * Builds {"body":{"actId":"1005","mobileNo":...}} for the config request, and also shows the
	 * loading indicator, so calling it has a visible side effect. A JSONException is only printed,
	 * and the partly built object is still returned.
	 */
	public String onRefresh() {
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject object = new JSONObject();
		try {
			body.put("actId", "1005");
			body.put("mobileNo", loginNumber);

			object.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	// 秒杀请求
	public String buildOperateBody(boolean islast) {
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject object = new JSONObject();
		try {
			body.put("actId", "1005");
			body.put("mobileNo", loginNumber);
			body.put("islast", islast);

			object.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	public void requestOperate(boolean islast) {
		// One helper object serves every request in this class, so sync mode, context and listener
		// are set again before each post. Operate and config use different listeners and response
		// handlers.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new SecondKillCountdownListener(this));
		requestHelper.postEncrypted(activeAddr,
				getResources().getString(R.string.operate),
				buildOperateBody(islast), new SecondKillResponseHandler(this));
	}

	public void requestActConfig() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new SecondKillTimeoutListener(this));
		requestHelper.postEncrypted(activeAddr,
				getResources().getString(R.string.getActConfig), onRefresh(),
				new SecondKillStatusResponseHandler(this));
	}

	@Override
	public void onMessage(Message msg) {
		JSONObject data;
		switch (msg.what) {
		case 0:
			MessageUtil.showToast(this, "现在等待秒杀活动的人太多，请稍后在试.", 1);
			break;
		case 2:
			// On success it shows awardInfo.awardMsg when awardInfo is present, else
			// data.failResult, and passes true to showMessage. On failure it shows a fixed login
			// prompt for status code 2101, or status.msg otherwise, and passes false.
			if (response.optBoolean("success")) {
				showMessage(
						response.optJSONObject("data").optJSONObject(
								"awardInfo") == null ? response.optJSONObject(
								"data").optString("failResult")
								: response.optJSONObject("data").optJSONObject(
										"awardInfo").optString("awardMsg"),
						true);
			} else {
				showMessage(
						response.optJSONObject("status").optInt("code") == 2101 ? "您未登录或登录已失效，请重新登录！"
								: response.optJSONObject("status").optString(
										"msg"), false);
			}
			break;
		case 1:
			// data.configs and data.subs must both be present on success; a missing array throws a
			// NullPointerException here or in the loop.
			if (response.optBoolean("success")) {
				data = response.optJSONObject("data").optJSONArray("configs")
						.optJSONObject(0);
				titleText.setText(data.optString("title"));
				webUrl = data.optString("webUrl");
				data = response.optJSONObject("data");
				JSONArray array = data.optJSONArray("subs");

				List<ActivityInfo> infos = new ArrayList<ActivityInfo>();
				for (int i = 0; i < array.length(); i++) {
					ActivityInfo info = new ActivityInfo();

					info.setTitle(array.optJSONObject(i).optString("awardname"));
					// starttime has every '-', ':' and space removed, so a value shaped like
					// yyyy-MM-dd HH:mm:ss becomes the 14-digit form that parseTimeMillis parses
					// for the row timestamp.
					info.setBadge(stripDateSeparators(array.optJSONObject(i).optString(
							"starttime")));// 秒杀
					info.setIcon(stripTimeSeparators(array.optJSONObject(i).optString("endtime")));// 秒杀
					info.setSubtitle(array.optJSONObject(i)
							.optString("awardpic"));// 秒杀
					info.setLink(array.optJSONObject(i).optString("num"));// 秒杀
					info.setTimestamp(parseTimeMillis(stripDateSeparators(array
							.optJSONObject(i).optString("starttime"))));

					infos.add(info);
				}
				adapter = new SecondKillListAdapter(this, infos,
						response.optJSONObject("data").optString("localTime"));
				listView.setAdapter(adapter);
			} else {
				// Status -1011 shows two buttons with the recharge and hide listeners. Any other
				// failure shows status.msg with a SecondKillBackClickListener.
				if (response.optJSONObject("status").optInt("code") == -1011) {
					showCustomButtons(
							response.optJSONObject("status").optString("msg"),
							new String[] { "去充值", "知道了" },
							new SecondKillRechargeClickListener(this), new SecondKillHideClickListener(this));
				} else {
					showWarningWithListener(response.optJSONObject("status").optString(
							"msg"), new SecondKillBackClickListener(this));
				}
			}
			break;
		case 10:
			// Only refreshes the existing adapter, so it requires that a successful config reply
			// has already created one.
			adapter.notifyDataSetChanged();
			break;
		case 8193:
			// The dialog text comes from msg.obj, which must be a String. Cancel and confirm get
			// the dismiss and login listeners, in that order.
			noticeDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] { new SecondKillDismissClickListener(this),
							new SecondKillDialogLoginClickListener(this) });
			noticeDialog.show();
			break;

		}

	}

	private void showMessage(String msg, boolean leftright) {
		showWarningWithListener(msg, new SecondKillSubmitClickListener(this, leftright));
	}

	/**
	 * Parses yyyyMMddHHmmss in the default time zone. On a ParseException it returns the current
	 * time instead, so a malformed starttime yields "now".
	 */
	private long parseTimeMillis(String time) {
		Date nows = new Date();
		SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			nows = sd.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return nows.getTime();
	}

	/**
	 * Removes every '-', ':' and space. stripTimeSeparators below applies the same three
	 * replacements.
	 */
	private String stripDateSeparators(String time) {
		return time.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
	}

	private String stripTimeSeparators(String time) {
		return time.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
	}

	private void showDataNullError() {
		MessageUtil.showToast(this,
				getString(R.string.exception_data_is_null), 2);
	}

	MessageDialog noticeDialog;
	Random random = new Random();

	@Override
	public void onClick(View v) {
		Map<String, String> params = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.second_kill_title_left_button:
			finishWithRedirect();
			break;
		case R.id.second_kill_title_right_button:
			// Without a login, a two-button dialog offers the login and refresh listeners.
			// Otherwise the history screen opens with no extra parameters.
			if (!CommonUtils.isLoggedIn(this)) {
				showDialogDeprecated("温馨提示", "亲，请您先登录", new String[] { "立即登录",
						"再逛逛" }, new SecondKillLoginClickListener(this),
						new SecondKillRefreshClickListener(this));
			} else {
				FloorNavigator
						.startActivityByClassName(this, null,
								SecondKillHistoryActivity.CLASS_NAME);
			}

			break;

		case R.id.second_kill_button:
			// webUrl stays empty until a successful config reply has been handled.
			if (!TextUtils.isEmpty(webUrl)) {
				params.put("url", webUrl);
				params.put("value", "0元秒百兆流量");
				FloorNavigator.startActivityByClassName(this, params,
						MoreShakeActivityIntroduce.class.getName());
			} else {
				showDataNullError();
			}

			break;

		}

	}

}
