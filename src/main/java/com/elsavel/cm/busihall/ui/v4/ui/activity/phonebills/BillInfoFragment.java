/*
 * Fetches one month's bill for one phone number and shows it in a BillInforView. loadData sends a
 * detail query answered with what 16401 and an account query answered with 16388, and both replies
 * return to onMessage through the handler set up in initPresenter. onMessage parses the detail
 * reply and posts the outcome back to itself as what 0 (display), 1 (toast) or 139777 (login
 * dialog). When activityType is nonzero, results are also handed to a PhoneBillsActivity or
 * DeputyPhoneBillsActivity host. initPresenter must have set the handler before loadData sends
 * anything.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.bean.service.BillDetails;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.BillInforView;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.sh.cm.busihall.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillInfoFragment extends BaseFragment implements OnClickListener,MessageCallback {
	
	private BillInforView billView;
	
	/**
	 * Built only from a detail reply with code 0; stays null until then, and hosts read it through
	 * getBillInfo.
	 */
	private BillDetails billInfo;
	
	/**
	 * Raw replies are stored as soon as they arrive; loadData re-requests only a reply that is
	 * still null.
	 */
	private JSONObject queryJson;
	private JSONObject accountJson;
	
	private String mobileNo;
	private String billMonth;
	
	/**
	 * Ensures the login dialog appears at most once per fragment instance: the first 139777
	 * message clears this flag, and nothing sets it back.
	 */
	private boolean dialogAllowed = Boolean.TRUE;

	protected HandlerManager handlerManager;
	private HandlerManager.CallbackHandler handler;
	private RequestHelper requestHelper;
	private ElsaVelApplication app;
	
	private int activityType = 0;   //非0时将结果交给所在的Activity
	
	/**
	 * The one the system calls when it restores the page; onCreate then takes the saved number,
	 * month and type back.
	 */
	public BillInfoFragment() {
	}

	/**
	 * Arguments given here survive recreation only through onSaveInstanceState; an activityType of
	 * 0 keeps results inside this fragment.
	 */
	public BillInfoFragment(String mobileNo,String billMonth,int activityType) {
		this.mobileNo = mobileNo;
		this.billMonth = billMonth;
		this.activityType = activityType;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored bundle overrides the fields; on a fresh start the bundle is null and the
		// constructor values stay.
		if (savedInstanceState != null) {
			mobileNo = savedInstanceState.getString("mobileNo");
			billMonth = savedInstanceState.getString("billMonth");
			activityType = savedInstanceState.getInt("activityType");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mobileNo", mobileNo);
		outState.putString("billMonth", billMonth);
		outState.putInt("activityType", activityType);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_activity_phone_bills_bill_view;
	}

	@Override
	public void initViews(View viewGroup) {
		// 初始化MessageHandler
		initPresenter();
		billView = (BillInforView) viewGroup.findViewById(R.id.item_activity_phone_bills_bill_view_billinfoview);
	}

	@Override
	public void loadData() {
		// Calling this again after both replies have arrived sends nothing.
		if(queryJson == null) queryBill(mobileNo, billMonth);
		if(accountJson == null) queryAccount(mobileNo,billMonth);
	}

	/**
	 * Caches the singletons and gets a handler tied to this fragment as MessageCallback; both
	 * requests pass that handler, and their replies reach onMessage through it.
	 */
	private void initPresenter() {
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		// app is later used as the context for error toasts.
		app = (ElsaVelApplication) activity.getApplication();
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onMessage(Message msg) {
		// Hides the loading indicator on every message, including the ones this method posts to
		// itself.
		dismissLoading();
		switch (msg.what) {
		// Posted by the 16401 branch with a parsed BillDetails; fills the view and then, if
		// activityType is nonzero, passes the details to whichever host type matches.
		case 0:
			BillDetails details = (BillDetails) msg.obj;
			billView.setList(details.items);
			billView.setAmount(details.title);
			billView.invalidate();
			if(activityType != 0){
				if(activity instanceof PhoneBillsActivity){
					((PhoneBillsActivity) activity).showBillInfo(details);
				}
				if(activity instanceof DeputyPhoneBillsActivity){
					((DeputyPhoneBillsActivity) activity).showBillDetails(details);
				}
			}
			break;
			
		// The account reply is stored as it is, with no status check. Hosts receive it with a flag
		// and a label: for a billMonth shaped yyyy-MM, the label is the MM part plus 月.
		case 16388:
			accountJson = (JSONObject) msg.obj;
			if(activityType != 0){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
				// Cleared only when billMonth exactly equals today's date formatted yyyy-MM, so a
				// null or differently shaped month always counts as not current.
				boolean notCurrentMonth = true;
				String currentDate = sdf.format(new Date());
				if(currentDate.equals(billMonth)){
					notCurrentMonth = false;
				}
				if(activity instanceof PhoneBillsActivity){
					((PhoneBillsActivity) activity).showBillResult(accountJson,notCurrentMonth,extractMonth(billMonth)+"月");
				}
				if(activity instanceof DeputyPhoneBillsActivity){
					((DeputyPhoneBillsActivity) activity).showAccountDetail(accountJson,notCurrentMonth,extractMonth(billMonth)+"月");
				}
			}
			break;
			
		case 16401:
			// Stored before any status check, so a failed detail reply also stops loadData from
			// asking again.
			queryJson = (JSONObject) msg.obj;
			if (queryJson != null) {
				JSONObject statusObj = queryJson.optJSONObject("status");
				JSONObject dataObj = queryJson.optJSONObject("data");
				SessionExpiryChecker checker = new SessionExpiryChecker(activity);
				// Session expiry is checked first; the status msg text becomes the dialog body
				// through what 139777.
				if (checker.isSessionExpired(queryJson)) {
					android.os.Message msgObj = this.handler.obtainMessage();
					msgObj.obj = statusObj.optString("msg");
					msgObj.what = 139777;
					this.handler.sendMessage(msgObj);
				} else if ("0".equals(statusObj.optString("code")) && dataObj != null) {
					JSONArray billArray = dataObj.optJSONArray("bills");
					String billTotal = dataObj.optString("billTotal");
					JSONArray subNo = dataObj.optJSONArray("subNo");
					String billHint = dataObj.optString("isBill");
					JSONObject hint = dataObj.optJSONObject("noBill");
					JSONObject extra = dataObj.optJSONObject("Bill");
					billInfo = new BillDetails();
					billInfo.title = billTotal;
					billInfo.message = billHint;
					billInfo.rawData = hint;
					billInfo.extra = extra;

					// BillItem is an inner class of BillDetails, so the parser instance is created
					// from billInfo.
					BillDetails.BillItem parser = billInfo.new BillItem();
					List<BillDetails.BillItem> items = parser.parseItems(billArray);
					billInfo.items = items;

					// Tags are parsed only when subNo is present; otherwise billInfo.tags keeps
					// whatever BillDetails starts with.
					if(subNo != null && !subNo.toString().equals("")){
						List<BillDetails.BillTag> tags = parser.parseTags(subNo);
						billInfo.tags = tags;
					}

					// Display is not done here; the parsed result is posted as what 0 and handled
					// on a later pass through onMessage.
					android.os.Message message = this.handler
							.obtainMessage();
					message.obj = billInfo;
					message.what = 0;
					this.handler.sendMessage(message);
				} else if("2100".equals(statusObj.optString("code")) || "-8081".equals(statusObj.optString("code"))){
					android.os.Message msgObj = handler.obtainMessage();
					msgObj.obj = statusObj.optString("msg");
					msgObj.what = 139777;
					handler.sendMessage(msgObj);
				} else {
					android.os.Message message = handler.obtainMessage();
					message.obj = queryJson;
					message.what = 1;
					handler.sendMessage(message);
				}
			}
			break;
			
		// The dialog's cancel button finishes the host activity, and its confirm button starts
		// LoginActivityWithShortMessage.
		case 139777:
			if (dialogAllowed) {
				dialogAllowed = Boolean.FALSE;
				showDialog(Boolean.TRUE, "温馨提示", (String)msg.obj, new String[]{"取消", "确定"}, new BillCancelClickListener(BillInfoFragment.this), new BillLoginClickListener(BillInfoFragment.this));
			}
			break;
			
		case 1:
			JSONObject result = (JSONObject) msg.obj;
			if(result != null){
				JSONObject status = result.optJSONObject("status");
				if (status != null) {
					String message = status.optString("msg");
					// A msg containing either of the two login-related phrases is not shown; any
					// other text, including empty text, appears as a toast.
					if(message == null || !(message.contains("失效") || message.contains("未登录"))){
						MessageUtil.showToast(app, message, 2);
					}
				}
			}
			break;
			
		default:
			break;
		}
	}
	
	public void onRetry() {
		
	}
	
	/**
	 * 查询详单
	 */
	private void queryBill(String mobileNo,String billMonth){
		// With an empty or null month, no detail request is sent and no progress is shown, so no
		// 16401 reply arrives.
		if(!TextUtils.isEmpty(billMonth)){
			showProgress();
			CommonRequester requester = CommonRequester.getInstance();
			// The argument order differs between the two calls: the offer request takes the
			// handler before the body, while the form request takes it after the what code.
			requester.sendOfferRequest(
					activity,
					getResources().getString(R.string.billQuery),
					handler,
					buildRequestBody(16401,
							mobileNo, billMonth),
					16401);
		}
	}
	
	/**
	 * 查询账单
	 */
	private void queryAccount(String mobileNo,String billMonth) {
		// Unlike queryBill, this request goes out even when billMonth is empty; stripDash passes
		// an empty or null month through unchanged.
		showProgress();
		CommonRequester requester = CommonRequester.getInstance();
		requester.sendFormRequest(
				activity,
				getResources().getString(R.string.bill_account),
				buildRequestBody(16388,
						mobileNo, billMonth),
						16388, handler);
	}

	/**
	 *封装请求参数RequestBody所需参数
	 */
	private String buildRequestBody(int what, String number, String month) {
		// Number N with month yyyy-MM gives {"body":{"mobileNo":N,"date":"yyyy-MM"}} for 16401 and
		// {"body":{"billNo":N,"billMonth":"yyyyMM"}} for 16388; any other code gives an empty body
		// object.
		JSONObject body = new JSONObject();
		JSONObject requestBody = new JSONObject();
		try {
			if (what == 16401) {
				body.put("mobileNo", number);
				body.put("date", month);
			} else if (what == 16388) {
				body.put("billNo", number);
				body.put("billMonth", stripDash(month));
			}
			requestBody.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestBody.toString();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Relies on initViews having already set billView.
		billView.invalidate();
	}
	
	/**
	 * Null until a detail reply with code 0 has been parsed.
	 */
	public BillDetails getBillInfo(){
		return billInfo;
	}
	
	/**
	 * Null until the account reply arrives.
	 */
	public JSONObject getAccountJson(){
		return accountJson;
	}
	
	/**
	 * Removes every dash, so yyyy-MM becomes yyyyMM; empty, null or dash-free input is returned
	 * unchanged.
	 */
	private String stripDash(String s) {
		try {
			if (!TextUtils.isEmpty(s) && s.contains("-")) {
				s = s.replace("-", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Returns the text after the last dash, such as MM from yyyy-MM; empty, null or dash-free
	 * input gives empty text, so the label is just 月.
	 */
	private String extractMonth(String s) {
		String month = "";
		try {
			if (!TextUtils.isEmpty(s) && s.contains("-")) {
				month = s.substring(s.lastIndexOf("-") + 1, s.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
			month = "";
		}
		return month;
	}
}
