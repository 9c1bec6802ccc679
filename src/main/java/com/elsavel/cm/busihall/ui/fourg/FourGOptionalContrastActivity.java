/*
 * Shows a comparison of 4G optional packages and submits the not-yet-ordered ones. onCreate reads
 * the JSON text in the "data" extra and the "pkgCode" extra, then onInitPage fills two lists from
 * that JSON and sums the prices of the "didNotData" items. The submit button posts those items'
 * offer ids through submitOffers. The helper's reply is then handled in onMessage, keyed by the
 * message code passed to submitOffers. onMessage also handles a login prompt, opening a survey
 * page, and a follow-up request whose reply comes back as code 8195.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.ButtonListDialog;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 4g可选包对比详情
 * 
 */
public class FourGOptionalContrastActivity extends BaseActivity implements
		View.OnClickListener {
	/** 手机号码 */
	private String loginNumber;

	/** 数据请求 */
	private RequestHelper requestHelper;
	/** handler */
	CallbackHandler handler;
	/** 应用实例 */
	private ElsaVelApplication application;
	/** 请求标识码 */
	private final int REQUEST_CODE = 1000;
	/** 类名 */
	public static final String CLASS_NAME = FourGOptionalContrastActivity.class
			.getName();
	/** 传递参数 */
	private String data;
	/** 四G可选包code值 */
	private String pkgCode;
	/** json */
	JSONObject response;

	/** title标题 */
	private TitleBar titleBar;

	/** 已订包适配器 */
	private FourGOptionalAdapter alreadyAdapter;
	/** 可选包适配器 */
	private FourGOptionalAdapter didNotAdapter;

	/** 已订包 */
	private ListView currentListView;
	/** 可选包 */
	private ListView chooseListView;
	/** 合计金额 */
	private TextView amountTextView;
	/** 办理按钮 */
	private Button submitButton;
	/** 总价 */
	private int totalPrice;

	/** json Object */
	private JSONObject dataJson;
	/** url */
	private String url;
	/** 弹出框 */
	MessageDialog dialog;
	/** 问卷状态 */
	String questionnaireStatus;

	ButtonListDialog confirmDialogHolder;
	/** 弹出框标题 */
	String title = "";
	/**
	 * Button labels copied from the success reply's "data" object along with title; each stays an
	 * empty string until a successful submit.
	 */
	String button1 = "";
	String button2 = "";
	String button3 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.four_g_optional_contrast);

		requestHelper = RequestHelper.getInstance();
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);

		// 全局变量
		application = (ElsaVelApplication) getApplication();
		// The current login number goes into every request body as "mobileNo".
		loginNumber = (String) application.getLoginInfo().get("currentLoginNumber");

		// Either extra may be absent, which leaves data or pkgCode null; pkgCode then simply
		// travels as null in the request body.
		Bundle b = this.getIntent().getExtras();
		if (b != null && b.containsKey("data")) {
			data = b.getString("data");
			b.remove("data");
		}
		if (b != null && b.containsKey("pkgCode")) {
			pkgCode = b.getString("pkgCode");
			b.remove("pkgCode");
		}

		// Must run after data is read, because onInitPage parses it into dataJson.
		onInitPage();
		WebtrendsUtil.logPageView(WebtrendsUtil.customPackage, "20");
	}

	/**
	 * 初始化页面
	 */
	private void onInitPage() {

		// On a JSONException the error is only printed and dataJson keeps its previous value.
		try {
			dataJson = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		titleBar = (TitleBar) findViewById(R.id.four_optional_contrast_title);
		titleBar.setArrowBackButtonListener(new FourGOptionalBackClickListener(
				this));

		currentListView = (ListView) findViewById(R.id.four_optional_contrast_current_list);
		chooseListView = (ListView) findViewById(R.id.four_optional_contrast_choose_list);
		amountTextView = (TextView) findViewById(R.id.four_optional_contrast_amount_tv);
		submitButton = (Button) findViewById(R.id.four_g_optional_contrast_btn);
		submitButton.setOnClickListener(this);

		// One adapter per JSON array: "alreadyData" feeds the current list and "didNotData" feeds
		// the choose list.
		alreadyAdapter = new FourGOptionalAdapter(this,
				dataJson.optJSONArray("alreadyData"));
		didNotAdapter = new FourGOptionalAdapter(this,
				dataJson.optJSONArray("didNotData"));

		currentListView.setAdapter(alreadyAdapter);
		chooseListView.setAdapter(didNotAdapter);

		CommonUtils.measureListHeight(currentListView);
		CommonUtils.measureListHeight(chooseListView);

		// Each "didNotData" price string loses its last character before being parsed as an int
		// and added to totalPrice. For example, "10元" and "25元" give 10 + 25 = 35, shown as "35元".
		// totalPrice starts at 0 and is only added to here.
		for (int i = 0; i < dataJson.optJSONArray("didNotData").length(); i++) {
			String sum = dataJson.optJSONArray("didNotData").optJSONObject(i)
					.optString("price")
					.substring(
							0,
							dataJson.optJSONArray("didNotData")
									.optJSONObject(i).optString("price")
									.length() - 1);
			totalPrice += Integer.parseInt(sum);
		}
		amountTextView.setText(String.valueOf(totalPrice) + "元");

	}

	/**
	 * 请求服务器
	 */
	public void submitOffers(String url, int what, JSONArray offerIdArray) {
		// Sync mode, init and the listener are set on the shared helper before each post. The
		// message code goes into the response handler so the reply can be matched to a case in
		// onMessage.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new FourGOptionalCallback(this));
		requestHelper.post(url,
				buildRequestBody(what, offerIdArray),
				new FourGOptionalResponseHandler(this, what));
	}

	/**
	 * 请求参数
	 * 
	 * @param what
	 *            消息标识码
	 * @param offerIdArray
	 *            可选包offerId集合
	 * @return 请求参数
	 */
	private String buildRequestBody(int what, JSONArray offerIdArray) {
		// Building the body also shows the loading indicator, so it appears before every post.
		showRandomLoading();
		JSONObject bodyJson = new JSONObject();
		JSONObject requestJson = new JSONObject();
		try {
			bodyJson.put("mobileNo", loginNumber);
			// For the 8195 request offerIdArray is null, and JSONObject.put with a null value
			// drops the key, so that body carries no "offerId".
			bodyJson.put("offerId", offerIdArray);
			bodyJson.put("pkgCode", pkgCode);
			requestJson.put("body", bodyJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJson.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 1:
			MessageUtil.showToast(this,
					getResources().getString(R.string.exception_data_is_null),
					1);
			break;
		case 20010:
			MessageUtil.showToast(this,
					getResources().getString(R.string.exception_json_parse),
					1);
			break;
		// Reads the response field, which must already hold the reply to this request. On success
		// the survey status, url, title and button labels are saved for later messages, and then a
		// success warning is shown.
		case REQUEST_CODE:
			if (response.optBoolean("success")) {
				questionnaireStatus = response.optJSONObject("data").optString(
						"questionnaireStatus");
				url = response.optJSONObject("data").optString("url");
				title = response.optJSONObject("data").optString("title");
				button1 = response.optJSONObject("data").optString("button1");
				button2 = response.optJSONObject("data").optString("button2");
				button3 = response.optJSONObject("data").optString("button3");
				showWarningWithListener("办理成功",
						new FourGOptionalSubmitClickListener(this));

			} else {
				// A failed submit is logged with "-99" and the server's status message is shown as
				// a toast.
				WebtrendsUtil.logPageView(WebtrendsUtil.custom4GPackage, "-99");
				MessageUtil.showToast(this,
						response.optJSONObject("status").optString("msg"),
						1);
			}
			break;
		case 8197:
			// Shows the text carried in msg.obj. "取消" goes to the exit listener and "确定" goes to
			// the login listener.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new FourGOptionalExitClickListener(this),
							new FourGOptionalLoginClickListener(this) });
			dialog.show();
			break;
		case 8193:
			Map<String, String> map = new HashMap<String, String>();
			// Builds the survey page address from the url saved by the last successful submit and
			// opens it in HTMLActivity.
			String urlSend = "https://service.example:1443/portal/" + url;
			map.put("title", "推荐度调研");
			map.put("webUrl", urlSend);
			FloorNavigator.startActivityByClassName(this, map,
					HTMLActivity.TAG);
			break;
		case 8194:
			// 屏蔽用户
			submitOffers(
					getResources().getString(R.string.shieldingUsers),
					8195, null);
			break;
		case 8195:
			// 返回屏蔽用户
			if (response.optBoolean("success")) {
				MessageUtil.showToast(this,
						response.optJSONObject("status").optString("msg"),
						0);
			} else {
				MessageUtil.showToast(this,
						response.optJSONObject("status").optString("msg"),
						1);
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.four_g_optional_contrast_btn:
			WebtrendsUtil.logPageView(WebtrendsUtil.custom4GPackage, "22");
			// Collects the "offer_id" of each "didNotData" item, in list order, into the array
			// sent with REQUEST_CODE.
			JSONArray offerIdArray = new JSONArray();
			for (int i = 0; i < dataJson.optJSONArray("didNotData").length(); i++) {
				offerIdArray.put(dataJson.optJSONArray("didNotData")
						.optJSONObject(i).optString("offer_id"));
			}
			submitOffers(getResources().getString(R.string.optionalApply_4g),
					REQUEST_CODE, offerIdArray);
			break;
		default:
			break;
		}
	}

}
