/*
 * Runs the apply request for a recharge offer and shows its outcome with an optional ad banner.
 * onCreate copies the offer and phone extras into fields and then, if the network is up, posts
 * them to the apply path. The reply comes back through onMessage: what 0 goes through
 * parseResponse, which returns the tip text and fills adInfo, and then through showResult, which
 * draws the text and ad icon; what 1 shows a fixed failure text. The action button's label and its
 * click both depend on resultFlag and num, and the ad click routes on the link value that
 * parseResponse stored.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.ActivitiesActivity;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivitiesOpenActivity extends BaseActivity implements
		OnClickListener {

	public static final String className = RechargeActivitiesOpenActivity.class
			.getName();

	private ImageLoader2 imageLoader;
	ImageView adImage;
	private TextView tipsView;
	/**
	 * Relative path that onRefresh posts to; RequestHelper supplies the rest of the address.
	 */
	private String applyUrl = "/activity/chargePresentApply";
	private String phoneCode;
	private String phoneCode2;
	private String offerId;
	private String rechargeFlag;
	/**
	 * Raw ad fields from the last successful reply. It stays empty until a reply with status code
	 * "0" arrives, and showResult and the ad click both read it.
	 */
	private HashMap adInfo = new HashMap();
	HandlerManager.CallbackHandler handler;
	private Button rechargeButton;
	private String num;
	private TitleBar titleBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_package_open);
		titleBar = (TitleBar) findViewById(R.id.rl_title);
		handler = HandlerManager.getInstance().getHandler(this);
		tipsView = (TextView) findViewById(R.id.pp_tv_open_tips);
		tipsView.setEnabled(false);
		adImage = (ImageView) findViewById(R.id.pp_iv_ad);
		rechargeButton = (Button) findViewById(R.id.rechargeActivityOpen_button);

		adImage.setOnClickListener(this);
		titleBar.setArrowBackButtonListener(this);
		rechargeButton.setOnClickListener(this);
		// Each known key is copied into its field and then removed from the bundle. A missing key
		// leaves its field null.
		Bundle extras = getIntent().getExtras();
		if (extras.containsKey("offerId")) {
			this.offerId = extras.getString("offerId");
			extras.remove("offerId");
		}
		if (extras.containsKey("phoneCode")) {
			this.phoneCode = extras.getString("phoneCode");
			extras.remove("phoneCode");
		}
		if (extras.containsKey("phoneCode2")) {
			this.phoneCode2 = extras.getString("phoneCode2");
			extras.remove("phoneCode2");
		}
		if (extras.containsKey("num")) {
			this.num = extras.getString("num");
			extras.remove("num");
		}
		if (extras.containsKey("recharge")) {
			this.rechargeFlag = extras.getString("recharge");
			extras.remove("recharge");
		}
		// The button is made visible only when the recharge extra is exactly "true"; any other
		// value keeps the layout's own visibility.
		if ("true".equals(rechargeFlag)) {
			rechargeButton.setVisibility(View.VISIBLE);
		}
		// Must run after the extras are read, because buildRequestBody sends offerId, phoneCode
		// and phoneCode2.
		onInitPage();
	}

	private void onInitPage() {
		// With no network no request is sent, so the page stays without tips or ad.
		if (!CommonUtils.isNetworkConnected(this))
			return;
		onRefresh();
	}

	String resultFlag;
	MessageDialog dialog;

	/**
	 * Loading is shown here and dismissed in onMessage when RechargeOpenResponseHandler reports
	 * back as what 0 or 1.
	 */
	private void onRefresh() {
		showRandomLoading();
		RequestHelper req = RequestHelper.getInstance();
		req.init(this);
		req.setSync(true);
		req.post(applyUrl, buildRequestBody(),
				new RechargeOpenResponseHandler(this));
	}

	/**
	 * Builds {"body":{"newOfferId":offerId,"mobileNo":phoneCode,"presentNo":phoneCode2}} with
	 * fastjson.
	 */
	private String buildRequestBody() {
		JSONObject request = new JSONObject();
		JSONObject body = new JSONObject();
		body.put("newOfferId", offerId);
		body.put("mobileNo", phoneCode);
		body.put("presentNo", phoneCode2);
		request.put("body", body);
		return request.toString();
	}

	/**
	 * Returns the text to show. Invalid JSON gives the parse-error resource, a missing status
	 * gives a fixed failure text, a code other than "0" gives status.msg, and code "0" gives
	 * data.tips. For example,
	 * {"status":{"code":"0"},"data":{"tips":"ok","ad":{"icon":"u","iosLink":"7001"}}} returns "ok"
	 * and leaves icon=u and link=7001 in adInfo.
	 */
	private String parseResponse(Object response) {
		String data;

		if (!JsonValidator.isValidJson((String) response)) {
			data = getResources().getString(R.string.exception_json_parse);
			return data;
		}
		JSONObject jsonObject = (JSONObject) JSON.parseObject(response
				.toString());
		if (jsonObject.containsKey("status")) {
			JSONObject status = (JSONObject) jsonObject.get("status");
			if (status.get("code").toString().equals("0")) {
				JSONObject tips = (JSONObject) jsonObject.get("data");
				// Tips are stored before the ad block. When data has no ad object, isad is null
				// and the first get throws; the catch then leaves only tips in adInfo.
				adInfo.put("tips", tips.get("tips"));
				try {
					JSONObject isad = (JSONObject) tips.get("ad");

					adInfo.put("adCode", isad.get("adCode"));
					adInfo.put("categoryCode", isad.get("categoryCode"));
					adInfo.put("code", isad.get("code"));
					adInfo.put("icon", isad.get("icon"));
					// The click routing reads "link", which is filled from the reply's iosLink
					// field.
					adInfo.put("link", isad.get("iosLink"));
					adInfo.put("linkedType", isad.get("linkedType"));
					adInfo.put("status", isad.get("status"));
					adInfo.put("text", isad.get("text"));
					adInfo.put("title", isad.get("title"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				data = tips.get("tips").toString();
			} else {
				data = status.get("msg").toString();
			}

		} else {
			data = "抱歉,办理业务失败";
		}
		return data;
	}

	/**
	 * Must follow parseResponse, since it reads the icon that parseResponse put into adInfo. The
	 * loader may return a cached drawable at once; otherwise the placeholder is shown and
	 * RechargeOpenImageCallback gets the image later.
	 */
	private void showResult(String data) {
		this.tipsView.setText(data);
		this.imageLoader = new ImageLoader2();
		if (adInfo.get("icon") != null) {
			Drawable cachedImage = this.imageLoader.loadDrawable(
					adInfo.get("icon").toString(),
					new RechargeOpenImageCallback(this));
			if (cachedImage != null) {
				this.adImage.setBackgroundDrawable(cachedImage);
			} else {
				this.adImage.setBackgroundResource(R.drawable.gallery_default);
			}

		}
	}

	@Override
	public void onMessage(Message msg) {
		// Both what 0 and what 1 dismiss the loading indicator. In case 8193, msg.obj is shown in
		// a dialog whose two buttons only close it.
		switch (msg.what) {
		case 1:
			dismissLoading();
			showResult("抱歉,办理业务失败");
			rechargeButton.setText("查看其他活动");
			break;
		case 0:
			dismissLoading();
			String result = parseResponse(msg.obj);
			// When resultFlag is null or "true", num "2" selects the retry label and anything else
			// selects the label that leads to the activity list. This matches the branches in
			// onClick.
			if (resultFlag == null || resultFlag.equals("true")) {
				if ("2".equals(this.num)) {
					rechargeButton.setText("再次办理");
				} else {
					rechargeButton.setText("查看其他活动");
				}
			} else {
				rechargeButton.setText("查看其他活动");
			}
			showResult(result);

			break;
		case 8193: {
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new OnClickListener() {// 取消
								public void onClick(View v) {
									dialog.cancel();
								}
							}, new OnClickListener() {// 确定
								public void onClick(View v) {
									dialog.dismiss();
								}
							} });
			dialog.show();
			break;
		}
		}
		// The base handler still sees every message after the cases here, including ones this
		// switch ignores.
		super.onMessage(msg);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_arrow_back_icon:
			finishPage();
			super.finishWithRedirect();
			break;
		// With no link the tap does nothing. Otherwise the link must parse as an integer. 5018
		// opens SecondKillActivity, 7001 to 7003 pass place "1" to "3", and any other value passes
		// pkgCode when a code exists. Every case except 5018 opens the activity that CommonUtils
		// maps the link number to.
		case R.id.pp_iv_ad:
			if (adInfo.get("link") == null) {
				break;
			}
			if (5018 == Integer.parseInt(adInfo.get("link").toString())) {
				FloorNavigator.startActivityByClassName(this, null,
						SecondKillActivity.CLASS_NAME);
				break;
			}
			Map<String, String> args = new HashMap<String, String>();
			if (adInfo.get("link").equals("7001")) {
				args.put("place", "1");
				FloorNavigator.startActivityByClassName(
						this,
						args,
						CommonUtils.getActivityNameByCode(Integer
								.parseInt(adInfo.get("link").toString())));
				break;
			}
			if (adInfo.get("link").equals("7002")) {
				args.put("place", "2");
				FloorNavigator.startActivityByClassName(
						this,
						args,
						CommonUtils.getActivityNameByCode(Integer
								.parseInt(adInfo.get("link").toString())));
				break;
			}
			if (adInfo.get("link").equals("7003")) {
				args.put("place", "3");
				FloorNavigator.startActivityByClassName(
						this,
						args,
						CommonUtils.getActivityNameByCode(Integer
								.parseInt(adInfo.get("link").toString())));
				break;
			}
			if (adInfo.get("code") != null) {

				args.put("pkgCode", adInfo.get("code").toString());
			}
			FloorNavigator.startActivityByClassName(
					this,
					args,
					CommonUtils.getActivityNameByCode(Integer
							.parseInt(adInfo.get("link").toString())));
			break;
		case R.id.rechargeActivityOpen_button:
			// Same condition as the label in onMessage. With num "2" this page closes and the base
			// redirect runs; otherwise the page closes and ActivitiesActivity opens.
			if (resultFlag == null || resultFlag.equals("true")) {
				if("2".equals(num)){
					finishPage();
					super.finishWithRedirect();
				}else{
					closePage();
					FloorNavigator.startActivityByClassName(this, null,
							ActivitiesActivity.class.getName());
				}

			} else {
				closePage();
				FloorNavigator.startActivityByClassName(this, null,
						ActivitiesActivity.class.getName());
			}

			break;

		}
	}

	@Override
	public void finishWithRedirect() {
		// finishPage always returns true, so this override only finishes and never reaches the
		// base redirect. The back-arrow case calls the base method itself.
		if (this.finishPage())
			return;
		super.finishWithRedirect();
	}

	/**
	 * Both helpers only call finish() and return true.
	 */
	private boolean finishPage() {
		finish();
		return true;
	}

	private boolean closePage() {
		finish();
		return true;
	}
}
