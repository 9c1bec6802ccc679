/*
 * Drives a phone top-up screen whose inflated layout is wired only when message 101 arrives. That
 * message finds the views, queries activities for the default amount and binds listeners; when
 * online, it also prefills the login number and requests the latest top-up. Amount buttons set the
 * static payAmount and re-query activities. The submit button validates the number and amount,
 * then either opens the order screen or posts a pay check. Helpers such as HistoryResponseListener
 * post numbered messages through messageHandler, and onMessage acts on each; static fields keep
 * the number, amount, selected detail and gift lists beyond one instance.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.activities.ActivitiesIntroActivity;
import com.elsavel.cm.busihall.ui.custom.DropDownPopup;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.service.recharge.ActivityItem;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeAfterPay;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeOrder;
import com.elsavel.cm.busihall.ui.v3.adapter.RechargeActivityAdapter;
import com.elsavel.cm.busihall.util.ClearButtonBinder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRechargePage extends ServiceBasePage implements View.OnClickListener {

	/**
	 * Static, so the last value outlives this page instance; submitOrder sets it from the phone
	 * field before dispatching.
	 */
	public static String inputNumber;
	/**
	 * Static selected amount in yuan as text; it starts at "100", which message 101 uses for the
	 * first activity query, and "" marks other-amount mode until submit reads the edit field.
	 */
	public static String payAmount = "100";
	
	/**
	 * Message code for opening RechargeOrder with payment channel data carried in a
	 * RechargeAdInfo.
	 */
	private final int msgOrder = 301;

	EditText phoneEditText;
	
	private View rootView;
	/**
	 * 30块按钮
	 */
	private TextView money30View;
	/**
	 * 50块按钮
	 */
	private TextView money50View;
	/**
	 * 100块按钮
	 */
	private TextView money100View;
	/**
	 * 200块按钮
	 */	
	private TextView money200View;
	/**
	 * 其他金额
	 */
	private TextView moneyOtherView;
	
	
	private TextView activityTextView;
	
	EditText otherAmountEdit;

	/**
	 * 活动列表
	 */
	private ListView activityListView;
	private Button nextButton;

	/**
	 * Number captured on submit; it is sent as payNo, passed to the dispatcher and put into the
	 * order intents.
	 */
	private String payNumber;
	
	/**
	 * hasActivity follows the last checked item's hasAct being "1"; actDetail is copied only in
	 * that case.
	 */
	private boolean hasActivity;
	private String actDetail;
	/**
	 * 商家备注给客户看到的信息
	 */
	public static String selectedActivityDetail;
	
	/**
	 * Message codes handled by onMessage; 18 is also the code HistoryResponseListener posts.
	 */
	private final int msgRechargeSuccess = 50;
	private final int msgActivityLoaded = 51;
	private final int msgActivityError = 52;
	private final int msgHistoryDone = 18;
	
	/**
	 * Static gift texts and gift URLs of the checked activities, cleared and rebuilt on every
	 * getSelectedActivities call.
	 */
	public static List<String> giftList = new ArrayList<String>();
	public static List<String> giftUrls = new ArrayList<String>();
	/**
	 * Discount of the chosen activity from String.valueOf(dsct), so 0.98 becomes "0.98"; it is set
	 * to "1" when the list has no rows.
	 */
	private String discount;
	
	/**
	 * Presenter handler from the base page; HistoryResponseListener and HistoryFailureCallback
	 * post their results here.
	 */
	CallbackHandler messageHandler;
	
	/**
	 * Null until the first showActivities call, and the readers in this class test for null first.
	 */
	com.elsavel.cm.busihall.ui.v3.adapter.RechargeActivityAdapter activityAdapter;
	
	private BroadcastReceiver rechargeDetailReceiver;
	
	/**
	 * 清除号码按钮
	 */
	private Button clearButton;
	
	private RequestHelper requestHelper;
	
	private RechargeDispatcher rechargeTask;
	/**
	 * ActivityItemClickListener reads this by clicked position to take the detail text.
	 */
	List<ActivityItem> activityItems;
	
	MessageDialog warningDialog;
	Activity hostActivity;
	private View layout1; //话费金额布局
	private LinearLayout otherAmountLayout;
	
	private ImageButton contactsButton;
	/**
	 * Response consulted by messages 51 and 52; only the 52 case checks it for null.
	 */
	JSONObject responseJson;
	/**
	 * Inflated once in the constructor and returned by createView; the views inside are looked up
	 * only on message 101.
	 */
	private final View contentView;
	
	public PhoneRechargePage(Activity activity) {
		super(activity);
		// hostActivity must be assigned before registerRechargeReceiver, which registers the
		// receiver on it.
		hostActivity = activity;
		messageHandler = getPresenter();
		requestHelper = RequestHelper.getInstance();
		contentView = LayoutInflater.from(activity).inflate(R.layout.tab_phone_recharge_20160730, null);
		registerRechargeReceiver();
	}
	
	@Override
	public View createView() {
		rootView = contentView;
		return rootView;
	}

	/**
	 * 提交数据到服务器后台<br>
	 * 添加用户信息和充值信息
	 */
	public void sendPayRequest() {
		// Reconfigures the shared RequestHelper for a synchronous post. ActivityCallbackHandler is
		// set as its listener, and ResponseHandler receives the reply from the rcgCck URL.
		requestHelper.setSync(true);
		requestHelper.init(hostActivity);
		requestHelper.setListener(new ActivityCallbackHandler(this));
		// Produces {"body":{"payNo":payNumber}} and shows loading as a side effect, so it runs
		// only after onClick's validation.
		String requestBody = buildPayJson();
		String url = hostActivity.getResources().getString(R.string.rcgCck);
		requestHelper.post(url, requestBody, new ResponseHandler(this));
	}

	/**
	 * 创建一个支付请求的json
	 */
	private String buildPayJson(){
		// Every pay request starts with the dialog up; onMessage hides it on any reply.
		showLoading();
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			json.put("payNo", payNumber);
			body.put("body", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}
	
	@Override
	public void onClick(View view) {
		// Each fixed-amount button sets payAmount, highlights only itself, shows the fixed-amount
		// layout and re-queries activities. The other-amount button hides that layout and does not
		// query.
		switch (view.getId()) {
		// 获取联系人
		case R.id.service_racheage_phone_directory_ibtn:
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				// The host activity gets the picked contact back under request code 513.
				hostActivity
						.startActivityForResult(intent, 513);
				WebtrendsUtil.logError(WebtrendsUtil.phoneRechargePath, "联系人");
				break;
		//金额：30元
		case R.id.service_racheage_phone_money_tv_30:
			payAmount = "30";
			money30View.setBackgroundResource(R.drawable.choose_auto);
			money50View.setBackgroundResource(R.drawable.unchoose_auto);
			money100View.setBackgroundResource(R.drawable.unchoose_auto);
			money200View.setBackgroundResource(R.drawable.unchoose_auto);
			layout1.setVisibility(View.VISIBLE);
			moneyOtherView.setVisibility(View.VISIBLE);
			otherAmountLayout.setVisibility(View.GONE);
			queryActivities(payAmount);
			WebtrendsUtil.logError(WebtrendsUtil.phoneRechargePath, "30元");
			break;
		//金额：50元
		case R.id.service_racheage_phone_money_tv_50:
			payAmount = "50";
			money30View.setBackgroundResource(R.drawable.unchoose_auto);
			money50View.setBackgroundResource(R.drawable.choose_auto);
			money100View.setBackgroundResource(R.drawable.unchoose_auto);
			money200View.setBackgroundResource(R.drawable.unchoose_auto);
			layout1.setVisibility(View.VISIBLE);
			moneyOtherView.setVisibility(View.VISIBLE);
			otherAmountLayout.setVisibility(View.GONE);
			queryActivities(payAmount);
			WebtrendsUtil.logError(WebtrendsUtil.phoneRechargePath, "50元");
			break;
		//金额：100元
		case R.id.service_racheage_phone_money_tv_100:
			payAmount = "100";
			money30View.setBackgroundResource(R.drawable.unchoose_auto);
			money50View.setBackgroundResource(R.drawable.unchoose_auto);
			money100View.setBackgroundResource(R.drawable.choose_auto);
			money200View.setBackgroundResource(R.drawable.unchoose_auto);
			layout1.setVisibility(View.VISIBLE);
			moneyOtherView.setVisibility(View.VISIBLE);
			otherAmountLayout.setVisibility(View.GONE);
			queryActivities(payAmount);
			WebtrendsUtil.logError(WebtrendsUtil.phoneRechargePath, "100元");
			break;
		//金额：200元
		case R.id.service_racheage_phone_money_tv_200:
			payAmount = "200";
			money30View.setBackgroundResource(R.drawable.unchoose_auto);
			money50View.setBackgroundResource(R.drawable.unchoose_auto);
			money100View.setBackgroundResource(R.drawable.unchoose_auto);
			money200View.setBackgroundResource(R.drawable.choose_auto);
			layout1.setVisibility(View.VISIBLE);
			moneyOtherView.setVisibility(View.VISIBLE);
			otherAmountLayout.setVisibility(View.GONE);
			queryActivities(payAmount);
			WebtrendsUtil.logError(WebtrendsUtil.phoneRechargePath, "200元");
			break;
		//金额：其他
		case R.id.service_racheage_phone_money_tv_other:
			// An empty amount marks other-amount mode; submit then takes the amount from
			// otherAmountEdit.
			payAmount = "";
			money30View.setBackgroundResource(R.drawable.unchoose_auto);
			money50View.setBackgroundResource(R.drawable.unchoose_auto);
			money100View.setBackgroundResource(R.drawable.unchoose_auto);
			money200View.setBackgroundResource(R.drawable.unchoose_auto);
			layout1.setVisibility(View.GONE);
			moneyOtherView.setVisibility(View.GONE);
			otherAmountLayout.setVisibility(View.VISIBLE);
			WebtrendsUtil.logError(WebtrendsUtil.phoneRechargePath, "其他金额");
			break;
		//提交：校验号码和金额后发起充值
		case R.id.service_racheage_phone_next_btn:
			// Any number shorter than 11 characters is rejected; for example, a 7-character entry
			// shows the toast.
			payNumber = phoneEditText.getText().toString();
			if(TextUtils.isEmpty(phoneEditText.getText().toString()) || payNumber.length() < 11){
				MessageUtil.showToast(getRichenApp(), "请输入正确的充值手机号码", 2);
			}else{
				// The visibility of the other-amount layout, not payAmount, decides whether the
				// typed amount replaces the button value.
				if(otherAmountLayout.getVisibility() == View.VISIBLE){
					payAmount = otherAmountEdit.getText().toString();
				}
				// An empty amount is rejected first. After that, the accepted range is 10 to 2000
				// inclusive: "10" and "2000" pass, while "5" and "2001" show the error toast.
				if(payAmount.isEmpty()){
					MessageUtil.showToast(getRichenApp(), "请输入充值金额", 2);
				}else if ((Integer.parseInt(payAmount) < 10 || Integer.parseInt(payAmount) > 2000)) {
					MessageUtil.showToast(getRichenApp(),
							"请输入正确的充值金额", 2);
				//当选择了一个活动以后进入判断是否是直接充值
				}else if (getSelectedActivities().size() > 0 && getSelectedActivities().get(0).equals("zhijiechongzhi")) {
					// With hasAct set, the order screen opens directly with number, amount and
					// discount; otherwise the pay check request runs.
					if (hasActivity) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("payNumber", payNumber);
						map.put("money", payAmount);
						map.put("dsct", discount);
						FloorNavigator.startActivityByClassName(hostActivity, map, RechargeOrderActivity.TAG);
					} else {
						sendPayRequest();
					}
				}else{
					sendPayRequest();
				}
			}
			
			// Logged after every submit tap, including taps rejected by validation, with the
			// current payAmount and the static selectedActivityDetail.
			WebtrendsUtil.trackRecharge("/BizTrans", "充值", payAmount+"元", "21", selectedActivityDetail, null, null);
			break;
		default:
			break;
		}
		
	}

	/**
	 * 提交充值数据
	 */
	private void submitOrder() {
		// Called only from onMessage after the activity-check reply. The dispatcher recharges the
		// checked offer IDs for the pair [target number, logged-in number] and reports through
		// RechargeMessageCallback.
		inputNumber = phoneEditText.getText().toString();
		showLoading();
		rechargeTask = new RechargeDispatcher(getRichenApp(), new RechargeMessageCallback(this));
		rechargeTask.rechargeWithGifts(getSelectedActivities(), 
				new String[]{payNumber, getLoginNumber()});
	}

	/**
	 * 获取下方列表中的选中活动
	 */
	private List<String> getSelectedActivities(){
		// The static gift lists are cleared before the adapter check, so they are empty when no
		// adapter exists yet.
		giftList.clear();
		giftUrls.clear();
		List<String> selectedId = new ArrayList<String>();
		if(activityAdapter == null){
			return selectedId;
		}
		// Walks every check state; each checked item adds its offerId and overwrites discount and
		// hasActivity, so the last checked item wins. Blank gift texts and URLs are skipped.
		for(int i = 0; i < activityAdapter.getCheckStates().size(); i++){
			if(activityAdapter.getCheckStates().get(i)){
				ActivityItem item = (ActivityItem) activityAdapter.getItem(i);
				selectedId.add(item.offerId);
				discount = String.valueOf(item.dsct);
				if(item.hasAct.equals("1")){
					hasActivity = true;
					actDetail = item.actDetail;
				}else{
					hasActivity = false;
				}
				if(!TextUtils.isEmpty(item.rcgGft)){
					giftList.add(item.rcgGft);
				}
				if(!TextUtils.isEmpty(item.rgcGftUrl)){
					giftUrls.add(item.rgcGftUrl);
				}
			}
		}
		return selectedId;
	}

	/**
	 * 事件绑定放在这个方法里
	 */
	private void bindListeners(){
		// Needs the views found in message 101 first; the item listener and text watcher already
		// exist from field initializers.
		contactsButton.setOnClickListener(this);
		new ClearButtonBinder(phoneEditText, clearButton);
		nextButton.setOnClickListener(this);
		activityListView.setOnItemClickListener(listener);
		money30View.setOnClickListener(this);
		money50View.setOnClickListener(this);
		money100View.setOnClickListener(this);
		money200View.setOnClickListener(this);
		moneyOtherView.setOnClickListener(this);
		// The watcher called phoneTextWatcher is attached to the other-amount field, not the phone
		// field.
		otherAmountEdit.addTextChangedListener(phoneTextWatcher);
	}

	void showActivities(List<ActivityItem> activityItems) {
		// The activity heading is hidden for an empty list and shown otherwise.
		if(activityItems.size() == 0){
			activityTextView.setVisibility(View.GONE);
		}else{
			activityTextView.setVisibility(View.VISIBLE);
		}
		// The adapter is created once; later lists replace its items through setItems.
		if(activityAdapter == null){
			activityAdapter = new com.elsavel.cm.busihall.ui.v3.adapter.RechargeActivityAdapter(hostActivity, activityItems);
			activityListView.setAdapter(activityAdapter);
		}else{
			activityAdapter.setItems(activityItems);
			activityAdapter.notifyDataSetChanged();
		}
		// The list height is measured again after every change of rows.
		CommonUtils.measureListHeight(activityListView);
	}
	
	/**
	 * Field initializers run before the constructor body, so these listeners are built before
	 * hostActivity and the views are set.
	 */
	private AdapterView.OnItemClickListener listener = new ActivityItemClickListener(this);

	/**
	 * 注册通知 恢复电话充值被打开
	 */
	private void registerRechargeReceiver(){
		// The receiver is removed when this same host activity is destroyed. The lifecycle
		// callback then unregisters itself, so each page instance leaves no callback behind.
		rechargeDetailReceiver = new RechargeDetailReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elsavel.cm.busihall.ui.v3.service.recharge.ServicePhoneRechargeDetailsActivity");
		hostActivity.registerReceiver(rechargeDetailReceiver, filter);
		hostActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityDestroyed(Activity a) {
				// The destruction of other activities is ignored; the identity check ties cleanup
				// to this page's host.
				if (a == hostActivity) {
					hostActivity.unregisterReceiver(rechargeDetailReceiver);
					a.getApplication().unregisterActivityLifecycleCallbacks(this);
				}
			}
			@Override public void onActivityCreated(Activity a, Bundle b) {}
			@Override public void onActivityStarted(Activity a) {}
			@Override public void onActivityResumed(Activity a) {}
			@Override public void onActivityPaused(Activity a) {}
			@Override public void onActivityStopped(Activity a) {}
			@Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
		});
	}

	/**
	 * 提交金额参数<br>
	 * 查询有什么充值活动<br>
	 */
	public void queryActivities(String amount){
		// Each call replaces rechargeTask, and the reply arrives through RechargePostCallback.
		// Request type 4353 takes the logged-in number and the amount text.
		rechargeTask = new RechargeDispatcher(getRichenApp(), new RechargePostCallback(this));
	    rechargeTask.rechargeByType(4353, 
				new String[]{getLoginNumber(), amount});
	}

	/**
	 * 其他金额输入监听器
	 */
	TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);
	
	
	
	/**
	 * 解析充值活动json
	 */
	List<ActivityItem> parseActivities(JSONObject result){
		JSONArray activityArray;
		List<ActivityItem> activityItems = new ArrayList<ActivityItem>();
		activityItems.clear();
		activityArray = result.optJSONArray("avlbActs");
		if(activityArray.length() > 0){
			for (int i = 0; i < activityArray.length(); i++) {
				ActivityItem item = new ActivityItem();
				// Details containing "font" have every "直接充值," removed, so "直接充值,<font>x</font>"
				// becomes "<font>x</font>"; other details are kept as they are.
				if(activityArray.optJSONObject(i).optString("detail").contains("font")){
					item.detail = activityArray.optJSONObject(i).optString("detail").replace("直接充值,", "");
				}else{
					item.detail = activityArray.optJSONObject(i).optString("detail");
				}
				// Missing keys fall back to org.json defaults: NaN from optDouble, 0 from optInt
				// and "" from optString.
				item.dsct = activityArray.optJSONObject(i).optDouble("dsct");
				item.flag = activityArray.optJSONObject(i).optInt("flag");
				item.name = activityArray.optJSONObject(i).optString("name");
				
				item.offerId = activityArray.optJSONObject(i).optString("offerId");
				item.rcgAmt = activityArray.optJSONObject(i).optString("rcgAmt");
				item.type = activityArray.optJSONObject(i).optInt("type");
				item.url = activityArray.optJSONObject(i).optString("url");
				item.skpType = activityArray.optJSONObject(i).optString("skpType");
				item.dtlUrl = activityArray.optJSONObject(i).optString("dtlUrl");
				item.rcgGft = activityArray.optJSONObject(i).optString("rcgGft");
				item.iosLink = activityArray.optJSONObject(i).optString("iosLink");
				item.rgcGftUrl = activityArray.optJSONObject(i).optString("rgcGftUrl");
				item.categoryCode = activityArray.optJSONObject(i).optString("categoryCode");

				item.hasAct = activityArray.optJSONObject(i).optString("hasAct");
				item.actDetail = activityArray.optJSONObject(i).optString("actDetail");
				// The nested rcgact object goes to HomeFloorRenderer.parseFloorItemJson;
				// optJSONObject gives null when it is absent.
				item.rcgAct = HomeFloorRenderer.parseFloorItemJson(activityArray.optJSONObject(i).optJSONObject("rcgact"));
				activityItems.add(item);
			}
		}
		return activityItems;
	}

	@Override
	public void onMessage(Message msg) { 
		// Loading is hidden first for every message code, so each case runs with the dialog
		// closed.
		hideLoading();
		switch (msg.what) {
		case msgRechargeSuccess:
			FloorNavigator.startActivityByClassName(hostActivity, null, RechargeAfterPay.CLASS_NAME);
			hideLoading();
			break;
		case msgActivityLoaded:
			// A reply with success false shows its status message and stops without submitting.
			if(!responseJson.optBoolean("success")){
				MessageUtil.showToast(hostActivity, responseJson.optJSONObject("status").optString("msg"), 1);
				return;
			}
			int activitySize;
			// Takes the first checked row; its skpType selects the path below and its dsct becomes
			// discount. With no rows, discount is "1".
			if(activityAdapter != null){
				activitySize = activityAdapter.getCount();
			}else{
				activitySize = 0;
			}
			// These stay null when nothing is checked, which leads to submitOrder. Otherwise
			// skpType "0" submits, "1" opens MoreShakeActivityIntroduce with url and name, and any
			// other value opens ActivitiesIntroActivity.
			String category1 = null;
			ActivityItem item1 = null;
			if(activitySize > 0){
				for(int i = 0; i < activitySize; i++){
					if(activityAdapter != null){
						if(activityAdapter.getCheckStates().get(i)){
							item1 = (ActivityItem) activityAdapter.getItem(i);
							category1 = item1.skpType;
							discount = String.valueOf(item1.dsct);
							break;
						}
					}else{
						break;
					}
				}
			}else{
				discount = "1";
			}
			//按选中活动的跳转类型处理，未选中活动时直接提交
			if(!TextUtils.isEmpty(category1) && item1 != null){
				Map<String, String> map = new HashMap<String, String>();
				if(category1.equals("0")){
					submitOrder();
				}else if(category1.equals("1")){
					map.put("url", item1.url);
					map.put("value", item1.name);
					FloorNavigator.startActivityByClassName(hostActivity, map, MoreShakeActivityIntroduce.class.getName());
				}else{
					map.put("path", item1.iosLink);
					map.put("url", item1.url);
					map.put("aName", item1.name);
					map.put("top", item1.name);
					map.put("categoryCode", item1.categoryCode);
					
					FloorNavigator.startActivityByClassName(hostActivity, map, ActivitiesIntroActivity.TAG);
				}
			}else{
				submitOrder();
			}
			break;
		case msgActivityError:
			if(responseJson != null){
				MessageUtil.showToast(hostActivity, responseJson.optJSONObject("status").optString("msg"), 1);
			}
			break;
		// HistoryFailureCallback sends code 1 empty, so obj is null and the generic no-data string
		// is shown.
		case 1:
			String errorStr = (String) msg.obj;
			if(TextUtils.isEmpty(errorStr)){
				MessageUtil.showToast(hostActivity, hostActivity.getString(R.string.exception_data_is_null), 2);
			}else{
				MessageUtil.showToast(hostActivity,errorStr, 2);
			}
			hideLoading();
			break;
		case msgOrder:
			// Maps RechargeAdInfo to payment extras: adCode to easyPay, categoryCode to
			// aliPayClient, code to aliPayWap and icon to bank_pay.
			RechargeAdInfo adInfo = (RechargeAdInfo) msg.obj;
			Intent intent = new Intent();
			intent.setClass(hostActivity, RechargeOrder.class);
			intent.putExtra("payNumber", payNumber);
			intent.putExtra("payAmount", payAmount);
			intent.putExtra("dsct", discount);
			intent.putExtra("easyPay", adInfo.adCode);
			intent.putExtra("aliPayClient", adInfo.categoryCode);
			intent.putExtra("aliPayWap", adInfo.code);
			intent.putExtra("bank_pay", adInfo.icon);
			hostActivity.startActivity(intent);
			break;
		// HistoryResponseListener sends this with history text in obj; here only the loading
		// dialog is hidden.
		case msgHistoryDone:
			hideLoading();
			break;
		// HistoryResponseListener sends 8208 when the session check fails. The dialog's two
		// buttons use DismissDialogClickListener and LoginRedirectClickListener.
		case 8208:
			warningDialog = new MessageDialog(hostActivity, "温馨提示", (String)msg.obj, new String[]{"取消","确定"},
					new View.OnClickListener[]{new DismissDialogClickListener(this), new LoginRedirectClickListener(this)});
			warningDialog.show();
			break;
		// Deferred view setup: the views must be found before bindListeners uses them. The first
		// activity query uses the default payAmount of "100".
		case 101:
			money30View = (TextView) rootView.findViewById(R.id.service_racheage_phone_money_tv_30);
			money50View = (TextView) rootView.findViewById(R.id.service_racheage_phone_money_tv_50);
			money100View = (TextView) rootView.findViewById(R.id.service_racheage_phone_money_tv_100);
			money200View = (TextView) rootView.findViewById(R.id.service_racheage_phone_money_tv_200);
			moneyOtherView = (TextView) rootView.findViewById(R.id.service_racheage_phone_money_tv_other);
			activityTextView = (TextView) rootView.findViewById(R.id.service_racheage_activity_tv);
			
			layout1 = rootView.findViewById(R.id.service_racheage_phone_money_view);
			otherAmountLayout = (LinearLayout) rootView.findViewById(R.id.service_racheage_phone_ll_other);
			otherAmountEdit = (EditText) rootView.findViewById(R.id.service_racheage_phone_et);
			
			contactsButton = (ImageButton) rootView.findViewById(R.id.service_racheage_phone_directory_ibtn);
			nextButton = (Button) rootView.findViewById(R.id.service_racheage_phone_next_btn);
			phoneEditText = (EditText) rootView.findViewById(R.id.service_racheage_phone_code);
			clearButton = (Button) rootView.findViewById(R.id.service_racheage_phone_code_clear);
			
			loadingDialog.setDismissListener(null);
			activityListView = (ListView) rootView.findViewById(R.id.service_racheage_phone_list);
			queryActivities(payAmount);
			bindListeners();				
			
			//填入当前登录号码并查询最近充值记录
			if(isNetworkAvailable()){
				// Only when the network is available is the field filled from the
				// currentLoginNumber app-data entry and the last top-up requested.
				phoneEditText.setText(((ElsaVelApplication)hostActivity.getApplication()).getAppData().get("currentLoginNumber").toString());
				queryRechargeHistory();
			}
			break;
		default:
			break;
		}
		
	}

	/**
	 * 查询充值历史
	 */
	private void queryRechargeHistory(){
		// Reconfigures the same shared RequestHelper as sendPayRequest. Failures post message 1,
		// and replies go to HistoryResponseListener, which posts 18 or 8208.
		showLoading();
		RequestHelper helper = RequestHelper.getInstance();
		helper.setSync(true);
		helper.init(hostActivity);
		helper.setListener(new HistoryFailureCallback(this));
		String requestBody = buildHistoryRequestBody();
		helper.post("/charge/history2", requestBody, new HistoryResponseListener(this));
	}

	/**
	 * 格式化充值金额
	 */
	final String formatAmount(String amount){
		String str = null;
		// The parsed float is divided by 100 before 元 is appended: "2550" becomes "25.5元" and
		// "3000" becomes "30.0元". Null or empty input returns null.
		if(amount != null && !TextUtils.isEmpty(amount)){
			float am = Float.parseFloat(amount);
			str = am/100 + "元";
		}
		return str;
	}

	/**
	 * 创建一个请求近期充值记录的json
	 */
	private String buildHistoryRequestBody(){
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// Produces {"body":{"mobileNo":...}}; String.valueOf turns a missing
			// currentLoginNumber entry into "null".
			body.put("mobileNo", String.valueOf(((ElsaVelApplication)hostActivity.getApplication()).getAppData().get("currentLoginNumber")));
			json.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public void selectPhoneNumber(String[] phoneNumbers){
		// With no numbers a toast is shown, and one number is normalized into the phone field.
		// Several numbers open a drop-down anchored to the phone field, where ItemClickHandler
		// handles the pick.
		if(phoneNumbers.length == 0){
			MessageUtil.showToast(hostActivity, "没有手机号码", 2);
		}else if(phoneNumbers.length == 1){
			String number = normalizePhoneNumber(phoneNumbers[0]);
			phoneEditText.setText(number);
		}else{
				
			DropDownPopup popup = new DropDownPopup(hostActivity, phoneEditText, 1);
			popup.setItems(phoneNumbers);
			popup.setItemClickListener(new ItemClickHandler(this, phoneNumbers, popup));
			popup.show();
		}
	}
	
	/**
	 * Strips spaces and hyphens, so "123 456-7890" becomes "1234567890"; other characters are
	 * kept.
	 */
	final String normalizePhoneNumber(String num){
		return num.replaceAll(" ", "").replaceAll("-", "");
	}
}
