/*
 * Shows the result after a package change. The reply JSON passed in extras supplies a tips text
 * and an advert, whose icon and click target are kept in adData, and may request a satisfaction
 * survey. onCreate reads the extras first because parseAdData, onInitPage and the survey check all
 * depend on them. It then writes the new offer into the cached home-screen data. The same JSON is
 * kept in response as an org.json object, while adData is filled with fastjson, which is why
 * fastjson types are written with full names. onMessage opens the survey page, sends the shielding
 * request through postRequest, shows its result, or offers a login dialog, depending on msg.what.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.ActivitiesIntroActivity;
import com.elsavel.cm.busihall.ui.activities.SecondKillActivity;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.ButtonListDialog;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ResultRatingBar;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 对比套餐手机开通 **/
public class PhonePackageOpenActivity extends BaseActivity implements View.OnClickListener{
	public final static String TAG = PhonePackageOpenActivity.class.getName();
	private TitleBar titleBar;
	private TextView tipsView;
	ImageView adImage;
	private ImageLoader2 imageLoader;
	MessageDialog messageDialog;
	
	private RequestHelper requestHelper;
	private ElsaVelApplication app;
	HandlerManager.CallbackHandler handler;
	private ResultRatingBar ratingBar;
	
	ButtonListDialog choiceDialog;
	
	String offerId;
	String offerName;
	private int position;
	
	/**
	 * The json extra parsed with org.json; stays null when the extra is missing or not valid JSON.
	 */
	JSONObject response;
	
	private String title = "";
	private String firstButton = "";
	private String secondButton = "";
	private String thirdButton = "";
	
	private String questionnaireStatus;
	private String pageUrl;
	
	/**
	 * Advert and tips fields from the reply. parseAdData renames some keys: link holds iosLink,
	 * url holds webUrl and urlLink holds androidLink.
	 */
	private HashMap adData = new HashMap();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_package_open);
		app = (ElsaVelApplication) getApplication();
		initServices();
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("json")) {
				// The same text is parsed twice: with fastjson into adData and with org.json into
				// response.
				parseAdData(extras.getString("json"));
				try {
					response = new JSONObject(extras.getString("json"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				extras.remove("json");
			}
			if (extras.containsKey("newOfferId")) {
				offerId = extras.getString("newOfferId");
				extras.remove("newOfferId");
			}
			if (extras.containsKey("newName")) {
				offerName = extras.getString("newName");
				extras.remove("newName");
			}
			if (extras.containsKey("pos")) {
				// pos arrives as a string. When absent, position stays 0, which onInitPage treats
				// as also replacing the current package. A non-numeric value throws
				// NumberFormatException.
				position = Integer.parseInt(extras.getString("pos"));
				extras.remove("pos");
			}	
		}
		titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setArrowBackButtonListener(new ReloadClickListener(this));
		titleBar.setRightButtonLinstener(new ScoreAndShareClickListener(this));
		
		tipsView = (TextView) findViewById(R.id.pp_tv_open_tips);
		adImage = (ImageView) findViewById(R.id.pp_iv_ad);
		ratingBar = (ResultRatingBar) findViewById(R.id.activity_phonepackage_ratingbar);
		ratingBar.ratingListener = new RatingSubmitListener(PhonePackageOpenActivity.this);
		adImage.setOnClickListener(this);
		// adData was filled by parseAdData above, so tips and icon are read only after the extras
		// were processed.
		if (adData.get("tips") != null)
			tipsView.setText(adData.get("tips").toString());
		
		imageLoader = new ImageLoader2();
		if(adData.get("icon") != null)
		{
			// Only a non-null drawable is set here; a null result leaves the image unchanged at
			// this point.
			Drawable drawable = imageLoader.load(adData.get("icon").toString(),new ImageLoadedListener(PhonePackageOpenActivity.this));
			if(drawable != null)
				adImage.setImageDrawable(drawable);
		}
		
		onInitPage();
		
		// The survey prompt needs success true in the reply, and the data fields supply the dialog
		// title and three button labels. The dialog appears only when questionnaireStatus is "1",
		// and setCancelable(false) means back does not cancel it.
		if (response != null && response.optBoolean("success")) {
			questionnaireStatus = response.optJSONObject("data").optString("questionnaireStatus");
			pageUrl = response.optJSONObject("data").optString("url");
			title = response.optJSONObject("data").optString("title");
			firstButton = response.optJSONObject("data").optString("button1");
			secondButton = response.optJSONObject("data").optString("button2");
			thirdButton = response.optJSONObject("data").optString("button3");
			//1需要评价
			if ("1".equals(questionnaireStatus)) {
				choiceDialog = new ButtonListDialog(this, title, new String[] {firstButton, secondButton, thirdButton}, new View.OnClickListener[]{new DismissConfirmListener(this),new DismissListener(this),new DismissCancelListener(this)});
				choiceDialog.setCancelable(false);
				if(!choiceDialog.isShowing())
				choiceDialog.show();
			}
		}
	}

	/**
	 * The new name and id always become next month's package in the cached homeData; when position
	 * is 0 they also replace the current package. Example: position 2 with offer X changes only
	 * brandNextName and brandNextOfferId, while position 0 changes all four fields.
	 */
	private void onInitPage() {
		// offerId,offerName,position
		if (app.getDataMap().containsKey("homeData")) {
			MenuItem2 item = (MenuItem2) app.getDataMap().get("homeData"); // 获取首屏数据
			item.detail.brandNextName = offerName;
			item.detail.brandNextOfferId = offerId;
			if(position == 0)
			{
				item.detail.brandName = offerName;
				item.detail.brandOfferId = offerId;
			}
			app.getDataMap().put("homeData", item);
		}
	}
	/**
	 * Fills adData from a reply of the form {status:{code},data:{tips,ad:{...}}}, and only when
	 * code is "0". Any exception is swallowed. Because tips is stored before ad is read, a reply
	 * without ad keeps its tips while the advert fields stay absent.
	 */
	private void parseAdData(String response)
	{
		try{
			com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
			if(jsonObject.containsKey("status"))
			{
				com.alibaba.fastjson.JSONObject status = (com.alibaba.fastjson.JSONObject) jsonObject.get("status");
				if(status.get("code").toString().equals("0"))
				{
					com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) jsonObject.get("data");
					adData.put("tips", data.get("tips"));
					com.alibaba.fastjson.JSONObject ad = (com.alibaba.fastjson.JSONObject) data.get("ad");
					adData.put("busiCode", ad.get("busiCode"));
					adData.put("categoryCode", ad.get("categoryCode"));
					adData.put("code", ad.get("code"));
					adData.put("icon", ad.get("icon"));
					adData.put("id", ad.get("id"));
					adData.put("link", ad.get("iosLink"));
					adData.put("name", ad.get("name"));
					adData.put("status", ad.get("status"));
					adData.put("subTitle", ad.get("subTitle"));
					adData.put("url", ad.get("webUrl"));
					adData.put("content", ad.get("content"));
					adData.put("urlLink", ad.get("androidLink"));
				}
			}
		}catch(Exception e){
			
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pp_iv_ad:
			// String.valueOf turns a missing link into "null", so only an explicit 5018 opens
			// SecondKillActivity. Other adverts open ActivitiesIntroActivity, and params holds
			// only the fields that are present.
			if("5018".equals(String.valueOf(adData.get("link")).trim()))
			{
				FloorNavigator.startActivityByClassName(this,null, SecondKillActivity.CLASS_NAME);
			}
			else
			{
				Map<String, String> params = new HashMap<String, String>();
				if(adData.get("code") != null)
					params.put("id", adData.get("code").toString());
				if(adData.get("link") != null)
					params.put("path", adData.get("link").toString());
				if(adData.get("url") != null)
					params.put("url",adData.get("url").toString());
				if(adData.get("content") != null)
					params.put("content",adData.get("content").toString());
				if(adData.get("urlLink") != null)
					params.put("urlLink",adData.get("urlLink").toString());
				FloorNavigator.startActivityByClassName(this, params, ActivitiesIntroActivity.TAG);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void finishWithRedirect() {
		onRefresh();
	}
	void onRefresh() {
		finish();
	}

	
	@Override
	public void onMessage(Message msg) {
		// The base class handles the message first, then the cases below run.
		super.onMessage(msg);
		switch (msg.what) {
		case 8193:
			Map<String,String> params = new HashMap<String, String>();
			// The survey address is a fixed portal prefix with pageUrl, taken from the reply's
			// data.url, appended.
			String url = "https://portal.example:1443/cmbh3/" + pageUrl;
			params.put("title", "推荐度调研");
			params.put("webUrl", url);
			FloorNavigator.startActivityByClassName(this,params, HTMLActivity.TAG);
			break;
		case 8194:
			// Sends the request whose path is the shieldingUsers string resource and passes 8195
			// as the what code given to the callback.
			postRequest(getResources().getString(R.string.shieldingUsers), 8195);
			break;
		case 8195:
			// The toast text is status.msg from response either way; success only chooses the
			// short duration over the long one.
			if (response.optBoolean("success")) {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), Toast.LENGTH_SHORT);
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), Toast.LENGTH_LONG);
			}
			break;
		case 8208:
			// Offers cancel or login; msg.obj is the message text and must be a String.
			messageDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new View.OnClickListener[] { new DismissAndFinishListener(this), new DismissAndLoginListener(this) });
			messageDialog.show();
			break;
		}
	}
	
	private void initServices(){
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
	}
	
	/**
	 * dismissLoading comes first because buildRequestBody shows a new random loading indicator.
	 * Sync mode, init and the failure listener are set on the shared singleton before every post.
	 */
	public void postRequest(String path, int what){
		dismissLoading();
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new FailureListener(this));
		requestHelper.post(path, buildRequestBody(what), new OpenResponseCallback(this, what));
	}
	
	/**
	 * Returns {"body":{"mobileNo":...}} built with org.json and shows the loading indicator as a
	 * side effect. A missing login number puts null, which org.json treats as removing the key,
	 * giving an empty body.
	 */
	private String buildRequestBody(int what){
		showRandomLoading();
		JSONObject request = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", (String) app.getDataMap().get("currentLoginNumber"));
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}
}
