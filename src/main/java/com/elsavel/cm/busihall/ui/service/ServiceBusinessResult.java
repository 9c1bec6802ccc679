/*
 * Shows the result screen after a business transaction and lets the user open an advert or submit
 * a rating. onCreate inflates the layout, looks up the views, wires the listeners, then parses the
 * JSON passed in the "returnData" intent extra. Parsing shows the tips text and copies advert
 * fields into the shared params map, some under new keys. onClick later reads that map to open
 * either SecondKillActivity or ActivitiesIntroActivity.
 */
package com.elsavel.cm.busihall.ui.service;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.data.SendScoreRequest;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.ActivitiesIntroActivity;
import com.elsavel.cm.busihall.ui.activities.SecondKillActivity;
import com.elsavel.cm.busihall.ui.custom.ResultRatingBar;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

/**
 * <P> 业务办理结果</p>
 *
 */

public class ServiceBusinessResult extends BaseActivity implements View.OnClickListener {

	public static final String className = ServiceBusinessResult.class.getName();
	public static final String THIS_KEY = className;
	private TextView tipsView;
	ImageView adImage;
	private ImageLoader2 imageLoader = null; 
	private ResultRatingBar ratingBar;
	private TitleBar titleBar;
	/**
	 * Filled only by parseResponse when the status code is "0"; otherwise it stays empty, and an
	 * advert tap opens the intro screen with no parameters.
	 */
	private Map<String,Object> params = new HashMap<String,Object>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_business_result);
		imageLoader = new ImageLoader2();
		// Must run before onInitPage and onRefresh, which dereference the view fields this sets.
		findViews();
		onInitPage();
		onRefresh();
		
		// Runs last because it writes into tipsView and adImage, which must already be found.
		parseResponse(this.getIntent().getStringExtra("returnData"));
	}
	
	private void onInitPage(){		
		ratingBar.ratingListener = new ResultRatingListener(this);
	}
	
	private void onRefresh(){
		titleBar.setArrowBackButtonListener(new ResultBackClickListener(this));	
		titleBar.setRightButtonLinstener(new ResultShareClickListener(this));
		adImage.setOnClickListener(this);
	}
	
	private void parseResponse(String json) {
		try {
			JSONObject jsonObject = JSON.parseObject(json);
			// The code is compared as a string, so both {"code":0} and {"code":"0"} pass.
			if(jsonObject.containsKey("status") 
					&& ((JSONObject)jsonObject.get("status")).get("code").toString().equals("0")){
				JSONObject data = (JSONObject) jsonObject.get("data");
				if (data.containsKey("tips")) {
					params.put("tips", data.get("tips"));
					tipsView.setText(data.get("tips").toString());
				}
				JSONObject ad = (JSONObject) data.get("ad");
				if(ad != null){
					if (ad.containsKey("code")) {
						// The advert code is stored twice, as busiCode and code; onClick reads
						// only code.
						params.put("busiCode", ad.get("code"));
					}
					if (ad.containsKey("categoryCode")) {
						params.put("categoryCode", ad.get("categoryCode"));
					}
					if (ad.containsKey("code")) {
						params.put("code", ad.get("code"));
					}
					if (ad.containsKey("icon")) {
						params.put("icon", ad.get("icon"));
					}
					if (ad.containsKey("id")) {
						params.put("id", ad.get("id"));
					}
					if (ad.containsKey("iosLink")) {
						// The iOS link is stored as "link", and onClick tests that value for the
						// second-kill id.
						params.put("link", ad.get("iosLink"));
					}
					if (ad.containsKey("name")) {
						params.put("name", ad.get("name"));
					}
					if (ad.containsKey("status")) {
						params.put("status", ad.get("status"));
					}
					if (ad.containsKey("subTitle")) {
						params.put("subTitle", ad.get("subTitle"));
					}
					if (ad.containsKey("webUrl")) {
						params.put("url", ad.get("webUrl"));
					}
					if (ad.containsKey("content")) {
						params.put("content", ad.get("content"));
					}
					if (ad.containsKey("androidLink")) {
						params.put("urlLink", ad.get("androidLink"));
					}
					if(ad.get("icon") != null) {
						String icon = ad.get("icon").toString();
						// A null return means no drawable yet, so the gallery_default placeholder
						// is shown instead.
						Drawable iconDrawable = imageLoader.loadDrawable(icon, new ResultImageLoadListener(this));
						if (iconDrawable != null) {
							adImage.setBackgroundDrawable(iconDrawable);
						}else {
							adImage.setBackgroundResource(R.drawable.gallery_default);
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void findViews() {
		tipsView =  (TextView) findViewById(R.id.service_business_result_str);
		adImage = (ImageView)findViewById(R.id.service_business_result_ad);
		titleBar = (TitleBar)findViewById(R.id.service_business_result_titlebar);
		ratingBar = (ResultRatingBar)findViewById(R.id.service_busi_resultratingbar);
	}
	
	/**
	 * Always returns true, so finishWithRedirect always reaches the superclass call after
	 * finish().
	 */
	private boolean finishActivity(){
		finish();
		return true;
	}
	
	@Override
	public void finishWithRedirect() {
		if(this.finishActivity()){
			super.finishWithRedirect();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_business_result_ad:
			WebtrendsUtil.logError(WebtrendsUtil.handleComplete, "更多意见");
			Object link = params.get("link");
			// A link of exactly "5018" opens the second-kill screen, but only for a logged-in
			// user; others get the login prompt.
			if(isSecondKillLink(link)){
				if (!CommonUtils.isLoggedIn(this)) {
					showLoginPrompt();
					return;
				}
				FloorNavigator.startActivityByClassName(this, null, SecondKillActivity.CLASS_NAME);
				return;
			}
			// Only non-null entries are copied, each as a string; for example, an advert code of
			// 12 becomes id "12".
			Map<String, String> introParams = new HashMap<String, String>();
			if (params.get("code") != null) {
				introParams.put("id", params.get("code").toString());
			}
			if (params.get("link") != null) {
				introParams.put("path", params.get("link").toString());
			}
			if (params.get("url") != null) {
				introParams.put("url", params.get("url").toString());
			}
			if (params.get("content") != null) {
				introParams.put("content", params.get("content").toString());
			}
			if (params.get("urlLink") != null) {
				introParams.put("urlLink", params.get("urlLink").toString());
			}
			FloorNavigator.startActivityByClassName(this, introParams, ActivitiesIntroActivity.TAG);
			break;
		// The back arrow has its own listener set in onRefresh; in this class only adImage
		// registers this activity as its click listener.
		case R.id.title_back_icon:
			ServiceBusinessResult.this.finishWithRedirect();
			break;
		default:
			break;
		}
	}
	
	private static boolean isSecondKillLink(Object link) {
		try {
			// Any non-numeric link, such as a web address, throws NumberFormatException and counts
			// as not second-kill.
			return link != null && 5018 == Integer.parseInt(link.toString());
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	/**
	 * The rating is sent as text, so 4.0f becomes "4.0". The service code comes from the static
	 * ServiceBusinessDetail.detailInfo, which must already hold "serviceCode".
	 */
	void sendScore(float rating){
		SendScoreRequest request = SendScoreRequest.getInstance();
		request.setData(SendScoreRequest.buildData(SendScoreRequest.ScoreType.business, getLoginNumber(), 
				ServiceBusinessDetail.detailInfo.get("serviceCode"),String.valueOf(rating),""));
		request.submitScore();
	}
}
