/*
 * Shows a comparison between the user's current phone package and a chosen new one, then drives
 * the request chain to switch to it. On creation it reads the new offer id from the intent and, if
 * the network is up, posts a verify request. Message 0 carries the verify reply: it is parsed into
 * cancel, incoming and unchanged item lists, tips and a button count, which then fill the four
 * lists on screen. Confirm opens a dialog of effective-period choices built from that button
 * count, and a choice posts a second-confirm request whose reply (message 1212) asks the user once
 * more. changePackage posts the handling request, and message 1 is parsed as a handling reply that
 * opens the success page and notifies the grade activity. groupedItems, tips and optionCount are
 * written only by a successful verify parse, so list binding and the period dialog depend on it
 * having run first.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.PackageListAdapter2;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.LinearLayoutForListView;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.SubmitDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.adapter.BusinessGradeAdapter;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 套餐对比页面
 */
public class PhonePackageContrastActivity extends BaseActivity implements View.OnClickListener, MessageCallback, ErrorCallback {
		
	/**
	 * Obtained from HandlerManager for this activity in onCreate and released in onDestroy;
	 * onError posts message 3 to it.
	 */
	HandlerManager.CallbackHandler handler;
	/**
	 * Set to the newest instance in onCreate and cleared in onDestroy only if it still points to
	 * that instance.
	 */
	public static Activity activeActivity;

	private String titleText;
	private String secondText;
	private String tips;

	private ImageView failImage;// 网络异常图标
	private LinearLayoutForListView incomingList;
	private LinearLayoutForListView cancelList;
	private LinearLayoutForListView unchangedList;
	private LinearLayoutForListView packageList;// 更换前后套餐对比列表
	private TitleBar titleBar;
	private Button confirmOpenButton;// 确定开通
	private Button cancelButton;// 取消按钮

	private RelativeLayout failLayout;// 显示网络异常页
	private ScrollView contrastScroll;

	private String newOfferId;
	private String newName;

	public static final String className = PhonePackageContrastActivity.class.getName();
	public static final String TAG = className, THIS_KEY = className;
	
	/**
	 * Holds the two summary rows for packageList (old package, then new), rebuilt on every bind.
	 */
	private ArrayList<HashMap<String, Object>> packageItems = new ArrayList<HashMap<String, Object>>();
	
	
	private ElsaVelApplication app;
	
	int operType;
	int pendingPeriod;
	
	/**
	 * Number of entries in the reply's "button" array, or 0 when absent; it sets how many period
	 * choices the confirm dialog offers.
	 */
	private int optionCount;
	
	/**
	 * Labels of the current period dialog; PeriodClickListener reads its own index back from here
	 * to decide the period.
	 */
	private String[] optionLabels;
	private View.OnClickListener[] optionListeners;
	private SubmitDialog optionDialog;

	MessageDialog tipDialog;

	private String verifyPath = "/package/verify";
	private String handlePath = "/package/handle";

	
	private FloorItemBean floorItem = null;
	/**
	 * Keyed by "cancel", "incoming" and "unchanged"; a successful verify parse puts all three
	 * keys, each with a list that is possibly empty.
	 */
	private HashMap<String, ArrayList<HashMap<String, Object>>> groupedItems = new HashMap<String, ArrayList<HashMap<String,Object>>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_package_contrast);
		activeActivity = this;
		app = (ElsaVelApplication) getApplication();
		// The launching intent must carry extras, since containsKey is called on this bundle
		// without a null check.
		Bundle extras = getIntent().getExtras();
		if (extras.containsKey("newOfferId")){
			newOfferId = extras.getString("newOfferId");
			extras.remove("newOfferId");
		}
			
		if (extras.containsKey("newName")){
			newName = extras.getString("newName");
			extras.remove("newName");
		}
			

		if (extras.containsKey("titleTextView")) {
			titleText = extras.getString("titleTextView");
			extras.remove("titleTextView");
		}
		if (extras.containsKey("secondTextView")) {
			secondText = extras.getString("secondTextView");
			extras.remove("secondTextView");
		}
		
		// Registers this activity so callbacks can reach onMessage through the shared handler.
		handler  = HandlerManager.getInstance().getHandler(this);
		
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
		contrastScroll = (ScrollView) findViewById(R.id.pp_sv_contrast);
		failImage = (ImageView) findViewById(R.id.fail_iv);

		incomingList = (LinearLayoutForListView) findViewById(R.id.pp_ls_incoming);
		cancelList = (LinearLayoutForListView) findViewById(R.id.pp_ls_cancel);
		unchangedList = (LinearLayoutForListView) findViewById(R.id.pp_ls_unchanged);

		packageList = (LinearLayoutForListView) findViewById(R.id.pp_llfl_package);
		confirmOpenButton = (Button) findViewById(R.id.pp_ib_comfirm_open);
		cancelButton = (Button) findViewById(R.id.pp_ib_cancel);
		titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setArrowBackButtonListener(new BackClickListener(this));
		confirmOpenButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		failImage.setOnClickListener(this);
		onRefresh();
	}
	/**
	 * 加载数据
	 */
	private void onRefresh(){
		// With no network the error layout replaces the comparison view and no request is sent;
		// tapping failImage calls this method again.
		if (!CommonUtils.isNetworkConnected(this)) {
			failLayout.setVisibility(View.VISIBLE);
			contrastScroll.setVisibility(View.GONE);
		} else {
			failLayout.setVisibility(View.GONE);
			showLoading("套餐数据加载中...");
			requestVerify(newOfferId);
		}
	}
	
	private void requestVerify(String newOfferId){
		RequestHelper helper = RequestHelper.getInstance();
		helper.setListener(this);
		helper.setSync(true);
		// The body is the JSON built by buildVerifyBody; a successful reply is read in onMessage
		// case 0.
		helper.post(verifyPath,buildVerifyBody(),new PackageContrastQueryCallback(this));
	}
	
	private void bindPackageLists(){
		
		// Only called after parseVerifyResponse returned "", so every groupedItems.get here
		// returns a list rather than null.
		PackageListAdapter2 incomingAdapter = new PackageListAdapter2(this, groupedItems.get("incoming"), 2,this,null,null);
		incomingList.setAdapter(incomingAdapter);
		
		PackageListAdapter2 cancelAdapter = new PackageListAdapter2(this, groupedItems.get("cancel"), 2,this,null,null);
		cancelList.setAdapter(cancelAdapter);
		
		PackageListAdapter2 unchangedAdapter = new PackageListAdapter2(this, groupedItems.get("unchanged"), 2,this,null,null);
		unchangedList.setAdapter(unchangedAdapter);
		
		// The old name comes from the cached home data's brandName; when that is empty, the first
		// cancelled item's name is used instead.
		String oldName = "";
		MenuItem2 homeData = app != null && app.getDataMap() != null ? 
				(MenuItem2) app.getDataMap().get("homeData") : null;
		if (homeData != null && homeData.detail != null) {
			oldName = homeData.detail.brandName;
		}
		if(TextUtils.isEmpty(oldName)){
			if(groupedItems.get("cancel") != null && groupedItems.get("cancel").size() > 0 && groupedItems.get("cancel").get(0).containsKey("name")){
				oldName = groupedItems.get("cancel").get(0).get("name").toString();
			}
		}
		
		// Replaces any newName taken from the intent with the shared current business name,
		// falling back to the first incoming item's name when that is empty.
		newName = BusinessGradeAdapter.currentBusinessName;
		if(TextUtils.isEmpty(newName)){
			if(groupedItems.get("incoming") != null && groupedItems.get("incoming").size() > 0 && groupedItems.get("incoming").get(0).containsKey("name")){
				newName = groupedItems.get("incoming").get(0).get("name").toString();
			}
		}
			 
		// The summary rows go in as cancel first, then incoming, so the old package is listed
		// before the new one. packageItems is emptied first and the rows are added to it.
		packageItems.clear();
		HashMap<String, Object> cancelItem = new HashMap<String, Object>();
		cancelItem.put("name", oldName);
		cancelItem.put("cat", "cancel");
		packageItems.add(cancelItem);
		
		HashMap<String, Object> incomingItem = new HashMap<String, Object>();
		incomingItem.put("name", newName);
		incomingItem.put("cat", "incoming");
		packageItems.add(incomingItem);
		
		PackageListAdapter2 packageAdapter = new PackageListAdapter2(this, packageItems, 2,this,null,null);
		packageList.setAdapter(packageAdapter);
	}
	
	private String buildVerifyBody(){
		Map<String,Object> body = new HashMap<String, Object>();
		// Uses the cached user_package_info offerId when that key exists; otherwise homeData must
		// be present with a detail, or the cast chain fails.
		if(app.getDataMap().containsKey("user_package_info")){
			body.put("offerId", ((Map<String,Object>)app.getDataMap().get("user_package_info")).get("offerId"));
		} else {
			body.put("offerId", ((MenuItem2)app.getDataMap().get("homeData")).detail.brandOfferId);
		}
		if(app.getDataMap().containsKey("currentLoginNumber")){
			body.put("mobileNo", app.getDataMap().get("currentLoginNumber").toString());
		}
		body.put("newOfferId", newOfferId);
		// The fields are wrapped under "body", for example
		// {"body":{"offerId":…,"mobileNo":…,"newOfferId":…}}; mobileNo is left out when no login
		// number is cached.
		Object bodyJson = JSON.toJSON(body);
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("body", bodyJson);
		return JSON.toJSON(params).toString();
	}
	
	private String buildHandleBody(int period){
		Map<String,Object> body = new HashMap<String, Object>();
		body.put("newOfferId", this.newOfferId);
		// period is 0 or 1, as chosen in PeriodClickListener; the device model and display density
		// are sent with it.
		body.put("period", period);
		if(app.getDataMap().containsKey("currentLoginNumber")){
			body.put("mobileNo", app.getDataMap().get("currentLoginNumber").toString());
		}
		body.put("model", CommonUtils.getDeviceModel());
		body.put("dpi", CommonUtils.getDisplayDensity(this));
		Object bodyJson = JSON.toJSON(body);
		
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("body", bodyJson);
		return JSON.toJSON(params).toString();
	}
	
	/**
	 * @return null 无status节点；"" 成功；其他为错误信息
	 */
	private String parseVerifyResponse(Object response){
		String errorMessage = null;
		// A reply that is not valid JSON yields "数据格式错误", which onMessage handles as a server
		// error text, not as the null case.
		if(!JsonValidator.isValidJson((String)response)){
			errorMessage = "数据格式错误";
		} else {
			JSONObject json = JSON.parseObject(response.toString());
			//[status,data]
			if (json.containsKey("status")) {
				JSONObject status = (JSONObject) json.get("status");
				// The code is compared as a string, so both a numeric 0 and "0" count as success;
				// any other code returns the server's msg.
				if(status.get("code").toString().equals("0")){
					JSONObject data = (JSONObject)json.get("data");
					//解析cancel
					JSONArray cancelArray = (JSONArray) data.get("cancel");
					ArrayList<HashMap<String, Object>> cancelItems = new ArrayList<HashMap<String,Object>>();
					if(cancelArray!=null){
						for(int i=0;i<cancelArray.size();i++){
							JSONObject json2 = (JSONObject) cancelArray.get(i);
							HashMap<String, Object> item = new HashMap<String, Object>();
							item.put("id", json2.getString("id"));
							item.put("name", json2.getString("name"));
							item.put("cat", "cancel");
							cancelItems.add(item);
						}
					}
					groupedItems.put("cancel", cancelItems);
					
					//解析incoming
					JSONArray incomingArray = (JSONArray) data.get("incoming");
					ArrayList<HashMap<String, Object>> incomingItems = new ArrayList<HashMap<String,Object>>();
					if(incomingArray!=null){
						for(int i=0;i<incomingArray.size();i++){
							HashMap<String, Object> item = new HashMap<String, Object>();
							JSONObject json2 = (JSONObject) incomingArray.get(i);
							item.put("id", json2.getString("id"));
							item.put("name", json2.getString("name"));
							item.put("cat", "incoming");
							incomingItems.add(item);
						}
					}
					groupedItems.put("incoming", incomingItems);
					
					//解析unchanged
					JSONArray unchangedArray = (JSONArray) data.get("unchanged");
					ArrayList<HashMap<String, Object>> unchangedItems = new ArrayList<HashMap<String,Object>>();
					if(unchangedArray!=null){
						for(int i=0;i<unchangedArray.size();i++){
							HashMap<String, Object> item = new HashMap<String, Object>();
							JSONObject json2 = (JSONObject) unchangedArray.get(i);
							item.put("id", json2.getString("id"));
							item.put("name", json2.getString("name"));
							item.put("cat", "unchanged");
							unchangedItems.add(item);
						}
					}
					groupedItems.put("unchanged", unchangedItems);
					
					//解析tips
					if(data.get("tips")!=null){
						tips = data.get("tips").toString();
					}
					
					//解析按钮
					JSONArray buttons = (JSONArray) data.get("button");
					if(buttons!=null){
						optionCount = buttons.size();
					} else {
						optionCount = 0;
					}
					errorMessage = "";
				} else {
					errorMessage = status.get("msg").toString();
				}
			}
		}
		return errorMessage;
	}
	
	public void requestPeriodChange(int period){
		showRandomLoading();
		RequestHelper helper = RequestHelper.getInstance();
		helper.setListener(this);
		helper.setSync(true);
		// The endpoint comes from the checkSecondTip string resource; the chosen period is passed
		// to the callback as well as sent in the body.
		helper.post(getResources().getString(R.string.checkSecondTip),
				buildPeriodConfirmBody(period), 
				new PackageContrastSelectCallback(this, period));
	}
	
	private String buildPeriodConfirmBody(int period) {
		JSONObject params = new JSONObject();
		JSONObject body = new JSONObject();
		body.put("mobileNo", app.getDataMap().get("currentLoginNumber"));
		body.put("offerId", newOfferId);
		body.put("operType", operType);
		body.put("period", period);
		params.put("body", body);
		return params.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pp_ib_comfirm_open:// 确定开通按钮
			if (CommonUtils.isNetworkConnected(this)) {
				showPeriodOptions();
			} else {
				MessageUtil.showToast(this, "网络异常~~", 2);
			}
			// pageSize++ reports the current value and then raises it, for example 3 is sent and
			// pageSize becomes 4.
			WebtrendsUtil.trackCodeEvent("/BizTrans", new StringBuilder(String.valueOf(WebtrendsUtil.pagePrefix)).append(ServiceBusinessGradeActivity.title).toString(), BusinessGradeAdapter.currentPrice, new StringBuilder(String.valueOf(ServiceBusinessGradeActivity.pageSize++)).toString(), null);
			break;
		case R.id.pp_ib_cancel:// 取消按钮
			finishWithRedirect();
			// 0 - pageSize-- reports the negated current value and then lowers it, for example
			// pageSize 4 sends "-4" and becomes 3.
			WebtrendsUtil.trackCodeEvent("/BizTrans", new StringBuilder(String.valueOf(WebtrendsUtil.pagePrefix)).append(ServiceBusinessGradeActivity.title).toString(), BusinessGradeAdapter.currentPrice, new StringBuilder(String.valueOf(0 - ServiceBusinessGradeActivity.pageSize--)).toString(), null);
			break;
		case R.id.fail_iv:// 网络异常图标
			onRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String errorMessage = parseVerifyResponse(msg.obj);
			// null means the reply had no status node, so the error layout stays visible and the
			// dialog listener can reload.
			if (errorMessage == null) {// 非正常数据返回
				failLayout.setVisibility(View.VISIBLE);
				contrastScroll.setVisibility(View.GONE);
				String[] btText = { "确定" };
				showDialogDeprecated("温馨提示", "数据返回错误", btText, new PackageContrastReloadClickListener(this));
			} else if(errorMessage.equals("")){
				bindPackageLists();
				contrastScroll.setVisibility(View.VISIBLE);
				if(tips!=null&&!tips.trim().equals("")){
					String[] options = new String[]{"确定"};
					showContextDialogDeprecated(this, "友情提示", tips, options, new PackageContrastResetClickListener(this));
				}
			} else {
				// A server message or the format-error text is shown, with the error layout left
				// visible behind it.
				failLayout.setVisibility(View.VISIBLE);
				contrastScroll.setVisibility(View.GONE);
				String[] options = new String[]{"确定"};
				showDialogDeprecated("温馨提示", errorMessage.toString(), options, new RefreshContrastListener(this));
			}
			dismissLoading();
			break;
		case 1:
			dismissLoading();
			// Same contract as case 0: null for no status, "" for success, otherwise the server's
			// msg.
			errorMessage = parseHandleResponse(msg.obj);
			if(errorMessage == null){
				showDialogDeprecated("温馨提示", "数据返回错误", new String[]{"确定"}, new ContrastTrackListener(this));
			} else if(errorMessage.equals("")){
				// The success page is launched before this activity finishes; the grade screen, if
				// its handler exists, then gets message 8196, and "99" is tracked.
				showServerMessage(toJsonObject(msg.obj));
				finish();
				if (ServiceBusinessGradeActivity.messageHandler != null) {
					ServiceBusinessGradeActivity.messageHandler.sendEmptyMessage(8196);
				}
				WebtrendsUtil.trackCodeEvent("/BizTrans", new StringBuilder(String.valueOf(WebtrendsUtil.pagePrefix)).append(ServiceBusinessGradeActivity.title).toString(), BusinessGradeAdapter.currentPrice, "99", null);
			} else {
				String[] options = new String[]{"确定"};
				showContextDialogDeprecated(this, "温馨提示", errorMessage.toString(), options, new PackageContrastRefreshClickListener(this));
			}
			dismissLoading();
			break;
		case 2:
			dismissLoading();
			failLayout.setVisibility(View.VISIBLE);
			contrastScroll.setVisibility(View.GONE);
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;
		case 3:
			dismissLoading();
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;
		case 1212:
			try {
				// Reads data.twiceConfirm from the reply and shows it in an OK/Cancel dialog.
				org.json.JSONObject data = new org.json.JSONObject(msg.obj.toString()).optJSONObject("data");
				showOkCancelDialog(this, data.optString("twiceConfirm"), new PackageContrastNextClickListener(this), new PackageContrastBackClickListener(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 8193:
			// msg.obj is the dialog text; the second button's listener is the login one.
			tipDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new PackageContrastDialogCloseListener(this), new PackageContrastLoginClickListener(this) });
			tipDialog.show();
			break;
		case 20001:
			MessageUtil.showToast(this, msg.obj == null ? "办理失败" : msg.obj.toString(), 2);
			dismissLoading();
			break;
			default:
				break;
		}

	}
	@Override
	protected void onDestroy() {
		HandlerManager.getInstance().removeHandler(this);
		// A newer instance may already have replaced activeActivity, so it is cleared only when it
		// still refers to this one.
		if (activeActivity == this) {
			activeActivity = null;
		}
		super.onDestroy();
		
	}
	private String parseHandleResponse(Object response) {
		String errorMessage = null;
		// Unlike parseVerifyResponse, only the status node is read here; no data is kept.
		JSONObject json = JSON.parseObject(response.toString());
		//[status,data]
		if (json.containsKey("status")) {
			JSONObject status = (JSONObject) json.get("status");
			if(status.get("code").toString().equals("0")){
				errorMessage = "";
			} else {
				errorMessage = status.get("msg").toString();
			}
		}
		return errorMessage;
	}
	private void showServerMessage(org.json.JSONObject json){
		// json may be null when toJsonObject could not parse the reply.
		FloorNavigator.launchSuccessPage(this, json);
	}
	/**
	 * Posts the handling request for the given period with a loading indicator; the reply is
	 * parsed by onMessage case 1.
	 */
	final void changePackage(int period) {
		showLoading("更换套餐");
		RequestHelper helper = RequestHelper.getInstance();
		helper.setSync(true);
		helper.setListener(this);
		helper.post(handlePath,buildHandleBody(period), new PackageContrastSubmitCallback(this));
	}
	private void showPeriodOptions(){
		//["本月生效"，“下月生效”]
		optionLabels = new String[optionCount + 1];
		optionListeners = new View.OnClickListener[optionCount + 1];
		// With one button the single choice is next month; with two, this month comes first and
		// next month second.
		if(optionCount == 1){
			optionLabels[0] = "下月生效";
			optionListeners[0] = new PeriodClickListener(0);
		} else if(optionCount == 2){
			optionLabels[0] = "本月生效";
			optionListeners[0] = new PeriodClickListener(0);
			optionLabels[1] = "下月生效";
			optionListeners[1] = new PeriodClickListener(1);
		}
		optionLabels[optionCount] = "取消";
		optionListeners[optionCount] = new PackageContrastPreviousClickListener(this);
		showOptionDialog(optionLabels, optionListeners);
	}
	
	
	public void onInitPage() {
		// optionDialog is created only in showOptionDialog, so this must run after the dialog has
		// been shown once.
		if (optionDialog.isShowing()) {
			optionDialog.dismiss();
		}
	}

	/**
	 * Handles one period choice; the index selects a label, and the label text, not the index,
	 * decides the period sent.
	 */
	private final class PeriodClickListener implements View.OnClickListener {
		private int index;
		public PeriodClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View buttonView) {
			
			// When the user is not logged in, only the login prompt appears and the dialog stays
			// open.
			if(!isLoggedIn()){
				showLoginPrompt();
			} else {
				// For example, with optionCount 1, index 0 is "下月生效" and sends period 1; with
				// optionCount 2, index 0 is "本月生效" and sends period 0.
				if(optionLabels[index].equals("下月生效")){
					requestPeriodChange(1);
				} else if(optionLabels[index].equals("本月生效")){
					requestPeriodChange(0);
				}
				
				WebtrendsUtil.trackCodeEvent("/BizTrans", new StringBuilder(String.valueOf(WebtrendsUtil.pagePrefix)).append(ServiceBusinessGradeActivity.title).toString(), BusinessGradeAdapter.currentPrice, new StringBuilder(String.valueOf(ServiceBusinessGradeActivity.pageSize++)).toString(), null);
				// Closes the period dialog after the request has been sent and the event tracked.
				onInitPage();
			}
		}
	};
	public void showOptionDialog(String[] items,View.OnClickListener... listeners) {
		// Each call creates a new dialog and stores it in optionDialog, which onInitPage later
		// dismisses.
		optionDialog = new SubmitDialog(this, items, listeners);
		optionDialog.show();		
	}
	private org.json.JSONObject toJsonObject(Object object){
		// Returns null when the text is not a JSON object; the exception is only printed.
		org.json.JSONObject json = null;
		try {
			json = new org.json.JSONObject(object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/** Network failure of a contrast request: reported like a failed handling reply (message 3). */
	@Override
	public void onError() {
		handler.sendEmptyMessage(3);
	}
}
