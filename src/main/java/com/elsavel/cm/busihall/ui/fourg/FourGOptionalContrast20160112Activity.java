/*
 * Shows the tiers picked on the previous screen, totals their prices and drives the apply flow
 * through message codes. onCreate takes the data JSON string and pkgCode from the extras, and
 * initViews lists the didNotData entries and sums their prices. The submit button posts the offer
 * ids to a check endpoint under code 8196, and a non-empty twiceConfirm text then brings up a
 * confirm dialog. Message 8198 posts the same ids to the apply endpoint under code 1000; a
 * successful reply either opens a three-button survey dialog or goes to SuccessActivity. Codes
 * 8193 to 8195 and 135169 handle the survey page, the opt-out request and its result, and closing
 * the screen.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.success.SuccessActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 4G可选业务对比
 */

public class FourGOptionalContrast20160112Activity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = FourGOptionalContrast20160112Activity.class.getName();
	private TitleBar titleBar;
	private ListView choiceList;
	private TextView amountText;
	private Button submitButton;

	/**
	 * Adapter over didNotData only; alreadyData stays in dataObject and is not listed.
	 */
	private FourGOptionalAdapter20160112 offerAdapter;

	private JSONObject dataObject;
	private String dataJson;
	/**
	 * Sum of the integer parts of the didNotData prices, built once in initViews from a starting
	 * value of 0.
	 */
	private int totalPrice;

	private String loginNumber;

	private ElsaVelApplication application;
	/**
	 * Static and reassigned in every onCreate, so the most recently created instance's handler
	 * replaces any earlier one.
	 */
	public static CallbackHandler handler;
	private final int requestCode = 1000;
	/**
	 * Neither reply field is assigned in this class; response holds the latest reply for codes
	 * 1000 and 8195, and secondCheckResponse the reply for 8196.
	 */
	JSONObject response;
	JSONObject secondCheckResponse;
	private String pkgCode;
	/** 问卷调研提示框 */
	ButtonListDialog confirmDialog;
	MessageDialog errorDialog;
	private RequestHelper requestHelper;
	/**
	 * Filled from a successful apply reply; url is later appended to the survey base in the 8193
	 * case, so that case depends on a successful 1000 reply having arrived first.
	 */
	private String questionnaireStatus,url;
	/**
	 * Dialog title and three button captions, empty until a successful apply reply replaces them.
	 */
	private String title = "",button1Text = "",button2Text = "",button3Text = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.four_g_optional_contrast20160112);

		requestHelper = RequestHelper.getInstance();
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);

		application = (ElsaVelApplication) getApplication();
		loginNumber = (String) application.getSessionMap().get("currentLoginNumber");
		// Both extras are needed later: dataJson feeds initViews, and pkgCode goes into every
		// request body.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("data")) {
			this.dataJson = bundle.getString("data");
			// 用完移除
			bundle.remove("data");
		}
		if (bundle != null && bundle.containsKey("pkgCode")) {
			this.pkgCode = bundle.getString("pkgCode");
			// 用完移除
			bundle.remove("pkgCode");
		}
		initViews();
	}

	private void initViews() {
		try {
			// dataObject must hold a didNotData array, since the adapter, the price total and both
			// offer id lists read it.
			this.dataObject = new JSONObject(dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		titleBar = (TitleBar) this.findViewById(R.id.four_optional_contrast_title);
		titleBar.setArrowBackButtonListener(new ContrastBackClickListener(this));

		choiceList = (ListView) this.findViewById(R.id.four_optional_contrast_choose_list);

		amountText = (TextView) this.findViewById(R.id.four_optional_contrast_amount_tv);

		submitButton = (Button) this.findViewById(R.id.four_g_optional_contrast_btn);
		submitButton.setOnClickListener(this);

		offerAdapter = new FourGOptionalAdapter20160112(this, dataObject.optJSONArray("didNotData"));
		choiceList.setAdapter(offerAdapter);
		CommonUtils.measureListHeight(choiceList);
		// 价格去掉末尾单位后累加
		for (int i = 0; i < dataObject.optJSONArray("didNotData").length(); i++) {
			// Each price is taken as an integer followed by one unit character. For example, "18元"
			// and "30元" give 48元. An empty price or non-digit text is left out of the total.
			String price = dataObject.optJSONArray("didNotData").optJSONObject(i).optString("price");
			if (TextUtils.isEmpty(price)) {
				continue;
			}
			// Only the last character is dropped, so "1.5元" becomes "1.5", fails parseInt and is
			// skipped, and a lone "元" becomes "" and is skipped too.
			String str = price.substring(0, price.length() - 1);
			try {
				totalPrice += Integer.parseInt(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// The unit character is appended back onto the integer total.
		amountText.setText(totalPrice + "元");
	}

	/**
	 * 数据请求
	 * @param url 请求地址
	 * @param requestCode 请求码
	 */
	public void requestData(String url, int requestCode, JSONArray offerIds) {
		// Registers ContrastCallback and a ContrastResponseHandler keyed by requestCode, so the
		// reply returns to onMessage under that code.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new ContrastCallback(this));
		requestHelper.post(url, buildRequestBody(requestCode, offerIds), new ContrastResponseHandler(this, requestCode));
	}

	/** 初始化网络请求参数 */
	private String buildRequestBody(int requestCode, JSONArray offerIds) {
		// With null offerIds, as in the 8194 case, org.json's put drops offerId and the body
		// carries only mobileNo and pkgCode.
		showRandomLoading();
		JSONObject json = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			json.put("mobileNo", loginNumber);
			json.put("offerId", offerIds);
			json.put("pkgCode", pkgCode);
			data.put("body", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);

		switch (msg.what) {
		case 1: // 返回数据为空
			MessageUtil.showToast(FourGOptionalContrast20160112Activity.this, getResources().getString(R.string.exception_data_is_null), 1);
			break;
		case requestCode:// 通用业务数据请求
			// A successful apply reply records a tracking event with "99"; questionnaireStatus "1"
			// shows a non-cancelable dialog with the three captions, and any other value goes
			// straight to onRefresh.
			if (response.optBoolean("success")) {
				questionnaireStatus = response.optJSONObject("data").optString("questionnaireStatus");
				url = response.optJSONObject("data").optString("url");
				title = response.optJSONObject("data").optString("title");
				button1Text = response.optJSONObject("data").optString("button1");
				button2Text = response.optJSONObject("data").optString("button2");
				button3Text = response.optJSONObject("data").optString("button3");
				
				WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.custom4GPackage, FourGOptional20160112Activity.summaryText, "99", null);
				if("1".equals(questionnaireStatus)){
					confirmDialog = new ButtonListDialog(this, title,new String[]{button1Text,button2Text,button3Text},
							new View.OnClickListener[]{new ContrastConfirmClickListener(this),new ContrastDismissClickListener(this),new ContrastRetryClickListener(this)});
					confirmDialog.setCancelable(false);
					if (!confirmDialog.isShowing()) {
						confirmDialog.show();
					}					
				}else{
					onRefresh();
				}
				
			} else {
				// Failure tracks "-99" with the status code and msg joined by a space, then toasts
				// msg.
				WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.custom4GPackage, FourGOptional20160112Activity.summaryText, "-99", response.optJSONObject("status").optString("code")+" "+response.optJSONObject("status").optString("msg"));
				MessageUtil.showToast(FourGOptionalContrast20160112Activity.this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;
		case 8193:// 打开调研页面
			// Appends url from the last successful apply reply to a fixed base and opens it in
			// HTMLActivity with a fixed title.
			String data = "https://portal.example:1443/cmbh3/" + url;
			Map<String, String> params = new HashMap<String, String>();
			params.put("title", "推荐度调研");
			params.put("webUrl", data);
			FloorNavigator.startActivityByClassName(this, params, HTMLActivity.TAG);
			break;
		case 8194:// 请求屏蔽用户
			// The opt-out request reuses requestData with no offer ids and result code 8195.
			requestData(getResources().getString(R.string.shieldingUsers), 8195, null);
			break;
		case 8195:// 屏蔽用户结果
			if (response.optBoolean("success")) {
				MessageUtil.showToast(FourGOptionalContrast20160112Activity.this, response.optJSONObject("status").optString("msg"), 0);
			} else {
				MessageUtil.showToast(FourGOptionalContrast20160112Activity.this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;
		case 8196:// 二次校验
			// A missing status code counts as 0 through optInt, so the confirm dialog appears only
			// when code is 0 and twiceConfirm is non-empty; code 0 with an empty twiceConfirm does
			// nothing, and a non-zero code toasts msg only when msg is non-empty.
			if(secondCheckResponse!=null){
				JSONObject data1 = secondCheckResponse.optJSONObject("data");
				JSONObject status = secondCheckResponse.optJSONObject("status");
				if(status!=null){
					if(status.optInt("code")==0){
						if(data1!=null){
							String content = data1.optString("twiceConfirm");
							if(!TextUtils.isEmpty(content)){
								showContextDialogDeprecated(this, "温馨提醒",
										content, new String[] { "取消","确认" },new ContrastCancelClickListener(this),new ContrastSubmitClickListener(this));
							}
						}
					}else{
						String errorMsg = status.optString("msg");
						if(!TextUtils.isEmpty(errorMsg)){
							MessageUtil.showToast(FourGOptionalContrast20160112Activity.this, errorMsg, 1);
						}
					}
				}
			}
			break;
		case 8197: // 登录失效 状态代码
			errorDialog = new MessageDialog(FourGOptionalContrast20160112Activity.this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new View.OnClickListener[] {
					new ContrastExitClickListener(this), new ContrastLoginClickListener(this) });
			errorDialog.show();
			break;
		case 8198:// 办理选中业务
			// Rebuilds the ids from didNotData in list order, as onClick does, and sends them to
			// the apply endpoint under requestCode, so the reply lands in the 1000 case.
			JSONArray offerIds=new JSONArray();
			for(int i = 0;i<dataObject.optJSONArray("didNotData").length();i++){
				String id=dataObject.optJSONArray("didNotData").optJSONObject(i).optString("offer_id");
				offerIds.put(id);
			}
			requestData(getResources().getString(R.string.optionalApply_4g), requestCode, offerIds);
			break;
		case 20010: // JSON 解析出错 状态代码
			MessageUtil.showToast(FourGOptionalContrast20160112Activity.this, getResources().getString((R.string.exception_json_parse)), 1);
			break;
		case 135169:// 关闭页面
			// The isFinishing check keeps finish from being called on a screen that is already
			// closing.
			if (this != null && !this.isFinishing()) {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.four_g_optional_contrast_btn:			
			try {
				if (FourGOptional20160112Activity.selectedOffers != null && FourGOptional20160112Activity.selectedOffers.length() > 0) {
					for (int i = 0; i < FourGOptional20160112Activity.selectedOffers.length(); i++) {
						if (i == 0) {
							String selectedOffer = FourGOptional20160112Activity.selectedOffers.getJSONObject(i).getString("name");
						} else if (i == 1) {
							String selectedOffer = FourGOptional20160112Activity.selectedOffers.getJSONObject(i).getString("name");
						} else if (i == 2) {
							String selectedOffer = FourGOptional20160112Activity.selectedOffers.getJSONObject(i).getString("name");
						} else if (i == 3) {
							String selectedOffer = FourGOptional20160112Activity.selectedOffers.getJSONObject(i).getString("name");
						}
					}
				}
			} catch (Exception e) {
			}	
			// Tracks the submit with code "23", then sends the didNotData ids in order to the
			// check endpoint under 8196; for entries with offer_id "A" and "B" the body holds
			// ["A","B"], and an entry lacking offer_id contributes an empty string.
			WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.custom4GPackage, FourGOptional20160112Activity.summaryText, "23", null);
			JSONArray offerIds=new JSONArray();
			for(int i = 0;i<dataObject.optJSONArray("didNotData").length();i++){
				String id=dataObject.optJSONArray("didNotData").optJSONObject(i).optString("offer_id");
				offerIds.put(id);
			}
			requestData("/package/checkSecondTip_4g", 8196,offerIds);
			break;
		default:
			break;
		}
	}
	
	/** 跳转办理成功页面 */
	void onRefresh() {
		// Runs only when a stored reply holds a data object. Title, subheading and content fall
		// back to fixed texts when empty, share is passed as a string only when present, the
		// banner bean only when it parses, and more is always empty.
		if (response != null) {
			JSONObject data = response.optJSONObject("data");
			if (data != null) {
				Intent intent = new Intent(this, SuccessActivity.class);
				JSONObject shareJSONObject = data.optJSONObject("share");
				String content = data.optString("zxOrderInfo");
				String title = data.optString("tname");
				String subheading = data.optString("success");
				JSONObject randomBanner = data.optJSONObject("randomBanner");
				String category = data.optString("categoryCode");
				String introduce = data.optString("actTip");
				FloorItemBean floorItemBean = HomeFloorRenderer.parseFloorItemJson(randomBanner);
				if (floorItemBean != null) {
					intent.putExtra("floorItemBean", floorItemBean);
				}
				if (TextUtils.isEmpty(title)) {
					intent.putExtra("title", "4G自选套餐");
				} else {
					intent.putExtra("title", title);
				}
				if (TextUtils.isEmpty(subheading)) {
					intent.putExtra("subheading", "业务办理成功");
				} else {
					intent.putExtra("subheading", subheading);
				}
				if (TextUtils.isEmpty(content)) {
					intent.putExtra("content", "业务办理成功");
				} else {
					intent.putExtra("content", content);
				}
				intent.putExtra("category", category);
				if (shareJSONObject != null) {
					intent.putExtra("shareJSONObject", shareJSONObject.toString());
				}
				intent.putExtra("introduce", introduce);
				intent.putExtra("more", "");

				startActivity(intent);
			}
		}
	}

}
