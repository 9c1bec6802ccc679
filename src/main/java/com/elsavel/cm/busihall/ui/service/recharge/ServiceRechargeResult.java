/*
 * Shows the success page after a recharge payment: a message with the entered number, an optional
 * ad banner that navigates on tap, and an optional gift list. onCreate must find views and create
 * the image loader before bindData, which uses both. Ad data comes from the intent's data extra,
 * otherwise from static ad info held by RechargePaymentView or RechargeAfterPayPayFee, and is
 * copied into the adInfo map that onClick reads.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.RechargeActivitiesActivity;
import com.elsavel.cm.busihall.ui.activities.SecondKillActivity;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.service.recharge.PhoneRechargePage;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRechargeResult extends BaseActivity implements View.OnClickListener{
	private ListView resultList;
	ImageView adImage;
	private TextView contentText;
	private ImageLoader2 imageLoader;
	private TitleBar titleBar;
	/**
	 * Lets other screens start this activity by name through FloorNavigator, as FeeConfirmCallback
	 * does.
	 */
	public static final String className = ServiceRechargeResult.class.getName();
	private String resultTemplate = "您的号码%s已成功充值稍后会有短信提示到账。";
	/**
	 * Filled by parseAdJson or fillAdInfo; onClick reads its link, code and content entries.
	 */
	private Map<String, String> adInfo;
	private Button backButton;
	private LinearLayout rootView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_recharge_result_layout);
		findViews();
		onRefresh();
		onInitPage();
		bindData();	
		// The tracking call reads amount, activity detail and pay type from static fields of other
		// screens, so those fields must still hold this payment's values.
		WebtrendsUtil.trackRecharge("/BizTrans", "充值",
				PhoneRechargePage.payAmount + "元", "99",
				PhoneRechargePage.selectedActivityDetail,
				RechargeOrder.payTypeName, null);
	}
		
	private void onInitPage() {
		titleBar.setArrowBackButtonListener(new ResultBackListener(this));
		titleBar.setRightButtonLinstener(new ShareRechargeResultListener(this));
		titleBar.setTitle("支付成功");
	}

	private void onRefresh() {
		imageLoader = new ImageLoader2(); 
	}

	private void bindData() {
		Bundle data = getIntent().getExtras();
		// The three ad sources are checked in order, and only the first one present is used. With
		// the intent extra the click listener is set whatever the link is; the static sources set
		// it only when iosLink is non-empty.
		if(data!=null && data.containsKey("data")){
			String json = data.getString("data");
			parseAdJson(json);
			adImage.setOnClickListener(this);
		}else if(RechargePaymentView.rechargeAdInfo!=null){
			String content = RechargePaymentView.rechargeAdInfo.content;
			loadAdImage(RechargePaymentView.rechargeAdInfo.icon);
			if(!TextUtils.isEmpty(RechargePaymentView.rechargeAdInfo.iosLink)){
				fillAdInfo(RechargePaymentView.rechargeAdInfo);
				adImage.setOnClickListener(this);
			}
		}else if(RechargeAfterPayPayFee.adInfo !=null){
			String content = RechargeAfterPayPayFee.adInfo.content;
			loadAdImage(RechargeAfterPayPayFee.adInfo.icon);
			if(!TextUtils.isEmpty(RechargeAfterPayPayFee.adInfo.iosLink)){
				fillAdInfo(RechargeAfterPayPayFee.adInfo);
				adImage.setOnClickListener(this);
			}
		}
		List<String> arrayList = RechargeFragment.giftNames;
		// The gift list is shown only when there are names and they match the URL count one to
		// one. With 2 names and 1 URL, no adapter is set and rootView keeps its layout visibility.
		if(arrayList.size()>0){
			if(RechargeFragment.giftNames.size()>0 && RechargeFragment.giftNames.size() == RechargeFragment.giftUrls.size()){
				rootView.setVisibility(View.VISIBLE);
				resultList = (ListView)findViewById(R.id.service_recharge_result_list);
				resultList.setAdapter(new RechargeResultAdapter2(this,arrayList));
			}
		}
		
	}

	private void fillAdInfo(RechargeAdInfo adInfo) {
		// Copies only once: if adInfo already holds a map, later calls leave it unchanged. iosLink
		// is stored under the link key that onClick reads.
		if(this.adInfo==null){
			this.adInfo = new HashMap<String,String>();
			this.adInfo.put("adCode", adInfo.adCode);
			this.adInfo.put("categoryCode", adInfo.categoryCode);
			this.adInfo.put("code", adInfo.code);
			this.adInfo.put("icon", adInfo.icon);
			this.adInfo.put("link", adInfo.iosLink);
			this.adInfo.put("linkedType", adInfo.linkedType);
			this.adInfo.put("status", adInfo.status);
			this.adInfo.put("text", adInfo.text);
			this.adInfo.put("title", adInfo.title);
		}
	}

	private void parseAdJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject adJson = jsonObject.optJSONObject("ad");
			// A response without an ad object hides the banner. Otherwise the fields are copied,
			// with iosLink again stored as link, and the icon loads through ResultBannerCallback.
			if(adJson==null){
				adImage.setVisibility(View.GONE);
			}else{
				adImage.setVisibility(View.VISIBLE);
				adInfo = new HashMap<String, String>();
				adInfo.put("adCode", adJson.optString("adCode"));
				adInfo.put("categoryCode", adJson.optString("categoryCode"));
				adInfo.put("code", adJson.optString("code"));
				adInfo.put("content", adJson.optString("content"));
				adInfo.put("icon", adJson.optString("icon"));
				adInfo.put("link", adJson.optString("iosLink"));
				adInfo.put("linkedType", adJson.optString("linkedType"));
				adInfo.put("status", adJson.optString("status"));
				adInfo.put("text", adJson.optString("text"));
				adInfo.put("title", adJson.optString("title"));
				imageLoader.loadImage(adJson.optString("icon"), new ResultBannerCallback(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void findViews() {
		contentText =(TextView) findViewById(R.id.service_recharge_result_content_text);
		contentText.setText(String.format(resultTemplate, (TextUtils.isEmpty(RechargeFragment.enteredNumber) ? "" : RechargeFragment.enteredNumber)));
		titleBar = (TitleBar)findViewById(R.id.service_recharge_result_layout);
		adImage = (ImageView)findViewById(R.id.service_recharge_result_ad);
		backButton= (Button)findViewById(R.id.recharge_result_page_backbtn);
		rootView =(LinearLayout)findViewById(R.id.service_rechagre_result_rcg_rootview);
		// The bottom button exits through ResultExitListener, separate from the title bar's
		// ResultBackListener.
		backButton.setOnClickListener(new ResultExitListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_recharge_result_ad:
			Map<String, String> data;
			// Dispatch on the link code: 5018 opens SecondKillActivity; 10002 opens the recharge
			// activity list with code as id; 10001 starts an SMS to code with content as its body;
			// 10000 does nothing; any other number opens the activity CommonUtils maps it to, with
			// code passed as pkgCode.
			String link = adInfo.get("link").toString();
			// The link is parsed as an int before any other comparison; a link that is not
			// numeric leaves the tap without any action.
			int linkCode;
			try {
				linkCode = Integer.parseInt(link);
			} catch (NumberFormatException e) {
				break;
			}
			if(5018 == linkCode){
				FloorNavigator.startActivityByClassName(this, null, SecondKillActivity.CLASS_NAME);
			}else if(adInfo.get("link").toString().equals("10002")){//话费活动列表
				data = new HashMap<String, String>();
				data.put("id", adInfo.get("code").toString());
				FloorNavigator.startActivityByClassName(this, data, RechargeActivitiesActivity.TAG);
			} else {
				data = new HashMap<String, String>();
				if(adInfo.get("code")!=null)
					data.put("pkgCode", adInfo.get("code").toString());
				//短信发送
				if(adInfo.get("link").toString().equals("10001")){
					// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
					// code, and sms_body prefills the text.
					Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO);  
				    smsIntent.setData(Uri.parse("smsto:" + adInfo.get("code")));  
				    smsIntent.putExtra("sms_body", adInfo.get("content"));
				    smsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    startActivity(smsIntent);  
				}else if(!adInfo.get("link").toString().equals("10000")){
					// The link is known to be numeric here, because the earlier parse of the same
					// string succeeded.
					FloorNavigator.startActivityByClassName(this, data, CommonUtils.getActivityNameByCode(Integer.parseInt(adInfo.get("link").toString())));
				}
			}
			break;
		case R.id.title_back_icon:
			finishWithRedirect();
			break;

		default:
			break;
		}
	}

	private void closePage() {
		this.getClass().getName();
		this.finish();
	}

	private void loadAdImage(String url){
		imageLoader.loadImage(url, new ResultImageCallback(this));
	}
	
	@Override
	public void finishWithRedirect() {
		closePage();
		super.finishWithRedirect();
	}
}
