/*
 * Shows the result page after payment. It reads a JSON string from the "data" extra, shows its
 * tips, and, when the JSON has an ad object, copies that ad into adInfo, shows the ad image and
 * starts loading its icon. A tap on the ad routes by its link value. onCreate binds the views
 * first and creates imageLoader before readExtras, because parseResult uses both.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivitiesResult extends BaseActivity implements
		OnClickListener {

	public static final String className = RechargeActivitiesResult.class
			.getName();

	private TextView tipsView;
	private ImageLoader2 imageLoader;
	/**
	 * Created only when the reply has an ad object. Because optString gives "" for absent keys,
	 * every value stored in it is non-null.
	 */
	private Map<String, String> adInfo;

	private TitleBar titleBar;
	ImageView adImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activites_recharge_result_layout);

		bindViews();
		onRefresh();
		onInitPage();
		readExtras();
	}

	private void onInitPage() {
		titleBar
				.setArrowBackButtonListener(new RechargeResultRefreshClickListener(
						this));
		titleBar.setTitle("支付成功");
	}

	private void onRefresh() {
		imageLoader = new ImageLoader2();
	}

	private void readExtras() {
		Bundle args = getIntent().getExtras();
		// With no extras the layout's default text and image visibility remain.
		if (args == null)
			return;
		if (args.containsKey("data")) {
			parseResult(args.getString("data"));
		}
	}

	/**
	 * For example, {"tips":"done"} sets the text to "done" and hides the ad. An empty tips value
	 * keeps the layout text. Malformed JSON is printed and leaves the views as they were before
	 * the failing call.
	 */
	private void parseResult(String result) {

		try {
			JSONObject reply = new JSONObject(result);
			if (!TextUtils.isEmpty(reply.optString("tips"))) {
				String tips = reply.optString("tips");
				tipsView.setText(tips);
			}
			JSONObject adJson = reply.optJSONObject("ad");
			if (adJson == null) {
				adImage.setVisibility(View.GONE);
			} else {
				adImage.setVisibility(View.VISIBLE);
				adInfo = new HashMap();
				adInfo.put("adCode", adJson.optString("adCode"));
				adInfo.put("categoryCode", adJson.optString("categoryCode"));
				adInfo.put("code", adJson.optString("code"));
				adInfo.put("content", adJson.optString("content"));
				adInfo.put("icon", adJson.optString("icon"));
				// The link is taken from the iosLink field, as on the open page.
				adInfo.put("link", adJson.optString("iosLink"));
				adInfo.put("linkedType", adJson.optString("linkedType"));
				adInfo.put("status", adJson.optString("status"));
				adInfo.put("text", adJson.optString("text"));
				adInfo.put("title", adJson.optString("title"));
				// The icon is applied through RechargeResultImageCallback; the drawable that
				// loadDrawable returns is not used here.
				imageLoader.loadDrawable(adJson.optString("icon"), new RechargeResultImageCallback(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void bindViews() {
		tipsView = (TextView) findViewById(R.id.activites_recharge_result_str);
		titleBar = (TitleBar) findViewById(R.id.activites_recharge_result_layout_titlebar);
		adImage = (ImageView) findViewById(R.id.activites_recharge_result_ad);
		adImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_icon:
			finishWithRedirect();
			break;

		case R.id.activites_recharge_result_ad:
			// A link that does not parse as an integer does nothing. 5018 opens SecondKillActivity, 10002 opens the
			// activities page with code as id, 10001 composes an SMS to code, 10000 does nothing,
			// and anything else opens by code.
			int link;
			try {
				link = Integer.parseInt(adInfo.get("link").toString());
			} catch (NumberFormatException e) {
				break;
			}
			if (5018 == link) {
				FloorNavigator.startActivityByClassName(this, null,
						SecondKillActivity.CLASS_NAME);
				break;
			}
			if (adInfo.get("link").toString().equals("10002")) {
				Map<String, String> args = new HashMap<String, String>();

				args.put("id", adInfo.get("code").toString());
				FloorNavigator.startActivityByClassName(this, args,
						RechargeActivitiesActivity.TAG);
				break;

			}
			Map<String, String> args = new HashMap<String, String>();
			// Since code is never null, pkgCode is always sent, as "" when the ad had no code.
			if (adInfo.get("code") != null) {

				args.put("pkgCode", adInfo.get("code").toString());
			}
			if (adInfo.get("link").toString().equals("10001")) {
				// Uses code as the SMS recipient and content as the message body.
				Intent shortMessage = new Intent(Intent.ACTION_SENDTO);
				shortMessage.setData(Uri.parse("smsto:"
						+ adInfo.get("code")));
				shortMessage.putExtra("sms_body", adInfo.get("content"));
				shortMessage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(shortMessage);
				break;
			}
			if (adInfo.get("link").toString().equals("10000")) {
				break;
			}
			FloorNavigator.startActivityByClassName(
					this,
					args,
					CommonUtils.getActivityNameByCode(link));
			break;
		}
	}

	private void finishPage() {
		finish();
	}

	@Override
	public void finishWithRedirect() {
		finishPage();
		// Finishes this page and then runs the base class redirect.
		super.finishWithRedirect();
	}
}
