/*
 * Shows the outcome of a points exchange. It takes the raw response string that Step2 passes under
 * "resultData" and parses it as JSON. It then shows either the success text, with an optional ad
 * image, or the server's status message. On success it broadcasts a score refresh and resets the
 * home activity's selected index to -1. Once the result is shown, it sends 8194 to the static
 * handlers of the earlier exchange screens so they close. Tapping the ad opens a screen chosen by
 * the ad's link value.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.RechargeActivitiesActivity;
import com.elsavel.cm.busihall.ui.activities.SecondKillActivity;
import com.elsavel.cm.busihall.ui.custom.ResultRatingBar;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果界面
 */
public class ServicePointExchangeStep3 extends BaseActivity implements View.OnClickListener {
	public static final String TAG=ServicePointExchangeStep3.class.getName();
	private TitleBar titleBar;
	/**解析结果msg*/
	private TextView tvResultMsg;
	private ResultRatingBar ratingBar;
	ImageView adImage;
	private ImageLoader2 imageLoader;
	/**广告数据*/
	private Map<String, String> adParams;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.service_point_exchange_step3_result_layout);
        titleBar=(TitleBar)findViewById(R.id.service_point_exchange_setp3_titlebar);
		this.imageLoader=new ImageLoader2();
		// onInitPage must run first. It finds tvResultMsg, adImage and ratingBar, which showResult
		// and bindAdListeners use.
		onInitPage();
		this.onRefresh();
		//解析数据
		String resultData=this.extractResultData();
		// A null result is returned when the intent has no "resultData" extra.
		this.showResult(resultData);
		bindAdListeners();
		//通知之前的兑换页面finish
		notifyPreviousActivities();
	}

	private void onRefresh(){
		this.titleBar.setArrowBackButtonListener(new ServicePointStep3BackListener(this));
		this.titleBar.setRightButtonLinstener(new ServicePointStep3ShareListener(this));
	}
	
	private void bindAdListeners(){
		adImage.setOnClickListener(this);
		this.ratingBar.ratingListener=new ServicePointStep3RatingListener(this);
	}
	
	/**
	 * 提取结果数据
	 */
	private String extractResultData(){
		Bundle params = this.getIntent().getExtras();
		String re=null;
		if(params.containsKey("resultData")){//如果有解析数据则先存储然后消除该键值对
			re=params.getString("resultData");
			params.remove("resultData");
		}
		return re;
	}
	
	/**
	 * 解析数据
	 * @param resultData
	 */
	private void showResult(String resultData){
		try {
			JSONObject result=new JSONObject(resultData);
			JSONObject status=result.optJSONObject("status");
			// optInt returns 0 when "code" is absent, so a status without a code is treated as
			// success.
			int code=status.optInt("code");
			if(code==0){//兑换成功
				this.sendScoreRefreshBroadcast();//刷新积分
				SerivceMarkConvert20170608Activity.exchangeCount=-1;
				//解析内容数据并展示
				JSONObject data= result.optJSONObject("data");
				String msg=data.optString("msg");
				// A missing or empty "msg" shows the built-in success text instead.
				this.tvResultMsg.setText(TextUtils.isEmpty(msg)?"您已成功兑换，上海移动愿你十分满意":msg);
				//广告数据 广告图片
				JSONObject ad=data.optJSONObject("ad");
				if (ad==null) {
					adImage.setVisibility(View.GONE);
				} else {
					adImage.setVisibility(View.VISIBLE);
					adParams = new HashMap<String, String>();
					adParams.put("adCode", ad.optString("adCode"));
					adParams.put("categoryCode", ad.optString("categoryCode"));
					adParams.put("code", ad.optString("code"));
					adParams.put("icon", ad.optString("icon"));
					// The "link" entry is filled from the ad's "iosLink" field. onClick reads it
					// under "link".
					adParams.put("link", ad.optString("iosLink"));
					adParams.put("linkedType", ad.optString("linkedType"));
					adParams.put("status", ad.optString("status"));
					adParams.put("text", ad.optString("text"));
					adParams.put("title", ad.optString("title"));
					// The image URL is the ad's "icon" value. The result is handled by the image
					// load callback.
					this.imageLoader.loadImage(ad.optString("icon"),new ServicePointStep3ImageLoadCallback(this));
				}
			}else{
				// Any non-zero code shows the status message. optString gives "" when "msg" is
				// absent.
				String msg=status.optString("msg");
				this.tvResultMsg.setText(msg);
			}
		} catch (JSONException e) {
			// Malformed JSON lands here and shows the parse-failure text.
			e.printStackTrace();
			this.tvResultMsg.setText("兑换结果解析失败");
		}	
	}

	/**
	 * 发送积分刷新广播
	 */
	private void sendScoreRefreshBroadcast(){
		
		Intent intent=new Intent();
		// The broadcast carries no extras; only the action string identifies it.
		intent.setAction("com.elsavel.cm.score.refurbush");
		this.sendBroadcast(intent);
	}
	public void onInitPage(){
		adImage=(ImageView)findViewById(R.id.service_score_result_ad);
		tvResultMsg=(TextView)findViewById(R.id.service_recharge_result_str);//结果显示文本域
		ratingBar=(ResultRatingBar)findViewById(R.id.point_ratingbar);
	}
	
	private void finishActivity(){
		this.finish();
	}
	
	@Override
	public void finishWithRedirect() {
		this.finishActivity();
		// Closes this activity first, then runs the base class redirect.
		super.finishWithRedirect();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_icon:
			this.finishWithRedirect();
			break;
		case R.id.service_score_result_ad:
			// Links "5018" and "10002" have dedicated pages. Any other link is parsed as an int
			// and mapped to an activity; a missing or non-numeric link is ignored.
			if (adParams.get("link").toString().equals("5018")) {
				FloorNavigator.startActivityByClassName(ServicePointExchangeStep3.this, null,SecondKillActivity.CLASS_NAME);
			} else if (adParams.get("link").toString().equals("10002")) {
				Map<String,String> params=new HashMap<String,String>();
				params.put("id", adParams.get("code").toString());
				FloorNavigator.startActivityByClassName(ServicePointExchangeStep3.this, params, RechargeActivitiesActivity.TAG);
			} else {
				int linkCode;
				try {
					// For example, link "20" parses to 20 and opens the activity that CommonUtils
					// maps to code 20. A link like "abc" breaks out of the switch without
					// navigating.
					linkCode=Integer.parseInt(adParams.get("link").toString());
				} catch (NumberFormatException e) {
					break;
				}
				Map<String,String> params=new HashMap<String,String>();
				if (adParams.get("code")!= null) {
					// The ad's "code" travels as "pkgCode" here, but as "id" for link "10002".
					params.put("pkgCode",adParams.get("code").toString());
				}
				FloorNavigator.startActivityByClassName(ServicePointExchangeStep3.this, params, CommonUtils.getActivityNameByCode(linkCode));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 通知之前的兑换页面finish
	 */
	private void notifyPreviousActivities(){
		// Each earlier screen exposes a static handler. Any handler that is null is skipped, and
		// Step2 finishes itself when it receives 8194.
		if(ServicePointExchangeStep2.handler!=null){
			ServicePointExchangeStep2.handler.sendEmptyMessage(8194);
		}
		if(ServicePointExchangeStep1.messageHandler!=null){
			ServicePointExchangeStep1.messageHandler.sendEmptyMessage(8194);
		}
		if(ServicePointExchangeTrendPWD.handler!=null){
			ServicePointExchangeTrendPWD.handler.sendEmptyMessage(8194);
		}
		if(ServicePointExchangeAffirm.handler!=null){
			ServicePointExchangeAffirm.handler.sendEmptyMessage(8194);
		}
	 }
}
